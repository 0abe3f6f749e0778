/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: a game object
 * that can be collided with. */
package com.wellelia.pixelengine.Entity;

import com.wellelia.pixelengine.DrawableObject;

public abstract class Entity extends DrawableObject {
	public abstract void collidedBy(Entity object, byte collisionType);
}
