package app.account.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;


/**
 * A custom view that is used to show information on charts markers.
 */

@SuppressLint("ViewConstructor")
public class MarkerInfoView extends MarkerView {

    private final TextView contentView;

    public MarkerInfoView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentView = (TextView) findViewById(R.id.tvContent);
    }
    
    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Entries of type CandleEntry show the value returned by getHigh(), and all other entries show the value
        // returned by getY(), each formatted through Utils.formatNumber.
        if (e instanceof CandleEntry) {
            CandleEntry rangeEntry = (CandleEntry) e;
            contentView.setText(Utils.formatNumber(rangeEntry.getHigh(), 0, true));
        } else {
            contentView.setText(Utils.formatNumber(e.getY(), 0, true));
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The negative offsets shift the marker left by half its width and up by its full height.
        // For example, a 100x40 view is offset by (-50, -40).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
