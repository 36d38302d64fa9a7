package com.valvirix.mobilebank.ui.account.accountopening;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.rest.model.response.AccountOpeningResponse;

import app.dialog.CaptchaDialogFragment;
import app.error2.ServiceException;
import app.model.ExtendedChequeDetails;
import app.model.ServiceRequest;
import app.ui.base.BaseFragment;
import app.util.AppState;

/**
 * Step two of account opening: the account step one prepared, and the code the bank sent by SMS.
 * Confirming sends the step-one choices again with that code; a new code is sent after a captcha.
 */
public class AccountOpeningStepTwoFragment extends BaseFragment implements AccountOpeningActivity.DataCallback,
        CaptchaDialogFragment.CaptchaDialogListener {

    private AccountOpeningResponse stepOneResponse;
    private View rootView;

    public static AccountOpeningStepTwoFragment newInstance(AccountOpeningResponse response) {
        AccountOpeningStepTwoFragment fragment = new AccountOpeningStepTwoFragment();
        Bundle args = new Bundle();
        args.putSerializable("accountOpeningStepOneResponse", response);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stepOneResponse = (AccountOpeningResponse) getArguments().getSerializable("accountOpeningStepOneResponse");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_account_opening_step_two, container, false);
        if (stepOneResponse != null) {
            ((TextView) rootView.findViewById(R.id.acc_opening_step_two_details)).setText(getString(
                    R.string.acc_opening_step_two_details, stepOneResponse.getCustomerName(),
                    stepOneResponse.getShortName(), stepOneResponse.getTraceNo()));
        }
        rootView.findViewById(R.id.acc_opening_step_two_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        rootView.findViewById(R.id.refresh_confirm_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.getConnectionMode().getAccountOpeningCaptcha(getActivity());
            }
        });
        onConfirmCodeSent();
        return rootView;
    }

    private void confirm() {
        String confirmCode = ((EditText) rootView.findViewById(R.id.confirm_code)).getText().toString();
        if (TextUtils.isEmpty(confirmCode)) {
            showErrorRes(R.string.empty_confirm_code_error_message);
            return;
        }
        // The step-one choices in the slots step one filled, the trace number in the notes and the
        // code in the memo.
        ExtendedChequeDetails request = new ExtendedChequeDetails();
        request.setSerial(stepOneResponse.getShortName());
        request.setPayee(stepOneResponse.getReason());
        request.setAmount(stepOneResponse.getCurrencyCode());
        request.setDueDate(stepOneResponse.getLangCode());
        request.setStatus(stepOneResponse.isPassbookFlag() ? "y" : "n");
        request.setBranchCode(stepOneResponse.getAccType());
        request.setIssueDate(stepOneResponse.getAccSubType());
        request.setReason(stepOneResponse.getFeeAccountNo());
        request.setNotes(stepOneResponse.getTraceNo());
        request.setMemo(confirmCode);
        AppState.getConnectionMode().submitAccountOpeningStepTwo(getActivity(), request);
    }

    /** A new code was sent: its wait starts again. */
    public void onConfirmCodeSent() {
        startConfirmCodeTimer(rootView, true);
    }

    /** Data the activity received for this step; an image is shown as the captcha. */
    public void onDataReceived(Object data) {
        if (data instanceof byte[]) {
            onData((byte[]) data);
        }
    }

    /** The captcha the bank drew: asked in a dialog before a new code is sent. */
    @Override
    public void onData(byte[] data) {
        CaptchaDialogFragment.newInstance(BitmapFactory.decodeByteArray(data, 0, data.length),
                "accountOpeningStepTwoFragment", null).show(getFragmentManager(), "captchaDialog");
    }

    /** The captcha's answer as the token of the request that asks for a new code. */
    @Override
    public void onCaptchaConfirmed(DialogFragment dialog) {
        ServiceRequest request = new ServiceRequest();
        request.setToken(((EditText) dialog.getDialog().findViewById(R.id.captcha_text)).getText().toString());
        AppState.getConnectionMode().submitAccountOpeningStepOne(getActivity(), request);
    }

    @Override
    public void onRefreshCaptcha(DialogFragment dialog) {
        dialog.dismiss();
        AppState.getConnectionMode().getAccountOpeningCaptcha(getActivity());
    }

    @Override
    public void onCaptchaError(DialogFragment dialog, ServiceException exception) {
        showErrorRes(exception.getErrorRes());
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_account_opening_step_two;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
