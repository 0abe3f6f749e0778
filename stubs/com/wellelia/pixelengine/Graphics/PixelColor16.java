/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: a colour per
 * corner of a quad (for gradients); color holds the whole quad's colour. */
package com.wellelia.pixelengine.Graphics;

public class PixelColor16 extends PixelColor {
	public float[] corners;

	public PixelColor16(float r, float g, float b, float a) {
		super(r, g, b, a);
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		super.setColor(r, g, b, a);
		for (int corner = 0; corner < 4; corner++) {
			setColor(corner, r, g, b, a);
		}
	}

	@Override
	public void setColor(int corner, float r, float g, float b, float a) {
		if (corners == null) {
			// set from PixelColor's constructor, before this class's fields
			corners = new float[16];
		}
		corners[corner * 4] = r;
		corners[corner * 4 + 1] = g;
		corners[corner * 4 + 2] = b;
		corners[corner * 4 + 3] = a;
	}
}
