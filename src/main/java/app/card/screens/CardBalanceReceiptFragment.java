/*
 * Shows a card balance receipt built from one serialized ContactInfo3. newBalanceFragment places
 * that object in the arguments, and onCreate reads it back. The ReceiptFragment base then calls
 * the overrides: getShareText builds the shareable message, getReceiptData passes the date and
 * time values on, and onBindExtras fills the top-section layout. Which fields of the data object
 * are null decides which of three balance layouts is shown. onCreate must run before any override
 * that reads cardBalanceData.
 */
package app.card.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.util.AccountNumberUtils;
import app.util.AmountFormatter;
import app.model.AccountFilter;
import app.model.ContactInfo3;
import app.ui.base.ReceiptFragment;

public class CardBalanceReceiptFragment extends ReceiptFragment {

    /**
     * Holds the card's balance values. getId is the card number, getName the main amount, getCity
     * and getEmail the optional extra amounts, getAddress a date and getPhone a time.
     */
    private ContactInfo3 cardBalanceData;

    /**
     * Stores the data under the "cardBalanceData" key. onCreate reads the same key back, so the
     * two strings must stay equal for a recreated fragment to find its data.
     */
    public static CardBalanceReceiptFragment newBalanceFragment(ContactInfo3 cardBalanceData) {

        CardBalanceReceiptFragment f = new CardBalanceReceiptFragment();
        Bundle b = new Bundle();
        b.putSerializable("cardBalanceData", cardBalanceData);
        f.setArguments(b);

        return f;

    }

    @Override
    protected String getShareText() {
        // The formatted date and time are joined with three spaces, so a date D and a time T give
        // "D   T". That text becomes the last argument of the sharing message.
        StringBuilder cardAccount = new StringBuilder();
        cardAccount.append(AmountFormatter.formatDate(cardBalanceData.getAddress()))
                .append("   ")
                .append(AmountFormatter.formatTime(cardBalanceData.getPhone()));

        // The message format receives, in order, the formatted card number, the main amount from
        // getName with no sign, and the date-time text.
        return getString(R.string.card_balance_receipt_sharing_message,
                         AmountFormatter.formatReceiptCardNumber(cardBalanceData.getId()),
                         AccountNumberUtils.formatAmountWithoutSign(getActivity(), cardBalanceData.getName(), true, false),
                         cardAccount);
    }

    @Override
    protected AccountFilter getReceiptData() {
        // The raw date value goes in as the code and the raw time value as the name, for the base
        // receipt to use.
        AccountFilter receiptData = new AccountFilter();
        receiptData.setCode(cardBalanceData.getAddress());
        receiptData.setName(cardBalanceData.getPhone());

        return receiptData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is dereferenced without a check, so the fragment has to be created through
        // newBalanceFragment.
        cardBalanceData = (ContactInfo3) getArguments().getSerializable("cardBalanceData");
    }

    @Override
    public int getTitleRes() {
        return R.string.card_balance_receipt_title;
    }

    @Override
    protected int getTopSectionLayoutRes() {
        return R.layout.layout_card_balance_receipt_top_section;
    }

    @Override
    protected boolean hasPaymentSource() {
        // This receipt has no payment source section.
        return false;
    }

    @Override
    protected void onBindExtras() {
        super.onBindExtras();
        // getView is null before the view exists or after it is destroyed, and in that case
        // nothing is bound.
        View root = super.getView();

        if (root != null) {
            TextView receiptCardNumber = (TextView) root.findViewById(R.id.receipt_card_balance_card_number);
            TextView receiptCardBalance = (TextView) root.findViewById(R.id.receipt_card_balance_card_balance);
            TextView receiptCardAvailableBalance = (TextView) root.findViewById(R.id.receipt_card_credit_card_available_balance);
            TextView receiptCardRemainDept = (TextView) root.findViewById(R.id.receipt_card_credit_card_remain_dept);
            TextView receiptCardCreditLimit = (TextView) root.findViewById(R.id.receipt_card_credit_card_credit_limit);
            TextView receiptCardRealBalance = (TextView) root.findViewById(R.id.receipt_card_not_credit_card_real_balance);
            TextView receiptCardNotCreditAvailableBalance = (TextView) root.findViewById(R.id.receipt_card_not_credit_card_available_balance);

            TextView receiptCardBalanceLabel = (TextView) root.findViewById(R.id.receipt_card_balance_card_balance_label);
            TextView receiptCardAvailableBalanceLabel = (TextView) root.findViewById(R.id.receipt_card_credit_card_available_balance_label);
            TextView receiptCardRemainDeptLabel = (TextView) root.findViewById(R.id.receipt_card_credit_card_remain_dept_label);
            TextView receiptCardCreditLimitLabel = (TextView) root.findViewById(R.id.receipt_card_credit_card_credit_limit_label);
            TextView receiptCardRealBalanceLabel = (TextView) root.findViewById(R.id.receipt_card_not_credit_card_real_balance_label);
            TextView receiptCardNotCreditAvailableBalanceLabel = (TextView) root.findViewById(R.id.receipt_card_not_credit_card_available_balance_label);

            // With only getName set, one plain balance line is shown, and every credit and
            // non-credit row is hidden together with its label.
            if ((cardBalanceData.getName() != null) && (cardBalanceData.getCity() == null) && (cardBalanceData.getEmail() == null)) {
                receiptCardBalance.setText(AccountNumberUtils.formatAmountWithoutSign(getActivity(), cardBalanceData.getName(), true, false));
                receiptCardAvailableBalance.setVisibility(View.GONE);
                receiptCardRemainDept.setVisibility(View.GONE);
                receiptCardCreditLimit.setVisibility(View.GONE);
                receiptCardRealBalance.setVisibility(View.GONE);
                receiptCardNotCreditAvailableBalance.setVisibility(View.GONE);

                receiptCardAvailableBalanceLabel.setVisibility(View.GONE);
                receiptCardRemainDeptLabel.setVisibility(View.GONE);
                receiptCardCreditLimitLabel.setVisibility(View.GONE);
                receiptCardRealBalanceLabel.setVisibility(View.GONE);
                receiptCardNotCreditAvailableBalanceLabel.setVisibility(View.GONE);
            } else
                if ((cardBalanceData.getName() != null) && (cardBalanceData.getCity() != null) && (cardBalanceData.getEmail() == null)) {
                    receiptCardRealBalance.setText(AccountNumberUtils.formatAmountWithoutSign(getActivity(), cardBalanceData.getName(), true, false));
                    receiptCardNotCreditAvailableBalance.setText(AccountNumberUtils.formatAmountWithoutSign(getActivity(), cardBalanceData.getCity(), true, false));

                    receiptCardBalance.setVisibility(View.GONE);
                    receiptCardAvailableBalance.setVisibility(View.GONE);
                    receiptCardRemainDept.setVisibility(View.GONE);
                    receiptCardCreditLimit.setVisibility(View.GONE);

                    receiptCardBalanceLabel.setVisibility(View.GONE);
                    receiptCardAvailableBalanceLabel.setVisibility(View.GONE);
                    receiptCardRemainDeptLabel.setVisibility(View.GONE);
                    receiptCardCreditLimitLabel.setVisibility(View.GONE);

                } else {
                    // Every other combination takes the credit-card layout, including getEmail set
                    // or getName null. Here getName fills the available balance, getEmail the
                    // remaining debt and getCity the credit limit.
                    receiptCardAvailableBalance.setText(AccountNumberUtils.formatAmountWithoutSign(getActivity(), cardBalanceData.getName(), true, false));
                    receiptCardRemainDept.setText(AccountNumberUtils.formatAmountWithoutSign(getActivity(), cardBalanceData.getEmail(), true, false));
                    receiptCardCreditLimit.setText(AccountNumberUtils.formatAmountWithoutSign(getActivity(), cardBalanceData.getCity(), true, false));

                    receiptCardBalance.setVisibility(View.GONE);
                    receiptCardRealBalance.setVisibility(View.GONE);
                    receiptCardNotCreditAvailableBalance.setVisibility(View.GONE);

                    receiptCardBalanceLabel.setVisibility(View.GONE);
                    receiptCardRealBalanceLabel.setVisibility(View.GONE);
                    receiptCardNotCreditAvailableBalanceLabel.setVisibility(View.GONE);
                }

            // The card number row is filled in all three layouts.
            receiptCardNumber.setText(AmountFormatter.formatReceiptCardNumber(cardBalanceData.getId()));
        }
    }
}
