/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: logging. */
package com.wellelia.pixelengine.Utility;

import android.util.Log;

public class DebugLog {
	public static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
