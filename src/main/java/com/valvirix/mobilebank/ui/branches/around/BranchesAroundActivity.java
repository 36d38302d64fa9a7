package com.valvirix.mobilebank.ui.branches.around;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.lorreren.LorreRenFragment;
import app.model.FormModel;

/**
 * Lists the bank's branches. A stand-in for the nearby-branches map: no map or location service
 * can be had here, so every branch the branch finder loaded is listed by name and address.
 */
public class BranchesAroundActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder list = new StringBuilder();
        if (LorreRenFragment.branches != null) {
            for (FormModel branch : LorreRenFragment.branches) {
                list.append(branch.getTitle()).append(" - ").append(branch.getSubtitle()).append('\n');
            }
        }
        TextView text = new TextView(this);
        text.setText(list);
        setContentView(text);
    }
}
