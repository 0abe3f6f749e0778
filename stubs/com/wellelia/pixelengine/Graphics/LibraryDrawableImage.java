/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: makes images from
 * textures and texts. */
package com.wellelia.pixelengine.Graphics;

import com.wellelia.pixelengine.ObjectRegistry;

public class LibraryDrawableImage {
	public DrawableImage getNewImage(String textureName) {
		return getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(textureName));
	}

	public DrawableImage getNewImage(PrimativeQuad texture) {
		return new DrawableImage(texture.name, texture.width, texture.height);
	}

	public DrawableImage getNewImage(PrimativeText text) {
		return new DrawableImage(text.getText(), text.width, text.height);
	}

	public DrawableImage getRecyclableImage(String textureName) {
		return getNewImage(textureName);
	}
}
