/*
 * Runs the second step of a bill payment. onCreateView reads the step-one record and a batch flag
 * from the arguments, then builds the payment source, the bill details, a child PIN fragment and
 * the buttons, in that order. On confirm, the batch path posts the record on the EventBus. The
 * other path validates the PIN fragment's input, copies it into the record, checks it and opens
 * the next screen. When the PIN fragment asks for an OTP, the card number is checked, a countdown
 * starts and the terms screen opens, and onResend stops that countdown.
 */
package app.ui.billpayment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;


import app.util.AmountFormatter;
import app.util.AppState;
import app.config.AppConfig;
import app.error2.ServiceException;
import app.model.AccountStore;
import app.model.ActivationInfo;
import app.model.Account;
import app.model.CardAccount;
import app.model.TransactionRecord;
import app.navigation.BankingFacade;
import app.pin.PinDetailFragment;
import app.service.MessageDialogs;
import app.service.PinValidator;
import app.transfer.ui.PaymentDestValidator;
import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.HarimOtpService;
import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.ui.widget.OneTimePressButton;
import de.greenrobot.event.EventBus;

public class BillPaymentStepTwoFragment extends BaseFragment implements PinDetailFragment.OtpRequestListener, BaseActivity.ResendListener {
    /**
     * Started when an OTP is requested and cancelled by onResend. It stays unset until
     * requestHarimOtp gets past card validation.
     */
    CountDownTimer progressTimer;
    /**
     * The step-one record from the arguments. applyPinData writes the entered PIN and card data
     * into it before validation.
     */
    private TransactionRecord billPaymentData;
    private boolean isFromBatchPage = false;
    /**
     * Set by setupPaymentSource when a card source passes the internal-transfer check. It decides
     * whether CVV2 and expiry are copied and validated.
     */
    private boolean isBonCardPayment = false;
    private AccountStore accountRepository;

    private void requestHarimOtp() {
        try {
            // Dashes are stripped from the card number before validation. A ServiceException here
            // skips both the countdown and the terms screen.
            PinValidator.validateCardNumber(billPaymentData.getMerchantName().replaceAll("-", ""), false, true);

            ActivationInfo info;
            // The extended form also carries the memo and the value date, and the short form
            // leaves them out.
            if(AppConfig.isExtendedActivationInfoEnabled()){
                info = new ActivationInfo(billPaymentData.getMerchantName(), billPaymentData.getFee(),
                        HarimOtpService.HARIM_OTP_BILL.getTransactionType1(), billPaymentData.getKind().getCode(), "", "", billPaymentData.getMemo(), billPaymentData.getValueDate());

            }else{
                info = new ActivationInfo(billPaymentData.getMerchantName(), billPaymentData.getFee(),
                        HarimOtpService.HARIM_OTP_BILL.getTransactionType1(), billPaymentData.getKind().getCode(), "", "");
            }


            progressTimer = MessageDialogs.startOtpCountdown((ProgressBar) getActivity().findViewById(R.id.progress_circle));
            BankingFacade.openTerms(getActivity(), info);
        } catch (ServiceException e) {
            ((OneTimePressButton) getActivity().findViewById(R.id.call_harim_btn)).reset();

            e.printStackTrace();
            // On failure the OTP button has already been reset so it can be pressed again, and a
            // generic parameter error is shown.
            showErrorRes(R.string.harim_params);
        }
    }

    public static BillPaymentStepTwoFragment newInstance(TransactionRecord stepOneRespData, boolean isFromBatchPage) {
        BillPaymentStepTwoFragment f = new BillPaymentStepTwoFragment();

        Bundle args = new Bundle();
        args.putSerializable("billPaymentStepOneRespData", stepOneRespData);
        // The batch flag has its own key and is read back in onCreateView with false as the
        // default.
        args.putBoolean("isFromObsaRixPage", isFromBatchPage);
        f.setArguments(args);
        return f;
    }

    private PinDetailFragment getPinDetailFragment() {
        return (PinDetailFragment) findChildFragment("pinDetailFragmentTag");
    }

    private void setupViews(View view) {
        // Order matters: setupPaymentSource sets isBonCardPayment, which addPinFragment then
        // passes to the PIN fragment.
        setupPaymentSource(view);
        setupBillDetails(view);
        addPinFragment(view);
        setupButtons(view);
    }

    private void setupBillDetails(View view) {
        ((ViewStub) view.findViewById(R.id.bill_detail_stub)).inflate();
        TextView billTypeView = (TextView) view.findViewById(R.id.bill_type);
        billTypeView.setText(billPaymentData.getKind().getName());
        ImageView billTypeImage = (ImageView) view.findViewById(R.id.bill_type_image);
        billTypeImage.setImageDrawable(getActivity().getBaseContext().getResources().getDrawable(billPaymentData.getKind().getImage()));
        TextView billAmountView = (TextView) view.findViewById(R.id.bill_amount);
        billAmountView.setText(billPaymentData.getFee());
    }

    private void setupButtons(View view) {
        Button confirmBtn = (Button) view.findViewById(R.id.confirmButton);
        Button cancelBtn = (Button) view.findViewById(R.id.cancelButton);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The batch path only posts the record on the EventBus and does no PIN validation
                // here.
                if (isFromBatchPage) {
                    EventBus.getDefault().post(AppState.getApiClient().buildEvent("billPaymentStepTwoBatch", null, billPaymentData));
                } else {
                    try {
                        // openPayeeEdit runs only if every check in confirmPayment passes. Any
                        // ServiceException shows its own error resource instead.
                        confirmPayment();
                        BankingFacade.openPayeeEdit(getActivity(), billPaymentData);
                    } catch (ServiceException e) {
                        e.printStackTrace();
                        showErrorRes(e.getErrorRes());
                    }
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    private void setupPaymentSource(View view) {
        ((ViewStub) view.findViewById(R.id.payment_detail_source_stub)).inflate();
        TextView paymentNumberView = (TextView) view.findViewById(R.id.payment_source_number);
        TextView paymentTypeView = (TextView) view.findViewById(R.id.payment_source_type);
        ImageView sourceImageView = (ImageView) view.findViewById(R.id.payment_source_image);
        int sourceImageResId;
        // Status holds the payment type. A type other than account or card returns early and
        // leaves the source image unset.
        if (billPaymentData.getStatus().equals(PaymentType2.ACCOUNT)) {
            Account account = accountRepository.findBranchByCode(billPaymentData.getTargetName());
            paymentNumberView.setText(billPaymentData.getTargetName());
            if (account != null)
                paymentTypeView.setText(account.getAccountType().getName());
            sourceImageResId = R.drawable.icon_account;
        } else if (billPaymentData.getStatus().equals(PaymentType2.CARD)) {

            try {
                // A validation exception here is treated as not a bon card payment rather than
                // shown as an error.
                if (AppConfig.isInternalTransferEnabled() && PaymentDestValidator.isValidCardDest(billPaymentData.getMerchantName())) {
                    isBonCardPayment = true;
                }
            } catch (ServiceException e) {
                e.printStackTrace();
                isBonCardPayment = false;
            }
            CardAccount card = accountRepository.findAccountByNumber(billPaymentData.getMerchantName());
            paymentNumberView.setText(AmountFormatter.formatCardNumber(billPaymentData.getMerchantName()));
            if (card != null)
                paymentTypeView.setText(card.getCardStatus().getName());
            else
                paymentTypeView.setVisibility(View.GONE);
            sourceImageResId = R.drawable.icon_card_gray;
        } else
            return;
        sourceImageView.setImageResource(sourceImageResId);
    }

    private void addPinFragment(View view) {
        Boolean isCardPayBonCard;
        // True only when the merchant-name card is known to the account controller and its status
        // is a bon card. A null or unknown number gives false, and newBillInstance receives the
        // negation.
        isCardPayBonCard = (billPaymentData.getMerchantName() != null && AppState.getAccountController().findAccountByNumber(billPaymentData.getMerchantName()) != null) ? AppState.getAccountController().findAccountByNumber(billPaymentData.getMerchantName()).getCardStatus().isBonCard() : false;
        FragmentTransaction tran = getChildFragmentManager().beginTransaction();
        PinDetailFragment fragment = PinDetailFragment.newBillInstance(billPaymentData.getStatus(), !isCardPayBonCard, isBonCardPayment);

        // This fragment gets OTP requests from the PIN fragment and resend events from the
        // activity, so the host must be a BaseActivity.
        fragment.setOtpListener(this);
        ((BaseActivity) getActivity()).setResendListener(this);
        // getPinDetailFragment later finds the fragment by this same tag.
        tran.add(R.id.payment_pin_detail_fragment, fragment, "pinDetailFragmentTag");
        tran.commit();
    }

    private void applyPinData(PinDetailFragment pinFragment) {
        // The PIN fragment's payment type replaces the one from step one. For accounts the PIN
        // goes to amountValue, and for cards it goes to currency.
        billPaymentData.setStatus(pinFragment.getPaymentType());
        if (billPaymentData.getStatus().equals(PaymentType2.ACCOUNT)) {
            billPaymentData.setAmountValue(pinFragment.getAccountPin());
        } else {
            billPaymentData.setCurrency(pinFragment.getCardPin2());
        }
        if (isBonCardPayment) {
            // CVV2 and expiry are copied only for bon card payments, into extraData and category.
            billPaymentData.setExtraData(pinFragment.getCvv2());
            billPaymentData.setCategory(pinFragment.getExpireDate());
        }
    }

    @Override
    public void onHarimOtpRequested(HarimOtpService otpService) {
        requestHarimOtp();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bill_payment_step_two, container, false);
        billPaymentData = (TransactionRecord) getArguments().getSerializable("billPaymentStepOneRespData");
        isFromBatchPage = getArguments().getBoolean("isFromObsaRixPage", false);

        accountRepository = AppState.getAccountController();
        setupViews(root);
        return root;
    }

    public void confirmPayment() throws ServiceException {
        PinDetailFragment pinFragment = getPinDetailFragment();
        // Order is fixed: the PIN fragment checks its own input, the values are copied into the
        // record, and then the record is validated, plus CVV2 and expiry for bon cards.
        pinFragment.validatePin();
        applyPinData(pinFragment);
        PinValidator.validateBillPayment(billPaymentData);
        if (isBonCardPayment) {
            PinValidator.validateCvv2(billPaymentData.getExtraData());
            PinValidator.validateCardExpireDate(billPaymentData.getCategory());
        }
    }


    @Override
    public void onResend() {
        // Cancels the countdown from requestHarimOtp and clears the progress circle for the next
        // request.
        this.progressTimer.cancel();
        ((ProgressBar) getActivity().findViewById(R.id.progress_circle)).setProgress(0);
    }

    @Override
    public boolean requiresSession() {
        return true;
    }

    @Override
    public boolean handlesSuccessResult() {
        return true;
    }

    @Override
    public void onSuccessResult(String result) {
        super.onSuccessResult(result);
        // A result from the activity is appended to whichever PIN field has focus.
        getPinDetailFragment().appendToFocusedField(result);
    }
}
