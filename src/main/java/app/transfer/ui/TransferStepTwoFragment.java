/*
 * Runs the second step of a money transfer: it reads the step-one TransferOrder from the fragment
 * arguments, shows the source, destination and value on screen, and embeds a PinDetailFragment
 * that collects credentials. onCreateView creates a fresh transferRequest and calls initViews,
 * whose order matters: views are bound before bindStepOneResponse writes into them, and that
 * method sets the transfer type that addPinFragment, setupMobileAccounts and initBabatSection
 * read. On confirm, the PIN fragment data, spinner choices and arguments are copied into
 * transferRequest, which is then passed to step three. The OTP request from the child fragment
 * starts a countdown, and onResend cancels it.
 */
package app.transfer.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;


import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.HarimOtpService;
import com.valvirix.mobilebank.model.enums.TransferChannel;
import com.valvirix.mobilebank.model.enums.PaymentDestinationType;
import com.valvirix.mobilebank.model.enums.TransferType2;
import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.rest.model.response.TransferDescriptionResponse;
import com.valvirix.mobilebank.ui.moneyTransfer.MoneyTransferActivity;
import com.valvirix.mobilebank.ui.widget.OneTimePressButton;

import java.util.ArrayList;

import events.ErrorEvent;

import app.model.ActivationInfo;
import app.model.Account;
import app.model.AccountStore;
import app.model.CardAccount;
import app.model.TransferOrder;
import app.pin.PinDetailFragment;
import app.config.AppConfig;
import app.util.AppState;
import app.util.AccountNumberUtils;
import app.util.IbanFormatter;
import app.util.AmountFormatter;
import app.util.PrefsStore;
import app.navigation.BankingFacade;
import app.service.MessageDialogs;
import app.service.PinValidator;
import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import org.bouncycastle.crypto.CryptoException;
import app.error2.ServiceException;
import androidx.fragment.app.FragmentTransaction;
import de.greenrobot.event.EventBus;

public class TransferStepTwoFragment extends BaseFragment implements PinDetailFragment.OtpRequestListener,
        BaseActivity.ResendListener {

    /**
     * Assigned only in requestHarimOtp; onResend cancels it, so a resend relies on an OTP request
     * having run first.
     */
    CountDownTimer otpTimer;
    /**
     * Taken from AppState in onCreateView; used to look up the source account by channel and the
     * source card by subject.
     */
    private AccountStore sourceRepository;
    /**
     * Deserialized from the arguments in initDestinationViews and again in bindStepOneResponse;
     * showCardDestination and showIbanDestination append bank text to its comment field.
     */
    private TransferOrder stepOneResponse;
    /**
     * Result of the lookup by channel name, which can be null; showAccountSource and
     * fillSettlementFields fall back when it is missing.
     */
    private Account sourceAccount;
    /**
     * A new instance is built on each onCreateView, filled from step-one data and later from the
     * PIN fragment, then handed to step three.
     */
    private TransferOrder transferRequest;
    private TextView amountText;
    private ImageView sourceImage;
    private TextView destContactText;
    private TextView destNumberText;
    private TextView sourceNumberText;
    private ImageView destImage;
    private TextView sourceTypeText;
    /**
     * Shown only for a MOBILE destination; otherwise it is hidden and never given an adapter.
     */
    private Spinner mobileAccountSpinner;
    private Spinner babatSpinner;
    private TextView babatDescText;
    /**
     * Stays null unless the destination is MOBILE and step one returned at least one attachment.
     */
    private MaskedAccountAdapter accountAdapter;
    private TransferDescriptionAdapter babatAdapter;
    /**
     * Set to true in addPinFragment from the argument flag; it also decides whether the
     * payment-request mobile number overrides the reviewer.
     */
    private boolean fromPaymentRequest = false;

    /**
     * Optional strings are stored only when non-empty, so an empty value reads back as absent
     * (null from getString). For example, an empty settlement id with a mobile number set still
     * marks the fragment as coming from a payment request.
     */
    private static TransferStepTwoFragment createFragment(TransferOrder response,
                                                          String paymentRequestSettlementId,
                                                          String paymentRequestMobileNumber,
                                                          String paymentRequestBabatCode,
                                                          String paymentRequestBabatDesc,
                                                          TransferChannel transferChannel) {
        TransferStepTwoFragment fragment = new TransferStepTwoFragment();

        Bundle args = new Bundle();

        args.putSerializable("transferStepOneResponse", response);
        if (!TextUtils.isEmpty(paymentRequestSettlementId)) {
            args.putSerializable("paymentRequestSettlementId", paymentRequestSettlementId);
        }
        if (!TextUtils.isEmpty(paymentRequestBabatCode)) {
            args.putSerializable("paymentRequestBabatCode", paymentRequestBabatCode);
        }
        if (!TextUtils.isEmpty(paymentRequestBabatDesc)) {
            args.putSerializable("paymentRequestBabatDesc", paymentRequestBabatDesc);
        }
        if (!TextUtils.isEmpty(paymentRequestMobileNumber)) {
            args.putSerializable("paymentRequestMobileNumber", paymentRequestMobileNumber);
        }
        // The payment-request flag depends only on the settlement id or the mobile number; babat
        // code and description alone do not set it.
        if (!TextUtils.isEmpty(paymentRequestSettlementId) || !TextUtils.isEmpty(paymentRequestMobileNumber)) {
            args.putBoolean("isFromPaymentRequestService", true);
        }

        // A null channel is stored as MANUAL, so every fragment built here carries a channel type
        // for bindStepOneResponse.
        if (transferChannel != null) {
            args.putSerializable("transferChannelType", transferChannel);
        } else {
            args.putSerializable("transferChannelType", TransferChannel.MANUAL);

        }

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public entry point; it passes all arguments unchanged to createFragment.
     */
    public static TransferStepTwoFragment newInstance(TransferOrder response,
                                                      String paymentRequestSettlementId,
                                                      String paymentRequestMobileNumber,
                                                      String paymentRequestBabatCode,
                                                      String paymentRequestBabatDesc,
                                                      TransferChannel transferChannel) {
        return createFragment(response, paymentRequestSettlementId, paymentRequestMobileNumber,
                paymentRequestBabatCode, paymentRequestBabatDesc, transferChannel);
    }

    /**
     * The received OTP text is appended to whichever field currently has focus in the embedded PIN
     * fragment.
     */
    @Override
    public void onSuccessResult(String otp) {
        super.onSuccessResult(otp);
        getPinDetailFragment().appendToFocusedField(otp);
    }

    /**
     * In SMS mode the subject is used with every '*' removed. Otherwise the subject is first
     * checked as a card number by PinValidator, which may throw, and is then used as is. After
     * that the countdown is started, and terms are opened with an ActivationInfo built from that
     * number, the IBAN field, the transfer transaction type and the BIC.
     */
    private void requestHarimOtp() {
        try {
            ActivationInfo activationInfo;
            String mobileNumber;
            if (AppState.isSmsMode()) {
                mobileNumber  = stepOneResponse.getSubject().replace("*","");
            } else {
                PinValidator.validateCardNumber(
                        stepOneResponse.getSubject(), false, true);
                mobileNumber = stepOneResponse.getSubject();
            }
            otpTimer = MessageDialogs.startOtpCountdown((ProgressBar)getActivity().findViewById(R.id.progress_circle));
            activationInfo = new ActivationInfo(mobileNumber,
                    stepOneResponse.getIban(), HarimOtpService.HARIM_OTP_TRANSFER.getTransactionType1(), stepOneResponse.getBic());
            BankingFacade.openTerms(getActivity(), activationInfo);
        } catch (ServiceException e) {
            ((OneTimePressButton) getActivity().findViewById(R.id.call_harim_btn))
                    .reset();
            e.printStackTrace();
            showErrorRes(R.string.harim_params);
        }
    }

    /**
     * Finds the child by the tag used in addPinFragment; because commit is asynchronous, the child
     * may not be found until that transaction has run.
     */
    private PinDetailFragment getPinDetailFragment() {
        return (PinDetailFragment) findChildFragment("pinDetailFragmentTag");
    }

    private void initAmountView(View rootView) {
        amountText = (TextView) rootView.findViewById(R.id.payment_amount);
    }

    /**
     * The section is used only when babat is enabled and the transfer type code is not
     * card-to-card, compared ignoring case. A prefilled description or code from a payment request
     * fills the controls and locks them.
     */
    private void initBabatSection(View root) {

        if (AppConfig.isBabatEnabled()
                && !stepOneResponse.getTransferType().getCode().equalsIgnoreCase(TransferType2.CARD_TO_CARD.getCode())) {
            babatSpinner = (Spinner) root.findViewById(R.id.babat_list);
            babatDescText = (TextView) root.findViewById(R.id.babat_desc);
            setupBabatAdapter(root);

            String paymentRequestBabatCode = getArguments().getString("paymentRequestBabatCode");
            String paymentRequestBabatDesc = getArguments().getString("paymentRequestBabatDesc");

            if (paymentRequestBabatDesc != null && !paymentRequestBabatDesc.isEmpty()) {

                babatDescText.setText(paymentRequestBabatDesc);
                babatDescText.setEnabled(false);
            }
            if (paymentRequestBabatCode != null && !paymentRequestBabatCode.isEmpty()) {

                // The counter is incremented before each comparison, so the selected position is
                // the list index plus one. This matches the placeholder that setupBabatAdapter
                // puts at position 0 in non-SMS mode. Example: a match on the first description
                // gives setSelection(1).
                int iterator = 0;
                for (TransferDescriptionResponse item : AppState.getAccountController().getTransferDescriptions() != null
                        ? AppState.getAccountController().getTransferDescriptions()
                        : new ArrayList<TransferDescriptionResponse>()) {
                    iterator++;
                    if (item.getCode().equalsIgnoreCase(paymentRequestBabatCode)) {
                        // The matched code is kept in recipientName; collectPinFragmentData keeps
                        // it only for the QR channel.
                        transferRequest.setRecipientName(item.getCode());
                        babatSpinner.setSelection(iterator);
                        break;
                    }
                }

                // The spinner is locked whenever a code was supplied, even if no description
                // matched it.
                babatSpinner.setEnabled(false);
            }
        } else {
            // When the section is hidden, babatSpinner and babatDescText stay null; the later
            // reads are guarded by the same conditions.
            root.findViewById(R.id.babat_layout).setVisibility(View.GONE);
        }

    }

    /**
     * In SMS mode the adapter is built from the activity alone. Otherwise a non-empty description
     * list is needed: a placeholder with an empty code and the select_babat label goes first, then
     * the descriptions. With a null or empty list no adapter is set, so getSelectedItem returns
     * null, and collectPinFragmentData checks for that.
     */
    private void setupBabatAdapter(View root) {
        if (AppState.isSmsMode()) {
            babatAdapter = new TransferDescriptionAdapter(getActivity());
            babatSpinner.setAdapter(babatAdapter);
        } else {
            if (AppState.getAccountController().getTransferDescriptions() == null
                    || AppState.getAccountController().getTransferDescriptions().size() <= 0) {
            } else {
                ArrayList<TransferDescriptionResponse> babatList = new ArrayList<>();
                babatList.add(new TransferDescriptionResponse("", getString(R.string.select_babat)));
                babatList.addAll(AppState.getAccountController().getTransferDescriptions());
                babatAdapter = new TransferDescriptionAdapter(getActivity(), babatList);
                babatSpinner.setAdapter(babatAdapter);
            }
        }
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_transfer_step_two;
    }

    private void setupButtons(View rootView) {
        Button confirmButton = (Button) rootView.findViewById(R.id.confirmButton);
        Button cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        // The steps run in order, and any exception stops the chain before step three opens.
        // Validation and collection errors show their string resource. A CryptoException from
        // saving the card number is logged and posted as an ErrorEvent on the EventBus.
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    submitPinData();
                    rememberCardNumber();
                    BankingFacade.openStepThree(getActivity(), transferRequest);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                } catch (CryptoException e) {
                    Log.e("CryptoException", e.getMessage(), e);
                    e.printStackTrace();
                    EventBus.getDefault().post(new ErrorEvent(e.getMessage()));
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Cancel ends the whole host activity, not just this step.
                getActivity().finish();

            }
        });
    }

    /**
     * With more than one attachment, a select_account placeholder takes position 0. Exactly one
     * attachment is shown alone, and none leaves accountAdapter null. Example: three attachments
     * give four items, with the placeholder at 0.
     */
    private void setupAccountAdapter(View rootView) {
        if (stepOneResponse.getAttachments().size() > 1) {
            ArrayList<String> accountItems = new ArrayList<>();
            accountItems.add(getString(R.string.select_account));
            accountItems.addAll(stepOneResponse.getAttachments());
            accountAdapter = new MaskedAccountAdapter(getActivity(),
                    accountItems);
            mobileAccountSpinner.setAdapter(accountAdapter);
        } else if (stepOneResponse.getAttachments().size() > 0) {
            accountAdapter = new MaskedAccountAdapter(getActivity(),
                    stepOneResponse.getAttachments());
            mobileAccountSpinner.setAdapter(accountAdapter);
        }
    }

    /**
     * The spinner reference is always bound, but it gets content only for a MOBILE destination.
     */
    private void setupMobileAccounts(View rootView) {
        mobileAccountSpinner = (Spinner) rootView
                .findViewById(R.id.mobile_accs);
        if (stepOneResponse.getTransferType().getDestType()
                .equals(PaymentDestinationType.MOBILE)) {
            setupAccountAdapter(rootView);
        } else {
            mobileAccountSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Source and destination stubs are inflated and the amount view is bound before binding writes
     * into them. Binding must come before addPinFragment, which reads transferRequest's transfer
     * type and the shown destination number. The mobile and babat sections come last because they
     * read a transfer type that binding may have filled in from the activity.
     */
    private void initViews(View rootView) throws ServiceException {
        initSourceViews(rootView);
        initDestinationViews(rootView);
        initAmountView(rootView);
        setupButtons(rootView);
        bindStepOneResponse(getArguments());
        addPinFragment(rootView);
        setupMobileAccounts(rootView);
        initBabatSection(rootView);
    }

    /**
     * Inflating the stub adds its layout to the tree, so the destination views can only be found
     * after this call.
     */
    private void initDestinationViews(View rootView) {
        stepOneResponse = (TransferOrder) getArguments().getSerializable(
                "transferStepOneResponse");
        ((ViewStub) rootView.findViewById(R.id.payment_detail_dest_stub))
                .inflate();
        destContactText = (TextView) rootView
                .findViewById(R.id.payment_dest_contact);
        destNumberText = (TextView) rootView
                .findViewById(R.id.payment_dest_number);
        destImage = (ImageView) rootView.findViewById(R.id.payment_dest_image);
    }

    private void initSourceViews(View rootView) {
        ((ViewStub) rootView.findViewById(R.id.payment_detail_source_stub))
                .inflate();
        sourceNumberText = (TextView) rootView
                .findViewById(R.id.payment_source_number);
        sourceImage = (ImageView) rootView
                .findViewById(R.id.payment_source_image);
        sourceTypeText = (TextView) rootView
                .findViewById(R.id.payment_source_type);
    }

    /**
     * needCompleteDest is true only for CARD_TO_CARD when the displayed destination number, with
     * dashes removed, passes isValidCardDest. A settlement id is passed only for payment-request
     * fragments. This fragment registers as both the child's OTP listener and the activity's
     * resend listener.
     */
    private void addPinFragment(View rootView) throws ServiceException {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        boolean needCompleteDest = transferRequest.getTransferType()
                .equals(TransferType2.CARD_TO_CARD) ? PaymentDestValidator.isValidCardDest(destNumberText.getText().toString().replaceAll("-", ""))
                : false;

        Bundle bundle = getArguments();
        String settlementId = null;
        if (bundle.getBoolean("isFromPaymentRequestService",
                false)) {
            fromPaymentRequest = true;
            settlementId = bundle
                    .getString("paymentRequestSettlementId");
        }

        PinDetailFragment fragment = PinDetailFragment
                .newTransferInstance(transferRequest.getTransferType()
                                .getSrcType(), true, needCompleteDest,
                        transferRequest.getTransferType(),
                        fromPaymentRequest, settlementId, stepOneResponse.isUrgent(),
                        stepOneResponse.getBeneficiaries(), stepOneResponse.getPaymentType());
        ft.add(R.id.payment_pin_detail_fragment, fragment, "pinDetailFragmentTag");
        fragment.setOtpListener(this);
        ((BaseActivity) getActivity()).setResendListener(this);
        ft.commit();
    }

    /**
     * With no step-one response, the description is cleared; the steps after that use the response
     * directly.
     */
    private void bindStepOneResponse(Bundle bundle) {
        stepOneResponse = (TransferOrder) bundle
                .getSerializable("transferStepOneResponse");
        if (stepOneResponse != null) {
            transferRequest.setDescription(stepOneResponse.getDescription());
        } else {
            transferRequest.setDescription(null);
        }

        // The channel type from the arguments is stored in the request's status field, which
        // collectPinFragmentData later compares with QR.
        if (bundle.getSerializable("transferChannelType") != null) {
            transferRequest
                    .setStatus((TransferChannel) getArguments()
                            .getSerializable(
                                    "transferChannelType"));
        }

        // A missing transfer type is taken from the host MoneyTransferActivity and written to both
        // objects, so later reads of either see a value.
        if (stepOneResponse.getTransferType() == null) {
            stepOneResponse.setTransferType(((MoneyTransferActivity) getActivity())
                    .getTransferType());
            transferRequest.setTransferType(((MoneyTransferActivity) getActivity())
                    .getTransferType());
        } else {
            transferRequest.setTransferType(stepOneResponse.getTransferType());
        }

        transferRequest.setIban(stepOneResponse.getIban());

        // sourceAccount is looked up here so that fillSettlementFields, called further down, can
        // fall back to its number.
        sourceAccount = sourceRepository.findBranchByName(stepOneResponse
                .getChannel());
        // For an ACCOUNT source the value is formatted with the source account's currency, so a
        // matching account must exist; other sources are formatted without a sign.
        if (stepOneResponse.getTransferType().getSrcType()
                .equals(PaymentType2.ACCOUNT)) {
            amountText.setText(AccountNumberUtils.formatAmountWithDecimals(
                    getActivity(), sourceAccount.getCurrency2(),
                    stepOneResponse.getIban()));
        } else {
            amountText.setText(AccountNumberUtils
                    .formatAmountWithoutSign(getActivity(),
                            stepOneResponse.getIban(), true, false));
        }

        if (transferRequest.getTransferType().getSrcType()
                .equals(PaymentType2.ACCOUNT)) {
            showAccountSource();
        } else if (transferRequest.getTransferType().getSrcType()
                .equals(PaymentType2.CARD)) {
            showCardSource();
        }
        // Card and IBAN destinations append bank text to the step-one comment, so they must run
        // before the contact text is set from that comment.
        if (transferRequest.getTransferType().getDestType()
                .equals(PaymentDestinationType.ACCOUNT)) {
            showAccountDestination();
        } else if (transferRequest.getTransferType().getDestType()
                .equals(PaymentDestinationType.CARD)) {
            showCardDestination();
        } else if (transferRequest.getTransferType().getDestType()
                .equals(PaymentDestinationType.IBAN)) {
            showIbanDestination();
        } else if (transferRequest.getTransferType().getDestType()
                .equals(PaymentDestinationType.MOBILE)) {
            showMobileDestination();
        }
        destContactText.setText(stepOneResponse.getComment());
        fillSettlementFields();
        fillRequestFields();
        // A memo is copied only for card-to-card transfers.
        if (transferRequest.getTransferType().equals(TransferType2.CARD_TO_CARD)) {
            transferRequest.setMemo(stepOneResponse.getMemo());
        }
    }

    /**
     * Credentials are copied according to the PIN fragment's payment type. For a card, the card
     * PIN, CVV2 and expiry go into the rejectReason, amount and taxAmount fields. For an account,
     * the account PIN goes into signer. Then the payment type is copied if the feature is on and
     * SMS mode is off; otherwise, for urgent transfers, the selected auth type goes into sender.
     */
    private void collectPinFragmentData(PinDetailFragment pinDetailFragment) {
        PaymentType2 paymentType = pinDetailFragment.getPaymentType();
        if (paymentType.equals(PaymentType2.CARD)) {
            transferRequest.setRejectReason(pinDetailFragment.getCardPin2());
            transferRequest.setAmount(pinDetailFragment.getCvv2());
            transferRequest.setTaxAmount(pinDetailFragment
                    .getExpireDate());
        } else if (paymentType.equals(PaymentType2.ACCOUNT)) {
            transferRequest.setSigner(pinDetailFragment
                    .getAccountPin());
            Log.i("ffpass", "pass2 set");

            if (AppConfig.isPaymentTypeEnabled() && !AppState.isSmsMode()) {
                transferRequest.setPaymentType(stepOneResponse.getPaymentType());
            } else if (stepOneResponse.isUrgent()) {
                transferRequest.setSender(pinDetailFragment
                        .getSelectedAuthType());
            }

        }

        // For ACCOUNT_TO_MOBILE, position 0 means no choice only when a placeholder exists (count
        // above 1). Example: a single attachment gives a count of 1, so the item at position 0 is
        // used. accountAdapter must be non-null here.
        if (transferRequest.getTransferType().equals(TransferType2.ACCOUNT_TO_MOBILE)) {
            if (accountAdapter.getCount() > 1
                    && mobileAccountSpinner.getSelectedItemPosition() == 0) {
                transferRequest.setBranch("");
            } else {
                transferRequest.setBranch(accountAdapter
                        .getItem(mobileAccountSpinner.getSelectedItemPosition()));
            }
        }
        // PAYA transfers send the payment id in displayText; all other types send the settlement
        // id.
        if (transferRequest.getTransferType().equals(TransferType2.PAYA)) {
            transferRequest.setDisplayText(pinDetailFragment.getPaymentId());
        } else {
            transferRequest.setDisplayText(pinDetailFragment.getSettlementId());
        }

        // This replaces the reviewer copied earlier by fillRequestFields, but only when a
        // payment-request mobile number was supplied.
        if (fromPaymentRequest) {
            String mobileNumber = getArguments().getString("paymentRequestMobileNumber");
            if (!TextUtils.isEmpty(mobileNumber)) {
                transferRequest.setReviewer(mobileNumber);
            }
        }

        String trimmedIban = transferRequest.getIban();
        // Every run of non-digits is removed, so "12.50" becomes "1250" and "1,250" becomes
        // "1250".
        trimmedIban = trimmedIban.replaceAll("\\D+", "");
        transferRequest.setIban(trimmedIban);


        // The spinner's code replaces recipientName when an item is selected and either no code is
        // set yet or the channel is not QR, so a prefilled code survives only for QR. The
        // placeholder carries an empty code.
        if (!stepOneResponse.getTransferType().getCode().equalsIgnoreCase(TransferType2.CARD_TO_CARD.getCode())
                && AppConfig.isBabatEnabled()) {
            //if no babat then first element of spinner is selected
            if (babatSpinner.getSelectedItem() != null
                    && (transferRequest.getRecipientName() == null
                    || transferRequest.getRecipientName().isEmpty()
                    || !TransferChannel.QR.getCode().equalsIgnoreCase(transferRequest.getStatus().getCode()))) {
                transferRequest.setRecipientName(((TransferDescriptionResponse) babatSpinner.getSelectedItem()).getCode());
            }

        }

        // The description text goes into the currency field; it is skipped when the section was
        // hidden and the view is null.
        if (AppConfig.isBabatEnabled()) {
            if (this.babatDescText != null) {
                transferRequest.setCurrency(babatDescText.getText().toString());
            }
        }
    }

    /**
     * The icon name is "bin_" plus the first six characters of the BIC with dashes removed, so the
     * BIC needs at least six such characters. A failed drawable lookup falls back to the gray card
     * icon.
     */
    private void loadCardIcon() {
        String iconName = "bin_";
        String countryCode;
        countryCode = stepOneResponse.getBic().replaceAll("-", "")
                .substring(0, 6);
        iconName = iconName.concat(countryCode);
        try {
            destImage.setImageDrawable(MessageDialogs
                    .getDrawableByName(iconName));
        } catch (Exception e) {
            destImage.setImageResource(R.drawable.icon_card_gray);
        }
    }

    /**
     * A subject of exactly 16 characters is saved as the default payment source. Otherwise the
     * channel copied in fillSettlementFields is saved, and when that is empty nothing is saved.
     * Example: a 4-character masked subject falls through to the channel.
     */
    private void rememberCardNumber() throws CryptoException {
        String cardNumber = null;
        if (!TextUtils.isEmpty(stepOneResponse.getSubject()) && stepOneResponse.getSubject().length() == 16) {
            cardNumber = stepOneResponse.getSubject();
        } else {
            if (!TextUtils.isEmpty(transferRequest.getChannel())) {
                cardNumber = transferRequest.getChannel();
            } else {
                return;
            }
        }
        PrefsStore.saveDefaultPaymentSource(getActivity(), cardNumber);
    }

    private void showAccountDestination() {
        destNumberText.setText(stepOneResponse.getBranch());
        destImage.setImageResource(R.drawable.icon_account);
    }

    /**
     * The dashed BIC is shown, and its first six characters, mapped by IbanFormatter.bankName, are
     * appended to the step-one comment after " - ".
     */
    private void showCardDestination() {
        String cardNumber = AmountFormatter
                .formatWithDashes(stepOneResponse.getBic());
        destNumberText.setText(cardNumber);
        String firstSix = stepOneResponse.getBic().substring(0, 6);
        firstSix = IbanFormatter.bankName(firstSix);
        String text = stepOneResponse.getComment();
        text = text.concat(" - ").concat(firstSix);
        stepOneResponse.setComment(text);
        loadCardIcon();
    }

    /**
     * The executionDate field supplies the displayed number. When it starts with "IR", replace
     * removes every "IR" in the value. The bank text comes from buildBinKey passed through
     * bankName twice, and it is appended to the comment. A null executionDate falls back to the
     * branch, shown without formatting.
     */
    private void showIbanDestination() {
        String ibanText;
        if (stepOneResponse.getExecutionDate() != null) {
            String iban;
            if (stepOneResponse.getExecutionDate().startsWith("IR")) {
                iban = stepOneResponse.getExecutionDate().replace("IR", "");
            } else {
                iban = stepOneResponse.getExecutionDate();
            }
            String bankText = getString(R.string.frequently_used_type_iban) + " "
                    + IbanFormatter.bankName(IbanFormatter.bankName(AccountNumberUtils.buildBinKey(iban)));
            ibanText = AmountFormatter.formatWithDashes(iban);
            String text = stepOneResponse.getComment().concat(" - ").concat(bankText);
            stepOneResponse.setComment(text);
        } else {
            ibanText = stepOneResponse.getBranch();
        }
        destNumberText.setText(ibanText);
        loadIbanIcon(ibanText);
    }

    private void showMobileDestination() {
        destNumberText.setText(stepOneResponse.getReviewer());
        destImage.setImageResource(R.drawable.icon_mobile_gray);
    }

    /**
     * These values are copied from step one; the reviewer may later be replaced by the
     * payment-request mobile number.
     */
    private void fillRequestFields() {
        transferRequest.setBranch(stepOneResponse.getBranch());
        transferRequest.setBic(stepOneResponse.getBic());
        transferRequest.setExecutionDate(stepOneResponse.getExecutionDate());
        transferRequest.setReviewer(stepOneResponse.getReviewer());
    }

    /**
     * Receives the displayed, possibly dashed text; the icon name is "bin_" plus the bankName of
     * its BIN key, with the gray IBAN icon as fallback.
     */
    private void loadIbanIcon(String iban) {
        String check = AccountNumberUtils.buildBinKey(iban);
        check = IbanFormatter.bankName(check);
        String imageName = "bin_" + check;
        try {
            destImage.setImageDrawable(MessageDialogs
                    .getDrawableByName(imageName));
        } catch (Exception e) {
            destImage.setImageResource(R.drawable.icon_iban_gray);
        }
    }

    /**
     * The type label is hidden without a source account. The number prefers the step-one category,
     * so a null category requires a source account.
     */
    private void showAccountSource() {
        if (sourceAccount != null) {
            sourceTypeText.setVisibility(View.VISIBLE);
            sourceTypeText.setText(sourceAccount.getAccountType().getName());
        } else {
            sourceTypeText.setVisibility(View.GONE);
        }
        sourceNumberText
                .setText(stepOneResponse.getCategory() != null ? stepOneResponse
                        .getCategory() : sourceAccount.getNumber());
        sourceImage.setImageResource(R.drawable.icon_account);
    }

    /**
     * The card status is shown only when the subject matches a stored card. A 4-character subject
     * uses the masked card format, a longer one is split with dashes, and an empty one shows
     * blank.
     */
    private void showCardSource() {
        CardAccount sourceCard = sourceRepository
                .findAccountByNumber(stepOneResponse.getSubject());
        if (sourceCard != null) {
            sourceTypeText.setVisibility(View.VISIBLE);
            sourceTypeText.setText(sourceCard.getCardStatus().getName());
        } else {
            sourceTypeText.setVisibility(View.GONE);
        }
        String text;
        if (TextUtils.isEmpty(stepOneResponse.getSubject())) {
            text = "";
        } else if (stepOneResponse.getSubject().length() == 4) {
            text = AmountFormatter.formatMaskedCard(stepOneResponse
                    .getSubject());
        } else {
            text = AmountFormatter.formatWithDashes(stepOneResponse
                    .getSubject());
        }
        sourceNumberText.setText(text);
        sourceImage.setImageResource(R.drawable.icon_card_gray);
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public boolean requiresSession() {
        return true;
    }

    /**
     * The category prefers the step-one value, then the source account number, and is null when
     * neither exists.
     */
    private void fillSettlementFields() {
        transferRequest.setChannel(stepOneResponse.getChannel());
        transferRequest
                .setCategory(stepOneResponse.getCategory() != null ? stepOneResponse
                        .getCategory() : (sourceAccount != null ? sourceAccount
                        .getNumber() : null));
    }

    /**
     * validatePin runs first, so bad PIN input throws before anything is copied. The destination
     * check then runs on the fully assembled request.
     */
    public void submitPinData() throws ServiceException {
        final PinDetailFragment pinDetailFragment = getPinDetailFragment();
        pinDetailFragment.validatePin();
        collectPinFragmentData(pinDetailFragment);
        PinValidator.validateTransferDestination(transferRequest);
    }

    /**
     * The requested service type is not used; the request always goes through requestHarimOtp.
     */
    @Override
    public void onHarimOtpRequested(HarimOtpService transferType) {
        requestHarimOtp();
    }

    @Override
    public boolean handlesSuccessResult() {
        return true;
    }

    /**
     * Each view creation gets a new TransferOrder. A ServiceException during setup shows its
     * error, but the partly bound view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        sourceRepository = AppState.getAccountController();
        transferRequest = new TransferOrder();
        View rootView = inflater.inflate(R.layout.fragment_transfer_step_two,
                container, false);
        try {
            initViews(rootView);
        } catch (ServiceException e) {
            e.printStackTrace();
            showErrorRes(e.getErrorRes());
        }
        return rootView;
    }

    @Override
    public void onResend() {

        otpTimer.cancel();
        ((ProgressBar) getActivity().findViewById(R.id.progress_circle)).setProgress(0);
    }
}
