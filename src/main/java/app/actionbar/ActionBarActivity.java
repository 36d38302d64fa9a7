package app.actionbar;

/**
 * An activity whose action bar its fragments may change; every BaseActivity is one.
 */
public interface ActionBarActivity {

    /** @return the action bar, or null when the screen has none. */
    ActionBarHolder getActionBarHolder();
}
