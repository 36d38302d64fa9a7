/*
 * Returns a drawable resource tinted with a color resource.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtils {

	public static Drawable tintDrawable(Context context, int drawable, int color) {
		// mutate() gives this drawable its own state, so the tint does not spread to other uses of
		// the same resource.
		Drawable dr = DrawableCompat.wrap(context.getResources().getDrawable(drawable).mutate());
		DrawableCompat.setTint(dr, context.getResources().getColor(color));
		return dr;
	}

}
