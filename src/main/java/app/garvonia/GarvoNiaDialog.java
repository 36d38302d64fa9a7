/*
 * Dialog that lists items in a ListView and reports the tapped one to a listener before closing.
 * onCreate sets the title from getTitleRes and calls the onBeforeShow hook. It then builds the
 * adapter from createAdapter, fills it with a copy of the given items and marks initialNumber for
 * highlighting.
 */
package app.garvonia;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvirix.bminew.R;

import java.util.ArrayList;
import java.util.List;

import app.model.AccountBase;

public abstract class GarvoNiaDialog extends Dialog {

	public interface OnSelectListener {
		void onSelected(AccountBase item);
	}

	private Activity activity;
	private List items;

	private OnSelectListener listener;
	private String initialNumber;

	public GarvoNiaDialog(Activity activity, String initialNumber, List items) {
		super(activity, R.style.ProgressDialogStyleBase);
		this.activity = activity;
		// Copies the given list so later changes to the caller's list do not reach the dialog; the
		// items argument must not be null.
		this.items = new ArrayList();
		this.items.addAll(items);
		this.initialNumber = initialNumber;
	}

	public abstract GarvoNiaAdapter createAdapter(Activity activity);
	public abstract int getTitleRes();

	public void onBeforeShow(Activity act) {
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_general_number_list);

		TextView title = (TextView) this.findViewById(R.id.general_number_dialog_title);
		title.setText(getTitleRes());

		onBeforeShow(activity);

		final GarvoNiaAdapter adapter = createAdapter(activity);
		adapter.setItems(items);
		adapter.setHighlightedNumber(initialNumber);
		ListView dataListView=(ListView) findViewById(R.id.general_number_list);

		dataListView.setAdapter(adapter);
		dataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					// The clicked position indexes getDisplayItems, which is the adapter's first
					// list or its last filter result.
					AccountBase selectedAccount = adapter.getDisplayItems().get(position);
					listener.onSelected(selectedAccount);
				}
				// The dialog closes on every click, whether or not a listener is set.
				GarvoNiaDialog.this.dismiss();
			}
		});
		setCanceledOnTouchOutside(true);
	}

}
