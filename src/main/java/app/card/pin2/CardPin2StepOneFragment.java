/*
 * First step of assigning a card's PIN2. It shows the card number passed in at creation and reads
 * the PIN2 and its repetition, then checks them through PinValidator. On success it packs the card
 * number and PIN2 into a ReceiptInfo, which BankingFacade.openAccountWithFlag receives with the
 * flag false. Validation failures arrive as ServiceException and are shown through showErrorRes.
 * submitPin2Change must run before createChangeData, because it is what fills the cardNumber and
 * pin2 fields.
 */
package app.card.pin2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.widget.EditText;
import com.valvirix.mobilebank.ui.widget.TextView;

import app.error2.ServiceException;
import app.model.ReceiptInfo;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;
import app.util.AmountFormatter;

public class CardPin2StepOneFragment extends BaseFragment {

    private TextView cardNumberView;
    private EditText pin2View;
    private EditText pin2RepeatView;
    private String cardNumber;
    private String pin2;
    private String pin2Repeat;

    /**
     * The card number travels in the arguments bundle under "cardNumber" and is read back in
     * onCreateView, not kept in a field.
     */
    public static CardPin2StepOneFragment newInstance(String cardNumber) {
        CardPin2StepOneFragment fragment = new CardPin2StepOneFragment();
        Bundle arguments = new Bundle();
        arguments.putString("cardNumber", cardNumber);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.card_details_operation_assign_pin2;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    /**
     * Reads the fields that submitPin2Change sets. The card number goes into code and the PIN2
     * into date, the same slots that CardPin2StepTwoFragment.submitChange reads through getCode
     * and getDate.
     */
    private ReceiptInfo createChangeData() {
        ReceiptInfo changeData = new ReceiptInfo();
        changeData.setCode(cardNumber);
        changeData.setDate(pin2);
        return changeData;
    }

    public void submitPin2Change() throws ServiceException {
        // The number is taken from the displayed text, not from the arguments. Every dash is
        // removed before validation, so "1234-5678" becomes "12345678".
        cardNumber = cardNumberView.getText().toString();
        cardNumber = cardNumber.replaceAll("-", "");
        PinValidator.validateCardNumber(cardNumber, false, true);

        pin2 = pin2View.getText().toString();
        pin2Repeat = pin2RepeatView.getText().toString();

        // The PIN2 and its repetition are checked together. A ServiceException here leaves the
        // fields set but ends the click handler before createChangeData and navigation.
        PinValidator.validateCardPin2Change(cardNumber, pin2, pin2Repeat);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_card_pin2_change_step_one, container, false);

        cardNumberView = (TextView) rootView.findViewById(R.id.card_details_card_number);
        pin2View = (EditText) rootView.findViewById(R.id.card_static_pin2);
        pin2RepeatView = (EditText) rootView.findViewById(R.id.card_static_pin2_repetition);

        // Without arguments the view keeps whatever text it already has, and submitPin2Change
        // later reads that text.
        if (getArguments() != null) {
            cardNumberView.setText(AmountFormatter.formatCardNumber(getArguments().getString("cardNumber")));
        }

        final Button confirmButton = (Button) rootView.findViewById(R.id.card_details_confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    submitPin2Change();
                    ReceiptInfo changeData = createChangeData();
                    BankingFacade.openAccountWithFlag(getActivity(), changeData, false);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });

        return rootView;
    }
}
