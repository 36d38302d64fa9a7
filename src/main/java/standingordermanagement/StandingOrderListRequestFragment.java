package standingordermanagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.TokenType;
import com.valvirix.mobilebank.rest.model.response.StandingOrder;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import app.error2.ServiceException;
import app.model.Account;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;
import app.util.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the standing orders of one account: the user picks the account and types its PIN.
 */
public class StandingOrderListRequestFragment extends BaseFragment {
    private Spinner accountSpinner;
    private EditText pinInput;

    public static StandingOrderListRequestFragment newInstance() {
        StandingOrderListRequestFragment fragment = new StandingOrderListRequestFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_standing_order_list_request, container, false);
        List<String> accountNumbers = new ArrayList<>();
        for (Account account : AppState.getAccountController().getAccountsResult().getAccounts()) {
            accountNumbers.add(account.getNumber());
        }
        accountSpinner = (Spinner) rootView.findViewById(R.id.standing_order_list_account_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, accountNumbers);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        accountSpinner.setAdapter(adapter);
        pinInput = (EditText) rootView.findViewById(R.id.standing_order_list_account_pin);

        SecureButton confirmButton = (SecureButton) rootView.findViewById(R.id.standing_order_list_confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRequest();
            }
        });
        return rootView;
    }

    private void submitRequest() {
        StandingOrder request = new StandingOrder();
        request.setSrcAccountNo((String) accountSpinner.getSelectedItem());
        request.setSrcAccountPin(pinInput.getText().toString());
        request.setAouthType(TokenType.PIN.getCode());
        try {
            PinValidator.validateAccountNumber(request.getSrcAccountNo(), false, true);
            PinValidator.validateStandingOrderPin(request);
            BankingFacade.listStandingOrders(getActivity(), request);
        } catch (ServiceException e) {
            showErrorRes(e.getErrorRes());
        }
    }

    @Override
    public int getAppTitleRes() {
        return R.string.navigation_title_standing_order_list;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
