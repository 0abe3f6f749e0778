package com.wellelia.game.objects;

import com.wellelia.pixelengine.Utility.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class LevelPack
{
	public String packName;
	public ArrayList<Level> levels;
	
	public LevelPack()
	{
		// The default name has a random numeric suffix, so two new packs can share a name.
		this.packName = "pathlevelpack" + Utility.getRandomInt(0, 1000);
		levels = new ArrayList<Level>();
	}

	/**
	 * Adds level to level packs if level is not already contained
	 * 
	 * @param level
	 * 			The level to add
	 * @return
	 * 			True if level was added, false otherwise
	 */
	public boolean addLevel(Level level)
	{
		boolean toRet = false;
		
		// Duplicates are judged by Level.isEqual, which compares visit-count hashes and caches a
		// hash on both levels. Each add is a linear scan.
		if(!isContain(level))
		{
    		levels.add(level);

    		toRet = true;
		}
		
		return toRet;
	}
	
	/**
	 * Is the level already contained in Level Pack
	 * 
	 * @param level
	 * 			Level to check to see if pack contains
	 * @return
	 * 			True if pack contains the level, otherwise false
	 */
	public boolean isContain(Level level)
	{
		Iterator<Level> it = levels.iterator();
		
		while(it.hasNext())
		{
			if(it.next().isEqual(level))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Sort all the levels by rating, dimension size and path length
	 */
	public void sort()
	{
		// Ascending by rating, then by rows × columns, then by path length.
		Collections.sort(levels, new Comparator<Level>() {

			@Override
			public int compare(Level lvl1, Level lvl2) {
				int toRet = lvl1.rating - lvl2.rating;
				
				if(toRet == 0)
				{
					int lvl1Dim = (int)(lvl1.dim.X * lvl1.dim.Y);
					int lvl2Dim = (int)(lvl2.dim.X * lvl2.dim.Y);
					
					toRet = lvl1Dim - lvl2Dim;
					
					if(toRet == 0)
					{
						toRet = lvl1.path.size() - lvl2.path.size();
					}
				}
				
				return toRet;
			}
		});
	}
}
