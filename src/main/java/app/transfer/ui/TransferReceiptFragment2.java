/*
 * Fills and shares the receipt for a transfer, including POL status details, as a ReceiptFragment
 * subclass that supplies the base class's hooks for data, title, status, layouts and button
 * actions. onCreate reads the TransferOrder receipt, the TransferRecord2 inquiry and the history
 * flag. onPostBind then writes the bound views and stores the destination number, type and name
 * that setBankLogo, isNotOwnDestination, the add-to-frequently-used button and getShareText reuse.
 * The inquiry's type decides the POL title, status and extra-status flag, and onPause and onResume
 * keep the host activity's receipt-pending flag in step.
 */
package app.transfer.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.FrequentlyUsedType;
import com.valvirix.mobilebank.model.enums.Language;
import com.valvirix.mobilebank.model.enums.PaymentDestinationType;
import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.model.enums.PolStatus;
import com.valvirix.mobilebank.model.enums.TransferType2;
import com.valvirix.mobilebank.ui.moneyTransfer.MoneyTransferActivity;

import app.config.AppConfig;
import app.model.Account;
import app.model.AccountFilter;
import app.model.CardAccount;
import app.model.Payment;
import app.model.TransferOrder;
import app.model.TransferRecord2;
import app.navigation.BankingFacade;
import app.service.MessageDialogs;
import app.ui.base.ReceiptFragment;
import app.util.AccountNumberUtils;
import app.util.AmountFormatter;
import app.util.AppState;
import app.util.IbanFormatter;

@SuppressWarnings({"PMD.ExcessiveClassLength", "PMD.LawOfDemeter"})
public class TransferReceiptFragment2 extends ReceiptFragment {

    // Inquiry result: its type is compared with PolStatus codes, its category is shown as the
    // rejection reason, its currency in karmozd_value, its branch as the slogan, and its amount
    // seeds the inquiry record. It must be non-null whenever these are read.
    TransferRecord2 polInquiry;
    private TransferOrder receipt;
    // These destination fields are filled in onPostBind and read later by the share text and the
    // add-to-frequently-used click.
    private String destinationName;
    private String destinationNumber;
    private FrequentlyUsedType destinationNumberType;
    // Read from the arguments in onCreate; newInstance always stores false.
    private boolean isFromHistory = false;

    // The Bundle keys here must match the ones onCreate reads.
    private static TransferReceiptFragment2 buildArguments(final TransferOrder receipt,
                                                           final boolean showHeaderBlock,
                                                           final boolean isFromHistory,
                                                           final TransferRecord2 polInq) {
        final TransferReceiptFragment2 fragment = new TransferReceiptFragment2();
        final Bundle arguments = new Bundle();
        arguments.putSerializable("receipt", receipt);
        arguments.putBoolean("showHeaderBlock", showHeaderBlock);
        arguments.putBoolean("isFromHistory", isFromHistory);
        arguments.putSerializable("PolInqui", polInq);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static TransferReceiptFragment2 newInstance(final TransferOrder receipt,
                                                       final boolean showHeaderBlock,
                                                       final TransferRecord2 pol) {
        // POL not from history
        return buildArguments(receipt, showHeaderBlock, false, pol);
    }

    // Each id is looked up and hidden only when present, so a layout lacking either view does not
    // fail.
    private void hideViews(final View rootView, final int layoutId, final int viewId) {
        if (rootView.findViewById(layoutId) != null) {
            rootView.findViewById(layoutId).setVisibility(View.GONE);
        }
        if (rootView.findViewById(viewId) != null) {
            rootView.findViewById(viewId).setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("PMD.LawOfDemeter")
    private void setBankLogo(final ImageView receiptBankLogoId) {
        final String bin = "bin_" + IbanFormatter
                .resolveKey(AccountNumberUtils.buildBinKey(destinationNumber));
        try {
            final Drawable bankLogo = MessageDialogs.getDrawableByName(bin);
            receiptBankLogoId.setImageDrawable(bankLogo);
        } catch (Exception e) {
            receiptBankLogoId.setImageResource(R.drawable.icon_iban_gray);
        }
    }

    // Returns false as soon as the destination matches any payment memo, account number or card
    // account number of the current user, and true only when none match. IR is removed from the
    // destination and from memos first. When the stripped destination contains * or is four
    // characters long, it is compared with the last four characters of each entry; otherwise, and
    // also when that check fails, with the whole entry, ignoring case. Example: destination 1234
    // matches account number 9999001234 by its last four characters.
    private boolean isNotOwnDestination(final String destination) {
        final String destinationNoIr = destination.replaceAll("IR", "");
        for (final Payment payment : AppState.getUserData().getPayments()) {
            final String paymentNoIr = payment.getMemo().replaceAll("IR", "");
            if (((destinationNoIr.contains("*") || destinationNoIr.length() == 4) && paymentNoIr
                    .substring(paymentNoIr.length() - 4).equalsIgnoreCase(destinationNoIr))) {
                return false;
            } else {
                if (paymentNoIr.equalsIgnoreCase(destinationNoIr)) {
                    return false;
                }
            }
        }
        for (final Account account : AppState.getUserData().getAccountHolder().getAccounts()) {
            if (((destinationNoIr.contains("*") || destinationNoIr.length() == 4) && account.getNumber()
                    .substring(account.getNumber().length() - 4).equalsIgnoreCase(destinationNoIr))) {
                return false;
            } else {
                if (account.getNumber().equalsIgnoreCase(destinationNoIr)) {
                    return false;
                }
            }
        }
        for (final CardAccount card : AppState.getUserData().getCardAccounts()) {
            if (((destinationNoIr.contains("*") || destinationNoIr.length() == 4) && card.getAccountNumber()
                    .substring(card.getAccountNumber().length() - 4).equalsIgnoreCase(destinationNoIr))) {
                return false;
            } else {
                if (card.getAccountNumber().equalsIgnoreCase(destinationNoIr)) {
                    return false;
                }
            }
        }

        return true;
    }

    // Opens the document view for a new TransferRecord2 built from the inquiry's amount, with no
    // third argument.
    @Override
    protected void onInquireClicked() {
        BankingFacade.openDocument(this.getActivity(), new TransferRecord2(polInquiry.getAmount()), null);
    }

    // Builds the share message from the receipt argument, read again here, plus the destination
    // fields left by onPostBind and the account holder's IBAN.
    @Override
    protected String getShareText() {
        final TransferOrder receiptForShare = (TransferOrder) this.getArguments()
                .getSerializable("receipt");
        // The signature is formatted as a date and the checksum as a time, separated by three
        // spaces.
        final StringBuilder amountAndReference = new StringBuilder(AmountFormatter
                .formatDate(receiptForShare != null ? receiptForShare.getSignature() : null))
                .append("   ")
                .append(AmountFormatter.formatTime(receiptForShare.getChecksum()));
        // Formatted like the amount in onPostBind: ACCOUNT sources use the currency of an Account
        // built from the category, others use formatAmountWithoutSign.
        String iban = "";
        final PaymentType2 fromPaymentType = receiptForShare.getTransferType().getSrcType();
        if (fromPaymentType.equals(PaymentType2.ACCOUNT)) {
            final Account destinationAccount = new Account(receiptForShare.getCategory());
            iban = AccountNumberUtils
                    .formatAmount(this.getActivity(), destinationAccount.getCurrency2(),
                            receiptForShare.getIban());
        } else {
            iban = AccountNumberUtils
                    .formatAmountWithoutSign(this.getActivity(), receiptForShare.getIban(), true,
                            false);
        }
        // ACCOUNT, CARD and MOBILE destinations each get their own formatter; any other type is
        // masked when 24 or 26 characters long and used unchanged otherwise. destinationNumber is
        // assigned only in onPostBind, so the view must have been bound before sharing.
        final String paymentDestination;
        // The destination type is read from the field set in onCreate, while the other values come from
        // the re-read argument; both come from the same "receipt" key.
        if (receipt.getTransferType().getDestType().equals(PaymentDestinationType.ACCOUNT)) {
            paymentDestination = AmountFormatter
                    .formatAccountNumber(destinationNumber);
        } else if (receipt.getTransferType().getDestType().equals(PaymentDestinationType.CARD)) {
            paymentDestination = AmountFormatter
                    .formatCardNumber(destinationNumber);
        } else if (receipt.getTransferType().getDestType().equals(PaymentDestinationType.MOBILE)) {
            paymentDestination = AmountFormatter
                    .formatMobile(destinationNumber);
        } else if (destinationNumber.length() == 24 || destinationNumber.length() == 26) {
            // mask everything except the last four characters
            String stars;
            // Example: a 26-character destination in English becomes nineteen stars followed by
            // its last four characters; in other languages the four characters come first and the
            // stars follow.
            if (AppState.getLanguage().equals(Language.EN)) {
                stars = "*******************";
                paymentDestination = stars
                        + destinationNumber.substring(destinationNumber.length() - 4);
            } else {
                paymentDestination = destinationNumber
                        .substring(destinationNumber.length() - 4)
                        + "*******************";
            }
        } else {
            paymentDestination = destinationNumber;
        }

        // ACCOUNT sources show the formatted category and CARD sources the formatted subject; any
        // other source leaves this empty.
        String senderIdentifier = "";

        if (receiptForShare.getTransferType().getSrcType().equals(PaymentType2.ACCOUNT)) {
            senderIdentifier = AmountFormatter
                    .formatAccountNumber(receiptForShare.getCategory());
        } else {
            if (receiptForShare.getTransferType().getSrcType().equals(PaymentType2.CARD)) {
                senderIdentifier = AmountFormatter
                        .formatCardNumber(receiptForShare.getSubject());
            }
        }

        // Stays empty unless an account holder exists and has a non-empty IBAN.
        String selectedNumber = "";
        if (AppState.getUserData().getAccountHolder() != null) {
            if (!TextUtils.isEmpty(AppState.getUserData().getAccountHolder().getIban())) {
                selectedNumber = AppState.getUserData().getAccountHolder().getIban();
            }
        }

        // Nine arguments whose order must match the placeholders of
        // money_transfer_receipt_sharing_message.
        return getString(R.string.money_transfer_receipt_sharing_message,
                getString(receiptForShare.getTransferType().getSrcType().getName()),
                senderIdentifier, selectedNumber,
                getString(receiptForShare.getTransferType().getDestType().getName()),
                paymentDestination, receiptForShare.getComment(), iban,
                amountAndReference.toString(), receiptForShare.getPurpose());
    }

    // Summary for the base receipt: label from the purpose, code from the signature, kind from the
    // source type, and inactive for POL transfers. CARD kinds take the subject as category;
    // ACCOUNT kinds take the category or, when it is null, the channel; other kinds get no
    // category. The name is always blank.
    @Override
    protected AccountFilter getReceiptData() {
        final AccountFilter data = new AccountFilter();
        data.setLabel(receipt.getPurpose());
        if (receipt.getTransferType().equals(TransferType2.POL)){
            data.setActive(false);
        }
        data.setName("");
        data.setCode(receipt.getSignature());
        data.setKind(receipt.getTransferType().getSrcType());
        if (data.getKind().equals(PaymentType2.CARD)) {
            data.setCategory(receipt.getSubject());
        } else if (data.getKind().equals(PaymentType2.ACCOUNT)) {
            data.setCategory(
                    receipt.getCategory() != null ? receipt.getCategory() : receipt.getChannel());
        } else {
            return data;
        }
        return data;
    }

    @Override
    protected int getMiddleSectionLayoutRes() {
        return R.layout.layout_transfer_receipt_middle_section;
    }

    // Copies the arguments into fields; the hooks below read receipt and polInquiry, so this must
    // run before any of them.
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.receipt = (TransferOrder) this.getArguments().getSerializable("receipt");
        this.polInquiry = (TransferRecord2) this.getArguments().getSerializable("PolInqui");
        this.isFromHistory = this.getArguments().getBoolean("isFromHistory", false);
    }

    // Maps the inquiry type to a PolStatus through getPOLStatusByCode.
    @Override
    protected PolStatus getStatus() {
        return PolStatus.getPOLStatusByCode(polInquiry.getType());
    }

    // For POL transfers the title follows the inquiry type, matched case-insensitively against the
    // ACCP, RJCT, WAIT_POL and UNDEF codes; for example, a type equal to the RJCT code gives
    // receipt_title_pol_rjct. Non-POL transfers and unmatched types get the transfer-successful
    // title.
    @Override
    public int getTitleRes() {
        if (receipt.getTransferType().equals(TransferType2.POL)) {
            if(PolStatus.ACCP.getCode().equalsIgnoreCase(polInquiry.getType())){
                return R.string.receipt_title_pol_accp;
            } else if (PolStatus.RJCT.getCode().equalsIgnoreCase(polInquiry.getType())){
                return R.string.receipt_title_pol_rjct;
            } else if (PolStatus.WAIT_POL.getCode().equalsIgnoreCase(polInquiry.getType())){
                return R.string.receipt_title_pol_wait_pol;
            } else if (PolStatus.UNDEF.getCode().equalsIgnoreCase(polInquiry.getType())){
                return R.string.receipt_title_pol_undef;
            }
        }
        return R.string.receipt_title_transfer_successful;
    }

    @Override
    protected int getTopSectionLayoutRes() {
        return super.getTopSectionLayoutRes();
    }

    // No header block for this receipt.
    @Override
    protected boolean hasHeader() {
        return false;
    }

    // Runs after the base binding and writes every receipt field; it does nothing when the
    // fragment has no view. Order matters: destinationNumber is set before setBankLogo, the
    // bank-name lookup and isNotOwnDestination use it.
    @Override
    @SuppressWarnings({"PMD.NPathComplexity", "PMD.ExcessiveMethodLength"})
    protected void onPostBind() {
        super.onPostBind();
        final View rootView = super.getView();
        if (rootView != null) {
            final TextView transferAmount = rootView
                    .findViewById(R.id.receipt_transfer_amount);
            String paymentAmount;
            // Same currency rule as getShareText: ACCOUNT sources use the Account built from the
            // category.
            if (receipt.getTransferType().getSrcType().equals(PaymentType2.ACCOUNT)) {
                final Account destinationAccount = new Account(receipt.getCategory());
                paymentAmount = AccountNumberUtils
                        .formatAmount(this.getActivity(), destinationAccount.getCurrency2(),
                                receipt.getIban());
            } else {
                paymentAmount = AccountNumberUtils
                        .formatAmountWithoutSign(this.getActivity(), receipt.getIban(), true,
                                false);
            }
            transferAmount.setText(paymentAmount);
            final ImageView receiptBankLogoId = rootView
                    .findViewById(R.id.receipt_dest_type_img);

            final TextView transferTo = rootView
                    .findViewById(R.id.receipt_payment_dest_no);
            // The destination shown and stored comes from the receipt's execution date field, and
            // its type is always IBAN for the frequently-used entry.
            destinationNumber = receipt.getExecutionDate();
            destinationNumberType = FrequentlyUsedType.IBAN;
            transferTo.setText(destinationNumber);
            setBankLogo(receiptBankLogoId);
            // reset padding
            final RelativeLayout receiptPayDestNoLayout = rootView
                    .findViewById(R.id.receipt_payment_dest_no_layout);
            receiptPayDestNoLayout.setPadding(0, 0, 0, 0);

            // The first three characters of the bin key plus .title, for example abc.title, are
            // resolved to a bank name; the bin key must be at least three characters long or
            // substring throws.
            final String bankKey = AccountNumberUtils.buildBinKey(destinationNumber).substring(0, 3) + ".title";
            final String bankName = IbanFormatter.resolveKey(bankKey);
            final TextView receiptPaymentDestinationName = rootView.findViewById(R.id.receipt_payment_destination_name);

            destinationName = receipt.getComment();
            // The bank name is appended only for history receipts with a non-empty name, for
            // example Name becomes Name - Bank.
            if (!bankName.equals("") && isFromHistory) {
                destinationName = destinationName.concat(" - ").concat(bankName);
            }

            receiptPaymentDestinationName.setText(destinationName);

            final TextView receiptTransferTransferCode = rootView.findViewById(R.id.receipt_transfer_to_mobile_transfer_code);
            final TextView receiptTransferTransferCodeLabel = rootView.findViewById(R.id.transfer_receipt_transfer_code_label);
            final TextView receiptTransferClaimId = rootView.findViewById(R.id.receipt_transfer_to_mobile_claim_id);
            final TextView receiptTransferClaimIdLabel = rootView.findViewById(R.id.transfer_receipt_claim_id_label);
            final TextView rejectionReason = rootView.findViewById(R.id.rejection_reason_value);
            // The rows for this value are hidden near the end of the method when the category is
            // null or empty.
            rejectionReason.setText(polInquiry.getCategory());

            final TextView karmozd = rootView.findViewById(R.id.karmozd_value);
            karmozd.setText(AccountNumberUtils.formatAmountWithoutSign(this.getActivity(), polInquiry.getCurrency(), true,
                    false));

            // The transfer code and claim id rows never show on this receipt.
            receiptTransferTransferCodeLabel.setVisibility(View.GONE);
            receiptTransferTransferCode.setVisibility(View.GONE);
            receiptTransferClaimIdLabel.setVisibility(View.GONE);
            receiptTransferClaimId.setVisibility(View.GONE);

            final Button addToFrequentlyUsedItems = rootView
                    .findViewById(R.id.btnAddFrequentlyUsedItem);

            // The button appears only when the destination is not one of the user's own; the click
            // reads the destination fields when it fires, not when the listener is set.
            if (isNotOwnDestination(destinationNumber)) {
                addToFrequentlyUsedItems.setVisibility(View.VISIBLE);
                addToFrequentlyUsedItems.setText(Html.fromHtml(getString(R.string.add_to_frequently_add_items)));
                addToFrequentlyUsedItems.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        addToFrequentlyUsed(destinationName, destinationNumber, destinationNumberType);
                    }
                });
            } else {
                addToFrequentlyUsedItems.setVisibility(View.GONE);
            }
            if (receipt.getTransferType() != null) {
                final TextView transferType = rootView.findViewById(R.id.receipt_transfer_type);
                // A result of -1 means there is no description resource, so the text falls back to
                // the money-transfer title, a space and the type's name.
                int transferTypeDesc = TransferType2.getTransferTypeDesc(receipt.getTransferType());
                transferType.setText(transferTypeDesc != -1 ? getString(transferTypeDesc) : getString(R.string.navigation_title_money_transfer).concat(" ").concat(getString(receipt.getTransferType().getName())));
            } else {
                hideViews(rootView, R.id.transfer_type_receipt_label, R.id.receipt_transfer_type);
            }

            // hide extended memo and payment ID when both are empty
            if ((receipt.getDisplayText() != null && !receipt.getDisplayText().isEmpty()
                    && !"-".equalsIgnoreCase(receipt.getDisplayText()))
                    || (receipt.getSenderIban() != null && !receipt.getSenderIban()
                    .isEmpty())) {
                if (receipt.getDisplayText() != null) {
                    final TextView extendedMemo = rootView.findViewById(R.id.paymentId_settlementId_description_id);
                    extendedMemo.setText(receipt.getDisplayText());
                }
                // Display text and sender IBAN share one value view; when both are present, the
                // sender IBAN, written second, is what shows, and the label switches to the bill
                // payment id hint. A display text of - alone counts as empty for the outer check.
                if (receipt.getSenderIban() != null && !receipt.getSenderIban().isEmpty()) {
                    final TextView extendedSenderIban = rootView.findViewById(R.id.paymentId_settlementId_description_id);
                    extendedSenderIban.setText(receipt.getSenderIban());
                    final TextView extendedSenderIBANLabel = rootView.findViewById(R.id.paymentId_settlementId_description_label);
                    extendedSenderIBANLabel.setText(getString(R.string.bill_payment_id_hint));
                }
            } else {
                hideViews(rootView, R.id.paymentId_settlementId_description_label, R.id.paymentId_settlementId_description_id);
            }

            // The recipient name fills payment_babat_id; both row views hide when it is null or
            // empty.
            if (!(receipt.getRecipientName() == null) && !"".equalsIgnoreCase(receipt.getRecipientName())) {
                final TextView recipientName = rootView.findViewById(R.id.payment_babat_id);
                recipientName.setText(receipt.getRecipientName());
            } else {
                hideViews(rootView, R.id.payment_babat_label, R.id.payment_babat_id);
            }

            // When the bank logo is enabled, the slogan shows the inquiry's branch or hides if
            // that is empty; when disabled, the whole logo view hides.
            if (AppConfig.isBankLogoVisible()) {
                if (polInquiry.getBranch() != null && !polInquiry.getBranch()
                        .isEmpty()) {
                    final TextView receiptSlogan = rootView
                            .findViewById(R.id.transfer_receipt_slogan);
                    receiptSlogan.setText(polInquiry.getBranch());
                } else {
                    rootView.findViewById(R.id.transfer_receipt_slogan)
                            .setVisibility(View.GONE);
                }
            } else {
                rootView.findViewById(R.id.receipt_bank_logo_id).setVisibility(View.GONE);
            }
            // The batch id row shows the value date and appears only when it is non-null.
            if (receipt.getValueDate() != null) {
                rootView.findViewById(R.id.transfer_receipt_batch_id_label)
                        .setVisibility(View.VISIBLE);
                final TextView batchId = rootView
                        .findViewById(R.id.receipt_transfer_batch_id);
                batchId.setVisibility(View.VISIBLE);
                batchId.setText(receipt.getValueDate());
            } else {
                rootView.findViewById(R.id.transfer_receipt_batch_id_label)
                        .setVisibility(View.GONE);
                rootView.findViewById(R.id.receipt_transfer_batch_id)
                        .setVisibility(View.GONE);
            }
            // Hides the rejection reason rows when the inquiry has no category.
            if(polInquiry.getCategory() == null || polInquiry.getCategory().isEmpty()){
                rootView.findViewById(R.id.rejection_reason).setVisibility(View.GONE);
                rootView.findViewById(R.id.rejection_reason_value).setVisibility(View.GONE);
            }

        }

    }

    // True for POL transfers whose inquiry type is RJCT, WAIT_POL or UNDEF; false for ACCP,
    // unmatched types and every non-POL transfer.
    @Override
    protected boolean showExtraStatus() {

        if (receipt.getTransferType().equals(TransferType2.POL)) {

            if(PolStatus.ACCP.getCode().equalsIgnoreCase(polInquiry.getType())){
            //accp
                return false;
            } else if (PolStatus.RJCT.getCode().equalsIgnoreCase(polInquiry.getType())){
            //rjct
                return true;
            } else if (PolStatus.WAIT_POL.getCode().equalsIgnoreCase(polInquiry.getType())){
            //WAIT_POL
                return true;
            } else if (PolStatus.UNDEF.getCode().equalsIgnoreCase(polInquiry.getType())){
            //undefined
                return true;
            }
        }
        return false;
    }

    // History receipts just pop the back stack; others leave through the base class's onDone.
    @Override
    protected void onDone() {
        if (isFromHistory) {
            this.getFragmentManager().popBackStack();
        } else {
            super.onDone();
        }
    }

    // Always reports a POL receipt to the base class.
    @Override
    protected boolean isPolReceipt() {
        return true;
    }

    @Override
    public void onPause() {
        // Clears the host activity's pending-receipt flag while this fragment is in one state and
        // sets it again in onResume, so the two must stay paired.
        super.onPause();
        if (this.getActivity() instanceof MoneyTransferActivity) {
            ((MoneyTransferActivity) this.getActivity()).setReceiptPending(false);
        }

    }

    // Sets the flag that onPause clears; only MoneyTransferActivity hosts are affected.
    @Override
    public void onResume() {
        super.onResume();
        if (this.getActivity() instanceof MoneyTransferActivity) {
            ((MoneyTransferActivity) this.getActivity()).setReceiptPending(true);
        }
    }

}
