/*
 * Hosts the cheque-book help fragment under a plain toolbar, adding it only on a fresh start
 * because after recreation the fragment manager already holds the restored fragment.
 */
package com.valvirix.mobilebank.ui.chequebookhelp;

import android.os.Bundle;

import app.util.BackNavigator;
import app.ui.base.PlainToolbarActivity;

import chequebook.help.ChequeBookHelpFragment;

public class ChequeBookHelpActivity extends PlainToolbarActivity {
	@Override
	public boolean shouldReturnToMain() {
		return true;
	}

	private void setupViews2() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews2();
		if (savedInstanceState == null)
			showFragment(ChequeBookHelpFragment.newInstance(), "chequeBookHelpFragment", true);
	}

	@Override
	public void onBackPressed() {
		// This screen has no receipt stage, so FALSE is passed where other screens pass their
		// receipt flag.
		BackNavigator.popFragmentOrFinishSimple(ChequeBookHelpActivity.this, Boolean.FALSE);
	}

}
