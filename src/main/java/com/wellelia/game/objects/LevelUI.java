/*
 * Level-select button that shows a level number above a star. setCompleted picks the background,
 * star visibility and pressability for unfinished, finished and locked states, and levelWon
 * animates the change to finished. flyAway records the base scale in tempScale and flyIn scales
 * back to it, so flyIn is meant to follow flyAway. Before any flyAway, tempScale is 0, so flyIn
 * would shrink the button to nothing.
 */
package com.wellelia.game.objects;

import android.graphics.Color;
import android.graphics.Paint;

import com.wellelia.game.Global;
import com.wellelia.pixelengine.Effects.BobbleScaleEffect;
import com.wellelia.pixelengine.Effects.FadeEffect;
import com.wellelia.pixelengine.Effects.ScaleEffect;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.PixelEngineSettings;
import com.wellelia.pixelengine.UI.TouchButton;
import com.wellelia.pixelengine.Utility.Utility;

public class LevelUI extends TouchButton 
{
	int levelCount;
	public UIObject levelNum;
	public UIObject star = new UIObject();
	public boolean isReference;
	
	/**
	 * Base scale saved by flyAway for the next flyIn.
	 */
	float tempScale;
	
	public LevelUI(int levelCount)
	{
		star.imageScale.setBaseValue(.85f);
		star.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("star"));
		star.setPosition(0, star.getScaledHalfHeight() * .1f);
		
		add(star);
		
		levelNum = new UIObject();
		add(levelNum);
		
		this.levelCount = levelCount;
		this.create(levelCount);
	}
	
	public void create(int levelNum)
	{
		setImage(ObjectRegistry.libraryDrawableImage.getNewImage("levelui1"));
		// The star stays hidden until a completion state reveals it.
		star.color.color[3] = 0;
		

		PrimativeText text = new PrimativeText();
		text.color = Color.argb(255, 91, 110, 140);
		text.tf = Global.tf;
		text.textSize = 90;
		text.alignment = Paint.Align.CENTER;
		// The int parameter shadows the levelNum field, so the field is reached through
		// this.levelNum below.
		text.setText(levelNum + "");
		text = ObjectRegistry.libraryPrimativeText.allocateText(text);
		
		DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage(text);
		this.levelNum.setImage(image);
		this.levelNum.setPosition(0, -this.levelNum.getScaledHalfHeight() * .35f);
	}
	
	/**
	 * Sets the level to show the level completed state.
	 * 0 - unfinished
	 * 1 - finished
	 * else, the level is locked. 
	 * 
	 * @param setState
	 * 0 - unfinished
	 * 1 - finished
	 * else, the level is locked. 
	 */
	public void setCompleted(int setState)
	{
		// Any state other than 0 or 1 counts as locked. In debug builds a locked level keeps
		// whatever pressability it had, and this branch leaves the star's opacity unchanged.
		switch(setState)
		{
		case 0:
			this.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("levelui2"));
			star.color.setOpacity(0f);
			this.isPressable = true;
			break;
		case 1:
			this.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("levelui2"));
			star.color.setOpacity(1f);
			this.isPressable = true;
			break;
		default:
			if(!PixelEngineSettings.Debug)
			{
				this.isPressable = false;
			}
			this.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("levelui1"));
			break;
		}
	}
	
	public void levelWon()
	{
		setImage(ObjectRegistry.libraryDrawableImage.getNewImage("levelui2"));

		BobbleScaleEffect bobble = new BobbleScaleEffect();
		bobble.setScaleFactor(1.25f);
		bobble.repeatCount = 1;
		bobble.setTimeToFinish(250);
		addEffect(bobble);
		
		FadeEffect fade = new FadeEffect();
		fade.setEndOpacity(1f);
		fade.setTimeToFinish(250);
		// The star fades in over 250 units while the button bobbles once at 1.25 times its size.
		star.addEffect(fade);
	}

	public void flyIn() 
	{
		clearEffects();
		imageScale.reset();
		
		FadeEffect fade = new FadeEffect();
		fade.setEndOpacity(1);
		fade.setTimeToFinish(Utility.getRandomInt(700, 1000));
		addEffect(fade);
		
		ScaleEffect scale = new ScaleEffect();
		scale.setEndSize(tempScale);
		scale.setTimeToFinish(700);
		addEffect(scale);
	}
	
	public void flyAway() 
	{
		imageScale.reset();
		clearEffects();
		
		// Captured right after imageScale.reset(), so the matching flyIn can scale back to it.
		tempScale = imageScale.getBase();
		
		FadeEffect fade = new FadeEffect();
		fade.setEndOpacity(0);
		fade.setTimeToFinish(Utility.getRandomInt(700, 1000));
		addEffect(fade);
		
		ScaleEffect scale = new ScaleEffect();
		scale.setEndSize(Utility.getRandomFloat(1.5f, 2.0f));
		scale.setTimeToFinish(1000);
		addEffect(scale);
	}
}
