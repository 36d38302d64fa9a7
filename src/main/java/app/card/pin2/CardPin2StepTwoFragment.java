/*
 * Second step of the PIN2 change. It receives the earlier ReceiptInfo through its arguments and
 * lets the user type or auto-fill a confirmation code. On confirm it stores the code as the
 * reference, validates card number, PIN2 and code, then passes the data to
 * BankingFacade.openAccount. As a CardActivity.DataCallback it decodes received bytes into a
 * bitmap for a captcha dialog. Confirming the captcha writes its text into description, marks the
 * data paid and hands it to openAccountWithFlag with true. The refresh button, the captcha error
 * dialog and captcha refresh all go through requestConfirmCode.
 */
package app.card.pin2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.card.CardActivity;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import app.dialog.CaptchaDialogFragment;
import app.error2.ServiceException;
import app.model.ReceiptInfo;
import app.navigation.BankingFacade;
import app.service.MessageDialogs;
import app.service.PinValidator;
import app.ui.base.BaseFragment;

public class CardPin2StepTwoFragment extends BaseFragment implements CaptchaDialogFragment.CaptchaDialogListener, CardActivity.DataCallback {

    private EditText confirmCodeView;
    private ReceiptInfo changeData;
    /**
     * Kept so that showConfirmCodeSent can restart the timer after onCreateView has returned.
     */
    private View rootView;

    /**
     * Delegates to BankingFacade.goBackHome with the hosting activity. Every refresh path ends
     * here.
     */
    private void requestConfirmCode() {
        BankingFacade.goBackHome(getActivity());
    }
    
    private void onRefreshClick(View view) {
        requestConfirmCode();
    }

    public static CardPin2StepTwoFragment newInstance(ReceiptInfo cardPin2ChangeData) {
        CardPin2StepTwoFragment fragment = new CardPin2StepTwoFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("cardPin2ChangeData", cardPin2ChangeData);
        fragment.setArguments(arguments);
        return fragment;

    }

    /**
     * changeData is read from the arguments first, so the auto-fill below can use its reference.
     * Without arguments it stays null and the auto-fill is skipped.
     */
    private void bindViews(View rootView) {
        if (getArguments() != null) {
            changeData = (ReceiptInfo) getArguments().getSerializable("cardPin2ChangeData");
        }

        confirmCodeView = (EditText) rootView.findViewById(R.id.confirm_code);
        SecureButton refreshCodeButton = (SecureButton) rootView.findViewById(R.id.refresh_confirm_code);
        refreshCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is emptied before the refresh, so the previous code does not stay on
                // screen.
                confirmCodeView.setText("");
                onRefreshClick(rootView);
            }
        });
        // The confirm-code timer starts on each view creation; showConfirmCodeSent starts it again
        // later.
        startConfirmCodeTimer(rootView, true);

        if (changeData != null) { // auto-fill
            setConfirmCode(changeData.getReference());
        }

        final Button confirmButton = (Button) rootView.findViewById(R.id.card_pin2_change_confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The code typed on screen overwrites any auto-filled reference, so
                    // submitChange validates exactly what the user sees.
                    changeData.setReference(confirmCodeView.getText().toString());
                    submitChange();
                    BankingFacade.openAccount(getActivity(), changeData);

                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing reference leaves the field's
     * current text untouched.
     */
    private void setConfirmCode(String confirmCode) {
        if (!TextUtils.isEmpty(confirmCode)) {
            confirmCodeView.setText(confirmCode);
        }
    }

    @Override
    public void onCaptchaError(DialogFragment dialog, ServiceException serviceException) {
        // The error dialog has an empty title. Its button runs the same refresh as the refresh
        // button.
        showDialogWithButton("", getString(R.string.enter_data), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefreshClick(view);
            }
        });
    }

    /**
     * Public wrapper over setConfirmCode, so the same rule for empty codes applies.
     */
    public void fillConfirmCode(String confirmCode) {
        setConfirmCode(confirmCode);
    }

    /**
     * Uses the rootView field, so it may only be called after onCreateView has run.
     */
    public void showConfirmCodeSent() {
        startConfirmCodeTimer(rootView, true);
        MessageDialogs.showLongToast(getString(R.string.sms_confirm_code));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_card_pin2_change_step_two, container, false);
        bindViews(rootView);

        return rootView;
    }

    /**
     * All three values come from changeData, which is why the confirm handler sets the reference
     * first. The first check that throws stops the later ones.
     */
    public void submitChange() throws ServiceException {
        PinValidator.validateCardNumber(changeData.getCode(), false, true);
        PinValidator.validateCardPin2(changeData.getDate());
        PinValidator.validateConfirmCode(changeData.getReference());
    }

    @Override
    public void onDataReceived(byte[] dataBytes) {
        // BitmapFactory returns null when the bytes are not a decodable image, and that null is
        // passed on to the dialog.
        Bitmap bitmap = BitmapFactory.decodeByteArray(dataBytes, 0, dataBytes.length);
        CaptchaDialogFragment.newInstance(bitmap, "changeCardPin2StepTwoFragment", null)
                .show(getFragmentManager(), "captchaDialog");
    }

    @Override
    public void onCaptchaConfirmed(DialogFragment dialog) {
        // The text is looked up by id inside the dialog's own view, so the dialog layout must
        // contain R.id.captcha_text.
        EditText captchaTextEditText = (EditText) dialog.getDialog().findViewById(R.id.captcha_text);
        String captchaText = captchaTextEditText.getText().toString();
        changeData.setDescription(captchaText);
        changeData.setPaid(true);

        // Uses openAccountWithFlag with true, where the confirm button path calls openAccount.
        BankingFacade.openAccountWithFlag(getActivity(), changeData, true);
    }

    @Override
    public void onRefreshCaptcha(DialogFragment dialog) {
        // The dialog is dismissed after the request, so it closes on every refresh.
        requestConfirmCode();
        dialog.dismiss();
    }
}
