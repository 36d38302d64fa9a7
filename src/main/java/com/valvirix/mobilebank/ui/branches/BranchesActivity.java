package com.valvirix.mobilebank.ui.branches;

import android.os.Bundle;
import android.util.Log;

import app.branch.BranchDatabaseHelper;
import app.database.DatabaseAccess;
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
		// The branches come from the local branch table, filled from the assets' branch file.
		if (LorreRenFragment.branches == null) {
			BranchDatabaseHelper branchDatabase = new BranchDatabaseHelper(new DatabaseAccess());
			try {
				branchDatabase.importBranches(this);
				LorreRenFragment.branches = branchDatabase.listBranches();
			} catch (Exception e) {
				Log.e("BranchesActivity", "branch file not read", e);
			}
		}
		showMasterFragment(LorreRenFragment.newInstance(), "lorreRenFragment");
	}
}
