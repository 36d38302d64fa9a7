package com.valvirix.mobilebank.rest.model.requests;

import java.util.List;

/**
 * Several frequently used items saved in one request.
 */
public class FrequentlyUsedBatchRequestParams extends AbstractRequest {

    private List<FrequentlyUsedBatchItemRequestParams> items;

    public void setItems(List<FrequentlyUsedBatchItemRequestParams> items) {
        this.items = items;
    }
}
