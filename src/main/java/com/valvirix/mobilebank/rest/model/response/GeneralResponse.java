package com.valvirix.mobilebank.rest.model.response;

import java.io.Serializable;

/**
 * The envelope of every JSON answer: resultCode "0" is success with the payload in respParams;
 * otherwise respCode names the error and errorArray holds its parameters (moved there from
 * respParams by app.network.ErrorUnwrappingTypeAdapterFactory).
 */
public class GeneralResponse<T> implements Serializable {

    private String resultCode;
    private String respCode;
    private String respMessage;
    private T respParams;
    private String[] errorArray;

    public T getData() {
	return respParams;
    }

    public String getStatus() {
	return resultCode;
    }

    public String getCode() {
	return respCode;
    }

    public String getMessage() {
	return respMessage;
    }

    public String[] getErrorArray() {
	return errorArray;
    }
}
