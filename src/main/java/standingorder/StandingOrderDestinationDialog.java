package standingorder;

import android.app.Activity;

import app.garvonia.GarvoNiaAdapter;
import app.garvonia.IndexedGarvoNiaDialog;
import filter.DestinationFilterAdapter;

import java.util.List;

/**
 * Chooser for a standing order's destination: the saved account destinations and the user's own
 * IRR accounts, shown with the destination filter's rows.
 */
public class StandingOrderDestinationDialog extends IndexedGarvoNiaDialog {

    public StandingOrderDestinationDialog(Activity activity, String initialNumber, List items) {
        super(activity, initialNumber, items);
    }

    @Override
    public GarvoNiaAdapter createAdapter(Activity activity) {
        return new DestinationFilterAdapter(activity);
    }
}
