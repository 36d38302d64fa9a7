package com.valvirix.mobilebank.rest.model.requests;

import java.io.Serializable;

/**
 * Base of the request params sent as JSON bodies.
 */
public abstract class AbstractRequest implements Serializable {
}
