package com.valvirix.mobilebank.rest.model.response;

/**
 * Answer to the last login step; no field of it is read.
 */
public class LoginFinalStepRespParams extends AbstractResponse {
}
