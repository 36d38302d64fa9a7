package com.valvirix.mobilebank.rest.model.response;

import java.io.Serializable;

/**
 * Base of the response params carried in {@link GeneralResponse#getData()}.
 */
public abstract class AbstractResponse implements Serializable {
}
