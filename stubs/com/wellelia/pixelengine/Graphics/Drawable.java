/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: something an
 * object shows, with its size in game units and the name of its texture or its text. */
package com.wellelia.pixelengine.Graphics;

public class Drawable {
	public final String name;
	private final float width;
	private final float height;

	public Drawable(String name, float width, float height) {
		this.name = name;
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
