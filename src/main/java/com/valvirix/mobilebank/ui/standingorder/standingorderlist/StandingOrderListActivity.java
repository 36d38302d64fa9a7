/*
 * Manages existing standing orders. First creation shows a request fragment, and the list event
 * replaces it with the list. The list's callbacks open either the edit screen or a delete
 * confirmation. Delete and edit results arrive as events and show the receipt fragment for the
 * standing order kept in the activity's intent. The intent doubles as shared state:
 * "standingOrder" is written when editing starts, and other extras read here choose the back
 * behaviour and the receipt's edit mode.
 */
package com.valvirix.mobilebank.ui.standingorder.standingorderlist;

import android.os.Bundle;

import com.valvirix.mobilebank.rest.model.response.StandingOrder;

import app.ui.base.PlainToolbarActivity;
import app.events.BankingEventHandler.DeleteStandingOrderEvent;
import app.events.BankingEventHandler.EditStandingOrderEvent;
import app.events.BankingEventHandler.StandingOrderListEvent;
import app.ui.standingorder.StandingOrderEditListener;
import app.ui.standingorder.StandingOrderEditView;
import standingordermanagement.StandingOrderListFragment;
import standingordermanagement.StandingOrderListRequestFragment;
import app.ui.standingorder.StandingOrderReceiptFragment;
import app.standingorder.StandingOrderConfirmFragment;
import app.util.BackNavigator;

public class StandingOrderListActivity extends PlainToolbarActivity implements StandingOrderEditListener {

  /**
   * Package-private and never changed in this class, so every delete confirmation is created with
   * true.
   */
  boolean isConfirmMode = true;

  private void showConfirmFragment(boolean isConfirmMode, StandingOrder standingOrder) {
    showFragment(StandingOrderConfirmFragment.newDeleteInstance(isConfirmMode, standingOrder),
        "standingOrderConfirmFragment", true);
  }

  private void showEditFragment(StandingOrder standingOrder) {
    // Stored in the intent so a later delete or edit event can read it back; each new edit
    // replaces the previously stored order.
    getIntent().putExtra("standingOrder", standingOrder);
    showFragment(StandingOrderEditView.newInstance(standingOrder), "standingOrderEditFragment", true);
  }

  private void showListFragment() {
    showFragment(StandingOrderListFragment.newInstance(), "standingOrderListFragment", true);
  }

  private void showDeleteFragment(StandingOrder standingOrder, boolean isEditView) {
    showFragment(StandingOrderReceiptFragment.newInstance(standingOrder, isEditView), "standingOrderDeleteFragment",
        true);

  }

  @Override
  public void onStandingOrderEdited(StandingOrder standingOrder) {
    showEditFragment(standingOrder);
  }

  public void loadStandingOrders() {
    showFragment(StandingOrderListRequestFragment.newInstance(), "standingOrderListRequestFragment", true);
  }

  @Override
  public void onStandingOrderDeleted(StandingOrder standingOrder) {
    showConfirmFragment(isConfirmMode, standingOrder);
  }

  @Override
  public boolean shouldReturnToMain() {
    return true;
  }

  @Override
  public void onBackPressed() {
    // A true "emptyList" extra makes back open the dashboard; otherwise "isReceiptView", false
    // when absent, is the receipt flag given to the back navigator.
    if (getIntent().getBooleanExtra("emptyList", false)) {
      openDashboard();
    } else {
      BackNavigator.popFragmentOrFinishSimple(this, getIntent().getBooleanExtra("isReceiptView", false));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      loadStandingOrders();
    }
  }

  public void onEventMainThread(DeleteStandingOrderEvent event) {
    dismissProgressDialog();
    // Reads the order kept in the intent; if it holds no "standingOrder", null is passed to the
    // receipt.
    showDeleteFragment((StandingOrder) getIntent().getSerializableExtra("standingOrder"), false);
  }

  public void onEventMainThread(EditStandingOrderEvent event) {
    dismissProgressDialog();
    // Uses the same receipt fragment as deletion, but the edit mode comes from the "isEditView"
    // extra, false when absent.
    showDeleteFragment((StandingOrder) getIntent().getSerializableExtra("standingOrder"),
        getIntent().getBooleanExtra("isEditView", false));
  }

  public void onEventMainThread(StandingOrderListEvent event) {
    dismissProgressDialog();
    showListFragment();
  }
}
