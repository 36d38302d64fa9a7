package billpayment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.PaymentType2;

import app.error2.ServiceException;
import app.model.Account;
import app.model.TransactionRecord;
import app.model.TransactionSummary;
import app.paymentsource.PaymentSourceFragment;
import app.service.PinValidator;
import app.ui.base.BaseFragment;
import app.util.AppState;

/**
 * Form that adds one bill to a batch, or edits one: bill id, payment id and the paying account or,
 * for a single bill, card; the bill is enquired as in a single bill payment.
 */
public class AddBatchBillPaymentFragment extends BaseFragment {

    private EditText billIdInput;
    private EditText paymentIdInput;

    /**
     * A null item opens an empty form; an edited item fills the two ids.
     */
    public static AddBatchBillPaymentFragment newInstance(TransactionSummary item, boolean isEdit, boolean isFromBatchPage) {
        AddBatchBillPaymentFragment fragment = new AddBatchBillPaymentFragment();
        Bundle args = new Bundle();
        args.putParcelable("batchBillItem", item);
        args.putBoolean("isEditMode", isEdit);
        args.putBoolean("isFromObsaRixPage", isFromBatchPage);
        fragment.setArguments(args);
        return fragment;
    }

    private PaymentSourceFragment getPaymentSourceFragment() {
        return (PaymentSourceFragment) findChildFragment("paymentSourceFragmentTag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_batch_bill_payment, container, false);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // A batch sends each bill's account code alone (ObsaRixFragment), so only a single bill is paid by card.
        ft.replace(R.id.batch_bill_payment_source_layout, getArguments().getBoolean("isFromObsaRixPage", false)
                ? PaymentSourceFragment.newAccountNumber() : PaymentSourceFragment.newBuySource(), "paymentSourceFragmentTag");
        ft.commit();
        billIdInput = (EditText) root.findViewById(R.id.batch_bill_id_input);
        paymentIdInput = (EditText) root.findViewById(R.id.batch_bill_payment_id_input);
        TransactionSummary item = getArguments().getParcelable("batchBillItem");
        if (item != null) {
            billIdInput.setText(item.getMemo());
            paymentIdInput.setText(item.getValueDate());
        }
        Button addBtn = (Button) root.findViewById(R.id.batch_bill_add_btn);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AppState.getConnectionMode().submitBillPaymentStepOne(getActivity(), buildRequest());
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
        return root;
    }

    /**
     * The bill id goes in the memo and the payment id in the value date, as the bill enquiry
     * request reads them; the paying account is sent by its code, a card by its number.
     */
    private TransactionRecord buildRequest() throws ServiceException {
        PaymentSourceFragment source = getPaymentSourceFragment();
        source.validateSource();
        TransactionRecord record = new TransactionRecord();
        record.setMemo(billIdInput.getText().toString());
        record.setValueDate(paymentIdInput.getText().toString());
        record.setStatus(source.getPaymentType());
        if (PaymentType2.CARD.equals(source.getPaymentType())) {
            record.setMerchantName(source.getSelectedNumber());
        } else {
            record.setSourceName(((Account) source.getSelectedSource()).getAlias());
            record.setTargetName(source.getSelectedNumber());
        }
        PinValidator.validateBillPayment(record);
        return record;
    }

    @Override
    public int getAppTitleRes() {
        return getArguments().getBoolean("isFromObsaRixPage", false) ? R.string.action_bar_title_batch_bill_payment_list
                : R.string.action_bar_title_bill_payment;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public boolean requiresSession() {
        return true;
    }
}
