package frequentlyused;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.FrequentlyUsedType;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import app.error2.ServiceException;
import app.model.Payment;
import app.navigation.BankingFacade;
import app.service.PinValidator;
import app.ui.base.BaseFragment;

/**
 * Edits a saved frequently used item: its name and number; the type stays as it was.
 */
public class UpdateFrequentlyUsedFragment extends BaseFragment {
    private EditText nameInput;
    private EditText numberInput;

    public static UpdateFrequentlyUsedFragment newInstance(String id, String name, String number, FrequentlyUsedType type) {
        UpdateFrequentlyUsedFragment fragment = new UpdateFrequentlyUsedFragment();
        Bundle args = new Bundle();
        args.putString("frequentlyUsedId", id);
        args.putString("frequentlyUsedName", name);
        args.putString("frequentlyUsedNumber", number);
        args.putSerializable("frequentlyUsedType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_update_frequently_used, container, false);
        nameInput = (EditText) rootView.findViewById(R.id.frequently_used_name);
        numberInput = (EditText) rootView.findViewById(R.id.frequently_used_number);
        nameInput.setText(getArguments().getString("frequentlyUsedName"));
        numberInput.setText(getArguments().getString("frequentlyUsedNumber"));
        SecureButton updateButton = (SecureButton) rootView.findViewById(R.id.frequently_used_update_btn);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitUpdate();
            }
        });
        return rootView;
    }

    private void submitUpdate() {
        // The name goes in as currency and the number, without hyphens, as description, as when
        // an item is added.
        Payment item = new Payment(getArguments().getString("frequentlyUsedId"), nameInput.getText().toString(),
                (FrequentlyUsedType) getArguments().getSerializable("frequentlyUsedType"),
                numberInput.getText().toString().replaceAll("-", ""), false, false);
        try {
            PinValidator.validateFrequentlyUsedEdit(item);
            BankingFacade.updateFrequentlyUsedItem(getActivity(), item);
        } catch (ServiceException e) {
            showErrorRes(e.getErrorRes());
        }
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_update_frequently_used;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
