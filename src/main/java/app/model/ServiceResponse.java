/*
 * Extends AbstractResponse with an id and a message, both exposed only through getters.
 */
package app.model;

import com.valvirix.mobilebank.rest.model.response.AbstractResponse;

import java.io.Serializable;

public class ServiceResponse extends AbstractResponse implements Serializable {
    private String id;
    private String message;

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }
}
