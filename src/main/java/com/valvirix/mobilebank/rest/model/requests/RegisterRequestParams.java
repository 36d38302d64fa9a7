/*
 * Converts a registration request to and from TransferDetails, whose bank-transfer properties
 * carry the sign-up fields. Each pairing is mirrored between fromModel and toModel, and the
 * language code travels in the model's transfer type as a Language value.
 */
package com.valvirix.mobilebank.rest.model.requests;

import android.text.TextUtils;

import com.valvirix.mobilebank.model.enums.Language;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.TransferDetails;

public class RegisterRequestParams extends AbstractRequest implements IModelConverter<TransferDetails> {
	private String captcha;
	private String deviceInfo;
	private String email;
	private String lang;
	private String loginName;
	private String mobileNo;
	private String confirmCode;
	private String password;
	private String nationalCode;
	private String cardNo;
	private String cardPin2;
	/**
	 * Boxed Boolean, so a null favorite in the model passes through as null.
	 */
	private Boolean iranian;

	@Override
	public void fromModel(TransferDetails model) {
		this.captcha = model.getIban();
		this.deviceInfo = model.getSwiftCode();
		this.email = model.getBranchName();
		// With no transfer type in the model, lang keeps its earlier value instead of becoming
		// null.
		if (model.getTransferType() != null) {
			this.lang = model.getTransferType().getCode();
		}
		this.loginName = model.getBankName();
		this.mobileNo = model.getAccountNumber();
		this.confirmCode = model.getNote();
		this.password = model.getOwnerName();
		this.nationalCode = model.getRemark();
		this.cardNo = model.getAmount();
		this.cardPin2 = model.getCurrency();
		this.iranian = model.getFavorite();
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	/**
	 * fromModel overwrites deviceInfo with the model's swift code, so set it after fromModel to
	 * keep the value.
	 */
	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	@Override
	public TransferDetails toModel() {
		TransferDetails model = new TransferDetails();
		model.setIban(captcha);
		model.setSwiftCode(deviceInfo);
		model.setBranchName(email);
		// An empty or null lang leaves the model's transfer type unset rather than looking up a
		// code.
		if(!TextUtils.isEmpty(lang)){
			model.setTransferType(Language.getLanguageByCode(lang));
		}
		model.setBankName(loginName);
		model.setAccountNumber(mobileNo);
		model.setNote(confirmCode);
		model.setOwnerName(password);
		model.setRemark(nationalCode);
		model.setAmount(cardNo);
		model.setCurrency(cardPin2);
		model.setFavorite(iranian);
		return model;
	}
}
