/*
 * Static access to one shared SQLite database file, DB.db, under BibleManager.filesDir, opened
 * read-write. The query methods call openDatabase themselves, so they reopen a missing or closed
 * handle. executeSQL, insertObject, updateObjectInWhere, deleteObjectInWhere and closeDatabase use
 * the handle directly, so openDatabase must run first. Every returned Cursor belongs to the
 * caller, who must close it.
 */
package drarano.project.bible.repository;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Environment;
import android.util.Log;

import drarano.project.bible.dataprovider.BibleManager;

public class SQLITEREADER {
	private static final String PATH_EXTERNAL = Environment.getExternalStorageDirectory().toString();
	
	public static final String PATH_INTERNAL = "/data/data/drarano.project.multibible/files/";
	private static final String FOLDER = "/Bible/data/";
	private static final String DB_NAME = "DB.db";
	/**
	 * The single handle shared by all callers. It is null until the first openDatabase and may
	 * hold a closed instance after closeDatabase.
	 */
	private static SQLiteDatabase database;

	/**
	 * Open database
	 */
	public static void openDatabase() {
		// A new handle is opened only when none exists or the old one was closed, so repeated
		// calls reuse the open connection.
		if (database != null) {
			if (!database.isOpen()) {
				database = SQLiteDatabase.openDatabase(BibleManager.filesDir + "/" + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
			}
		} else {
			database = SQLiteDatabase.openDatabase(BibleManager.filesDir + "/" + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		}
	}

	/**
	 * Close database
	 */
	public static void closeDatabase() {
		// Throws if openDatabase was never called. Later query methods reopen the file.
		database.close();
	}

	/**
	 * Excute one or more query that not return value
	 * 
	 * @param query
	 */
	public static void executeSQL(String query) {
		// Runs on the current handle without opening it first and returns nothing, so it is
		// unsuitable for SELECT.
		database.execSQL(query);
	}

	/**
	 * Insert Object
	 * 
	 * @param tableName
	 * @param contentValues
	 * @return
	 */
	public static boolean insertObject(String tableName, ContentValues contentValues) {
		// SQLiteDatabase.insert returns -1 on failure, which maps to false here.
		return database.insert(tableName, null, contentValues) != -1;
	}

	/**
	 * Update multi object
	 * 
	 * @param tableName
	 * @param inWhere
	 * @param contentValues
	 * @return
	 */
	public static boolean updateObjectInWhere(String tableName, String inWhere, ContentValues contentValues) {
		// No whereArgs are passed, so inWhere must be complete literal SQL. A null inWhere updates
		// every row. The method returns true when at least one row changed.
		return database.update(tableName, contentValues, inWhere, null) > 0;
	}

	/**
	 * Delete multi object
	 * 
	 * @param tableName
	 * @param inWhere
	 * @return
	 */
	public static boolean deleteObjectInWhere(String tableName, String inWhere) {
		// As with update, a null inWhere deletes every row, and the result is true only if rows
		// were removed.
		return database.delete(tableName, inWhere, null) > 0;
	}

	/**
	 * Return all object table in cursor object
	 * 
	 * @param setTablesQuery
	 *            : Tables
	 * @param cols
	 *            : Columns
	 * @param inWhere
	 *            : Where condition
	 * @return Cursor
	 */
	@SuppressLint("NewApi")
	public static Cursor getAllObjectToCursor(String setTablesQuery, String[] cols, String inWhere) {

		openDatabase();

		SQLiteQueryBuilder sqb = new SQLiteQueryBuilder();
		sqb.setTables(setTablesQuery);

		// The condition is appended only when it is non-empty; otherwise the query has no WHERE
		// clause.
		if (inWhere != null && !inWhere.equals("") && !inWhere.isEmpty())
			sqb.appendWhere(inWhere);
		// No grouping, order or limit is given, so the SQL is a plain SELECT of cols (all columns
		// when cols is null) from the tables.
		String query = sqb.buildQuery(cols, null, null, null, null, null);

		Cursor cursor = database.rawQuery(query, null);
		return cursor;
	}

	/**
	 * Builds raw SQL by concatenation. The fixed JOINs refer to Verse, so setTablesQuery must
	 * contain it, and inWhere must be a non-empty condition because it follows "AND". offset is a
	 * page index: limit 20 with offset 2 skips 40 rows.
	 */
	public static Cursor getAllObjectToCursorByRawQuery(String setTablesQuery, String[] cols, String inWhere, int limit, int offset,
			int versionId) {

		openDatabase();
		String selectCols = "*";
		// Column names are joined with ", "; a null or empty array selects "*".
		if (cols != null && cols.length > 0) {
			selectCols = "";
			for (int i = 0; i < cols.length; i++) {
				selectCols += cols[i];
				if (i < cols.length - 1) {
					selectCols += ", ";
				}
			}
		}

		String sql = "SELECT " + selectCols + " FROM " + setTablesQuery
				+ " JOIN Chapter ON Verse.ChapterId = Chapter._id JOIN Book ON Book._id = Chapter.BookId WHERE Book.VersionId = "
				+ versionId + " AND " + inWhere + " LIMIT " + limit + " OFFSET " + (offset * limit);

		Log.d("android", "query : " + sql);
		Cursor cursor = database.rawQuery(sql, null);
		return cursor;
	}

	/**
	 * Return all object table in cursor object
	 * 
	 * @param setTablesQuery
	 *            : Tables
	 * @param cols
	 *            : Columns
	 * @param inWhere
	 *            : Where condition
	 * @return Cursor
	 */
	public static Cursor getAllObjectToCursorByQuery(String setTablesQuery, String[] cols, String inWhere) {

		openDatabase();

		SQLiteQueryBuilder sqb = new SQLiteQueryBuilder();
		sqb.setTables(setTablesQuery);

		if (inWhere != null && !inWhere.equals("") && !inWhere.isEmpty())
			sqb.appendWhere(inWhere);

		// Unlike the first overload, this one lets the builder run the query rather than building
		// the SQL string first.
		Cursor cursor = sqb.query(database, cols, null, null, null, null, null);
		return cursor;
	}
	/**
	 * Return all object table in cursor object
	 * 
	 * @param setTablesQuery
	 *            : Tables
	 * @param cols
	 *            : Columns
	 * @param inWhere
	 *            : Where condition
	 * @param orderBy
	 *            : Order by
	 * @return Cursor
	 */
	public static Cursor getAllObjectToCursor(String setTablesQuery, String[] cols, String inWhere, String orderBy) {

		openDatabase();

		SQLiteQueryBuilder sqb = new SQLiteQueryBuilder();
		sqb.setTables(setTablesQuery);

		if (inWhere != null && !inWhere.equals("") && !inWhere.isEmpty())
			sqb.appendWhere(inWhere);

		Log.d("android", String.valueOf(orderBy));

		// A null orderBy leaves the rows unordered.
		Cursor cursor = sqb.query(database, cols, null, null, null, null, orderBy);
		return cursor;
	}

	/**
	 * Return all object table in cursor object
	 * 
	 * @param setTablesQuery
	 *            : Tables
	 * @param cols
	 *            : Columns
	 * @param inWhere
	 *            : Where condition
	 * @param orderBy
	 *            : Order by
	 * @param limit
	 *            : Limit
	 * @return Cursor
	 */
	public static Cursor getAllObjectToCursor(String setTablesQuery, String[] cols, String inWhere, String orderBy, String limit) {

		openDatabase();

		SQLiteQueryBuilder sqb = new SQLiteQueryBuilder();
		sqb.setTables(setTablesQuery);

		if (inWhere != null && !inWhere.equals("") && !inWhere.isEmpty())
			sqb.appendWhere(inWhere);
		// limit is passed as the LIMIT clause text; null means no limit.
		Cursor cursor = sqb.query(database, cols, null, null, null, null, orderBy, limit);
		return cursor;
	}

}
