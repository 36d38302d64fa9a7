/*
 * Opens the receipt screen for a past transaction. showReceipt finds the history item by id in
 * AppState's account controller, and showReceiptForItem picks a builder from the item's
 * TransactionType. Each builder copies the item's fields into the model that its receipt fragment
 * takes and shows that fragment on the given PlainToolbarActivity. The length of getExtra1 (13 or
 * 16 characters) decides whether the source is treated as an account or a card, and an account's
 * alias is looked up when one is found. The flag z is passed to both the fragment factory and
 * showFragment.
 */
package app.service;

import android.text.TextUtils;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.TransactionType;
import com.valvirix.mobilebank.model.enums.PaymentDestinationType;
import com.valvirix.mobilebank.model.enums.TransferType2;
import com.valvirix.mobilebank.model.enums.PolStatus;
import com.valvirix.mobilebank.model.enums.PaymentType2;

import app.transfer.ui.TransferReceiptFragment;
import app.transfer.ui.TransferReceiptFragment2;
import app.transfer.ui.PolStatusFragment;

import app.ui.base.PlainToolbarActivity;

import app.model.TransactionItem;
import app.model.TransactionRecord;
import app.model.Account;
import app.model.CustomerProfile;
import app.model.TransferOrder;
import app.model.TransferRecord2;
import app.model.LabelPair;
import app.model.PaymentOrder;
import app.model.CardInfo2;
import app.model.BillPayment;

import app.util.AppState;

import billpayment.BillReceiptFragment;
import insurance.InsuranceReceiptFragment;
import app.loan2.LoanPaymentReceiptFragment;
import app.welderen.WeldeRenReceiptFragment;
import app.charge.ChargePurchaseReceiptFragment;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ReceiptNavigator {

    // Builds a TransactionRecord for a bill receipt, with getDescription reused as the fragment's
    // third argument.
    private static void showBillReceipt(PlainToolbarActivity plainToolbarActivity, TransactionItem transactionItem, boolean z) {
        TransactionRecord transactionRecord = new TransactionRecord();
        transactionRecord.setMemo(transactionItem.getTag2());
        transactionRecord.setValueDate(transactionItem.getExtra7());
        transactionRecord.setLimit(transactionItem.getRawHash());
        transactionRecord.setBankCode(transactionItem.getTime());
        transactionRecord.setChannel(transactionItem.getExtra4());
        transactionRecord.setKind(transactionItem.getKind());
        transactionRecord.setFee(transactionItem.getHint());
        transactionRecord.setBalanceText(transactionItem.getSummary());
        transactionRecord.setDescription(transactionItem.getBranchName());
        // A 13-character source is an account, and its alias, or "" when no local account matches,
        // fills the source name. A 16-character source is a card. Any other length leaves the
        // payment type unset.
        if (transactionItem.getExtra1().length() == 13) {
            transactionRecord.setStatus(PaymentType2.ACCOUNT);
            transactionRecord.setTargetName(transactionItem.getExtra1());
            Account account = AppState.getAccountController().findAccount(transactionItem.getExtra1());
            transactionRecord.setSourceName(account != null ? account.getAlias() : "");
        } else if (transactionItem.getExtra1().length() == 16) {
            transactionRecord.setStatus(PaymentType2.CARD);
            transactionRecord.setMerchantName(transactionItem.getExtra1());
        }
        plainToolbarActivity.showFragment(BillReceiptFragment.newInstance(transactionRecord, z, transactionRecord.getDescription()), "billReceiptFragment", z);
    }

    // Builds a CustomerProfile for a charge purchase receipt.
    private static void showChargeReceipt(PlainToolbarActivity plainToolbarActivity, TransactionItem transactionItem, boolean z) {
        CustomerProfile customerProfile = new CustomerProfile();
        customerProfile.setCity(transactionItem.getRawHash());
        customerProfile.setNickname(transactionItem.getTime());
        customerProfile.setReference(transactionItem.getExtra4());
        customerProfile.setActive(transactionItem.getFlag());
        // An empty or null source skips the account/card step, so status and the source fields
        // stay unset.
        if (!TextUtils.isEmpty(transactionItem.getExtra1())) {
            if (transactionItem.getExtra1().length() == 13) {
                customerProfile.setStatus(PaymentType2.ACCOUNT);
                // A source of thirteen zeros is still marked as an account, but the alias lookup
                // is skipped, so the phone field stays unset.
                if (!transactionItem.getExtra1().equalsIgnoreCase("0000000000000")) {
                    Account account = AppState.getAccountController().findAccount(transactionItem.getExtra1());
                    customerProfile.setPhone(account != null ? account.getAlias() : "");
                }
            } else if (transactionItem.getExtra1().length() == 16) {
                customerProfile.setStatus(PaymentType2.CARD);
                customerProfile.setFirstName(transactionItem.getExtra1());
            }
        }
        customerProfile.setAddress(transactionItem.getHint());
        customerProfile.setTaxCode(transactionItem.getExtra5());
        customerProfile.setCardType(transactionItem.getLevel());
        customerProfile.setZip(transactionItem.getTagValue());
        customerProfile.setCountry(transactionItem.getTag());
        plainToolbarActivity.showFragment(ChargePurchaseReceiptFragment.newReceipt(customerProfile, z), "chargeReceiptFragment", z);
    }

    // Builds a PaymentOrder for an insurance receipt.
    private static void showInsuranceReceipt(PlainToolbarActivity plainToolbarActivity, TransactionItem transactionItem, boolean z) {
        PaymentOrder paymentOrder = new PaymentOrder();
        paymentOrder.setDescription(transactionItem.getRawHash());
        paymentOrder.setAmountText(transactionItem.getTime());
        paymentOrder.setPayeeName(transactionItem.getExtra4());
        paymentOrder.setReference(transactionItem.getHint());
        paymentOrder.setPayerName(transactionItem.getCode());
        // The account is stored as returned, so it is null when no local account matches
        // getExtra1.
        paymentOrder.setSourceAccount(AppState.getAccountController().findAccount(transactionItem.getExtra1()));
        LabelPair labelPair = new LabelPair();
        // getCount is wrapped in a LabelPair title to serve as the order's status.
        labelPair.setTitle(transactionItem.getCount());
        paymentOrder.setStatus(labelPair);
        plainToolbarActivity.showFragment(InsuranceReceiptFragment.newInstance(paymentOrder, z), "insuranceReceiptFragment", z);
    }

    // Builds a CardInfo2 for a loan payment receipt; getHint fills both the currency and the
    // status fields.
    private static void showLoanReceipt(PlainToolbarActivity plainToolbarActivity, TransactionItem transactionItem, boolean z) {
        CardInfo2 cardInfo2 = new CardInfo2();
        cardInfo2.setReference(transactionItem.getRawHash());
        cardInfo2.setBranch(transactionItem.getTime());
        cardInfo2.setDate(transactionItem.getExtra4());
        cardInfo2.setCurrency(transactionItem.getHint());
        cardInfo2.setNumber(transactionItem.getAmount());
        // Alias of the paying account, or "" when it is not found; the raw number is kept
        // separately in the description.
        Account account = AppState.getAccountController().findAccount(transactionItem.getExtra1());
        cardInfo2.setType(account != null ? account.getAlias() : "");
        cardInfo2.setDescription(transactionItem.getExtra1());
        cardInfo2.setNote(transactionItem.getCount());
        cardInfo2.setStatus(transactionItem.getHint());
        plainToolbarActivity.showFragment(LoanPaymentReceiptFragment.newInstanceFromHistory(cardInfo2, z), "loanReceiptFragment", z);
    }

    // Builds a BillPayment for the SPBILL receipt.
    private static void showWeldeRenReceipt(PlainToolbarActivity plainToolbarActivity, TransactionItem transactionItem, boolean z) {
        BillPayment billPayment = new BillPayment();
        billPayment.setBillNumber(transactionItem.getTag2());
        billPayment.setBillerName(transactionItem.getExtra7());
        billPayment.setReceiptNumber(transactionItem.getRawHash());
        billPayment.setStatusCode(transactionItem.getTime());
        billPayment.setMemo(transactionItem.getExtra4());
        billPayment.setPaymentDate(transactionItem.getLabel());
        billPayment.setPayerAccount(transactionItem.getHint());
        billPayment.setReferenceCode(transactionItem.getSourceName());
        billPayment.setAmountText(transactionItem.getTargetName());
        // Only a 16-character card source is recorded; for any other length the payment type and
        // payee stay unset.
        if (transactionItem.getExtra1().length() == 16) {
            billPayment.setPaymentType(PaymentType2.CARD);
            billPayment.setPayeeName(transactionItem.getExtra1());
        }
        plainToolbarActivity.showFragment(WeldeRenReceiptFragment.createWithHistory(billPayment, z), "weldeRenReceiptFragment", z);
    }

    // Case-insensitive linear search over the cached transactions that stops at the first matching
    // id; if nothing matches, no screen is shown.
    public static void showReceipt(PlainToolbarActivity plainToolbarActivity, String str, boolean z) {
        for (TransactionItem item : AppState.getAccountController().getTransactions()) {
            if (item.getId().equalsIgnoreCase(str)) {
                showReceiptForItem(plainToolbarActivity, item, z);
                return;
            }
        }
    }

    // Dispatches on the item's TransactionType; a type not listed here shows nothing.
    private static void showReceiptForItem(PlainToolbarActivity plainToolbarActivity, TransactionItem transactionItem, boolean z) {
        if (transactionItem.getStatus().equals(TransactionType.BILL)) {
            showBillReceipt(plainToolbarActivity, transactionItem, z);
        } else if (transactionItem.getStatus().equals(TransactionType.CHARGE)) {
            showChargeReceipt(plainToolbarActivity, transactionItem, z);
        } else if (transactionItem.getStatus().equals(TransactionType.TRANSFER)) {
            showTransferReceipt(plainToolbarActivity, transactionItem, z);
        } else if (transactionItem.getStatus().equals(TransactionType.LOAN)) {
            showLoanReceipt(plainToolbarActivity, transactionItem, z);
        } else if (transactionItem.getStatus().equals(TransactionType.INSURANCE)) {
            showInsuranceReceipt(plainToolbarActivity, transactionItem, z);
        } else if (transactionItem.getStatus().equals(TransactionType.SPBILL)) {
            showWeldeRenReceipt(plainToolbarActivity, transactionItem, z);
        }
    }

    // Builds a TransferOrder, works out its transfer type, and then shows either a POL status
    // screen, a POL receipt or a regular transfer receipt.
    private static void showTransferReceipt(PlainToolbarActivity plainToolbarActivity, TransactionItem transactionItem, boolean z) {
        Account findAccount;
        TransferOrder transferOrder = new TransferOrder();
        transferOrder.setPurpose(transactionItem.getExtra4());
        transferOrder.setSignature(transactionItem.getRawHash());
        transferOrder.setChecksum(transactionItem.getTime());
        transferOrder.setIban(transactionItem.getHint());
        transferOrder.setDisplayText(transactionItem.getExtra7());
        transferOrder.setRecipientName(transactionItem.getAccountNo());
        // Older history items carry no transfer type; derive it from the lengths of the source and destination numbers.
        TransferType2 transferType = transactionItem.getCategory() == null ? TransferType2.getTransferTypeBySourceAndDestination(transactionItem.getExtra1().length() == 13 ? PaymentType2.ACCOUNT : transactionItem.getExtra1().length() == 16 ? PaymentType2.CARD : null, transactionItem.getAmount().length() == 13 ? PaymentDestinationType.ACCOUNT : transactionItem.getAmount().length() == 16 ? PaymentDestinationType.CARD : transactionItem.getAmount().length() == 11 ? PaymentDestinationType.MOBILE : transactionItem.getAmount().length() > 23 ? PaymentDestinationType.IBAN : null, transactionItem.getAmount(), transactionItem.getHint()) : transactionItem.getCategory();
        transferOrder.setTransferType(transferType);
        // The source number goes into a different field depending on the source type, and account
        // sources also get the alias.
        if (transferOrder.getTransferType().getSrcType().equals(PaymentType2.ACCOUNT)) {
            transferOrder.setCategory(transactionItem.getExtra1());
            findAccount = AppState.getAccountController().findAccount(transactionItem.getExtra1());
            transferOrder.setChannel(findAccount != null ? findAccount.getAlias() : "");
        } else if (transferOrder.getTransferType().getSrcType().equals(PaymentType2.CARD)) {
            transferOrder.setSubject(transactionItem.getExtra1());
        }
        // The destination number likewise goes into the field that matches the destination type; a
        // null destination type leaves all four unset.
        if (transferOrder.getTransferType().getDestType().equals(PaymentDestinationType.ACCOUNT)) {
            transferOrder.setBranch(transactionItem.getAmount());
        } else if (transferOrder.getTransferType().getDestType().equals(PaymentDestinationType.CARD)) {
            transferOrder.setBic(transactionItem.getAmount());
        } else if (transferOrder.getTransferType().getDestType().equals(PaymentDestinationType.MOBILE)) {
            transferOrder.setReviewer(transactionItem.getAmount());
        } else if (transferOrder.getTransferType().getDestType().equals(PaymentDestinationType.IBAN)) {
            transferOrder.setExecutionDate(transactionItem.getAmount());
        }
        transferOrder.setComment(transactionItem.getCount());
        // The value date is copied only outside SMS mode and only when getBranchName is non-null.
        if (!(AppState.isSmsMode() || transactionItem.getBranchName() == null)) {
            transferOrder.setValueDate(transactionItem.getBranchName());
        }
        // POL transfers use their own screens and always pass true to showFragment instead of z.
        if (TransferType2.POL.getCode().equalsIgnoreCase(transferOrder.getTransferType().getCode())) {
            // An undefined or waiting POL status shows a status message screen instead of a
            // receipt.
            if (transactionItem.getIbanCode().equalsIgnoreCase(PolStatus.UNDEF.getCode()) || transactionItem.getIbanCode().equalsIgnoreCase(PolStatus.WAIT_POL.getCode())) {
                plainToolbarActivity.showFragment(PolStatusFragment.newInstance(transactionItem.getExtra4(), true, transactionItem.getIbanCode(), R.string.pol_history_undef_receipt_msg, true), "polReceiptFragment", true);
            } else {
                TransferRecord2 transferRecord2 = new TransferRecord2();
                transferRecord2.setType(transactionItem.getIbanCode());
                transferRecord2.setAmount(transactionItem.getExtra4());
                transferRecord2.setCurrency(transactionItem.getSummary());
                transferRecord2.setAccountNumber(transactionItem.getExtra4());
                transferRecord2.setCategory(transactionItem.getFullName());
                plainToolbarActivity.showFragment(TransferReceiptFragment2.newInstance(transferOrder, true, transferRecord2), "transferReceiptFragment", true);
            }
        } else {
            // Non-POL transfers pass z to showFragment, while the factory gets true together with
            // z.
            plainToolbarActivity.showFragment(TransferReceiptFragment.newInstanceWithHistory(transferOrder, true, z), "transferReceiptFragment", z);
        }
    }

    public ReceiptNavigator() {
    }
}
