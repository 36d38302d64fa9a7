package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableUtils {

	public static Drawable tintDrawable(Context context, int drawable, int color) {
		Drawable dr = a0.a_2.r(context.getResources().getDrawable(drawable).mutate());
		a0.a_2.n(dr, context.getResources().getColor(color));
		return dr;
	}

}
