/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: a node of the
 * object tree. Position and scale are relative to the parent (its scale scales the children's
 * offsets); opacity (color.color[3]) multiplies down the tree. isScreenSpace objects are placed in
 * pixels from the bottom-left corner. update() runs the children, then the effects. Nothing is
 * drawn: the stand-in renderer draws nothing. */
package com.wellelia.pixelengine;

import com.wellelia.pixelengine.Effects.Effect;
import com.wellelia.pixelengine.Entity.TouchableObject;
import com.wellelia.pixelengine.Graphics.Drawable;
import com.wellelia.pixelengine.Graphics.PixelColor;
import com.wellelia.pixelengine.Utility.LinkedList;
import com.wellelia.pixelengine.Utility.LinkedListNode;
import com.wellelia.pixelengine.Utility.Timer;
import com.wellelia.pixelengine.Utility.Vector3;

import java.util.ArrayList;

public class DrawableObject {

	/** Base scale set by the owner, times a multiplier that effects such as a bobble change. */
	public static class ImageScale {
		private float baseX = 1f;
		private float baseY = 1f;
		public float multiplier = 1f;

		public void setBaseValue(float value) {
			baseX = value;
			baseY = value;
		}

		public void setBaseValueX(float value) {
			baseX = value;
		}

		public void setBaseValueY(float value) {
			baseY = value;
		}

		public float getBase() {
			return baseX;
		}

		public float getEffectValue() {
			return baseX * multiplier;
		}

		public float getY() {
			return baseY * multiplier;
		}

		public void reset() {
			multiplier = 1f;
		}
	}

	public Vector3 position = new Vector3();
	public ImageScale imageScale = new ImageScale();
	public PixelColor color = new PixelColor(1f, 1f, 1f, 1f);
	public boolean isScreenSpace;
	public DrawableObject parent;
	protected LinkedList children = new LinkedList();
	private final ArrayList<Effect> effects = new ArrayList<Effect>();
	private Drawable image;
	private float width = -1f;
	private float height = -1f;

	public void add(DrawableObject child) {
		if (child.parent != null) {
			child.parent.remove(child);
		}
		children.add(child);
		child.parent = this;
	}

	public void remove(DrawableObject child) {
		LinkedListNode node = children.find(child);
		if (node != null) {
			children.remove(node);
			child.parent = null;
		}
	}

	public void removeFromParent() {
		if (parent != null) {
			parent.remove(this);
		}
	}

	public void clearChildren() {
		for (LinkedListNode n = children.getRoot(); n != null; n = n.Next) {
			((DrawableObject) n.object).parent = null;
		}
		children.clear();
	}

	public LinkedListNode getChildrenRoot() {
		return children.getRoot();
	}

	public void addEffect(Effect effect) {
		effects.add(effect);
	}

	public void clearEffects() {
		effects.clear();
	}

	public void update() {
		for (LinkedListNode n = children.getRoot(); n != null; n = n.Next) {
			DrawableObject child = (DrawableObject) n.object;
			if (child.parent == this) {
				child.update();
			}
		}
		// An effect that is done is removed before its callback runs, so the callback may clear or
		// add effects; effects added now start on the next frame.
		for (Effect effect : new ArrayList<Effect>(effects)) {
			if (effects.contains(effect) && effect.update(this, Timer.frameTime)) {
				effects.remove(effect);
				effect.finish();
			}
		}
	}

	/** Back to the pool: the stand-in keeps no pool, so this only drops the effects. */
	public void recycle() {
		clearEffects();
	}

	/** The stand-in renderer draws nothing. */
	public void scheduleForDraw() {
	}

	public void setImage(Drawable image) {
		this.image = image;
	}

	public Drawable getImage() {
		return image;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getWidth() {
		return width >= 0 ? width : image != null ? image.getWidth() : 0;
	}

	public float getHeight() {
		return height >= 0 ? height : image != null ? image.getHeight() : 0;
	}

	public float getScaledWidth() {
		return getWidth() * imageScale.getEffectValue();
	}

	public float getScaledHeight() {
		return getHeight() * imageScale.getY();
	}

	public float getScaledHalfWidth() {
		return getScaledWidth() * 0.5f;
	}

	public float getScaledHalfHeight() {
		return getScaledHeight() * 0.5f;
	}

	public void setPosition(float x, float y) {
		setPosition(x, y, position.Z);
	}

	public void setPosition(float x, float y, float z) {
		position.setVector(x, y, z);
	}

	/** Whether position is in pixels from the bottom-left corner rather than in the parent's space. */
	protected boolean isPlacedInPixels() {
		return isScreenSpace;
	}

	public float getWorldScaleX() {
		return parent == null || isPlacedInPixels() ? imageScale.getEffectValue() : parent.getWorldScaleX() * imageScale.getEffectValue();
	}

	public float getWorldScaleY() {
		return parent == null || isPlacedInPixels() ? imageScale.getY() : parent.getWorldScaleY() * imageScale.getY();
	}

	/** Centre in game units, origin at the view's centre, Y up. */
	public float getWorldX() {
		ContextParameters cp = ObjectRegistry.contextParameters;
		if (isPlacedInPixels()) {
			return (position.X - cp.halfViewWidth) / cp.gameScale;
		}
		return parent == null ? position.X : parent.getWorldX() + parent.getWorldScaleX() * position.X;
	}

	public float getWorldY() {
		ContextParameters cp = ObjectRegistry.contextParameters;
		if (isPlacedInPixels()) {
			return (position.Y - cp.halfViewHeight) / cp.gameScale;
		}
		return parent == null ? position.Y : parent.getWorldY() + parent.getWorldScaleY() * position.Y;
	}

	/** The top-most touchable object of this subtree at a point in game units, or null. */
	public TouchableObject findTouchable(float x, float y) {
		if (color.color[3] <= 0f) {
			return null;
		}
		ArrayList<DrawableObject> list = new ArrayList<DrawableObject>();
		for (LinkedListNode n = children.getRoot(); n != null; n = n.Next) {
			list.add((DrawableObject) n.object);
		}
		for (int i = list.size() - 1; i >= 0; i--) {
			TouchableObject found = list.get(i).findTouchable(x, y);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
