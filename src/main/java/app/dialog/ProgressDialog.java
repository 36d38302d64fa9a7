/*
 * Shows a message in the progress layout, using the theme passed in. The text is set in onCreate,
 * after the layout is inflated.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.ui.base.BaseActivity;

public class ProgressDialog extends Dialog {

    private final String message;
	
	public ProgressDialog(BaseActivity baseActivity, Context context, int theme, String message) {
		super(context, theme);
        this.message = message;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        TextView progressMessage = (TextView) findViewById(R.id.progressMessage);
        progressMessage.setText(message);
    }
}
