/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: the view's size in
 * pixels and in game units. The game is GAME_WIDTH units wide; gameScale is pixels per unit. */
package com.wellelia.pixelengine;

import android.content.Context;

public class ContextParameters {
	public static final float GAME_WIDTH = 720f;

	public final Context context;
	public float viewWidth, viewHeight, halfViewWidth, halfViewHeight;
	public float viewWidthInGame, viewHeightInGame, halfViewWidthInGame, halfViewHeightInGame;
	public float gameScale;

	public ContextParameters(Context context) {
		this.context = context;
	}

	public void setViewSize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
		halfViewWidth = width / 2f;
		halfViewHeight = height / 2f;
		gameScale = width / GAME_WIDTH;
		viewWidthInGame = GAME_WIDTH;
		viewHeightInGame = height / gameScale;
		halfViewWidthInGame = viewWidthInGame / 2f;
		halfViewHeightInGame = viewHeightInGame / 2f;
	}
}
