/*
 * Shows a total account balance screen on first creation. When TotalAccountBalanceEvent arrives,
 * it closes the progress dialog and shows a receipt with the returned account groups.
 */
package com.valvirix.mobilebank.ui.totalaccountbalance;

import android.os.Bundle;

import app.ui.base.PlainToolbarActivity;
import app.events.AccountEventFactory.TotalAccountBalanceEvent;
import app.model.AccountGroup;
import totalbalance.AccountTotalBalanceFragment;
import totalbalance.AccountTotalBalanceReceiptFragment;
import app.util.BackNavigator;

import java.util.List;

public class TotalAccountBalanceActivity extends PlainToolbarActivity {

  /**
   * Never set to true in this class, so the back navigator always receives false from this
   * activity.
   */
  private boolean receiptShown = false;

  @Override
  public boolean shouldReturnToMain() {
    return true;
  }

  private void showBalanceReceipt(List<AccountGroup> accounts) {
    showFragment(AccountTotalBalanceReceiptFragment.newInstance(accounts), "accountTotalBalanceReceiptFragment", true);
  }

  private void showBalanceFragment() {
    showFragment(AccountTotalBalanceFragment.newInstance(), "accountTotalBalanceFragment", true);
  }

  @Override
  public void onBackPressed() {
    BackNavigator.popFragmentOrFinishSimple(this, receiptShown);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Skipped on recreation, so a second balance fragment is not pushed over the restored one.
    if (savedInstanceState == null) showBalanceFragment();
  }

  /**
   * Answer for Account Total Balance requests
   */
  public void onEventMainThread(TotalAccountBalanceEvent event) {
    dismissProgressDialog();
    List<AccountGroup> serviceResponse = event.getResponse();
    showBalanceReceipt(serviceResponse);
  }

}
