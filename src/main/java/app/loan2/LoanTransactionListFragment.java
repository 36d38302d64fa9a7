/*
 * Shows a loan's transactions by passing the list from its arguments to a nested list fragment
 * inside loan_list_root. The list is kept in a static field shared by all instances, and the
 * nested fragment is added only when the list is non-empty.
 */
package app.loan2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ui.base.BaseFragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.loan.LoanActivity;

import java.io.Serializable;
import java.util.List;

import app.model.TransactionDetails;

public class LoanTransactionListFragment extends BaseFragment {


  /**
   * Static, so it holds the list last read by any instance; when an instance's arguments lack the
   * key, that earlier list is used.
   */
  private static List<TransactionDetails> transactions = null;

  public static LoanTransactionListFragment newInstance(List<TransactionDetails> report) {
    LoanTransactionListFragment fragment = new LoanTransactionListFragment();
    Bundle args = new Bundle();
    // The cast needs the passed list to be Serializable, such as an ArrayList; otherwise it throws
    // ClassCastException.
    args.putSerializable("loanTransactionData", (Serializable) report);
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_loan_list, container, false);
    LinearLayout reportListLayout = (LinearLayout) view.findViewById(R.id.loan_list_root);
    if (getArguments().getSerializable("loanTransactionData") != null) {
      transactions = (List<TransactionDetails>) getArguments().getSerializable("loanTransactionData");
    }

    // With an empty list, the root gets no child and keeps its layout params.
    if (transactions.size() > 0) {
      reportListLayout.setLayoutParams(
              new FrameLayout.LayoutParams(
                      FrameLayout.LayoutParams.WRAP_CONTENT,
                      FrameLayout.LayoutParams.WRAP_CONTENT));
      // The tag check stops a second nested fragment from being added when the view is recreated
      // while the first still exists.
      if (getChildFragmentManager().findFragmentByTag("fragmentLoanTransactionView") == null) {
      getChildFragmentManager()
              .beginTransaction()
              .add(R.id.loan_list_root,
                      app.loan4.LoanTransactionListFragment.newInstance((LoanActivity) getActivity(), transactions),
                      "fragmentLoanTransactionView").commit();
      }
    }
    return view;
  }

  @Override
  public int getAppTitleRes() {
    return R.string.loan_transaction_operation_label;
  }

  @Override
  public boolean shouldShowTitle() {
    return true;
  }
}
