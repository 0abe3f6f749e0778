/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: changes the
 * object's colour to another. */
package com.wellelia.pixelengine.Effects;

import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Graphics.PixelColor;

public class ChangeColorEffect extends Effect {
	private final float[] from = new float[4];
	private PixelColor target;

	public void setColor(PixelColor target) {
		this.target = target;
	}

	@Override
	protected void start(DrawableObject object) {
		System.arraycopy(object.color.color, 0, from, 0, 4);
	}

	@Override
	protected void apply(DrawableObject object, float progress) {
		for (int i = 0; i < 4; i++) {
			object.color.color[i] = between(from[i], target.color[i], progress);
		}
	}
}
