/*
 * Adds a configurable title to the list dialog: the constructor taking titleRes sets it, and
 * getTitleRes falls back to the default destination string while the value is still -1.
 */
package app.garvonia;

import android.app.Activity;

import com.valvirix.bminew.R;

import java.util.List;

public abstract class IndexedGarvoNiaDialog extends GarvoNiaDialog {

	private int titleRes = -1;

	public IndexedGarvoNiaDialog(Activity activity, int titleRes, String initialNumber, List items) {
		super(activity, initialNumber, items);
		this.titleRes = titleRes;
	}

	public IndexedGarvoNiaDialog(Activity activity, String initialNumber, List items) {
		super(activity, initialNumber, items);
	}

	@Override
	public int getTitleRes() {
		if (titleRes != -1)
			return titleRes;
		return R.string.choose_payment_destination;
	}
}
