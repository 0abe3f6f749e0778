/*
 * Main menu: a title logo, a column of Play, Tutorial, Editor and Pack Editor buttons, a sound
 * toggle and, when enabled, a promotion widget. Each button carries a ScreenActionCallback with an
 * action number that doScreenAction switches on. activate sets visibility through alpha alone: the
 * editor buttons show only in Debug, and Tutorial shows only when the database reports exactly
 * three Tutorial levels cleared. Play opens the pack screen once that count is reached; otherwise
 * it starts the tutorial at its first level. Back stops the engine and kills the process.
 */
package com.wellelia.game.Screens;

import android.graphics.Color;
import android.graphics.Paint;

import com.wellelia.cloudflow.R;
import com.wellelia.game.Database;
import com.wellelia.game.Global;
import com.wellelia.game.MySound;
import com.wellelia.game.ScreenActionCallback;
import com.wellelia.pixelengine.Ads.PixelAds;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Callbacks.StringCallback;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.PixelEngineSettings;
import com.wellelia.pixelengine.PixelHelper;
import com.wellelia.pixelengine.Promotion.PixelPromotion;
import com.wellelia.pixelengine.Promotion.PromotionDialog;
import com.wellelia.pixelengine.Promotion.PromotionWidget;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.UI.ButtonCallback;
import com.wellelia.pixelengine.UI.TouchButton;

public class MenuScreen extends Screen {
	private UIObject title;
	private TouchButton playButton;
	private TouchButton tutorialButton;
	private TouchButton editorButton;
	private TouchButton editorPackButton;
	private TouchButton soundToggle;
	
	// Sound TouchButton - speaker
	private ButtonCallback soundButtonOn;
	/**
	 * Each of these two callbacks gets its own images and position in allocate, with actions 6 and
	 * 5.
	 */
	private ButtonCallback soundButtonOff;
	
	private DrawableImage soundOn;
	private DrawableImage soundOff;

	public MenuScreen() {
	}

	@Override
	public void activate() {
		if (!isActive()) {
			Global.bgScreen.changePosition(BackgroundScreen.BGPosition.Menu);
			ObjectRegistry.screenManager.addToUILayer(this);
			// Banner ads start only when ads are on and the build is not Debug.
			if (PixelEngineSettings.isAdOn && !PixelEngineSettings.Debug)
				PixelAds.startBannerAd();
			
			if (PixelEngineSettings.Debug) {
				// Only alpha changes here; the editor buttons stay children of the screen in every
				// case.
				editorButton.color.color[3] = 1.0f;
				editorPackButton.color.color[3] = 1.0f;
			} else {
				editorButton.color.color[3] = 0.0f;
				editorPackButton.color.color[3] = 0.0f;
			}
			
			int num = ((Database)ObjectRegistry.gameDatabase).getNumberOfLevelsCleared("Tutorial");
			// The comparison is exact, so any count other than three hides the Tutorial button.
			if (num == 3) 
				tutorialButton.color.color[3] = 1.0f;
			else
				tutorialButton.color.color[3] = 0.0f;
		}
	}

	@Override
	public void deactivate() {
		if (isActive()) {
			ObjectRegistry.screenManager.removeFromUILayer(this);
		}
	}

	@Override
	public void doScreenAction(int action) {
		switch (action) {
		// Play: reads the same Tutorial cleared count as activate, so Play and the Tutorial
		// button's visibility agree.
		case 0: {
			int num = ((Database)ObjectRegistry.gameDatabase).getNumberOfLevelsCleared("Tutorial");
			if (num == 3) {
				this.deactivate();
				Global.packScreen.activate();
				break;
			}
			// tutorial not finished yet: fall through and start it
		}
		case 1: {
			// Starting the tutorial sets levelPackIndex to -1 and loads level 0 of tutorialPack
			// before the game screen is activated.
			Global.levelPackIndex = -1;
			Global.levelIndex = 0;
			Global.levelPack = Global.tutorialPack;
			Global.gameScreen.setupLevel(Global.levelPack.levels.get(0));
			Global.gameScreen.activate();
			// lastScreen is pointed at the level screen, as the level buttons in the level select
			// screen also do.
			Global.gameScreen.lastScreen = Global.levelScreen;
			Global.menuScreen.deactivate();
			break;
		} 
		case 2: {
			this.deactivate();
			Global.editorScreen.activate();
			break;
		}
		case 3: {
			this.deactivate();
			Global.editorPackSelectScreen.activate();
			break;
		}
		// Sound toggle action, wired to soundToggle in allocate.
		case 4: {
			toggleSound();
			break;
		}
		}
	}

	@Override
	public boolean doBackButton() {
		exitGame();
		return true;
	}
	
	public void exitGame() {
		// The engine stops and analytics is told to finish before the process is killed, since
		// nothing runs after killProcess.
		ObjectRegistry.engine.stopEngine();
		if (ObjectRegistry.analytics != null)
			ObjectRegistry.analytics.onFinish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void preloadTextures() {
		ObjectRegistry.libraryPrimative.allocateTexture("sound_on");
		ObjectRegistry.libraryPrimative.allocateTexture("sound_off");
		ObjectRegistry.libraryPrimative.allocateTexture("new_promo");
		// The logo texture is allocated with explicit 512 by 512 dimensions. The two button
		// textures share the R.array.d256x128 resource.
		ObjectRegistry.libraryPrimative.allocateTexture("logo", 512, 512);
		ObjectRegistry.libraryPrimative.allocateTexture("button_image", R.array.d256x128);
		ObjectRegistry.libraryPrimative.allocateTexture("button_image_down", R.array.d256x128);
		
	}

	@Override
	public void allocate() {
		// Clearing first lets allocate run again without duplicating buttons or labels.
		this.clearChildren();
		title = new UIObject();
		DrawableImage i = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("logo"));
		title.setImage(i);
		title.imageScale.setBaseValue(1.25f);
		// The title sits halfway up the upper half of the view.
		title.setPosition(0, ObjectRegistry.contextParameters.halfViewHeightInGame * 0.5f);
		this.add(title);
		
		// Play Button
		playButton = new TouchButton();
		playButton.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("button_image"));
		playButton.setCallback(new ScreenActionCallback(this, 0));
		playButton.imageScale.setBaseValue(1.1f);
		playButton.setPosition(0, 0, 0);
		playButton.sound = MySound.droplet2;
		this.add(playButton);
			
			PrimativeText text = new PrimativeText();
			text.textSize = 49;
			text.color = Color.argb(255, 91, 110, 140);
			text.tf = Global.tf2;
			text.setText("Play");
			text.underlineText = false;
			text.lineSpacing = 30;
			text.alignment = Paint.Align.CENTER;
			text = ObjectRegistry.libraryPrimativeText.allocateText(text);
			DrawableImage im = ObjectRegistry.libraryDrawableImage.getNewImage(text);
			UIObject label = new UIObject();
			label.setImage(im);
			// The label is shifted down by 0.6 of its own scaled half height, relative to its
			// button.
			label.setPosition(0, -label.getScaledHalfHeight() * 0.6f);
			playButton.add(label);
		
		// Tutorial Button
		tutorialButton = new TouchButton();
		tutorialButton.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("button_image"));
		tutorialButton.setCallback(new ScreenActionCallback(this, 1));
		tutorialButton.imageScale.setBaseValue(1.1f);
		// Each button sits below the previous one: previous Y minus the previous half height minus
		// 1.4 of its own half height. With half heights of 70 this is Y − 70 − 98 = Y − 168,
		// leaving a 28 gap.
		tutorialButton.setPosition(0, playButton.position.Y - playButton.getScaledHalfHeight() - tutorialButton.getScaledHalfHeight() * 1.4f);
		tutorialButton.sound = MySound.droplet2;
		this.add(tutorialButton);
			
			text = new PrimativeText();
			text.textSize = 49;
			text.color = Color.argb(255, 91, 110, 140);
			text.tf = Global.tf2;
			text.setText("Tutorial");
			text.underlineText = false;
			text.lineSpacing = 30;
			text.alignment = Paint.Align.CENTER;
			text = ObjectRegistry.libraryPrimativeText.allocateText(text);
			im = ObjectRegistry.libraryDrawableImage.getNewImage(text);
			label = new UIObject();
			label.setImage(im);
			label.setPosition(0, -label.getScaledHalfHeight() * 0.6f);
			tutorialButton.add(label);
		
		// Editor Button
		editorButton = new TouchButton();
		editorButton.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("button_image"));
		editorButton.setCallback(new ScreenActionCallback(this, 2));
		editorButton.imageScale.setBaseValue(1.1f);
		editorButton.setPosition(0, tutorialButton.position.Y - tutorialButton.getScaledHalfHeight() - editorButton.getScaledHalfHeight() * 1.4f);
		editorButton.sound = MySound.droplet2;
		this.add(editorButton);
			
			text = new PrimativeText();
			text.textSize = 49;
			text.color = Color.argb(255, 91, 110, 140);
			text.tf = Global.tf2;
			text.setText("Editor");
			text.underlineText = false;
			text.lineSpacing = 30;
			text.alignment = Paint.Align.CENTER;
			text = ObjectRegistry.libraryPrimativeText.allocateText(text);
			im = ObjectRegistry.libraryDrawableImage.getNewImage(text);
			label = new UIObject();
			label.setImage(im);
			label.setPosition(0, -label.getScaledHalfHeight() * 0.6f);
			editorButton.add(label);
		
		// Editor Select Button
		editorPackButton = new TouchButton();
		editorPackButton.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("button_image"));
		editorPackButton.setCallback(new ScreenActionCallback(this, 3));
		editorPackButton.imageScale.setBaseValue(1.1f);
		editorPackButton.setPosition(0, editorButton.position.Y - editorButton.getScaledHalfHeight() - editorPackButton.getScaledHalfHeight() * 1.4f);
		editorPackButton.sound = MySound.droplet2;
		this.add(editorPackButton);
			
			text = new PrimativeText();
			// This label uses size 45, the others 49.
			text.textSize = 45;
			text.color = Color.argb(255, 91, 110, 140);
			text.tf = Global.tf2;
			text.setText("Pack Editor");
			text.underlineText = false;
			text.lineSpacing = 30;
			text.alignment = Paint.Align.CENTER;
			text = ObjectRegistry.libraryPrimativeText.allocateText(text);
			im = ObjectRegistry.libraryDrawableImage.getNewImage(text);
			label = new UIObject();
			label.setImage(im);
			label.setPosition(0, -label.getScaledHalfHeight() * 0.6f);
			editorPackButton.add(label);
		
		soundButtonOn = new ButtonCallback();
		DrawableImage[] ims = new DrawableImage[4];
		im = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("sound_on"));
		// Slot 0 holds one image; slots 1 and 2 share the other image.
		ims[0] = im;
		im = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("sound_off"));
		ims[1] = im;
		ims[2] = ims[1];
		soundButtonOn.setButtonImageState(ims);
		soundButtonOn.imageScale.setBaseValue(0.8f);
		soundButtonOn.setCallback(new ScreenActionCallback(this, 6));
		soundButtonOn.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + soundButtonOn.getScaledHalfWidth() + 20, Global.bottom + soundButtonOn.getScaledHalfHeight() + 20, 0);
		
		soundButtonOff = new ButtonCallback();
		ims = new DrawableImage[4];
		im = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("sound_off"));
		ims[0] = im;
		im = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("sound_on"));
		ims[1] = im;
		ims[2] = ims[1];
		soundButtonOff.setButtonImageState(ims);
		soundButtonOff.imageScale.setBaseValue(0.8f);
		soundButtonOff.setCallback(new ScreenActionCallback(this, 5));
		soundButtonOff.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + soundButtonOff.getScaledHalfWidth() + 20, Global.bottom + soundButtonOff.getScaledHalfHeight() + 20, 0);
		

		// When promotions are on, the promo list and images are fetched from the server. The
		// callback below builds the dialog and widget after the fetch completes.
		if (PixelEngineSettings.showPromo) {
			
			GenericCallback result = new GenericCallback() {
				@Override
				public void doCallback() {
					StringCallback promoResult = new StringCallback() {

						@Override
						public void doCallback(String result) {
							((Database)ObjectRegistry.gameDatabase).addHints(Global.INSTALL_HINTS);
							PixelHelper.alert("Thanks for trying " + result + ". You earned " + Global.INSTALL_HINTS +" hints.");
							// The game screen's hint text is refreshed only if the game screen
							// already exists.
							if(Global.gameScreen != null){
								Global.gameScreen.updateHintText();
							}
						};
					
					};
					
					Global.promotionDialog = new PromotionDialog(PixelPromotion.promoList, promoResult, 10, .05f, "Get " + Global.INSTALL_HINTS + " hints for trying out our other games.\n\n");
					PromotionWidget p = new PromotionWidget(PixelPromotion.promoList);
					// MenuScreen.this is needed because, inside the anonymous callback, this
					// refers to the callback itself.
					MenuScreen.this.add(p);
					
				}
			};
			PixelPromotion.getPromoAndImagesFromServer(result);
		}
		
		soundToggle = new TouchButton();
		soundOff = ObjectRegistry.libraryDrawableImage.getNewImage("sound_off");
		soundOn = ObjectRegistry.libraryDrawableImage.getNewImage("sound_on");
		// The starting image follows the current sound setting.
		if (PixelEngineSettings.isSoundOn)
			soundToggle.setImage(soundOn);
		else
			soundToggle.setImage(soundOff);
		soundToggle.imageScale.setBaseValue(0.8f);
		soundToggle.setCallback(new ScreenActionCallback(this, 4));
		// The toggle is placed 1.5 of its half widths from the left edge and 3.5 of its half
		// heights above the bottom.
		soundToggle.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + soundToggle.getScaledHalfWidth() * 1.5f, -ObjectRegistry.contextParameters.halfViewHeightInGame + soundToggle.getScaledHalfHeight() * 3.5f, 0);
		this.add(soundToggle);
	}
	
	public void toggleSound() {
		PixelHelper.toggleSound();
		// The flag is re-read after toggling, so the image always matches the new setting.
		if (PixelEngineSettings.isSoundOn)
			soundToggle.setImage(soundOn);
		else
			soundToggle.setImage(soundOff);
	}

	@Override
	public void deallocate() {

	}

	@Override
	public void reset() {

	}
}
