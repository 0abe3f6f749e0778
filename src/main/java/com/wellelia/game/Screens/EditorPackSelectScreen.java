/*
 * Editor screen that lists every level pack in a vertical slider. Picking a pack stores its index
 * and the pack in `Global`, then opens the editor pack screen. Two bottom buttons call
 * `Global.bucketLevels` or `Global.newPack` and then rebuild the list. The list is also rebuilt on
 * each `activate`, so it follows the current `Global.levelPacks`.
 */
package com.wellelia.game.Screens;

import android.graphics.Color;
import android.graphics.Paint;

import com.wellelia.game.Global;
import com.wellelia.game.MySound;
import com.wellelia.game.ScreenActionCallback;
import com.wellelia.game.objects.LevelPack;
import com.wellelia.game.objects.LevelPackUI;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Effects.FadeEffect;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.UI.SliderListVertUI;
import com.wellelia.pixelengine.UI.TouchButton;

public class EditorPackSelectScreen extends Screen
{


	/**
	 * Scrolling container that `createList` empties and refills.
	 */
	public SliderListVertUI sliderList;
	
	private TouchButton funcButton;
	private TouchButton createButton;

    public EditorPackSelectScreen()
    {

    }
    
    /**
     * Shown only when not already active; it fades in from alpha 0 over 1000 ms and rebuilds the
     * pack list.
     */
    public void activate()
    {
    	if (!isActive()){
	    	ObjectRegistry.screenManager.addToUILayer(this);
	    	Global.bgScreen.changePosition(BackgroundScreen.BGPosition.Menu);
	    	color.color[3] = 0;
	        FadeEffect fx = new FadeEffect();
	        fx.setEndOpacity(1);
	        fx.setTimeToFinish(1000);
	        addEffect(fx);
	        createList();
    	}

    }
    
	public void deactivate()
	{
    	if (isActive()){
	    	ObjectRegistry.screenManager.removeFromUILayer(this);
    	}
	}
	

	public void preloadTextures()
	{

	}
	
	/**
	 * Creates the title, slider and both buttons once; `createList` needs `sliderList` from here.
	 */
	public void allocate()
	{
        PrimativeText text = new PrimativeText();
        text.color = Color.argb(255, 250, 250, 250);
        text.tf = Global.tf;
        text.textSize = 80;
        text.alignment = Paint.Align.LEFT;
        text.setText("Level Packs");
        text = ObjectRegistry.libraryPrimativeText.allocateText(text);
        
        DrawableImage di = ObjectRegistry.libraryDrawableImage.getNewImage(text);
        UIObject title = new UIObject();
        title.setImage(di);
        // Puts the title in the top-left corner, inset by the margin.
        title.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + Global.margin + title.getScaledHalfWidth(), ObjectRegistry.contextParameters.halfViewHeightInGame - title.getScaledHalfHeight() - Global.margin);
        add(title);
        
        sliderList = new SliderListVertUI();
        add(sliderList);
        
        funcButton = new TouchButton();
        funcButton.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("button_image"));
        funcButton.setCallback(new GenericCallback(){

			@Override
			public void doCallback() {
				Global.bucketLevels();
				createList();
				
			}});
        funcButton.imageScale.setBaseValue(1.1f);
        // The Bucket button sits in the bottom-left corner, and the NewPack button at bottom
        // centre.
        funcButton.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + funcButton.getScaledHalfWidth(),
        		- ObjectRegistry.contextParameters.halfViewHeightInGame + funcButton.getScaledHalfHeight());
        funcButton.sound = MySound.droplet2;
        
        PrimativeText bucket = new PrimativeText();
		bucket.textSize = 49;
		bucket.color = Color.argb(255, 91, 110, 140);
		bucket.tf = Global.tf2;
		bucket.setText("Bucket");
		bucket.underlineText = false;
		bucket.lineSpacing = 30;
		bucket.alignment=Paint.Align.CENTER;
		bucket = ObjectRegistry.libraryPrimativeText.allocateText(bucket);
		DrawableImage di2 = ObjectRegistry.libraryDrawableImage.getNewImage(bucket);
		UIObject bucketText = new UIObject();
		bucketText.setImage(di2);
		// Lowers the label by 0.6 of its half height inside the button.
		bucketText.setPosition(0,-bucketText.getScaledHalfHeight() * .6f);
		funcButton.add(bucketText);
        
        add(funcButton);
        
        
        createButton = new TouchButton();
        createButton.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("button_image"));
        createButton.setCallback(new GenericCallback(){

			@Override
			public void doCallback() {
				// After a pack is added, the list is rebuilt so the new pack appears.
				Global.newPack();
				
				createList();
				
			}});
        createButton.imageScale.setBaseValue(1.1f);
        createButton.setPosition(0, - ObjectRegistry.contextParameters.halfViewHeightInGame + createButton.getScaledHalfHeight());
        createButton.sound = MySound.droplet2;
        
        PrimativeText newPack = new PrimativeText();
        newPack.textSize = 49;
        newPack.color = Color.argb(255, 91, 110, 140);
        newPack.tf = Global.tf2;
        newPack.setText("NewPack");
        newPack.underlineText = false;
        newPack.lineSpacing = 30;
        newPack.alignment=Paint.Align.CENTER;
        newPack = ObjectRegistry.libraryPrimativeText.allocateText(newPack);
		DrawableImage di3 = ObjectRegistry.libraryDrawableImage.getNewImage(newPack);
		UIObject newPackText = new UIObject();
		newPackText.setImage(di3);
		newPackText.setPosition(0,-newPackText.getScaledHalfHeight() * .6f);
		createButton.add(newPackText);
        
        add(createButton);
	}
	
	/**
	 * Fills the slider with one entry per pack, in `Global.levelPacks` order, with scrolling that
	 * has velocity, no snapping and 25 units of spacing.
	 */
	public void createList(){
		
		
		
        sliderList.clear();
        sliderList.setPosition(0, ObjectRegistry.contextParameters.halfViewHeightInGame * .6f);
        sliderList.clear();
        sliderList.enableVelocity = true;
        sliderList.enableSnapToIndex = false;
        sliderList.spacing = 25;
        sliderList.isScreenSpace = true; 
        for (int i = 0; i < Global.levelPacks.size(); i++){
        	LevelPack pack = Global.levelPacks.get(i);
        	
        	LevelPackUI packUI = new LevelPackUI(pack);
    		// The callback gets this screen and the entry's index, and `doScreenAction` reads that
    		// index as `action`.
    		packUI.setCallback(new ScreenActionCallback(this, i));
	        packUI.colorTitle(i);
        	sliderList.add(packUI);
		}
	}

    public void deallocate()
    {

    }

    public void reset()
    {

	}

    
    /**
     * Stores the pack and resets `levelIndex` before calling `activate`, because the editor pack
     * screen reads `Global.levelPack` and `Global.levelIndex` when it activates.
     */
    public void doScreenAction(int action)
    {
    	Global.levelIndex = 0;
    	if (action >= 0 && Global.levelPacks.size() > 0){
    		Global.levelPackIndex = action;
    		Global.levelPack = Global.levelPacks.get(action);
    		Global.editorPackScreen.activate();
			deactivate();
    	}
	}
    
	/**
	 * Back returns to the main menu.
	 */
	public boolean doBackButton() 
	{
		deactivate();
    	Global.menuScreen.activate();
		return true;
	}

}
