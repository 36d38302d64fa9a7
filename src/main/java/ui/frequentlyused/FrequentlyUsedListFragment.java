/*
 * Settings screen listing frequently used entries, with an add button and a delete-mode toggle.
 * The list is a child fragment built by FrequentlyUsedListFactory and placed in the list
 * container; toggling delete mode rebuilds it with the new mode. The add button opens
 * AddFrequentlyUsedFragment in SettingActivity, which must be the host for the casts to work.
 */
package ui.frequentlyused;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.setting.SettingActivity;

import app.util.AppState;
import app.ui.base.BaseFragment;
import frequentlyusedlist.FrequentlyUsedListFactory;

public class FrequentlyUsedListFragment extends BaseFragment {

    /**
     * Assigned in onCreateView before setupViews runs; setupButtons looks up its buttons through
     * this field.
     */
    private View rootView;
    /**
     * Current delete mode: the delete button flips it and passes it to loadList, and the add
     * button resets it to false.
     */
    private Boolean deleteMode = false;

    public FrequentlyUsedListFragment() {
    }

    public static FrequentlyUsedListFragment newInstance() {
        FrequentlyUsedListFragment fragment = new FrequentlyUsedListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupButtons() {
        final ImageView btnAddItem = (ImageView) rootView.findViewById(R.id.add_frequently_used_item);
        btnAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteMode = false;
                AddFrequentlyUsedFragment fragment = AddFrequentlyUsedFragment.newInstance();
                ((SettingActivity) getActivity()).showFragment(fragment, "addFrequentlyUsedFragment", true);
            }
        });

        ImageView btnDeleteItem = (ImageView) rootView.findViewById(R.id.delete_frequently_used_item);
        btnDeleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteMode = !deleteMode;
                loadList(deleteMode);
            }
        });
    }

    private void setupViews(View rootView) {
        loadList(false);
        setupButtons();
    }

    /**
     * Builds and shows the list only when the account list holds at least one account; otherwise
     * the container is left as it is, though the delete button still flips deleteMode.
     */
    private void loadList(boolean status) {
        if (AppState.getAccountController().getAccountList().getAccounts().size() > 0) {
            replaceFragment(R.id.frequently_used_list_root,
                    FrequentlyUsedListFactory.create((SettingActivity) getActivity(), status),
                    "fragmentFrequentlyUsedListView");
        }
    }


    //  BaseFragment Methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_frequently_used_list, container, false);

        //  UI initializations
        setupViews(rootView);

        return rootView;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_frequently_used_list;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

}
