/*
 * Entity that keeps a live count in the static StarCount. The constructor increments it and
 * recycle decrements it. update removes and recycles the entity once it has moved wholly past the
 * left or bottom edge of the view.
 */
package com.wellelia.game.Screens;

import com.wellelia.pixelengine.Entity.Entity;
import com.wellelia.pixelengine.ObjectRegistry;

public class StarEntity extends Entity {
	public static int StarCount = 0;
	
	public StarEntity() {
		super();
		++StarCount;
	}
	
	@Override
	public void update() {
		super.update();
		
		if (position.X < -ObjectRegistry.contextParameters.halfViewWidthInGame - getScaledHalfWidth()) {
			this.removeFromParent();
			this.recycle();
		}
		else if (position.Y < -ObjectRegistry.contextParameters.halfViewHeightInGame - getScaledHalfHeight()) {
			this.removeFromParent();
			this.recycle();
		}
	}
	
	@Override
	public void recycle() {
		--StarCount;
		super.recycle();
	}
	
	@Override
	public void collidedBy(Entity entity, byte collisionType) {
		
	}
}
