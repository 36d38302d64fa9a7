package accountfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.CardServiceType;

import app.error2.ServiceException;
import app.model.BankDetails;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.sms.AccountSmsController;
import app.ui.base.BaseFragment;

/**
 * SMS mode: the account PIN that a balance or statement request for one account is sent with.
 */
public class AccountGetPinFragment extends BaseFragment {

    private CardServiceType serviceType;
    private String accountCode;

    public static AccountGetPinFragment newInstance(CardServiceType serviceType, String accountCode) {
        AccountGetPinFragment fragment = new AccountGetPinFragment();
        Bundle args = new Bundle();
        args.putSerializable("serviceType", serviceType);
        args.putString("accountCode", accountCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceType = (CardServiceType) getArguments().getSerializable("serviceType");
        accountCode = getArguments().getString("accountCode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_get_pin, container, false);
        ((TextView) rootView.findViewById(R.id.account_get_pin_account_code)).setText(accountCode);
        final EditText pinField = (EditText) rootView.findViewById(R.id.account_get_pin_pin);
        rootView.findViewById(R.id.account_get_pin_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(pinField.getText().toString());
            }
        });
        return rootView;
    }

    private void send(String pin) {
        try {
            PinValidator.validateAccountPinInput(pin);
        } catch (ServiceException e) {
            showErrorRes(e.getErrorRes());
            return;
        }
        // The account code and PIN go in the slots the SMS controller reads.
        BankDetails details = new BankDetails();
        details.setBranchName(accountCode);
        details.setCountry(pin);
        if (CardServiceType.ACCOUNT_INVOICE.equals(serviceType)) {
            AccountSmsController.getInstance().sendDorbeLor(getActivity(), details);
        } else {
            BankingFacade.openBeneficiary(getActivity(), details);
        }
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_account_pin;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
