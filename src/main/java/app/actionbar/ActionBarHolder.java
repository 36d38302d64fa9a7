package app.actionbar;

import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBar;

/**
 * The screen's action bar as the fragments change it: title, its visibility, background and the
 * home (up) button.
 */
public class ActionBarHolder {

    private final ActionBar actionBar;

    public ActionBarHolder(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setTitle(int titleRes) {
        actionBar.setTitle(titleRes);
    }

    public void setTitleVisible(boolean visible) {
        actionBar.setDisplayShowTitleEnabled(visible);
    }

    public void setBackgroundDrawable(Drawable background) {
        actionBar.setBackgroundDrawable(background);
    }

    public void setHomeVisible(boolean visible) {
        actionBar.setDisplayHomeAsUpEnabled(visible);
    }
}
