/*
 * Manages frequently used items. On first creation the list fragment is shown, and it calls back
 * into this activity to update or remove an item. Update opens an edit fragment with the item's
 * code, title, account and type. Remove asks for confirmation and then passes the code to
 * BankingFacade.showNotice. Add, remove and update results arrive as events; each handler closes
 * the progress dialog and shows the matching receipt, setting receiptShown first so the back
 * handler sees it.
 */
package com.valvirix.mobilebank.ui.setting.frequentlyused;

import android.os.Bundle;
import android.view.View;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.FrequentlyUsedType;

import app.ui.base.PlainToolbarActivity;
import app.events.FrequentlyUsedItemEvents;
import ui.frequentlyused.AddFrequentlyUsedReceiptFragment;
import ui.frequentlyused.FrequentlyUsedListFragment;
import ui.frequentlyused.RemoveFrequentlyUsedReceiptFragment;
import frequentlyused.UpdateFrequentlyUsedFragment;
import frequentlyused.UpdateFrequentlyUsedReceiptFragment;
import frequentlyusedlist.FrequentlyUsedCallbacks;
import app.navigation.BankingFacade;
import app.util.BackNavigator;

public class FrequentlyUsedActivity extends PlainToolbarActivity implements FrequentlyUsedCallbacks {

  /**
   * Starts false and becomes true once any of the three receipts is shown; it is not reset here
   * and is the flag passed to popToRootOrFinish.
   */
  private boolean receiptShown;

  @Override
  public boolean shouldReturnToMain() {
    return true;
  }

  private void showAddReceipt() {
    receiptShown = true;
    showFragment(AddFrequentlyUsedReceiptFragment.newInstance(), "addFrequentlyUsedReceiptFragment", true);
  }

  private void showFrequentlyUsedList() {
    showFragment(FrequentlyUsedListFragment.newInstance(), "frequentlyUsedListFragment", true);
  }

  private void showRemoveReceipt() {
    receiptShown = true;
    showFragment(RemoveFrequentlyUsedReceiptFragment.newInstance(), "removeFrequentlyUsedReceiptFragment", true);
  }

  private void showUpdateReceipt() {
    receiptShown = true;
    showFragment(UpdateFrequentlyUsedReceiptFragment.newInstance(), "updateFrequentlyUsedReceiptFragment", true);
  }

  /**
   * Each update screen is pushed under the same "updateFrequentlyUsedFragment" tag, carrying the
   * four values handed over by the list callback.
   */
  private void showUpdateFragment(String itemCode, String itemTitle, String itemAccount, FrequentlyUsedType type) {
    showFragment(UpdateFrequentlyUsedFragment.newInstance(itemCode, itemTitle, itemAccount, type),
        "updateFrequentlyUsedFragment", true);
  }

  @Override
  public void onUpdateFrequentlyUsed(String itemCode, String itemTitle, String itemAccount, FrequentlyUsedType type) {
    showUpdateFragment(itemCode, itemTitle, itemAccount, type);
  }

  @Override
  public void onRemoveFrequentlyUsed(final String itemCode) {
    showConfirmDialog(getString(R.string.frequently_used_remove_dialog_title),
        getString(R.string.frequently_used_remove_dialog_message), new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Reached only through the confirm listener of the dialog, using the item code
            // captured from the callback argument.
            BankingFacade.showNotice(FrequentlyUsedActivity.this, itemCode);
          }
        });
  }

  @Override
  public void onBackPressed() {
    // Unlike the other activities in this package set, back here goes through popToRootOrFinish
    // rather than popFragmentOrFinishSimple.
    BackNavigator.popToRootOrFinish(this, receiptShown);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs on first create only; after recreation the restored back stack already holds the list.
    if (savedInstanceState == null) {
      showFrequentlyUsedList();
    }
  }

  /**
   * Answer for add new Item request
   */
  public void onEventMainThread(FrequentlyUsedItemEvents.AddItemEvent event) {
    // All three event handlers follow one order: the progress dialog is dismissed before the
    // receipt fragment is pushed.
    dismissProgressDialog();
    showAddReceipt();
  }

  /**
   * Answer for remove an item request
   */
  public void onEventMainThread(FrequentlyUsedItemEvents.RemoveItemEvent event) {
    dismissProgressDialog();
    showRemoveReceipt();
  }

  /** Answer for update an item request */
  public void onEventMainThread(FrequentlyUsedItemEvents.UpdateItemEvent event) {
    dismissProgressDialog();
    showUpdateReceipt();
  }

}
