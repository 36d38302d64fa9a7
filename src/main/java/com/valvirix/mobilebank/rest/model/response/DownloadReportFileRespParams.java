/*
 * Carries a single untyped file name field and declares no conversion method of its own.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.ApiError;

public class DownloadReportFileRespParams extends AbstractResponse implements IModelConverter<ApiError> {
    private Object fileName;
}
