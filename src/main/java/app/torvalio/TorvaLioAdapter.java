/*
 * Binds loan offer rows in an expandable list. Groups use a bare holder. Each child shows the
 * interest rate, maximum grace period, joined payment counts and payment interval from a
 * TorvaLioChild. Tapping a child's detail area calls onOfferSelected on the listener with the
 * child's offer id. Children can be dragged, but groups cannot.
 */
package app.torvalio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;

public class TorvaLioAdapter extends BaseExpandableAdapter {
    public TorvaLioAdapter(RecyclerViewExpandableItemManager adapterContext, ListDataSource dataSource, BaseListListener listener) {
        super(adapterContext, dataSource, listener);
    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row is inflated without attaching to the parent, because the RecyclerView adds it.
        View view = inflater.inflate(R.layout.list_item_bankloan_offer_operation_draggable, parent, false);

        return new TorvaLioChildHolder(view);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition, int position) {
        // The cast assumes every child comes from TorvaLioDataSource.
        final TorvaLioDataSource.TorvaLioChild child = (TorvaLioDataSource.TorvaLioChild) getDataSource().getChild(groupPosition, childPosition);

        final TorvaLioChildHolder torvaLioChildHolderHolder = (TorvaLioChildHolder) holder;
        torvaLioChildHolderHolder.interestRateTitle.setText(child.getInterestRate());
        torvaLioChildHolderHolder.maxGracePeriodTitle.setText(child.getMaxGracePeriod());
        // join the payment counts with " - " and drop the trailing separator
        String paymentsNumbers = "";
        // For example, counts {"12", "24", "36"} build "12 - 24 - 36 - ", and cutting three
        // characters gives "12 - 24 - 36". A single "6" builds "6 - " and ends as "6".
        for (int i = 0; i < child.getPaymentsNumbers().length; i++) {
            paymentsNumbers += child.getPaymentsNumbers()[i] + " - ";
        }
        // An empty array leaves an empty string, which the length check skips, so substring never
        // gets a negative end.
        if (paymentsNumbers.length() > 3)
            paymentsNumbers = paymentsNumbers.substring(0, paymentsNumbers.length() - 3);
        torvaLioChildHolderHolder.paymentsNumberTitle.setText(paymentsNumbers);
        torvaLioChildHolderHolder.paymentIntervalTitle.setText(child.getPaymentInterval());

        // The listener given to the adapter must implement TorvaLioOperationListener, or this
        // cast fails.
        final TorvaLioOperationListener listener = (TorvaLioOperationListener) super.getListener();
        // The listener is replaced on each bind. The captured child means a recycled holder
        // reports the offer it now shows.
        torvaLioChildHolderHolder.loanDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOfferSelected(child.getOfferId());
            }
        });
    }

    @Override
    public BaseFooterHolder createFooterHolder(View view) {
        return new TorvaLioGroupHolder(view);
    }

    @Override
    public boolean isGroupDraggable() {
        return false;
    }

    @Override
    public boolean isChildDraggable() {
        return true;
    }

    /**
     * Finds its views once per inflated row. Ids missing from the layout leave the fields null.
     */
    public static class TorvaLioChildHolder extends BaseViewHolder {

        private TextView interestRateTitle;
        private TextView maxGracePeriodTitle;
        private TextView paymentsNumberTitle;
        private TextView paymentIntervalTitle;

        public RelativeLayout loanDetail;

        public TorvaLioChildHolder(View itemView) {
            super(itemView);
            FrameLayout container = (FrameLayout) itemView.findViewById(R.id.general_list_item_container);

            this.interestRateTitle = (TextView) itemView.findViewById(R.id.bank_interest_Rate_title);
            this.maxGracePeriodTitle = (TextView) itemView.findViewById(R.id.bank_max_grace_period_month_title);
            this.paymentsNumberTitle = (TextView) itemView.findViewById(R.id.bank_payments_number_month_title);
            this.paymentIntervalTitle = (TextView) itemView.findViewById(R.id.bank_payment_interval_title);
            this.loanDetail = (RelativeLayout) itemView.findViewById(R.id.loan_user_detail);
        }
    }

    /**
     * Group rows need no view lookups, so this holder only passes the view to the base class.
     */
    public static class TorvaLioGroupHolder extends BaseFooterHolder {


        public TorvaLioGroupHolder(View itemView) {
            super(itemView);
        }
    }
}
