package com.valvirix.mobilebank.ui.branches;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.model.FormModel;

/**
 * Shows the branch found by its code. A stand-in for the map screen: no map service can be had
 * here, so the branch's name, address and location are shown as text.
 */
public class MapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FormModel branch = (FormModel) getIntent().getSerializableExtra("branch_class");
        TextView text = new TextView(this);
        if (branch != null) {
            text.setText(branch.getTitle() + "\n" + branch.getSubtitle() + "\n" + branch.getValue() + "\n"
                    + branch.getHint() + ", " + branch.getPlaceholder());
        }
        setContentView(text);
    }
}
