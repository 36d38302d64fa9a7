package com.valvirix.mobilebank.rest.model.requests;

import java.util.List;

/**
 * First step of paying several bills at once: the bills to pay.
 */
public class ObsaRixRequestParams extends AbstractRequest {

    private List<BillInfoRequestParams> bills;

    public ObsaRixRequestParams(List<BillInfoRequestParams> bills) {
        this.bills = bills;
    }
}
