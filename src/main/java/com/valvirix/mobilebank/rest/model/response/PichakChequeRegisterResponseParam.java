/*
 * Response type carrying only a host action code. It declares no toModel of its own, so conversion
 * comes from its supertypes.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

public class PichakChequeRegisterResponseParam extends AbstractResponse
        implements IModelConverter<Object>
{
    private String HostActionCode;
}
