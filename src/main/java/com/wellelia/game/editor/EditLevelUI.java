/*
 * A draggable level tile on the editor's pack screen that shows its 1-based level number. Pressing
 * it enlarges the tile and stops every other tile in the screen's list from reacting. Dragging
 * moves it with the pointer and highlights the first other tile or visible pack target it
 * overlaps. After 500 ms of dragging the pack targets appear, and holding near a side edge turns
 * the page. On release the tile snaps back, or reorders Global.levelPack.levels and animates the
 * affected tiles into their new grid slots, or moves the level into the highlighted pack and
 * rebuilds the screen.
 */
package com.wellelia.game.editor;

import android.graphics.Color;
import android.graphics.Paint;

import com.wellelia.game.Global;
import com.wellelia.game.objects.Level;
import com.wellelia.game.objects.LevelPack;
import com.wellelia.pixelengine.Effects.MoveToPos;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.Input.InputEventPointer;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Physics.BoundingBox;
import com.wellelia.pixelengine.UI.TouchButton;
import com.wellelia.pixelengine.Utility.LinkedListNode;
import com.wellelia.pixelengine.Utility.Timer;
import com.wellelia.pixelengine.Utility.Vector2;
import com.wellelia.pixelengine.Utility.Vector3;

public class EditLevelUI extends TouchButton {

	/**
	 * Level number of the tile this one currently overlaps, or -1 when there is none; onUp reads
	 * it to pick the swap target.
	 */
	private int toSwap = -1;
	private Vector2 origin = new Vector2();
	/**
	 * Pointer origin and tile position at press time; onMove offsets from these, and page turns
	 * rebase both.
	 */
	private Vector3 downPos = new Vector3();
	/**
	 * Base image scale from before the 1.2x press enlargement, restored on release.
	 */
	private float scale;
	private boolean isTouched;
	public boolean isReference;
	/**
	 * pageTimer paces edge page turns at 1000 ms, and packTimer waits 500 ms of dragging before
	 * showing pack targets.
	 */
	private Timer pageTimer, packTimer;
	private LevelPack packToAdd;
	private boolean isPackUIShown;
	float tempScale;

	public int levelCount;
	
	public UIObject levelNum = new UIObject();

	public EditLevelUI(int level)
	{
		add(levelNum);
		levelCount = level;
		create(level);

		// These .65 buffer multipliers shape the hit box that isIntersect compares against other
		// tiles and pack targets.
		boundingBox.bufferMultY = .65f;
		boundingBox.bufferMultX = .65f;

		setImage(ObjectRegistry.libraryDrawableImage.getNewImage("levelui2"));
		
		isPressable = true;
		pageTimer = new Timer(1000);
		packTimer = new Timer(500);
	}

	public void create(int level)
	{
		levelCount = level;
		setImage(ObjectRegistry.libraryDrawableImage.getNewImage("levelui2"));

		PrimativeText text = new PrimativeText();
		text.color = Color.argb(255, 91, 110, 140);
		text.tf = Global.tf;
		text.textSize = 90;
		text.alignment = Paint.Align.CENTER;
		text.setText("" + level);
		text = ObjectRegistry.libraryPrimativeText.allocateText(text);
		DrawableImage img = ObjectRegistry.libraryDrawableImage.getNewImage(text);

		levelNum.setImage(img);
		// Lifts the number above the tile's centre by 35% of the text's half height.
		levelNum.setPosition(0, -levelNum.getScaledHalfHeight() * .35f);
	}

	public void onDown(InputEventPointer pointer)
	{
		if (isTouched == false)
		{
			packTimer.reset();
			origin.setVector(pointer.origin);
			downPos.setVector(this.position);
			scale = imageScale.getEffectValue();
			imageScale.setBaseValue(scale * 1.2f);
			// Locks every tile so only this one reacts while held; onUp and the callbacks set in
			// move make them pressable again.
			EditLevelUI bui;
			LinkedListNode next = Global.editorPackScreen.list.getChildrenRoot();
			while (next != null)
			{
				bui = (EditLevelUI) next.object;
				next = next.Next;

				bui.isPressable = false;
			}
			isPressable = true;
		}
	}

	public void onUp(InputEventPointer pointer)
	{
		super.onUp(pointer);
		isPackUIShown = false;
		isTouched = false;
		imageScale.setBaseValue(scale);
		
		// With no target, move(levelCount) selects only this tile and animates it back to its own
		// slot.
		if (toSwap < 0 && packToAdd == null)
			move(this.levelCount);
		
		if (toSwap >= 0)
		{
			move(toSwap);
			// levelCount is 1-based, so removing at levelCount - 1 and inserting at toSwap - 1
			// matches the tile reorder done by move; dragging 2 onto 5 puts that level at index 4.
			Level temp = Global.levelPack.levels.remove(levelCount - 1);
			Global.levelPack.levels.add(toSwap - 1, temp);
		}
		
		EditLevelUI bui;
		LinkedListNode next = Global.editorPackScreen.list.getChildrenRoot();
		while (next != null)
		{
			bui = (EditLevelUI) next.object;
			next = next.Next;

			bui.isPressable = true;
		}
		toSwap = -1;
		Global.editorPackScreen.hidePackUI();
		// A drop on a pack moves the level out of the current pack into that one, then rebuilds
		// the whole screen from the shortened pack.
		if (packToAdd != null)
		{
			Level temp = Global.levelPack.levels.remove(levelCount - 1);
			packToAdd.addLevel(temp);
			packToAdd = null;
			
			
			Global.editorPackScreen.setup(Global.levelPack);
			
			Global.editorPackScreen.reference.clear();
		}
			

	}
	

	@Override
	public void onMove(InputEventPointer pointer)
	{

		// show the pack targets once the level has been dragged long enough
		if (isPackUIShown == false)
		{
			packTimer.update();
			if (packTimer.isTimeUp())
			{
				packTimer.reset();
				isPackUIShown = true;
				Global.editorPackScreen.showPackUI();
			}
		}
		
		boundingBox.update();
		isMoveLock = true;
		float deltaX = (pointer.down.X - origin.X);
		float deltaY = (pointer.down.Y - origin.Y);
		// Pointer deltas are screen pixels, so they are divided by gameScale to get game units; a
		// 60 px drag at gameScale 2 moves the tile 30 units.
		this.setPosition(downPos.X + (deltaX / ObjectRegistry.contextParameters.gameScale), 
				downPos.Y + (deltaY / ObjectRegistry.contextParameters.gameScale));
		EditLevelUI bui;
		boolean touched = false;
		// Reset on every move so toSwap only names a tile overlapped right now; the first
		// overlapping tile in list order wins and turns red, and the rest turn white.
		toSwap = -1;
		LinkedListNode next = Global.editorPackScreen.list.getChildrenRoot();
		while (next != null)
		{
			bui = (EditLevelUI) next.object;
			next = next.Next;

			if (touched == false && this != bui && isIntersect(bui.boundingBox))
			{
				bui.scale = scale;
				bui.color.setColor(Color.RED);
				touched = true;
				toSwap = bui.levelCount;
			}
			else
			{
				bui.color.setColor(Color.WHITE);
			}
		}
		touched = false;
		// Only pack targets with nonzero alpha are tested, so hidden ones are skipped; packToAdd
		// ends as the first visible pack overlapped, or null.
		for (EditPackUI packUI : Global.editorPackScreen.packUIs)
		{
			if (touched == false && packUI.color.color[3] > 0)
			{
				if (isIntersect(packUI.boundingBox))
				{
					touched = true;
					packToAdd = packUI.levelPack;
					packUI.color.setColor(Color.RED);
				}
				else
				{
					packToAdd = null;
					packUI.color.setColor(Color.WHITE);
				}
			}
		}
		// Holding the pointer in the upper half within 70 px of the right or left edge turns the
		// page once per 1000 ms. On success the tile shifts by one view width, and downPos and
		// origin are rebased so the drag carries on from the new page.
		if ( pointer.down.Y < ObjectRegistry.contextParameters.halfViewHeight)
		{
			if ( pointer.down.X > ObjectRegistry.contextParameters.viewWidth - 70)
			{
				pageTimer.update();
				if (pageTimer.isTimeUp())
				{
					pageTimer.reset();
					if ( Global.editorPackScreen.nextPage() == true)
					{
						setPosition(this.position.X + ObjectRegistry.contextParameters.viewWidthInGame,this.position.Y);
						downPos.setVector(this.position);
						origin.setVector(pointer.down);
						
					}
				}
			}
			else if ( pointer.down.X < 70)
			{
				pageTimer.update();
				if (pageTimer.isTimeUp())
				{
					pageTimer.reset();
					if ( Global.editorPackScreen.prevPage() == true)
					{
						setPosition(this.position.X - ObjectRegistry.contextParameters.viewWidthInGame,this.position.Y);
						downPos.setVector(this.position);
						origin.setVector(pointer.down);
						
					}
				}
			}
		}
	}

	/**
	 * Animates every tile numbered from this tile to stopIndex: this tile goes to slot stopIndex -
	 * 1, and the others shift one slot toward its old place. counter is the new 0-based slot.
	 * Dragging 2 onto 5 gives this tile slot 4 and tiles 3, 4, 5 slots 1, 2, 3. Dragging 5 onto 2
	 * gives it slot 1 and tiles 2, 3, 4 slots 2, 3, 4.
	 */
	private void move(int stopIndex)
	{

		int min = Math.min(stopIndex, levelCount);
		int max = Math.max(stopIndex, levelCount);
		EditLevelUI bui;
		LinkedListNode next = Global.editorPackScreen.list.getChildrenRoot();
		while (next != null)
		{
			bui = (EditLevelUI) next.object;
			next = next.Next;
			
			if (bui.levelCount >= min && bui.levelCount <= max)
			{
				int counter = bui.levelCount;
				
				if (levelCount == bui.levelCount)
					counter = stopIndex - 1;
				else if (levelCount < max) 
					counter = counter - 2;
				
				// grid layout: 4 columns, 16 levels per page
				float shiftXPages = Math.max(counter / 16, 0) * ObjectRegistry.contextParameters.viewWidthInGame;
				
				// Slot to position: the page, counter / 16, shifts by whole view widths. The
				// column, counter % 4, steps by tile width from a left margin. The row, counter %
				// 16 / 4, steps down by tile height. Slot 21 is page 1, column 1, row 1.
				float shiftXDown = -ObjectRegistry.contextParameters.halfViewWidthInGame + ObjectRegistry.contextParameters.viewWidthInGame / 5f;
				MoveToPos pos = new MoveToPos();
				pos.setTimeToFinish(200);
				pos.setFinalPosition(shiftXPages + shiftXDown + (counter % 4) * (getScaledWidth()), (counter % 16 / 4) * -getScaledHeight() + ObjectRegistry.contextParameters.halfViewHeightInGame * .55f);
				// When the 200 ms move ends, the tile is renumbered to slot + 1, turned white
				// again and made pressable.
				pos.setCallback(new GenericCallbackObjInt(bui, counter + 1)
				{
					public void doCallback()
					{
						((EditLevelUI) obj).color.setColor(Color.WHITE);
						((EditLevelUI) obj).create(value);
						((EditLevelUI) obj).isPressable = true;
					}
				});
				// Drops any running effects so only this move drives the tile.
				bui.clearEffects();
				bui.addEffect(pos);
				bui.isPressable = false;
			}

		}
	}

	private boolean isIntersect(BoundingBox boundingBox2)
	{
		// The other box is refreshed first so the test uses its current position.
		boundingBox2.update();
		return (boundingBox.pointIntersection(boundingBox2));
	}
}
