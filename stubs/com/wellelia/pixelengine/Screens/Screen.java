/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: a screen of the
 * UI layer. isActive() tells whether it is in the layer; drawableObjectList holds objects drawn
 * behind its children. */
package com.wellelia.pixelengine.Screens;

import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.ObjectRegistry;

public abstract class Screen extends UIObject {
	protected UIObject drawableObjectList = new UIObject();
	private boolean blocking;

	public abstract void activate();

	public void deactivate() {
		ObjectRegistry.screenManager.removeFromUILayer(this);
	}

	public abstract void doScreenAction(int action);

	public abstract void preloadTextures();

	public abstract void allocate();

	public abstract void deallocate();

	public abstract void reset();

	/** True when this screen has handled the back button. */
	public abstract boolean doBackButton();

	@Override
	public void update() {
		drawableObjectList.update();
		super.update();
	}

	@Override
	public void scheduleForDraw() {
	}

	public boolean isActive() {
		return ObjectRegistry.screenManager.uiLayer.contains(this);
	}

	/** A blocking screen lets no screen below it have input. */
	public void setBlocking(boolean blocking) {
		this.blocking = blocking;
	}

	public boolean isBlocking() {
		return blocking;
	}
}
