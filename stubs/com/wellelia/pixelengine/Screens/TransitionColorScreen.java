/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: a full-screen
 * colour for transitions; the game allocates it and shows it nowhere. */
package com.wellelia.pixelengine.Screens;

import com.wellelia.pixelengine.Graphics.PrimativeQuad;
import com.wellelia.pixelengine.ObjectRegistry;

public class TransitionColorScreen extends Screen {
	@Override
	public void activate() {
		ObjectRegistry.screenManager.addToUILayer(this);
	}

	@Override
	public void doScreenAction(int action) {
	}

	@Override
	public void preloadTextures() {
	}

	@Override
	public void allocate() {
		setImage(ObjectRegistry.libraryDrawableImage.getNewImage(new PrimativeQuad(null)));
		color.color[3] = 0f;
	}

	@Override
	public void deallocate() {
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean doBackButton() {
		return false;
	}
}
