/*
 * Shows a non-cancelable message with one OK button that dismisses the dialog and then calls an
 * optional DismissListener. When a non-empty details string is given, a layout with a toggle
 * button is used. The toggle shows or hides a scrollable detail area that starts hidden. The title
 * and its divider are hidden when the title is empty or equals "Error" in any letter case.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvirix.bminew.R;

/**
 * Message dialog components
 * 
 */
public class MessageDialog extends Dialog {

	private String title;
	private TextView titleView;
	private String message;
	private String details;
	private DismissListener dismissListener;
	private int buttonLabelRes;
	private View dividerView;
	/**
	 * Tracks whether the detail area is open, so each toggle click flips it and the button label.
	 */
	private boolean detailsExpanded = false;

	/**
	 * Creates a dialog with just on button labeled OK
	 * @param context of the dialog will be created
	 * @param title a title shown in the dialog
	 * @param message a message shown in the dialog
	 */
	public MessageDialog(Context context, String title, String message) {
		super(context, R.style.ProgressDialogStyleBase);
		this.title = title;
		this.message = message;
		buttonLabelRes = R.string.btn_okay;
		this.setCancelable(false);
	}

	public MessageDialog(Context context, String title, String message, DismissListener listener) {
		this(context, title, message);

		dismissListener = listener;
	}

	public MessageDialog(Context context, String title, String message, String details) {
		this(context, title, message);
		this.details = details;
	}

	private void hideTitle() {
		titleView.setVisibility(View.GONE);
		dividerView.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Null and empty details both fall back to the plain one-button layout.
		if (details != null && !details.isEmpty()) {
			setContentView(R.layout.dialog_one_button_with_has_more);
			final Button moreDetailButton = (Button) findViewById(R.id.dialog_moreDetail);
			final ScrollView scrollView = (ScrollView) findViewById(R.id.dialog_scroll_message_detail);

			// Set detail message
			TextView tvDetail = (TextView) findViewById(R.id.dialog_message_detail);
			tvDetail.setText(details);

			// Add click listener to button
			moreDetailButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (!detailsExpanded) {
						scrollView.setVisibility(View.VISIBLE);
						moreDetailButton.setText(R.string.hide_detail);
						detailsExpanded = true;
					} else {
						scrollView.setVisibility(View.GONE);
						moreDetailButton.setText(R.string.more_detail);
						detailsExpanded = false;
					}
				}
			});
			// The detail area starts collapsed, matching detailsExpanded being false.
			scrollView.setVisibility(View.GONE);
		} else {
			setContentView(R.layout.dialog_one_button);
		}

		titleView = (TextView) findViewById(R.id.dialog_title);
		TextView messageView = (TextView) findViewById(R.id.dialog_message);
		messageView.setText(message);
		// hideTitle uses this divider, so vDivider must exist in both layouts.
		dividerView = findViewById(R.id.vDivider);
		Button okayButton = (Button)findViewById(R.id.dialog_button1);
		okayButton.setText(buttonLabelRes);
		okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs before the listener, so the callback sees a closed dialog.
                dismiss();
                if(dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });

		// A title "Error" or "error" is treated like a missing title, leaving only the message.
		if (TextUtils.isEmpty(title) || "Error".equalsIgnoreCase(title)) {
			hideTitle();
		} else {
			titleView.setText(title);
		}

        this.setCancelable(false);

        // No click outside dialog
        this.setCanceledOnTouchOutside(false);
	}
	
	public interface DismissListener {
		public void onDismiss();
	}
}
