/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: a text to be
 * turned into an image; its size is set by LibraryPrimativeText.allocateText. */
package com.wellelia.pixelengine.Graphics;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.wellelia.pixelengine.ObjectRegistry;

public class PrimativeText {
	public float textSize = 20f;
	public int color;
	public Typeface tf;
	public Paint.Align alignment = Paint.Align.LEFT;
	public boolean underlineText;
	public float lineSpacing;
	public float strokeWidth;
	public String id;
	public float width;
	public float height;
	private String text = "";

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public static Typeface getTypefaceFromAsset(String name) {
		return Typeface.createFromAsset(ObjectRegistry.contextParameters.context.getAssets(), name);
	}
}
