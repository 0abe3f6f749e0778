/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: scales the object
 * to a size. */
package com.wellelia.pixelengine.Effects;

import com.wellelia.pixelengine.DrawableObject;

public class ScaleEffect extends Effect {
	private float from;
	private float endSize;

	public void setEndSize(float endSize) {
		this.endSize = endSize;
	}

	@Override
	protected void start(DrawableObject object) {
		from = object.imageScale.getBase();
	}

	@Override
	protected void apply(DrawableObject object, float progress) {
		object.imageScale.setBaseValue(between(from, endSize, progress));
	}
}
