/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: random numbers,
 * resource look-ups and text files (raw resources and external storage). */
package com.wellelia.pixelengine.Utility;

import android.content.Context;
import android.os.Environment;

import com.wellelia.pixelengine.ObjectRegistry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

public class Utility {
	private static final Random random = new Random();

	/** A whole number from min up to, not including, max. */
	public static int getRandomInt(int min, int max) {
		return max > min ? min + random.nextInt(max - min) : min;
	}

	public static float getRandomFloat(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}

	public static boolean tossCoin() {
		return random.nextBoolean();
	}

	public static int getResId(String name, String type) {
		Context context = ObjectRegistry.contextParameters.context;
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static String readStringFromResFile(int resId) {
		try (InputStream in = ObjectRegistry.contextParameters.context.getResources().openRawResource(resId)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			DebugLog.e("Utility", "Can't read resource " + resId + ": " + e);
			return null;
		}
	}

	public static String readStringFromFile(String fileName) {
		try {
			return new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), fileName).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			DebugLog.e("Utility", "Can't read " + fileName + ": " + e);
			return null;
		}
	}

	public static void writeStringToFile(String fileName, String content) {
		try {
			Files.write(new File(Environment.getExternalStorageDirectory(), fileName).toPath(), content.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			DebugLog.e("Utility", "Can't write " + fileName + ": " + e);
		}
	}
}
