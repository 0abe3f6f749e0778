/*
 * Builds a wide button for a level pack that shows the pack name on the left and a "cleared/total"
 * count on the right, read from the game database, then scales itself to 90% of the view width.
 * setValues renders the count again after progress changes. Each label is text allocated through
 * the text library and then turned into an image.
 */
package com.wellelia.game.objects;

import android.graphics.Color;
import android.graphics.Paint;

import com.wellelia.game.Database;
import com.wellelia.game.Global;
import com.wellelia.game.MySound;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.UI.ButtonCallback;

public class LevelPackUI extends ButtonCallback 
{
	public UIObject packLabel;
	public UIObject progressNumText;
	public LevelPack levelPack;
	
	public LevelPackUI(LevelPack pack)
	{
		create(pack);
		sound = MySound.droplet2;
	}
	
	private void create(LevelPack pack)
	{
		this.levelPack = pack;
		// Only the first two state images are filled in.
		DrawableImage[] buttonImages = new DrawableImage[4];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage("button_long2");
		buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage("button_long2");
		this.setButtonImageState(buttonImages);
		
	
		PrimativeText text = new PrimativeText();
		text.textSize = 30;
		text.tf = Global.tf2;
		text.alignment = Paint.Align.LEFT;
		text.color = Color.argb(255, 91, 110, 140);
		text.setText(pack.packName);
		text.id = pack.packName;
		text = ObjectRegistry.libraryPrimativeText.allocateText(text);
		
		packLabel = new UIObject();
		DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage(text);
		packLabel.setImage(image);
		// The label's left edge sits 85% of the button's half width left of center; this uses the
		// unscaled size, because the button's scale is set only at the end of create.
		packLabel.setPosition(-getScaledHalfWidth() * .85f + packLabel.getScaledHalfWidth(),
				-packLabel.getScaledHalfHeight() * .5f);
		add(packLabel);
				
		text = new PrimativeText();
		text.textSize = 30;
		text.tf = Global.tf2;
		text.alignment = Paint.Align.RIGHT;
		text.color = Color.argb(255, 91, 110, 140);
		// The cleared count is looked up by pack name, so packs with the same name share progress.
		text.setText(((Database)ObjectRegistry.gameDatabase).getNumberOfLevelsCleared(levelPack.packName) + "/" + pack.levels.size());
		text = ObjectRegistry.libraryPrimativeText.allocateText(text);
		
		progressNumText = new UIObject();
		image = ObjectRegistry.libraryDrawableImage.getNewImage(text);
		progressNumText.setImage(image);
		progressNumText.setPosition(getScaledHalfWidth() * .75f - progressNumText.getScaledHalfWidth(),
				-progressNumText.getScaledHalfHeight() * .5f);
		add(progressNumText);
		
		// For example, a 1000-unit-wide view and a 500-unit-wide button give a scale of 1.8.
		float scale = ObjectRegistry.contextParameters.viewWidthInGame * .9f / getScaledWidth();
		imageScale.setBaseValue(scale);
	}
	
	@Override
	public void setPosition(float x, float y, float z)
	{
		this.position.setVector(x, y, z);
	}
	
	@Override
	public float getScaledHalfHeight() 
	{
		return super.getScaledHalfHeight();
	}
	
	public void colorTitle(int level)
	{
		
	}
	
	/**
	 * Builds a fresh count image and repositions it, because a longer string such as "10/10"
	 * instead of "3/10" changes the label's width and therefore its right-aligned offset.
	 */
	public void setValues()
	{
		PrimativeText text = new PrimativeText();
		text.textSize = 30;
		text.tf = Global.tf2;
		text.alignment = Paint.Align.RIGHT;
		text.color = Color.argb(255, 91, 110, 140);
		text.setText(((Database)ObjectRegistry.gameDatabase).getNumberOfLevelsCleared(levelPack.packName) + "/" + this.levelPack.levels.size());
		text = ObjectRegistry.libraryPrimativeText.allocateText(text);
		
		DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage(text);
		progressNumText.setImage(image);
		progressNumText.setPosition(getScaledHalfWidth() * .75f - progressNumText.getScaledHalfWidth(),
				-progressNumText.getScaledHalfHeight() * .5f);
	}
}
