/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: a button with an
 * image per state: [0] up, [1] held down. */
package com.wellelia.pixelengine.UI;

import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Input.InputEventPointer;

public class ButtonCallback extends TouchButton {
	private DrawableImage[] states;

	public void setButtonImageState(DrawableImage[] states) {
		this.states = states;
		setImage(states[0]);
	}

	@Override
	public void onDown(InputEventPointer pointer) {
		if (states[1] != null) {
			setImage(states[1]);
		}
	}

	@Override
	public void onUp(InputEventPointer pointer) {
		setImage(states[0]);
		super.onUp(pointer);
	}
}
