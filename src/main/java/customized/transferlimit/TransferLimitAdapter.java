/*
 * Binds each child row of the transfer-limit list from a
 * TransferLimitDataSource.TransferLimitItem. Each limit value is either shown, passed through
 * AmountFormatter and followed by the rial currency string, or has its rows hidden when it is
 * "-1". TransferLimitAdapter keeps the currency string and does the binding.
 * TransferLimitViewHolder looks up every text, layout and divider view once when a row is
 * inflated, so binding only sets text and visibility. Limits are handled in groups (own, other,
 * Paya, Satna, customized Ft, time): each value is first checked alone, then the whole group is
 * collapsed when all of its values are "-1".
 */
package customized.transferlimit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.util.AmountFormatter;

/**
 * Adds child-row creation and binding to the base expandable adapter, plus fixed header and footer
 * flags.
 */
public class TransferLimitAdapter extends BaseExpandableAdapter {
    /**
     * Rial label appended after every formatted amount in onBindChildViewHolder; it is assigned
     * only in createFooterHolder, from that view's resources.
     */
    private String currencyUnit;

    /**
     * Passes the item manager, data source and listener to the base adapter; this class keeps none
     * of them and reads the data source back through getDataSource().
     */
    public TransferLimitAdapter(RecyclerViewExpandableItemManager context, ListDataSource dataSource, BaseListListener listener) {
        super(context, dataSource, listener);
    }

    /**
     * Constant flags for the base adapter: the header is on here and the footer is off below.
     */
    @Override
    public boolean isHeaderEnabled() {
        return true;
    }

    @Override
    public boolean isFooterEnabled() {
        return false;
    }

    /**
     * Besides building the footer holder, this reads the rial string into currencyUnit, the only
     * place that field is set.
     */
    @Override
    public BaseFooterHolder createFooterHolder(View itemView) {
        currencyUnit = itemView.getResources().getString(R.string.rial);
        return new SimpleViewHolder(itemView);
    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself and rejects holder
        // views that are already attached when they are created.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_customized_acc_limit_operation_draggable, parent, false);
        return new TransferLimitViewHolder(view);
    }

    /**
     * Fills one child row. Every value follows the same rule: "-1", in any letter case, hides its
     * rows, and anything else, including null, goes to AmountFormatter.format and is shown with a
     * space and currencyUnit after it. For example, maxTransferToOther "2000000" becomes
     * format("2000000") + " " + the rial string, while "-1" hides both its title and its text. The
     * satnaPayaTime value at the end is the one exception to the formatting.
     */
    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition, int position) {
        // The cast needs the data source's children to be TransferLimitItem instances;
        // TransferLimitDataSource adds only such items.
        TransferLimitDataSource.TransferLimitItem item = (TransferLimitDataSource.TransferLimitItem) getDataSource().getChild(groupPosition, childPosition);

        // A value of "-1" hides the matching rows
        if ("-1".equalsIgnoreCase(item.getMaxTransferToOwn())) {
            ((TransferLimitViewHolder) holder).maxTransferToOwnTitle.setVisibility(View.GONE);
            ((TransferLimitViewHolder) holder).maxTransferToOwn.setVisibility(View.GONE);
        } else {
            ((TransferLimitViewHolder) holder).maxTransferToOwn.setText(
                    AmountFormatter.format(item.getMaxTransferToOwn()).concat(" ").concat(currencyUnit));
        }

        // The remaining-own value has a layout that wraps its label and text, so one hide removes
        // both, unlike the max row, whose title and text are hidden one by one.
        if ("-1".equalsIgnoreCase(item.getRemTransferToOwn())) {
            ((TransferLimitViewHolder) holder).remTransferToOwnLayout.setVisibility(View.GONE);
        } else {
            ((TransferLimitViewHolder) holder).remTransferToOwn.setText(AmountFormatter.format(item.getRemTransferToOwn()).concat(" ").concat(currencyUnit));
        }

        // Per-transfer own limit, with the same rule; "-1" hides perTransferToOwnLayout as a
        // whole.
        if ("-1".equalsIgnoreCase(item.getPerTransferToOwn())) {
            ((TransferLimitViewHolder) holder).perTransferToOwnLayout.setVisibility(View.GONE);
        } else {
            ((TransferLimitViewHolder) holder).perTransferToOwn.setText(AmountFormatter.format(item.getPerTransferToOwn()).concat(" ").concat(currencyUnit));
        }

        // This runs after the three single-field checks. When all three own-transfer values are
        // "-1", the whole group and its divider line are hidden together, using the own-to-own
        // block layout.
        if ("-1".equalsIgnoreCase(item.getMaxTransferToOwn()) &&
                "-1".equalsIgnoreCase(item.getRemTransferToOwn()) &&
                "-1".equalsIgnoreCase(item.getPerTransferToOwn())) {
            ((TransferLimitViewHolder) holder).ownToOwnTransferLayout.setVisibility(View.GONE);
            ((TransferLimitViewHolder) holder).remTransferToOwnLayout.setVisibility(View.GONE);
            ((TransferLimitViewHolder) holder).perTransferToOwnLayout.setVisibility(View.GONE);
            ((TransferLimitViewHolder) holder).ownTransferLine.setVisibility(View.GONE);
        }
        // Other-account group: as in the own group, the max value hides its title and text
        // separately.
        if ("-1".equalsIgnoreCase(item.getMaxTransferToOther())) {
            ((TransferLimitViewHolder) holder).maxTransferToOtherTitle.setVisibility(View.GONE);
            ((TransferLimitViewHolder) holder).maxTransferToOther.setVisibility(View.GONE);
        } else {
            ((TransferLimitViewHolder) holder).maxTransferToOther.setText(
                    AmountFormatter.format(item.getMaxTransferToOther()).concat(" ").concat(currencyUnit));
        }

        // Per-transfer limit to other accounts; "-1" hides its wrapping layout.
        if ("-1".equalsIgnoreCase(item.getPerTransferToOther())) {
            ((TransferLimitViewHolder) holder).perTransferToOtherLayout.setVisibility(View.GONE);
        } else {
            ((TransferLimitViewHolder) holder).perTransferToOther.setText(
                    AmountFormatter.format(item.getPerTransferToOther()).concat(" ").concat(currencyUnit));
        }

        // Both other-account values are "-1", so the block layout and its divider are collapsed;
        // perTransferToOtherLayout was already hidden above, and hiding it again changes nothing.
        if ("-1".equalsIgnoreCase(item.getMaxTransferToOther()) &&
                "-1".equalsIgnoreCase(item.getPerTransferToOther())) {
            ((TransferLimitViewHolder) holder).ownToOtherTransferLayout.setVisibility(View.GONE);
            ((TransferLimitViewHolder) holder).perTransferToOtherLayout.setVisibility(View.GONE);
            ((TransferLimitViewHolder) holder).ownToOtherTransferLine.setVisibility(View.GONE);
        }

        // The Paya group repeats the pattern: the max value hides its title and text.
        if ("-1".equalsIgnoreCase(item.getMaxPayaTransfer())) {
            ((TransferLimitViewHolder) holder).maxPayaTransferTitle.setVisibility(View.GONE);
            ((TransferLimitViewHolder) holder).maxPayaTransfer.setVisibility(View.GONE);
        } else {
            ((TransferLimitViewHolder) holder).maxPayaTransfer.setText(
                    AmountFormatter.format(item.getMaxPayaTransfer()).concat(" ").concat(currencyUnit));
        }

        // Per-transfer Paya limit; "-1" hides its wrapping layout.
        if ("-1".equalsIgnoreCase(item.getPerPayaTransfer())) {
            ((TransferLimitViewHolder) holder).perPayaTransferLayout.setVisibility(View.GONE);
        } else {
            ((TransferLimitViewHolder) holder).perPayaTransfer.setText(
                    AmountFormatter.format(item.getPerPayaTransfer()).concat(" ").concat(currencyUnit));
        }

        // Here the block is maxPayaTransferLayout rather than a separate group layout, so when
        // both values are "-1" the max row, the per row and payaTransferLine all disappear.
        if ("-1".equalsIgnoreCase(item.getMaxPayaTransfer()) &&
                "-1".equalsIgnoreCase(item.getPerPayaTransfer())) {
            ((TransferLimitViewHolder) holder).maxPayaTransferLayout.setVisibility(View.GONE);
            ((TransferLimitViewHolder) holder).perPayaTransferLayout.setVisibility(View.GONE);
            ((TransferLimitViewHolder) holder).payaTransferLine.setVisibility(View.GONE);
        }

        // The Satna group has the same shape as the Paya group.
        if ("-1".equalsIgnoreCase(item.getMaxSatnaTransfer())) {
            ((TransferLimitViewHolder) holder).maxSatnaTransferTitle.setVisibility(View.GONE);
            ((TransferLimitViewHolder) holder).maxSatnaTransfer.setVisibility(View.GONE);
        } else {
            ((TransferLimitViewHolder) holder).maxSatnaTransfer.setText(
                    AmountFormatter.format(item.getMaxSatnaTransfer()).concat(" ").concat(currencyUnit));
        }

        // Per-transfer Satna limit; "-1" hides its wrapping layout.
        if ("-1".equalsIgnoreCase(item.getPerSatnaTransfer())) {
            ((TransferLimitViewHolder) holder).perSatnaTransferLayout.setVisibility(View.GONE);
        } else {
            ((TransferLimitViewHolder) holder).perSatnaTransfer.setText(AmountFormatter.format(item.getPerSatnaTransfer()).concat(" ").concat(currencyUnit));
        }

        // With both Satna values "-1", maxSatnaTransferLayout serves as the block and is hidden
        // along with satnaTransferLine.
        if ("-1".equalsIgnoreCase(item.getMaxSatnaTransfer()) &&
                "-1".equalsIgnoreCase(item.getPerSatnaTransfer())) {
            ((TransferLimitViewHolder) holder).maxSatnaTransferLayout.setVisibility(View.GONE);
            ((TransferLimitViewHolder) holder).perSatnaTransferLayout.setVisibility(View.GONE);
            ((TransferLimitViewHolder) holder).satnaTransferLine.setVisibility(View.GONE);
        }

        // Customized Ft maximum; it uses the same title-and-text hide as the other max values.
        if ("-1".equalsIgnoreCase(item.getCustomizedMaxFtAmount())) {
            ((TransferLimitViewHolder) holder).customizedMaxFtAmountTitle.setVisibility(View.GONE);
            ((TransferLimitViewHolder) holder).customizedMaxFtAmount.setVisibility(View.GONE);
        } else {
            ((TransferLimitViewHolder) holder).customizedMaxFtAmount.setText(
                    AmountFormatter.format(item.getCustomizedMaxFtAmount()).concat(" ").concat(currencyUnit));
        }

        // Customized Ft remaining amount; "-1" hides the whole layout that wraps its label and
        // text.
        if ("-1".equalsIgnoreCase(item.getCustomizedRemFtAmount())) {
            ((TransferLimitViewHolder) holder).customizedRemFtAmountLayout.setVisibility(View.GONE);
        } else {
            ((TransferLimitViewHolder) holder).customizedRemFtAmount.setText(
                    AmountFormatter.format(item.getCustomizedRemFtAmount()).concat(" ").concat(currencyUnit));
        }

        // This group has no divider view, so collapsing it hides only its two row layouts.
        if ("-1".equalsIgnoreCase(item.getCustomizedMaxFtAmount()) &&
                "-1".equalsIgnoreCase(item.getCustomizedRemFtAmount())) {
            ((TransferLimitViewHolder) holder).customizedMaxFtAmountLayout.setVisibility(View.GONE);
            ((TransferLimitViewHolder) holder).customizedRemFtAmountLayout.setVisibility(View.GONE);
        }
        // The time is shown as the raw string, with no AmountFormatter and no currency suffix;
        // "-1" hides its layout.
        if ("-1".equalsIgnoreCase(item.getSatnaPayaTime())) {
            ((TransferLimitViewHolder) holder).transferLimitSatnaPayaTimeLayout.setVisibility(View.GONE);
        } else {
            ((TransferLimitViewHolder) holder).satnaPayaTimeTextView.setText(item.getSatnaPayaTime());
        }
    }


    /**
     * Bare footer holder that only wraps the given view.
     */
    public static class SimpleViewHolder extends BaseFooterHolder {
        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds every view onBindChildViewHolder touches; they are found by id once per inflated row
     * of list_item_customized_acc_limit_operation_draggable.
     */
    public static class TransferLimitViewHolder extends BaseViewHolder {

        /**
         * Each max value is paired with a title TextView, and each other value with a wrapping
         * RelativeLayout, which matches how the bind code hides them.
         */
        public TextView maxTransferToOwn;
        public TextView maxTransferToOwnTitle;
        public RelativeLayout ownToOwnTransferLayout;
        public TextView remTransferToOwn;
        public RelativeLayout remTransferToOwnLayout;
        public TextView perTransferToOwn;
        public RelativeLayout perTransferToOwnLayout;
        public TextView maxTransferToOther;
        public TextView maxTransferToOtherTitle;
        public RelativeLayout ownToOtherTransferLayout;
        public TextView perTransferToOther;
        public RelativeLayout perTransferToOtherLayout;
        public TextView maxPayaTransfer;
        public TextView maxPayaTransferTitle;
        public RelativeLayout maxPayaTransferLayout;
        public TextView perPayaTransfer;
        public RelativeLayout perPayaTransferLayout;
        public TextView maxSatnaTransfer;
        public TextView maxSatnaTransferTitle;
        public RelativeLayout maxSatnaTransferLayout;
        public TextView perSatnaTransfer;
        public RelativeLayout perSatnaTransferLayout;
        public TextView customizedMaxFtAmount;
        public TextView customizedMaxFtAmountTitle;
        public RelativeLayout customizedMaxFtAmountLayout;
        public TextView customizedRemFtAmount;
        public RelativeLayout customizedRemFtAmountLayout;
        /**
         * Divider views, hidden only when their whole group is collapsed; the customized Ft and
         * time rows have none.
         */
        public View ownTransferLine;
        public View ownToOtherTransferLine;
        public View payaTransferLine;
        public View satnaTransferLine;
        public RelativeLayout transferLimitSatnaPayaTimeLayout;
        public TextView satnaPayaTimeTextView;

        /**
         * Each findViewById result is cast to its field's type, so if the layout has a view of
         * another type under one of these ids, creating the row throws ClassCastException.
         */
        public TransferLimitViewHolder(View itemView) {
            super(itemView);

            final ScrollView GENERAL_LIST_ITEM_CONTAINER = (ScrollView) itemView.findViewById(R.id.general_list_item_container);
            // The lookups below run group by group (own, other, Paya, Satna, customized Ft, time),
            // in the same order the bind code uses.
            maxTransferToOwn = (TextView) itemView.findViewById(R.id.max_transfer_to_own);
            // Hidden by the bind code when all own-to-own values are "-1".
            ownToOwnTransferLayout = (RelativeLayout) itemView.findViewById(R.id.own_to_own_transfer_layout);
            maxTransferToOwnTitle = (TextView) itemView.findViewById(R.id.max_transfer_to_own_title);
            remTransferToOwn = (TextView) itemView.findViewById(R.id.rem_transfer_to_own);
            remTransferToOwnLayout = (RelativeLayout) itemView.findViewById(R.id.rem_transfer_to_own_layout);
            perTransferToOwn = (TextView) itemView.findViewById(R.id.per_transfer_to_own);
            perTransferToOwnLayout = (RelativeLayout) itemView.findViewById(R.id.per_transfer_to_own_layout);
            ownTransferLine = (View) itemView.findViewById(R.id.own_transfer_line);

            maxTransferToOther = (TextView) itemView.findViewById(R.id.max_transfer_to_other);
            maxTransferToOtherTitle = (TextView) itemView.findViewById(R.id.max_transfer_to_other_title);
            ownToOtherTransferLayout = (RelativeLayout) itemView.findViewById(R.id.own_to_other_transfer_layout);
            perTransferToOther = (TextView) itemView.findViewById(R.id.per_transfer_to_other);
            perTransferToOtherLayout = (RelativeLayout) itemView.findViewById(R.id.per_transfer_to_other_layout);
            ownToOtherTransferLine = (View) itemView.findViewById(R.id.own_to_other_transfer_line);

            maxPayaTransfer = (TextView) itemView.findViewById(R.id.max_paya_transfer);
            maxPayaTransferTitle = (TextView) itemView.findViewById(R.id.max_paya_transfer_title);
            maxPayaTransferLayout = (RelativeLayout) itemView.findViewById(R.id.max_paya_transfer_layout);
            perPayaTransfer = (TextView) itemView.findViewById(R.id.per_paya_transfer);
            perPayaTransferLayout = (RelativeLayout) itemView.findViewById(R.id.per_paya_transfer_layout);
            payaTransferLine = (View) itemView.findViewById(R.id.paya_transfer_line);

            maxSatnaTransfer = (TextView) itemView.findViewById(R.id.max_satna_transfer);
            maxSatnaTransferTitle = (TextView) itemView.findViewById(R.id.max_satna_transfer_title);
            maxSatnaTransferLayout = (RelativeLayout) itemView.findViewById(R.id.max_satna_transfer_layout);
            perSatnaTransfer = (TextView) itemView.findViewById(R.id.per_satna_transfer);
            perSatnaTransferLayout = (RelativeLayout) itemView.findViewById(R.id.per_satna_transfer_layout);
            satnaTransferLine = (View) itemView.findViewById(R.id.satna_transfer_line);

            // The customized Ft views use the layout ids that end in amount_of_customer.
            customizedMaxFtAmount = (TextView) itemView.findViewById(R.id.customized_max_ft_amount_of_customer);
            customizedMaxFtAmountTitle = (TextView) itemView.findViewById(R.id.customized_max_ft_amount_of_customer_title);
            customizedMaxFtAmountLayout = (RelativeLayout) itemView.findViewById(R.id.customized_max_ft_amount_of_customer_layout);
            customizedRemFtAmount = (TextView) itemView.findViewById(R.id.customized_rem_ft_amount_of_customer);
            customizedRemFtAmountLayout = (RelativeLayout) itemView.findViewById(R.id.customized_rem_ft_amount_of_customer_layout);

            // The time row has one layout and one text view; the bind code hides the layout or
            // sets the text.
            transferLimitSatnaPayaTimeLayout = (RelativeLayout) itemView.findViewById(R.id.transfer_limit_satnaPayaTime_layout);
            satnaPayaTimeTextView = (TextView) itemView.findViewById(R.id.satnaPayaTime_textview);
        }
    }
}
