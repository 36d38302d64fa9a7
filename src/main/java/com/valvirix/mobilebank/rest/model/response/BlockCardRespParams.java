package com.valvirix.mobilebank.rest.model.response;

/**
 * Answer to blocking a card; no field of it is read.
 */
public class BlockCardRespParams extends AbstractResponse {
}
