/*
 * Saves and loads level packs as JSON text, each pack being an object with packName and a levels
 * array. writeAll writes every non-empty pack in Global.levelPacks to its own file. read parses
 * one such text back into a LevelPack, returning null on null input or on any JSON error.
 */
package com.wellelia.game.editor;

import com.wellelia.game.Global;
import com.wellelia.game.objects.Level;
import com.wellelia.game.objects.LevelPack;
import com.wellelia.pixelengine.Utility.Utility;
import com.wellelia.pixelengine.Utility.Vector2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {

	public static void writeAll() {
		for (LevelPack pack : Global.levelPacks) {
			if (pack.levels.size() > 0)
				write(pack);
		}
	}

	private static void write(LevelPack pack) {
		JSONObject levelPack = new JSONObject();
		try {
			levelPack.putOpt("packName", pack.packName);
			JSONArray levelList = new JSONArray();
			for (Level level : pack.levels) {
				levelList.put(level.getJSON());
			}
			levelPack.put("levels", levelList);
			// The file name is the pack name without spaces, lowercased, with .pathJSON appended;
			// "Sky Pack" becomes skypack.pathJSON.
			Utility.writeStringToFile(pack.packName.replaceAll(" ", "").toLowerCase() + ".pathJSON", levelPack.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static LevelPack read(String jsonData) {
		try {
			LevelPack levelPack = null;

			if (jsonData == null) {
				return null;
			}

			JSONObject packJSON = new JSONObject(jsonData);
			if (packJSON != null) {
				levelPack = new LevelPack();
				levelPack.packName = packJSON.getString("packName");
				JSONArray levelJSON = packJSON.getJSONArray("levels");
				for (int i = 0; i < levelJSON.length(); i++) {
					JSONObject level = levelJSON.getJSONObject(i);
					if (level != null) {
						Level l = new Level();
						l.dim.setVector(level.getInt("height"), level.getInt("width"));
						// rating is optional; when it is absent or unreadable, the Level keeps its
						// own default.
						try {
							l.rating = level.getInt("rating");
						} catch (Exception e) {
						}
						// path is stored as a flat list of x, y pairs
						JSONArray path = level.getJSONArray("path");
						// Each pair of entries forms one point; an odd-length array makes getInt(j
						// + 1) throw, which aborts the whole read and returns null.
						for(int j = 0; j < path.length(); j += 2)
						{
							Vector2 point = new Vector2(path.getInt(j), path.getInt(j + 1));
							l.path.push(point);
						}
						levelPack.levels.add(l);
						
					}
				}
				return levelPack;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
