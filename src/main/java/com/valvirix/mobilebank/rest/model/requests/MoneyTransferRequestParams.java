/*
 * Converts a money-transfer request to and from TransferOrder, whose properties hold the request
 * fields under unrelated names. fromModel and toModel mirror each pair, and enum values travel as
 * code strings that toModel turns back into TransferType2, TransferChannel, TokenType or
 * AuthenticationType by code lookup. AppConfig.usesTokenType() decides whether authType belongs to
 * the model's payment type or to its sender. Destination name and comments move only for
 * account-to-mobile transfers, and the getters expose source and destination fields to callers
 * after conversion.
 */
package com.valvirix.mobilebank.rest.model.requests;

import android.text.TextUtils;

import com.valvirix.mobilebank.model.enums.TokenType;
import com.valvirix.mobilebank.model.enums.TransferChannel;
import com.valvirix.mobilebank.model.enums.TransferType2;
import com.valvirix.mobilebank.model.enums.AuthenticationType;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.util.AppState;

import app.config.AppConfig;

import app.model.TransferOrder;

@SuppressWarnings("ConstantConditions")
public class MoneyTransferRequestParams extends AbstractRequest implements IModelConverter<TransferOrder> {
	private String destMobileNo;
	private String transferType;
	private String amount;
	private String babat;
	private String destAccountNo;
	private String destCardNo;
	private String slogan;
	private String destIBAN;
	private String paymentId;
	private String cvv2;
	private String expDate;
	private String cardPin2;
	private String srcAccountCode;
	private String srcCardNo;
	private String srcCardToken;
	private String accountPin;
	/**
	 * Holds "-" until fromModel replaces it with the model's display text.
	 */
	private String settlementId = "-";
	/**
	 * Evaluated when the object is built, so it reflects the language current at that moment;
	 * fromModel overwrites it with the model's locale.
	 */
	private String langId = AppState.getLanguage().getCode();
	private String channel;
	private String babatDescription;
	/**
	 * Code string of either a TokenType or an AuthenticationType, depending on
	 * AppConfig.usesTokenType().
	 */
	private String authType;
	private String destName;
	private String comments;

	public String getSrcAccountCode() {
		return srcAccountCode;
	}

	public String getSrcCardNo() {
		return srcCardNo;
	}

	public String getSrcCardToken() {
		return srcCardToken;
	}

	public String getTransferType() {
		return transferType;
	}

	public TransferOrder toModel() {

		TransferOrder model = new TransferOrder();
		model.setSigner(accountPin);
		model.setIban(amount);
		model.setRejectReason(cardPin2);
		model.setAmount(cvv2);
		model.setBranch(destAccountNo);
		model.setBic(destCardNo);
		model.setExecutionDate(destIBAN);
		model.setTaxAmount(expDate);
		model.setLocale(langId);
		model.setDisplayText(settlementId);
		model.setChannel(srcAccountCode);
		model.setSubject(srcCardNo);
		model.setMemo(srcCardToken);
		model.setTransferType(TransferType2.getTransferTypeByCode(transferType));
		// The channel code is stored in the model's status property.
		model.setStatus(TransferChannel.getTransferChannelByCode(channel));
		model.setReviewer(destMobileNo);
		// With token types enabled the code fills the payment type, otherwise the sender; a null
		// or empty authType sets null instead of looking up a code.
		if (AppConfig.usesTokenType()){
			model.setPaymentType(TextUtils.isEmpty(authType) ? null : TokenType.getTypeByCode(authType));
		}else{
			model.setSender(TextUtils.isEmpty(authType) ? null : AuthenticationType.getAuthenticationTypeByCode(authType));
		}

		// Only account-to-mobile transfers carry the destination name and comments, placed in the
		// model's comment and reference.
		if(model.getTransferType().equals(TransferType2.ACCOUNT_TO_MOBILE)){
			model.setComment(destName);
			model.setReference(comments);
		}

		model.setRecipientIban(slogan);
		model.setRecipientName(babat);
		model.setSenderIban(paymentId);

		model.setCurrency(babatDescription);
		model.setRecipientName(babat);
		return model;
	}

	public void fromModel(TransferOrder model) {

		this.accountPin = model.getSigner();
		this.amount = model.getIban();
		this.cardPin2 = model.getRejectReason();
		this.cvv2 = model.getAmount();
		this.destAccountNo = model.getBranch();
		this.destCardNo = model.getBic();
		this.destIBAN = model.getExecutionDate();
		this.expDate = model.getTaxAmount();
		this.langId = model.getLocale();
		this.settlementId = model.getDisplayText();
		this.srcAccountCode = model.getChannel();
		this.srcCardNo = model.getSubject();
		this.srcCardToken = model.getMemo();
		// A missing transfer type or channel becomes an empty string, not null.
		this.transferType = (model.getTransferType() != null) ? model.getTransferType().getCode() : "";
		this.channel = (model.getStatus() != null) ? model.getStatus().getCode() : "";
		this.destMobileNo = model.getReviewer();
		// Falls back to the authentication type when no token type is set
		this.authType = AppConfig.usesTokenType() && model.getPaymentType() != null ? model.getPaymentType().getCode()
				: model.getSender() != null ? model.getSender().getCode() : null;

		// Called on the constant, so a null transfer type simply skips the branch; for other types
		// destName and comments keep whatever they held before.
		if(TransferType2.ACCOUNT_TO_MOBILE.equals(model.getTransferType())){
			this.destName = model.getComment();
			this.comments = model.getReference();
		}

		this.slogan = model.getRecipientIban();
		this.babat = model.getRecipientName();

		this.paymentId = model.getSenderIban();

		this.babatDescription = model.getCurrency();
		this.babat = model.getRecipientName();
	}


	public String getAmount(){
		return this.amount;
	}

	public String getDestAccountNo(){
		return this.destAccountNo;
	}

	public String getDestCardNo(){
		return this.destCardNo;
	}

	public String getDestMobileNo(){
		return this.destMobileNo;
	}

	public String getDestName(){
		return this.destName;
	}

	public String getLangId(){
		return this.langId;
	}

	public String getPaymentId(){
		return this.paymentId;
	}

	public String getSettlementId(){
		return this.settlementId;
	}
}
