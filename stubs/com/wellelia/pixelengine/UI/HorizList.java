/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: pages laid one
 * view width apart; selectIndex slides to a page, and a swipe of a fifth of the view changes page.
 * Like a pager, it takes a touch anywhere that no pressable object of it takes. */
package com.wellelia.pixelengine.UI;

import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Effects.MoveToPos;
import com.wellelia.pixelengine.Entity.TouchableObject;
import com.wellelia.pixelengine.Input.InputEventPointer;
import com.wellelia.pixelengine.ObjectRegistry;

public class HorizList extends TouchableObject {
	public int currentIndex;
	private int pages;
	private float dragStartX;

	@Override
	public void add(DrawableObject page) {
		super.add(page);
		page.setPosition(pages * ObjectRegistry.contextParameters.viewWidthInGame, 0);
		pages++;
	}

	@Override
	public void clearChildren() {
		super.clearChildren();
		pages = 0;
	}

	@Override
	public TouchableObject findTouchable(float x, float y) {
		TouchableObject found = super.findTouchable(x, y);
		return found != null || color.color[3] <= 0f || !isPressable ? found : this;
	}

	public void selectIndex(int index) {
		currentIndex = index;
		clearEffects();
		MoveToPos move = new MoveToPos();
		move.setTimeToFinish(300);
		move.setFinalPosition(-index * ObjectRegistry.contextParameters.viewWidthInGame, position.Y);
		addEffect(move);
	}

	@Override
	public void onDown(InputEventPointer pointer) {
		clearEffects();
		dragStartX = position.X;
	}

	@Override
	public void onMove(InputEventPointer pointer) {
		position.X = dragStartX + (pointer.down.X - pointer.origin.X) / ObjectRegistry.contextParameters.gameScale;
	}

	@Override
	public void onUp(InputEventPointer pointer) {
		float swipe = (pointer.down.X - pointer.origin.X) / ObjectRegistry.contextParameters.viewWidth;
		if (swipe < -0.2f && currentIndex < pages - 1) {
			currentIndex++;
		} else if (swipe > 0.2f && currentIndex > 0) {
			currentIndex--;
		}
		selectIndex(currentIndex);
	}
}
