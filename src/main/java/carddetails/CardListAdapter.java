/*
 * Binds the single operation row under each expanded card group and wires each operation row to
 * the CardOperationListener held by the base adapter. Visibility is decided in a fixed order:
 * AppConfig switches and the card's CardType flags set rows VISIBLE or GONE, a bon or credit card
 * check then hides several rows again, and change-pin2 is decided last. The block, invoice and
 * balance rows get listeners, but their visibility is never changed here, so the layout decides
 * it. transferToRow exists only when card services were enabled at inflation, which is why each
 * use checks it for null.
 */
package carddetails;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.config.AppConfig;
import app.grouplist.BaseExpandableAdapter;
import app.grouplist.BaseListListener;
import app.grouplist.ListDataSource;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;


public class CardListAdapter extends BaseExpandableAdapter {

    public CardListAdapter(Activity activity, RecyclerViewExpandableItemManager adapterContext, ListDataSource dataSource, BaseListListener listener) {
        super(adapterContext, dataSource, listener);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition, int position) {
        // The cast expects CardListData's CardOperationItem children; getCardStatus returns the
        // CardType stored for the card.
        final CardListData.CardOperationItem item = (CardListData.CardOperationItem) getDataSource().getChild(groupPosition, childPosition);
        CardItemViewHolder cardItemViewHolder = (CardItemViewHolder) holder;

        // The type label comes from the CardType's name, while the status line shows the text that
        // CardListData resolved from the card type when it built the list.
        cardItemViewHolder.cardTypeText.setText(item.getCardStatus().getName());
        cardItemViewHolder.cardStatusText.setText(item.getStatusText());

        // The cast requires the fragment to supply a CardOperationListener, as CardListFragment
        // does.
        final CardOperationListener listener = (CardOperationListener) super.getListener();

        //  Set onclick listeners

        cardItemViewHolder.attachedAccountsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Click handlers capture this bind's item, and each bind replaces the previous
                // listener, so reused holders act on the card they currently show.
                listener.showAttachedAccounts(item.getCardStatus(), item.getCardNumber());
            }
        });

        cardItemViewHolder.blockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.blockCard(item.getCardNumber(), item.getCardStatus());
            }
        });

        cardItemViewHolder.invoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.showInvoice(item.getCardNumber(), item.getCardStatus());
            }
        });

        cardItemViewHolder.balanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.showBalance(item.getCardNumber(), item.getCardStatus());
            }
        });

        // The get-IBAN row shows when either switch is on and is hidden otherwise; bon and credit
        // cards hide it again further down.
        if (AppConfig.isCardIbanEnabled() || AppConfig.isCardServicesEnabled()) {
            cardItemViewHolder.getIbanLayout.setVisibility(View.VISIBLE);

            cardItemViewHolder.getIbanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.getIban(item.getCardNumber());
                }
            });

        } else {
            cardItemViewHolder.getIbanLayout.setVisibility(View.GONE);
        }

        // ATM Withdrawal
        if (AppConfig.isCardServicesEnabled() && item.getCardStatus().isWithdrawal()) {
            // ATM withdrawal and the ticket list share one condition, so they appear or disappear
            // together.
            cardItemViewHolder.ticketListLayout.setVisibility(View.VISIBLE);
            cardItemViewHolder.atmWithdrawalLayout.setVisibility(View.VISIBLE);

            cardItemViewHolder.atmWithdrawalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.atmWithdrawal(item.getCardNumber());
                }
            });

            cardItemViewHolder.ticketListLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.showTicketList(item.getCardNumber());
                }
            });

        } else {
            cardItemViewHolder.atmWithdrawalLayout.setVisibility(View.GONE);
            cardItemViewHolder.ticketListLayout.setVisibility(View.GONE);
        }

        // Card payment + transfer
        if (item.getCardStatus().isPaymentSource()) {
            // transferToRow is null when the holder was inflated with card services disabled, so
            // it is only touched after the null check.
            if(AppConfig.isCardServicesEnabled() && cardItemViewHolder.transferToRow != null)
                cardItemViewHolder.transferToRow.setVisibility(View.VISIBLE);
            cardItemViewHolder.moneyTransferLayout.setVisibility(View.VISIBLE);

            cardItemViewHolder.moneyTransferLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    listener.moneyTransfer(item.getCardNumber());
                }
            });

            // Attached accounts show only for payment-source cards; other cards hide the row in
            // the else branch.
            cardItemViewHolder.attachedAccountsLayout.setVisibility(View.VISIBLE);

            cardItemViewHolder.attachedAccountsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.showAttachedAccounts(item.getCardStatus(),item.getCardNumber());
                }
            });

            //deactive pin2
            if(AppConfig.isCardServicesEnabled()) {
                // Deactivating pin2 needs both a payment-source card and card services; every
                // other combination hides the row.
                cardItemViewHolder.deactivatePin2Layout.setVisibility(View.VISIBLE);
                cardItemViewHolder.deactivatePin2Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.deactivatePin2(item.getCardNumber());
                    }
                });
            } else {
                cardItemViewHolder.deactivatePin2Layout.setVisibility(View.GONE);
            }

        } else {
            if (AppConfig.isCardServicesEnabled() && cardItemViewHolder.transferToRow !=null)
                cardItemViewHolder.transferToRow.setVisibility(View.GONE);
            // Non-payment-source cards hide transfer, attached accounts and deactivate-pin2, so a
            // holder recycled from a payment card does not keep them.
            cardItemViewHolder.moneyTransferLayout.setVisibility(View.GONE);
            cardItemViewHolder.attachedAccountsLayout.setVisibility(View.GONE);
            cardItemViewHolder.deactivatePin2Layout.setVisibility(View.GONE);
        }

        // OTP
        if(!AppConfig.isCardOtpEnabled()) {
            // With the OTP switch off the row is hidden; otherwise it shows for every card unless
            // the bon or credit check below hides it.
            cardItemViewHolder.otpLayout.setVisibility(View.GONE);
        } else{
            cardItemViewHolder.otpLayout.setVisibility(View.VISIBLE);
            cardItemViewHolder.otpLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.requestOtp(item.getCardNumber());
                }
            });
        }

        // disable some features
        if(item.getCardStatus().isBonCard() || item.getCardStatus().isCreditCard()){
            // This block must stay after the rows it hides because it overrides their earlier
            // visibility. For a bon or credit card with card services on, the ATM withdrawal row
            // set VISIBLE above ends up GONE. Attached accounts, transfer-to, deactivate-pin2 and
            // the block, invoice and balance rows keep their earlier state.
            cardItemViewHolder.getIbanLayout.setVisibility(View.GONE);
            cardItemViewHolder.atmWithdrawalLayout.setVisibility(View.GONE);
            cardItemViewHolder.moneyTransferLayout.setVisibility(View.GONE);
            cardItemViewHolder.ticketListLayout.setVisibility(View.GONE);
            cardItemViewHolder.otpLayout.setVisibility(View.GONE);
        }

        // change pin2
        if(AppConfig.isCardServicesEnabled() && item.getCardStatus().getCode() == "241"){
            cardItemViewHolder.changePin2Layout.setVisibility(View.VISIBLE);
            cardItemViewHolder.changePin2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.changePin2(item.getCardNumber());
                }
            });
        } else {
            cardItemViewHolder.changePin2Layout.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Inflates the draggable card operation row without attaching it, leaving that to the
        // RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_operation_draggable, parent, false);
        return new CardItemViewHolder(v);
    }

    @Override
    public BaseFooterHolder createFooterHolder(View v) {
        return new CardListFooterHolder(v);
    }

    /**
     * Disables the list header; the footer comes from createFooterHolder.
     */
    @Override
    public boolean isHeaderEnabled() {
        return false;
    }

    /**
     * Marks the list as draggable, which matches the draggable row layout.
     */
    @Override
    public boolean isDraggable() {
        return true;
    }

    /**
     * Holds the row's views, looked up once per inflation; transferToRow may stay null.
     */
    public static class CardItemViewHolder extends BaseViewHolder {

        public TextView cardTypeText;
        public TextView cardStatusText;

        public RelativeLayout blockLayout;
        public RelativeLayout invoiceLayout;
        public RelativeLayout balanceLayout;
        public RelativeLayout attachedAccountsLayout;
        public RelativeLayout atmWithdrawalLayout;
        public RelativeLayout moneyTransferLayout;
        public RelativeLayout ticketListLayout;
        public RelativeLayout deactivatePin2Layout;
        public RelativeLayout getIbanLayout;
        public RelativeLayout otpLayout;
        public RelativeLayout changePin2Layout;

        // Only looked up when card services are enabled
        public LinearLayout transferToRow;

        public CardItemViewHolder(View view) {
            super(view);
            FrameLayout containerLayout = (FrameLayout) view.findViewById(R.id.general_list_item_container);
            cardTypeText = (TextView) view.findViewById(R.id.card_details_card_type);
            cardStatusText = (TextView) view.findViewById(R.id.card_details_card_status);

            blockLayout = (RelativeLayout) view.findViewById(R.id.card_details_operation_block);
            invoiceLayout = (RelativeLayout) view.findViewById(R.id.card_details_operation_invoice);
            balanceLayout = (RelativeLayout) view.findViewById(R.id.card_details_operation_balance);
            attachedAccountsLayout = (RelativeLayout) view.findViewById(R.id.card_details_operation_attached_accounts);
            atmWithdrawalLayout = (RelativeLayout) view.findViewById(R.id.card_details_operation_atm_withdrawal);
            moneyTransferLayout = (RelativeLayout) view.findViewById(R.id.card_details_operation_money_transfer);
            ticketListLayout = (RelativeLayout) view.findViewById(R.id.card_details_operation_ticket_list);
            deactivatePin2Layout = (RelativeLayout) view.findViewById(R.id.card_deactive_pin2);
            getIbanLayout = (RelativeLayout) view.findViewById(R.id.card_details_operation_get_iban);
            otpLayout = (RelativeLayout) view.findViewById(R.id.card_details_operation_otp);
            // AppConfig is read at inflation, so a holder built while card services were off keeps
            // a null transferToRow even if the switch later turns on; binding guards for that.
            if (AppConfig.isCardServicesEnabled())
                transferToRow = (LinearLayout) view.findViewById(R.id.card_transfer_to_row);
            changePin2Layout = (RelativeLayout) view.findViewById(R.id.card_details_operation_change_pin2);
        }
    }

    /**
     * Adds nothing to BaseFooterHolder; createFooterHolder returns it.
     */
    public static class CardListFooterHolder extends BaseFooterHolder {

        public CardListFooterHolder(View view) {
            super(view);
        }
    }
}
