/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: the game's SQLite
 * database. Creation runs onCreateTable, then initializeTables; an upgrade runs preUpgradeReset,
 * onDeleteTables, onCreateTable, initializeTables, then postUpgradeReset. Rows are read and
 * written by uniqueKey; GameSetting holds settings as uniqueKey/value text. */
package com.wellelia.pixelengine.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

public abstract class GameDatabase extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "game.db";
	private final Context context;
	protected SQLiteDatabase DBR;

	public GameDatabase(Context context, int versionNumber) {
		super(context, DATABASE_NAME, null, versionNumber);
		this.context = context;
		DBR = getWritableDatabase();
	}

	protected abstract void onCreateTable(SQLiteDatabase db);

	protected abstract void onDeleteTables(SQLiteDatabase db);

	protected abstract void initializeTables(SQLiteDatabase db);

	protected abstract void preUpgradeReset(SQLiteDatabase db, int oldVersion);

	protected abstract void postUpgradeReset(SQLiteDatabase db, int oldVersion);

	@Override
	public void onCreate(SQLiteDatabase db) {
		onCreateTable(db);
		initializeTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		preUpgradeReset(db, oldVersion);
		onDeleteTables(db);
		onCreateTable(db);
		initializeTables(db);
		postUpgradeReset(db, oldVersion);
	}

	/** Runs each ';'-separated statement of a string resource. */
	protected void executeSQLFromXML(int resId, SQLiteDatabase db) {
		for (String statement : context.getString(resId).split(";")) {
			if (!statement.trim().isEmpty()) {
				db.execSQL(statement);
			}
		}
	}

	protected ContentValues[] getAllRowsFromTablesAsContentValues(SQLiteDatabase db, String table, String columns) {
		Cursor cursor = db.rawQuery("SELECT " + columns + " FROM " + table, null);
		ContentValues[] rows = new ContentValues[cursor.getCount()];
		for (int i = 0; cursor.moveToNext(); i++) {
			rows[i] = new ContentValues();
			DatabaseUtils.cursorRowToContentValues(cursor, rows[i]);
		}
		cursor.close();
		return rows;
	}

	protected void insertTable(SQLiteDatabase db, String table, ContentValues[] rows) {
		if (rows != null) {
			for (ContentValues row : rows) {
				db.insert(table, null, row);
			}
		}
	}

	protected Integer getIntDataFromTable(String table, String column, String keyColumn, String key) {
		String value = getStringDataFromTable(table, column, keyColumn, key);
		return value == null ? null : Integer.valueOf(value);
	}

	protected String getStringDataFromTable(String table, String column, String keyColumn, String key) {
		Cursor cursor = DBR.query(table, new String[] { column }, keyColumn + " = ?", new String[] { key }, null, null, null);
		String value = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return value;
	}

	protected void insertIntoTable(String table, ContentValues row) {
		DBR.insert(table, null, row);
	}

	/** Updates the row with the same uniqueKey. */
	protected void updateTable(String table, ContentValues row) {
		DBR.update(table, row, "uniqueKey = ?", new String[] { row.getAsString("uniqueKey") });
	}

	protected void updateSetting(String key, String value) {
		ContentValues row = new ContentValues();
		row.put("uniqueKey", key);
		row.put("value", value);
		updateTable("GameSetting", row);
	}

	protected HashMap<String, String>[] convertCursorToHashMaps(Cursor cursor) {
		@SuppressWarnings("unchecked")
		HashMap<String, String>[] rows = new HashMap[cursor.getCount()];
		for (int i = 0; cursor.moveToNext(); i++) {
			rows[i] = new HashMap<String, String>();
			for (int c = 0; c < cursor.getColumnCount(); c++) {
				rows[i].put(cursor.getColumnName(c), cursor.getString(c));
			}
		}
		return rows;
	}
}
