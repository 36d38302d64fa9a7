package com.valvirix.mobilebank.ui.branches;

import android.os.Bundle;

import app.lorreren.LorreRenFragment;
import app.ui.base.PlainToolbarActivity;

/**
 * The branch finder of the BRANCH menu item: shows LorreRenFragment, which looks a branch up by
 * its code, on the map or around the user.
 */
public class BranchesActivity extends PlainToolbarActivity {
	@Override
	public boolean shouldReturnToMain() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showMasterFragment(LorreRenFragment.newInstance(), "lorreRenFragment");
	}
}
