/*
 * Runs the first step of a card bill payment. A child PaymentSourceFragment supplies the card, and
 * two text fields hold the bill and payment identifiers. The pay button calls submitPayment, which
 * validates the source, builds a BillPayment into paymentData and checks it with PinValidator,
 * then hands that same object to BankingFacade.openCard. Arguments carrying ixtaDor data prefill
 * and lock both fields. Keypad digits from onSuccessResult go to the source fragment first, and
 * otherwise to whichever field has focus.
 */
package app.welderen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.PaymentType2;

import app.garvonia.GarvoNiaDialog;

import app.error2.ServiceException;

import app.model.AccountBase;
import app.model.BillPayment;
import app.model.FormattedField;

import app.navigation.BankingFacade;

import app.paymentsource.PaymentSourceFragment;

import app.service.PinValidator;

import app.ui.base.BaseFragment;

public class WeldeRenPaymentStepOneFragment extends BaseFragment implements GarvoNiaDialog.OnSelectListener {

    private EditText billIdInput;
    private EditText paymentIdInput;
    /**
     * Null until submitPayment first builds a request; the click handler reads it right after
     * submitPayment returns.
     */
    private BillPayment paymentData;

    /**
     * A null ixtaDorData leaves both input fields empty and editable.
     */
    public static WeldeRenPaymentStepOneFragment newInstance(FormattedField ixtaDorData) {
        WeldeRenPaymentStepOneFragment fragment = new WeldeRenPaymentStepOneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ixtaDorData", ixtaDorData);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The tag must match the one given to replace in setupViews, or the lookup finds nothing.
     */
    private PaymentSourceFragment getPaymentSourceFragment() {
        return (PaymentSourceFragment) findChildFragment("paymentSourceFragmentTag");
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_special_bill_payment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_special_bill_payment_step_one, container, false);
        setupViews(root);
        return root;
    }

    private void setupViews(View root) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Using replace instead of add keeps a single source fragment under the tag when the view
        // is created again.
        ft.replace(R.id.special_bill_payment_source_list_layout, PaymentSourceFragment.newCardSourceNoLimit(), "paymentSourceFragmentTag");
        ft.commit();
        billIdInput = (EditText) root.findViewById(R.id.special_bill_id);
        paymentIdInput = (EditText) root.findViewById(R.id.special_payment_id);
        Button payBtn = (Button) root.findViewById(R.id.special_bill_payment_pay_btn);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openCard runs only if submitPayment returns normally. If the PinValidator check
                // throws, paymentData already holds the new request but nothing is opened, and the
                // error resource is shown.
                try {
                    submitPayment();
                    BankingFacade.openCard(getActivity(), paymentData);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });

        // With ixtaDor data, its text becomes the bill id and its raw value the payment id. Both
        // fields are then disabled so the prefilled values cannot be edited.
        if (getArguments().getSerializable("ixtaDorData") != null) {
            FormattedField ixtaDorInfo = (FormattedField) getArguments().getSerializable("ixtaDorData");
            String billId = (ixtaDorInfo != null) ? ixtaDorInfo.getText() : null;
            billIdInput.setText(billId);
            paymentIdInput.setText(ixtaDorInfo.getRaw());
            billIdInput.setEnabled(false);
            paymentIdInput.setEnabled(false);
        }
    }

    /**
     * Order matters here. The source is validated before its selected number is read into the
     * request, and the request is stored in paymentData before the final check, so it is kept even
     * when that check throws.
     */
    public void submitPayment() throws ServiceException {
        PaymentSourceFragment paymentSourceFragment = getPaymentSourceFragment();
        paymentSourceFragment.validateSource();
        paymentData = buildRequest(paymentSourceFragment);
        PinValidator.validateWeldeRenPayment(paymentData);
    }

    private BillPayment buildRequest(PaymentSourceFragment paymentSourceFragment) {
        BillPayment request = new BillPayment();
        request.setPaymentType(PaymentType2.CARD);
        // The payee name carries the selected card number; step two looks the card up and masks
        // the number from this field.
        request.setPayeeName(paymentSourceFragment.getSelectedNumber());
        // An empty field becomes an empty string, so neither value is ever null.
        request.setBillNumber((billIdInput.getText().length() > 0) ? billIdInput.getText().toString() : "");
        request.setBillerName((paymentIdInput.getText().length() > 0) ? paymentIdInput.getText().toString() : "");
        return request;
    }

    @Override
    public void onSelected(AccountBase account) {
        billIdInput.setText(account.getTitle());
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
    public void onSuccessResult(String number) {
        super.onSuccessResult(number);
        PaymentSourceFragment paymentSourceFragment = getPaymentSourceFragment();
        // consumeInput returning true means the source fragment took the digits. Otherwise they
        // are appended to the focused field, so bill id "12" plus "3" gives "123". With no field
        // focused, the digits are dropped.
        if (!paymentSourceFragment.consumeInput(number)) {
            if (billIdInput.hasFocus())
                billIdInput.setText(billIdInput.getText() + number);
            else if (paymentIdInput.hasFocus())
                paymentIdInput.setText(paymentIdInput.getText() + number);
        }
    }
}
