/*
 * Modal dialog reused for two messages. allocate builds a panel, a message slot and two labelled
 * buttons once; setMessage then fills in the text and layout for either the hint shop or the
 * rating request. Button presses reach doScreenAction as action 1 or 2, and it acts on whichever
 * message was set last. Activation moves the background to its game position and fades the dialog
 * in, while each update drains the shared input event list. setMessage must run after allocate,
 * since it writes into the objects allocate creates.
 */
package com.wellelia.game.Screens;

import android.graphics.Color;
import android.graphics.Paint;

import com.wellelia.game.Global;
import com.wellelia.game.ScreenActionCallback;
import com.wellelia.pixelengine.Effects.FadeEffect;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.InAppPurchase.Inventory;
import com.wellelia.pixelengine.InAppPurchase.PixelIAP;
import com.wellelia.pixelengine.InAppPurchase.SkuDetails;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.PixelEngineSettings;
import com.wellelia.pixelengine.PixelHelper;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.UI.TouchButton;
import com.wellelia.pixelengine.Utility.LinkedListNode;

public class DialogScreen extends Screen {
	
	/**
	 * Chooses the texts setMessage shows and how doScreenAction treats the two buttons.
	 */
	public enum DialogMsg {
		Shop,
		Rating
	}
	
	private UIObject bg;
	private UIObject message;
	private UIObject buttonTxt1;
	private UIObject buttonTxt2;
	private TouchButton button1;
	private TouchButton button2;
	/**
	 * Set only by setMessage; while it is null, doScreenAction ignores every action.
	 */
	private DialogMsg msg;
	
	public DialogScreen()
	{
		this.setBlocking(true);
	}
	
	@Override
	public void update() {
		super.update();
		// swallow all pending input while the dialog is shown
		LinkedListNode walker = ObjectRegistry.inputSystem.inputEvents.getRoot();
		while (walker != null)
		{
			ObjectRegistry.inputSystem.inputEvents.remove(walker);
			walker = walker.Next;
		}
	}

	@Override
	public void activate() {
		if (!isActive())
		{
			ObjectRegistry.screenManager.addToUILayer(this);	
			// Shows the night sky and game offset of the background behind the dialog.
			Global.bgScreen.changePosition(BackgroundScreen.BGPosition.Game);
			this.clearEffects();
			// Alpha is zeroed before the fade, so every activation fades in from invisible even if
			// an earlier fade was cut short.
			this.color.color[3] = 0.0f;
			FadeEffect fx = new FadeEffect();
			fx.setEndOpacity(1);
			fx.setTimeToFinish(1000);
			this.addEffect(fx);
		}
	}

	@Override
	public void preloadTextures() {
	}

	@Override
	public void allocate() {
		// Panel scaled to 0.75; the button positions below come from its scaled half size.
		DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage("dialog_panel");
		bg = new UIObject();
		bg.setImage(image);
		bg.imageScale.setBaseValue(0.75f);
		this.add(bg);
		
		message = new UIObject();
		this.add(message);
		
		button1 = new TouchButton();
		button1.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("button_long2"));
		// Lower-right placement: the right edge sits at 85% of the panel's half width and the
		// bottom edge at 85% of its half height below center.
		button1.setPosition((bg.getScaledHalfWidth() * 0.85f) - button1.getScaledHalfWidth(), (-bg.getScaledHalfHeight() * 0.85f) + button1.getScaledHalfHeight());
		// The number given here is the action doScreenAction receives for this button: 1 here, 2
		// for button2.
		button1.setCallback(new ScreenActionCallback(this, 1));
		this.add(button1);
		
		PrimativeText text = new PrimativeText();
		text.textSize = 60.0f;
		text.tf = Global.tf2;
		text.alignment = Paint.Align.CENTER;
		text.color = Color.WHITE;
		text.setText("Next");
		// The instance returned by the library replaces the local one, and the image is built from
		// it.
		text = ObjectRegistry.libraryPrimativeText.allocateText(text);
		buttonTxt1 = new UIObject();
		buttonTxt1.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(text));
		// The label sits a quarter of its height below the button center.
		buttonTxt1.setPosition(0, -buttonTxt1.getScaledHalfHeight() * 0.5f);
		button1.add(buttonTxt1);

		
		button2 = new TouchButton();
		button2.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("button_long2"));
		// Mirrors button1 into the lower left, using button1's size since both use the same image;
		// the Next and Dismiss labels are replaced by setMessage.
		button2.setPosition(-bg.getScaledHalfWidth() * 0.85f + button1.getScaledHalfWidth(), (-bg.getScaledHalfHeight() * 0.85f) + button1.getScaledHalfHeight());
		button2.setCallback(new ScreenActionCallback(this, 2));
		text = new PrimativeText();
		text.textSize = 60.0f;
		text.tf = Global.tf2;
		text.alignment = Paint.Align.CENTER;
		text.color = Color.WHITE;
		text.setText("Dismiss");
		text = ObjectRegistry.libraryPrimativeText.allocateText(text);
		buttonTxt2 = new UIObject();
		buttonTxt2.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(text));
		buttonTxt2.setPosition(0, -buttonTxt2.getScaledHalfHeight() * 0.5f);
		button2.add(buttonTxt2);
		this.add(button2);
	}

	@Override
	public void deallocate() {
	}

	@Override
	public void reset() {
	}

	@Override
	public void doScreenAction(int action) {
		// Shop: button 1 buys the 8-hint SKU and button 2 the 20-hint SKU, and the dialog stays
		// open either way.
		if (msg == DialogMsg.Shop)
		{
			if (action == 1)
			{
				ObjectRegistry.pixelIAP.buySKU(Global.SKU_HINTS8);
			}
			else if (action == 2)
			{
				ObjectRegistry.pixelIAP.buySKU(Global.SKU_HINTS20);
			}
		}
		else if (msg == DialogMsg.Rating)
		{
			if (action == 1)
			{
				// Rate opens the store page for the current platform and records isRated; on any
				// other platform nothing opens, but the dialog still closes.
				if (PixelEngineSettings.Platform == PixelEngineSettings.PlatformType.android)
				{
					PixelHelper.gotoMarket("com.wellelia.cloudflow");
					PixelHelper.setPrefBoolean("isRated", true);
				}
				else if (PixelEngineSettings.Platform == PixelEngineSettings.PlatformType.nook)
				{
					PixelHelper.gotoMarket("2940147171134");
					PixelHelper.setPrefBoolean("isRated", true);
				} 
				deactivate();
			}
			else if (action == 2)
			{
				deactivate();
			}
		}
	}

	@Override
	public boolean doBackButton() {
		// Back closes the dialog and reports the press as handled.
		deactivate();
		return true;
	}

	public void setMessage(DialogMsg msg) {
		this.msg = msg;
		// Each shop label shows the inventory price when details for its SKU exist and a fixed
		// price string otherwise.
		if (msg == DialogMsg.Shop)
		{
			Inventory inventory = PixelIAP.getInventory();
			
			PrimativeText text = new PrimativeText();
			text.tf = Global.tf;
			text.textSize = 50.0f;
			text.alignment = Paint.Align.CENTER;
			text.color = Color.argb(255, 91, 110, 140);
			text.setText("Get more hints?");
			text = ObjectRegistry.libraryPrimativeText.allocateText(text);
			DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage(text);
			message.setImage(image);
			this.add(message);
			
			PrimativeText text1 = new PrimativeText();
			text1.textSize = 50.0f;
			text1.tf = Global.tf2;
			text1.alignment = Paint.Align.CENTER;
			text1.color = Color.argb(255, 91, 110, 140);
			SkuDetails p;
			if(inventory != null)
				p = inventory.getSkuDetails(Global.SKU_HINTS8);
			else
				p = null;
			text1.setText((p!=null) ? "Buy 8 hints (" + p.getPrice() + ")" : "Buy 8 hints ($0.99)");
			text1 = ObjectRegistry.libraryPrimativeText.allocateText(text1);
			buttonTxt1.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(text1));
			buttonTxt1.setPosition(0, -buttonTxt1.getScaledHalfHeight() * 0.5f);			
			
			PrimativeText text2 = new PrimativeText();
			text2.textSize = 50.0f;
			text2.tf = Global.tf2;
			text2.alignment = Paint.Align.CENTER;
			text2.color = Color.argb(255, 91, 110, 140);
			if(inventory != null)
				p = inventory.getSkuDetails(Global.SKU_HINTS20);
			else
				p = null;
			text2.setText((p!=null) ? "Buy 20 hints (" + p.getPrice() + ")" : "Buy 20 hints ($1.99)");
			text2 = ObjectRegistry.libraryPrimativeText.allocateText(text2);
			buttonTxt2.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(text2));
			buttonTxt2.setPosition(0, -buttonTxt1.getScaledHalfHeight() * 0.5f);	
			
			// Shop layout: message at half the panel's half height, button1 centered and button2
			// 1.5 button heights below it, replacing the side-by-side placement from allocate.
			message.setPosition(0, bg.getScaledHalfHeight() * 0.5f);
			
			button1.setPosition(0, 0);
			button2.setPosition(0, -button2.getScaledHeight() * 1.5f);
		}
		else if (msg == DialogMsg.Rating)
		{		
			PrimativeText text = new PrimativeText();
			text.tf = Global.tf;
			text.textSize = 50.0f;
			text.alignment = Paint.Align.CENTER;
			text.color = Color.argb(255, 91, 110, 140);
			text.setText("If you enjoy Cloud Maze\nplease help us by rating\nit 5 stars!");
			text = ObjectRegistry.libraryPrimativeText.allocateText(text);
			DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage(text);
			message.setImage(image);
			this.add(message);
			
			PrimativeText text1 = new PrimativeText();
			text1.textSize = 50.0f;
			text1.tf = Global.tf2;
			text1.alignment = Paint.Align.CENTER;
			text1.color = Color.argb(255, 91, 110, 140);
			text1.setText("Rate");
			text1 = ObjectRegistry.libraryPrimativeText.allocateText(text1);
			buttonTxt1.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(text1));
			buttonTxt1.setPosition(0, -buttonTxt1.getScaledHalfHeight() * 0.5f);			
			
			PrimativeText text2 = new PrimativeText();
			text2.textSize = 50.0f;
			text2.tf = Global.tf2;
			text2.alignment = Paint.Align.CENTER;
			text2.color = Color.argb(255, 91, 110, 140);
			text2.setText("Later");
			text2 = ObjectRegistry.libraryPrimativeText.allocateText(text2);
			buttonTxt2.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(text2));
			buttonTxt2.setPosition(0, -buttonTxt1.getScaledHalfHeight() * 0.5f);	
			
			// The rating message sits at 40% instead of 50%, leaving room for its three lines.
			message.setPosition(0, bg.getScaledHalfHeight() * 0.4f);
			
			button1.setPosition(0, 0);
			button2.setPosition(0, -button2.getScaledHeight() * 1.5f);
		}
	}
}
