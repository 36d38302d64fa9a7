package accountfragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.model.Account;
import app.model.AccountFilter;
import app.ui.base.ReceiptFragment;
import app.util.AccountNumberUtils;

/**
 * The balance of one account: its number, available balance and effective balance.
 */
public class AccountBalanceReceiptFragment extends ReceiptFragment {

    private Account account;

    public static AccountBalanceReceiptFragment newInstance(Account account) {
        AccountBalanceReceiptFragment fragment = new AccountBalanceReceiptFragment();
        Bundle args = new Bundle();
        args.putSerializable("accountBalanceData", account);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = (Account) getArguments().getSerializable("accountBalanceData");
    }

    @Override
    protected String getShareText() {
        return getString(R.string.account_balance_receipt_sharing_message, account.getNumber(),
                AccountNumberUtils.formatAmountWithoutSign(getActivity(), account.getIbanCode(), true, false));
    }

    @Override
    protected AccountFilter getReceiptData() {
        // Only the fields bound in onBindExtras are shown.
        return null;
    }

    @Override
    public int getTitleRes() {
        return R.string.account_balance_receipt_title;
    }

    @Override
    protected int getTopSectionLayoutRes() {
        return R.layout.layout_account_balance_receipt_top_section;
    }

    @Override
    protected boolean hasTrace() {
        return false;
    }

    @Override
    protected boolean hasPaymentSource() {
        return false;
    }

    @Override
    protected void onBindExtras() {
        super.onBindExtras();
        View view = super.getView();
        if (view != null) {
            ((TextView) view.findViewById(R.id.receipt_account_balance_account_number)).setText(account.getNumber());
            ((TextView) view.findViewById(R.id.receipt_account_balance_balance))
                    .setText(AccountNumberUtils.formatAmountWithoutSign(getActivity(), account.getIbanCode(), true, false));
            ((TextView) view.findViewById(R.id.receipt_account_balance_effective_balance))
                    .setText(AccountNumberUtils.formatAmountWithoutSign(getActivity(), account.getBranchCode(), true, false));
        }
    }
}
