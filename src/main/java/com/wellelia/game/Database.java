/*
 * Game-specific SQLite store built on GameDatabase. It creates, seeds and drops its tables by
 * running SQL kept in string resources. It also tracks pack unlock flags, per-level status under
 * "pack-level" keys, best timed scores under "size-time" keys, and hint and rating counters in the
 * GameSetting table. Across a schema upgrade, preUpgradeReset copies score and pack rows into
 * fields and postUpgradeReset inserts them back. The restore therefore needs the save to have run
 * first on the same instance.
 */
package com.wellelia.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wellelia.cloudflow.R;
import com.wellelia.pixelengine.Database.GameDatabase;
import com.wellelia.pixelengine.Utility.DebugLog;

import java.util.HashMap;

public class Database extends GameDatabase {

	public Database(Context ctx, int versionNumber) {
		super(ctx, versionNumber);
	}

	@Override
	protected void initializeTables(SQLiteDatabase db) {
		this.executeSQLFromXML(R.string.InitializeSettingData, db);
	}

	@Override
	protected void onCreateTable(SQLiteDatabase db) {
		this.executeSQLFromXML(R.string.CreateGameDatabase, db);
	}

	@Override
	protected void onDeleteTables(SQLiteDatabase db) {
		this.executeSQLFromXML(R.string.DeleteGameDatabase, db);
	}

	/**
	 * Snapshots of table rows, filled by preUpgradeReset and consumed by postUpgradeReset; they
	 * stay null until an upgrade has saved them.
	 */
	private ContentValues[] mScores;
	private ContentValues[] mTimedScores;
	private ContentValues[] mPackData;
	public static final String SCORE_TABLE = "ScoreTable";
	public static final String TIMED_SCORE_TABLE = "TimedScoreTable";
	public static final String PACK_TABLE = "PackTable";
	public static final String SALT = "SALT_PLACEHOLDER";
	
	@Override
	protected void postUpgradeReset(SQLiteDatabase db, int oldVersion) {
		this.insertTable(db, SCORE_TABLE, mScores);
		this.insertTable(db, TIMED_SCORE_TABLE, mTimedScores);
		this.insertTable(db, PACK_TABLE, mPackData);
		DebugLog.e("PathDatabase", "Restoring Score");
	}

	@Override
	protected void preUpgradeReset(SQLiteDatabase db, int oldVersion) {
		// Only the listed columns are copied, so any other column in these tables is not carried
		// across an upgrade.
		mScores = getAllRowsFromTablesAsContentValues(db, SCORE_TABLE, " uniqueKey, pack, size, level, status, best");
		mTimedScores = getAllRowsFromTablesAsContentValues(db, TIMED_SCORE_TABLE, " uniqueKey, size, time, best");
		mPackData = getAllRowsFromTablesAsContentValues(db, PACK_TABLE, "uniqueKey, isUnlocked");
		DebugLog.e("PathDatabase", "Saving Score");
	}
	
	
	public boolean isPackUnlocked(String packName){
		Integer isUnlocked = this.getIntDataFromTable(PACK_TABLE, "isUnlocked", "uniqueKey", packName);
		// No row yields null and counts as locked; any positive flag counts as unlocked.
		return (isUnlocked != null && isUnlocked > 0);
	}
	
	public void unlockPack(String packName) {
		// Inserts when the pack has no row and updates only when the stored flag is not already 1,
		// so a second call does nothing.
		Integer isUnlocked = this.getIntDataFromTable(PACK_TABLE, "isUnlocked", "uniqueKey", packName);
		ContentValues map = new ContentValues();
		map.put("uniqueKey", packName);
		map.put("isUnlocked", 1);
		if (isUnlocked == null) {
			this.insertIntoTable(PACK_TABLE, map);
		} else if (isUnlocked != 1){
			this.updateTable(PACK_TABLE, map);
		}
	}
	
	
	//-1 if no information is being stored
	public int isLevelComplete(String packName, int level) {
		// Returns the stored status unchanged. Status 0 marks a level opened but not cleared (see
		// Global.unlockLevels), and the count queries treat anything above 0 as cleared.
		Integer status = this.getIntDataFromTable(SCORE_TABLE, "status", "uniqueKey", getScoreUniqueKey(packName, level));
		return status == null ? -1 : status;
	}
	
	public int getBestTimedScore(int size, int time){
		// Key is size and time joined by a dash, e.g. size 5, time 60 gives "5-60"; 0 when no
		// score is stored.
		Integer score = this.getIntDataFromTable(TIMED_SCORE_TABLE, "best", "uniqueKey", size + "-" + time);
		return score == null ? 0 : score;
	}
	
	/**
	 * Builds the same "size-time" key as getBestTimedScore, so "5" and 60 match a lookup of 5 and
	 * 60. The size and time columns are written only on first insert, and later calls update only
	 * when the new score is strictly higher.
	 */
	public void saveTimedScore(String size, int time, int score){
		Integer best = this.getIntDataFromTable(TIMED_SCORE_TABLE, "best", "uniqueKey", size + "-" + time);
		ContentValues map = new ContentValues();
		map.put("uniqueKey", size + "-" + time);
		map.put("best", score);
		
		if (best == null) {
			map.put("size", size);
			map.put("time", time);
			this.insertIntoTable(TIMED_SCORE_TABLE, map);
		} else if(score > best){
			this.updateTable(TIMED_SCORE_TABLE, map);
		}
	}

	/**
	 * Status only ever rises: with 1 stored, saving 0 does nothing and saving 2 updates. The first
	 * insert also writes the pack and level columns that getLevelsInfo and the clear counts filter
	 * on.
	 */
	public void saveScore(String packName, int level, int status) {
		Integer statusD = this.getIntDataFromTable(SCORE_TABLE, "status", "uniqueKey", getScoreUniqueKey(packName, level));
		ContentValues map = new ContentValues();
		map.put("uniqueKey", getScoreUniqueKey(packName, level));
		map.put("status", status);
		if (statusD == null) {
			map.put("pack", packName);
			map.put("level", level);
			this.insertIntoTable(SCORE_TABLE, map);
		} else if(status > statusD){
			this.updateTable(SCORE_TABLE, map);
		}
	}
	
	/**
	 * Each matching row becomes one HashMap of column name to value; the cursor is closed once
	 * conversion is done.
	 */
	public HashMap<String, String>[] getLevelsInfo(String pack) {
		HashMap<String, String>[] toRet = null;
		
		Cursor cursor = DBR.rawQuery("SELECT * FROM ScoreTable WHERE pack = ?", new String[] { String.valueOf(pack) });
		toRet= convertCursorToHashMaps(cursor);
		
		if(cursor != null)
			cursor.close();
		
		return toRet;
	}
	
	/**
	 * Reads the hint count from the GameSetting row keyed numHints, defaulting to 0 when the row
	 * is absent.
	 */
	public int getHint(){
		Integer numHints = this.getIntDataFromTable("GameSetting", "value", "uniqueKey", "numHints");
		return numHints != null ? numHints : 0;
	}
	
	/**
	 * Reads the current count, adds to it and writes it back as a string through updateSetting.
	 */
	public void addHints(int add){
		Integer numHints = this.getIntDataFromTable("GameSetting", "value", "uniqueKey", "numHints");
		numHints += add;
		this.updateSetting("numHints", numHints + "");
	}
	
	/**
	 * Decrements only when at least one hint remains and reports whether a hint was consumed.
	 */
	public boolean useHint(){
		Integer numHints = this.getIntDataFromTable("GameSetting", "value", "uniqueKey", "numHints");
		boolean hasUsedHint = false;
		if(numHints > 0){
			hasUsedHint = true;
			numHints--;
			this.updateSetting("numHints", numHints + "");
		}
		return hasUsedHint;
	}
	
	public int getNumberOfLevelsCleared(String packName){
		// Counts only rows with status above 0, so levels merely opened with status 0 are
		// excluded.
		Cursor mCount= DBR.rawQuery("SELECT COUNT(*) FROM "+Database.SCORE_TABLE+" WHERE pack = ? AND status > 0", new String[] { String.valueOf(packName) });
		int result = 0;
		if (mCount.moveToFirst()) {
			result = mCount.getInt(0);
		}
		if (!mCount.isClosed()) {  
			mCount .close();
		}
		return result;
	}
	
	public int getTotalNumberOfLevelsCleared(){
		Cursor mCount= DBR.rawQuery("SELECT COUNT(*) FROM "+Database.SCORE_TABLE+" WHERE status > 0", null);
		int result = 0;
		if (mCount.moveToFirst()) {
			result = mCount.getInt(0);
		}
		if (!mCount.isClosed()) {  
			mCount .close();
		}
		return result;
	}
	
	/**
	 * The stored counter is a string, parsed and incremented. The total cleared at prompt time and
	 * a timestamp in whole minutes (milliseconds divided by 60000) are recorded alongside it.
	 */
	public void incrementNumRateAsked() {
		String numRateAsked = getStringDataFromTable("GameSetting", "value",
				"uniqueKey", "numRateAsked");
		updateSetting("numRateAsked", (Integer.valueOf(numRateAsked) + 1)+ "");
		updateSetting("levelsWonOnRate",  getTotalNumberOfLevelsCleared() + "");
		updateSetting("rateTimeStamp", (System.currentTimeMillis() / 60000) + "");
	}
	// ************************** Utility ********************************

	private String getScoreUniqueKey(String packName, int level) {
		// Key used for every ScoreTable row, e.g. pack "breeze", level 3 gives "breeze-3".
		return packName + "-" + level;
	}
	
}
