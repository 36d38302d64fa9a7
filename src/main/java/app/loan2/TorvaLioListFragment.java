/*
 * Hosts a list of loan offers that arrive as a serialized list in the arguments. When there is at
 * least one offer, the root layout is set to wrap its content. A nested app.torvalio list fragment
 * is then added inside it, given the host LoanActivity and the same offers.
 */
package app.loan2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.model.AttachmentInfo;
import app.ui.base.BaseFragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.loan.LoanActivity;

import java.io.Serializable;
import java.util.List;


public class TorvaLioListFragment extends BaseFragment {

    private List<AttachmentInfo> loanOffers;

    /**
     * The cast requires the list to be Serializable, as ArrayList is; a null list passes through
     * as null.
     */
    public static TorvaLioListFragment newInstance(List<AttachmentInfo> loanOffers) {

        Bundle args = new Bundle();
        args.putSerializable("torvaLioListData", (Serializable) loanOffers);
        TorvaLioListFragment fragment = new TorvaLioListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_loan_offer_list,
                container, false);
        LinearLayout loanList = (LinearLayout) view
                .findViewById(R.id.loan_list_root);
        // loanOffers is overwritten only when the argument is present.
        if (getArguments().getSerializable("torvaLioListData") != null)
            loanOffers = (List<AttachmentInfo>) getArguments()
                    .getSerializable("torvaLioListData");

        if (loanOffers.size() > 0) {
            // Layout params are replaced with wrap-content ones only when there is something to
            // show.
            loanList.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

            // The tag check stops a child restored by the fragment manager from being added a
            // second time when the view is rebuilt.
            if (getChildFragmentManager().findFragmentByTag("fragmentBankLoanListView") == null)
                getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.loan_list_root,
                            app.torvalio.TorvaLioListFragment.newInstance((LoanActivity) getActivity(), loanOffers),
                            "fragmentBankLoanListView").commit();
        }

        return view;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.bank_loans_offers;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
