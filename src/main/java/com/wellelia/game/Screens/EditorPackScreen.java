/*
 * Editor screen for browsing and choosing levels inside the current level pack. `setup` fills
 * `list` with level tiles in pages of 16 (four columns by four rows), one view width apart, and
 * paging slides `list` sideways with a `MoveToPos` effect. Tapping a tile stores the level in
 * `Global.levelIndex` and `Global.level`, then redraws the reference board preview and the star
 * row. The Play button passes `Global.level` to the game screen. `allocate` creates every child
 * object that `activate`, `setup` and `markRating` use, so it must run first. Entries for the
 * other packs are also built, and shown or hidden only through their alpha.
 */
package com.wellelia.game.Screens;

import android.graphics.Color;
import android.graphics.Paint;

import com.wellelia.game.Global;
import com.wellelia.game.editor.EditLevelUI;
import com.wellelia.game.editor.EditPackUI;
import com.wellelia.game.editor.StarUI;
import com.wellelia.game.objects.Board;
import com.wellelia.game.objects.Level;
import com.wellelia.game.objects.LevelPack;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Callbacks.GenericCallbackObj;
import com.wellelia.pixelengine.Effects.FadeEffect;
import com.wellelia.pixelengine.Effects.MoveToPos;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.UI.TouchButton;

import java.util.ArrayList;

public class EditorPackScreen extends Screen{

	/**
	 * Six star widgets, where star i is drawn lit when i is no greater than `Global.level.rating`.
	 */
	StarUI[] stars;
	
	public Board reference;
	
	TouchButton play;
	TouchButton next;
	TouchButton prev;
	
	public UIObject list;
	
	public UIObject packName;
	
	/**
	 * Fraction of the view height given to the reference preview; `setupRef` uses it both to limit
	 * the scale and to place the board.
	 */
	float referenceSize = .35f;
	
	/**
	 * `totalPages` is recounted in `setup` as one page per started block of 16 levels, so 33
	 * levels give 3 pages.
	 */
	int pageIndex;
	int totalPages;
	
	
	/**
	 * Rebuilt on each `setup`; the old entries are removed from the screen before the list is
	 * cleared.
	 */
	public ArrayList<EditPackUI> packUIs;
	
	

	
	
    
    
    public EditorPackScreen()
    {

    }
    
    /**
     * Works only when the screen is not already shown: it rebuilds from `Global.levelPack`, jumps
     * to the page holding `Global.levelIndex`, fades in and empties the preview.
     */
    public void activate()
    {
    	if (!isActive()){
	    	setup(Global.levelPack);
	    	// 16 levels per page
	    	pageIndex = Global.levelIndex / 16;
	    	// With `levelIndex` 20 the page is 1, so `list` slides to x = -viewWidth.
	    	selectIndex(pageIndex);
	    	ObjectRegistry.screenManager.addToUILayer(this);
	    	Global.bgScreen.changePosition(BackgroundScreen.BGPosition.Menu);
	    	// Old effects are cleared and alpha is set to 0, so the fade below starts from fully
	    	// transparent and ends at 1 after 1000 ms.
	    	clearEffects();
	    	color.color[3] = 0;
	        FadeEffect fx = new FadeEffect();
	        fx.setEndOpacity(1);
	        fx.setTimeToFinish(1000);
	        addEffect(fx);
	        // The preview stays blank until a level tile is tapped and `setupRef` runs.
	        reference.clear();
    	}
    }
    
	public void deactivate()
	{
    	if (isActive()){
	    	ObjectRegistry.screenManager.removeFromUILayer(this);
    	}
	}
	

	
	public void update(){
		super.update();			
	}

	public void preloadTextures()
	{

	}
	
	/**
	 * Builds the persistent children once; `activate`, `setup` and `markRating` assume all of them
	 * exist.
	 */
	public void allocate()
	{
		reference = new Board();
		reference.imageScale.setBaseValue(.5f);
		reference.makeReference();
		// Puts the preview's top edge at the top of the view.
		reference.setPosition(0, ObjectRegistry.contextParameters.halfViewHeightInGame - reference.getScaledHalfHeight());
		add(reference);
		
		// `list` holds every level tile, so moving `list` moves all pages together.
		list = new UIObject();
		list.createChildrenList(200);
		add(list);
		
		packName = new UIObject();
		add(packName);
		
		next = new TouchButton();
		next.imageScale.setBaseValue(.8f);
		next.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("button_image"));
		// Next sits near the right edge below the top margin; Prev and Play stack under it, each
		// one button height plus a margin lower.
		next.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame * .85f, ObjectRegistry.contextParameters.halfViewHeightInGame - next.getScaledHalfHeight() - Global.margin);
		next.setCallback(new GenericCallback(){
			@Override
			public void doCallback() {
				nextPage();
			}});
        add(next);
        
        PrimativeText nextText = new PrimativeText();
        nextText.textSize = 50;
        nextText.tf = Global.tf;
        nextText.alignment = Paint.Align.LEFT;
        nextText.color = Color.argb(255, 91, 110, 140);
        nextText.setText("Next");
        nextText.id = "nextid";
        nextText = ObjectRegistry.libraryPrimativeText.allocateText(nextText);
        UIObject nextUI = new UIObject();
        nextUI.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(nextText));
        // Puts the label's left side 85% of the button's half width left of centre, and lowers it
        // by 0.6 of its own half height.
        nextUI.setPosition(-next.getScaledHalfWidth() * .85f + nextUI.getScaledHalfWidth(), -nextUI.getScaledHalfHeight() * .6f);
        next.add(nextUI);
        
        prev = new TouchButton();
        prev.imageScale.setBaseValue(.8f);
        prev.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("button_image"));
        prev.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame * .85f, next.position.Y - next.getScaledHalfHeight() - prev.getScaledHalfHeight() - Global.margin);
        prev.setCallback(new GenericCallback(){
			@Override
			public void doCallback() {
				prevPage();
			}});
        add(prev);
        
        PrimativeText prevText = new PrimativeText();
        prevText.textSize = 50;
        prevText.tf = Global.tf;
        prevText.alignment = Paint.Align.LEFT;
        prevText.color = Color.argb(255, 91, 110, 140);
        prevText.setText("Prev");
        prevText = ObjectRegistry.libraryPrimativeText.allocateText(prevText);
        UIObject prevUI = new UIObject();
        prevUI.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(prevText));
        prevUI.setPosition(-prev.getScaledHalfWidth() * .85f  + prevUI.getScaledHalfWidth(), -prevUI.getScaledHalfHeight() * .6f);
        prev.add(prevUI);
        
        play = new TouchButton();
        play.imageScale.setBaseValue(.8f);
        play.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("button_image"));
        play.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame * .85f, prev.position.Y - prev.getScaledHalfHeight() - play.getScaledHalfHeight() - Global.margin);
        play.setCallback(new GenericCallback(){
			@Override
			public void doCallback() {
				// Play does nothing until a level has been chosen; `lastScreen` records this
				// screen for the game screen.
				if (Global.level != null){
					Global.gameScreen.setupLevel(Global.level);
			        Global.gameScreen.activate();
			        Global.gameScreen.lastScreen = Global.editorPackScreen;
			        Global.editorPackScreen.deactivate();
				}
			}});
        add(play);
        
        PrimativeText playText = new PrimativeText();
        playText.textSize = 50;
        playText.tf = Global.tf;
        playText.alignment = Paint.Align.LEFT;
        playText.color = Color.argb(255, 91, 110, 140);
        playText.setText("Play");
        playText.id = "playid";
        playText = ObjectRegistry.libraryPrimativeText.allocateText(playText);
        UIObject playUI = new UIObject();
        playUI.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(playText));
        playUI.setPosition(-play.getScaledHalfWidth() * .85f + playUI.getScaledHalfWidth(), -playUI.getScaledHalfHeight() * .6f);
        play.add(playUI);
        
        stars = new StarUI[6];
        for (int i = 0; i < stars.length; i++){
        	stars[i] = new StarUI(i);
        	// When a star is tapped, `markRating` runs again so the lit stars match the rating.
        	stars[i].callback = new GenericCallback(){

				@Override
				public void doCallback() {
					markRating();
				}};
        	add(stars[i]);
        }
        // Lays the stars out before any level is chosen; all are dimmed while `Global.level` is
        // null.
        markRating();
        
        packUIs = new ArrayList<EditPackUI>();
	}
	
	/**
	 * Places the stars in a row starting four half widths left of centre, each 1.7 half widths
	 * apart. With half width 20 the x values are -80, -46, -12, 22, 56 and 90. A rating of 2
	 * lights stars 0 to 2 at full alpha and leaves the rest at 0.5.
	 */
	public void markRating(){
		// Star 0 is scaled first because `left` comes from its scaled half width.
		stars[0].imageScale.setBaseValue(.5f);
		float left = stars[0].getScaledHalfWidth() * -4;
		for (int i = 0; i < stars.length; i++){
			stars[i].imageScale.setBaseValue(.5f);
			stars[i].setPosition(stars[i].getScaledHalfWidth() * 1.7f * i + left, ObjectRegistry.contextParameters.halfViewHeightInGame * .1f);
			stars[i].color.color[3] = .5f;
			if (Global.level != null && i <= Global.level.rating){
				stars[i].color.color[3] = 1;
			}
		}
	}
	
	/**
	 * Page i lies at x = i * viewWidth inside `list`, so moving `list` to -i * viewWidth over 200
	 * ms shows that page and keeps Y.
	 */
	private void selectIndex(int i)
	{
		pageIndex = i;
		final float xPos = -i * ObjectRegistry.contextParameters.viewWidthInGame;

		MoveToPos move = new MoveToPos();
		move.setTimeToFinish(200);
		move.setFinalPosition(xPos, list.position.Y);
		list.addEffect(move);
	}

	/**
	 * Returns false on the last page; with no levels `totalPages` is 0 and it never moves.
	 */
	public boolean nextPage()
	{
		if (pageIndex < totalPages - 1)
		{
			selectIndex(pageIndex + 1);
			return true;
		}
		return false;
	}

	/**
	 * Returns false on page 0.
	 */
	public boolean prevPage()
	{
		if (pageIndex > 0)
		{
			selectIndex(pageIndex - 1);
			return true;
		}
		return false;
	}
	
	/**
	 * Rebuilds the preview for the level's size and path, then fits it. The scale is the smaller
	 * of a width fit (60% of the view width minus a margin) and a height fit (the `referenceSize`
	 * share of the view height minus two margins). For example, a 1000x1600 view, margin 20 and a
	 * 400x400 board give 1.45 and 1.3.
	 */
	private void setupRef(Level l){
		reference.setDim(l.dim);
		reference.setPathForReference(l.path);
		reference.makeReference();
		float w = reference.getWidth();
		float h = reference.getHeight();
		float scaleW = (ObjectRegistry.contextParameters.viewWidthInGame * .6f - Global.margin)/ w;
		float scaleH = (ObjectRegistry.contextParameters.viewHeightInGame * referenceSize - 2 * Global.margin)/ h;
		float scale = Math.min(scaleW, scaleH);
		// The scale is capped at 0.5, so in that example the board is drawn at 0.5.
		scale = Math.min(scale, .5f);
		reference.imageScale.setBaseValue(scale);
		// The board is centred 0.75 x 0.35 of the view height below the top; at height 1600 that
		// is y = 800 - 420 = 380.
		reference.setPosition(0, ObjectRegistry.contextParameters.halfViewHeightInGame - ObjectRegistry.contextParameters.viewHeightInGame * referenceSize * .75f);
		
	}
	
	
	/**
	 * Rebuilds the pack title, the level tile pages and the entries for the other packs from the
	 * given pack.
	 */
	public void setup(LevelPack pack){
        PrimativeText text = new PrimativeText();
        text.color = Color.argb(255, 250, 250, 250);
        text.tf = Global.tf;
        text.textSize = 80;
        text.id = pack.packName + "id";
        text.alignment = Paint.Align.LEFT;
        text.setText(pack.packName);
        text = ObjectRegistry.libraryPrimativeText.allocateText(text);
        
        DrawableImage di = ObjectRegistry.libraryDrawableImage.getNewImage(text);
        packName.setImage(di);
        packName.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + Global.margin + packName.getScaledHalfWidth(), ObjectRegistry.contextParameters.halfViewHeightInGame - packName.getScaledHalfHeight() - Global.margin);
        
        // Removes the previous pack's tiles and puts `list` back at page 0 before refilling.
        list.clearChildren();
        list.position.reset();
        
        
        int count = 0;
        float xOffset = 0;
        totalPages = 0;
        for (int i = 0; i < pack.levels.size(); i++){
        	
        	// Each 16th level starts a new page shifted one more view width right; i = 16 gives
        	// page 2 at xOffset = viewWidth.
        	if (i % 16 == 0){
        		totalPages++;
        		xOffset = Math.max(i / 16, 0) * ObjectRegistry.contextParameters.viewWidthInGame;
        	}
        	
        	// Tiles are numbered from 1, and the callback subtracts 1 to get the index into
        	// `Global.levelPack.levels`.
        	EditLevelUI level = new EditLevelUI(i+1);
        	GenericCallbackObj cObj = new GenericCallbackObj(level){
				@Override
				public void doCallback() {
					EditLevelUI l = (EditLevelUI)obj;
					Global.levelIndex = l.levelCount - 1;
					Global.level = Global.levelPack.levels.get(Global.levelIndex);
					setupRef(Global.level);
					markRating();
					
				}};
			level.setCallback(cObj);
			float w = level.getWidth();
			// Each tile is scaled to a fifth of the view width, and the first column starts one
			// fifth in from the left edge.
			float scaleX = (ObjectRegistry.contextParameters.viewWidthInGame/5f)/w;
			float xPadding = -ObjectRegistry.contextParameters.halfViewWidthInGame + ObjectRegistry.contextParameters.viewWidthInGame/5f;
			level.imageScale.setBaseValue(scaleX);

        	// Column is count % 4 and row is (count % 16) / 4, with integer division, going
        	// downward. Count 21 lands on page 1, row 1, column 1.
        	level.setPosition(xOffset + xPadding + (count % 4) * level.getScaledWidth(), ((count % 16))/4 * -level.getScaledHeight() 
        			+ ObjectRegistry.contextParameters.halfViewHeightInGame * .55f);
        	list.add(level);
        	count++;
        }
        // Lowers the whole grid by 70% of the half view height.
        list.setPosition(0, -ObjectRegistry.contextParameters.halfViewHeightInGame * .7f);
        
        count = 0;
        for (EditPackUI packUI : packUIs){
        	remove(packUI);
        }
        packUIs.clear();
        
		
        // Each pack whose name differs from the current one, ignoring case, gets an entry, placed
        // in rows of three that step down one entry height per row.
        for (LevelPack p : Global.levelPacks){
			if (!p.packName.equalsIgnoreCase(Global.levelPack.packName)){
				EditPackUI newPackUI = new EditPackUI(p);
	        	packUIs.add(newPackUI);
	        	
	        	float y = ObjectRegistry.contextParameters.halfViewHeightInGame - (count/3) * newPackUI.getScaledHeight() - newPackUI.getScaledHeight();
	        	float x;
	        	if (count % 3 == 0){
	        		x = -ObjectRegistry.contextParameters.halfViewWidthInGame + newPackUI.getScaledHalfWidth();
	        	} else if (count % 2 == 0){
	        		x = 0;
	        	}
	        	else{
	        		x = ObjectRegistry.contextParameters.halfViewWidthInGame - newPackUI.getScaledHalfWidth();
	        	}
	        	newPackUI.setPosition(x, y);
	        	add(newPackUI);
	        	count++;
			}
		}
        
        // New entries start invisible. Because `list` was reset to page 0, any later page has to
        // be slid to again.
        hidePackUI();
        if (pageIndex > 0)
        	selectIndex(pageIndex);
		
	}	
	
	/**
	 * Hides only by alpha, so the entries still exist. `markRating` restores the star alphas that
	 * `showPackUI` set to 0.
	 */
	public void hidePackUI(){
		for (EditPackUI packUI : packUIs){
			packUI.color.color[3] = 0;
		}
		packName.color.color[3] = 1;
		markRating();
		reference.color.color[3] = 1;
		play.color.color[3] = 1;
		prev.color.color[3] = 1;
		next.color.color[3] = 1;
	}
	
	/**
	 * Shows the other packs' entries and hides the title, stars, preview and buttons by alpha.
	 */
	public void showPackUI(){
		for (EditPackUI packUI : packUIs){
			packUI.color.color[3] = 1;
		}
		packName.color.color[3] = 0;
		for (StarUI star : stars){
			star.color.color[3] = 0;
		}
		reference.color.color[3] = 0;
		play.color.color[3] = 0;
		prev.color.color[3] = 0;
		next.color.color[3] = 0;
	}
	
	/**
	 * Recomputes the title position from its current scaled width, using the same formula as
	 * `setup`.
	 */
	public void reposition(){
		packName.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + Global.margin + packName.getScaledHalfWidth(), ObjectRegistry.contextParameters.halfViewHeightInGame - packName.getScaledHalfHeight() - Global.margin);
	}
	
    public void deallocate()
    {

    }

    public void reset()
    {

	}

    
    /**
     * `action` indexes `Global.levelPacks`. `levelIndex` is reset even when the action is negative
     * or there are no packs, in which case nothing else happens.
     */
    public void doScreenAction(int action)
    {
    	Global.levelIndex = 0;
    	if (action >= 0 && Global.levelPacks.size() > 0){
    		Global.levelPack = Global.levelPacks.get(action);
    		Global.gameScreen.activate();
    		deactivate();
    	}
	}
    
	/**
	 * Back returns to the pack selection screen.
	 */
	public boolean doBackButton() 
	{
		Global.editorPackSelectScreen.activate();
    	deactivate();
		return true;
	}

}
