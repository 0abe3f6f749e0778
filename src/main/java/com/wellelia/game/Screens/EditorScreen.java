/*
 * Runs a level editor screen: a small DimBoard at the top picks the grid size, a Board below holds
 * the path being edited, and a set of text buttons steps through the level packs and levels in
 * Global, adds or deletes levels, sorts a pack, buckets levels and writes everything to disk
 * through JSONHelper. The pack and level buttons share levelPackIndex and levelIndex with
 * Global.levelPack, and most of them end by calling setInfo so the caption follows the selection.
 * loadLevel fires the matching DimBoard tile's up callback, then setupBoard sizes the Board from
 * that tile before the path is laid on it. allocate must run before activate, setInfo or
 * showMessage, since those use the objects it builds.
 */
package com.wellelia.game.Screens;

import android.graphics.Color;
import android.graphics.Paint;

import com.wellelia.game.Global;
import com.wellelia.game.editor.DimBoard;
import com.wellelia.game.editor.JSONHelper;
import com.wellelia.game.objects.Board;
import com.wellelia.game.objects.Level;
import com.wellelia.game.objects.LevelPack;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Effects.FadeEffect;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeText;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.UI.ButtonCallback;
import com.wellelia.pixelengine.UI.TouchButton;
import com.wellelia.pixelengine.Utility.Timer;

public class EditorScreen extends Screen {
	DimBoard reference;
	Board board;
	UIObject info;
	UIObject message;
	/**
	 * Index of the shown level within Global.levelPack.levels; -1 means no level is selected, as
	 * after switching to a pack with no levels or creating a new pack.
	 */
	int levelIndex = -1;
	/**
	 * Position of Global.levelPack in Global.levelPacks, read and changed only by the two pack
	 * buttons when stepping and wrapping.
	 */
	int levelPackIndex = 0; 
	float referenceSize = 0.35f;
	/**
	 * Fraction of the view height given to the edit board; setupBoard fits the board into, and
	 * centres it within, the bottom boardSize of the screen.
	 */
	float boardSize = 0.65f;
	
	private TouchButton add;
	private TouchButton delete;
	private TouchButton function;
	
	private TouchButton sort;
	private ButtonCallback save;
	private ButtonCallback newPack;
	private ButtonCallback prevPack;
	private ButtonCallback nextPack;
	private ButtonCallback prevLevel;
	private ButtonCallback nextLevel;
	
	/**
	 * Window for the second delete press, built with 2000; update only ticks it while
	 * isDeleteConfirm is set.
	 */
	private Timer deleteTimer = new Timer(2000);

	/**
	 * Runs only when the screen is not already active: it clears the board, puts the screen on the
	 * UI layer, moves the shared background to its game position and refreshes the caption.
	 */
	@Override
	public void activate() {
		if(!isActive()) {
			board.clear();
			
			ObjectRegistry.screenManager.addToUILayer(this);
			Global.bgScreen.changePosition(BackgroundScreen.BGPosition.Game);
			
			setInfo();
		}
	}

	@Override
	public void deactivate() {
		if(isActive()) {
			ObjectRegistry.screenManager.removeFromUILayer(this);
		}
	}

	/**
	 * Builds every widget once and lays them out against the view edges: pack buttons on the top
	 * row, level buttons under them, then tool buttons further down in steps of 1.3 scaled half
	 * heights, with the left column flush to the left edge and the right column flush to the
	 * right. Later positions are read from earlier widgets, so the build order matters.
	 */
	@Override
	public void allocate() {
		reference = new DimBoard();
		reference.imageScale.setBaseValue(0.5f);
		// Pins the reference board's top edge to the top of the view by placing its centre one
		// scaled half height below halfViewHeightInGame.
		reference.setPosition(0, ObjectRegistry.contextParameters.halfViewHeightInGame - reference.getScaledHalfHeight());
		// Touching a size on the reference board resizes the edit board to match that size.
		reference.onTouchUpCallback = new GenericCallback() {
			@Override
			public void doCallback() {
				setupBoard();
			}
		};
		add(reference);
		
		board = new Board();
		board.imageScale.setBaseValue(1f);
		
		add(board);
		
		PrimativeText tempText = new PrimativeText();
		tempText.textSize = 35;
		tempText.strokeWidth = 1;
		tempText.alignment = Paint.Align.CENTER;
		tempText.setText("Testing KEEP GOING!!");
		// The text returned by allocateText, not the one built above, is the one turned into an
		// image.
		tempText = ObjectRegistry.libraryPrimativeText.allocateText(tempText);
		DrawableImage tempImage = ObjectRegistry.libraryDrawableImage.getNewImage(tempText);
		
		info = new UIObject();
		add(info);
		
		message = new UIObject();
		message.setImage(tempImage);
		// The message starts invisible; showMessage makes it opaque and then fades it out.
		message.color.setOpacity(0);
		
		tempText = new PrimativeText();
		tempText.textSize = 35;
		tempText.strokeWidth = 1;
		tempText.alignment = Paint.Align.LEFT;
		tempText.setText("PrevPack");
		tempText = ObjectRegistry.libraryPrimativeText.allocateText(tempText);
		tempImage = ObjectRegistry.libraryDrawableImage.getNewImage(tempText);
		
		prevPack = new ButtonCallback();
		// The same image fills all three button states.
		prevPack.setButtonImageState(new DrawableImage[] {tempImage,tempImage,tempImage});
		prevPack.setCallback(new GenericCallback() {
			@Override
			public void doCallback() {
				if(Global.levelPacks.size() > 0) {
					// Steps back and wraps: with three packs, index 0 goes to 2 and index 2 goes
					// to 1.
					levelPackIndex = (levelPackIndex > 0) ? levelPackIndex - 1 : Global.levelPacks.size() - 1;
					
					Global.levelPack = Global.levelPacks.get(levelPackIndex);
					if(Global.levelPack.levels.size() > 0) {
						levelIndex = 0;
						// A duplicate of the pack's first level is loaded rather than the stored
						// Level object.
						loadLevel(Global.levelPack.levels.get(levelIndex).duplicate());
					} else {
						levelIndex = -1;
					}
					setInfo();
				}
			}
		});
		prevPack.imageScale.setBaseValue(1f);
		prevPack.imageScale.setBaseValueY(1.2f);
		// Sits against the left edge, 1.3 scaled half heights below the top edge, with the height
		// scaled by 1.2.
		prevPack.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + prevPack.getScaledHalfWidth(),
				 ObjectRegistry.contextParameters.halfViewHeightInGame - prevPack.getScaledHalfHeight() * 1.3f, 0);
		add(prevPack);
		
		tempText = new PrimativeText();
		tempText.textSize = 35;
		tempText.strokeWidth = 1;
		tempText.alignment = Paint.Align.RIGHT;
		tempText.setText("NextPack");
		tempText = ObjectRegistry.libraryPrimativeText.allocateText(tempText);
		tempImage = ObjectRegistry.libraryDrawableImage.getNewImage(tempText);
		
		nextPack = new ButtonCallback();
		nextPack.setButtonImageState(new DrawableImage[] {tempImage,tempImage,tempImage});
		nextPack.setCallback(new GenericCallback() {
			@Override
			public void doCallback() {
				if(Global.levelPacks.size() > 0) {
					// Steps forward and wraps: with three packs, index 2 goes to 0.
					levelPackIndex = (levelPackIndex + 1) % Global.levelPacks.size();
					
					Global.levelPack = Global.levelPacks.get(levelPackIndex);
					if(Global.levelPack.levels.size() > 0) {
						levelIndex = 0;
						loadLevel(Global.levelPack.levels.get(levelIndex).duplicate());
					} else {
						levelIndex = -1;
					}
					setInfo();
				}
			}
		});
		nextPack.imageScale.setBaseValue(1f);
		nextPack.imageScale.setBaseValueY(1.2f);
		nextPack.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame - nextPack.getScaledHalfWidth(),
				 ObjectRegistry.contextParameters.halfViewHeightInGame - nextPack.getScaledHalfHeight() * 1.3f, 0);
		
		add(nextPack);
		
		tempText = new PrimativeText();
		tempText.textSize = 35;
		tempText.strokeWidth = 1;
		tempText.alignment = Paint.Align.LEFT;
		tempText.setText("PrevLevel");
		tempText = ObjectRegistry.libraryPrimativeText.allocateText(tempText);
		tempImage = ObjectRegistry.libraryDrawableImage.getNewImage(tempText);
		
		prevLevel = new ButtonCallback();
		prevLevel.setButtonImageState(new DrawableImage[] {tempImage,tempImage,tempImage});
		prevLevel.setCallback(new GenericCallback() {
			@Override
			public void doCallback() {
				// Reads Global.levelPack directly, so a current pack must be set before this
				// button is pressed.
				if(Global.levelPack.levels.size() > 0) {
					// From no selection (-1) it goes to the first level, from 0 it wraps to the
					// last, otherwise it steps back one; with four levels, 0 becomes 3.
					levelIndex = (levelIndex == -1) ? 0 : (levelIndex > 0) ? levelIndex - 1 : Global.levelPack.levels.size() - 1;
					
					loadLevel(Global.levelPack.levels.get(levelIndex).duplicate());
					setInfo();
				}
			}
		});
		prevLevel.imageScale.setBaseValue(1f);
		prevLevel.imageScale.setBaseValueY(1.2f);
		prevLevel.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + prevLevel.getScaledHalfWidth(),
				prevPack.position.Y - prevPack.getScaledHalfHeight() - prevLevel.getScaledHalfHeight() * 1.3f, 0);
		
		add(prevLevel);
		
		tempText = new PrimativeText();
		tempText.textSize = 35;
		tempText.strokeWidth = 1;
		tempText.alignment = Paint.Align.RIGHT;
		tempText.setText("NextLevel");
		tempText = ObjectRegistry.libraryPrimativeText.allocateText(tempText);
		tempImage = ObjectRegistry.libraryDrawableImage.getNewImage(tempText);
		
		nextLevel = new ButtonCallback();
		nextLevel.setButtonImageState(new DrawableImage[] {tempImage,tempImage,tempImage});
		nextLevel.setCallback(new GenericCallback() {
			@Override
			public void doCallback() {
				if(Global.levelPack.levels.size() > 0) {
					// Wraps forward; from -1 it lands on 0, and with four levels 3 becomes 0.
					levelIndex = (levelIndex + 1) % Global.levelPack.levels.size();
					
					loadLevel(Global.levelPack.levels.get(levelIndex));
					setInfo();
				} else {
					// With an empty pack it only clears the reference selection and marks no level
					// as selected.
					reference.deselectAll();
					levelIndex = -1;
				}
			}
		});
		nextLevel.imageScale.setBaseValue(1f);
		nextLevel.imageScale.setBaseValueY(1.2f);
		nextLevel.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame - nextLevel.getScaledHalfWidth(),
				prevPack.position.Y - prevPack.getScaledHalfHeight() - nextLevel.getScaledHalfHeight() * 1.3f, 0);
		
		add(nextLevel);
		
		tempText = new PrimativeText();
		tempText.textSize = 35;
		tempText.strokeWidth = 1;
		tempText.alignment = Paint.Align.LEFT;
		tempText.setText("New Pack");
		tempText = ObjectRegistry.libraryPrimativeText.allocateText(tempText);
		tempImage = ObjectRegistry.libraryDrawableImage.getNewImage(tempText);
		
		newPack = new ButtonCallback();
		newPack.setButtonImageState(new DrawableImage[] {tempImage,tempImage,tempImage});
		newPack.setCallback(new GenericCallback() {
			@Override
			public void doCallback() {
				// Acts only when the current pack already has levels; an empty current pack is
				// reported as already new.
				if(Global.levelPack.levels.size() > 0) {
					
					// Reuse an existing empty pack before creating a new one
					for(LevelPack lp : Global.levelPacks) {
						if(lp.levels.size() == 0) {
							Global.levelPack = lp;
							levelIndex = -1;
							reference.deselectAll();
							board.resetBoard();
							
							setInfo();
							
							showMessage("Found An Empty Level Pack");
							
							return;
						}
					}

					// No empty pack was found, so a fresh one is appended to Global.levelPacks and
					// made current.
					Global.levelPack = new LevelPack();
					Global.levelPacks.add(Global.levelPack);
					levelIndex = -1;
					reference.deselectAll();
					board.resetBoard();
					
					showMessage("New Level Pack");
					
					setInfo();
				} else {
					
					showMessage("Level Pack Already New");
				}
			}
		});
		newPack.imageScale.setBaseValue(1f);
		newPack.imageScale.setBaseValueY(1.2f);
		// Left column, four steps of 1.3 scaled half heights below the PrevLevel button.
		newPack.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + newPack.getScaledHalfWidth(),
				prevLevel.position.Y - prevLevel.getScaledHalfHeight() - newPack.getScaledHalfHeight() * 1.3f * 4, 0);
		
		add(newPack);
		
		tempText = new PrimativeText();
		tempText.textSize = 35;
		tempText.strokeWidth = 1;
		tempText.alignment = Paint.Align.LEFT;
		tempText.setText("Write Disk");
		tempText = ObjectRegistry.libraryPrimativeText.allocateText(tempText);
		tempImage = ObjectRegistry.libraryDrawableImage.getNewImage(tempText);
		
		save = new ButtonCallback();
		save.setButtonImageState(new DrawableImage[] {tempImage,tempImage,tempImage});
		save.setCallback(new GenericCallback() {
			@Override
			public void doCallback() {
				// The confirmation message is shown as soon as JSONHelper.writeAll returns.
				JSONHelper.writeAll();
				
				showMessage("Finished Writing to Disk");
			}
		});
		save.imageScale.setBaseValue(1f);
		save.imageScale.setBaseValueY(1.2f);
		save.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + save.getScaledHalfWidth(),
				prevLevel.position.Y - prevLevel.getScaledHalfHeight() - save.getScaledHalfHeight() * 1.3f * 6, 0);
		
		add(save);
		
		tempText = new PrimativeText();
		tempText.textSize = 35;
		tempText.strokeWidth = 1;
		tempText.alignment = Paint.Align.RIGHT;
		tempText.setText("Add Level");
		tempText = ObjectRegistry.libraryPrimativeText.allocateText(tempText);
		tempImage = ObjectRegistry.libraryDrawableImage.getNewImage(tempText);
		
		add = new TouchButton();
		add.setImage(tempImage);
		add.setCallback(new GenericCallback() {
			@Override
			public void doCallback() {
				// An empty path means nothing has been drawn, so there is nothing to store.
				if(board.path.nodes.size() > 0) {
					// Global.addLevelToCurrentLevelPack returns false for a level it rejects as a
					// duplicate; on success the selection moves to the last index of the pack.
					if(! Global.addLevelToCurrentLevelPack(board.getLevel()) ) {
						showMessage("Duplicate Level");
					} else {
						levelIndex = Global.levelPack.levels.size() - 1;
						showMessage("Level added");
						setInfo();
					}
				} else {
					showMessage("Empty Board. Nothing to Add.");
				}
			}
		});
		add.imageScale.setBaseValue(1f);
		add.imageScale.setBaseValueY(1.2f);
		add.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame - add.getScaledHalfWidth(),
				nextLevel.position.Y - nextLevel.getScaledHalfHeight() - add.getScaledHalfHeight() * 1.3f * 6, 0);
		
		add(add);
		
		// First press arms the delete button; a second press before the timer runs out deletes the level
		deleteConfirm = new GenericCallback() {
			@Override
			public void doCallback() {
				// Arming requires a drawn path; the delete button's image becomes a red Confirm
				// label and its callback is pointed at deleteLevel.
				if(board.path.nodes.size() > 0) {
					isDeleteConfirm = true;
					
					// Restarting the timer gives the full window for the second press, which
					// update watches.
					deleteTimer.reset();
					
					PrimativeText tempText = new PrimativeText();
					tempText.textSize = 35;
					tempText.tf = Global.tf2;
					tempText.strokeWidth = 1;
					tempText.alignment = Paint.Align.RIGHT;
					tempText.color = Color.RED;
					tempText.setText("Confirm");
					tempText = ObjectRegistry.libraryPrimativeText.allocateText(tempText);
					DrawableImage drawableImage = ObjectRegistry.libraryDrawableImage.getNewImage(tempText);
					
					delete.setImage(drawableImage);
					// The position is recomputed from the new image's scaled half width so the
					// button stays flush with the right edge.
					delete.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame - delete.getScaledHalfWidth(),
							prevLevel.position.Y - prevLevel.getScaledHalfHeight() - delete.getScaledHalfHeight() * 1.3f * 4, 0);
					delete.setCallback(new GenericCallback() {
						@Override
						public void doCallback() {
							deleteLevel();
						}
					});
				} else {
					showMessage("Empty Board. Nothing to Delete.");
				}
			}
		};
		
		tempText = new PrimativeText();
		tempText.textSize = 35;
		tempText.strokeWidth = 1;
		tempText.alignment = Paint.Align.RIGHT;
		tempText.setText("Del Level");
		tempText = ObjectRegistry.libraryPrimativeText.allocateText(tempText);
		tempImage = ObjectRegistry.libraryDrawableImage.getNewImage(tempText);
		
		delete = new TouchButton();
		delete.setImage(tempImage);
		// Starts in the unarmed state; resetDelete restores exactly this image, callback and
		// position.
		delete.setCallback(deleteConfirm);
		delete.imageScale.setBaseValue(1f);
		delete.imageScale.setBaseValueY(1.2f);
		delete.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame - delete.getScaledHalfWidth(),
				prevLevel.position.Y - prevLevel.getScaledHalfHeight() - delete.getScaledHalfHeight() * 1.3f * 4, 0);
		
		add(delete);
		
		tempText = new PrimativeText();
		tempText.textSize = 35;
		tempText.strokeWidth = 1;
		tempText.alignment = Paint.Align.RIGHT;
		tempText.setText("Sort Pack");
		tempText = ObjectRegistry.libraryPrimativeText.allocateText(tempText);
		tempImage = ObjectRegistry.libraryDrawableImage.getNewImage(tempText);
		
		sort = new TouchButton();
		sort.setImage(tempImage);
		sort.imageScale.setBaseValue(1f);
		sort.imageScale.setBaseValueY(1.2f);
		// Right column, two steps below PrevLevel, above the delete button, which is four steps
		// down.
		sort.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame - sort.getScaledHalfWidth(),
				prevLevel.position.Y - prevLevel.getScaledHalfHeight() - sort.getScaledHalfHeight() * 1.3f * 2, 0);
		sort.setCallback(new GenericCallback() {
			@Override
			public void doCallback() {
				Global.levelPack.sort();
				
				showMessage(Global.levelPack.packName + " sorted.");
			}
		});
		
		add(sort);
		
		tempText = new PrimativeText();
		tempText.textSize = 35;
		tempText.strokeWidth = 1;
		tempText.alignment = Paint.Align.LEFT;
		tempText.setText("Function");
		tempText = ObjectRegistry.libraryPrimativeText.allocateText(tempText);
		tempImage = ObjectRegistry.libraryDrawableImage.getNewImage(tempText);
		
		function = new TouchButton();
		function.setImage(tempImage);
		function.imageScale.setBaseValue(1f);
		function.imageScale.setBaseValueY(1.2f);
		function.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + function.getScaledHalfWidth(),
				prevLevel.position.Y - prevLevel.getScaledHalfHeight() - function.getScaledHalfHeight() * 1.3f * 2, 0);
		function.setCallback(new GenericCallback() {
			@Override
			public void doCallback() {
				// Calls Global.bucketLevels without showing a message or updating the caption.
				Global.bucketLevels();
			}
		});
		
		add(function);
		
		add(reference);
		add(board);

		add(message);
		
		setInfo();
	}
	
	/**
	 * Callback that arms the delete button; it is kept in a field so resetDelete can put it back.
	 */
	private GenericCallback deleteConfirm;
	/**
	 * True from the first delete press until either the second press or the timer running out.
	 */
	private boolean isDeleteConfirm;
	
	/**
	 * Deletes the level at levelIndex; with no stored level selected it only says so.
	 */
	public void deleteLevel() {
		// The button is disarmed first, so every call leaves it in its Del Level state, even when
		// nothing is deleted.
		resetDelete();
		
		// Covers both -1, meaning no selection, and an index past the end of the pack.
		if(levelIndex < 0 || levelIndex >= Global.levelPack.levels.size()) {
			showMessage("No Level Selected.");
			return;
		}
		
		Global.levelPack.levels.remove(levelIndex);
		
		if(Global.levelPack.levels.size() > 0) {
			// Keeps the same position, or moves to the new last level when the removed one was
			// last; deleting index 3 of four levels leaves index 2.
			levelIndex = Math.min(levelIndex, Global.levelPack.levels.size() - 1);
			loadLevel(Global.levelPack.levels.get(levelIndex));
		} else {
			levelIndex = 0;
			// With the pack now empty there is nothing to load, so the board is cleared.
			board.clear();
		}
		
		showMessage("Level Deleted.");
		
		setInfo();
	}
	
	/**
	 * Puts the delete button back to its unarmed image and callback, recomputes its position from
	 * that image, clears isDeleteConfirm and restarts the timer. It is called from deleteLevel and
	 * from update when the window runs out.
	 */
	public void resetDelete() {
		PrimativeText tempText = new PrimativeText();
		tempText.textSize = 35;
		tempText.strokeWidth = 1;
		tempText.alignment = Paint.Align.RIGHT;
		tempText.setText("Del Level");
		tempText = ObjectRegistry.libraryPrimativeText.allocateText(tempText);
		DrawableImage tempImage = ObjectRegistry.libraryDrawableImage.getNewImage(tempText);
		
		delete.setImage(tempImage);
		delete.setCallback(deleteConfirm);
		delete.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame - delete.getScaledHalfWidth(),
				prevLevel.position.Y - prevLevel.getScaledHalfHeight() - delete.getScaledHalfHeight() * 1.3f * 4, 0);
		
		isDeleteConfirm = false;
		deleteTimer.reset();
	}
	
	/**
	 * Does nothing while Global.levelPack is null. Otherwise it shows the pack name and a
	 * one-based position over the level count, placed just under the reference board; with five
	 * levels and levelIndex 2 it reads the name followed by 3/5.
	 */
	public void setInfo() {
		if(Global.levelPack != null) {
		
			PrimativeText tempText = new PrimativeText();
			tempText.textSize = 35;
			tempText.strokeWidth = 1;
			tempText.alignment = Paint.Align.CENTER;
			tempText.setText(Global.levelPack.packName + " " + (levelIndex + (Global.levelPack.levels.size() > 0 ? 1 : 0)) + "/" + Global.levelPack.levels.size());
			tempText = ObjectRegistry.libraryPrimativeText.allocateText(tempText);
			DrawableImage drawableImage = ObjectRegistry.libraryDrawableImage.getNewImage(tempText);
			
			info.setImage(drawableImage);
			info.setPosition(0, reference.position.Y - reference.getScaledHalfHeight() - info.getScaledHalfHeight() * 1.3f, 0);
		}
	}

	@Override
	public void preloadTextures() {
		
	}

	@Override
	public void deallocate() {

	}

	@Override
	public void reset() {

	}

	@Override
	public void doScreenAction(int v) {

	}
	
	/**
	 * Any running fade is removed first, so each new message starts fully opaque in black and then
	 * fades to zero over a 2000 fade time, whatever was showing before.
	 */
	public void showMessage(String str) {
		message.clearEffects();
		message.color.setColor(Color.BLACK);
		
		PrimativeText msgText = new PrimativeText();
		msgText.textSize = 35;
		msgText.strokeWidth = 1;
		msgText.alignment = Paint.Align.CENTER;
		msgText.setText(str);
		msgText = ObjectRegistry.libraryPrimativeText.allocateText(msgText);
		DrawableImage msgImage = ObjectRegistry.libraryDrawableImage.getNewImage(msgText);
		
		message.setImage(msgImage);
		message.color.setOpacity(1);
		
		FadeEffect fx = new FadeEffect();
		fx.setTimeToFinish(2000);
		fx.setEndOpacity(0);
		message.addEffect(fx);
	}
	
	/**
	 * Ticks the delete timer only while the button is armed; when the timer runs out the button is
	 * disarmed, so an unconfirmed delete lapses.
	 */
	@Override
	public void update() {
		super.update();
		
		if(isDeleteConfirm) {
			deleteTimer.update();
			
			if(deleteTimer.isTimeUp()) {
				deleteTimer.reset();
				resetDelete();
			}
		}
	}

	/**
	 * Leaves for the menu screen and reports the back press as handled.
	 */
	@Override
	public boolean doBackButton() {
		deactivate();
		Global.menuScreen.activate();
		return true;
	}
	
	/**
	 * Selects the reference tile for the level's size by firing its up callback, then sizes the
	 * board from that selection and animates the path onto it. Grid indices are zero-based, so a 4
	 * by 5 level fires grid[3][4]; dimensions larger than the grid would throw an
	 * ArrayIndexOutOfBoundsException.
	 */
	public void loadLevel(Level level) {
		reference.grid[(int)level.dim.X - 1][(int)level.dim.Y - 1].onUpCallback.doCallback();
		setupBoard();
		board.setPathAnimate(level.path);
	}
	
	public void setupBoard() {
		// Dimensions are the selected reference tile's zero-based grid position plus one, so tile
		// (2,3) makes a 3 by 4 board.
		board.setDim((int)this.reference.currentTile.gridPos.X + 1, (int)this.reference.currentTile.gridPos.Y + 1);
	
		float sizeByWidth = (ObjectRegistry.contextParameters.viewWidthInGame - Global.margin) / board.getWidth();
		float sizeByHeight = (ObjectRegistry.contextParameters.viewHeightInGame * boardSize - Global.margin) / board.getHeight(); 
		
		// Picks the largest scale that fits both the full view width and the boardSize share of
		// the height, each less Global.margin, capped at 1; if sizeByWidth is 2 and sizeByHeight
		// is 0.8, the scale is 0.8.
		float size = Math.min(Math.min(sizeByWidth, sizeByHeight), 1f);

		board.imageScale.setBaseValue(size);
		
		// Centres the board vertically within the bottom boardSize share of the view.
		board.setPosition(0, -ObjectRegistry.contextParameters.halfViewHeightInGame + ObjectRegistry.contextParameters.viewHeightInGame * boardSize * .5f);
	}
}
