package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

/**
 * Answer to changing the mobile number; no field of it is read, so its model is null.
 */
public class ChangeMobileNumberRespParams extends AbstractResponse implements IModelConverter<String> {
}
