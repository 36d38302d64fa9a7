/*
 * Shows a titled screen that wraps a nested list fragment for one StatusInfo. newInstance stamps
 * the account number from the limit parameters onto the StatusInfo and stores it serialized in the
 * arguments. onCreateView reads it back and, when it is present, adds the nested list once under
 * the root layout.
 */
package app.loan2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.rest.model.requests.AccountLimitParam;
import com.valvirix.mobilebank.ui.loan.LoanActivity;

import app.aldato.AldaToListFragment;
import app.model.StatusInfo;
import app.ui.base.BaseFragment;

public class AldaToFragment extends BaseFragment {

    /**
     * The passed StatusInfo is itself changed: its id becomes the account number from params
     * before it is serialized, so the caller's object carries that id too.
     */
    public static AldaToFragment newInstance(AccountLimitParam params, StatusInfo statusInfo) {
        AldaToFragment fragment = new AldaToFragment();
        statusInfo.setId(params.getAccountNo());
        Bundle args = new Bundle();
        args.putSerializable("aldaToData", statusInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loan_payment_limit_list, container, false);

        LinearLayout rootLayout = (LinearLayout) view.findViewById(R.id.loan_payment_limit_list_root);
        // Without stored data, the inflated layout is returned empty, with no nested list.
        if(getArguments().getSerializable("aldaToData") != null) {
            StatusInfo data = (StatusInfo) getArguments().getSerializable("aldaToData");
            // Wrap-content FrameLayout parameters replace the ones the root got from the layout
            // file.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            rootLayout.setLayoutParams(params);

            // The nested list is added under the root with the tag
            // "fragmentAldaToListView". It receives the same StatusInfo that was stored
            // in the arguments.
            if (getChildFragmentManager().findFragmentByTag("fragmentAldaToListView") == null) {
                // The host activity must be a LoanActivity, or the cast fails.
                getChildFragmentManager().beginTransaction()
                        .add(R.id.loan_payment_limit_list_root, AldaToListFragment.newInstance((LoanActivity) getActivity(),
                                data), "fragmentAldaToListView")
                        .commit();
            }
        }

        return view;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_loan_payment_limit_list;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

}
