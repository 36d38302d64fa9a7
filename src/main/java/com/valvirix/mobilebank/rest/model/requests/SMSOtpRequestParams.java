/*
 * Holds only a service type for an SMS one-time-password request, set directly through
 * setServiceType.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

public class SMSOtpRequestParams extends AbstractRequest implements IModelConverter<String> {

	private String serviceType;

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
}
