/*
 * Runs one puzzle level: a small read-only reference board at the top shows the target, and the
 * player draws on the larger board below until the two match. Each touch release on the board
 * calls checkWin, which saves the score, blocks input briefly and then slides in the next level
 * through animateNextLevel and setupLevel. Hints copy a growing prefix of the level's solution
 * path onto the board. The inAnimation flag and the buttons' isPressable flags are shared by these
 * methods to stop input while boards slide. Layout runs in reposition and setPositions, and sizing
 * runs in setupLevel.
 */
package com.wellelia.game.Screens;

import android.graphics.Color;
import android.graphics.Paint;

import com.wellelia.game.Database;
import com.wellelia.game.Global;
import com.wellelia.game.MySound;
import com.wellelia.game.editor.StarUI;
import com.wellelia.game.objects.Board;
import com.wellelia.game.objects.Level;
import com.wellelia.game.objects.LevelUI;
import com.wellelia.game.objects.Path;
import com.wellelia.pixelengine.Actions.DelayCode;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Effects.FadeEffect;
import com.wellelia.pixelengine.Effects.MoveToPos;
import com.wellelia.pixelengine.Effects.ScaleEffect;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.Input.InputSystem;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.PixelEngineSettings;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.UI.TouchButton;
import com.wellelia.pixelengine.Utility.Timer;

public class GameScreen extends Screen {
	Board reference;
	Board board;
	TouchButton restart;
	TouchButton hint;
	UIObject hintText;
	TouchButton prev;
	TouchButton next;
	LevelUI levelUI;
	/**
	 * Set when a win is detected or a level slide starts, and cleared only when the reference
	 * finishes sliding back in, so checkWin cannot count one solution twice.
	 */
	public boolean inAnimation;
	/**
	 * The screen that the back button reactivates; when it is null, back only hides this screen.
	 */
	public Screen lastScreen;
	/**
	 * These are fractions of the view height for the reference and the board; 0.35 + 0.65 fills
	 * the full height. They are used both for centring in setPositions and for the scale limits in
	 * setupLevel.
	 */
	float referenceSize = 0.35f;
	float boardSize = 0.65f;
	/**
	 * Counts the hints used on the current level, and each hint reveals one more block of path
	 * steps; setupLevel resets it to 0.
	 */
	int hintIndex;	
	/**
	 * This buffer is reused so doHint fills it again instead of allocating a new path on every
	 * hint.
	 */
	Path partialHint = new Path();
	Path hintTemp = new Path();
	/**
	 * The reference board jumps after each 15000 ms period; animateNextLevel restarts the period
	 * on every level change.
	 */
	Timer jumpTimer = new Timer(15000);
	StarUI[] stars;
	
	@Override
	public void deallocate() {
		
	}

	@Override
	public void doScreenAction(int actionId) {
		
	}

	@Override
	public void reset() {
		
	}

	@Override
	public void activate() {
		// The guard keeps a second activate from adding the screen to the UI layer twice.
		if(!isActive())
		{
			ObjectRegistry.screenManager.addToUILayer(this);
			Global.bgScreen.changePosition(BackgroundScreen.BGPosition.Game);
			levelUI.create(Global.levelIndex+1);
			levelUI.setCompleted(((Database)ObjectRegistry.gameDatabase).isLevelComplete(Global.levelPack.packName, Global.levelIndex));
			//fade in
			clearEffects();
			// Alpha starts at 0 so the fade effect raises the whole screen to full opacity over
			// 1000 ms.
			color.color[3]= 0;
			FadeEffect fx = new FadeEffect();
			fx.setEndOpacity(1f);
			fx.setTimeToFinish(1000);
			addEffect(fx);
			// A negative status hides the next button outside debug builds.
			int status = Global.checkNextLevel();
			MoveToPos moveCode = new MoveToPos();
			//disable next button if no level or not completed previous level
			if(!PixelEngineSettings.Debug && status<0)
			{
				// Centre x is half the view width plus half the button width, so the button's left
				// edge sits exactly on the right screen edge and it is fully hidden.
				moveCode.setFinalPosition(ObjectRegistry.contextParameters.halfViewWidthInGame + next.getScaledHalfWidth(), next.position.Y); 
				next.isPressable = false;
			}
			else
			{
				moveCode.setFinalPosition(hint.position.X, hint.position.Y-next.getScaledHalfHeight() * 2.25f);
				next.isPressable = true;
			}
			next.addEffect(moveCode);
			
			// The reference and board are placed at their layout slots before the board's fly-in
			// starts.
			setPositions();
			board.flyIn();
			board.removeEmptyTiles(reference);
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
	public void update() {
		// super.update runs first, then the idle timer; each time 15 s pass the timer restarts and
		// the reference board jumps.
		super.update();
		jumpTimer.update();
		if(jumpTimer.isTimeUp())
		{
			jumpTimer.reset();
			reference.jump();
		}
	}

	@Override
	public boolean doBackButton() {
		deactivate();
		if(lastScreen!=null)
		{
			lastScreen.activate();
		}
		// Returning true reports the back press as handled.
		return true;
	}

	@Override
	public void preloadTextures() {
		
	}

	@Override
	public void allocate() {
		reference = new Board();
		reference.imageScale.setBaseValue(0.5f);
		reference.makeReference();
		// The reference is half size with its top edge flush with the top of the view;
		// setPositions moves it later.
		reference.setPosition(0, ObjectRegistry.contextParameters.halfViewHeightInGame - reference.getScaledHalfHeight());
		add(reference);
		board = new Board();
		board.imageScale.setBaseValue(1f);
		board.setPosition(0, -ObjectRegistry.contextParameters.viewHeightInGame * 0.25f);
		// A win is checked only when a touch is released on the board, not while the player is
		// drawing.
		board.onTouchUpCallback = new GenericCallback(){
			@Override
			public void doCallback() {
				checkWin();
			}};
		add(board);
		
		levelUI = new LevelUI(0);
		// Tapping the level badge acts like the back button.
		levelUI.isReference = true;
		levelUI.create(0);
		levelUI.imageScale.setBaseValue(0.55f);
		levelUI.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + levelUI.getScaledHalfWidth() + Global.margin, ObjectRegistry.contextParameters.halfViewHeightInGame - levelUI.getScaledHalfHeight() - Global.margin);
		levelUI.setCallback(new GenericCallback(){
			@Override
			public void doCallback() {
				doBackButton();
			}});
		add(levelUI);
				
		restart = new TouchButton();
		restart.imageScale.setBaseValue(0.8f);
		restart.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("button_image"));
		restart.setCallback(new GenericCallback(){
			@Override
			public void doCallback() {
				// Restart only clears the player's board; hint progress in hintIndex is kept.
				board.clear();
			}});
		add(restart);						
		
		PrimativeText primText = new PrimativeText();
		primText.textSize = 50;
		primText.tf = Global.tf;
		primText.alignment = Paint.Align.LEFT;
		primText.color = Color.argb(255,91,110,140);
		primText.setText("Reset");
		primText = ObjectRegistry.libraryPrimativeText.allocateText(primText);
		UIObject restartText = new UIObject();
		restartText.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(primText));
		// The left-aligned label's left edge sits 0.9 button half-widths left of the button
		// centre, and the label is lowered by 0.6 of its own half-height.
		restartText.setPosition(-restart.getScaledHalfWidth() * 0.9f + restartText.getScaledHalfWidth(), -restartText.getScaledHalfHeight() * 0.6f);
		restart.add(restartText);
		
		hint = new TouchButton();
		hint.imageScale.setBaseValue(0.8f);
		hint.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("button_image"));
		hint.setCallback(new GenericCallback(){
			@Override
			public void doCallback() {
				doHint();
			}}
		);
		add(hint);
		
		primText = new PrimativeText();
		primText.textSize = 60;
		primText.tf = Global.tf;
		primText.alignment = Paint.Align.CENTER;
		primText.color = Color.argb(255,91,110,140);
		// The label is a rendered text image of "?" plus the database's getHint value, so
		// updateHintText and doHint must render it again whenever that value changes.
		primText.setText("?" + ((Database)ObjectRegistry.gameDatabase).getHint());
		primText = ObjectRegistry.libraryPrimativeText.allocateText(primText);
		hintText = new UIObject();
		hintText.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(primText));
		hintText.setPosition(-hint.getScaledHalfWidth() * 0.5f, -hintText.getScaledHalfHeight() * 0.6f);
		hint.add(hintText);
		
		prev = new TouchButton();
		prev.imageScale.setBaseValue(0.8f);
		prev.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("button_image"));
		prev.setCallback(new GenericCallback(){
			@Override
			public void doCallback() {
				prevLevel();
			}});
		add(prev);						
		PrimativeText prevP = new PrimativeText();
		prevP.textSize = 50;
		prevP.tf = Global.tf;
		prevP.alignment = Paint.Align.LEFT;
		prevP.color = Color.argb(255,91,110,140);
		prevP.id = "PrevLevelID";
		prevP.setText("Prev");
		prevP = ObjectRegistry.libraryPrimativeText.allocateText(prevP);
		UIObject prevText = new UIObject();
		prevText.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(prevP));
		prevText.setPosition(-prev.getScaledHalfWidth() * 0.9f + prevText.getScaledHalfWidth(), -prevText.getScaledHalfHeight() * 0.6f);
		prev.add(prevText);
		
		next = new TouchButton();
		next.imageScale.setBaseValue(0.8f);
		next.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("button_image"));
		next.setCallback(new GenericCallback(){
			@Override
			public void doCallback() {
				nextLevel();
			}});
		add(next);
		PrimativeText nextP = new PrimativeText();
		nextP.textSize = 50;
		nextP.tf = Global.tf;
		nextP.alignment = Paint.Align.LEFT;
		nextP.color = Color.argb(255,91,110,140);
		nextP.id = "NextLevelID";
		nextP.setText("Next");
		nextP = ObjectRegistry.libraryPrimativeText.allocateText(nextP);
		UIObject nextText = new UIObject();
		nextText.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(nextP));
		nextText.setPosition(-next.getScaledHalfWidth() * 0.85f + nextText.getScaledHalfWidth(), -nextText.getScaledHalfHeight() * 0.6f);
		next.add(nextText);
		
		// Stars exist only in debug builds; markRating and the star loop in reposition index the
		// stars array, so they depend on this branch having run.
		if(PixelEngineSettings.Debug)
		{
			stars = new StarUI[6];
			for(int i=0; i<stars.length; i++)
			{
				stars[i] = new StarUI(i);
				stars[i].callback = new GenericCallback(){
					@Override
					public void doCallback() {
						markRating();
					}};
				add(stars[i]);
			}
		}
		
		reposition();
	}
	
	/**
	 * Star i is fully opaque when i is at most the level rating, and half transparent otherwise;
	 * for example, with rating 2 stars 0 to 2 are opaque and stars 3 to 5 are at 0.5.
	 */
	public void markRating()
	{
		for(int i=0; i<stars.length; i++)
		{
			stars[i].color.color[3] = 0.5f;
			if(Global.level!=null && i<=Global.level.rating)  stars[i].color.color[3] = 1;
		}
	}
	
	public void reposition()
	{
		if(levelUI!= null)
		{
			// The level badge is pinned to the top-left corner, inset by Global.margin.
			levelUI.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + levelUI.getScaledHalfWidth() + Global.margin, ObjectRegistry.contextParameters.halfViewHeightInGame - levelUI.getScaledHalfHeight() - Global.margin);
			// Centre x is the right edge minus half a half-width, so a quarter of the restart
			// button lies beyond the right edge.
			restart.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame - restart.getScaledHalfWidth() * 0.5f, ObjectRegistry.contextParameters.halfViewHeightInGame - restart.getScaledHalfHeight() - Global.margin);
			// Each button sits 2.25 of its half-heights below the one above it, leaving a small
			// gap between them.
			hint.setPosition(restart.position.X, restart.position.Y-hint.getScaledHalfHeight() * 2.25f);
			// prev is detached from the screen here, so only restart, hint and next form the
			// stack; other methods still set prev's pressability and alpha.
			remove(prev);
			next.setPosition(hint.position.X, hint.position.Y-next.getScaledHalfHeight() * 2.25f);
			
			if(PixelEngineSettings.Debug)
			{
				float start = 0;
				stars[0].imageScale.setBaseValue(0.5f);
				// The row starts 4 star half-widths left of centre and steps 1.7 half-widths per
				// star, so star 5 lands 4.5 half-widths right of centre.
				start = -4f * stars[0].getScaledHalfWidth();
				for(int i=0; i<stars.length; i++)
				{
					
					stars[i].imageScale.setBaseValue(0.5f);
					stars[i].setPosition(start + 1.7f * i * stars[i].getScaledHalfWidth(), ObjectRegistry.contextParameters.halfViewHeightInGame * 0.3f);
					stars[i].color.color[3] = 0.5f;
					if(Global.level!=null && i<=Global.level.rating)  stars[i].color.color[3] = 1;
				}
			}
		}
	}
	
	public void checkWin()
	{
		// The inAnimation check comes first, so touches released during a slide or after a win
		// never reach the equality test.
		if(!inAnimation && reference.isEqual(board))
		{
			inAnimation = true;
			// Input stays blocked until the delayed code below runs 800 ms later.
			InputSystem.setBlockInput(true);
			MySound.play(MySound.win, 1.0f);
			spawnNova(0,0,levelUI);
			levelUI.levelWon();
			((Database)ObjectRegistry.gameDatabase).saveScore(Global.levelPack.packName, Global.levelIndex, 1);

			if(Global.promotionDialog != null)	Global.promotionDialog.incrementReqCount();
			// After 800 ms this unblocks input, advances to the next level and, if ads are on, may
			// show an ad or a review prompt.
			DelayCode delay = new DelayCode()
			{
				@Override
				public void run() {
					InputSystem.setBlockInput(false);
					nextLevel();
					if(PixelEngineSettings.isAdOn) Global.showAdOrReview();
				}
			};
			delay.setTimeToFinish(800);
			ObjectRegistry.actionManager.add(delay);
			// The board's hand fades to alpha 0, and its effects are cleared once the fade ends.
			board.hand.clearEffects();
			FadeEffect fade = new FadeEffect();
			fade.setEndOpacity(0);
			fade.setCallback(new GenericCallback(){

				@Override
				public void doCallback() {
					board.hand.clearEffects();
				}});
			board.hand.addEffect(fade);

		}
	}
	
	/**
	 * This rebuilds the hint label with the same style and offset as allocate, so it can be called
	 * after the hint value changes.
	 */
	public void updateHintText()
	{
		//update hint text
		PrimativeText primText = new PrimativeText();
		primText.textSize = 60;
		primText.tf = Global.tf;
		primText.alignment = Paint.Align.CENTER;
		primText.color = Color.argb(255,91,110,140);
		primText.setText("?" + ((Database)ObjectRegistry.gameDatabase).getHint());
		primText = ObjectRegistry.libraryPrimativeText.allocateText(primText);
		hintText.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(primText));
		hintText.setPosition(-hint.getScaledHalfWidth() * 0.5f, -hintText.getScaledHalfHeight() * 0.6f);
	}
	
	public void doHint()
	{
		//use a hint if one is left, otherwise open the shop dialog
		if(PixelEngineSettings.Debug || ((Database)ObjectRegistry.gameDatabase).useHint())
		{
			// This branch runs in debug builds without calling useHint, because the || stops early
			// there; otherwise it runs only after useHint succeeded. The label is then rendered
			// again with the new value.
			PrimativeText primText = new PrimativeText();
			primText.textSize = 60;
			primText.tf = Global.tf;
			primText.alignment = Paint.Align.CENTER;
			primText.color = Color.argb(255,91,110,140);
			
			
			primText.setText("?" + ((Database)ObjectRegistry.gameDatabase).getHint());
			primText = ObjectRegistry.libraryPrimativeText.allocateText(primText);
			hintText.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(primText));
			hintText.setPosition(-hint.getScaledHalfWidth() * 0.5f, -hintText.getScaledHalfHeight() * 0.6f);
			
			// Each hint reveals about a quarter of the path, but never fewer than 5 steps; a
			// 30-step path gives round(7.5) = 8, and a 12-step path gives round(3) = 3, which is
			// raised to 5.
			int steps = Math.max(Math.round(Global.level.path.size() / 4f), 5);
			
			// The board is cleared and the partial path is animated again from the start each
			// time, rather than extending what the player drew.
			board.clear();
			partialHint.clear();
			// The third argument is hintIndex * steps + steps; with steps = 8 it is 8 for the
			// first hint and 16 for the second.
			partialHint.copyPath(Global.level.path, 0, hintIndex * steps + steps);
			board.setPathAnimate(partialHint);
			hintIndex++;
		}
		else
		{
			// useHint returned false, so the shop dialog opens instead of a hint.
			Global.dialogScreen.setMessage(DialogScreen.DialogMsg.Shop);
			Global.dialogScreen.activate();
		}
	}
	
	public void prevLevel()
	{
		// Global picks the previous level, and the shared slide animation loads it.
		animateNextLevel(Global.getPrevLevel());
	}
	
	public void nextLevel()
	{
		// This is also called by checkWin's delayed code after a win.
		animateNextLevel(Global.getNextLevel());
	}
	
	/**
	 * The reference slides off the top while the board flies away; when the reference is off
	 * screen the new level is loaded and everything slides back in. level may be null, in which
	 * case setupLevel skips the board setup.
	 */
	public void animateNextLevel(final Level level)
	{
		jumpTimer.reset();
		//animate sliding of board and reference
		hint.isPressable = false;
		next.isPressable = false;
		prev.isPressable = false;
		inAnimation = true;
		MoveToPos a1 = new MoveToPos();
		// The target y is the top edge plus a full reference height, so the reference is fully off
		// screen when the 1000 ms slide ends.
		a1.setFinalPosition(0, ObjectRegistry.contextParameters.halfViewHeightInGame + reference.getScaledHeight());
		a1.setTimeToFinish(1000);
		a1.setCallback(new GenericCallback(){
			@Override
			public void doCallback() {
				hint.isPressable = true;
				next.isPressable = true;
				prev.isPressable = true;
				//move back in
				setupLevel(level);
				board.flyIn();
				board.removeEmptyTiles(reference);
				levelUI.create(Global.levelIndex+1);
				// A negative result is clamped to 0 before it reaches the level badge.
				int status = Math.max(0, ((Database)ObjectRegistry.gameDatabase).isLevelComplete(Global.levelPack.packName, Global.levelIndex));//check if it's completed
				levelUI.setCompleted(status);
				
				MoveToPos a1 = new MoveToPos();
				a1.setTimeToFinish(600);
				a1.setFinalPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + levelUI.getScaledHalfWidth() + Global.margin, ObjectRegistry.contextParameters.halfViewHeightInGame - levelUI.getScaledHalfHeight() - Global.margin);
				levelUI.addEffect(a1);
				
				MoveToPos a2 = new MoveToPos();
				a2.setTimeToFinish(600);
				// This is the same y that setPositions gives the reference, so the reference
				// returns to its normal slot.
				a2.setFinalPosition(0, ObjectRegistry.contextParameters.halfViewHeightInGame - ObjectRegistry.contextParameters.viewHeightInGame * referenceSize * 0.5f);
				a2.setCallback(new GenericCallback(){

					@Override
					public void doCallback() {
						inAnimation = false;
					}});
				reference.addEffect(a2);
				// The board is set straight to its slot, at the same y as in setPositions.
				board.setPosition(0, -ObjectRegistry.contextParameters.halfViewHeightInGame + ObjectRegistry.contextParameters.viewHeightInGame * boardSize * 0.5f);	
			}});
		reference.addEffect(a1);
		
		board.flyAway();
		MoveToPos c1 = new MoveToPos();
		// The badge keeps its x and rises above the top edge over 800 ms, and then it is recreated
		// and slid back in.
		c1.setFinalPosition(levelUI.position.X, ObjectRegistry.contextParameters.halfViewHeightInGame + reference.getScaledHeight());
		c1.setTimeToFinish(800);
		levelUI.addEffect(c1);
	}
	
	public void setupLevel(Level level)
	{
		// Hint progress resets and Global.level is assigned even when level is null.
		hintIndex = 0;
		partialHint.clear();
		hintTemp.clear();
		Global.level = level;
		//setup board with level variables
		if(level != null)
		{
			if(PixelEngineSettings.Debug) markRating();
			reference.clearEffects();
			reference.setDim(level.dim);
			reference.setPathForReference(level.path);
			reference.makeReference();
			// The reference gets at most 60% of the view width less the margin and referenceSize
			// of the height less two margins, capped at 0.5; with view width 1000, margin 20 and
			// reference width 1200, the width limit is 580 / 1200 ≈ 0.48.
			float requestedWidth = (ObjectRegistry.contextParameters.viewWidthInGame * 0.6f - Global.margin) / reference.getWidth();
			float requestedHeight = (ObjectRegistry.contextParameters.viewHeightInGame * referenceSize - 2* Global.margin) / reference.getHeight();
			float newSelfScale = Math.min(Math.min(requestedWidth, requestedHeight),0.5f);
			reference.imageScale.setBaseValue(newSelfScale);
			board.clearEffects();
			// The level's dimensions are stored as floats and cut to whole tile counts here.
			board.setDim((int)level.dim.X, (int)level.dim.Y);
			requestedWidth = (ObjectRegistry.contextParameters.viewWidthInGame - Global.margin) / board.getWidth();
			requestedHeight = (ObjectRegistry.contextParameters.viewHeightInGame * boardSize - Global.margin) / board.getHeight();
			// The board scale uses the full width and boardSize of the height, and is capped at 1
			// so small boards are not enlarged.
			newSelfScale = Math.min(Math.min(requestedWidth, requestedHeight),1f);
			board.imageScale.setBaseValue(newSelfScale);
			
			// This is the same next-button rule as in activate, applied again because the new
			// level may change it.
			int status = Global.checkNextLevel();
			MoveToPos moveCode = new MoveToPos();
			//disable next button if no level or not completed previous level
			if(!PixelEngineSettings.Debug && status<0)
			{
				moveCode.setFinalPosition(ObjectRegistry.contextParameters.halfViewWidthInGame + next.getScaledHalfWidth(), next.position.Y); 
				next.isPressable = false;
			}
			else
			{
				moveCode.setFinalPosition(hint.position.X, hint.position.Y-next.getScaledHalfHeight() * 2.25f);
				next.isPressable = true;
			}
			next.addEffect(moveCode);
			
			// The tutorial pack hides the buttons by alpha only; pressability is left as set
			// above.
			if(Global.levelPack.packName.equalsIgnoreCase("tutorial"))
			{
				//hide hint, prev and next buttons
				hint.color.color[3] = 0;
				prev.color.color[3] = 0;
				next.color.color[3] = 0;
				board.setTutorialPath(level.path);
			}
			else
			{
				//show hint, prev and next buttons
				hint.color.color[3] = 1;
				prev.color.color[3] = 1;
				next.color.color[3] = 1;
			}
		}
	}
	
	public void setPositions()
	{
		// The reference is centred in the top 35% of the view and the board in the bottom 65%.
		reference.setPosition(0, ObjectRegistry.contextParameters.halfViewHeightInGame - ObjectRegistry.contextParameters.viewHeightInGame * referenceSize * 0.5f);
		board.setPosition(0, -ObjectRegistry.contextParameters.halfViewHeightInGame + ObjectRegistry.contextParameters.viewHeightInGame * boardSize * 0.5f);
	}
	
	/**
	 * A nova image is attached to dest at local (x, y). It grows from 0.05 toward size 3, waits
	 * 200 ms, and then fades over 200 ms.
	 */
	public void spawnNova(float x, float y, DrawableObject dest)
	{
		UIObject entity = new UIObject();
		DrawableImage image = ObjectRegistry.libraryDrawableImage.getRecyclableImage("nova");
		entity.setImage(image);
		entity.position.X = x;
		entity.position.Y = y;
		entity.imageScale.setBaseValue(0.05f);
		entity.color.color[3] = 1.0f;
		// The fade comes from the shared pool, and removeOnDeactivate marks it for removal when it
		// deactivates.
		FadeEffect fadeEffect = (FadeEffect) ObjectRegistry.superPool.get(FadeEffect.class);
		fadeEffect.setWaitTime(200L);
		fadeEffect.setTimeToFinish(200L);
		fadeEffect.removeOnDeactivate = true;
		entity.addEffect(fadeEffect);
		ScaleEffect scaleEffect = new ScaleEffect();
		scaleEffect.setEndSize(3.0f);
		entity.addEffect(scaleEffect);
		dest.add(entity);
	}
}
