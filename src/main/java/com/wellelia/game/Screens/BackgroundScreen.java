/*
 * Builds and animates a layered sky backdrop. allocate creates a plain sky quad, a star layer, a
 * cloud container, hills and a ray layer, all under one parent object, plus a screen-space black
 * overlay added straight to the screen. update keeps clouds coming while fewer than three exist,
 * and now and then launches a falling, fading star into the star layer. changePosition slides the
 * whole parent between a menu offset and a game offset, tints the sky toward day or night and
 * fades the overlay. reposition reads the layer objects, so allocate must run first.
 */
package com.wellelia.game.Screens;

import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Effects.ChangeColorEffect;
import com.wellelia.pixelengine.Effects.FadeEffect;
import com.wellelia.pixelengine.Effects.MoveToPos;
import com.wellelia.pixelengine.Effects.PhysicsEffect;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PixelColor;
import com.wellelia.pixelengine.Graphics.PixelColor16;
import com.wellelia.pixelengine.Graphics.PrimativeQuad;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.Utility.Timer;
import com.wellelia.pixelengine.Utility.Utility;

public class BackgroundScreen extends Screen {

	/**
	 * The two targets changePosition handles; a null argument only stops the effects already
	 * running.
	 */
	public enum BGPosition {
		Game ,
		Menu
	};

	/**
	 * Parent of sky, stars, clouds, hills and rays, so one MoveToPos on it shifts all five layers
	 * together; black is kept outside it so the overlay stays put.
	 */
	private UIObject bgObjs;
	private UIObject sky;
	private UIObject stars;
	private UIObject hills;
	private UIObject rays;
	private UIObject black;
	private UIObject clouds;

	/**
	 * Handle passed to the sound system's stop when the screen deactivates.
	 */
	private int musicControl;

	/**
	 * Only advanced while fewer than three clouds exist, so time spent at the cap is not counted
	 * toward the next spawn.
	 */
	private Timer cloudTimer;
	private Timer starTimer;
	/**
	 * Target colors for changeSkyColor, built once in allocate.
	 */
	private PixelColor day;
	private PixelColor night;

	@Override
	public void preloadTextures() {
		ObjectRegistry.libraryPrimative.allocateTexture("cloud1");
		ObjectRegistry.libraryPrimative.allocateTexture("cloud2");
		ObjectRegistry.libraryPrimative.allocateTexture("hills");
		ObjectRegistry.libraryPrimative.allocateTexture("stars");
		ObjectRegistry.libraryPrimative.allocateTexture("rays");
	}

	/**
	 * Repeats the layout math of allocate against the current view size; clouds and stars already
	 * in flight keep their positions.
	 */
	public void reposition() {
		// The sky spans the view width and 1.35 view heights: a 100x100 quad in an 800x1200 view
		// gets scales 8 and 16.2, leaving 0.35 of a view height above the top edge for the game
		// offset to reveal.
		sky.imageScale.setBaseValueX(ObjectRegistry.contextParameters.viewWidthInGame / sky.getImage().getWidth());
		sky.imageScale.setBaseValueY((1.35f * ObjectRegistry.contextParameters.viewHeightInGame) / sky.getImage().getHeight());
		// Bottom-aligns the sky: center y is -halfViewHeight plus half its scaled height.
		sky.setPosition(0, -ObjectRegistry.contextParameters.halfViewHeightInGame + sky.getScaledHalfHeight());

		stars.imageScale.setBaseValue(ObjectRegistry.contextParameters.viewWidthInGame / stars.getImage().getWidth());
		// Pins the star layer's top edge to the sky's top edge.
		stars.setPosition(0, sky.position.Y + sky.getScaledHalfHeight() - stars.getScaledHalfHeight());

		hills.imageScale.setBaseValue(ObjectRegistry.contextParameters.viewWidthInGame / hills.getImage().getWidth());
		hills.setPosition(0, -ObjectRegistry.contextParameters.halfViewHeightInGame + hills.getScaledHalfHeight());

		// rays cover the whole view: use the larger of the two scales
		float bgScale = ObjectRegistry.contextParameters.viewHeightInGame / rays.getImage().getHeight();
		float bgScaleW = ObjectRegistry.contextParameters.viewWidthInGame / rays.getImage().getWidth();
		// E.g. a 512x512 image in an 800x1200 view gives 2.34 by height and 1.56 by width; 2.34
		// wins, so the rays spill past the sides instead of leaving a gap at the top.
		bgScale = bgScale > bgScaleW ? bgScale : bgScaleW;
		rays.imageScale.setBaseValue(bgScale);
		rays.setPosition(0, -(ObjectRegistry.contextParameters.halfViewHeightInGame) + rays.getScaledHalfHeight());

		black.imageScale.setBaseValueX(ObjectRegistry.contextParameters.viewWidthInGame / black.getWidth());
		black.imageScale.setBaseValueY(ObjectRegistry.contextParameters.viewHeightInGame / black.getWidth());		
		// The overlay is screen space (see allocate), so it is centered with the plain half view
		// sizes instead of the in-game ones the other layers use.
		black.setPosition(ObjectRegistry.contextParameters.halfViewWidth, ObjectRegistry.contextParameters.halfViewHeight);
	}

	@Override
	public void activate() {
		// Guard keeps the screen from being added to the UI layer twice.
		if (!isActive())
		{
			ObjectRegistry.screenManager.addToUILayer(this);
		}
	}

	@Override
	public void deactivate() {
		// Only an active screen is removed and its music stopped, so repeated calls do nothing.
		if (isActive())
		{
			ObjectRegistry.screenManager.removeFromUILayer(this);
			ObjectRegistry.soundSystem.stop(musicControl);
		}
	}

	@Override
	public void deallocate() {
	}

	@Override
	public void allocate() {
		// Drops objects from an earlier allocation before new ones are added.
		drawableObjectList.recycle();

		cloudTimer = new Timer(7000);
		starTimer = new Timer(2000);

		// Both colors start from the same float value, which setColorByte then overwrites; night
		// also gets a separate color in entries 2 and 3.
		day = new PixelColor16(0.832f, 0.9375f, 0.992f, 1.0f);
		day.setColorByte(126, 175, 249, 255);
		night = new PixelColor16(0.832f, 0.9375f, 0.992f, 1.0f);
		night.setColorByte(176, 217, 255, 255);
		night.setColor(2, 0.2627451f, 0.41960785f, 0.90980393f, 1f);
		night.setColor(3, 0.2627451f, 0.41960785f, 0.90980393f, 1f);
		DrawableImage image;

		bgObjs = new UIObject();
		add(bgObjs);

		sky = new UIObject();
		// The sky quad has no texture, so its look comes only from its color, which changeSkyColor
		// animates.
		image = ObjectRegistry.libraryDrawableImage.getNewImage(new PrimativeQuad(null));
		sky.setImage(image);
		sky.setPosition(0, 0, -1.0f);
		sky.imageScale.setBaseValueX(ObjectRegistry.contextParameters.viewWidthInGame / image.getWidth());
		sky.imageScale.setBaseValueY((1.35f * ObjectRegistry.contextParameters.viewHeightInGame) / image.getHeight());
		
		sky.setPosition(0, -ObjectRegistry.contextParameters.halfViewHeightInGame + sky.getScaledHalfHeight());
		// Alpha starts opaque before the day color is applied.
		sky.color.color[3] = 1.0f;
		sky.color.setColor(day);
		bgObjs.add(sky);

		stars = new UIObject();
		image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("stars"));
		stars.setImage(image);
		stars.imageScale.setBaseValue(ObjectRegistry.contextParameters.viewWidthInGame / image.getWidth());
		stars.color.color[3] = 1.0f;
		stars.setPosition(0, sky.position.Y + sky.getScaledHalfHeight() - stars.getScaledHalfHeight());
		bgObjs.add(stars);

		// Empty container whose children are the CloudEntity instances, placed between stars and
		// hills in child order.
		clouds = new UIObject();
		bgObjs.add(clouds);
		
		hills = new UIObject();
		image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("hills"));
		hills.setImage(image);
		hills.imageScale.setBaseValue(ObjectRegistry.contextParameters.viewWidthInGame / image.getWidth());
		hills.setPosition(0, -ObjectRegistry.contextParameters.halfViewHeightInGame + hills.getScaledHalfHeight());
		bgObjs.add(hills);

		rays = new UIObject();
		image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("rays"));
		float bgScale = ObjectRegistry.contextParameters.viewHeightInGame / image.getHeight();
		float bgScaleW = ObjectRegistry.contextParameters.viewWidthInGame / image.getWidth();
		bgScale = bgScale > bgScaleW ? bgScale : bgScaleW;
		rays.setImage(image);
		rays.imageScale.setBaseValue(bgScale);
		rays.setPosition(0, -ObjectRegistry.contextParameters.halfViewHeightInGame + rays.getScaledHalfHeight());
		bgObjs.add(rays);
		// Starts the endless ray pulse; rays must already hold its image, because fadeRays reads
		// its alpha.
		fadeRays();


		black = new UIObject();
		black.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("black"));
		black.imageScale.setBaseValueX(ObjectRegistry.contextParameters.viewWidthInGame / black.getWidth());
		black.imageScale.setBaseValueY(ObjectRegistry.contextParameters.viewHeightInGame / black.getWidth());		
		black.setPosition(ObjectRegistry.contextParameters.halfViewWidth, ObjectRegistry.contextParameters.halfViewHeight);
		black.isScreenSpace = true;
		// The overlay starts fully transparent; changePosition fades it to 0.2 for the game view.
		black.color.color[3] = 0f;
		add(black);
		
		// Three starting clouds at the left edge, center and right edge; spawnCloud adds the half
		// width, so x is each cloud's left edge.
		spawnCloud(-ObjectRegistry.contextParameters.halfViewWidthInGame);
		spawnCloud(0);
		spawnCloud(ObjectRegistry.contextParameters.halfViewWidthInGame);

	}

	@Override
	public void update() {
		super.update();

		// New clouds enter just past the right edge and drift left until CloudEntity recycles
		// them, which lowers CloudCount again.
		if (CloudEntity.CloudCount < 3)
		{
			cloudTimer.update();
			if (cloudTimer.isTimeUp())
			{
				cloudTimer.reset();
				spawnCloud(ObjectRegistry.contextParameters.halfViewWidthInGame);
			}
		}

		starTimer.update();
		if (starTimer.isTimeUp())
		{
			starTimer.reset();
			// Each star re-rolls the wait before the next one to between 3000 and 8000.
			starTimer.set(Utility.getRandomInt(3000, 8000));

			StarEntity star = new StarEntity();

			DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage("white");
			star.setImage(image);
			star.imageScale.setBaseValue(3.0f);
			// x is random from 0 to 70% of the star layer's half width, for example 0 to 280 when
			// the half width is 400, so stars start right of center at the layer's mid height.
			star.setPosition(Utility.getRandomInt(0, (int)(stars.getScaledHalfWidth() * 0.7f)), 0);
			stars.add(star);

			PhysicsEffect move = new PhysicsEffect();
			// Velocity points left and down, so each star streaks diagonally while it fades out
			// over 2000.
			move.setVelocity(Utility.getRandomFloat(-180f, -160.5f), -250f, 0);
			star.addEffect(move);

			FadeEffect fade = new FadeEffect();
			fade.setTimeToFinish(2000);
			fade.setEndOpacity(0f);
			star.addEffect(fade);
		}
	}

	/**
	 * x is the new cloud's left edge; y falls between 25% and 10% of the half view height below
	 * center, e.g. -150 to -60 when the half height is 600.
	 */
	public void spawnCloud(float x) {
		CloudEntity cloud1 = new CloudEntity();
		cloud1.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(Utility.tossCoin() ? "cloud1" : "cloud2"));

		PhysicsEffect move = new PhysicsEffect();
		move.setVelocity(Utility.getRandomFloat(-8f, -5.5f), 0, 0);
		// The scale is set before setPosition below so getScaledHalfWidth uses the final size.
		cloud1.imageScale.setBaseValue(Utility.getRandomFloat(0.75f, 1f));

		cloud1.addEffect(move);
		cloud1.setPosition(cloud1.getScaledHalfWidth() + x, Utility.getRandomFloat(-ObjectRegistry.contextParameters.halfViewHeightInGame * 0.25f, -ObjectRegistry.contextParameters.halfViewHeightInGame * 0.1f));
		clouds.add(cloud1);
	}

	/**
	 * Each pass fades the rays to 0.25 if alpha is exactly 1.0, otherwise to 1.0, over 2500, then
	 * calls itself from the effect's callback, so the pulse never stops.
	 */
	public void fadeRays() {
		rays.clearEffects();
		FadeEffect fx = new FadeEffect();
		fx.setEndOpacity((rays.color.color[3] == 1.0f) ? 0.25f : 1.0f);
		fx.setTimeToFinish(2500);
		fx.setCallback(new GenericCallback() {
			@Override
			public void doCallback() {
				fadeRays();
			}
		});
		rays.addEffect(fx);
	}

	public void changePosition(BGPosition pos) {
		// Stops any slide or fade still running so a quick switch does not compete with the
		// previous one.
		bgObjs.clearEffects();
		black.clearEffects();
		MoveToPos fx = null;

		if (pos == BGPosition.Game)
		{
			fx = new MoveToPos();
			// Final y is view height minus the scaled sky height, which is -0.35 view heights
			// (-420 for a 1200 view); the group moves down until the sky's top meets the view's
			// top.
			fx.setFinalPosition(0, ObjectRegistry.contextParameters.viewHeightInGame - sky.getScaledHeight());
			changeSkyColor(night);

			FadeEffect fade = new FadeEffect();
			fade.setEndOpacity(0.2f);
			black.addEffect(fade);
		}
		else if (pos == BGPosition.Menu)
		{
			fx = new MoveToPos();
			// Menu returns the group to its unshifted origin.
			fx.setFinalPosition(0, 0);

			FadeEffect fade = new FadeEffect();
			fade.setEndOpacity(0f);
			black.addEffect(fade);

			changeSkyColor(day);
		}

		if (fx != null)
		{
			fx.setTimeToFinish(1200);
			bgObjs.addEffect(fx);
		}
	}
	
	public void changeSkyColor(PixelColor color)
	{
		ChangeColorEffect effect = (ChangeColorEffect)ObjectRegistry.superPool.get(ChangeColorEffect.class);
		effect.setTimeToFinish(1000);
        effect.setColor(color);
        // Clearing first stops any earlier color change, so only the newest target is approached.
        sky.clearEffects();
        sky.addEffect(effect);
	}

	@Override
	public boolean doBackButton() {
		// Returning false leaves the back press unhandled by this screen.
		return false;
	}

	@Override
	public void reset() {		
	}

	@Override
	public void doScreenAction(int action) {
	}
}
