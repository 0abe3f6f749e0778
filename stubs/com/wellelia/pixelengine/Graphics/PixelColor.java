/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: an RGBA colour,
 * 0..1 per channel; color[3] is the opacity. */
package com.wellelia.pixelengine.Graphics;

import android.graphics.Color;

public class PixelColor {
	public float[] color = new float[4];

	public PixelColor(float r, float g, float b, float a) {
		setColor(r, g, b, a);
	}

	public void setColor(float r, float g, float b, float a) {
		color[0] = r;
		color[1] = g;
		color[2] = b;
		color[3] = a;
	}

	/** One corner of a quad; a plain colour is the same at every corner. */
	public void setColor(int corner, float r, float g, float b, float a) {
		setColor(r, g, b, a);
	}

	public void setColor(PixelColor other) {
		System.arraycopy(other.color, 0, color, 0, 4);
	}

	/** An Android colour int such as Color.RED. */
	public void setColor(int argb) {
		setColorByte(Color.red(argb), Color.green(argb), Color.blue(argb), Color.alpha(argb));
	}

	public void setColorByte(int r, int g, int b, int a) {
		setColor(r / 255f, g / 255f, b / 255f, a / 255f);
	}

	public void setOpacity(float opacity) {
		color[3] = opacity;
	}
}
