package resetapplication;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.MainActivity;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import app.model.AccountStore;
import app.ui.base.BaseFragment;
import app.util.AppState;

/**
 * Shown when the bank asks the app to reset its settings: the bank's message, and a button that
 * wipes the data stored on the device and starts the app again from the beginning.
 */
public class ResetApplicationFragment extends BaseFragment {

    public static ResetApplicationFragment newInstance(String message) {
        ResetApplicationFragment fragment = new ResetApplicationFragment();
        Bundle args = new Bundle();
        args.putString("resetAppSettingMessage", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reset_application, container, false);
        String message = getArguments().getString("resetAppSettingMessage");
        if (message != null) {
            ((TextView) rootView.findViewById(R.id.reset_application_message)).setText(message);
        }
        SecureButton resetButton = (SecureButton) rootView.findViewById(R.id.reset_application_btn);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetApplication();
            }
        });
        return rootView;
    }

    private void resetApplication() {
        new AccountStore().clearAllStores();
        AppState.resetSession();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_reset_application;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
