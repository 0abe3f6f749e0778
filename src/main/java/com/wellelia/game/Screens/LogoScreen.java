/*
 * Splash screen that shows a white backdrop with the logo centred, and moves the engine through
 * startup. update waits until the load thread reports Ready, then calls bootstrap2 once. After
 * that it ticks its timers. Once the three-second timer has run out and the engine thread is in
 * ReadyWait, it toggles the engine thread and restarts the timer. Only drawableObjectList is
 * drawn.
 */
package com.wellelia.game.Screens;

import com.wellelia.pixelengine.EngineThread;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeQuad;
import com.wellelia.pixelengine.LoadThread;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.Utility.Timer;

public class LogoScreen extends Screen {
	private UIObject logo;
	/**
	 * Guards bootstrap2 so it runs once. The frame that finds Ready does not tick the timers, so
	 * counting starts on the next frame.
	 */
	private boolean isFirst = true;
	private Timer timer = new Timer(3000);
	private Timer logoTimer = new Timer(1500);
	
	@Override
	public void activate() {

	}

	@Override
	public void deactivate() {

	}

	@Override
	public void doScreenAction(int action) {
		
	}

	@Override
	public void update() {
		if (isFirst && ObjectRegistry.loadthread.loadState == LoadThread.LoadState.Ready) {
			isFirst = false;
			ObjectRegistry.engine.bootstrap2(ObjectRegistry.engineThread);
			
		}
		else if (!isFirst) {
			timer.update();
			logoTimer.update();
			if (timer.isTimeUp() && ObjectRegistry.engineThread.mEngineState == EngineThread.EngineState.ReadyWait) {
				ObjectRegistry.engine.toggleEngineThread();
				timer.reset();
			}
		}

	}

	@Override
	public void scheduleForDraw() {
		drawableObjectList.scheduleForDraw();
	}

	@Override
	public void preloadTextures() {
		ObjectRegistry.libraryPrimative.allocateTexture("wellelia_logo");
	}

	@Override
	public void allocate() {
		// Recycling first keeps a repeated allocate from adding a second backdrop and logo.
		drawableObjectList.recycle();
		
		UIObject bg = new UIObject();
		DrawableImage im = ObjectRegistry.libraryDrawableImage.getNewImage(new PrimativeQuad(null));
		bg.setImage(im);
		bg.color.setColor(1f, 1f, 1f, 1f);
		// Scaling to 1.5 times the view in each axis makes the plain quad overfill the screen.
		bg.imageScale.setBaseValueX((1.5f * ObjectRegistry.contextParameters.viewWidthInGame) / im.getWidth());
		bg.imageScale.setBaseValueY((1.5f * ObjectRegistry.contextParameters.viewHeightInGame) / im.getHeight());
		drawableObjectList.add(bg);
		
		logo = new UIObject();
		logo.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("wellelia_logo"));
		// The logo uses screen space, so it is centred with the pixel half-sizes rather than the
		// in-game ones the backdrop uses.
		logo.setPosition(ObjectRegistry.contextParameters.halfViewWidth, ObjectRegistry.contextParameters.halfViewHeight);
		logo.isScreenSpace = true;
		logo.imageScale.setBaseValue(1.0f);
		drawableObjectList.add(logo);
	}

	@Override
	public void deallocate() {

	}

	@Override
	public void reset() {

	}

	@Override
	public boolean doBackButton() {
		// Back is not acted on here. Screens that handle back return true.
		return false;
	}

}
