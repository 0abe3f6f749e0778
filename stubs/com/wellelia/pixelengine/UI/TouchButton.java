/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: a button that runs
 * its callback and plays its sound when a pointer that went down on it comes up over it. */
package com.wellelia.pixelengine.UI;

import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Entity.TouchableObject;
import com.wellelia.pixelengine.Input.InputEventPointer;
import com.wellelia.pixelengine.ObjectRegistry;

public class TouchButton extends TouchableObject {
	/** A sound id from the sound system; 0 plays nothing. */
	public int sound;
	private GenericCallback onClick;

	public void setCallback(GenericCallback callback) {
		onClick = callback;
	}

	@Override
	public void onUp(InputEventPointer pointer) {
		if (isUnder(pointer)) {
			if (sound != 0) {
				ObjectRegistry.soundSystem.play(sound, 1f);
			}
			if (onClick != null) {
				onClick.doCallback();
			}
		}
	}
}
