package com.valvirix.mobilebank.rest.model.response;

/**
 * Answer to changing the mobile number; no field of it is read.
 */
public class ChangeMobileNumberRespParams extends AbstractResponse {
}
