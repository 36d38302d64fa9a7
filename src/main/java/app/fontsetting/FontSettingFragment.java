/*
 * Lets the user pick a font style and a font size from two lists and saves the picks into
 * AppState. Each adapter starts on the current AppState value and tracks taps itself, so nothing
 * is stored until the confirm button is pressed. On confirm, a changed pick is written and the
 * dashboard is relaunched in a fresh task, then the hosting activity finishes.
 */
package app.fontsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.util.FontSize;

import app.util.AppState;
import app.config.AppConfig;
import app.ui.base.BaseFragment;

import app.error2.ServiceException;

public class FontSettingFragment extends BaseFragment {
    private FontSizeAdapter fontSizeAdapter;
    private FontStyleAdapter fontStyleAdapter;

    /**
     * No arguments are needed, since both lists read their starting values from AppState.
     */
    public static FontSettingFragment newInstance() {
        FontSettingFragment frag = new FontSettingFragment();
        Bundle args = new Bundle();

        frag.setArguments(args);
        return frag;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_change_font_size;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    private void setupViews(View view) {
        ListView fontStyleList = (ListView) view.findViewById(R.id.font_style_list);
        fontStyleAdapter = new FontStyleAdapter(AppConfig.getAvailableFonts(), getActivity(), AppState.getColorTheme());
        fontStyleList.setAdapter(fontStyleAdapter);
        fontStyleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap only moves the adapter's selection and redraws the rows so the check mark
                // follows; AppState stays unchanged until confirm.
                fontStyleAdapter.setSelected(fontStyleAdapter.getItem(i));
                fontStyleAdapter.notifyDataSetChanged();
            }
        });


        ListView fontSizeList = (ListView) view.findViewById(R.id.font_size_list);
        fontSizeAdapter = new FontSizeAdapter(FontSize.getFontSizeList(), getActivity(), AppState.getFontSize());
        fontSizeList.setAdapter(fontSizeAdapter);
        fontSizeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                fontSizeAdapter.setSelected(fontSizeAdapter.getItem(i));
                fontSizeAdapter.notifyDataSetChanged();
            }
        });

        Button changeSettingBtn = (Button) view.findViewById(R.id.change_setting_font_btn);
        changeSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // equals is called on both selections, so they must be non-null; they start
                    // from AppState. If both match, nothing is written and the screen just closes.
                    if (!fontSizeAdapter.getSelected().equals(AppState.getFontSize())
							|| !fontStyleAdapter.getSelected().equals(AppState.getColorTheme())) {
                        // Called before AppState is updated, so an override still sees the old
                        // values; it is empty here.
                        onSettingsChanged();
                        AppState.setFontSize(fontSizeAdapter.getSelected());
                        AppState.setColorTheme(fontStyleAdapter.getSelected());

						// restart the dashboard so the new font settings are applied
						Intent mStartActivity = new Intent(getActivity(), DashboardActivity.class);
						// NEW_TASK with CLEAR_TASK clears the current task and starts the
						// dashboard as its new root, leaving no old screen on the back stack.
						mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						getActivity().startActivity(mStartActivity);

                    }
                    // Runs whether or not anything changed. A ServiceException thrown above skips
                    // it, so the screen stays open and shows the error.
                    getActivity().finish();
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });


    }

    public void onSettingsChanged() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_setting_font, container, false);
        setupViews(view);
        return view;
    }


}
