/*
 * Confirm step of the gift card inquiry. It shows the card number from the record passed in
 * arguments, reads a confirm code, validates both and forwards them with
 * BankingFacade.openNotification. It also handles the captcha exchange: the host activity calls
 * showCaptcha with image bytes, and the answer plus the record's remark go out via openLimit,
 * followed by the code timer and a toast. The refresh button, captcha errors and captcha refresh
 * all call BankingFacade.closeFlow.
 */
package com.valvirix.mobilebank.ui.card.giftcardinquiry;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.util.AmountFormatter;

import app.dialog.CaptchaDialogFragment;

import app.error2.ServiceException;

import app.model.ExtendedRecord;

import app.model.LoanInfo;

import app.model.MobileNumber;

import app.navigation.BankingFacade;

import app.service.MessageDialogs;

import app.service.PinValidator;

import app.ui.base.BaseFragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.widget.SecureButton;
import com.valvirix.mobilebank.ui.widget.TextView;

public class GiftCardInquiryConfirmFragment extends BaseFragment implements CaptchaDialogFragment.CaptchaDialogListener,
        GiftCardInquiryActivity.GiftCardInquiryCaptchaListener {

    private View rootView;
    private EditText confirmCodeInput;
    private TextView cardNumberView;
    private ExtendedRecord inquiryData;
    /**
     * Created with the fragment and reused for every submit, so its loan number carries the last
     * confirm code typed; setupConfirmCodeView puts that code back when the view is rebuilt.
     */
    private LoanInfo confirmRequest = new LoanInfo();
    private MobileNumber captchaRequest = new MobileNumber();

    private void returnToFirstStep() {
        BankingFacade.closeFlow(getActivity());
    }

    private void onBackClicked(@SuppressWarnings("unused") View v) {
        returnToFirstStep();
    }

    public static GiftCardInquiryConfirmFragment newInstance(ExtendedRecord inquiryData) {
        GiftCardInquiryConfirmFragment fragment = new GiftCardInquiryConfirmFragment();
        Bundle args = new Bundle();
        args.putSerializable("giftCardInquiryData", inquiryData);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindConfirmView(View confirmView) {
        // The record is read when the view is built, so inquiryData is only set after
        // onCreateView; onCaptchaConfirmed relies on it.
        inquiryData = (ExtendedRecord) getArguments().getSerializable("giftCardInquiryData");
        cardNumberView = (TextView) confirmView.findViewById(R.id.gift_card_inquiry_card_number);
        // The displayed, formatted text is also the source of the submitted number, since
        // submitInquiry reads it back from this view.
        cardNumberView.setText(AmountFormatter.formatGiftCardNumber(inquiryData.getRemark()));
        SecureButton confirmButton = (SecureButton) confirmView.findViewById(R.id.gift_card_inquiry_confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The code is stored before validation, so it stays in confirmRequest even
                    // when submitInquiry throws.
                    confirmRequest.setLoanNo(confirmCodeInput.getText().toString());
                    // If PinValidator throws, openNotification is skipped and the exception's
                    // message resource is shown instead.
                    submitInquiry();
                    BankingFacade.openNotification(getActivity(), confirmRequest);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    private void setupConfirmCodeView(final View confirmView) {
        confirmCodeInput = (EditText) confirmView.findViewById(R.id.confirm_code);
        SecureButton refreshButton = (SecureButton) confirmView.findViewById(R.id.refresh_confirm_code);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the typed code, then closes the flow through onBackClicked.
                confirmCodeInput.setText("");
                onBackClicked(confirmView);
            }
        });
        // The timer starts as soon as the view is built, before any captcha has been answered.
        startConfirmCodeTimer(confirmView, true);

        // fillConfirmCode ignores a null or empty code, so the input is only overwritten when a
        // code was entered earlier.
        if (confirmRequest != null) {
            fillConfirmCode(confirmRequest.getLoanNo());
        }
    }

    private void fillConfirmCode(String confirmCode) {
        // TextUtils.isEmpty treats null and "" alike, so a first display leaves the field
        // untouched.
        if (!TextUtils.isEmpty(confirmCode)) {
            confirmCodeInput.setText(confirmCode);
        }
    }

    @Override
    public void onCaptchaError(DialogFragment dialog, ServiceException exception) {
        // Shows the enter-data message with an empty title; its button closes the flow rather than
        // asking for another captcha.
        showDialogWithButton("", getString(R.string.enter_data), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked(v);
            }
        });
    }

    public void showConfirmCodeSent() {
        startConfirmCodeTimer(rootView, true);
        MessageDialogs.showLongToast(getString(R.string.sms_confirm_code));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gift_card_inquiry_confirm, container, false);
        bindConfirmView(rootView);
        setupConfirmCodeView(rootView);
        return rootView;
    }

    public void submitInquiry() throws ServiceException {
        // Removes every dash, so a displayed "1234-5678" is submitted as "12345678".
        String cardNumber = cardNumberView.getText().toString().replaceAll("-", "");
        confirmRequest.setNumber(cardNumber);
        PinValidator.validateGiftCard(confirmRequest);
    }

    @Override
    public void showCaptcha(byte[] imageBytes) {
        // The bitmap is decoded from the whole byte array, and the tag passed matches the one the
        // activity uses when showing this fragment.
        CaptchaDialogFragment captchaFrag = CaptchaDialogFragment.newInstance(
                BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length),
                "giftCardInquiryConfirmFragment", null);
        captchaFrag.show(getFragmentManager(), "captchaDialog");
    }

    @Override
    public void onCaptchaConfirmed(DialogFragment dialog) {
        // The answer is read from the dialog's own view, so this needs the dialog to still exist.
        EditText captchaInput = (EditText) (dialog.getDialog().findViewById(R.id.captcha_text));
        String captchaText = captchaInput.getText().toString();
        captchaRequest.setCountryCode(captchaText);
        // Uses the record's remark, the same value shown as the card number, as the captcha
        // request's number.
        captchaRequest.setNumber(inquiryData.getRemark());
        BankingFacade.openLimit(getActivity(), captchaRequest);
        // The timer and toast start right after the openLimit call, whatever its result.
        showConfirmCodeSent();
    }

    @Override
    public void onRefreshCaptcha(DialogFragment dialog) {
        // Closes the flow and then dismisses the dialog; no new captcha image is requested here.
        returnToFirstStep();
        dialog.dismiss();
    }

    @Override
    public int getAppTitleRes() {
        return R.string.navigation_title_gift_card_inquiry;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

}
