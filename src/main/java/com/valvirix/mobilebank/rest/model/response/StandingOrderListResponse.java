package com.valvirix.mobilebank.rest.model.response;

import java.util.List;

/**
 * The customer's standing orders.
 */
public class StandingOrderListResponse extends AbstractResponse {

    private List<StandingOrder> standingOrders;

    public List<StandingOrder> getStandingOrders() {
        return standingOrders;
    }
}
