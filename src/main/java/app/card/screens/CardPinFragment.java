/*
 * Collects the card's second PIN for one card service and then opens the screen for that service.
 * newPinFragment puts the card number, service type, card type and OTP config in the arguments and
 * also in the static pinConfig. onCreateView reads them back, decides whether to show the OTP
 * request button, and wires the confirm button. On confirm, the PIN is validated, packed with the
 * card number into a SessionInfo, and handed to the BankingFacade call chosen by serviceType. The
 * fragment registers as the activity's ResendListener, and onSuccessResult appends text it
 * receives to the PIN field.
 */
package app.card.screens;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.CardServiceType;
import com.valvirix.mobilebank.model.enums.CardType;
import com.valvirix.mobilebank.model.enums.HarimOtpService;
import com.valvirix.mobilebank.ui.widget.OneTimePressButton;

import app.util.AmountFormatter;
import app.model.ActivationInfo;
import app.model.SessionInfo;
import app.navigation.BankingFacade;
import app.service.MessageDialogs;
import app.service.PinValidator;
import app.error2.ServiceException;
import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import app.config.AppConfig;

public class CardPinFragment extends BaseFragment implements BaseActivity.ResendListener {

    /**
     * Static, so it is shared by all instances. It is also kept in the arguments, and onCreateView
     * reads it back from there when the fragment is restored.
     */
    private static HarimOtpService pinConfig;
    /**
     * Read from the arguments in onCreateView, and used by the confirm handler and getAppTitleRes.
     */
    private CardServiceType serviceType;
    private TextView cardNumberView;
    private EditText pinInput;
    /**
     * Rebuilt on each confirm press, just before navigation.
     */
    private SessionInfo pinData;
    private CardType cardType;
    private OneTimePressButton harimButton;
    private LinearLayout otpLayout;
    View rootView;
    /**
     * Set by requestHarimOtp and cancelled by onResend.
     */
    CountDownTimer countDownTimer;

    public static CardPinFragment newPinFragment(String cardNumber, CardType cardType, CardServiceType serviceType, HarimOtpService pinConfig) {
        CardPinFragment f = new CardPinFragment();
        Bundle b = new Bundle();
        b.putString("cardNumber", cardNumber);
        b.putSerializable("cardServiceType", serviceType);
        b.putSerializable("pinConfig", pinConfig);
        // The card type is optional. When it is absent, onCreateView reads null and the bon-card
        // check stays false.
        if (cardType != null) {
            b.putSerializable("cardType", cardType);
        }
        f.setArguments(b);
        // Also written to the static field, so the config is available before onCreateView
        // restores it.
        CardPinFragment.pinConfig = pinConfig;
        return f;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_card_pin, container, false);
        // Kept so that requestHarimOtp and onResend can find the progress view after onCreateView
        // has returned.
        rootView=root;
        ((BaseActivity) getActivity()).setResendListener(this);

        pinInput = (EditText) root.findViewById(R.id.card_pin2);
        cardNumberView = (TextView) root.findViewById(R.id.card_details_card_number);

        if (AppConfig.isPinLongClickEnabled()) {
            pinInput.setLongClickable(true);
        } else{
            pinInput.setLongClickable(false);
        }

        otpLayout = (LinearLayout) root.findViewById(R.id.btn_OTP_layout);

        if (getArguments() != null) {
            serviceType = (CardServiceType) getArguments().getSerializable("cardServiceType");

            // The displayed, formatted text is read back later by the confirm handler and by the
            // OTP request, which both strip '-' characters from it.
            cardNumberView.setText(AmountFormatter.formatCardNumber(getArguments().getString("cardNumber")));

            cardType = (CardType) getArguments().getSerializable("cardType");

            HarimOtpService savedConfig = (HarimOtpService) getArguments().getSerializable("pinConfig");
            // The copy in the arguments replaces the static value, so a restored instance uses the
            // config it was created with.
            if (savedConfig != null) {
                pinConfig = savedConfig;
            }
        }

        // For example, CARD_BALANCE with a bon card and either AppConfig flag set gives true, and
        // the OTP button below is then hidden. CARD_ATTACHED_ACCOUNTS always gives false here.
        boolean enableHarim = (getArguments() != null &&
                (serviceType.equals(CardServiceType.CARD_BALANCE) || serviceType.equals(CardServiceType.CARD_INVOICE) || serviceType.equals(CardServiceType.CARD_BLOCK)));
        boolean isBonType = false;
        if ((getArguments() != null && cardType != null)) {
            isBonType = cardType.isBonCard();
        }
        enableHarim = (AppConfig.isPrimaryHarimFlagSet() || AppConfig.isSecondaryHarimFlagSet()) && enableHarim && isBonType;


        // the OTP button is offered only when the bon-card path above does not apply
        if (pinConfig.isCardpin2WithHarimOTPsupport() && !enableHarim) {
            otpLayout.setVisibility(View.VISIBLE);
            harimButton = (OneTimePressButton) root.findViewById(R.id.call_harim_btn);
            harimButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestHarimOtp(cardNumberView.getText().toString(), pinConfig);

                }
            });
        } else {
            otpLayout.setVisibility(View.GONE);
        }

        bindConfirmButton(root);

        return root;

    }

    /**
     * PinValidator throws a ServiceException when the entered text is not a valid second PIN. The
     * confirm handler catches it and shows its error resource.
     */
    public void validatePin() throws ServiceException {

        String pinNumber = pinInput.getText().toString();

        PinValidator.validateCardPin2(pinNumber);

    }

    private void bindConfirmButton(View root) {
        Button confirmButton = (Button) root.findViewById(R.id.card_details_confirm_btn);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Validation runs before pinData is built, so a rejected PIN never reaches
                // BankingFacade. A service type outside the four checked builds pinData but opens
                // nothing.
                try {
                    validatePin();

                    pinData = buildPinData();

                    if (serviceType.equals(CardServiceType.CARD_BALANCE)) {
                        showCardBalance();
                    } else if (serviceType.equals(CardServiceType.CARD_INVOICE)) {
                        showCardInvoice();
                    } else if (serviceType.equals(CardServiceType.CARD_BLOCK)) {
                        blockCard();
                    } else if (serviceType.equals(CardServiceType.CARD_ATTACHED_ACCOUNTS)) {
                        showAttachedAccounts();
                    }


                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());

                }
            }
        });
    }

    private SessionInfo buildPinData() {

        SessionInfo d = new SessionInfo();
        // The PIN goes in the device-id slot and the card number, without dashes, in the
        // session-id slot. For example, "1111-2222-3333-4444" becomes "1111222233334444".
        d.setDeviceId(pinInput.getText().toString());
        d.setSessionId(cardNumberView.getText().toString().replaceAll("-", ""));

        return d;
    }

    private void showCardBalance() {
        BankingFacade.openProductSecond(getActivity(), pinData);
    }

    private void showCardInvoice() {
        BankingFacade.openPhone(getActivity(), pinData);
    }

    private void blockCard() {
        BankingFacade.openService(getActivity(), pinData);
    }

    private void showAttachedAccounts() {
        BankingFacade.openProductAlt(getActivity(), pinData);
    }


    @Override
    public int getAppTitleRes() {
        // A service type outside the four checked falls back to the card list title.
        if (serviceType.equals(CardServiceType.CARD_BALANCE)) {
            return R.string.action_bar_title_card_balance;
        } else if (serviceType.equals(CardServiceType.CARD_INVOICE)) {
            return R.string.action_bar_title_card_invoice_list;
        } else if (serviceType.equals(CardServiceType.CARD_BLOCK)) {
            return R.string.action_bar_title_card_block;
        } else if (serviceType.equals(CardServiceType.CARD_ATTACHED_ACCOUNTS)) {
            return R.string.action_bar_title_card_attached_accounts;
        } else {
            return R.string.action_bar_title_card_list;
        }
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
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
        // Text is appended only when it is non-empty and the PIN field has focus. For example, a
        // field holding "12" plus a result "34" gives "1234".
        if (!TextUtils.isEmpty(result) && pinInput.hasFocus()) {
            pinInput.setText(pinInput.getText() + result);
        }
    }

    /**
     * On a ServiceException, the one-time button is reset so it can be pressed again, and a fixed
     * error resource is shown instead of the exception's own one.
     */
    private void requestHarimOtp(String cardNumber, HarimOtpService pinConfig) {

        try {
            PinValidator.validateCardNumber(cardNumber.replaceAll("-", ""), false, true);

            // Unlike the validation above, the ActivationInfo gets the displayed card number with
            // its dashes.
            ActivationInfo activationInfo = new ActivationInfo(cardNumber, null, pinConfig.getTransactionType1());

            ProgressBar p = (ProgressBar) rootView.findViewById(R.id.progress_circle);
            // The countdown starts before navigation, and the timer is kept for onResend.
            countDownTimer = MessageDialogs. startOtpCountdown(p);

            BankingFacade.openTerms(getActivity(), activationInfo);
        } catch (ServiceException e) {
            harimButton.reset();
            e.printStackTrace();
            showErrorRes(R.string.harim_params);
        }

    }

    @Override
    public void onResend() {
        // onResend expects requestHarimOtp to have started a countdown. It cancels that timer and
        // resets the progress bar to zero.
        countDownTimer.cancel();
        ProgressBar p = (ProgressBar) rootView.findViewById(R.id.progress_circle);
        p.setProgress(0);
    }
}
