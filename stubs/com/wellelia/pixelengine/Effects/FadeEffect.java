/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: fades the opacity. */
package com.wellelia.pixelengine.Effects;

import com.wellelia.pixelengine.DrawableObject;

public class FadeEffect extends Effect {
	private float from;
	private float endOpacity;

	public void setEndOpacity(float endOpacity) {
		this.endOpacity = endOpacity;
	}

	@Override
	protected void start(DrawableObject object) {
		from = object.color.color[3];
	}

	@Override
	protected void apply(DrawableObject object, float progress) {
		object.color.color[3] = between(from, endOpacity, progress);
	}
}
