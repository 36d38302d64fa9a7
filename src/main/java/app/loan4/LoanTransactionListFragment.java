/*
 * Shows a list of loan transactions through the grouped list framework. newInstance packs the
 * operation listener and the transaction list into the argument bundle, and onCreate unpacks them.
 * The overrides supply the layout, the container, the listener, a LoanTransactionAdapter built
 * from the list and a LoanTransactionViewFactory.
 */
package app.loan4;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.loan.list.LoanDetailsOperationListener;
import app.model.TransactionDetails;

import java.io.Serializable;
import java.util.List;

import app.grouplist.BaseListFragment;
import app.grouplist.BaseListListener;
import app.grouplist.BaseListScreen;
import app.grouplist.ListDataSource;

public class LoanTransactionListFragment extends BaseListFragment {
	private LoanDetailsOperationListener operationListener;
	private List<TransactionDetails> loanTransactions;
	public static LoanTransactionListFragment newInstance(LoanDetailsOperationListener operationListener , List<TransactionDetails> loanTransactions){
		LoanTransactionListFragment loanTransactionListFragment = new LoanTransactionListFragment();

		Bundle bundle = new Bundle();

		bundle.putSerializable("loanTransactionOperationListener", operationListener);
		// The cast requires the list's runtime class to be Serializable, such as ArrayList, or it
		// throws ClassCastException.
		bundle.putSerializable("loanTransactionData" , (Serializable) loanTransactions);

		loanTransactionListFragment.setArguments(bundle);

		return loanTransactionListFragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keys must match those in newInstance. Creating the fragment without newInstance
		// leaves getArguments() null, and this line throws.
		operationListener = (LoanDetailsOperationListener) getArguments().getSerializable("loanTransactionOperationListener");
		loanTransactions = (List<TransactionDetails>) getArguments().getSerializable("loanTransactionData");

	}
	@Override
	public int getContainerId() {
		return R.id.loan_list_container;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_loan_list;
	}

	@Override
	public BaseListListener getListener() {
		return operationListener;
	}

	@Override
	public ListDataSource createDataSource() {
		return new LoanTransactionAdapter(getActivity() , loanTransactions);
	}

	@Override
	public BaseListScreen createScreen() {
		return new LoanTransactionViewFactory();
	}
}
