/*
 * Cloud sprite that tracks live clouds in the static CloudCount, adding one in the constructor and
 * removing one in recycle, and recycles itself once it has drifted entirely past the left view
 * edge.
 */
package com.wellelia.game.Screens;

import com.wellelia.pixelengine.Entity.Entity;
import com.wellelia.pixelengine.ObjectRegistry;

public class CloudEntity extends Entity {

	public static int CloudCount = 0;
	
	public CloudEntity() {
		CloudCount += 1;
	}
	
	@Override
	public void update() {
		super.update();
		if (position.X < -ObjectRegistry.contextParameters.halfViewWidthInGame - getScaledHalfWidth())
		{
			removeFromParent();
			recycle();
		}
	}

	@Override
	public void collidedBy(Entity object, byte collisionType) {
	}
	
	@Override
	public void recycle()
	{
		CloudCount -= 1;
		super.recycle();
	}

}
