/*
 * Shows a title and a scrollable message in the one-button layout, built in the constructor so the
 * content exists before the dialog is shown. The button does nothing until the caller runs a bind
 * method: one only dismisses, the other also finishes the given activity.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvirix.bminew.R;

/**
 * Message dialog components
 *
 * 
 */
public class MessageAlertDialog extends AlertDialog {

	private String title;
	private String message;
	private View view;
	
	/**
	 * Creates a dialog with a single button
	 * @param context of the dialog will be created
	 * @param title a title shown in the dialog
	 * @param message a message shown in the dialog
	 */
	public MessageAlertDialog(Context context, String title, String message) {
		super(context);
		this.title = title;
		this.message = message;

        // The view is kept in a field so the bind methods can find the button after construction.
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_one_button, null);
        // Zero spacing on all sides lets the custom layout fill the dialog frame.
        setView(view, 0, 0, 0, 0);
        TextView titleTextView = (TextView) view.findViewById(R.id.dialog_title);
        TextView messageTextView = (TextView) view.findViewById(R.id.dialog_message);
        messageTextView.setMovementMethod(new ScrollingMovementMethod());
        titleTextView.setText(this.title);
        messageTextView.setText(this.message);
	}

	/**
	 * Dismisses first, then finishes the activity, so the dialog is closed before its window goes
	 * away.
	 */
	public void bindDismissAndFinish(final Activity activity){
        Button bt = (Button) view.findViewById(R.id.dialog_button1);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                activity.finish();
            }
        });
    }


    public void bindDismiss(final Activity activity){
        Button bt = (Button) view.findViewById(R.id.dialog_button1);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
