/*
 * Defines the app's navigation menu as a fixed table of constants, each pairing a lookup name with
 * string and drawable resource IDs, three availability flags (internet-only, SMS-only, coming
 * soon), a right icon, and either an Intent for one screen or an array of child constants forming
 * a sub-menu. Group entries carry an empty Intent and list children declared above them, so
 * declaration order is part of the menu's structure. Every Intent is built from
 * AppState.getContext() while the enum class initialises, so that context must exist before any
 * constant is first touched. Two static lookups map a name string or a title resource ID back to
 * an entry.
 */
package com.valvirix.mobilebank.model.enums;

import android.content.Intent;

import com.valvirix.bminew.R;
import app.config.AppConfig;
import app.util.AppState;
import com.valvirix.mobilebank.ui.about.AboutApplicationActivity;
import com.valvirix.mobilebank.ui.account.AccountActivity;
import com.valvirix.mobilebank.ui.account.accountopening.AccountOpeningActivity;
import com.valvirix.mobilebank.ui.billpayment.BillPaymentActivity;
import com.valvirix.mobilebank.ui.billsendernumber.GalneRoNumberActivity;
import com.valvirix.mobilebank.ui.branches.BranchesActivity;
import com.valvirix.mobilebank.ui.card.CardActivity;
import com.valvirix.mobilebank.ui.card.disconnectaccfromcard.DisconnectAccFromCardActivity;
import com.valvirix.mobilebank.ui.card.giftcardinquiry.GiftCardInquiryActivity;
import com.valvirix.mobilebank.ui.card.giftcardissuance.GiftCardIssuanceActivity;
import com.valvirix.mobilebank.ui.card.linkaccounttocard.LinkAccountToCardActivity;
import com.valvirix.mobilebank.ui.card.virtualcardinquiry.VirtualCardInquiryActivity;
import com.valvirix.mobilebank.ui.card.virtualcardissuance.VirtualCardIssuanceActivity;
import com.valvirix.mobilebank.ui.billpayment.batch.ObsaRixActivity;
import com.valvirix.mobilebank.ui.charge.ChargePurchaseActivity;
import com.valvirix.mobilebank.ui.chargeLogReport.ChargeLast5Activity;
import com.valvirix.mobilebank.ui.chargeLogReport.ChargeReportByDateActivity;
import com.valvirix.mobilebank.ui.cheque.ChequeActivity;
import com.valvirix.mobilebank.ui.assingedchequereport.CydaNexReportActivity;
import com.valvirix.mobilebank.ui.cheque.chequebookrequest.ChequebookRequestActivity;
import com.valvirix.mobilebank.ui.cheque.chequebookrequeststatus.ChequebookReqStatusActivity;
import com.valvirix.mobilebank.ui.cheque.pichak.receiverConfirm.FenteRaConfirmActivity;
import com.valvirix.mobilebank.ui.cheque.pichak.registration.ChequeRegistrationActivity;
import com.valvirix.mobilebank.ui.cheque.pichak.transfer.ChequeTransferActivity;
import com.valvirix.mobilebank.ui.cheque.pichak.transferInquiry.ChequeTransferInquiryActivity;
import com.valvirix.mobilebank.ui.chequebookhelp.ChequeBookHelpActivity;
import com.valvirix.mobilebank.ui.currency.CurrencyRateActivity;
import com.valvirix.mobilebank.ui.familycard.FamilyCardAmountActivity;
import com.valvirix.mobilebank.ui.giftcardbalance.GiftCardBalanceActivity;
import com.valvirix.mobilebank.ui.history.HistoryActivity;
import com.valvirix.mobilebank.ui.iban.AccountIbanActivity;
import com.valvirix.mobilebank.ui.inbox.InboxActivity;
import com.valvirix.mobilebank.ui.insurance.InsurancePaymentActivity;
import com.valvirix.mobilebank.ui.loan.LoanActivity;
import com.valvirix.mobilebank.ui.loan.Loanstandingorder.LoanStandingOrderActivity;
import com.valvirix.mobilebank.ui.login.setting.LoginSettingActivity;
import com.valvirix.mobilebank.ui.moneyTransfer.BatchIbanTransferListActivity;
import com.valvirix.mobilebank.ui.moneyTransfer.BatchTransferListActivity;
import com.valvirix.mobilebank.ui.moneyTransfer.InquiryPolActivity;
import com.valvirix.mobilebank.ui.moneyTransfer.MoneyTransferActivity;
import com.valvirix.mobilebank.ui.paymentrequest.PaymentRequestActivity;
import com.valvirix.mobilebank.ui.paymentrequest.PaymentRequestQrCodeScannerActivity;
import com.valvirix.mobilebank.ui.sayadinquiry.BelnotixInquiryActivity;
import com.valvirix.mobilebank.ui.setting.SettingActivity;
import com.valvirix.mobilebank.ui.specialbillpayment.WeldeRenPaymentActivity;
import com.valvirix.mobilebank.ui.standingorder.standingorderlist.StandingOrderListActivity;
import com.valvirix.mobilebank.ui.totalaccountbalance.TotalAccountBalanceActivity;
import com.valvirix.mobilebank.ui.ixtador.IxtaDorActivity;

/**
 * To define navigation menu items with necessary features.
 *
 */
public enum NavigationMenuItem {
	/**
	 * A leaf, and also a child of TRANSFER_ROOT, which is why it sits above that group. Its name
	 * "polInquiry" is not among the strings tested one by one in getNavigationItemByName, so a
	 * lookup by that name reaches it only through the fallback loop there.
	 */
	POL_INQUIRY("polInquiry", R.string.action_bar_title_pol_inquiry,
			R.string.navigation_keyword_money_pol, R.string.action_bar_title_pol_inquiry, true, false, false,
			R.drawable.icon_menu_transfer, 0, new Intent(AppState.getContext(), InquiryPolActivity.class),
			false, null),
	/**
	 * Shares its title resource with TRANSFER_ROOT below. Because MONEY_TRANSFER is declared
	 * first, getItemNameByTitleID returns "moneyTransfer" for that resource ID and never
	 * "transferRoot". Unlike the next three transfer entries, it is not marked internet-only.
	 */
	MONEY_TRANSFER("moneyTransfer", R.string.navigation_title_money_transfer,
			R.string.navigation_keyword_money_transfer, R.string.navigation_title_money_transfer,
			false, false, false, R.drawable.icon_menu_transfer, 0,
			new Intent(AppState.getContext(), MoneyTransferActivity.class), false, null),
	/**
	 * One string resource serves as title, keyword and content description here, as it does for
	 * most leaves in this enum.
	 */
	BATCH_TRANSFER("batchTransfer", R.string.action_bar_title_batch_transfer_list,
			R.string.action_bar_title_batch_transfer_list, R.string.action_bar_title_batch_transfer_list, true, false, false,
			R.drawable.icon_menu_transfer, 0, new Intent(AppState.getContext(), BatchTransferListActivity.class), false, null),
	BATCH_IBAN_TRANSFER("batchIbanTransfer", R.string.action_bar_title_batch_iban_transfer_list,
			R.string.action_bar_title_batch_iban_transfer_list, R.string.action_bar_title_batch_iban_transfer_list, true, false,
			false, R.drawable.icon_menu_transfer, 0, new Intent(AppState.getContext(), BatchIbanTransferListActivity.class),
			false, null),
	/**
	 * Group entry: a bare Intent with no target, hasSubMenu true, and an array of children that
	 * getSubMenuItems hands back in exactly this order (MONEY_TRANSFER, BATCH_TRANSFER,
	 * BATCH_IBAN_TRANSFER, POL_INQUIRY), which differs from their declaration order. Each child
	 * must be declared above the group, because naming a later enum constant by its simple name
	 * inside this initialiser is an illegal forward reference that the compiler rejects.
	 */
	TRANSFER_ROOT("transferRoot", R.string.navigation_title_money_transfer,
			R.string.navigation_keyword_money_transfer, R.string.navigation_title_bill, false, false, false,
			R.drawable.icon_menu_transfer, 0, new Intent(), true, new NavigationMenuItem[] { MONEY_TRANSFER, BATCH_TRANSFER,
			BATCH_IBAN_TRANSFER, POL_INQUIRY }),
	BILL_PAYMENT("billPayment", R.string.navigation_title_bill_payment,
			R.string.navigation_keyword_bill_payment, R.string.navigation_title_bill_payment, false, false,
			false, R.drawable.icon_menu_bill, 0,
			new Intent(AppState.getContext(), BillPaymentActivity.class), false, null),
	SPECIAL_BILL_PAYMENT("weldeRenPayment", R.string.navigation_title_special_bill_payment,
			R.string.navigation_keyword_special_bill_payment, R.string.navigation_title_special_bill_payment, false, false,
			false, R.drawable.icon_menu_bill, 0, new Intent(AppState.getContext(), WeldeRenPaymentActivity.class), false,
			null),
	/**
	 * The lookup name "ixtaDor" differs from the identifier UNPAID_BILL, so Enum.valueOf needs
	 * "UNPAID_BILL" while getNavigationItemByName needs "ixtaDor" for the same constant.
	 */
	UNPAID_BILL("ixtaDor", R.string.navigation_title_unpaid_bill,
			R.string.navigation_keyword_unpaid_bill, R.string.navigation_title_unpaid_bill, false, false,
			false, R.drawable.icon_menu_bill, 0,
			new Intent(AppState.getContext(), IxtaDorActivity.class), false, null),
	BILL_SENDER_NUMBER("galneRoNumber",
			R.string.navigation_title_bill_sender_number,
			R.string.navigation_keyword_bill_sender_number, R.string.navigation_title_bill_sender_number,
			false, false, false, R.drawable.icon_menu_bill, 0,
			new Intent(AppState.getContext(), GalneRoNumberActivity.class), false, null),
	/**
	 * Not internet-only, unlike the batch transfer entries above, although both are batch lists.
	 */
	BATCH_BILL_PAYMENT("batchBillPayment", R.string.action_bar_title_batch_bill_payment_list,
			R.string.action_bar_title_batch_bill_payment_list, R.string.action_bar_title_batch_bill_payment_list, false, false,
			false, R.drawable.icon_menu_bill, 0, new Intent(AppState.getContext(), ObsaRixActivity.class), false, null),
	/**
	 * To add a bill screen, declare it above this line and add it to this array; otherwise
	 * getSubMenuItems for BILL will not return it. The five children are listed in a different
	 * order from their declarations.
	 */
	BILL("bill", R.string.navigation_title_bill, R.string.navigation_title_bill,
			R.string.navigation_title_bill, false, false, false, R.drawable.icon_menu_bill, 0, new Intent(),
			true, new NavigationMenuItem[] { BILL_PAYMENT, UNPAID_BILL, BILL_SENDER_NUMBER, SPECIAL_BILL_PAYMENT,
			BATCH_BILL_PAYMENT }),
	/**
	 * CHARGE and the two charge report entries below are leaves that no group array in this enum
	 * lists.
	 */
	CHARGE("charge", R.string.navigation_title_sim_charge, R.string.navigation_title_sim_charge,
			R.string.navigation_title_sim_charge, false, false, false,
            R.drawable.icon_menu_charge, 0, new Intent(AppState.getContext(), ChargePurchaseActivity.class), false, null),
	CHARGE_LAST5("chargeLast5", R.string.charge_last5_list, R.string.charge_last5_list, R.string.charge_last5_list, true,
			false, false, R.drawable.icon_menu_charge, 0, new Intent(AppState.getContext(), ChargeLast5Activity.class), false, null),
	CHARGE_REPORT_BY_DATE("chargeReportByDate", R.string.charge_report_by_date, R.string.charge_report_by_date,
			R.string.charge_report_by_date, true, false, false, R.drawable.icon_menu_charge, 0,
			new Intent(AppState.getContext(), ChargeReportByDateActivity.class), false, null),
	/**
	 * First of the ten children of CHEQUE. All ten are internet-only and use icon_menu_cheque.
	 */
	CHEQUE_OPERATION(
			"chequeOperation",
			R.string.navigation_title_cheque_operation,
			R.string.navigation_title_cheque_operation_keyword,
			R.string.navigation_title_cheque_operation, true, false, false, R.drawable.icon_menu_cheque, 0,
			new Intent(AppState.getContext(), ChequeActivity.class), false, null),
	BELNOTIX_INQUIRY("belnotixInquiry", R.string.navigation_title_belnotix_inquiry,
			R.string.navigation_title_belnotix_inquiry_keyword,
			R.string.navigation_title_belnotix_inquiry, true, false, false,R.drawable.icon_menu_cheque, 0,
			new Intent(AppState.getContext(), BelnotixInquiryActivity.class), false, null),
	CHEQUEBOOK_REQUEST("chequebookRequest", R.string.action_bar_title_chequebook_request,
			R.string.action_bar_title_chequebook_request, R.string.action_bar_title_chequebook_request, true, false, false,
			R.drawable.icon_menu_cheque, 0, new Intent(AppState.getContext(), ChequebookRequestActivity.class), false, null),
	CHEQUEBOOK_REQUEST_STATUS("chequebookRequestStatus", R.string.action_bar_title_chequebook_status,
			R.string.action_bar_title_chequebook_status, R.string.action_bar_title_chequebook_status, true, false, false,
			R.drawable.icon_menu_cheque, 0, new Intent(AppState.getContext(), ChequebookReqStatusActivity.class), false, null),
	CHEQUEBOOK_HELP("chequebookHelp", R.string.navigation_title_chequebook_help,
			R.string.navigation_title_chequebook_help, R.string.navigation_title_chequebook_help, true, false, false,
			R.drawable.icon_menu_cheque, 0, new Intent(AppState.getContext(), ChequeBookHelpActivity.class), false, null),
	ASSIGNED_CHEQUE_REPORT("assignedChequeReport", R.string.action_bar_title_assigned_cheque_report,
			R.string.action_bar_title_assigned_cheque_report, R.string.action_bar_title_assigned_cheque_report, true, false,
			false, R.drawable.icon_menu_cheque, 0, new Intent(AppState.getContext(), CydaNexReportActivity.class), false, null),
	PICHAK_CHEQUE_REGISTRATION("pichakChequeRegistration", R.string.navigation_title_pichak_cheque_registration,
			R.string.navigation_title_pichak_cheque_registration, R.string.navigation_title_pichak_cheque_registration, true,
			false, false, R.drawable.icon_menu_cheque, 0, new Intent(AppState.getContext(), ChequeRegistrationActivity.class),
			false, null),
	PICHAK_CHEQUE_TRANSFER("pichakChequeTransfer", R.string.navigation_title_pichak_cheque_transfer,
			R.string.navigation_title_pichak_cheque_transfer, R.string.navigation_title_pichak_cheque_transfer, true, false,
			false, R.drawable.icon_menu_cheque, 0, new Intent(AppState.getContext(), ChequeTransferActivity.class), false, null),
	PICHAK_RECEIVER_CONFIRM("pichakReceiverConfirm", R.string.navigation_title_pichak_cheque_receiver_confirm,
			R.string.navigation_title_pichak_cheque_receiver_confirm, R.string.navigation_title_pichak_cheque_receiver_confirm,
			true, false, false, R.drawable.icon_menu_cheque, 0, new Intent(AppState.getContext(), FenteRaConfirmActivity.class),
			false, null),
	PICHAK_TRANSFER_INQUIRY("pichakTransferInquiry", R.string.navigation_title_pichak_cheque_transfer_inquiry,
			R.string.navigation_title_pichak_cheque_transfer_inquiry, R.string.navigation_title_pichak_cheque_transfer_inquiry,
			true, false, false, R.drawable.icon_menu_cheque, 0,
			new Intent(AppState.getContext(), ChequeTransferInquiryActivity.class), false, null),
	/**
	 * The group itself is not internet-only although all ten of its children are; each constant's
	 * flags are stored independently, and nothing in this enum derives a group's flags from its
	 * children's.
	 */
	CHEQUE("cheque", R.string.navigation_title_cheque, R.string.navigation_title_cheque,
			R.string.navigation_title_cheque, false, false, false, R.drawable.icon_menu_cheque, 0, new Intent(),
			true, new NavigationMenuItem[] { CHEQUE_OPERATION, CHEQUEBOOK_REQUEST, CHEQUEBOOK_REQUEST_STATUS, CHEQUEBOOK_HELP,
			ASSIGNED_CHEQUE_REPORT, BELNOTIX_INQUIRY, PICHAK_CHEQUE_REGISTRATION, PICHAK_CHEQUE_TRANSFER, PICHAK_RECEIVER_CONFIRM,
			PICHAK_TRANSFER_INQUIRY }),
	/**
	 * CARD_OPERATION, GIFT_CARD_BALANCE and FAMILY_CARD_AMOUNT are the only card entries not
	 * marked internet-only; the other card children are.
	 */
	CARD_OPERATION("cardOperation", R.string.navigation_title_card_operation,
			R.string.navigation_title_card_keyword,
			R.string.navigation_title_card_operation, false, false, false, R.drawable.icon_menu_card_list, 0,
			new Intent(AppState.getContext(), CardActivity.class), false, null),
    GIFT_CARD_BALANCE("giftCardBalance", R.string.navigation_title_gift_card_balance,
            R.string.navigation_title_gift_card_balance_keyword,
            R.string.navigation_title_gift_card_balance, false, false, false, R.drawable.icon_menu_card_list, 0,
            new Intent(AppState.getContext(), GiftCardBalanceActivity.class), false, null),
	GIFT_CARD_ISSUANCE("giftCardIssuance", R.string.navigation_title_gift_card_issuance,
			R.string.navigation_title_gift_card_issuance, R.string.navigation_title_gift_card_issuance, true, false, false,
			R.drawable.icon_menu_card_list, 0, new Intent(AppState.getContext(), GiftCardIssuanceActivity.class), false, null),
	GIFT_CARD_INQUIRY("giftCardInquiry", R.string.navigation_title_gift_card_inquiry,
			R.string.navigation_title_gift_card_inquiry, R.string.navigation_title_gift_card_inquiry, true, false, false,
			R.drawable.icon_menu_card_list, 0, new Intent(AppState.getContext(), GiftCardInquiryActivity.class), false, null),
	VIRTUAL_CARD_ISSUANCE("virtualCardIssuance", R.string.navigation_title_virtual_card_issuance,
			R.string.navigation_title_virtual_card_issuance, R.string.navigation_title_virtual_card_issuance, true, false,
			false, R.drawable.icon_menu_card_list, 0, new Intent(AppState.getContext(), VirtualCardIssuanceActivity.class),
			false, null),
	VIRTUAL_CARD_INQUIRY("virtualCardInquiry", R.string.navigation_title_virtual_card_inquiry,
			R.string.navigation_title_virtual_card_inquiry, R.string.navigation_title_virtual_card_inquiry, true, false,
			false, R.drawable.icon_menu_card_list, 0, new Intent(AppState.getContext(), VirtualCardInquiryActivity.class),
			false, null),
	FAMILY_CARD_AMOUNT("familyCardAmount", R.string.navigation_title_family_card_amount,
			R.string.navigation_title_family_card_amount, R.string.navigation_title_family_card_amount, false, false, false,
			R.drawable.icon_menu_card_list, 0, new Intent(AppState.getContext(), FamilyCardAmountActivity.class), false, null),
	LINK_ACCOUNT_TO_CARD("linkAccountToCard", R.string.action_bar_title_link_account_to_card,
			R.string.action_bar_title_link_account_to_card, R.string.action_bar_title_link_account_to_card, true, false,
			false, R.drawable.icon_menu_card_list, 0, new Intent(AppState.getContext(), LinkAccountToCardActivity.class),
			false, null),
	DISCONNECT_ACCOUNT_FROM_CARD("disconnectAccountFromCard", R.string.action_bar_title_disconnect_account_from_card,
			R.string.action_bar_title_disconnect_account_from_card, R.string.action_bar_title_disconnect_account_from_card,
			true, false, false, R.drawable.icon_menu_card_list, 0,
			new Intent(AppState.getContext(), DisconnectAccFromCardActivity.class), false, null),
	/**
	 * Nine children, all declared above and all using icon_menu_card_list. Its keyword resource is
	 * the same one CARD_OPERATION uses.
	 */
	CARD("card", R.string.navigation_title_card, R.string.navigation_title_card_keyword,
			R.string.navigation_title_card, false, false, false, R.drawable.icon_menu_card_list, 0,
			new Intent(), true, new NavigationMenuItem[] { CARD_OPERATION, GIFT_CARD_BALANCE, GIFT_CARD_ISSUANCE,
			GIFT_CARD_INQUIRY, VIRTUAL_CARD_ISSUANCE, VIRTUAL_CARD_INQUIRY, FAMILY_CARD_AMOUNT, LINK_ACCOUNT_TO_CARD,
			DISCONNECT_ACCOUNT_FROM_CARD }),
	/**
	 * Opens LoanActivity with no extra. The next three loan entries open the same activity but add
	 * a "viewToShow" string extra whose value differs per entry, so that extra is the only thing
	 * telling those launches apart.
	 */
	LOAN_PAYMENT("loanPayment", R.string.navigation_title_loan_payment, R.string.navigation_keyword_loan,
			R.string.navigation_title_loan_payment, false, false, false, R.drawable.icon_menu_loan, 0,
			new Intent(AppState.getContext(), LoanActivity.class), false, null),
	/**
	 * putExtra returns the same Intent it was called on, so the stored Intent already carries
	 * "viewToShow" = "interbankLoanPaymentStepOne". The extra is set once at class initialisation,
	 * and every later launch through getIntent reuses it.
	 */
	LOAN_INTERBANK("loanInterbank", R.string.navigation_title_loan_interbank, R.string.navigation_keyword_loan_interbank,
		R.string.navigation_title_loan_interbank, false, false, false, R.drawable.icon_menu_loan, 0,
		new Intent(AppState.getContext(), LoanActivity.class).putExtra(
			"viewToShow", "interbankLoanPaymentStepOne"), false, null),


	/**
	 * Declared after LOAN_INTERBANK here, yet LOAN's array lists it before LOAN_INTERBANK:
	 * LOAN_PAYMENT, LOAN_PAYMENT_OTHERS, LOAN_INTERBANK, LOAN_CALCULATION.
	 */
	LOAN_PAYMENT_OTHERS("loanPaymentOthers", R.string.navigation_title_loan_payment_others, R.string.navigation_keyword_loan_others,
        R.string.navigation_title_loan_payment_others, false, false, false, R.drawable.icon_menu_loan, 0,
        new Intent(AppState.getContext(), LoanActivity.class).putExtra(
            "viewToShow", "othersLoanPayment"), false, null),
	// The loan calculator LoanActivity shows for "loanCalculator": the bank's loan offers and the customer's own calculation.
	LOAN_CALCULATION("loanCalculation", R.string.navigation_title_loan_calculation, R.string.navigation_keyword_loan,
		R.string.navigation_title_loan_calculation, false, false, false, R.drawable.icon_menu_loan, 0,
		new Intent(AppState.getContext(), LoanActivity.class).putExtra("viewToShow", "loanCalculator"), false, null),
	/**
	 * All four children open LoanActivity; LOAN_PAYMENT and LOAN_CALCULATION also share this
	 * group's keyword resource.
	 */
	LOAN("loan", R.string.navigation_title_loan, R.string.navigation_keyword_loan,
			R.string.navigation_title_loan, false, false, false, R.drawable.icon_menu_loan, 0, new Intent(), true,
			new NavigationMenuItem[] { LOAN_PAYMENT, LOAN_PAYMENT_OTHERS, LOAN_INTERBANK, LOAN_CALCULATION }),
	ACCOUNT_OPERATION("accountOperation",
			R.string.navigation_title_account_operation,
			R.string.navigation_title_account_operation_keyword, R.string.navigation_title_account_operation,
			false, false, false, R.drawable.icon_menu_account_list, 0, new Intent(AppState.getContext(), AccountActivity.class), false, null),
	ACCOUNT_TOTAL_BALANCE("accountTotalBalance",
			R.string.navigation_title_total_account_balance,
			R.string.navigation_title_total_account_balance_keyword, R.string.navigation_title_total_account_balance,
			true, false, false, R.drawable.icon_menu_account_list, 0, new Intent(AppState.getContext(), TotalAccountBalanceActivity.class), false, null),
    /**
     * The one ACCOUNT child with its own drawable, icon_menu_iban; the others use
     * icon_menu_account_list.
     */
    IBAN("iban", R.string.navigation_title_account_iban,
            R.string.navigation_account_iban_keyword, R.string.navigation_title_account_iban,
			false, false, false, R.drawable.icon_menu_iban, 0, new Intent(AppState.getContext(), AccountIbanActivity.class), false, null),
	ACCOUNT_OPENING("accountOpening", R.string.navigation_title_account_opening,
			R.string.navigation_title_account_opening, R.string.navigation_title_account_opening,
			true, false, false, R.drawable.icon_menu_account_list, 0, new Intent(AppState.getContext(), AccountOpeningActivity.class), false, null),
	/**
	 * Group of four, all declared above. The children's internet-only flags differ:
	 * ACCOUNT_TOTAL_BALANCE and ACCOUNT_OPENING set it, while ACCOUNT_OPERATION and IBAN do not.
	 */
	ACCOUNT("account", R.string.navigation_title_account, R.string.navigation_title_accounts_keyword,
			R.string.navigation_title_account, false, false, false, R.drawable.icon_menu_account_list, 0,
			new Intent(), true, new NavigationMenuItem[] { ACCOUNT_OPERATION, ACCOUNT_TOTAL_BALANCE, IBAN, ACCOUNT_OPENING }),
	HISTORY("history", R.string.navigation_title_history, R.string.navigation_title_history,
			R.string.navigation_title_history, false, false, false, R.drawable.icon_menu_history, 0,
			new Intent(AppState.getContext(), HistoryActivity.class), false, null),
	/**
	 * The only constant with smsOnly set, and the only one whose icon is not an icon_menu_
	 * drawable.
	 */
	INBOX("inbox", R.string.navigation_title_inbox, R.string.navigation_title_inbox_keyword,
			R.string.navigation_title_inbox, false, true, false, R.drawable.inbox, 0,
			new Intent(AppState.getContext(), InboxActivity.class), false, null),
	/**
	 * This entry and PAYMENT_REQUEST take their strings from dashboard_ resources rather than
	 * navigation_ ones, and both are internet-only leaves outside every group.
	 */
	ACCEPT_PAYMENT_REQUEST("acceptPaymentRequest", R.string.dashboard_accept_request_money_title,
			R.string.dashboard_accept_request_money_keyword,
			R.string.dashboard_accept_request_money_title, true, false, false,
			R.drawable.icon_menu_scan, 0, new Intent(AppState.getContext(), PaymentRequestQrCodeScannerActivity.class), false, null),
	PAYMENT_REQUEST("paymentRequest", R.string.dashboard_request_money_title,
			R.string.dashboard_request_money_keyword, R.string.dashboard_request_money_title,
			true, false, false, R.drawable.icon_menu_qrcode, 0,
			new Intent(AppState.getContext(), PaymentRequestActivity.class), false, null),
	INSURANCE("insurance", R.string.navigation_title_insurance, R.string.navigation_keyword_insurance,
			R.string.navigation_title_insurance, false, false, false, R.drawable.icon_menu_insurance, 0,
			new Intent(AppState.getContext(), InsurancePaymentActivity.class), false, null),
	/**
	 * Shares all three string resources and its icon with LOGIN_SETTING; only the name and target
	 * activity differ. getItemNameByTitleID for navigation_title_setting returns "setting", since
	 * SETTING is declared first.
	 */
	SETTING("setting", R.string.navigation_title_setting, R.string.navigation_title_setting,
			R.string.navigation_title_setting, false, false, false, R.drawable.icon_menu_setting, 0,
			new Intent(AppState.getContext(), SettingActivity.class), false, null),
	/**
	 * The only leaf holding a bare new Intent() with no component and no sub-menu, so its Intent
	 * names no activity to open.
	 */
	LOG_OFF("logoff", R.string.navigation_title_log_off, R.string.navigation_title_log_off,
			R.string.navigation_title_log_off, false, false, false, R.drawable.icon_menu_exit, 0, new Intent(), false, null),
	/**
	 * ABOUT and CURRENCY_RATE both use icon_menu_info.
	 */
	ABOUT("about", R.string.navigation_title_about_application,
			R.string.navigation_about_application_keyword,
			R.string.navigation_title_about_application, false, false, false, R.drawable.icon_menu_info, 0,
			new Intent(AppState.getContext(), AboutApplicationActivity.class), false, null),
	CURRENCY_RATE("currencyRate", R.string.action_bar_title_currency_rate, R.string.action_bar_title_currency_rate,
			R.string.action_bar_title_currency_rate, false, false, false, R.drawable.icon_menu_info, 0,
			new Intent(AppState.getContext(), CurrencyRateActivity.class), false, null),
	/**
	 * Can never be found through getItemNameByTitleID, because SETTING, declared earlier, has the
	 * same title resource.
	 */
	LOGIN_SETTING("loginSetting", R.string.navigation_title_setting, R.string.navigation_title_setting,
			R.string.navigation_title_setting, false, false, false, R.drawable.icon_menu_setting, 0,
			new Intent(AppState.getContext(), LoginSettingActivity.class), false, null),
	STANDING_ORDER_LIST("standingOrderList", R.string.navigation_title_standing_order_list,
			R.string.navigation_title_standing_order_list, R.string.navigation_title_standing_order_list,
			true, false, false, R.drawable.icon_menu_transfer, 0,
			new Intent(AppState.getContext(), StandingOrderListActivity.class), false, null),
	/**
	 * Its title uses the registration string, while its keyword and content description use the
	 * shorter standing-order string.
	 */
	LOAN_STANDING_ORDER("loanStandingOrder",
			R.string.navigation_title_loan_standing_order_registration,
			R.string.navigation_title_loan_standing_order, R.string.navigation_title_loan_standing_order,
			true, false, false, R.drawable.icon_menu_transfer, 0,
			new Intent(AppState.getContext(), LoanStandingOrderActivity.class), false, null),
	/**
	 * Lists LOAN_STANDING_ORDER before STANDING_ORDER_LIST, the reverse of their declaration
	 * order. Its children reuse icon_menu_transfer rather than a standing-order drawable.
	 */
	STANDING_ORDER("standingOrder", R.string.navigation_title_standing_order, R.string.navigation_title_standing_order,
			R.string.navigation_title_standing_order, false, false, false, R.drawable.icon_menu_transfer, 0,
			new Intent(), true, new NavigationMenuItem[] { LOAN_STANDING_ORDER, STANDING_ORDER_LIST }),
	/**
	 * The comingSoon flag is the inverse of AppConfig.isLorreRenAvailable(). It is read once,
	 * when the enum is initialised, so a later change to that setting is not picked up while the
	 * process lives.
	 */
	BRANCH("branch", R.string.navigation_title_branch_finder, R.string.navigation_branch_finder_keyword,
			R.string.navigation_title_branch_finder, false, false, !AppConfig.isLorreRenAvailable(), R.drawable.icon_menu_map, 0,
			new Intent(AppState.getContext(), BranchesActivity.class), false, null),


	/**
	 * Ends the constant list. values() returns the constants in the order written above, which is
	 * the order both static lookups scan and the one that decides which entry wins on a shared
	 * title.
	 */
	;

	/**
	 * Gets a menu item with its name and returns the name parameter as a
	 * navigation menu item.
	 *
	 * @param name
	 *            The menu item name.
	 * @return The menu item.
	 */
	public static NavigationMenuItem getNavigationItemByName(final String name) {
		// name must not be null: calling equalsIgnoreCase on a null receiver throws
		// NullPointerException before any comparison. Each string tested in this chain equals the
		// name field of the constant returned, and matching ignores case, so "BILLPAYMENT" and
		// "billpayment" both give BILL_PAYMENT.
		if (name.equalsIgnoreCase("transferRoot")) {
			return NavigationMenuItem.TRANSFER_ROOT;
		} else if (name.equalsIgnoreCase("moneyTransfer")) {
			return NavigationMenuItem.MONEY_TRANSFER;
		} else if (name.equalsIgnoreCase("bill")) {
			return NavigationMenuItem.BILL;
		} else if (name.equalsIgnoreCase("billPayment")) {
			return NavigationMenuItem.BILL_PAYMENT;
		} else if (name.equalsIgnoreCase("ixtaDor")) {
			return NavigationMenuItem.UNPAID_BILL;
		} else if (name.equalsIgnoreCase("weldeRenPayment")) {
			return NavigationMenuItem.SPECIAL_BILL_PAYMENT;
		} else if (name.equalsIgnoreCase("galneRoNumber")) {
			return NavigationMenuItem.BILL_SENDER_NUMBER;
		} else if (name.equalsIgnoreCase("batchBillPayment")) {
			return NavigationMenuItem.BATCH_BILL_PAYMENT;
		} else if (name.equalsIgnoreCase("insurance")) {
			return NavigationMenuItem.INSURANCE;
		} else if (name.equalsIgnoreCase("charge")) {
			return NavigationMenuItem.CHARGE;
		} else if (name.equalsIgnoreCase("chargeLast5")) {
			return NavigationMenuItem.CHARGE_LAST5;
		} else if (name.equalsIgnoreCase("chargeReportByDate")) {
			return NavigationMenuItem.CHARGE_REPORT_BY_DATE;
		} else if (name.equalsIgnoreCase("chequeOperation")) {
			return NavigationMenuItem.CHEQUE_OPERATION;
		} else if (name.equalsIgnoreCase("belnotixInquiry")) {
			return NavigationMenuItem.BELNOTIX_INQUIRY;
		} else if (name.equalsIgnoreCase("cheque")) {
			return NavigationMenuItem.CHEQUE;
		} else if (name.equalsIgnoreCase("chequebookRequest")) {
			return NavigationMenuItem.CHEQUEBOOK_REQUEST;
		} else if (name.equalsIgnoreCase("chequebookRequestStatus")) {
			return NavigationMenuItem.CHEQUEBOOK_REQUEST_STATUS;
		} else if (name.equalsIgnoreCase("chequebookHelp")) {
			return NavigationMenuItem.CHEQUEBOOK_HELP;
		} else if (name.equalsIgnoreCase("assignedChequeReport")) {
			return NavigationMenuItem.ASSIGNED_CHEQUE_REPORT;
		} else if (name.equalsIgnoreCase("pichakChequeRegistration")) {
			return NavigationMenuItem.PICHAK_CHEQUE_REGISTRATION;
		} else if (name.equalsIgnoreCase("pichakChequeTransfer")) {
			return NavigationMenuItem.PICHAK_CHEQUE_TRANSFER;
		} else if (name.equalsIgnoreCase("pichakReceiverConfirm")) {
			return NavigationMenuItem.PICHAK_RECEIVER_CONFIRM;
		} else if (name.equalsIgnoreCase("pichakTransferInquiry")) {
			return NavigationMenuItem.PICHAK_TRANSFER_INQUIRY;
		} else if (name.equalsIgnoreCase("cardOperation")) {
			return NavigationMenuItem.CARD_OPERATION;
		} else if (name.equalsIgnoreCase("giftCardBalance")) {
			return NavigationMenuItem.GIFT_CARD_BALANCE;
		} else if (name.equalsIgnoreCase("card")) {
			return NavigationMenuItem.CARD;
		} else if (name.equalsIgnoreCase("loan")) {
			return NavigationMenuItem.LOAN;
		} else if (name.equalsIgnoreCase("loanPayment")) {
			return NavigationMenuItem.LOAN_PAYMENT;
		} else if (name.equalsIgnoreCase("loanInterbank")) {
			return NavigationMenuItem.LOAN_INTERBANK;
		} else if (name.equalsIgnoreCase("loanPaymentOthers")) {
			return NavigationMenuItem.LOAN_PAYMENT_OTHERS;
		} else if (name.equalsIgnoreCase("loanCalculation")) {
			return NavigationMenuItem.LOAN_CALCULATION;
		} else if (name.equalsIgnoreCase("branch")) {
			return NavigationMenuItem.BRANCH;
		} else if (name.equalsIgnoreCase("account")) {
			return NavigationMenuItem.ACCOUNT;
		} else if (name.equalsIgnoreCase("accountOperation")) {
			return NavigationMenuItem.ACCOUNT_OPERATION;
		} else if (name.equalsIgnoreCase("history")) {
			return NavigationMenuItem.HISTORY;
		} else if (name.equalsIgnoreCase("acceptPaymentRequest")) {
			return NavigationMenuItem.ACCEPT_PAYMENT_REQUEST;
		} else if (name.equalsIgnoreCase("paymentRequest")) {
			return NavigationMenuItem.PAYMENT_REQUEST;
		} else if (name.equalsIgnoreCase("inbox")) {
			return NavigationMenuItem.INBOX;
		} else if (name.equalsIgnoreCase("iban")) {
			return NavigationMenuItem.IBAN;
		} else if (name.equalsIgnoreCase("setting")) {
			return NavigationMenuItem.SETTING;
		} else if (name.equalsIgnoreCase("about")) {
			return NavigationMenuItem.ABOUT;
		} else if (name.equalsIgnoreCase("currencyRate")) {
			return NavigationMenuItem.CURRENCY_RATE;
		} else if (name.equalsIgnoreCase("loginSetting")) {
			return NavigationMenuItem.LOGIN_SETTING;
		} else if (name.equalsIgnoreCase("logoff")) {
			return NavigationMenuItem.LOG_OFF;
		} else if (name.equalsIgnoreCase("standingOrderList")) {
			return NavigationMenuItem.STANDING_ORDER_LIST;
		} else if (name.equalsIgnoreCase("loanStandingOrder")) {
			return NavigationMenuItem.LOAN_STANDING_ORDER;
		} else if (name.equalsIgnoreCase("standingOrder")) {
			return NavigationMenuItem.STANDING_ORDER;
		} else {
			// Handles names the chain does not list, such as "batchTransfer", "polInquiry" or
			// "giftCardIssuance", by scanning values() in declaration order for the first name
			// field equal to the argument, ignoring case. It compares the name field, not the
			// constant identifier, so "LOAN_PAYMENT" matches nothing while "loanPayment" is caught
			// above.
			for (final NavigationMenuItem item : NavigationMenuItem.values()) {
				if (item.getName().equalsIgnoreCase(name)) {
					return item;
				}
			}
			// Reached for any string that is no entry's name; callers get null, not an exception,
			// and must check for it.
			return null;
		}
	}

	/**
	 * Gets a item resource title ID and returns the item name which has the
	 * same title resource ID.
	 *
	 * @param itemTitleID
	 *            The current menu item title resource ID.
	 * @return The desired navigation menu item name.
	 */
	public static String getItemNameByTitleID(final int itemTitleID) {
		// Linear scan in declaration order that returns the name of the first constant whose title
		// resource equals the argument. Example: navigation_title_money_transfer is the title of
		// MONEY_TRANSFER and TRANSFER_ROOT, and the loop stops at MONEY_TRANSFER, returning
		// "moneyTransfer".
		final NavigationMenuItem[] values = NavigationMenuItem.values();
		for (int index = 0; index < values.length; index++) {
			if (values[index].getTitleResId() == itemTitleID) {
				return values[index].getName();
			}
		}
		// Returned when no constant uses the ID as its title, for example a keyword-only resource
		// such as navigation_keyword_money_transfer.
		return null;
	}

	/**
	 * Lookup key that both static methods compare case-insensitively. It is separate from the
	 * identifier returned by Enum.name(), e.g. "ixtaDor" for UNPAID_BILL.
	 */
	private final String name;

	/**
	 * String resource ID of the label, and the key getItemNameByTitleID matches on. It is not
	 * unique: two pairs of constants share a title.
	 */
	private final int titleResId;

	/**
	 * A string resource ID, not text. Often the same resource as the title (BILL, CHEQUE, CHARGE),
	 * and otherwise a separate keyword string.
	 */
	private final int keyword;

	/**
	 * String resource ID; for most entries it is the title resource again.
	 */
	private final int contentDescriptionResId;

	private final boolean internetOnly;

	private final boolean smsOnly;

	/**
	 * Fixed for each constant when the class initialises; BRANCH is the only entry that computes
	 * it, and every other entry passes false.
	 */
	private final boolean comingSoon;

	/**
	 * Kept in step with subMenuItems by hand: each constant passing true also passes an array, and
	 * each passing false passes null.
	 */
	private final boolean hasSubMenu;

	/**
	 * null for leaves; for groups, an array of constants declared earlier in this enum.
	 */
	private final NavigationMenuItem[] subMenuItems;

	private final int iconResId;

	/**
	 * Every constant here passes 0.
	 */
	private final int rightIconResId;

	/**
	 * One Intent per constant, created during class initialisation and held for the life of the
	 * process. Group entries and LOG_OFF hold a bare Intent with no component.
	 */
	private final Intent intent;

	/**
	 * A private constructor.
	 *
	 * @param name The name of the navigation menu item.
	 * @param titleResId The title of the navigation menu item.
	 * @param keyword The keyword of the navigation menu item.
	 * @param contentDescriptionResId The content description of the navigation menu item.
	 * @param internetOnly Whether the navigation menu item is internet only or not.
	 * @param smsOnly Whether the navigation menu item is sms only or not.
	 * @param comingSoon Whether the navigation menu item is coming soon or not.
	 * @param iconResId The icon resource ID.
	 * @param rightIconResId The right icon resource ID.
	 * @param intent The intent of the navigation menu item.
	 * @param hasSubMenu Whether the navigation menu item has a sub menu or not.
	 * @param subMenuItems The sub menu items.
	 */
	NavigationMenuItem(final String name, final int titleResId, final int keyword, final int contentDescriptionResId,
			final boolean internetOnly, final boolean smsOnly, final boolean comingSoon, final int iconResId,
			final int rightIconResId, final Intent intent, final boolean hasSubMenu,
			final NavigationMenuItem[] subMenuItems) {
		// Stores the arguments as given, with no checks. The parameter order (iconResId,
		// rightIconResId, intent, hasSubMenu, subMenuItems) differs from the order of these
		// assignments, so when adding a constant, match arguments to the signature by position,
		// not to the field list.
		this.name = name;
		this.titleResId = titleResId;
		this.keyword = keyword;
		this.contentDescriptionResId = contentDescriptionResId;
		this.internetOnly = internetOnly;
		this.smsOnly = smsOnly;
		this.comingSoon = comingSoon;
		this.hasSubMenu = hasSubMenu;
		// Keeps the caller's array by reference; group arrays are built inline above, so no other
		// code holds them at construction.
		this.subMenuItems = subMenuItems;
		this.iconResId = iconResId;
		this.rightIconResId = rightIconResId;
		this.intent = intent;
	}

	public int getContentDescriptionResId() {
		return contentDescriptionResId;
	}

	public int getIconResId() {
		return iconResId;
	}

	/**
	 * Returns the stored Intent itself, not a copy, so extras or flags added by a caller stay on
	 * it for every later use of this constant.
	 */
	public Intent getIntent() {
		return intent;
	}

	/**
	 * Returns a resource ID; resolve it through Resources to get the keyword text.
	 */
	public int getKeyword() {
		return keyword;
	}

	public String getName() {
		return name;
	}

	/**
	 * 0 for every constant defined in this enum.
	 */
	public int getRightIconResId() {
		return rightIconResId;
	}

	/**
	 * Returns the internal array itself, or null for a leaf; check hasSubMenu() first, and do not
	 * write into the array, since every caller shares it.
	 */
	public NavigationMenuItem[] getSubMenuItems() {
		return subMenuItems;
	}

	public int getTitleResId() {
		return titleResId;
	}

	/**
	 * true for exactly the seven group constants: TRANSFER_ROOT, BILL, CHEQUE, CARD, LOAN, ACCOUNT
	 * and STANDING_ORDER.
	 */
	public boolean hasSubMenu() {
		return hasSubMenu;
	}

	public boolean isComingSoon() {
		return comingSoon;
	}

	public boolean isInternetOnly() {
		return internetOnly;
	}

	/**
	 * true only for INBOX.
	 */
	public boolean isSmsOnly() {
		return smsOnly;
	}
}
