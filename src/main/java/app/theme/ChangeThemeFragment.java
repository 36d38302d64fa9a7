package app.theme;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.util.FontFamily;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import app.ui.base.BaseFragment;
import app.util.PrefsStore;

/**
 * Lets the user pick the colour theme; saving it restarts the dashboard so every screen is drawn
 * in the new theme.
 */
public class ChangeThemeFragment extends BaseFragment {

    public static ChangeThemeFragment newInstance() {
        ChangeThemeFragment fragment = new ChangeThemeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_change_setting_choice, container, false);
        final RadioGroup choices = (RadioGroup) rootView.findViewById(R.id.setting_choice_group);
        FontFamily current = PrefsStore.getTheme(getActivity());
        for (FontFamily theme : FontFamily.values()) {
            RadioButton button = new RadioButton(getActivity());
            button.setId(View.generateViewId());
            button.setText(theme.getCode());
            button.setTag(theme);
            choices.addView(button);
            if (theme == current) {
                choices.check(button.getId());
            }
        }
        SecureButton saveButton = (SecureButton) rootView.findViewById(R.id.setting_choice_save_btn);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View checked = choices.findViewById(choices.getCheckedRadioButtonId());
                if (checked == null) {
                    return;
                }
                PrefsStore.saveTheme(getActivity(), (FontFamily) checked.getTag());
                // NEW_TASK with CLEAR_TASK removes the screens drawn in the old theme.
                Intent intent = new Intent(getActivity(), DashboardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().finish();
            }
        });
        return rootView;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.setting_change_theme;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
