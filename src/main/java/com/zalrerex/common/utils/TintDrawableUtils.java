/*
 * Applies a color state list as tint to a drawable, mutating it first so the tint does not spread
 * to other drawables that share its state.
 */
package com.zalrerex.common.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public class TintDrawableUtils {
	public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
		final Drawable wrappedDrawable = DrawableCompat.wrap(drawable.mutate());
		DrawableCompat.setTintList(wrappedDrawable, colors);
		return wrappedDrawable;
	}
}
