/*
 * Binds the single limits item to a child row. Each of three amount pairs (local, interbank and
 * Ft) is either shown as a formatted amount followed by a currency word, or hidden when its value
 * is the string "-1". The shared base adapter supplies the data source, while this class inflates
 * the row layout, builds its view holder and creates the footer. Creating the footer also loads
 * the currency word from resources, and every shown amount appends it, so footer creation must
 * come before any child is bound.
 */
package app.aldato;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvirix.bminew.R;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;
import app.util.AmountFormatter;

//Adapter Class
public class AldaToListAdapter extends BaseExpandableAdapter {
    /**
     * Set only in createFooterHolder and null until then; String.concat throws
     * NullPointerException on a null argument.
     */
    private String currencyUnit;

    public AldaToListAdapter(final RecyclerViewExpandableItemManager adapterContext, ListDataSource dataSource, BaseListListener listener) {
        super(adapterContext, dataSource, listener);
    }

    @Override
    public void onBindChildViewHolder(final BaseViewHolder viewHolder, final int groupPosition,
                            final int childPosition, int flatPosition) {
        // The cast needs the child to be an AldaToItem, which is what AldaToDataSource builds; any
        // other child type throws ClassCastException.
        AldaToDataSource.AldaToItem dataItem = (AldaToDataSource.AldaToItem) (getDataSource().getChild(groupPosition, childPosition));

        // "-1" marks an absent limit. With maxLocalAmount "-1" and perLocalAmount "5000", the max
        // value and its title vanish, the per row shows the formatted 5000 plus the currency word,
        // and both row layouts stay.
        if("-1".equalsIgnoreCase(dataItem.getMaxLocalAmount())){
            ((AldaToViewHolder) viewHolder).maxTashilatLocalAmount.setVisibility(View.GONE);
            ((AldaToViewHolder) viewHolder).maxTashilatLocalAmountTitle.setVisibility(View.GONE);

        }else{
            ((AldaToViewHolder) viewHolder).maxTashilatLocalAmount.setText(AmountFormatter.format(dataItem.getMaxLocalAmount()).concat(" ").concat(currencyUnit));
        }
        // The per row is hidden as a whole layout rather than as separate text and title.
        if("-1".equalsIgnoreCase(dataItem.getPerLocalAmount())){
            ((AldaToViewHolder) viewHolder).perTashilatLocalAmountLayout.setVisibility(View.GONE);

        }else{
            ((AldaToViewHolder) viewHolder).perTashilatLocalAmount.setText(AmountFormatter.format(dataItem.getPerLocalAmount()).concat(" ").concat(currencyUnit));
        }
        // Only when both local values are "-1" do both row layouts go, removing the local section;
        // the two checks above alone leave the max layout in place.
        if("-1".equalsIgnoreCase(dataItem.getMaxLocalAmount()) && "-1".equalsIgnoreCase(dataItem.getPerLocalAmount())){
            ((AldaToViewHolder) viewHolder).maxTashilatLocalAmountLayout.setVisibility(View.GONE);
            ((AldaToViewHolder) viewHolder).perTashilatLocalAmountLayout.setVisibility(View.GONE);

        }
        // Same pattern for the interbank pair: title and value go for a missing max, the whole
        // layout for a missing per.
        if("-1".equalsIgnoreCase(dataItem.getMaxInterbankAmount())){
            ((AldaToViewHolder) viewHolder).maxTashilatBeyneBankiAmountTitle.setVisibility(View.GONE);
            ((AldaToViewHolder) viewHolder).maxTashilatBeyneBankiAmount.setVisibility(View.GONE);
        }else{
            ((AldaToViewHolder) viewHolder).maxTashilatBeyneBankiAmount.setText(  AmountFormatter.format( dataItem.getMaxInterbankAmount()).concat(" ").concat(currencyUnit));
        }
        if("-1".equalsIgnoreCase(dataItem.getPerInterbankAmount())){
            ((AldaToViewHolder) viewHolder).perTashilatBeyneBankiAmountLayout.setVisibility(View.GONE);
        }else{
            ((AldaToViewHolder) viewHolder).perTashilatBeyneBankiAmount.setText(  AmountFormatter.format( dataItem.getPerInterbankAmount()).concat(" ").concat(currencyUnit));
        }
        // Both interbank values absent collapses both interbank layouts.
        if("-1".equalsIgnoreCase(dataItem.getMaxInterbankAmount()) && "-1".equalsIgnoreCase(dataItem.getPerInterbankAmount())){
            ((AldaToViewHolder) viewHolder).maxTashilatBeyneBankiAmountLayout.setVisibility(View.GONE);
            ((AldaToViewHolder) viewHolder).perTashilatBeyneBankiAmountLayout.setVisibility(View.GONE);

        }
        // Ft pair, same rules; the remaining amount is hidden through remFtAmountLayout.
        if("-1".equalsIgnoreCase(dataItem.getMaxFtAmount())){
            ((AldaToViewHolder) viewHolder).maxFtAmountTitle.setVisibility(View.GONE);
            ((AldaToViewHolder) viewHolder).maxFtAmount.setVisibility(View.GONE);
        }else{
            ((AldaToViewHolder) viewHolder).maxFtAmount.setText( AmountFormatter.format(dataItem.getMaxFtAmount()).concat(" ").concat(currencyUnit));
        }
        if("-1".equalsIgnoreCase(dataItem.getRemFtAmount())){
            ((AldaToViewHolder) viewHolder).remFtAmountLayout.setVisibility(View.GONE);

        }else{
            ((AldaToViewHolder) viewHolder).remFtAmount.setText(AmountFormatter.format(dataItem.getRemFtAmount()).concat(" ").concat(currencyUnit));
        }
        // Both Ft values absent collapses both Ft layouts.
        if("-1".equalsIgnoreCase(dataItem.getMaxFtAmount()) && "-1".equalsIgnoreCase(dataItem.getRemFtAmount())){
            ((AldaToViewHolder) viewHolder).maxFtAmountLayout.setVisibility(View.GONE);
            ((AldaToViewHolder) viewHolder).remFtAmountLayout.setVisibility(View.GONE);

        }


    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself; the
        // layout must contain every id looked up in AldaToViewHolder.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_loan_payment_limit_operation_draggable, parent, false);
        AldaToViewHolder vh = new AldaToViewHolder(v);
        return vh;
    }

    /**
     * Keeps direct references to the row's views so binding skips repeated lookups; the Title and
     * Layout fields are hiding targets, the others receive text.
     */
    public static class AldaToViewHolder extends BaseExpandableAdapter.BaseViewHolder {
        public TextView maxTashilatLocalAmountTitle;
        public TextView maxTashilatLocalAmount;
        public TextView perTashilatLocalAmount;
        public TextView maxTashilatBeyneBankiAmount;
        public TextView maxTashilatBeyneBankiAmountTitle;
        public TextView perTashilatBeyneBankiAmount;
        public TextView maxFtAmount;
        public TextView maxFtAmountTitle;
        public TextView remFtAmount;
        public RelativeLayout maxTashilatLocalAmountLayout;
        public RelativeLayout perTashilatLocalAmountLayout;
        public RelativeLayout maxTashilatBeyneBankiAmountLayout;
        public RelativeLayout perTashilatBeyneBankiAmountLayout;
        public RelativeLayout maxFtAmountLayout;
        public RelativeLayout remFtAmountLayout;

        public AldaToViewHolder(View itemView) {
            super(itemView);

            ScrollView scrollView = (ScrollView) itemView.findViewById(R.id.general_list_item_container);

            maxTashilatLocalAmount = (TextView) itemView.findViewById(R.id.max_tashilat_local_amount);
            maxTashilatLocalAmountTitle = (TextView) itemView.findViewById(R.id.max_tashilat_local_amount_title);
            maxTashilatLocalAmountLayout = (RelativeLayout) itemView.findViewById(R.id.max_tashilat_local_amount_layout);
            perTashilatLocalAmount =(TextView)itemView.findViewById(R.id.per_tashilat_local_amount) ;
            perTashilatLocalAmountLayout = (RelativeLayout) itemView.findViewById(R.id.per_tashilat_local_amount_layout);

            maxTashilatBeyneBankiAmount = (TextView) itemView.findViewById(R.id.max_tashilat_beyne_banki_amount);
            maxTashilatBeyneBankiAmountTitle = (TextView) itemView.findViewById(R.id.max_tashilat_beyne_banki_amount_title);
            maxTashilatBeyneBankiAmountLayout = (RelativeLayout) itemView.findViewById(R.id.max_tashilat_beyne_banki_amount_layout);
            perTashilatBeyneBankiAmount = (TextView) itemView.findViewById(R.id.per_tashilat_beyne_banki_amount);
            perTashilatBeyneBankiAmountLayout = (RelativeLayout) itemView.findViewById(R.id.per_tashilat_beyne_banki_amount_layout);

            maxFtAmount = (TextView) itemView.findViewById(R.id.max_ft_amount_of_customer);
            maxFtAmountTitle = (TextView) itemView.findViewById(R.id.max_ft_amount_of_customer_title);
            maxFtAmountLayout = (RelativeLayout) itemView.findViewById(R.id.max_ft_amount_of_customer_layout);
            remFtAmount = (TextView) itemView.findViewById(R.id.rem_ft_amount_of_customer);
            remFtAmountLayout = (RelativeLayout) itemView.findViewById(R.id.rem_ft_amount_of_customer_layout);
        }
    }


    //Footer of Recycler View
    @Override
    public BaseFooterHolder createFooterHolder(View v) {
        // Read from the footer view's resources; onBindChildViewHolder appends it to each amount
        // it shows.
        currencyUnit = v.getResources().getString(R.string.rial);
        return new AldaToFooterViewHolder(v);
    }


    public static class AldaToFooterViewHolder extends BaseFooterHolder {

        public AldaToFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public boolean isHeaderEnabled() {
        // The single account's group can't be closed: its limits always show under its header.
        return false;
    }

    @Override
    public boolean isDraggable() {
        return true;
    }


}
