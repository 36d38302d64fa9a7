/*
 * Turns one account statement into the ordered groups of an expandable list, each a header paired
 * with its child rows. The first group holds the account summary and the second holds the
 * advanced-search row, and after these comes one group per transaction. The adapter picks a row
 * layout by group position, so this order is part of its contract. Each transaction gets a signed,
 * formatted amount header and a detail row whose amounts all carry the account's currency name.
 * When the transaction list is null, a dialog is shown instead and no groups are built.
 */
package app.dorbelor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valvirix.bminew.R;
import androidx.core.util.Pair;
import app.config.TransactionCodes;
import app.model.AccountStatement;
import app.util.AmountFormatter;
import app.service.MessageDialogs;
import com.valvirix.mobilebank.model.enums.Currency;
import com.valvirix.mobilebank.rest.model.response.AccTransaction;
import com.valvirix.mobilebank.ui.account.AccountActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.grouplist.ListDataSource;

public class DorbeLorItemsProvider extends ListDataSource
{
    /**
     * Display order of the groups. The adapter treats position 0 as the account summary, position
     * 1 as search, and every later position as a transaction.
     */
    private List<Pair<GroupBase, List<ChildItem>>> items = new LinkedList<Pair<GroupBase,
            List<ChildItem>>>();
    /**
     * Stays null when the constructor returns early on a null statement.
     */
    private List<AccTransaction> transactions;

    public DorbeLorItemsProvider(Activity activity, AccountStatement statementData)
    {
        // A null statement leaves items empty, so getGroups returns an empty list and no dialog is
        // shown.
        if(statementData == null)
            return;

        // The currency is derived from the account number, and its name string is resolved once
        // here and then appended to every amount below.
        Currency currency = Currency.getCurrencyByAccountNo(statementData.getAccountNumber());
        String currencyStr = activity.getString(currency.getName());

        this.transactions = statementData.getTransactions();
        if (this.transactions != null)
        {
            // Builds one group per transaction. The two fixed groups are added inside the first
            // pass, before transaction 0, so they always take positions 0 and 1. An empty list
            // produces no groups at all, not even the account and search groups.
            for (int i = 0; i < this.transactions.size(); i++)// generate HeaderItems
            {
                List<ChildItem> childItems = new ArrayList<ChildItem>();
                String amount;
                StringBuilder amountBuilder;
                String amountStr;
                String amountToShow;
                String description;

                AccTransaction item = this.transactions.get(i);
                if(i == 0)
                {
                    List<ChildItem> childItems1 = new ArrayList<ChildItem>();
                    // The availableBalance intent extra is read as a String and must be present,
                    // because a StringBuilder built from null throws.
                    StringBuilder sb = new StringBuilder((String) activity.getIntent()
                            .getSerializableExtra("availableBalance"));
                    // One builder is reused for each stage. For example, "-250" has its sign
                    // stripped to "250", is then formatted, and ends as the formatted text
                    // followed by a space and the currency name.
                    String showingBal = removeSign(sb).toString();
                    sb = sb.delete(0, sb.length()).append(showingBal);
                    showingBal = AmountFormatter.formatAmount(sb.toString());
                    sb = sb.delete(0, sb.length()).append(showingBal).append(" ").append(currencyStr);
                    String reportAmount = sb.toString();
                    HeaderItem headerItem = new HeaderItem(i * 2,
                            activity.getString(R.string.account_iban_account_number),
                            statementData.getAccountNumber(), R.color.isc_white);
                    // Arguments fill the account-details constructor by position: type becomes
                    // iban, the looked-up label becomes accountType, reportAmount becomes balance,
                    // status becomes branchName, currency becomes branchCode, and the statement
                    // balance becomes openingDate. These are the getters the adapter reads for
                    // group 0.
                    childItems1.add(new TransactionItem(i * 2,
                            statementData.getAccountNumber(),
                            statementData.getType(),
                            TransactionCodes.lookupLabel(statementData.getDate(),
                                    statementData.getDescription()),
                            reportAmount,
                            statementData.getStatus(),
                            statementData.getCurrency(),
                            statementData.getBalance()
                    ));
                    this.items.add(new Pair<GroupBase, List<ChildItem>>(headerItem, childItems1));

                    // Gets id 1 on this first pass. Its single id-only child gives the adapter one
                    // row, in which it shows the search layout.
                    headerItem = new HeaderItem(i + 1,
                            activity.getString(R.string.advancedSearch), null, R.color.isc_white);
                    List<ChildItem> detailChildItems = new ArrayList<ChildItem>();
                    detailChildItems.add(new TransactionItem(i * 2));
                    this.items.add(new Pair<GroupBase, List<ChildItem>>(headerItem, detailChildItems));
                }
                // The debit branch is taken only when the credit string is exactly "0", so "0.00"
                // takes the credit branch. The credit value must be non-null.
                if(item.getTranAmtCredit().equals("0"))// debit transaction
                {
                    amount = AmountFormatter.formatAmount(item.getTranAmtDebit());

                    amountBuilder = new StringBuilder(amount);
                    // The sign is placed after the formatted amount, giving the formatted amount,
                    // then "-", a space and the currency name.
                    amountBuilder.append("-");
                    amountBuilder.append(" ");
                    amountBuilder.append(currencyStr);
                    amountToShow = amountBuilder.toString();
                }
                else// credit transaction
                {
                    amount = AmountFormatter.formatAmount(item.getTranAmtCredit());

                    amountBuilder = new StringBuilder(amount);
                    amountBuilder.append("+");
                    amountBuilder.append(" ");
                    amountBuilder.append(currencyStr);
                    amountToShow = amountBuilder.toString();
                }

                // Builds an unsigned amount with the currency name, which is passed to
                // describeTransaction below.
                amountStr = AmountFormatter.formatAmount(amount);
                amountBuilder = new StringBuilder(amountStr);
                amountBuilder.append(" ");
                amountBuilder.append(currencyStr);
                amountStr = amountBuilder.toString();

                // Header ids 2, 3, and so on follow the two fixed groups, so each id matches its
                // group's position.
                HeaderItem headerItem = new HeaderItem(i + 2,
                        amountToShow,
                        AmountFormatter.formatDate(item.getDate()));
                String transDesc = TransactionCodes.describeTransaction(item.getTranDesc(), amountStr);
                // The description joins the transaction label, info1 and info, each of the first
                // two followed by a space when non-null. getInfo must be non-null, because
                // String.concat throws on a null argument.
                description = transDesc != null ? transDesc.concat(" ") : "";
                transDesc = item.getInfo1() != null ? item.getInfo1().concat(" ") : "";
                description = description.concat(transDesc).concat(item.getInfo());

                // Fills the transaction constructor: the origine key becomes the trace number, and
                // balance, debit and credit are each formatted and suffixed with the currency
                // name.
                childItems.add(
                        new TransactionItem(i * 2,
                                item.getBranchNO(),
                                AmountFormatter.formatDateTime(item.getDate(), item.getTime()),
                                formatWithCurrency(item.getBalance(),currencyStr),
                                formatWithCurrency(item.getTranAmtDebit(),currencyStr),
                                formatWithCurrency(item.getTranAmtCredit(),currencyStr),
                                item.getOrigineKey(),
                                description,
                                statementData.isCancelled()
                        ));
                this.items.add(new Pair<GroupBase, List<ChildItem>>(headerItem, childItems));
            }
        }
        else
        {
            // A null transaction list adds no groups and shows this dialog instead. The activity
            // must be a FragmentActivity or the cast throws.
            MessageDialogs.showConfirmDialog((FragmentActivity) activity, "",
                    activity.getString(R.string.account_invoice_not_found_alert),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the dialog button starts AccountActivity.
                            Intent accountActivityIntent = new Intent(activity, AccountActivity.class);
                            activity.startActivity(accountActivityIntent);
                        }
                    });
        }
    }

    /**
     * Returns the formatted amount, a space, and the currency name.
     */
    private String formatWithCurrency(String balance ,String currencyName) {
        return AmountFormatter.formatAmount(balance).concat(" ").concat(currencyName) ;
    }

    // removes the first '+' sign, or the first '-' sign when there is no '+'
    private StringBuilder removeSign(StringBuilder operand)
    {
        // Deletes from the given builder in place and returns that same builder. For example,
        // "+-5" loses only its "+", and "-5" becomes "5".
        int plusas = operand.indexOf("+");
        if (plusas == -1)
            plusas = operand.indexOf("-") == -1 ? -1 : operand.indexOf("-");
        else
            plusas = operand.indexOf("+");

        if (plusas != -1)
            return operand.deleteCharAt(plusas);
        else
            return operand;
    }

    @Override
    public List<Pair<GroupBase, List<ChildItem>>> getGroups()
    {
        // Returns the live list, not a copy.
        return this.items;
    }

    /**
     * Transaction headers use the constructor without a color, while the two fixed headers pass
     * isc_white.
     */
    public class HeaderItem extends GroupHeader
    {

        public HeaderItem(long id, String title1, String title2) {
            super(id, title1, title2);
        }

        public HeaderItem(long id, String title1, String title2, int color1) {
            super(id, title1, title2, color1);
        }
    }

    /**
     * Filled in one of three shapes: account details, transaction details, or id only for the
     * search row. Fields that a shape does not set stay null.
     */
    public class TransactionItem extends DataItem {
        private String branchCode;
        private String branchName;
        private String accountType;
        private String traceNo;
        private String invoiceDate;
        private String balance;
        private String transDesc;
        private String deposit;
        private String withdraw;
        private String invoiceBalance;
        private String iban;
        private String invoiceBranchCode;
        private String openingDate;

        /**
         * Used for the advanced-search child, where every text field stays null.
         */
        public TransactionItem(long id) {
            super(id);
        }

        // for account details
        public TransactionItem(long id,String accountNo,String iBan,
                               String accType,String bal,String brName,
                               String brCode,String openDate)
        {
            super(id);
            this.iban = iBan;
            this.accountType = accType;
            this.balance = bal;
            this.branchName = brName;
            this.branchCode = brCode;
            this.openingDate = openDate;
        }

        //for transactions
        public TransactionItem(long id,String brCode,String trDate,String balance,
                               String debit,String credit,String traceNo,
                               String descript,boolean cancelled)
        {
            // Sets only the invoice fields, so the account getters return null for transaction
            // rows.
            super(id);
            this.invoiceBranchCode = brCode;
            this.invoiceDate = trDate;
            this.invoiceBalance = balance;
            this.withdraw = debit;
            this.deposit = credit;
            this.traceNo = traceNo;
            this.transDesc = descript;
        }

        public String getAccountType() {
            return accountType;
        }

        public String getBranchCode() {
            return branchCode;
        }

        public String getBranchName() {
            return branchName;
        }

        public String getBalance() {
            return balance;
        }

        public String getOpeningDate() {
            return openingDate;
        }

        public String getDeposit()
        {
            return deposit;
        }

        public String getInvoiceBalance()
        {
            return invoiceBalance;
        }

        public String getInvoiceBranchCode()
        {
            return invoiceBranchCode;
        }

        public String getInvoiceDate()
        {
            return invoiceDate;
        }

        public String getIban()
        {
            return iban;
        }

        public String getTraceNo()
        {
            return traceNo;
        }

        public String getTransDesc()
        {
            return transDesc;
        }

        public String getWithdraw()
        {
            return withdraw;
        }
    }


}
