/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: an image made from
 * a texture or a text. */
package com.wellelia.pixelengine.Graphics;

public class DrawableImage extends Drawable {
	public DrawableImage(String name, float width, float height) {
		super(name, width, height);
	}
}
