/*
 * Loads three bundled font files once into a process-wide holder; instance returns null until load
 * has been called.
 */
package com.brarozo;

import android.content.Context;
import android.graphics.Typeface;

public class TypeFaces {
	static TypeFaces typefaces;

	public Typeface ff_din_regular;
	public Typeface intro;
	public Typeface FGRebecca;

	public TypeFaces(Context context) {
		this.ff_din_regular = Typeface.createFromAsset(context.getAssets(), "fonts/ff_din_regular.ttf");
		this.intro = Typeface.createFromAsset(context.getAssets(), "fonts/intro.ttf");
		this.FGRebecca = Typeface.createFromAsset(context.getAssets(), "fonts/FGRebecca.ttf");
	}

	public static TypeFaces instance() {
		return typefaces;
	}

	public static void load(Context context) {
		// Later calls do nothing, even with a different context, so the fonts are read from assets
		// only once.
		if (typefaces == null) {
			typefaces = new TypeFaces(context);
		}
	}
}
