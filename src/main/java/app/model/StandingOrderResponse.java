package app.model;

import com.valvirix.mobilebank.rest.model.response.AbstractResponse;

/**
 * Answer to the first step of a standing order: the code of the way it is to be confirmed.
 */
public class StandingOrderResponse extends AbstractResponse {

    private String code;

    public String getCode() {
        return code;
    }
}
