package app.maxamount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.rest.model.requests.UserFTMaxAmountParam;
import com.valvirix.mobilebank.rest.model.response.FTTypeListResponse;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import java.util.ArrayList;
import java.util.List;

import app.error2.ServiceException;
import app.model.AccountSummary;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;
import app.util.AppState;

/**
 * Sets the user's own maximum amounts for one kind of fund transfer: per transaction and per day.
 * The kinds are the list the settings screen loaded (FundTransferTypesEvent).
 */
public class UserDefinedFtMaxAmountFragment extends BaseFragment {
    private final List<FTTypeListResponse> ftTypes = new ArrayList<>();
    private Spinner typeSpinner;
    private EditText perTransactionInput;
    private EditText dailyInput;

    public static UserDefinedFtMaxAmountFragment newInstance() {
        UserDefinedFtMaxAmountFragment fragment = new UserDefinedFtMaxAmountFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_defined_ft_max_amount, container, false);
        ftTypes.clear();
        List<String> titles = new ArrayList<>();
        // SettingActivity stores the transfer kinds in the account controller's list.
        List loaded = AppState.getAccountController().getFtTypes();
        if (loaded != null) {
            for (Object item : loaded) {
                ftTypes.add((FTTypeListResponse) item);
                titles.add(((FTTypeListResponse) item).getTitle());
            }
        }
        typeSpinner = (Spinner) rootView.findViewById(R.id.ft_max_amount_type_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, titles);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);
        perTransactionInput = (EditText) rootView.findViewById(R.id.ft_max_amount_per_transaction);
        dailyInput = (EditText) rootView.findViewById(R.id.ft_max_amount_daily);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The fields start from the kind's current maximums.
                perTransactionInput.setText(ftTypes.get(position).getPerTransactionMaxAmount());
                dailyInput.setText(ftTypes.get(position).getDailyMaxAmount());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        SecureButton confirmButton = (SecureButton) rootView.findViewById(R.id.ft_max_amount_confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return rootView;
    }

    private void submit() {
        UserFTMaxAmountParam param = new UserFTMaxAmountParam();
        int position = typeSpinner.getSelectedItemPosition();
        param.setFtType(position >= 0 && position < ftTypes.size() ? ftTypes.get(position).getId() : null);
        param.setPerTransactionMaxAmount(perTransactionInput.getText().toString().replaceAll(",", ""));
        param.setDailyMaxAmount(dailyInput.getText().toString().replaceAll(",", ""));
        AccountSummary summary = AppState.getAccountController().getAccountSummary();
        if (summary != null && summary.getPrimaryAccount() != null) {
            param.setAccountNo(summary.getPrimaryAccount().getNumber());
        }
        try {
            PinValidator.validateUserMaxAmount(param);
            BankingFacade.defineFtMaxAmount(getActivity(), param);
        } catch (ServiceException e) {
            showErrorRes(e.getErrorRes());
        }
    }

    @Override
    public int getAppTitleRes() {
        return R.string.setting_user_defined_ft_max_amount;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
