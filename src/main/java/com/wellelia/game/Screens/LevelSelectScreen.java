/*
 * Builds and shows a paged grid of level buttons for the pack held in Global.levelPack, fading the
 * screen in on each activation. activate calls setup, which rebuilds the pack title and the list
 * pages, then scrolls to the page holding Global.levelIndex. allocate must run first, because
 * setup needs list and packName. A level button stores its index in Global.levelIndex, prepares
 * and opens the game screen, and closes this one. Back returns to the menu for the tutorial pack
 * and to the pack screen otherwise.
 */
package com.wellelia.game.Screens;

import android.graphics.Color;
import android.graphics.Paint;

import com.wellelia.game.Database;
import com.wellelia.game.Global;
import com.wellelia.game.MySound;
import com.wellelia.game.objects.LevelPack;
import com.wellelia.game.objects.LevelUI;
import com.wellelia.pixelengine.Callbacks.GenericCallbackInt;
import com.wellelia.pixelengine.Effects.FadeEffect;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.UI.HorizList;

public class LevelSelectScreen extends Screen {

	/**
	 * Its children are page containers, one per 16 levels, so activate selects by page number.
	 */
	HorizList list;
	public UIObject packName;

	public LevelSelectScreen() {
		
	}

	@Override
	public void activate() {
		if (!isActive()) {
			setup(Global.levelPack);
			// Integer division gives the page, e.g. levelIndex 37 gives 37 / 16 = 2, the third
			// page.
			int page = Global.levelIndex / 16;
			list.selectIndex(page);
			ObjectRegistry.screenManager.addToUILayer(this);
			Global.bgScreen.changePosition(BackgroundScreen.BGPosition.Menu);
			// Fade the screen in from fully transparent
			clearEffects();
			// clearEffects drops any fade still running from an earlier activation, and alpha
			// starts at zero so the new fade is visible.
			color.color[3] = 0;
			FadeEffect effect = new FadeEffect();
			effect.setEndOpacity(1.0f);
			effect.setTimeToFinish(1000);
			addEffect(effect);
		}
	}

	@Override
	public void deactivate() {
		if (isActive()) {
			ObjectRegistry.screenManager.removeFromUILayer(this);
		}
	}

	@Override
	public void update() {

		super.update();
	}

	@Override
	public void doScreenAction(int action) {
		// levelIndex is reset even when no pack is chosen, so a chosen pack starts at its first
		// level.
		Global.levelIndex = 0;
		if (action >= 0 && Global.levelPacks.size() > 0) {
			Global.levelPack = Global.levelPacks.get(action);

			Global.gameScreen.activate();
			Global.packScreen.deactivate();
		}
	}

	@Override
	public boolean doBackButton() {
		// The name is compared ignoring case.
		if (Global.levelPack.packName.equalsIgnoreCase("tutorial")) {
			Global.menuScreen.activate();
		} else {
			Global.packScreen.activate();
		}
		deactivate();
		return true;
	}

	@Override
	public void preloadTextures() {

	}

	@Override
	public void allocate() {
		list = new HorizList();
		this.add(list);
		
		packName = new UIObject();
		this.add(packName);
	}

	@Override
	public void deallocate() {

	}

	private void setup(LevelPack pack) {
		PrimativeText text = new PrimativeText();
		text.color = Color.argb(255, 250, 250, 250);
		text.tf = Global.tf;
		text.textSize = 80;
		text.id = pack.packName + "id";
		text.alignment = Paint.Align.LEFT;
		text.setText(pack.packName);
		text = ObjectRegistry.libraryPrimativeText.allocateText(text);
		DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage(text);
		packName.setImage(image);
		packName.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + Global.margin + packName.getScaledHalfWidth(),
				ObjectRegistry.contextParameters.halfViewHeightInGame - packName.getScaledHalfHeight() -  Global.margin);
		list.clearChildren();
		
		// The scroll offset and selection are cleared before rebuilding, so selectIndex in
		// activate starts from a known state.
		list.position.reset();
		list.currentIndex = 0;
		
		UIObject parent = null;
		int index = 0;
		
		// This runs before the loop reads each level's completion state from the database.
		Global.unlockLevels(pack);
		
		// 16 levels per page, laid out in rows of 4
		for (int i = 0; i < pack.levels.size(); i++) {
			if (i % 16 == 0) {
				index = 0;
				parent = new UIObject();
				list.add(parent);
			}
			
			LevelUI btn = new LevelUI(i+ 1);
			btn.setCallback(new GenericCallbackInt(i) {

				@Override
				public void doCallback() {
					// intValue is the i captured by GenericCallbackInt, so each button keeps its
					// zero-based index while its label shows i + 1.
					Global.levelIndex = intValue;
					Global.gameScreen.setupLevel(Global.levelPack.levels.get(intValue));
					Global.gameScreen.activate();
					Global.gameScreen.lastScreen = Global.levelScreen;
					Global.levelScreen.deactivate();
					MySound.play(MySound.droplet2, 1.0f);
				}
				
			});
			
			float buttonWidth = btn.getWidth();
			// Each button is scaled to one fifth of the view width, so four columns centred at
			// 1/5, 2/5, 3/5 and 4/5 of the width fit across.
			float scale = (ObjectRegistry.contextParameters.viewWidthInGame / 5) / buttonWidth;
			float startX = -ObjectRegistry.contextParameters.halfViewWidthInGame + (ObjectRegistry.contextParameters.viewWidthInGame / 5);
			btn.imageScale.setBaseValue(scale);
			// index counts within the page: column is index % 4 and row is index / 4, each row one
			// scaled height lower. For example, i = 21 gives index 5, column 1, row 1.
			btn.setPosition(startX + btn.getScaledWidth() * (index % 4), ObjectRegistry.contextParameters.halfViewHeightInGame * 0.55f  - (index / 4) * btn.getScaledHeight());
			
			 int state = ((Database)ObjectRegistry.gameDatabase).isLevelComplete(pack.packName, i);
			 btn.setCompleted(state);
			parent.add(btn);
			index++;
		}
	}

	@Override
	public void reset() {

	}

	/**
	 * Uses the same formula as setup, keeping the title's left edge Global.margin inside the
	 * top-left corner.
	 */
	public void reposition() {
		packName.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + Global.margin + packName.getScaledHalfWidth(),
				ObjectRegistry.contextParameters.halfViewHeightInGame - packName.getScaledHalfHeight() -  Global.margin);
	}
}
