/*
 * Lists the user's transaction history page by page, filtered by transaction type, and opens a
 * receipt when a list item is tapped. Each load goes through BankingFacade.startWithResult with
 * the current filter, offset and page size. The list fragment is shown only when a HistoryEvent
 * comes back on the event bus. The filter, offset and pageSize fields are shared state: choosing a
 * new type resets paging, while nextPage advances both counters. Other event handlers show either
 * a status screen or a transfer receipt for an inquiry result, or an add-to-frequently-used
 * screen.
 */
package com.valvirix.mobilebank.ui.history;

import android.os.Bundle;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.PolStatus;
import com.valvirix.mobilebank.model.enums.TransactionType;

import app.util.BackNavigator;

import app.ui.base.PlainToolbarActivity;

import app.events.BankingEventHandler;
import app.events.FrequentlyUsedItemEvents;
import app.events.HistoryEvents;

import ui.frequentlyused.AddFrequentlyUsedReceiptFragment;

import app.history3.TransactionDetailsListener;

import app.model.TransferOrder;
import app.model.TransferRecord2;

import app.navigation.BankingFacade;

import app.service.ReceiptNavigator;

import app.history2.TransactionHistoryFragment;

import app.transfer.ui.PolStatusFragment;
import app.transfer.ui.TransferReceiptFragment2;

public class HistoryActivity extends PlainToolbarActivity implements TransactionDetailsListener {

  /**
   * These start values are replaced by resetPaging in onCreate, so the first request uses offset 1
   * and page size 10.
   */
  private int offset = 1;
  private int pageSize = 0;

  private TransactionType filter = TransactionType.ALL;

  @SuppressWarnings("unused")
  // called by EventBus
  public void onEventMainThread(final FrequentlyUsedItemEvents.AddItemEvent event) {
    dismissProgressDialog();
    showFrequentlyUsed();
  }

  /**
   * Advances both counters by ten before reloading. From the reset state, offset 1 and size 10
   * become 11 and 20, then 21 and 30 on the next call.
   */
  public void nextPage() {
    offset = offset + 10;
    pageSize = pageSize + 10;
    loadTransactions(filter, offset, pageSize);
  }

  @Override
  public boolean shouldReturnToMain() {
    return true;
  }

  @SuppressWarnings("unused")
  // called by EventBus
  public void onEventMainThread(final HistoryEvents.HistoryEvent event) {
    dismissProgressDialog();
    showTransactionList();
  }

  @Override
  public void onTransactionClicked(final String transactionId) {

    ReceiptNavigator.showReceipt(this, transactionId, true);
  }

  @Override
  public void onTransactionTypeClicked(final TransactionType transactionType) {
    // The filter is stored before loading so that the later HistoryEvent handler builds the list
    // for this type.
    filter = transactionType;
    // Paging starts over for a new type, so a filter change made after paging to offset 21 loads
    // from offset 1 again.
    resetPaging();
    loadTransactions(transactionType, offset, pageSize);
  }

  @Override
  public void onBackPressed() {
    BackNavigator.popFragmentOrFinishSimple(this, Boolean.TRUE);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    resetPaging();
    loadTransactions(filter, offset, pageSize);
  }

  private void showTransactionList() {
    showFragment(TransactionHistoryFragment.newInstance(filter), "transactionListFragment", true);
  }

  private void loadTransactions(final TransactionType filterType, final int offset, final int pageSize) {
    BankingFacade.startWithResult(this, filterType, offset, pageSize);
  }

  private void resetPaging() {
    offset = 1;
    pageSize = 10;
  }

  @SuppressWarnings("unused")
  // EventBus called method
  public void onEventMainThread(final BankingEventHandler.PolInquiryEvent polInquiryEvent) {
    dismissProgressDialog();

    // A response key of serverfailure, in any letter case, shows the status screen with the UNDEF
    // code whatever the response type is.
    if ("serverfailure".equalsIgnoreCase(polInquiryEvent.getResponse().getKey())) {
      showFragment(PolStatusFragment.newInstance(null, true, PolStatus.UNDEF.getCode(),
          R.string.pol_history_undef_again, polInquiryEvent.getResponse().isSelected()),
          "polReceiptFragment", true);
    } else {

      // UNDEF and WAIT_POL types get the status screen with their own code passed through. Any
      // other type falls through to the receipt. getType must not return null here, or the call
      // throws.
      if ((polInquiryEvent.getResponse().getType().equalsIgnoreCase(PolStatus.UNDEF.getCode())) ||
          polInquiryEvent.getResponse().getType().equalsIgnoreCase(PolStatus.WAIT_POL.getCode())
        ) {
        showFragment(PolStatusFragment.newInstance(null, true, polInquiryEvent.getResponse().getType(),
            R.string.pol_history_undef_again, polInquiryEvent.getResponse().isSelected()),
            "polReceiptFragment", true);
      } else {
        showReceipt(polInquiryEvent.getResponse());
      }
    }
  }

  private void showReceipt(final TransferRecord2 transactionRecord) {

    // Copies several record fields onto the order returned by getOrder, then passes both the order
    // and the record to the receipt fragment.
    final TransferOrder order = transactionRecord.getOrder();

    order.setPurpose(transactionRecord.getAmount());
    order.setSignature(transactionRecord.getTitle());
    order.setSenderIban(transactionRecord.getDescription());
    order.setComment(transactionRecord.getNote());
    order.setIgnoredC(transactionRecord.getType());

    showFragment(TransferReceiptFragment2.newInstance(order, true, transactionRecord),
        "receiptFragment",
        true);
  }

  private void showFrequentlyUsed() {
    // popBackStack is only called when getBackStackEntryCount reports a nonzero value.
    if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
      getSupportFragmentManager().popBackStack();
    }
    showFragment(AddFrequentlyUsedReceiptFragment.newInstanceWithFlag(true),
        "addFrequentlyUsedReceiptFragment", true);
  }

}
