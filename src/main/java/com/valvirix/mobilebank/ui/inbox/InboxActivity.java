/*
 * Lists inbox messages and passes the selected one to SmsResponseHandler before recording the
 * selection in the store obtained from ServiceLocator. The list is rebuilt on every resume, so
 * returning to the screen shows the messages the inbox manager currently holds.
 */
package com.valvirix.mobilebank.ui.inbox;

import app.util.BackNavigator;

import app.ui.base.PlainToolbarActivity;

import app.config.AppConfig;

import app.error2.ServiceException;

import app.inbox.InboxListFragment;

import app.inbox.InboxDetailsOperationListener;

import app.locator.ServiceLocator;

import app.sms4.SmsResponseHandler;

public class InboxActivity extends PlainToolbarActivity implements InboxDetailsOperationListener {

  @Override
  public boolean shouldReturnToMain() {
    return true;
  }

  @Override
  public void onMessageSelected(final String id, final int index) {
    final SmsResponseHandler smsResponseHandler = new SmsResponseHandler(false);
    try {
      // updateMessage runs only after handle returns normally. If either call throws
      // ServiceException, the stack trace is printed and the exception's error resource is shown
      // as a message.
      smsResponseHandler.handle(this, AppConfig.getServiceNumber(), id);
      ServiceLocator.getNonary().updateMessage(id, index);
    } catch (final ServiceException e) {
      e.printStackTrace();
      showMessageRes(e.getErrorRes());
    }
  }

  @Override
  public void onBackPressed() {
    BackNavigator.popFragmentOrFinishSimple(this, Boolean.FALSE);
  }

  @Override
  public void onResume() {
    super.onResume();

    showInboxList();
  }

  private void showInboxList() {
    showFragment(InboxListFragment.newInstance(this, ServiceLocator.getInboxManager().getMessages()), "inboxListFragment", true);
  }
}
