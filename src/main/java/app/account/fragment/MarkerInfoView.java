package app.account.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.valvirix.bminew.R;

import h1.MarkerView;
import i1.Entry;
import i1.g_2;
import k1.Highlight;
import q1.d_2;
import q1.h_2;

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

        // Entries of type g_2 show the value returned by h(), and all other entries show the value
        // returned by c(), each formatted through h_2.h.
        if (e instanceof g_2) {
            g_2 rangeEntry = (g_2) e;
            contentView.setText(h_2.h(rangeEntry.h(), 0, true));
        } else {
            contentView.setText(h_2.h(e.c(), 0, true));
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public d_2 getOffset() {
        // The negative offsets shift the marker left by half its width and up by its full height.
        // For example, a 100x40 view is offset by (-50, -40).
        return new d_2(-(getWidth() / 2), -getHeight());
    }
}
