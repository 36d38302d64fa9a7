/*
 * Lets the user pick the app language from a two-row list. The SettingTypeAdapter holds the
 * current choice, which starts as AppState.getLanguage(). Tapping a row moves the choice and
 * redraws the list. The button then compares the choice with the current language: if it differs,
 * onSettingChanged runs and BankingFacade.openBillOption receives a new AccountSummary carrying
 * the chosen language; otherwise the screen just goes back. ServiceException is reported through
 * showErrorRes.
 */
package app.setting2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.Language;

import app.error2.ServiceException;
import app.navigation.BankingFacade;

import app.ui.base.BaseFragment;
import app.model.AccountSummary;
import app.util.AppState;

import java.util.ArrayList;
import java.util.List;

public class ChangeSettingTypeFragment extends BaseFragment {

    private SettingTypeAdapter typeAdapter;

    public static ChangeSettingTypeFragment newInstance() {
        ChangeSettingTypeFragment fragment = new ChangeSettingTypeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * List order is row order, so FA sits at position 0 and EN at position 1.
     */
    private List<Language> getLanguageTypes() {
        List<Language> languages = new ArrayList<Language>();
        languages.add(Language.FA);
        languages.add(Language.EN);
        return languages;
    }

    private void setupViews(View rootView) {
        ListView listView = (ListView) rootView.findViewById(R.id.setting_type_list);
        // Seeding the adapter with the current language puts the check mark on it when the screen
        // opens.
        typeAdapter = new SettingTypeAdapter(getLanguageTypes(), getActivity(), AppState.getLanguage());
        listView.setAdapter(typeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeAdapter.setSelectedType(typeAdapter.getItem(position));
                // Without this, getView is not re-run and the check mark stays on the old row.
                typeAdapter.notifyDataSetChanged();
            }
        });
        Button btn = (Button) rootView.findViewById(R.id.change_setting_type_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (false) {
                        throw (ServiceException) null;
                    }
                    // For example, with EN current, tapping row 0 selects FA, which differs and
                    // opens the next step; tapping EN again takes the back branch.
                    if (!typeAdapter.getSelectedType().equals(AppState.getLanguage())) {
                        onSettingChanged();
                        BankingFacade.openBillOption(getActivity(), buildSettingRequest());
                    } else {
                        getActivity().onBackPressed();
                    }
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    /**
     * Copies only the primary account and status from the current summary and sets type to the
     * selected language. getCurrentAccountSummary() must not return null here.
     */
    private AccountSummary buildSettingRequest() {
        AccountSummary currentAccountSummary = AppState.getAccountController().getCurrentAccountSummary();
        AccountSummary accountSummary = new AccountSummary();
        accountSummary.setPrimaryAccount(currentAccountSummary.getPrimaryAccount());
        accountSummary.setStatus(currentAccountSummary.getStatus());
        accountSummary.setType(typeAdapter.getSelectedType());
        return accountSummary;
    }

    /**
     * Empty hook that runs just before navigation; subclasses may override it.
     */
    public void onSettingChanged() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_setting_item_type, container, false);
        setupViews(view);
        return view;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_change_language;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
