/*
 * Starts the game: sets the engine's static switches, then makes the engine, the save database and
 * the ad object reachable through ObjectRegistry and the static aggregator. It registers the hint
 * packs for billing with a callback that credits hints and loads the sound effects. It then gives
 * the engine the logo screen and three callbacks in order: preload, allocate, and a reposition
 * pass over Global and four screens. Back presses go to the screen manager.
 */
package com.wellelia.game;

import android.app.Activity;
import android.os.Bundle;

import com.wellelia.game.Screens.LogoScreen;
import com.wellelia.pixelengine.Ads.PixelAds;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Callbacks.StringCallback;
import com.wellelia.pixelengine.InAppPurchase.PixelIAP;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.PixelEngine;
import com.wellelia.pixelengine.PixelEngineSettings;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The launcher activity: sets up the engine, the database, ads and billing, then shows the logo
 * screen while Global.preload and Global.allocate build the game.
 */
public class MainActivity extends Activity {

	public static PixelAds aggregator;
	private static final int DATABASE_VERSION = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PixelEngineSettings.Platform = PixelEngineSettings.PlatformType.android;
		PixelEngineSettings.isAdOn = true;
		PixelEngineSettings.showRateMe = true;
		PixelEngineSettings.showPromo = true;

		ObjectRegistry.engine = new PixelEngine(this);
		ObjectRegistry.gameDatabase = new Database(this, DATABASE_VERSION);
		aggregator = new PixelAds();

		Global.allConsumableSKUs = Arrays.asList(Global.SKU_HINTS8, Global.SKU_HINTS20);
		Global.allPremiumSKUs = new ArrayList<String>();
		ObjectRegistry.pixelIAP = new PixelIAP(Global.allConsumableSKUs, Global.allPremiumSKUs, new StringCallback() {
			@Override
			public void doCallback(String sku) {
				// An SKU_HINTS8 purchase adds 8 hints and SKU_HINTS20 adds 20; any other SKU adds
				// none, yet the hint text is still refreshed, so Global.gameScreen must already
				// exist when a purchase completes.
				if (sku.equals(Global.SKU_HINTS8)) {
					((Database)ObjectRegistry.gameDatabase).addHints(8);
				} else if (sku.equals(Global.SKU_HINTS20)) {
					((Database)ObjectRegistry.gameDatabase).addHints(20);
				}
				Global.gameScreen.updateHintText();
			}
		});
		MySound.load();

		setContentView(ObjectRegistry.engine.view);
		ObjectRegistry.engine.start(new LogoScreen(), new GenericCallback() {
			@Override
			public void doCallback() {
				Global.preload();
			}
		}, new GenericCallback() {
			@Override
			public void doCallback() {
				Global.allocate();
			}
		}, new GenericCallback() {
			@Override
			public void doCallback() {
				Global.reposition();
				Global.bgScreen.reposition();
				Global.gameScreen.reposition();
				Global.levelScreen.reposition();
				Global.editorPackScreen.reposition();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// On the menu this ends the game: MenuJobsTest expects the engine stopped and the process
		// killed.
		ObjectRegistry.screenManager.back();
	}
}
