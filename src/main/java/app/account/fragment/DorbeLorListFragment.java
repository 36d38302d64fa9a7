/*
 * Shows an account statement taken from the arguments and embeds a list fragment for its
 * transactions. The activity intent is the shared state. onCreateView reads the 'dorbeLorList'
 * extra and, once per arguments bundle and outside search mode, puts its transactions ahead of the
 * statement's own. The view-more click writes that extra and sets loadMore before opening a detail
 * screen through BankingFacade. The export and chart buttons are wired from the statement's
 * account number whenever the resulting list is non-empty.
 */
package app.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.config.AppConfig;
import app.model.AccountStatement;
import app.model.ApiError;
import app.model.PersonRecord;
import app.model.TransactionDetails3;
import app.navigation.BankingFacade;
import app.ui.base.BaseFragment;
import app.util.AppState;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.ReportFormat;
import com.valvirix.mobilebank.rest.model.response.AccTransaction;
import com.valvirix.mobilebank.ui.account.AccountActivity;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import java.util.ArrayList;
import java.util.List;

public class DorbeLorListFragment extends BaseFragment {

    public DorbeLorListFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of this fragment.
     */
    public static DorbeLorListFragment newInstance(AccountStatement accountStatement) {
        DorbeLorListFragment myFragment = new DorbeLorListFragment();
        Bundle args = new Bundle();
        args.putSerializable("accountStatementData", accountStatement);
        myFragment.setArguments(args);
        return myFragment;
    }

    private SecureButton viewMoreButton;
    /**
     * Holds the statement from the arguments. After a merge it holds the combined transactions,
     * and the click handlers read it later.
     */
    private AccountStatement statement;
    /**
     * Holds the statement stored in the intent under 'dorbeLorList'. Both the merge and the
     * view-more click read it.
     */
    private AccountStatement invoiceList;
    /**
     * onCreateView replaces this with the statement's list, so the initial empty list only matters
     * before that.
     */
    private List<AccTransaction> transactions = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle serversavedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_account_invoice_list, container, false);

        viewMoreButton = (SecureButton)v.findViewById(R.id.view_more_records_btn);
        // When the activity was opened as a statement search, the merge with stored transactions
        // is skipped.
        boolean isOnDorbeLorSearch = getActivity().getIntent().getBooleanExtra("accountStatementSearch", false);
        RelativeLayout account_invoice_list_root = (RelativeLayout) v.findViewById(R.id.account_invoice_list_root);

        // Add the fragment
        if (getArguments() != null) {
            statement =  (AccountStatement) getArguments().getSerializable("accountStatementData");
            // The merge runs once per fragment; a recreated view keeps the list already merged.
            if(!isOnDorbeLorSearch && !getArguments().getBoolean("dorbeLorMerged", false)) {
                // The flag is set before merging. So even when the intent holds nothing, the merge
                // is not tried again for this arguments bundle.
                getArguments().putBoolean("dorbeLorMerged", true);
                invoiceList = (AccountStatement) getActivity().getIntent().getSerializableExtra("dorbeLorList");
                if(invoiceList != null) {
                    if (invoiceList.getTransactions() != null && !invoiceList.getTransactions().isEmpty()) {
                        // Stored transactions come first and the statement's own follow. For
                        // example, 20 stored and 10 new give a list of 30 in that order.
                        List<AccTransaction> totalList = new ArrayList<>();
                        totalList.addAll(invoiceList.getTransactions());

                        if (statement != null) {
                            if (statement.getTransactions() != null && !statement.getTransactions().isEmpty()) {
                                totalList.addAll(statement.getTransactions());
                            }
                        }
                        invoiceList.setTransactions(totalList);
                        // The argument statement receives the combined list, which the embedded
                        // fragment and the buttons below then read.
                        statement.setTransactions(invoiceList.getTransactions());
                    }
                }
            }
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            account_invoice_list_root.setLayoutParams(mLayoutParams);

            // Uses the activity's support fragment manager and casts the activity to
            // AccountActivity. The replace puts the statement list into the root container.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.account_invoice_list_root,
                            app.dorbelor.DorbeLorListFragment.newInstance((AccountActivity) getActivity(), statement),
                            "fragmentDorbeLorListView")
                    .commit();
        }
        // The view-more button is visible only when the statement's isCancelled flag is true.
        if(statement.isCancelled()){
            viewMoreButton.setVisibility(View.VISIBLE);
        }else {
            viewMoreButton.setVisibility(View.GONE);
        }
        viewMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets loadMore on the shared intent. If no statement is stored under
                // 'dorbeLorList' yet, it stores one wrapping the current transactions, which a
                // later onCreateView outside search mode puts first.
                getActivity().getIntent().putExtra("loadMore", true);
                invoiceList = (AccountStatement) getActivity().getIntent().getSerializableExtra("dorbeLorList");
                if (invoiceList == null) {
                    invoiceList = new AccountStatement();
                    invoiceList.setTransactions(statement.getTransactions());
                    getActivity().getIntent().putExtra("dorbeLorList", invoiceList);
                }
                // The detail request sends the intent's account code as name, the statement total
                // as a decimal string in count, and the reference in nationality. For example, a
                // total of 57 is sent as "57".
                PersonRecord personRecord = new PersonRecord();
                String accountNumber = getActivity().getIntent().getStringExtra("accountCode");
                personRecord.setName(accountNumber);
                personRecord.setCount(String.valueOf(statement.getTotal()));
                personRecord.setNationality(statement.getReference());
                BankingFacade.openDetail(getActivity(),personRecord);
            }

        });

        // Report actions are shown only outside SMS mode
        if ((AppConfig.isInvoiceActionsEnabled() && !AppState.isSmsMode())) {
            v.findViewById(R.id.action_bar_invoice).setVisibility(View.VISIBLE);
        } else {
            // Without the action bar, the root gets 10dp top and 100dp bottom padding, converted
            // to pixels and rounded. At density 2.0 that is 10*2+0.5 = 20.5, giving 20, and
            // 100*2+0.5 = 200.5, giving 200.
            final float scale = getResources().getDisplayMetrics().density;
            v.findViewById(R.id.account_invoice_list_root).setPadding(0, (int) (10 * scale + 0.5f), 0, (int) (100 * scale + 0.5f));
        }

        View excel = (View)v.findViewById(R.id.invoice_excel);
        View pdf = (View)v.findViewById(R.id.invoice_pdf);
        View chart = (View)v.findViewById(R.id.invoice_chart);

        final ApiError reportRequest = new ApiError();

        // This is read after any merge, so the buttons are wired only when the combined list is
        // non-empty.
        transactions = statement.getTransactions();

        if (transactions != null && transactions.size() > 0) {
            // Unlike the transfer-record screen, the account number comes from the statement
            // itself rather than from a record's category.
            String accountNumber = statement.getAccountNumber();
            String designation = "";
            if (AppState.getAccountController().findAccount(accountNumber) != null) {
                designation = AppState.getAccountController().findAccount(accountNumber).getAlias();
            }
            // Uses the same fixed detail, title and code as the other statement screen. Only the
            // format changes per click on the shared request.
            reportRequest.setDetail(accountNumber);
            reportRequest.setTitle("100");
            reportRequest.setCode("accstmt");
            excel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportRequest.setMessage(ReportFormat.EXCELL.getReportFormat());
                    BankingFacade.openInvoice(getActivity(), reportRequest);
                }
            });
            pdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportRequest.setMessage(ReportFormat.PDF.getReportFormat());
                    BankingFacade.openInvoice(getActivity(), reportRequest);

                }
            });
            final String finalDesignation = designation;
            chart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the alias is set on the details object passed to the chart. If no
                    // account matches the number, the alias is empty.
                    TransactionDetails3 accList = new TransactionDetails3();
                    accList.setAccountNumber(finalDesignation);
                    BankingFacade.openReport(getActivity(), accList);
                }
            });

        }
        return v;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_account_invoice_list;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
