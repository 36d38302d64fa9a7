/*
 * Shows ResetApplicationFragment with the message from the "resetAppSettingMessage" extra, and on
 * back resets the app session and closes instead of popping fragments.
 */
package com.valvirix.mobilebank.ui.resetapplicaionsetting;

import android.content.Intent;
import android.os.Bundle;

import app.ui.base.PlainToolbarActivity;
import resetapplication.ResetApplicationFragment;
import app.util.AppState;

public class ResetApplicationSettingActivity extends PlainToolbarActivity {
    
    private void initView() {
        Intent intent = getIntent();
        // A missing extra passes null to newInstance.
        String message = intent.getStringExtra("resetAppSettingMessage");
        ResetApplicationFragment fragment = ResetApplicationFragment.newInstance(message);
        showFragment(fragment, "resetApplicationFragment", true);
    }
    
    @Override
    public boolean shouldReturnToMain() {
        return false;
    }
	
	@Override
	public void onBackPressed() {
		// The session is reset before finish, so every back press from this screen clears it.
		AppState.resetSession();
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
}
