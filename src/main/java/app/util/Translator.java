package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import app.model.ActivationInfo;

/**
 * Texts by key: a key such as "payment.source.name" names the string resource
 * payment_source_name in the current language, one that starts with a digit, such as a bank's
 * "017bin", has "_" before it (_017bin); a key with no such resource stands for itself.
 */
public final class Translator {

    private Translator() {
    }

    public static String translate(String key) {
        return translate(AppState.getContext(), key);
    }

    public static String translate(Context context, Object data) {
        if (data == null) {
            return "";
        }
        if (data instanceof Integer) {
            return context.getString((Integer) data);
        }
        String key = data instanceof ActivationInfo ? ((ActivationInfo) data).getActivationCode() : String.valueOf(data);
        if (key == null) {
            return "";
        }
        String name = key.replace('.', '_').replace('-', '_');
        // no resource name starts with a digit (getIdentifier would read one as a resource id)
        int id = context.getResources().getIdentifier(name.matches("\\d.*") ? "_" + name : name, "string", context.getPackageName());
        return id == 0 ? key : context.getString(id);
    }

    public static String format(String key, Object... args) {
        return String.format(translate(key), args);
    }

    // The application context follows the language the screens switched to.
    public static void onLocaleChanged() {
        Resources resources = AppState.getContext().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.locale = Locale.getDefault();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
