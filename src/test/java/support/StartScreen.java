package support;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not a test: starts the bank stand-in on 127.0.0.1, launches
 * MainActivity under Robolectric as on a fresh install and prints the screen it leads to.
 * {@code mvn -B -ntp -q test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false}
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void start() throws Exception {
        System.out.println("Bank stand-in at " + AppFlow.startBank());
        Activity screen = AppFlow.launch(Activity.class);
        StringBuilder out = new StringBuilder("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle() + "\n");
        List<TextView> views = new ArrayList<>();
        AppFlow.collect(screen.getWindow().getDecorView(), TextView.class, views);
        for (TextView view : views) {
            if (view.isShown()) {
                String kind = view instanceof EditText ? "field" : view instanceof CompoundButton ? "choice"
                        : view instanceof Button ? "button" : "text";
                out.append(kind).append(": ").append(view instanceof EditText ? view.getHint() + " [" + view.getText() + "]"
                        : view.getText()).append(view instanceof CompoundButton && ((CompoundButton) view).isChecked() ? " (chosen)" : "")
                        .append('\n');
            }
        }
        System.out.print(out);
        AppFlow.closeAll();
    }
}
