/*
 * A pack target button on the editor's pack screen, showing the pack's name and level count; a
 * dragged level tile can be dropped onto it. Its update and input handlers are empty, so it reacts
 * to nothing by itself. The dragging tile tests hits against its bounding box, treats it as
 * visible only when its colour alpha is above zero, and tints it. updateValues has to be called
 * after the pack's level list changes, because the label text is otherwise built only at creation.
 */
package com.wellelia.game.editor;

import android.graphics.Color;
import android.graphics.Paint;

import com.wellelia.game.Global;
import com.wellelia.game.objects.LevelPack;
import com.wellelia.pixelengine.Entity.TouchableObject;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.Input.InputEventPointer;
import com.wellelia.pixelengine.ObjectRegistry;

public class EditPackUI extends TouchableObject
{	
	/**
	 * Child label image; updateValues replaces it rather than editing it.
	 */
	public UIObject		packLabel;
	
	public LevelPack levelPack;
	
	public EditPackUI(LevelPack levelPack)
	{
		create(levelPack);
		
		// Buffer multiplier on X only, shaping the hit box that dragged tiles test against.
		this.boundingBox.bufferMultX = .5f;
		
	}
	
	private void create(LevelPack levelPack)
	{
		this.levelPack = levelPack;
		this.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("button_image"));
		
		
		PrimativeText text = new PrimativeText();
		text.textSize = 30;
		text.tf = Global.tf2;
		text.alignment = Paint.Align.LEFT;
		text.color = Color.argb(255,91, 110, 140);
		// Two-line label: the pack name, then a newline and its current level count.
		text.setText(levelPack.packName + ":\n" + levelPack.levels.size());
		text = ObjectRegistry.libraryPrimativeText.allocateText(text);
		packLabel = new UIObject();
		DrawableImage img = ObjectRegistry.libraryDrawableImage.getNewImage(text);
		packLabel.setImage(img);
		// Left-aligns the label so its left edge sits 85% of the button's half width left of
		// centre, raised by a quarter of the label's height.
		packLabel.setPosition(-this.getScaledHalfWidth() * .85f + packLabel.getScaledHalfWidth(), -packLabel.getScaledHalfHeight() * .5f);
		
		this.add(packLabel);

	}

	public void updateValues()
	{

		PrimativeText text = new PrimativeText();
		text.textSize = 30;
		text.tf = Global.tf2;
		text.alignment = Paint.Align.LEFT;
		text.color = Color.argb(255,91, 110, 140);
		text.setText(this.levelPack.packName + ":\n" + this.levelPack.levels.size());
		text = ObjectRegistry.libraryPrimativeText.allocateText(text);
		// The old label is removed before the new one is added, so the button never holds two
		// labels.
		this.remove(packLabel);
		packLabel = new UIObject();
		DrawableImage img = ObjectRegistry.libraryDrawableImage.getNewImage(text);
		packLabel.setImage(img);
		packLabel.setPosition(-this.getScaledHalfWidth() * .85f + packLabel.getScaledHalfWidth(), -packLabel.getScaledHalfHeight() * .5f);

		this.add(packLabel);

	}
	
	
	@Override
	public float getScaledHalfHeight()
	{
		return super.getScaledHalfHeight();
	}
	
	@Override
	public void setPosition(float x, float y, float z)
	{
		// Only stores the coordinates, with no further positioning logic.
		this.position.setVector(x, y, z);		
	}
	
	/**
	 * Empty, so the button stays static and ignores touches; the level tiles drive its tint.
	 */
	@Override
	public void update()
	{
		
	}

	@Override
	public void onPressed(InputEventPointer pointer)
	{

	}

	@Override
	public void onTouch(InputEventPointer pointer)
	{

	}

	@Override
	public void onDown(InputEventPointer pointer)
	{

	}

	@Override
	public void onMove(InputEventPointer pointer)
	{

	}

	@Override
	public void onUp(InputEventPointer pointer)
	{
		
	}

}
