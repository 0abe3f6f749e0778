/*
 * Shows the level-pack menu as a title plus a scrolling vertical list with one item per pack,
 * rebuilt each time the screen activates. Each item carries a ScreenActionCallback with its list
 * index. doScreenAction takes such an index, records the chosen pack in Global and switches to the
 * level screen. The back button returns to the main menu.
 */
package com.wellelia.game.Screens;

import android.graphics.Color;
import android.graphics.Paint;

import com.wellelia.game.Global;
import com.wellelia.game.ScreenActionCallback;
import com.wellelia.game.objects.LevelPack;
import com.wellelia.game.objects.LevelPackUI;
import com.wellelia.pixelengine.Effects.FadeEffect;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.UI.SliderListVertUI;

public class LevelPackSelectScreen extends Screen 
{
	/**
	 * The list is rebuilt by createList on every activation, so it reflects the current contents
	 * of Global.levelPacks.
	 */
	public SliderListVertUI sliderList;
	@Override
	public void deallocate() {
		
	}

	@Override
	public void activate() {
		if(!isActive())
		{
			ObjectRegistry.screenManager.addToUILayer(this);
			Global.bgScreen.changePosition(BackgroundScreen.BGPosition.Menu);
			// Alpha starts at 0 and the screen fades to full opacity over 1000 ms.
			color.color[3] = 0;
			FadeEffect fx = new FadeEffect();
			fx.setEndOpacity(1);
			fx.setTimeToFinish(1000);
			addEffect(fx);
			createList();
			// An ad is requested only when a promotion dialog exists.
			if(Global.promotionDialog != null)	Global.promotionDialog.requestAd();
		}
	}

	@Override
	public void deactivate() {
		if(isActive())
		{
			ObjectRegistry.screenManager.removeFromUILayer(this);
		}
	}

	@Override
	public void doScreenAction(int actionId) {
		//setLevel screen to appropriate levels
		Global.levelIndex = 0;
		// A negative id or an empty pack list leaves the screen unchanged.
		if(actionId>=0 && Global.levelPacks.size()>0)
		{
			Global.levelPackIndex = actionId;
			Global.levelPack = Global.levelPacks.get(actionId);
			Global.levelScreen.activate();
			Global.packScreen.deactivate();
		}
	}

	@Override
	public boolean doBackButton() {
		deactivate();
		Global.menuScreen.activate();
		return true;
	}
	@Override
	public void reset() {
		
	}

	@Override
	public void preloadTextures() {
		
	}

	@Override
	public void allocate() {
		PrimativeText primText = new PrimativeText();
		primText.color = Color.argb(255,250,250,250);
		primText.tf = Global.tf;
		primText.textSize = 80;
		primText.alignment = Paint.Align.LEFT;
		primText.setText("Level Packs");
		primText = ObjectRegistry.libraryPrimativeText.allocateText(primText);
		DrawableImage title = ObjectRegistry.libraryDrawableImage.getNewImage(primText);
		UIObject titleImage = new UIObject();
		titleImage.setImage(title);
		// The title's left edge and top edge are each inset by Global.margin from the top-left
		// corner.
		titleImage.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + Global.margin + titleImage.getScaledHalfWidth(), ObjectRegistry.contextParameters.halfViewHeightInGame - titleImage.getScaledHalfHeight() - Global.margin);
		this.add(titleImage);
		sliderList = new SliderListVertUI();
		add(sliderList);
	}
	
	public void createList()
	{
		sliderList.clear();
		sliderList.setPosition(0, ObjectRegistry.contextParameters.halfViewHeightInGame * 0.6f);
		sliderList.clear();
		sliderList.enableVelocity = true;
		sliderList.enableSnapToIndex = false;
		sliderList.spacing = 25;
		sliderList.isScreenSpace = true;
		// Each pack item gets its own list index for its callback and for colorTitle, so item
		// order matches Global.levelPacks order.
		for(int i=0; i<Global.levelPacks.size(); i++)
		{
			LevelPack pack = Global.levelPacks.get(i);
			LevelPackUI packUI = new LevelPackUI(pack);
			packUI.setCallback(new ScreenActionCallback(this, i));
			packUI.colorTitle(i);
			sliderList.add(packUI);
		}
	}
}
