package com.valvirix.mobilebank.rest.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.valvirix.mobilebank.rest.model.requests.LoanPaymentRequestParams;

import org.junit.Test;

public class LoanPaymentRequestParamsTest {

    private final Gson gson = new Gson();

    @Test
    public void aRequestSurvivesToModelAndFromModel() {
        String json = "{\"loanId\":\"0201234567\",\"accountCode\":\"0101234567012\",\"accountPin\":\"1234\","
                + "\"amount\":\"12500000\",\"payableAmount\":\"180000000\",\"isOthersLoan\":\"1\","
                + "\"babatDescription\":\"March\",\"babat\":\"2\"}";
        LoanPaymentRequestParams sent = gson.fromJson(json, LoanPaymentRequestParams.class);

        LoanPaymentRequestParams copy = new LoanPaymentRequestParams();
        copy.fromModel(sent.toModel());

        assertEquals(gson.toJsonTree(sent), gson.toJsonTree(copy));
    }
}
