/*
 * Keeps an in-memory batch of account-to-account transfers as ContactItem entries, using each
 * item's title as its index string. The static pendingItems list and the string counter
 * itemCounter hold the batch across activity instances and are reset on a fresh start and before
 * each server response is loaded. The account-check event adds a checked item, first removing the
 * one with the same title when a form edit is in progress. Removal needs a confirmed dialog. The
 * first-level and final submission events rebuild the list from the response's transfer list, and
 * every change shows a new list fragment in a mode given as a string.
 */
package com.valvirix.mobilebank.ui.moneyTransfer;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.PaymentDestinationType;
import com.valvirix.mobilebank.model.enums.TransferType2;
import com.valvirix.mobilebank.rest.model.response.BatchFundTransferAccountRespParams;

import listeners.ItemActionListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.PlainToolbarActivity;

import sms.SmsPinEvent;

import app.model.ContactItem;
import app.model.ScheduledTransfer;

import app.events.BankingEventHandler;
import app.events.AccountEventFactory;

import app.transfer.ui.AccountTransferLimitListFragment;
import app.transfer.ui.BatchTransferListFragment;

import hosts.BatchTransferActivityHost;

import app.util.BackNavigator;

import events.ErrorEvent;

public class BatchTransferListActivity extends PlainToolbarActivity implements ItemActionListener, MoneyTransferFragment2.MoneyTransferListener, BatchTransferActivityHost, MoneyTransferFragment.MoneyTransferListener {

    /**
     * Static, so the batch survives the activity instance and is shared by every instance of this
     * class; entries are ContactItem objects held in a raw List.
     */
    public static List pendingItems;
    /**
     * Decimal string counter, parsed and written back on every increment.
     */
    public static String itemCounter = "0";
    /**
     * Handed to BackNavigator on back press; becomes true when the final receipt list is shown.
     */
    private boolean receiptShown = false;
    /**
     * True while the add/edit form is open; the next account-check response then removes the item
     * with the same title before adding.
     */
    private boolean editingItem = false;
    /**
     * Set from the batch id of a first-level response without error.
     */
    public static String batchCode;

    /**
     * Lazily creates the list, sets the title to the next counter value and appends; exceptions
     * are caught and turned into false, which the callers here ignore.
     */
    private Boolean addItem(ContactItem item) {
        try {
            if (pendingItems == null) {
                pendingItems = new ArrayList();
            }
            item.setTitle(nextItemIndex());
            pendingItems.add(item);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Pre-increment: from "0" this returns "1" and leaves the counter at "1".
     */
    private String nextItemIndex() {
        itemCounter = String.valueOf(Integer.parseInt(itemCounter) + 1);
        return itemCounter;
    }

    /**
     * Two items match when both source (subtitle) and destination (imageUrl) are equal; with compareTitles true, a
     * match on the item's own title is not a duplicate.
     */
    public static Boolean isDuplicateItem(ContactItem item, Boolean compareTitles) {
        // An absent list means nothing has been added yet, so nothing can be a duplicate.
        if (pendingItems == null) {
            return false;
        }

        for (Object temp : pendingItems) {
            ContactItem current = (ContactItem) temp;

            // The first item whose subtitle and imageUrl both match decides the result; no later
            // items are checked.
            if (current.getSubtitle().equals(item.getSubtitle()) && current.getImageUrl().equals(item.getImageUrl())) {
                if (!compareTitles) {
                    return true;
                }

                return !current.getTitle().equals(item.getTitle());
            }
        }

        return false;
    }

    /**
     * Drops the first item whose title equals the given index and returns at once, so the list is
     * not iterated further after the change; pendingItems must already exist.
     */
    private Boolean removeItem(String index) {
        for (Object temp : pendingItems) {
            ContactItem current = (ContactItem) temp;

            if (current.getTitle().equals(index)) {
                pendingItems.remove(temp);
                return true;
            }
        }

        return false;
    }

    /**
     * Turns each element of the response list into a ScheduledTransfer by writing it to JSON with
     * Gson and reading it back, then builds the batch from those objects.
     */
    private void restoreItems(List<Object> items, String hashcode) {
        List<ScheduledTransfer> transfers = new ArrayList<>();

        for (Object temp : items) {
            Gson gson = new Gson();
            String json = gson.toJson(temp);
            ScheduledTransfer transfer = gson.fromJson(json, ScheduledTransfer.class);
            transfers.add(transfer);
        }

        for (ScheduledTransfer temp : transfers) {
            // The empty first argument is the title, which addItem replaces; each item is built as
            // an account-to-account transfer.
            ContactItem item = new ContactItem("",
                    temp.getSrcAccountNo(),
                    temp.getDestAccountNo(),
                    temp.getAmount(),
                    temp.getDestName(),
                    temp.getSettlementId(),
                    temp.getDays(),
                    temp.getNote(),
                    temp.getRecipients(),
                    TransferType2.ACCOUNT_TO_ACCOUNT);
            // Babat, its description and the batch id are kept in the item's first, second and
            // third display lines.
            item.setFirstLine(temp.getBabat());
            item.setSecondLine(temp.getBabatDescription());
            item.setThirdLine(hashcode);

            addItem(item);
            // With addItem's own increment, restored titles step by two: after a reset the items
            // get "1", "3", "5".
            nextItemIndex();
        }
    }

    public void setReceiptShown(boolean receiptShown) {
        this.receiptShown = receiptShown;
    }

    @Override
    protected boolean shouldReturnToMain() {
        return true;
    }

    @Override
    public void onRemoveRequested(final String index) {
        // The item is removed only after the user confirms; the list is then shown in mode "1".
        final View.OnClickListener onRemoveRequestedByOKButtonPressedListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem(index);
                BatchTransferListFragment batchTransferListFragment = BatchTransferListFragment.newInstance("1");
                showFragment(batchTransferListFragment, "batchTransferListFragment", true);
            }
        };

        showConfirmDialog(getString(R.string.remove_batch_transfer_item_title),
                getString(R.string.batch_transfer_remove_dialog_message),
                onRemoveRequestedByOKButtonPressedListener);
    }

    @Override
    public void onBackPressed() {
        BatchTransferListFragment fragment = new BatchTransferListFragment();
        fragment.resetMode();
        // The receiptShown flag lets the navigator treat back differently after the final receipt
        // list.
        BackNavigator.popFragmentOrFinishSimple(this, receiptShown);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static state is cleared only on a fresh start; when recreated from saved state the
        // earlier batch and counter stay in place.
        if (savedInstanceState == null) {
            pendingItems = null;
            itemCounter = "0";
        }

        // The list is shown in mode "0" only when no receipt-view extra was passed and this is not
        // a recreation.
        if ((getIntent().getStringExtra("showBatchTransferReceiptView") == null)
                && savedInstanceState == null) {
            showFragment(BatchTransferListFragment.newInstance("0"), "batchTransferListFragment", true);
        }
    }

    @Override
    public void onEventMainThread(ErrorEvent event) {
        super.onEventMainThread(event);
    }

    public void onEventMainThread(SmsPinEvent event) {
        dismissProgressDialog();
        String smsPin = event.getPin();
        // The fragment with this tag must already be shown, because the PIN is passed to the
        // lookup result without a check.
        BatchTransferListFragment batchTransferListFragment = (BatchTransferListFragment)
                getFragmentByTag("batchTransferListFragment");
        batchTransferListFragment.setSmsPin(smsPin);
    }

    public void onEventMainThread(AccountEventFactory.AccountTransferLimitEvent event) {
        dismissProgressDialog();
        // The limit list is shown with type "batch".
        List limits = (List) event.getResponse();
        showFragment(AccountTransferLimitListFragment.newInstanceWithType(limits, "batch"), "accountTransferLimitFragment", true);
    }

    public void onEventMainThread(AccountEventFactory.AccountTransferLimitSmsEvent event) {
        List limits = (List) event.getResponse();
        showFragment(AccountTransferLimitListFragment.newInstanceWithType(limits, "batch"), "accountTransferLimitFragment", true);
    }

    /**
     * Marks the receipt as shown, replaces the batch with the response's final transfer list and
     * shows it in mode "3".
     */
    public void onEventMainThread(BankingEventHandler.BatchFundTransferFinalEvent event) {
        dismissProgressDialog();
        setReceiptShown(true);

        BatchTransferListFragment batchTransferListFragment = BatchTransferListFragment.newInstance("3");

        // empty items for persisting them again from server response
        pendingItems = null;
        itemCounter = "0";

        BatchFundTransferAccountRespParams response = (BatchFundTransferAccountRespParams) event.getResponse();
        List items = response.getFtListResponse();

        restoreItems(items, event.getResponse().getBatchId());

        showFragment(batchTransferListFragment, "batchTransferListFragment", true);

    }

    public void onEventMainThread(BankingEventHandler.BatchFundTransferFirstEvent event) {
        dismissProgressDialog();

        // "1" in hasError reloads the server's items into the editable list in mode "1" and shows
        // a message; any other value keeps the batch id in batchCode and shows mode "2".
        if (event.getResponse().getHasError().equals("1")) {
            BatchTransferListFragment batchTransferListFragment = BatchTransferListFragment.newInstance("1");

            // empty items for persisting them again from server response
            pendingItems = null;
            itemCounter = "0";

            BatchFundTransferAccountRespParams response = (BatchFundTransferAccountRespParams) event.getResponse();
            List items = response.getFtListResponse();

            restoreItems(items, event.getResponse().getBatchId());

            showFragment(batchTransferListFragment, "batchTransferListFragment", true);
            showMessageRes(R.string.batch_transfer_item_first_level_edit);

        } else {
            BatchTransferListFragment batchTransferListFragment = BatchTransferListFragment.newInstance("2");

            // empty items for persisting them again from server response
            pendingItems = null;
            itemCounter = "0";
            // Saved before restoreItems runs, so it matches the batch id stored on each restored
            // item.
            batchCode = event.getResponse().getBatchId();

            String otpCode = event.getResponse().getAuthTypes();
            String payerName = event.getResponse().getSrcName();

            BatchFundTransferAccountRespParams response = (BatchFundTransferAccountRespParams) event.getResponse();
            List items = response.getFtListResponse();

            restoreItems(items, event.getResponse().getBatchId());

            showFragment(batchTransferListFragment, "batchTransferListFragment", true);
        }

    }

    public void onEventMainThread(BankingEventHandler.BatchTransferAccountCheckEvent event) {
        dismissProgressDialog();
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE; with a null name the whole back
        // stack, including the entry form, is popped.
        getSupportFragmentManager().popBackStack(null, 1);
        ContactItem item = event.getResponse();
        // The response title selects the stored item to drop; the re-added item gets a fresh title
        // from addItem and goes to the end of the list.
        if (editingItem) {
            removeItem(item.getTitle());
        }

        addItem(item);

        showFragment(BatchTransferListFragment.newInstance("1"), "batchTransferListFragment", true);

        // Cleared after the add, so later check responses add items unless the form is opened
        // again.
        editingItem = false;
    }

    @Override
    public void onAddItemRequested(String itemName, String itemAccountNumber, String itemAmount, String itemDestination, String selectedBabat, String babat, String babatDescription) {
        invalidateOptionsMenu();
        // Opens the transfer form for an account destination with the given item values; the babat
        // selection and description are set after creation.
        MoneyTransferFragment iban = MoneyTransferFragment.newInstance(PaymentDestinationType.ACCOUNT,
                itemName,
                itemAccountNumber,
                itemAmount,
                itemDestination,
                true,
                false,
                selectedBabat,
                true);
        iban.setBabatSelection(babat);
        iban.setBabatDescription(babatDescription);
        showFragment(iban, "addBatchTransferFragment", true);
        // Set on every form opening, whatever the values belong to.
        editingItem = true;
    }
}
