/*
 * Lays out a grid of Tile children centered on the board's origin, links each tile to its four
 * neighbours, and drives the board's timed animations from update(). A path can be applied in one
 * step as playable tiles (setPathForPlay), applied as a reference with unused tiles hidden
 * (setPathForReference), or replayed one node per animationTimer expiry (setPathAnimate), after
 * which onTouchUpCallback fires once. A tutorial hand fades in, walks the tutorial path and fades
 * out in a loop chained through effect callbacks. setDim must run before any method that indexes
 * grid, and resetBoard or setDim throws away the previous tiles.
 */
package com.wellelia.game.objects;

import com.wellelia.game.MySound;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Effects.FadeEffect;
import com.wellelia.pixelengine.Effects.MoveToPos;
import com.wellelia.pixelengine.Effects.ScaleEffect;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.Timer;
import com.wellelia.pixelengine.Utility.Utility;
import com.wellelia.pixelengine.Utility.Vector2;

import java.util.Iterator;

public class Board extends DrawableObject 
{
	public Tile currentTile;
	public Tile startTile;
	public Tile[][] grid;
	public Path path;
	public Path pathToAnimate;
	public Path tutorialPath;
	public UIObject hand;
	public GenericCallback onTouchUpCallback;
	
	/**
	 * Paces path replay: one queued node is applied each time it expires.
	 */
	private Timer animationTimer = new Timer(50);
	/**
	 * Paces the bobble wave, one tile per expiry.
	 */
	private Timer jumpTimer = new Timer(50);
	/**
	 * Stays true while replay nodes remain, so the callback below runs only on the first update
	 * after the queue empties.
	 */
	private boolean showingPath;
	private boolean jump;
	/**
	 * Row-major position of the next tile to bobble; on a 3x4 grid, index 5 gives row 5/4 = 1 and
	 * column 5%4 = 1.
	 */
	private int jumpIndex;
	/**
	 * Index of the next tutorialPath node for the hand; 0 means the hand must first be placed and
	 * faded in.
	 */
	private int tutorialCounter;
	
	public Board()
	{
		super();
		path = new Path();
		pathToAnimate = new Path();
		tutorialPath = new Path();

		hand = new UIObject();
		hand.setImage(ObjectRegistry.libraryDrawableImage.getNewImage("hand"));
		// The hand starts fully transparent (channel 3 is alpha) until a tutorial path is set.
		hand.color.color[3] = 0;
	}

	@Override
	public void update() 
	{
		super.update();
		
		if(pathToAnimate.nodes.size() > 0)
		{
			animationTimer.update();
			if(animationTimer.isTimeUp())
			{
				animationTimer.reset();
				
				// Taking from the front replays nodes in the order they were recorded.
				Vector2 node = pathToAnimate.removeOldest();
				// A node whose row or column is at or beyond the grid size is dropped instead of
				// indexing past the array.
				if(node != null && grid.length > node.X && grid[0].length > node.Y)
				{
					grid[(int)node.X][(int)node.Y].checkAndDoNext(true);
				}
			}
			
			showingPath = true;
		}
		else if(showingPath)
		{
			showingPath = false;
			if(onTouchUpCallback != null)
			{
				onTouchUpCallback.doCallback();
			}
		}
		
		if(jump)
		{
			jumpTimer.update();
			
			// Once jumpIndex reaches rows*columns the row quotient equals grid.length, so no tile
			// past the last is bobbled.
			if(jumpTimer.isTimeUp() && jumpIndex / grid[0].length < grid.length)
			{
				jumpTimer.reset();

				
				grid[jumpIndex / grid[0].length][jumpIndex % grid[0].length].bobble();
				jumpIndex++;
			}
			
			if(jumpIndex > (grid.length * grid[0].length))
			{
				jump = false;
			}
		}
	}

	/**
	 * Hides each tile of this board whose counterpart in the given board has numDown 0; the given
	 * board's dimensions drive the loops, so it must not be larger than this one.
	 */
	public void removeEmptyTiles(Board empty)
	{
		for(int row = 0; row < empty.grid.length; row++)
		{
			for(int col = 0;  col < empty.grid[row].length; col++)
			{
				if (empty.grid[row][col].numDown == 0)
				{
					grid[row][col].clearEffects();
					grid[row][col].color.color[3] = 0;
				}
			}
		}
	}
	
	/**
	 * Stops any running tutorial animation first, so a null or empty path leaves the hand hidden
	 * and idle.
	 */
	public void setTutorialPath(Path tutorial)
	{
		tutorialPath.clear();
		tutorialCounter = 0;
		hand.color.color[3] = 0;
		hand.clearEffects();
		if(tutorial != null)
		{
			if(tutorial.size() > 0)
			{
				tutorialPath.copyPath(tutorial);
				doTutorialMove();
			}
		}
	}
	
	/**
	 * Each call starts one effect whose callback calls this method again: a fade-in at node 0, a
	 * 500-unit move to each following node, then a fade-out that resets the counter and restarts
	 * the cycle, looping until the hand's effects are cleared.
	 */
	private void doTutorialMove()
	{
		if(tutorialCounter == 0 && tutorialPath.size() > 0)
		{
	    	Vector2 pos = tutorialPath.nodes.get(tutorialCounter);
	    	
	    	// Places the hand a quarter of its scaled width right of the tile's center and a
	    	// quarter of its height below it, the same offset every move uses.
	    	hand.setPosition(grid[(int)pos.X][(int)pos.Y].position.X + (hand.getScaledHalfWidth() * .5f), 
	    			grid[(int)pos.X][(int)pos.Y].position.Y - (hand.getScaledHalfHeight() * .5f));
	    	FadeEffect fade = new FadeEffect();
	    	fade.setEndOpacity(1);
	    	fade.setCallback(new GenericCallback() {
				@Override
				public void doCallback() {
					doTutorialMove();
				}
			});
	    	hand.addEffect(fade);
	    	// Now 1, so the fade's callback moves the hand toward the second node.
	    	tutorialCounter++;
		}
		else if(tutorialCounter < tutorialPath.size())
		{
	    	Vector2 pos = tutorialPath.nodes.get(tutorialCounter);
	    	
			MoveToPos move = new MoveToPos();
			move.setTimeToFinish(500);
			move.setFinalPosition(grid[(int)pos.X][(int)pos.Y].position.X + (hand.getScaledHalfWidth() * .5f), 
	    			grid[(int)pos.X][(int)pos.Y].position.Y - (hand.getScaledHalfHeight() * .5f));
			move.setCallback(new GenericCallback() {
				
				@Override
				public void doCallback() {
					doTutorialMove();
				}
			});
			hand.addEffect(move);
			tutorialCounter++;
		}
		else
		{
			// Reset before the fade so its callback begins a new cycle from the first node.
			tutorialCounter = 0;
	    	FadeEffect fade = new FadeEffect();
	    	fade.setEndOpacity(0);
	    	fade.setCallback(new GenericCallback() {
				@Override
				public void doCallback() {
					doTutorialMove();
				}
			});
	    	hand.addEffect(fade);
		}
	}
	
	/**
	 * Restarts the bobble wave at tile (0,0); update() advances it.
	 */
	public void jump()
	{
		jumpTimer.reset();
		jump = true;
		jumpIndex = 0;
	}
	
	/**
	 * Sets the dimensions of the board
	 * 
	 * @param d
	 * 			Dimensions where x = height and y = width
	 */
	public void setDim(Vector2 d)
	{
		setDim((int)d.X, (int) d.Y);
	}
	
	/**
	 * Sets the dimensions of the board
	 * 
	 * @param x
	 * 			Height of the board (number of rows)
	 * @param y
	 * 			Width of the board (number of columns)
	 */
	public void setDim(int x, int y)
	{
		// Drops all children, including the hand, which is why the hand is added again at the end.
		resetBoard();
		
		// x is the row count and y the column count.
		grid = new Tile[x][y];
				
		for(int i = 0; i < grid.length; i++)
		{
			grid[i] = new Tile[y];
			
			for(int j = 0; j < grid[i].length; j++)
			{
				// Create the tile
				grid[i][j] = new Tile();
				grid[i][j].setGridPos(i, j);
				grid[i][j].parent = this;
				add(grid[i][j]);
			}
		}
		
		float width = grid[0][0].getWidth();
		float height = grid[0][0].getHeight();
		
		float scale = 1;
		
		// These offsets center the grid: with 3 rows, 4 columns and 100x100 tiles, left = -150 and
		// top = 100, so tile (0,0) sits at (-150,100) and tile (2,3) at (150,-100).
		float left = (-width * scale * .5f) * (y - 1);
		float top = (height * scale * .5f) * (x - 1);
		
		for(int i = 0; i < grid.length; i++)
		{
			for(int j = 0; j < grid[i].length; j++)
			{
				// Neighbour slots are 0 up (previous row), 1 right, 2 down and 3 left; slots that
				// would fall off the grid edge are left unset.
				Tile currentTile = grid[i][j]; 
				currentTile.imageScale.setBaseValue(scale);
				currentTile.setPosition( (currentTile.getWidth() * j) + left, top - (currentTile.getHeight() * i));
				
				// Connect the neighboring tiles
				if(i - 1 >= 0)
					currentTile.neighbors[0] = grid[i - 1][j];
				if(j + 1 < grid[i].length)
					currentTile.neighbors[1] = grid[i][j + 1];
				if(i + 1 < grid.length)
					currentTile.neighbors[2] = grid[i + 1][j];
				if(j - 1 >= 0)
					currentTile.neighbors[3] = grid[i][j - 1];
			}
		}
		
		// Board size is the first tile's scaled size, truncated to int, times the column or row
		// count.
		setWidth((int)grid[0][0].getScaledWidth() * grid[0].length);
		setHeight((int)grid[0][0].getScaledHeight() * grid.length);
		
		add(hand);
	}
	
	/**
	 * Animates the given path for reference
	 * 
	 * @param path
	 * 		Path to be animated
	 */
	public void setPathAnimate(Path path)
	{
		// Replaces any replay in progress; copyPath adds the same Vector2 objects, and replay
		// removes them only from this queue, so the source path keeps its nodes.
		pathToAnimate.nodes.clear();
		pathToAnimate.copyPath(path);
		
		animationTimer.reset();
	}
	
	/**
	 * Takes a given path and sets board to represent the path. Editable
	 * 
	 * @param path
	 * 			The path to be created
	 */
	public void setPathForPlay(Path path)
	{
		// Applies every node at once, in order, with the same true flag that replay uses.
		if(path != null)
		{
			for(int i = 0; i < path.nodes.size(); i++)
			{
				Vector2 node = path.nodes.get(i);
				grid[(int)node.X][(int)node.Y].checkAndDoNext(true);
			}
		}
	}
	
	/**
	 * Draw the given path for reference. Not editable
	 * 
	 * @param path
	 * 			The path to draw
	 */
	public void setPathForReference(Path path)
	{
		if(path != null)
		{
			Iterator<Vector2> it = path.nodes.iterator();
			
			while(it.hasNext())
			{
				Vector2 current = it.next();
				grid[(int)current.X][(int)current.Y].checkAndDoNext(false);
			}

			// Called with this board, so every tile still at numDown 0 after the path is applied
			// becomes invisible.
			removeEmptyTiles(this);
		}
	}
	
	/**
	 * Checks to see if the two boards have the same tile counts
	 * 
	 * @param board
	 * 			The board to be checked
	 * @return
	 * 			True if both boards are the same, false otherwise
	 */
	public boolean isEqual(Board board)
	{
		// Only dimensions and per-tile numDown are compared, not the paths themselves; both boards
		// need a built grid.
		if(grid.length != board.grid.length || grid[0].length != board.grid[0].length)
		{
			return false;
		}
		
		for(int i=0; i<grid.length; i++)
		{
			for(int k=0; k<grid[i].length; k++)
			{
				if(grid[i][k].numDown != board.grid[i][k].numDown)
				{
					return false;
				}
			}
		}
				
		return true;
	}
	
	/**
	 * Clears all the board, tiles and paths
	 */
	public void clear()
	{
		// Keeps the grid and resets each tile through Tile.clear; wipe also makes tiles
		// transparent, and resetBoard throws the grid away.
		currentTile = null;
		startTile = null;
		path.clear();
		pathToAnimate.nodes.clear();
		showingPath = false;
		animationTimer.reset();
		tutorialPath.clear();
		tutorialCounter = 0;
		hand.color.color[3] = 0;
		hand.clearEffects();
		
		for(int i = 0; grid != null && i < grid.length; i++)
		{
			for(int k = 0; k < grid[i].length; k++)
			{
				grid[i][k].clear();
			}
		}
	}
	
	/**
	 * Clears board and tiles
	 */
	public void wipe()
	{
		this.clear();
		
		for(int i = 0; grid != null && i < grid.length; i++)
		{
			for(int k = 0; k < grid[i].length; k++)
			{
				grid[i][k].color.color[3] = 0;
			}
		}
	}
	
	/**
	 * Creates a level from current path displayed on Board
	 * @return
	 * 		The newly created level object
	 */
	public Level getLevel()
	{
		Level level = new Level();
		
		// Stored as (rows, columns), the same order setDim(Vector2) reads back.
		level.dim.setVector(grid.length, grid[0].length);
		level.path.copyPath(path);
		
		return level;
	}
	
	public void resetBoard()
	{
		clearEffects();
		clearChildren();
		
		// A new object rather than clear(), so a path reference taken earlier keeps its nodes.
		path = new Path();
		currentTile = null;
		startTile = null;
		
		// Methods that index grid fail until setDim builds a new one; the fly and makeReference
		// methods return early instead.
		grid = null;
		pathToAnimate.nodes.clear();
		showingPath = false;
		animationTimer.reset();
		tutorialPath.clear();
		tutorialCounter = 0;
		hand.clearEffects();
		hand.color.color[3] = 0;
	}
	
	public void flyIn() 
	{
		if(grid == null)
		{
			return;
		}
		
		for(int i = 0; i < grid.length; i++)
		{
			for(int j = 0; j < grid[i].length; j++)
			{
				grid[i][j].clearEffects();
				// Each tile starts 1.5 to 2 times its size and transparent, then fades in over 700
				// to 1000 units and shrinks to scale 1 over 700.
				float randomStartScale = Utility.getRandomFloat(1.5f, 2.0f);
				grid[i][j].imageScale.setBaseValue(randomStartScale);
				grid[i][j].color.color[3] = 0;
				
				FadeEffect fade = new FadeEffect();
				fade.setEndOpacity(1);
				fade.setTimeToFinish(Utility.getRandomInt(700, 1000));
				grid[i][j].addEffect(fade);
				
				ScaleEffect scaleFx = new ScaleEffect();
				scaleFx.setEndSize(1f);
				scaleFx.setTimeToFinish(700);
				grid[i][j].addEffect(scaleFx);
				
				MoveToPos move = new MoveToPos();
				move.setFinalPosition(grid[i][j].position);
				move.setTimeToFinish(500);
				// The tile is shifted down by half the view height, and the move effect carries it
				// to its final position over 500 units.
				grid[i][j].position.add(0f, -ObjectRegistry.contextParameters.halfViewHeightInGame, 0);
				grid[i][j].addEffect(move);
			}
		}
	}
	
	public void flyAway() 
	{
		if(grid == null)
		{
			return;
		}
		
		for(int i = 0; i < grid.length; i++)
		{
			for(int j = 0; j < grid[i].length; j++)
			{
				// Drops pending effects so the fade-out and growth do not mix with an earlier
				// fly-in.
				grid[i][j].clearEffects();
				
				FadeEffect fade = new FadeEffect();
				fade.setEndOpacity(0);
				fade.setTimeToFinish(Utility.getRandomInt(700, 1000));
				grid[i][j].addEffect(fade);
				
				ScaleEffect scale = new ScaleEffect();
				scale.setEndSize(Utility.getRandomFloat(1.5f, 2.0f));
				scale.setTimeToFinish(1000);
				grid[i][j].addEffect(scale);
			}
		}
		
    	FadeEffect fade = new FadeEffect();
    	fade.setEndOpacity(0);
    	// When the hand's fade ends its effects are cleared, including any tutorial move still
    	// chained to doTutorialMove.
    	fade.setCallback(new GenericCallback() {
			@Override
			public void doCallback() {
				hand.clearEffects();
			}
		});
    	hand.addEffect(fade);
    	
		MySound.play(MySound.wind, 1f);
	}
	
	public void makeReference()
	{
		if(grid == null)
		{
			return;
		}
		
		for(int i = 0; i < grid.length; i++)
		{
			for(int j = 0; j < grid[i].length; j++)
			{
				// Tiles stop taking input, so a reference board cannot be edited.
				grid[i][j].isPressable = false;
			}
		}
	}
}
