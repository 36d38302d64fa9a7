package app.sound;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.util.MessageStyle;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import app.ui.base.BaseFragment;
import app.util.PrefsStore;

/**
 * Lets the user pick the sound of the app's notifications, or none.
 */
public class ChangeSoundFragment extends BaseFragment {

    public static ChangeSoundFragment newInstance() {
        ChangeSoundFragment fragment = new ChangeSoundFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_change_setting_choice, container, false);
        final RadioGroup choices = (RadioGroup) rootView.findViewById(R.id.setting_choice_group);
        MessageStyle current = PrefsStore.getSound();
        for (MessageStyle sound : MessageStyle.values()) {
            RadioButton button = new RadioButton(getActivity());
            button.setId(View.generateViewId());
            button.setText(sound == MessageStyle.NONE ? R.string.setting_change_sound_none : R.string.setting_change_sound_whisper);
            button.setTag(sound);
            choices.addView(button);
            if (sound == current) {
                choices.check(button.getId());
            }
        }
        SecureButton saveButton = (SecureButton) rootView.findViewById(R.id.setting_choice_save_btn);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View checked = choices.findViewById(choices.getCheckedRadioButtonId());
                if (checked != null) {
                    PrefsStore.saveSound((MessageStyle) checked.getTag());
                    getActivity().onBackPressed();
                }
            }
        });
        return rootView;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.setting_change_sound;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
