/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: items stacked
 * downward, spacing apart, scrolled vertically by dragging, with momentum when enableVelocity is
 * set. Its place is in game units; isScreenSpace only says that drags are read in screen pixels. */
package com.wellelia.pixelengine.UI;

import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Entity.TouchableObject;
import com.wellelia.pixelengine.Input.InputEventPointer;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.Timer;

public class SliderListVertUI extends TouchableObject {
	public boolean enableVelocity;
	public boolean enableSnapToIndex;
	public float spacing;
	private float nextTop;
	private float dragStartY;
	private float lastY;
	private float velocity;
	private boolean dragging;

	public void clear() {
		clearChildren();
		clearEffects();
		nextTop = 0;
		velocity = 0;
	}

	@Override
	public void add(DrawableObject item) {
		super.add(item);
		item.setPosition(0, nextTop - item.getScaledHalfHeight());
		nextTop -= item.getScaledHeight() + spacing;
	}

	@Override
	protected boolean isPlacedInPixels() {
		return false;
	}

	@Override
	public void update() {
		super.update();
		if (!dragging && velocity != 0) {
			position.Y += velocity * Timer.frameTime;
			velocity *= 0.9f;
			if (Math.abs(velocity) < 0.01f) {
				velocity = 0;
			}
		}
	}

	@Override
	public void onDown(InputEventPointer pointer) {
		velocity = 0;
		dragging = true;
		dragStartY = position.Y;
		lastY = pointer.down.Y;
	}

	@Override
	public void onMove(InputEventPointer pointer) {
		float gameScale = ObjectRegistry.contextParameters.gameScale;
		position.Y = dragStartY + (pointer.down.Y - pointer.origin.Y) / gameScale;
		if (enableVelocity && Timer.frameTime > 0) {
			velocity = (pointer.down.Y - lastY) / gameScale / Timer.frameTime;
		}
		lastY = pointer.down.Y;
	}

	@Override
	public void onUp(InputEventPointer pointer) {
		dragging = false;
	}
}
