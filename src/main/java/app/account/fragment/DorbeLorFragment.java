/*
 * Shows a list of transfer records passed in the arguments and labels the amount column with the
 * first record's currency. It also embeds a list fragment for the records and wires the excel, pdf
 * and chart buttons to BankingFacade. Both export buttons share one request object built from the
 * first record's category, and each click only changes its format. With a missing or empty list,
 * no list fragment is added and none of the three buttons gets a listener.
 */
package app.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.model.ApiError;
import app.model.TransactionDetails3;
import app.model.TransferRecord;
import app.navigation.BankingFacade;
import app.ui.base.BaseFragment;
import app.util.AppState;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.Currency;
import com.valvirix.mobilebank.model.enums.ReportFormat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DorbeLorFragment extends BaseFragment {

    public DorbeLorFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of this fragment.
     */
    public static DorbeLorFragment newInstance(List<TransferRecord> accountList) {
        DorbeLorFragment myFragment = new DorbeLorFragment();
        Bundle args = new Bundle();
        args.putSerializable("dorbeLorListData", (Serializable) accountList);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle serversavedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_account_invoice, container, false);
        LinearLayout account_invoice_root = (LinearLayout) v.findViewById(R.id.account_invoice_root);

        // These defaults apply when there are no arguments or no records, so the header label
        // still gets a currency name (IRR).
        List<TransferRecord> accList = new ArrayList<>();
        Currency direction = Currency.IRR;

        if (getArguments() != null) {
            // The bundle may hold null here. Each later use of the list checks for null before
            // reading it.
            accList = (List<TransferRecord>) getArguments().getSerializable("dorbeLorListData");
            // The currency comes from the first record only, so records in different currencies
            // are all labelled with the first one's.
            if (accList != null && accList.size() > 0)
                direction = accList.get(0).getDirection();
        }

        TextView amount = (TextView) v.findViewById(R.id.list_header_amount_label);
        // getName returns a string resource id, which is resolved and inserted into the header
        // format string.
        amount.setText(getActivity().getString(R.string.list_header_amount_with_currency_label, getActivity().getString(direction.getName())));
        // Add the fragment
        if (accList != null && accList.size() > 0) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout
                    .LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            account_invoice_root.setLayoutParams(layoutParams);

            // Passes null as the first argument, so the embedded fragment receives only the
            // records. The tag identifies it in the fragment manager.
            getFragmentManager().beginTransaction()
                    .replace(R.id.account_invoice_root,
                            dorbelor.DorbeLorListFragment.newInstance(null, accList),
                            "fragmentDorbeLorListView")
                    .commit();
        }

        // Report actions are shown only outside SMS mode
        if ((AppConfig.isInvoiceActionsEnabled() && !AppState.isSmsMode())) {
            // The invoice action bar is revealed only when config enables invoice actions and the
            // app is not in SMS mode. The listeners below are attached either way.
            v.findViewById(R.id.action_bar_invoice).setVisibility(View.VISIBLE);
        }
        View excel = (View)v.findViewById(R.id.invoice_excel);
        View pdf = (View)v.findViewById(R.id.invoice_pdf);
        View chart = (View)v.findViewById(R.id.invoice_chart);

        // This single request object is captured by both export listeners. Each click overwrites
        // its message with the chosen format before opening the invoice, so the format sent is
        // always that of the current click.
        final ApiError reportRequest = new ApiError();

        if (accList != null && accList.size() > 0) {
            // The first record's category serves as the account number for the statement request
            // and as the key for looking up the alias used by the chart.
            String accountNumber = accList.get(0).getCategory();
            String designation = "";
            // If no account matches, the alias stays empty and the chart opens with an empty
            // account number.
            if (AppState.getAccountController().findAccount(accountNumber) != null) {
                designation = AppState.getAccountController().findAccount(accountNumber).getAlias();
            }
            reportRequest.setDetail(accountNumber);
            // Every statement request from this screen carries this fixed title and code.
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
                    // This local variable shadows the outer record list. Only the alias is set on
                    // the new details object passed to openReport.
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
