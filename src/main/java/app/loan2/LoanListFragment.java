/*
 * Shows the loan list screen. When AppState holds at least one loan, it adds the list fragment
 * from app.loan.list under the root, once. With no loans in SMS mode, it reveals an explanatory
 * text instead.
 */
package app.loan2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.loan.LoanActivity;

import app.ui.base.BaseFragment;
import app.util.AppState;

public class LoanListFragment extends BaseFragment {

    /**
     * No arguments are stored; the bundle is empty and the screen reads everything from AppState.
     */
    public static LoanListFragment newInstance() {
        LoanListFragment fragment = new LoanListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loan_list, container, false);

        LinearLayout rootLayout = (LinearLayout) view.findViewById(R.id.loan_list_root);
        // With no loans outside SMS mode, the layout is returned as inflated, with no list and no
        // SMS text.
        if (AppState.getInstance().getLoans().size() > 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Wrap-content FrameLayout parameters replace the root's own, as in AldaToFragment.
            rootLayout.setLayoutParams(params);

            // Tag "fragmentLoanListView" identifies the nested list, which outlives a remade view.
            if (getChildFragmentManager().findFragmentByTag("fragmentLoanListView") == null) {
                // The nested fragment shares this class's simple name, so it is written with its
                // full package. The host must be a LoanActivity for the cast.
                getChildFragmentManager().beginTransaction()
                        .add(R.id.loan_list_root, app.loan.list.LoanListFragment.newInstance((LoanActivity) getActivity()), "fragmentLoanListView")
                        .commit();
            }
        } else if (AppState.isSmsMode()) {
            TextView descForSms = (TextView) view.findViewById(R.id.desc_for_sms);
            descForSms.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_loan_list;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
