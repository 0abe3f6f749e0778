/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: preferences, the
 * store page, toasts and the sound setting. */
package com.wellelia.pixelengine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

public class PixelHelper {
	private static SharedPreferences prefs() {
		Context context = ObjectRegistry.contextParameters.context;
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public static int getPrefInt(String key, int defaultValue) {
		return prefs().getInt(key, defaultValue);
	}

	public static void setPrefInt(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}

	public static boolean getPrefBoolean(String key, boolean defaultValue) {
		return prefs().getBoolean(key, defaultValue);
	}

	public static void setPrefBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	/** Opens the store page of an app. */
	public static void gotoMarket(String appId) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ObjectRegistry.contextParameters.context.startActivity(intent);
	}

	public static void alert(String message) {
		Toast.makeText(ObjectRegistry.contextParameters.context, message, Toast.LENGTH_LONG).show();
	}

	/** Flips the sound setting and keeps it. */
	public static void toggleSound() {
		PixelEngineSettings.isSoundOn = !PixelEngineSettings.isSoundOn;
		setPrefBoolean("isSoundOn", PixelEngineSettings.isSoundOn);
	}
}
