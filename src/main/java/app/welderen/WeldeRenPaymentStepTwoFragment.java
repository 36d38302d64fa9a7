/*
 * Runs the confirmation step of the payment started in step one. It reads the BillPayment from its
 * arguments, shows the source card and the bill details, and hosts a PinDetailFragment. Confirm
 * validates the PIN, copies the payment type and second PIN into that BillPayment, checks it with
 * PinValidator and then opens card settings with it; cancel finishes the activity. An OTP request
 * from the PIN fragment runs requestOtp, which starts a countdown kept in otpTimer and opens the
 * terms screen. A resend from the activity cancels that countdown and clears the progress bar.
 */
package app.welderen;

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

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.HarimOtpService;
import com.valvirix.mobilebank.ui.widget.OneTimePressButton;

import app.util.AccountNumberUtils;
import app.util.AmountFormatter;
import app.util.AppState;

import app.error2.ServiceException;

import app.model.AccountStore;
import app.model.ActivationInfo;
import app.model.BillPayment;
import app.model.CardAccount;

import app.navigation.BankingFacade;

import app.pin.PinDetailFragment;

import app.service.MessageDialogs;
import app.service.PinValidator;

import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;

public class WeldeRenPaymentStepTwoFragment extends BaseFragment implements PinDetailFragment.OtpRequestListener, BaseActivity.ResendListener {

    /**
     * Loaded in onCreateView, then changed in place by applyPin before each check.
     */
    private BillPayment stepOneData;
    private AccountStore paymentSourceManager;
    /**
     * Assigned only in requestOtp, and cancelled in onResend.
     */
    CountDownTimer otpTimer;

    public static WeldeRenPaymentStepTwoFragment newInstance(BillPayment stepOneData) {
        WeldeRenPaymentStepTwoFragment fragment = new WeldeRenPaymentStepTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("weldeRenPaymentStepOneRespData", stepOneData);
        fragment.setArguments(bundle);
        return fragment;
    }

    private PinDetailFragment getPinFragment() {
        return (PinDetailFragment) findChildFragment("pinDetailFragmentTag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_special_bill_payment_step_two, container, false);
        // Both fields must be set before setupViews, because every setup helper reads them.
        stepOneData = (BillPayment) getArguments().getSerializable("weldeRenPaymentStepOneRespData");
        paymentSourceManager = AppState.getAccountController();
        setupViews(root);
        return root;
    }

    private void setupViews(View root) {
        // The source card is set up first because it inflates the ViewStub that its own views live
        // in.
        setupSourceCard(root);
        bindDetails(root);
        attachPinFragment(root);
        setupButtons(root);
    }

    private void setupButtons(View root) {
        Button confirmBtn = (Button) root.findViewById(R.id.confirmButton);
        Button cancelBtn = (Button) root.findViewById(R.id.cancelButton);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    submitPayment();
                    BankingFacade.openCardSettings(getActivity(), stepOneData);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void setupSourceCard(View root) {
        ((ViewStub) root.findViewById(R.id.payment_detail_source_stub)).inflate();

        TextView accNumberTxt = (TextView) root.findViewById(R.id.payment_source_number);
        TextView balanceTxt = (TextView) root.findViewById(R.id.payment_source_type);
        ImageView sourceImg = (ImageView) root.findViewById(R.id.payment_source_image);

        // The payee name holds the card number chosen in step one. When no stored card matches,
        // the card type text is hidden instead of filled.
        CardAccount card = paymentSourceManager.findCard(stepOneData.getPayeeName());

        // The masked number is shown even when no matching card is found.
        accNumberTxt.setText(AmountFormatter.maskCardNumber(stepOneData.getPayeeName()));
        if (card != null)
            balanceTxt.setText(card.getCardType().getName());
        else
            balanceTxt.setVisibility(View.GONE);

        sourceImg.setImageResource(R.drawable.icon_card_gray);
    }

    private void attachPinFragment(View root) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        PinDetailFragment pinDetailFragment = PinDetailFragment.newBillInstance(stepOneData.getPaymentType(), true, false);
        ft.add(R.id.payment_pin_detail_fragment, pinDetailFragment, "pinDetailFragmentTag");
        // The OTP listener is set before commit, and this fragment also registers as the
        // activity's resend listener, which requires the host to be a BaseActivity.
        pinDetailFragment.setOtpListener(this);
        ((BaseActivity) getActivity()).setResendListener(this);
        ft.commit();
    }

    /**
     * The amount is formatted from getPayerAccount without a sign, using the same call and flags
     * as the receipt screen.
     */
    private void bindDetails(View root) {
        ((TextView) root.findViewById(R.id.special_bill_payment_bill_id))
                .setText(stepOneData.getBillNumber());
        ((TextView) root.findViewById(R.id.special_bill_payment_id))
                .setText(stepOneData.getBillerName());
        ((TextView) root.findViewById(R.id.special_bill_payment_organization_name))
                .setText(stepOneData.getPaymentDate());
        ((TextView) root.findViewById(R.id.special_bill_payment_service_name))
                .setText(stepOneData.getReferenceCode());
        ((TextView) root.findViewById(R.id.special_bill_payment_amount))
                .setText(AccountNumberUtils.formatAmountWithoutSign(getActivity(), stepOneData.getPayerAccount(), true, false));
    }

    /**
     * validatePin runs first, so invalid PIN input throws before stepOneData is changed. If the
     * later check throws, the applied PIN values stay on stepOneData.
     */
    public void submitPayment() throws ServiceException {
        PinDetailFragment pinDetailFragment = getPinFragment();
        pinDetailFragment.validatePin();
        applyPin(pinDetailFragment);
        PinValidator.checkWeldeRenPayment(stepOneData);
    }

    private void applyPin(PinDetailFragment pinDetailFragment) {
        stepOneData.setPaymentType(pinDetailFragment.getPaymentType());
        // The due date field carries the second card PIN taken from the PIN fragment.
        stepOneData.setDueDate(pinDetailFragment.getCardPin2());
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
    public void onSuccessResult(String number) {
        super.onSuccessResult(number);
        // Every keypad result goes to the PIN fragment's focused field; this screen has no other
        // inputs.
        getPinFragment().appendToFocusedField(number);
    }
    @Override
    public void onHarimOtpRequested(HarimOtpService otpRequest) {
        requestOtp();
    }

    private void requestOtp() {
        try {
            // The card number is validated before the countdown starts. On failure, no timer is
            // created, the call button is reset so it can be pressed again, and the harim_params
            // error is shown.
            PinValidator.validateCardNumber(stepOneData.getPayeeName(), false, true);
            View root = getActivity().findViewById(R.id.progress_circle);
            otpTimer = MessageDialogs.startOtpCountdown((ProgressBar) root);
            ActivationInfo activationInfo = new ActivationInfo(stepOneData.getPayeeName(), stepOneData.getPayerAccount(),
                    HarimOtpService.HARIM_OTP_SPECIAL_BILL.getTransactionType1());
            // The countdown is already running when the terms screen opens. The ActivationInfo
            // pairs the card number and amount with the special-bill transaction type.
            BankingFacade.openTerms(getActivity(), activationInfo);
        } catch (ServiceException e) {
            ((OneTimePressButton) getActivity().findViewById(R.id.call_harim_btn)).reset();
            e.printStackTrace();
            showErrorRes(R.string.harim_params);
        }
    }

    @Override
    public void onResend() {
        // Stops the countdown started in requestOtp and sets the progress bar back to zero so that
        // a new request starts from empty.
        otpTimer.cancel();
        ((ProgressBar) getActivity().findViewById(R.id.progress_circle)).setProgress(0);
    }
}
