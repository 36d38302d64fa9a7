/*
 * Asks the user to confirm logging off, using the two-button dialog layout. The confirm button
 * dismisses the dialog and then calls the optional LogOffListener; the cancel button only
 * dismisses it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvirix.bminew.R;

public class LogOffDialog extends Dialog {

    private LogOffListener listener;

    public interface LogOffListener {
        void onLogOff();
    }

    public LogOffDialog(Context context, LogOffListener listener) {
        super(context, R.style.ProgressDialogStyleBase);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_two_button);

        ((TextView) findViewById(R.id.dialog_title)).setText(getContext().getString(R.string.log_off_dialog_title));
        ((TextView) findViewById(R.id.dialog_message)).setText(getContext().getString(R.string.log_off_dialog_content));

        // In this layout the first button is cancel and the second confirms.
        Button cancelButton = (Button) findViewById(R.id.dialog_button1);
        cancelButton.setText(getContext().getString(R.string.btn_cancel));

        Button logOffButton = (Button) findViewById(R.id.dialog_button2);
        logOffButton.setText(getContext().getString(R.string.btn_okay));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        logOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so it is gone whatever
                // onLogOff does.
                dismiss();
                if (listener != null) {
                    listener.onLogOff();
                }
            }
        });
    }
}
