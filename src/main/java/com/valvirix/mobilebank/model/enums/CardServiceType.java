package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

/**
 * The services the bank offers over SMS. Each has its own 3-character code (ftType): it starts
 * every request SMS and every reply of the bank.
 */
public enum CardServiceType {
	REGISTER("REG", R.string.service_type_register),
	LOGIN("LGN", R.string.service_type_login),
	ACCOUNT_SUMMARY("ASM", R.string.service_type_account_summary),
	ACCOUNT_BALANCE("ABL", R.string.service_type_account_balance),
	ACCOUNT_INVOICE("AIN", R.string.service_type_account_invoice),
	ACCOUNT_MOBILE_TRANSFER_PERMISSION("AMP", R.string.service_type_account_mobile_transfer_permission),
	GET_ACCOUNT_PIN("GAP", R.string.service_type_get_account_pin),
	GET_ACCOUNT_IBAN("GAI", R.string.service_type_get_account_iban),
	CHANGE_ACCOUNT_PIN("CAP", R.string.service_type_change_account_pin),
	CHANGE_ACCOUNT_SETTING("CAS", R.string.service_type_change_account_setting),
	CARD_SUMMARY("CSM", R.string.service_type_card_summary),
	CARD_BALANCE("CBL", R.string.service_type_card_balance),
	GIFT_CARD_BALANCE("GCB", R.string.service_type_gift_card_balance),
	CARD_INVOICE("CIN", R.string.service_type_card_invoice),
	CARD_BLOCK("CBK", R.string.service_type_card_block),
	CARD_ATTACHED_ACCOUNTS("CAA", R.string.service_type_card_attached_accounts),
	CHANGE_CARD_SETTING("CCS", R.string.service_type_change_card_setting),
	GET_CARD_IBAN("GCI", R.string.service_type_get_card_iban),
	ATM_WITHDRAWAL_PERMISSION("AWP", R.string.service_type_atm_withdrawal_permission),
	CARD_ATM_TICKETLIST("CAT", R.string.service_type_card_atm_ticketlist),
	CARD_ATM_TICKETLIST_LIST("CAL", R.string.service_type_card_atm_ticketlist_list),
	CARD_ATM_TICKETLIST_Resend("CAR", R.string.service_type_card_atm_ticketlist_resend),
	FAMILY_CARD_AMOUNTS("FCA", R.string.service_type_family_card_amounts),
	TRANSFER_ACCOUNT_TO_ACCOUNT_STEP_ONE("TA1", R.string.service_type_transfer_account_to_account_step_one),
	TRANSFER_ACCOUNT_TO_ACCOUNT_STEP_TWO("TA2", R.string.service_type_transfer_account_to_account_step_two),
	TRANSFER_ACCOUNT_TO_ACCOUNT_QR_STEP_ONE("QA1", R.string.service_type_transfer_account_to_account_qr_step_one),
	TRANSFER_ACCOUNT_TO_ACCOUNT_QR_STEP_TWO("QA2", R.string.service_type_transfer_account_to_account_qr_step_two),
	TRANSFER_ACCOUNT_TO_CARD_STEP_ONE("TC1", R.string.service_type_transfer_account_to_card_step_one),
	TRANSFER_ACCOUNT_TO_CARD_STEP_TWO("TC2", R.string.service_type_transfer_account_to_card_step_two),
	TRANSFER_ACCOUNT_TO_CARD_QR_STEP_ONE("QC1", R.string.service_type_transfer_account_to_card_qr_step_one),
	TRANSFER_ACCOUNT_TO_CARD_QR_STEP_TWO("QC2", R.string.service_type_transfer_account_to_card_qr_step_two),
	TRANSFER_ACCOUNT_TO_MOBILE_STEP_ONE("TM1", R.string.service_type_transfer_account_to_mobile_step_one),
	TRANSFER_ACCOUNT_TO_MOBILE_STEP_TWO("TM2", R.string.service_type_transfer_account_to_mobile_step_two),
	TRANSFER_CARD_TO_CARD_STEP_ONE("TK1", R.string.service_type_transfer_card_to_card_step_one),
	TRANSFER_CARD_TO_CARD_STEP_TWO("TK2", R.string.service_type_transfer_card_to_card_step_two),
	TRANSFER_CARD_TO_CARD_QR_STEP_ONE("QK1", R.string.service_type_transfer_card_to_card_qr_step_one),
	TRANSFER_CARD_TO_CARD_QR_STEP_TWO("QK2", R.string.service_type_transfer_card_to_card_qr_step_two),
	TRANSFER_PAYA_STEP_ONE("TP1", R.string.service_type_transfer_paya_step_one),
	TRANSFER_PAYA_STEP_TWO("TP2", R.string.service_type_transfer_paya_step_two),
	TRANSFER_PAYA_QR_STEP_ONE("QP1", R.string.service_type_transfer_paya_qr_step_one),
	TRANSFER_PAYA_QR_STEP_TWO("QP2", R.string.service_type_transfer_paya_qr_step_two),
	TRANSFER_SELF("TSF", R.string.service_type_transfer_self),
	TRANSFER_MOBILE("TMB", R.string.service_type_transfer_mobile),
	TRANSFER_SATNA("TST", R.string.service_type_transfer_satna),
	TRANSFER_POL("TPL", R.string.service_type_transfer_pol),
	TRANSFER_ACCOUNT_BATCH("TAB", R.string.service_type_transfer_account_batch),
	TRANSFER_IBAN_BATCH("TIB", R.string.service_type_transfer_iban_batch),
	TRANSFER_LIMIT("TLM", R.string.service_type_transfer_limit),
	BILL_PAYMENT_CARD_STEP_ONE("BC1", R.string.service_type_bill_payment_card_step_one),
	BILL_PAYMENT_CARD_STEP_TWO("BC2", R.string.service_type_bill_payment_card_step_two),
	BILL_PAYMENT_ACCOUNT_STEP_ONE("BA1", R.string.service_type_bill_payment_account_step_one),
	BILL_PAYMENT_ACCOUNT_STEP_TWO("BA2", R.string.service_type_bill_payment_account_step_two),
	SPECIAL_BILL_PAYMENT_STEP_ONE("SB1", R.string.service_type_special_bill_payment_step_one),
	SPECIAL_BILL_PAYMENT_STEP_TWO("SB2", R.string.service_type_special_bill_payment_step_two),
	CHARGE_PURCHASE_TOPUP("CPT", R.string.service_type_charge_purchase_topup),
	CHARGE_PURCHASE_CARD("CPC", R.string.service_type_charge_purchase_card),
	CHARGE_PURCHASE_ACCOUNT("CPA", R.string.service_type_charge_purchase_account),
	LOAN_SUMMARY("LSM", R.string.service_type_loan_summary),
	LOAN_DETAILS("LDT", R.string.service_type_loan_details),
	LOAN_PAYMENT("LPY", R.string.service_type_loan_payment),
	INTERBANK_LOAN_PAYMENT_STEP_ONE("IL1", R.string.service_type_interbank_loan_payment_step_one),
	INTERBANK_LOAN_PAYMENT_STEP_TWO("IL2", R.string.service_type_interbank_loan_payment_step_two),
	INSURANCE_LIST("INL", R.string.service_type_insurance_list),
	INSURANCE_PAYMENT("INP", R.string.service_type_insurance_payment),
	CURRENCY_RATE("CRT", R.string.service_type_currency_rate),
	EXCHANGE("EXC", R.string.service_type_exchange),
	DISABLE_FINANCIAL_SERVICES("DFS", R.string.service_type_disable_financial_services),
	HARIM("HRM", R.string.service_type_harim),
	UNKNOWN("UNK", R.string.service_type_unknown);

	private String ftType;
	private int name;

	CardServiceType(String ftType, int name) {
		this.ftType = ftType;
		this.name = name;
	}

	public String getFtType() {
		return ftType;
	}

	public int getName() {
		return name;
	}

	/**
	 * Returns null for a code that no service has.
	 */
	public static CardServiceType getSmsServiceTypeEnumByFtType(String ftType) {
		for (CardServiceType type : values()) {
			if (type.ftType.equals(ftType))
				return type;
		}
		return null;
	}
}
