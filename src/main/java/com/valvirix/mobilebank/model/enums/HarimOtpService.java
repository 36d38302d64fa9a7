/*
 * Lists operations that can be guarded by a one-time password and, for each, an enabled flag and
 * one or two transaction type codes. The flag is read from AppConfig only once, while the enum
 * class is initialised, so later AppConfig results are not picked up unless a setter is called.
 * Every field has a public setter, and since each constant is a single shared instance, a change
 * made through a setter is seen by all callers for the rest of the process.
 */
package com.valvirix.mobilebank.model.enums;

import app.config.AppConfig;

public enum HarimOtpService {

	/**
	 * The last two arguments are transactionType1 and transactionType2; an empty second type, as
	 * in most entries, means the service has only one transaction type.
	 */
	HARIM_OTP_TRANSFER("HARIM_OTP_TRANSFER", AppConfig.isHarimOtpTransferEnabled(), "CT4", "CQ4"),
	HARIM_OTP_BILL("HARIM_OTP_BILL", AppConfig.isHarimOtpBillEnabled(), "PG2", ""),
	HARIM_OTP_CHARGE("HARIM_OTP_CHARGE", AppConfig.isHarimOtpChargeEnabled(), "SCC", "TCC"),
	HARIM_OTP_SPECIAL_BILL("HARIM_OTP_SPECIAL_BILL", AppConfig.isHarimOtpWeldeRenEnabled(), "SP2", ""),
	HARIM_OTP_DEACTIVE_FINANCIAL("HARIM_OTP_DEACTIVE_FINANCIAL", AppConfig.isHarimOtpDeactiveFinancialEnabled(), "DFS", ""),
	HARIM_OTP_CARD_BLOCK("HARIM_OTP_CARD_BLOCK", AppConfig.isHarimOtpCardBlockEnabled(), "LCA", ""),
	HARIM_OTP_CARD_HISTORY("HARIM_OTP_CARD_HISTORY", AppConfig.isHarimOtpCardHistoryEnabled(), "CTS", ""),
	HARIM_OTP_CARD_BALANCE("HARIM_OTP_CARD_BALANCE", AppConfig.isHarimOtpCardBalanceEnabled(), "BLC", ""),
	HARIM_OTP_CARD_ACCOUNTS("HARIM_OTP_CARD_ACCOUNTS", AppConfig.isHarimOtpCardAccountsEnabled(), "CAL", ""),
	HARIM_OTP_CARD_ELRATIX("HARIM_OTP_CARD_ELRATIX", AppConfig.isHarimOtpCardElraTixEnabled(), "WPA", ""),
	HARIM_OTP_CARDGIFT("HARIM_OTP_CARDGIFT", AppConfig.isHarimOtpCardGiftEnabled(), "GCB", ""),
	HARIM_OTP_CARDPIN2DEACTIVE("HARIM_OTP_CARDPIN2DEACTIVE", AppConfig.isHarimOtpCardPin2DeactiveEnabled(), "PD2", ""),
	HARIM_OTP_FORGETPASSCODE("HARIM_OTP_FORGETPASSCODE", AppConfig.isHarimOtpForgetPasscodeEnabled(), "RST", ""),
	HARIM_OTP_REGISTER("HARIM_OTP_REGISTER", AppConfig.isHarimOtpRegisterEnabled(), "REG", ""),
	/**
	 * REGISTER and REGISTER_SMS both use transaction type "REG" but read separate AppConfig flags,
	 * so a lookup by transaction type alone cannot tell them apart.
	 */
	HARIM_OTP_REGISTER_SMS("HARIM_OTP_REGISTER_SMS", AppConfig.isHarimOtpRegisterSmsEnabled(), "REG", ""),
	HARIM_OTP_LOGIN("HARIM_OTP_LOGIN", AppConfig.isHarimOtpLoginEnabled(), "LGN", ""),
	/**
	 * Its service name "HARIM_OTP_ACCPIN" differs from the constant name, so name() and
	 * getServiceName() return different strings for this entry.
	 */
	HARIM_OTP_GET_ACCPIN("HARIM_OTP_ACCPIN", AppConfig.isHarimOtpGetAccPinEnabled(), "GAP", ""),
	/**
	 * Starts disabled with empty transaction types, independent of AppConfig.
	 */
	HARIM_OTP_NOCARDPIN2_SERVICE("HARIM_OTP_NOCARDPIN2_SERVICE", false, "", "");

	/**
	 * The flag is stored under cardpin2WithHarimOTPsupport and read back through
	 * isCardpin2WithHarimOTPsupport.
	 */
	HarimOtpService(String serviceName, boolean cardpin2WithHarimOTPsupport, String transactionType1, String transactionType2) {
		this.serviceName = serviceName;
		this.cardpin2WithHarimOTPsupport = cardpin2WithHarimOTPsupport;
		this.transactionType1 = transactionType1;
		this.transactionType2 = transactionType2;
	}

	private String serviceName;

	/**
	 * Package-private, so code in this package can change both transaction types directly,
	 * bypassing the setters.
	 */
	String transactionType1;
	String transactionType2;
	private boolean cardpin2WithHarimOTPsupport;

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getTransactionType1() {
		return transactionType1;
	}

	public void setTransactionType1(String transactionType1) {
		this.transactionType1 = transactionType1;
	}

	public String getTransactionType2() {
		return transactionType2;
	}

	public void setTransactionType2(String transactionType2) {
		this.transactionType2 = transactionType2;
	}

	public boolean isCardpin2WithHarimOTPsupport() {
		return cardpin2WithHarimOTPsupport;
	}

	public void setCardpin2WithHarimOTPsupport(boolean cardpin2WithHarimOTPsupport) {
		this.cardpin2WithHarimOTPsupport = cardpin2WithHarimOTPsupport;
	}
}
