package com.valvirix.mobilebank.rest.model.response;

/**
 * Answer to confirming a registration; no field of it is read.
 */
public class RegisterConfirmRespParams extends AbstractResponse {
}
