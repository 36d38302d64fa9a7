package app.garvonia;

import android.app.Activity;

import java.util.List;

/**
 * Dialog base that adds nothing to GarvoNiaDialog; subclasses supply adapter and title.
 */
public abstract class PlainGarvoNiaDialog extends GarvoNiaDialog {
    public PlainGarvoNiaDialog(Activity activity, String initialNumber, List items) {
        super(activity, initialNumber, items);
    }
}
