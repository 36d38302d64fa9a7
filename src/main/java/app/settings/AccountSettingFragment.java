/*
 * Account settings screen. It works on the value returned by the profile's clone(), held in
 * accountList: the list child, the balance switch and the public edit methods
 * (changeDefaultAccount, setAccountFlag, moveAccount) all read or change that object. The change
 * button passes it on to BankingFacade.openBillDetail. setupViews loads accountList before
 * anything that reads it.
 */
package app.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.Currency;
import com.valvirix.mobilebank.ui.setting.SettingActivity;

import app.accountsettings.AccountSettingListFragment;
import app.config.AppConfig;
import app.model.Account;
import app.model.AccountSummary;
import app.navigation.BankingFacade;
import app.ui.base.BaseFragment;
import app.util.AccountNumberUtils;
import app.util.AppState;

import app.error2.ServiceException;

import java.util.List;

public class AccountSettingFragment extends BaseFragment {
    private AccountSummary accountList;
    private View rootView;

    /**
     * Returns false only when the number matches a non-primary account; a number matching the
     * primary account, or no account, is allowed. TextUtils.equals also treats two nulls as equal.
     */
    private boolean isAccountAllowed(String accountString) {
        List<Account> accounts = accountList.getAllAccounts();
        for (Account account : accounts) {
            if ((!account.isPrimary()) && TextUtils.equals(account.getNumber(), accountString)) {
                return false;
            }
        }
        return true;
    }

    public static AccountSettingFragment newInstance() {
        AccountSettingFragment fragment = new AccountSettingFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupChangeButton() {
        Button button = (Button) rootView.findViewById(R.id.change_account_setting_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (false) {
                        throw (ServiceException) null;
                    }
                    onChangeConfirmed();
                    // Hands on accountList with whatever edits were made through this screen.
                    BankingFacade.openBillDetail(getActivity(), accountList);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    private void setupViews(View rootView) {
        cloneAccountList();
        showAccountList();
        setupBalanceSwitch();
        setupChangeButton();
    }

    private void showAccountList() {
        RelativeLayout rootLayout = (RelativeLayout) rootView.findViewById(R.id.change_acc_setting_root);
        TextView helpTextView;
        // The reorder config flag chooses between the two help texts.
        if (!AppConfig.isAccountReorderEnabled()) {
            helpTextView = (TextView) rootView.findViewById(R.id.account_setting_help_text);
            helpTextView.setText(R.string.account_setting_help_noorder);
        } else {
            helpTextView = (TextView) rootView.findViewById(R.id.account_setting_help_text);
            helpTextView.setText(R.string.account_setting_help_reorder);
        }

        // With no accounts, no list child is added and the root keeps its layout parameters.
        // replace under a fixed tag swaps in a fresh list built from the current accountList, so
        // repeated calls, as from changeDefaultAccount, do not stack lists.
        if (accountList.getAllAccounts().size() > 0) {
            rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.change_acc_setting_root, AccountSettingListFragment.newInstance((SettingActivity) getActivity(), accountList), "fragmentAccountSettingsListView");
            ft.commit();
        }
    }

    private void setupBalanceSwitch() {
        TextView textViewBalance = (TextView) rootView.findViewById(R.id.setting_show_account_balance_text);
        Switch switchBalance = (Switch) rootView.findViewById(R.id.setting_show_account_balance_switch);
        // In SMS mode the balance text and switch are hidden and no listener is set.
        if (AppState.isSmsMode()) {
            textViewBalance.setVisibility(View.GONE);
            switchBalance.setVisibility(View.GONE);
        } else {
            textViewBalance.setVisibility(View.VISIBLE);
            switchBalance.setVisibility(View.VISIBLE);
            // The text shows the sum of the IRR account group amounts, formatted without a sign.
            String balanceText = AccountNumberUtils.formatAmountWithoutSign(getActivity(), AppState.getAccountController().getAccountGroup(Currency.IRR).sumAmounts(true), true, false);
            textViewBalance.setText(getActivity().getString(R.string.setting_show_account_balance_text, balanceText));
            // The switch starts from the flagged state of accountList and writes each change
            // straight back to it.
            switchBalance.setChecked(accountList.isFlagged());
            switchBalance.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    accountList.setFlagged(isChecked);
                }
            });
        }
    }

    private void cloneAccountList() {
        accountList = AppState.getAccountController().getProfile().clone();
    }

    /**
     * Changes only the first account whose number matches ignoring case; an unknown number changes
     * nothing.
     */
    private void applyAccountFlag(String accountString, boolean isRemember) {
        for (Account acc : accountList.getAllAccounts()) {
            if (acc.getNumber().equalsIgnoreCase(accountString)) {
                acc.setPrimary(isRemember);
                break;
            }
        }
    }

    /**
     * Rejects a number that belongs to a non-primary account with change_default_account_is_ban.
     * Otherwise it looks the account up with findBranchByCode, makes it primary on accountList and
     * rebuilds the list child.
     */
    public void changeDefaultAccount(String accountString) throws ServiceException {
        if (!isAccountAllowed(accountString)) {
            throw new ServiceException(R.string.change_default_account_is_ban);
        }
        Account acc = AppState.getAccountController().findBranchByCode(accountString);
        accountList.setPrimaryAccount(acc);
        showAccountList();
    }

    // Event Handlers

    public void onChangeConfirmed() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_change_account_setting, container, false);
        setupViews(rootView);
        return rootView;
    }


    public void setAccountFlag(String accString, boolean isPrimary) throws ServiceException {
        // Refuses the current primary account's number; this comparison is case-sensitive, while
        // applyAccountFlag matches ignoring case.
        if (accountList.getPrimaryAccount().getNumber().equals(accString)) {
            throw new ServiceException(R.string.change_default_account_is_ban);
        }
        applyAccountFlag(accString, isPrimary);
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_account_list;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    /**
     * Removes first and then inserts, so toPosition indexes the shortened list. For example,
     * [A,B,C] moving 0 to 2 becomes [B,C] and then [B,C,A]. An index out of range throws
     * IndexOutOfBoundsException, and equal positions leave the list unchanged.
     */
    public void moveAccount(int fromPosition, int toPosition) throws ServiceException {
        if (fromPosition != toPosition) {
            List<Account> accounts = accountList.getAllAccounts();
            accounts.add(toPosition, accounts.remove(fromPosition));
            accountList.setAccounts(accounts);
        }
    }
}
