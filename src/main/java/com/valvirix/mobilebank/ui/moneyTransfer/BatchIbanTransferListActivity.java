/*
 * Keeps an in-memory batch of IBAN transfer items and rebuilds the list screen around it as events
 * arrive. Items are held in the static pendingItems list and numbered from the static string
 * counter itemCounter. Both are cleared on a fresh start and whenever a server response replaces
 * the batch. A checked item arrives through the account-check event and is added, replacing the
 * edited one when editingItem is set; removal goes through a confirm dialog. The first-level and
 * final submission responses refill the list from the server's item list, and each change ends by
 * showing a new list fragment built with a mode string.
 */
package com.valvirix.mobilebank.ui.moneyTransfer;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.PaymentDestinationType;
import com.valvirix.mobilebank.rest.model.response.BatchFundTransferIbanRespParams;

import listeners.ItemActionListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.PlainToolbarActivity;

import sms.SmsPinEvent;

import app.model.BatchIbanAccountResult;
import app.model.ScheduledIbanTransfer;

import app.events.AccountEventFactory;
import app.events.BankingEventHandler;

import app.transfer.ui.AccountTransferLimitListFragment;
import app.transfer.ui.BatchIbanTransferListFragment;

import hosts.BatchTransferActivityHost;

import app.util.BackNavigator;

import events.ErrorEvent;

public class BatchIbanTransferListActivity extends PlainToolbarActivity implements ItemActionListener, MoneyTransferFragment.MoneyTransferListener, BatchTransferActivityHost {
    /**
     * Static, so the list and counter outlive an activity instance and are shared by every
     * instance of this class; entries are BatchIbanAccountResult objects held in a raw List.
     */
    public static List pendingItems;
    /**
     * Counter kept as a decimal string; it is parsed and stored back as a string on each
     * increment.
     */
    public static String itemCounter = "0";
    /**
     * Passed to BackNavigator on back press; set to true once the final receipt list is shown.
     */
    private boolean receiptShown = false;
    /**
     * Set when the add/edit form opens and cleared after the account-check response is handled, so
     * that response first drops the stored item with the same index.
     */
    private boolean editingItem = false;
    /**
     * Filled from the batch id of a first-level response that has no error.
     */
    public static String batchCode;

    /**
     * Creates the list lazily, stamps the item with the next counter value and appends it; any
     * exception is caught and reported as false, and the callers here do not read the result.
     */
    private Boolean addItem(BatchIbanAccountResult item) {
        try {
            if (pendingItems == null) {
                pendingItems = new ArrayList();
            }
            item.setIndex(nextItemIndex());
            pendingItems.add(item);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Increments first and returns the new value, so starting from "0" the first item gets index
     * "1".
     */
    private String nextItemIndex() {
        itemCounter = String.valueOf(Integer.parseInt(itemCounter) + 1);
        return itemCounter;
    }

    /**
     * The loop stops at the first item with the same source account and destination, and that item
     * alone decides the result.
     */
    public static Boolean isDuplicateItem(BatchIbanAccountResult item, Boolean compareTitles) {
        if (pendingItems == null) {
            return false;
        }

        for (Object temp : pendingItems) {
            // Only the incoming IBAN is trimmed: for a value like "IR12...", lowercasing finds
            // "ir", substring(2) drops the first two characters, and the rest must equal the
            // stored IBAN exactly.
            BatchIbanAccountResult current = (BatchIbanAccountResult) temp;

            // the destination IBAN is compared without its leading country code when present
            if (current.getSourceAccount().equals(item.getSourceAccount()) &&
                    current.getDestIBAN().equals(item.getDestIBAN().toLowerCase().contains("ir")?item.getDestIBAN().substring(2):item.getDestIBAN())) {

                // With compareTitles false any match counts as a duplicate; with true, a match on
                // the item's own index does not, so an item being edited is not flagged against
                // itself.
                if (!compareTitles) {
                    return true;
                }

                return !current.getIndex().equals(item.getIndex());
            }
        }

        return false;
    }

    /**
     * Removes the first item whose index equals the given string and returns at once, so iteration
     * never continues over the changed list; pendingItems must already exist.
     */
    private Boolean removeItem(String index) {
        for (Object temp : pendingItems) {
            BatchIbanAccountResult current = (BatchIbanAccountResult) temp;

            if (current.getIndex().equals(index)) {
                pendingItems.remove(temp);
                return true;
            }
        }

        return false;
    }

    /**
     * Rebuilds the batch from a response list whose element type is not fixed; each element is
     * written to JSON with Gson and read back as a ScheduledIbanTransfer.
     */
    private void restoreItems(List<Object> items, String hashcode) {
        List<ScheduledIbanTransfer> transfers = new ArrayList<>();

        for (Object temp : items) {
            Gson gson = new Gson();
            String json = gson.toJson(temp);
            ScheduledIbanTransfer transfer = gson.fromJson(json, ScheduledIbanTransfer.class);
            transfers.add(transfer);
        }

        for (ScheduledIbanTransfer temp : transfers) {
            // The empty first argument is the index, which addItem overwrites; the batch id is
            // passed as the last argument.
            BatchIbanAccountResult item = new BatchIbanAccountResult("",
                    temp.getSrcAccountNo(),
                    temp.getDestIBAN(),
                    temp.getAmount(),
                    temp.getFirstName(),
                    temp.getLastName(),
                    temp.getPaymentId(),
                    temp.getAttempts(),
                    temp.getReference(),
                    temp.getRecipients(),
                    temp.getSourceAccount(),
                    temp.getPurpose(),
                    temp.getCurrency(),
                    temp.getBabat(),
                    temp.getBabatDescription(),
                    hashcode);

            addItem(item);
            // Together with the increment inside addItem, restored items take every other number:
            // after a reset to "0" the first gets "1", the counter moves to "2", and the second
            // gets "3".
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
        // The item is removed only when the user confirms; the list is then shown again in mode
        // "1".
        final View.OnClickListener onRemoveRequestedByOKButtonPressedListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem(index);
                BatchIbanTransferListFragment listFragment = BatchIbanTransferListFragment.newInstance("1");
                showFragment(listFragment, "BatchIbanTransferListFragment", true);
            }
        };

        showConfirmDialog(getString(R.string.remove_batch_iban_transfer_item_title),
                getString(R.string.batch_transfer_remove_dialog_message),
                onRemoveRequestedByOKButtonPressedListener);
    }

    @Override
    public void onBackPressed() {
        BatchIbanTransferListFragment fragment = new BatchIbanTransferListFragment();
        fragment.resetMode();
        // receiptShown is handed to the navigator, so back behaves differently once the final
        // receipt list has been shown.
        BackNavigator.popFragmentOrFinishSimple(this, receiptShown);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static state is cleared only on a fresh start; after recreation from saved state the
        // list and counter from the earlier instance are kept.
        if (savedInstanceState == null) {
            pendingItems = null;
            itemCounter = "0";
        }

        // The list in mode "0" is shown only when no receipt-view extra was passed and the
        // activity is not being recreated.
        if ((getIntent().getStringExtra("showBatchTransferReceiptView") == null)
                && savedInstanceState == null) {
            showFragment(BatchIbanTransferListFragment.newInstance("0"), "BatchIbanTransferListFragment", true);
        }
    }

    @Override
    public void onEventMainThread(ErrorEvent event) {
        super.onEventMainThread(event);
    }

    public void onEventMainThread(SmsPinEvent event) {
        dismissProgressDialog();
        // The list fragment is found by its tag and given the PIN; it must be present here,
        // because the lookup result is used without a check.
        String smsPin = event.getPin();
        BatchIbanTransferListFragment batchTransferListFragment = (BatchIbanTransferListFragment)
                getFragmentByTag("BatchIbanTransferListFragment");
        batchTransferListFragment.setSmsPin(smsPin);
    }

    public void onEventMainThread(AccountEventFactory.AccountTransferLimitEvent event) {
        dismissProgressDialog();
        // The response is passed as an untyped list to the limit screen with type "iban".
        List limits = (List) event.getResponse();
        showFragment(AccountTransferLimitListFragment.newInstanceWithType(limits, "iban"), "accountTransferLimitFragment", true);
    }

    public void onEventMainThread(AccountEventFactory.AccountTransferLimitSmsEvent event) {
        // Shows the same limit screen for the SMS variant of the limit response.
        List limits = (List) event.getResponse();
        showFragment(AccountTransferLimitListFragment.newInstanceWithType(limits, "iban"), "accountTransferLimitFragment", true);
    }

    public void onEventMainThread(BankingEventHandler.BatchIbanFundTransferFinalEvent event) {
        dismissProgressDialog();
        // Marks the receipt as shown for back navigation, then replaces the batch with the
        // server's final item list and shows it in mode "3".
        setReceiptShown(true);

        BatchIbanTransferListFragment batchTransferListFragment = BatchIbanTransferListFragment.newInstance("3");

        // empty items for persisting them again from server response
        pendingItems = null;
        itemCounter = "0";

        BatchFundTransferIbanRespParams response = (BatchFundTransferIbanRespParams) event.getResponse();
        List items = response.getPayaListResponse();

        // Each restored item carries this response's batch id.
        restoreItems(items, event.getResponse().getBatchId());

        showFragment(batchTransferListFragment, "BatchIbanTransferListFragment", true);

    }

    public void onEventMainThread(BankingEventHandler.BatchIbanFundTransferFirstEvent event) {
        dismissProgressDialog();

        // A hasError value of "1" returns the user to the editable list in mode "1" with the
        // server's items and a message; any other value stores the batch id in batchCode and shows
        // the list in mode "2".
        if (event.getResponse().getHasError().equals("1")) {
            BatchIbanTransferListFragment batchTransferListFragment = BatchIbanTransferListFragment.newInstance("1");

            // empty items for persisting them again from server response
            pendingItems = null;
            itemCounter = "0";

            BatchFundTransferIbanRespParams response = (BatchFundTransferIbanRespParams) event.getResponse();
            List items = response.getPayaListResponse();

            restoreItems(items, event.getResponse().getBatchId());

            showFragment(batchTransferListFragment, "BatchIbanTransferListFragment", true);
            showMessageRes(R.string.batch_transfer_item_first_level_edit);

        } else {
            BatchIbanTransferListFragment batchTransferListFragment = BatchIbanTransferListFragment.newInstance("2");

            // empty items for persisting them again from server response
            pendingItems = null;
            itemCounter = "0";
            // Stored before restoreItems runs, so it matches the batch id each restored item
            // receives.
            batchCode = event.getResponse().getBatchId();

            String otpCode = event.getResponse().getAuthTypes();
            String payerName = event.getResponse().getPayerName();

            BatchFundTransferIbanRespParams response = (BatchFundTransferIbanRespParams) event.getResponse();
            List items = response.getPayaListResponse();

            restoreItems(items, event.getResponse().getBatchId());

            showFragment(batchTransferListFragment, "BatchIbanTransferListFragment", true);
        }

    }


    public void onEventMainThread(BankingEventHandler.BatchIbanTransferAccountCheckEvent event) {
        dismissProgressDialog();
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE; with a null name this pops the whole
        // back stack, including the entry form, before the list is shown again.
        getSupportFragmentManager().popBackStack(null, 1);
        BatchIbanAccountResult item = event.getResponse();
        // The response item's index picks the stored item to drop; addItem then gives the re-added
        // item a new index, so an edited item moves to the end of the list with a higher number.
        if (editingItem) {
            removeItem(item.getIndex());
        }

        addItem(item);

        showFragment(BatchIbanTransferListFragment.newInstance("1"), "BatchIbanTransferListFragment", true);

        // Cleared only after the add, so the next check response counts as a new item unless the
        // form is opened again.
        editingItem = false;
    }

    @Override
    public void onAddItemRequested(String itemName, String itemAccountNumber, String itemAmount, String itemDestination, String selectedBabat, String babat, String babatDescription) {
        invalidateOptionsMenu();
        // Opens the transfer form for an IBAN destination, filled with the given item values; the
        // two babat values are set on the fragment after it is created.
        MoneyTransferFragment iban = MoneyTransferFragment.newInstance(PaymentDestinationType.IBAN,
                itemName,
                itemAccountNumber,
                itemAmount,
                itemDestination,
                false,
                true,
                selectedBabat,
                true);
        iban.setBabatSelection(babat);
        iban.setBabatDescription(babatDescription);
        showFragment(iban, "addBatchIbanTransferFragment", true);
        // Set on every form opening, whether or not the values belong to an existing item.
        editingItem = true;
    }

}
