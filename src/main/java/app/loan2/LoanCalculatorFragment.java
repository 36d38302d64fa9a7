/*
 * Shows a two-row menu of loan tools: bank loan offers and the user loan calculator. Each row is a
 * SettingItem carrying a fragment and a tag. Tapping a row either opens the result screen or asks
 * the host LoanActivity to show that row's fragment under its tag.
 */
package app.loan2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.navigation.BankingFacade;
import app.setting.SettingAdapter;
import app.setting.SettingItem;
import app.ui.base.BaseFragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.loan.LoanActivity;

import java.util.ArrayList;
import java.util.List;

public class LoanCalculatorFragment extends BaseFragment {

    /**
     * Both fragments are created up front, once per setupList call, and the offers fragment is
     * given a null list.
     */
    private List<SettingItem> buildMenuItems() {
        List<SettingItem> items = new ArrayList<>();

        TorvaLioListFragment bankLoanOffersFragment = TorvaLioListFragment.newInstance(null);
        items.add(new SettingItem(0, R.string.bank_loans_offers, bankLoanOffersFragment, "bankLoanOffers"));

        UserLoanCalculationFragment2 fragment = UserLoanCalculationFragment2.newInstance();
        items.add(new SettingItem(0, R.string.user_loan_calculation, fragment, "userLoanCalculation"));

        return items;
    }

    public static LoanCalculatorFragment newInstance() {

        Bundle args = new Bundle();

        LoanCalculatorFragment fragment = new LoanCalculatorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupList(View root) {
        ListView calculatorList = (ListView) root.findViewById(R.id.calculation_type_list);

        // Declared final so the click listener reads the same adapter the list displays.
        final SettingAdapter adapter;
        calculatorList.setAdapter(adapter = new SettingAdapter(buildMenuItems(), getActivity()));
        calculatorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SettingItem item = adapter.getItem(i);

                // The first row never shows its prebuilt fragment; it opens the result screen with
                // no data instead. Every other row goes through the host, which must be a
                // LoanActivity or the cast fails.
                if (i == 0) {
                    BankingFacade.openResult(getActivity(), null);
                    return;
                }

                ((LoanActivity) getActivity()).showFragment(item.getFragment(), item.getTag(), true);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loan_calculator, container, false);
        setupList(view);
        return view;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.navigation_title_loan_calculation;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
