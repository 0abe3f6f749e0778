package com.wellelia.game.editor;

import com.wellelia.game.Global;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.UI.TouchButton;

/**
 * One of the editor's rating stars: a tap rates the chosen level with this star's index, then
 * runs callback.
 */
public class StarUI extends TouchButton {
	public GenericCallback callback;
	private int index;

	public StarUI(int index) {
		this.index = index;
		setImage(ObjectRegistry.libraryDrawableImage.getNewImage("star"));
		setCallback(new GenericCallback() {
			@Override
			public void doCallback() {
				if (Global.level != null) {
					Global.level.rating = StarUI.this.index;
				}
				if (callback != null) {
					callback.doCallback();
				}
			}
		});
	}
}
