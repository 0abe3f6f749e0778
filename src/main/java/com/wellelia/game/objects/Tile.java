/*
 * A grid tile that counts how many times a drawn path has entered it and animates that count.
 * Board holds the shared state: currentTile, startTile, the path stack of grid positions, the hand
 * and the touch-up callback. Each input handler first tries checkAndUndo, which steps the path
 * back when the pointer reaches the tile just behind the head, then checkAndDoNext, which extends
 * the path onto a neighbor of the current tile or starts a path when none is current. The next and
 * prev stacks link consecutive path tiles so steps unwind in reverse, and mark drives the visuals
 * for each state.
 */
package com.wellelia.game.objects;

import com.wellelia.game.MySound;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Effects.BobbleScaleEffect;
import com.wellelia.pixelengine.Effects.FadeEffect;
import com.wellelia.pixelengine.Effects.ScaleEffect;
import com.wellelia.pixelengine.Entity.TouchableObject;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.Drawable;
import com.wellelia.pixelengine.Input.InputEventPointer;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.Vector2;

import java.util.Stack;

public class Tile extends TouchableObject {
	/**
	 * Times the path has entered this tile, kept in 0..4 so it indexes tileSet; checkAndDoNext
	 * refuses entry at 4.
	 */
	public int numDown = 0;
	enum TileState {
		Current,
		Previous,
		None
	};
	/**
	 * Images per count for a tile off the path head; tileSet2 holds the variants shown while
	 * Current or Previous, and its slot 0 is never assigned.
	 */
	public Drawable[] tileSet = new Drawable[5];
	public Drawable[] tileSet2;
	public UIObject tile, marker;
	/**
	 * next holds tiles the path moved to from here, prev the tiles it came from; a tile visited
	 * twice holds several entries, popped most recent first.
	 */
	public Stack<Tile> next, prev;
	public Tile[] neighbors;
	public Board parent;
	public Vector2 gridPos;
	
	private TileState tileState;
	public boolean isCurrent, isStart, isEnd;
	/**
	 * canToggle records at press time whether the tile already had a count; tileChanged makes the
	 * next mark call animate marker, after which mark resets it.
	 */
	private boolean canToggle, tileChanged;

	public Tile() {
		tileSet[0] = ObjectRegistry.libraryDrawableImage.getNewImage("tile1_1");
		tileSet[1] = ObjectRegistry.libraryDrawableImage.getNewImage("tile1_2");
		tileSet[2] = ObjectRegistry.libraryDrawableImage.getNewImage("tile1_3");
		tileSet[3] = ObjectRegistry.libraryDrawableImage.getNewImage("tile1_4");
		tileSet[4] = ObjectRegistry.libraryDrawableImage.getNewImage("tile1_5");
		tileSet2 = new Drawable[5];
		tileSet2[1] = ObjectRegistry.libraryDrawableImage.getNewImage("tile1_2_2");
		tileSet2[2] = ObjectRegistry.libraryDrawableImage.getNewImage("tile1_3_3");
		tileSet2[3] = ObjectRegistry.libraryDrawableImage.getNewImage("tile1_4_4");
		tileSet2[4] = ObjectRegistry.libraryDrawableImage.getNewImage("tile1_5_5");
		
		// Setup the tile
		tile = new UIObject();
		tile.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("tile1_1"));
		tile.color.setOpacity(1);
		add(tile);
		
		// this object will be faded out and scaled up to indicate the tile was walked on
		marker = new UIObject();
		marker.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("tile1_1"));
		marker.color.setOpacity(0);
		add(marker);

		// set up stacks
		next = new Stack<Tile>();
		prev = new Stack<Tile>();
		
		// 4 neighbors for each tile
		neighbors = new Tile[4];
		
		setImage(ObjectRegistry.libraryDrawableImage.getNewImage("tile0"));
		tileState = TileState.None;
		gridPos = new Vector2();
		isMoveLock = true;
	}
	
	public void setGridPos(int x, int y) {
		gridPos.setVector(x, y);
	}
	
	/**
	 * Change tile state to be either Current, Previous, or None
	 * @param ts
	 */
	private void mark(TileState ts) {
		tile.clearEffects();
		if (ts == TileState.Previous) {
			tile.clearEffects();
			ScaleEffect scale = new ScaleEffect();
			scale.setEndSize(1.2f);
			scale.setTimeToFinish(100);
			tile.addEffect(scale);
			tileState = TileState.Previous;
			tile.setImage(tileSet2[numDown]);
		} else if (ts == TileState.Current) {
			// The head rests at 1.2 scale and bobbles around it, the same size a Previous tile
			// grows to.
			tile.imageScale.setBaseValue(1.2f);
			tile.imageScale.reset();
			BobbleScaleEffect fx = new BobbleScaleEffect();
			fx.setScaleFactor(1.15f);
			fx.setTimeToFinish(500);
			fx.repeatCount = -1;
			tile.addEffect(fx);
			// make sure animation plays in front of others
			parent.remove(this);
			parent.add(this);
			parent.add(parent.hand);
			tileState = TileState.Current;
			// The marker, holding the image from before the count changed, grows to twice size
			// while fading from full opacity.
			if (tileChanged) {
				marker.clearEffects();
				marker.imageScale.setBaseValue(1);
				ScaleEffect scale = new ScaleEffect();
				scale.setEndSize(2);
				scale.setTimeToFinish(500);
				marker.addEffect(scale);
				marker.color.color[3] = 1;
				FadeEffect fade = new FadeEffect();
				fade.setEndOpacity(0);
				marker.addEffect(fade);
			}
			tile.setImage(tileSet2[numDown]);
		} else {
			ScaleEffect scale = new ScaleEffect();
			scale.setEndSize(1);
			scale.setTimeToFinish(300);
			// A tile undone back to zero does one short bobble once it has shrunk to normal size.
			if (numDown == 0) {
				scale.setCallback(new GenericCallback() {
					@Override
					public void doCallback() {
						Tile.this.bobble();
					}
				});
			}
			tile.addEffect(scale);
			tileState = TileState.None;
			if (tileChanged) {
				marker.clearEffects();
				marker.imageScale.setBaseValue(1);
				marker.color.color[3] = 1;
				FadeEffect fade = new FadeEffect();
				fade.setEndOpacity(0);
				marker.addEffect(fade);
			}
			tile.setImage(tileSet[numDown]);
		}
		tileChanged = false;
	}
	
	/**
	 * Changes the state of this tile to either increment/decrement number of "down presses",
	 * then updates the appearance of the tile
	 * @param isIncrement
	 */
	private void changeTileState(boolean isIncrement) {
		// marker takes the pre-change image so mark can fade it over the new one; with numDown 1
		// and an increment, marker gets tileSet[1] and tile gets tileSet[2].
		marker.setImage(tileSet[numDown]);
		if (isIncrement) {
			if (numDown+1 < tileSet.length) numDown += 1; 
		} else {
			if (numDown-1 >= 0) numDown -= 1;
		}
		tile.setImage(tileSet[numDown]);
		if (numDown < 0) {
			color.setOpacity(0);
		}
		tileChanged = true;
	}
	
	public boolean checkAndUndo() {
		boolean undone = false;
		if (next.size() > 0) {
			// Only the tile just behind the head is Previous, so undo goes one step at a time;
			// popping the head's prev mirrors popping this tile's next.
			if (tileState == TileState.Previous) {
				Tile nextTile = next.pop();
				nextTile.prev.pop();
				nextTile.changeTileState(false);
				nextTile.mark(TileState.None);
				parent.currentTile = this;
				mark(TileState.Current);
				if (prev.size() > 0) {
					// The tile before this one becomes Previous so the following undo can reach
					// it.
					prev.peek().mark(TileState.Previous);
				}
				// update path
				parent.path.pop();
				MySound.play(MySound.puff, 1);
				undone = true;
			}
		}
		return undone;
	}
	
	public boolean checkAndDoNext(boolean isTouchMove) {
		boolean moved = false;
		// With tileSet length 5, a tile entered from zero can be entered at most four times.
		if (numDown < tileSet.length-1) {
			if (parent.currentTile != null) {
				
				// Only a neighbor of the current tile can extend the path; empty neighbor slots
				// never equal the non-null current tile.
				for (Tile tile : neighbors) {
					if (tile == parent.currentTile) {
						changeTileState(true);
						if (parent != null && parent.currentTile.prev.size() > 0 && isTouchMove) {
							// The old Previous goes back to None so only one tile shows the
							// Previous state.
							parent.currentTile.prev.peek().mark(TileState.None);
						}

						parent.currentTile.next.add(this);
						prev.add(parent.currentTile);
						
						if (isTouchMove) prev.peek().mark(TileState.Previous);
						parent.currentTile = this;
						if (isTouchMove) {
							parent.path.push(gridPos);
							MySound.play(MySound.droplet, 1);
							mark(TileState.Current);
						}
						return true;
					}
				}
				
			} else {
				// With no current tile, this tile starts a new path and is recorded as its start.
				changeTileState(true);
				parent.currentTile = this;
				parent.startTile = this;
				if (isTouchMove) {
					parent.path.push(gridPos);
				
					mark(TileState.Current);
					MySound.play(MySound.droplet, 1);
				}
				return true;
				
			}
		}
		return moved;
	}

	@Override
	public void onDown(InputEventPointer pointer) {
		// canToggle is set from the count before this press's own increment.
		if (numDown > 0) 
			canToggle = true;
		else
			canToggle = false;
		
		// if we're undoing, then we can't reenter another tile.
		//   in other words, only undo
		if (checkAndUndo())
			canToggle = false;
		else if (checkAndDoNext(true))
			;
	}

	@Override
	public void onPressed(InputEventPointer pointer) {

	}

	/**
	 * Same order as onDown, so dragging back onto the previous tile undoes and dragging onto a
	 * neighbor extends, but canToggle keeps its value from the press.
	 */
	@Override
	public void onTouch(InputEventPointer pointer) {
		// if we're undoing, then we can't reenter another tile.
		//   in other words, only undo
		if (checkAndUndo())
			;
		else if (checkAndDoNext(true))
			;
		// since stack is LIFO, undo can only happen in "reverse", starting at the most recent
		
	}

	@Override
	public void onUp(InputEventPointer pointer) {
		// we're at the starting spot. Remove the last state increment we did.
		//	we have to make sure we SHOULD toggle this
		if (parent.currentTile == this) {
			// A press that started a path on an already counted tile and never moved is taken
			// back, so tapping such a tile leaves its count unchanged, while a fresh tile keeps
			// its first count.
			if (canToggle && prev.size() == 0) {
				changeTileState(false);			// remove last increment of state
				parent.currentTile = null;

				parent.path.pop();
				mark(TileState.None);
			}
		}
		
		// Every release reaches the board callback, after any revert above.
		if (parent != null && parent.onTouchUpCallback != null) {
			parent.onTouchUpCallback.doCallback();
		}
		
	}
	
	/**
	 * Returns the tile to count zero with empty links and plays a bobble; tileState and the
	 * board's path are left untouched.
	 */
	public void clear() {
		tile.clearEffects();
		numDown = 0;
		tile.setImage(tileSet[numDown]);
		imageScale.reset();
		imageScale.setBaseValue(1);
		tile.imageScale.reset();
		next.clear();
		prev.clear();
		bobble();
	}
	
	public void bobble() {
		// Clearing first makes the bobble replace any running Current bobble or scale effect.
		tile.clearEffects();
		BobbleScaleEffect bobble = new BobbleScaleEffect();
		bobble.setScaleFactor(1.15f);
		bobble.repeatCount = 1;
		bobble.setTimeToFinish(200);
		tile.addEffect(bobble);
	}

	@Override
	public void onMove(InputEventPointer pointer) {

	}

}
