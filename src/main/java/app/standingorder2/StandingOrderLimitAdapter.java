/*
 * Binds standing-order limit rows into an expandable list. Each child gets a LimitViewHolder whose
 * ten text views are filled from a LimitRow. Amounts are formatted and followed by the rial unit
 * string, maximum counts are shown as plain numbers, and remaining counts go through formatCount.
 * Groups start expanded and cannot be dragged, and the footer uses an empty placeholder holder.
 */
package app.standingorder2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.widget.TextView;


import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;
import app.util.AmountFormatter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

public class StandingOrderLimitAdapter extends BaseExpandableAdapter {
    /**
     * Holds the most recently inflated child view. Binding uses it only to reach the resources, so
     * at least one child holder must have been created first.
     */
    private View inflatedView;

    public StandingOrderLimitAdapter(RecyclerViewExpandableItemManager adapterContext, ListDataSource dataSource, BaseListListener listener) {
        super(adapterContext, dataSource, listener);
    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_standing_order_limit_operation_draggable, parent, false);
        return new StandingOrderLimitAdapter.LimitViewHolder(inflatedView);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder h, int groupPosition, int childPosition, int childViewType) {
        // Assumes every child in the data source is a LimitRow; any other item type throws
        // ClassCastException.
        StandingOrderLimitSectionList.LimitRow row = (StandingOrderLimitSectionList.LimitRow) getDataSource().getChild(groupPosition, childPosition);
        // This unit string follows each amount: 5000000 becomes the formatted amount, then a
        // space, then the unit.
        String toman = inflatedView.getResources().getString(R.string.rial);
        LimitViewHolder viewHolder = (LimitViewHolder) h;

        viewHolder.tokenDailyMaxText.setText(AmountFormatter.formatAmount("" + row.getTokenDailyMaxAmount()).concat(" ").concat(toman));
        viewHolder.accPinDailyMaxText.setText(AmountFormatter.formatAmount("" + row.getAccPinDailyMaxAmount()).concat(" ").concat(toman));
        viewHolder.trnTokenMaxText.setText(AmountFormatter.formatAmount("" + row.getTrnTokenMaxAmount()).concat(" ").concat(toman));
        viewHolder.trnAccPinMaxText.setText(AmountFormatter.formatAmount("" + row.getTrnAccPinMaxAmount()).concat(" ").concat(toman));
        // Maximum counts are converted with plain string concatenation, while remaining counts on
        // the next lines go through formatCount.
        viewHolder.tokenMaxCountText.setText("" + row.getTokenMaxCount());
        viewHolder.accPinMaxCountText.setText("" + row.getAccPinMaxCount());
        viewHolder.accPinCountRemainText.setText(AmountFormatter.formatCount("" + row.getAccPinCountRemain()));
        viewHolder.tokenCountRemainText.setText(AmountFormatter.formatCount("" + row.getTokenCountRemain()));
        viewHolder.loanSoMaxAmountText.setText(AmountFormatter.formatAmount("" + row.getLoanSoMaxAmount()).concat(" ").concat(toman));
        viewHolder.dailyLoanSoAmountRemainText.setText(AmountFormatter.formatAmount("" + row.getDailyLoanSoAmountRemain()).concat(" ").concat(toman));

    }

    @Override
    public boolean isDraggable() {
        return false;
    }

    @Override
    public boolean isExpandedByDefault() {
        return true;
    }

    @Override
    public BaseFooterHolder createFooterHolder(View placeholder) {
        return new StandingOrderLimitAdapter.LimitPlaceholderHolder(placeholder);
    }

    /**
     * Looks up its views once, so binding only sets text. The ids must exist in the draggable
     * limit row layout.
     */
    public static class LimitViewHolder extends BaseViewHolder {
        public TextView tokenDailyMaxText;
        public TextView accPinDailyMaxText;
        public TextView trnTokenMaxText;
        public TextView trnAccPinMaxText;
        public TextView tokenMaxCountText;
        public TextView accPinMaxCountText;
        public TextView accPinCountRemainText;
        public TextView tokenCountRemainText;
        public TextView loanSoMaxAmountText;
        public TextView dailyLoanSoAmountRemainText;


        public LimitViewHolder(View itemView) {
            super(itemView);
            TextView txtExcess = (TextView) itemView.findViewById(R.id.txt_excess);

            tokenDailyMaxText = (TextView) itemView.findViewById(R.id.txt_token_daily_max_Amount2);
            accPinDailyMaxText = (TextView) itemView.findViewById(R.id.txt_acc_pin_daily_max_amount2);
            trnTokenMaxText = (TextView) itemView.findViewById(R.id.txt_trn_token_max_amount2);
            trnAccPinMaxText = (TextView) itemView.findViewById(R.id.txt_trn_acc_pin_max_amount2);
            tokenMaxCountText = (TextView) itemView.findViewById(R.id.txt_token_max_count2);
            accPinMaxCountText = (TextView) itemView.findViewById(R.id.txt_acc_pin_max_count2);
            accPinCountRemainText = (TextView) itemView.findViewById(R.id.txt_acc_pin_count_remain2);
            tokenCountRemainText = (TextView) itemView.findViewById(R.id.txt_token_count_remain2);
            loanSoMaxAmountText = (TextView) itemView.findViewById(R.id.txt_loan_so_max_amount2);
            dailyLoanSoAmountRemainText = (TextView) itemView.findViewById(R.id.txt_daily_loan_so_amount_remain2);

        }
    }

    /**
     * Adds nothing to BaseFooterHolder and only wraps the placeholder view.
     */
    public static class LimitPlaceholderHolder extends BaseFooterHolder {

        public LimitPlaceholderHolder(View itemView) {
            super(itemView);
        }
    }
}
