package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valvirix.bminew.R;

import app.util.SafeLinkMovementMethod;

/**
 * Confirm/Cancel dialog components 
 * 
 */
public class ConfirmDialog extends Dialog {
    
	/**
	 * An interface for confirm dialog listener.
	 */
	public interface ConfirmDialogListener {
		void onPositive(Dialog dialog, View view);
		void onNegative(Dialog dialog);
	}
	
    private String message;
    private String title;
    private boolean htmlMessage=false;
    private int positiveButtonRes;
    private int negativeButtonRes;
    private ConfirmDialogListener listener;
    
    /**
     * create a ConfirmDialog with one default button[OK]
     * @param context the context will be created
     * @param title the message title
     * @param message message
     */
	public ConfirmDialog(FragmentActivity context, String title, String message) {
		this(context, title, message, R.string.btn_okay);
    }
	
    /**
     * All public constructors pass through here, so message, title and positive label are always
     * set.
     */
    private ConfirmDialog(FragmentActivity context, String title, String message, int positiveButtonRes) {
    	super(context, R.style.ProgressDialogStyleBase);
        this.message = message;
        this.title = title;
    	this.positiveButtonRes = positiveButtonRes;
    	
    }
    /**
     * create a ConfirmDialog with two buttons
     * @param context the context will be created
     * @param title the message title
     * @param message message
     * @param positiveButtonRes button resource
     * @param negativeButtonRes button resource
     * @param listener {@link ConfirmDialogListener}
     */
    public ConfirmDialog(FragmentActivity context, String title, String message, int positiveButtonRes,
                         int negativeButtonRes, ConfirmDialogListener listener) {
    	this(context, title, message, positiveButtonRes);
    	// A positive value selects the two-button layout in onCreate; zero means one button.
    	this.negativeButtonRes = negativeButtonRes;
    	this.listener = listener;
    }
    /**
     * create a ConfirmDialog with one button
     * @param context the context will be created
     * @param title the message title
     * @param message message
     * @param listener {@link ConfirmDialogListener}
     */
    public ConfirmDialog(FragmentActivity context, String title, String message, ConfirmDialogListener listener) {
    	this(context, title, message, R.string.btn_okay);
    	this.listener = listener;
    }

    public ConfirmDialog(FragmentActivity context, boolean htmlMessage, String title, String message,
                         int positiveButtonRes, ConfirmDialogListener listener) {
        this(context, title, message, positiveButtonRes);
        this.htmlMessage = htmlMessage;
        this.listener = listener;
    }

    /**
     * Link handler that adds no behavior of its own to SafeLinkMovementMethod.
     */
    private SafeLinkMovementMethod.LinkHandler createLinkHandler() {
        return new SafeLinkMovementMethod.LinkHandler() {
        };
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	View divider;
    	// The divider id differs between the two layouts, so it is looked up per layout.
    	if (negativeButtonRes > 0) {
    		setContentView(R.layout.dialog_two_button);
    		divider = findViewById(R.id.dialog_divider);
    	} else {
    		setContentView(R.layout.dialog_one_button);
    		divider = findViewById(R.id.vDivider);
    	}
    	
        TextView titleView = (TextView) findViewById(R.id.dialog_title);
        if (!TextUtils.isEmpty(title)) {
        	titleView.setText(title);
        } else {
        	titleView.setVisibility(View.GONE);
        	divider.setVisibility(View.GONE);
        }
        TextView messageView = (TextView) findViewById(R.id.dialog_message);

        // Plain text scrolls; for HTML this is replaced below by a link-aware movement method, so
        // links are clickable but the scrolling method is dropped.
        messageView.setMovementMethod(new ScrollingMovementMethod());

        if (htmlMessage) {
            // The message must not be null when htmlMessage is true.
            messageView.setText(Html.fromHtml(message));
            messageView.setMovementMethod(new SafeLinkMovementMethod(createLinkHandler()));
        } else {
            messageView.setText(message);
        }
        Button positiveButton = (Button) findViewById(R.id.dialog_button1);
        positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a listener the dialog stays open; the listener must dismiss it itself.
				// Without one the button just dismisses.
				if (listener != null) {
					listener.onPositive(ConfirmDialog.this, v);
				} else {
					dismiss();
				}
			}
        });
        positiveButton.setText(positiveButtonRes);
        
        if (negativeButtonRes > 0) {
        	Button negativeButton = (Button) findViewById(R.id.dialog_button2);
        	negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onNegative(ConfirmDialog.this);
					} else {
						dismiss();
					}
				}
			});
        	negativeButton.setText(negativeButtonRes);
        }
        this.setCancelable(false);

        // No click outside dialog
        this.setCanceledOnTouchOutside(false);
    }
    
}
