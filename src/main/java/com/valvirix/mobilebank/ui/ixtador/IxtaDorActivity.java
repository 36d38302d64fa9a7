/*
 * Lists IxtaDor entries and handles the list's pay and delete callbacks. Each time the activity
 * resumes, it shows the list fragment again and passes itself as the action listener. Pay hands
 * the chosen entry to bill payment. Delete asks for confirmation, removes the entry through the
 * secondary service and, on success, shows a removal receipt.
 */
package com.valvirix.mobilebank.ui.ixtador;

import android.content.Intent;
import android.view.View;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.billpayment.BillPaymentActivity;

import app.ui.base.PlainToolbarActivity;
import app.error2.ServiceException;
import app.locator.ServiceLocator;
import app.model.FormattedField;
import ixtador.RemoveIxtaDorFragment;
import app.ixtador.IxtaDorListFragment;
import app.ixtador.IxtaDorActionListener;
import app.util.AppState;
import app.util.BackNavigator;

public class IxtaDorActivity extends PlainToolbarActivity implements IxtaDorActionListener {

  /**
   * Set only when the removal receipt is shown and never cleared, so every later back press in
   * this instance passes true to the back navigator.
   */
  private boolean receiptShown = false;

  @Override
  public boolean shouldReturnToMain() {
    return true;
  }

  private void showRemoveFragment() {
    receiptShown = true;
    showFragment(RemoveIxtaDorFragment.newInstance(), "removeIxtaDorFragment", true);
  }

  private void showIxtaDorList() {
    showFragment(IxtaDorListFragment.newInstance(this), "ixtaDorListFragment", true);
  }

  @Override
  public void onDeleteClick(final String billNumber) {
    showConfirmDialog(getString(R.string.unpaid_bill_remove_dialog_title),
        getString(R.string.unpaid_bill_remove_dialog_message), new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            try {
              // The delete runs synchronously inside the click handler; a ServiceException skips
              // the receipt and shows the exception's error message instead.
              ServiceLocator.getSecondary().delete(billNumber);
              showRemoveFragment();
            } catch (ServiceException e) {
              e.printStackTrace();
              showMessageRes(e.getErrorRes());
            }
          }
        });
  }

  @Override
  public void onPayClick(FormattedField ixtaDor) {
    Intent intent = new Intent(AppState.getContext(), BillPaymentActivity.class);
    intent.putExtra("ixtaDorData", ixtaDor);
    // The entry travels as the "ixtaDorData" extra; FLAG_ACTIVITY_CLEAR_TOP reuses a
    // BillPaymentActivity already in the task and closes the activities above it instead of
    // stacking a new one.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  @Override
  public void onBackPressed() {
    BackNavigator.popFragmentOrFinishSimple(this, receiptShown);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so the list fragment is pushed again each time the activity becomes
    // visible, not only on first creation.
    showIxtaDorList();
  }
}
