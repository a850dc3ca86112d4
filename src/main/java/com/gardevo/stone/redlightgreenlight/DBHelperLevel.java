/*
 * Creates the SQLite database holding a level table whose name the caller supplies. getDatabase
 * keeps one writable handle in a static field and opens a new one only when that field is null or
 * closed, so while it stays open any later table name is ignored. A version bump drops the table
 * and recreates it empty.
 */
package com.gardevo.stone.redlightgreenlight;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelperLevel extends SQLiteOpenHelper {
    /**
     * Database Information
     */
    private static final String DBName = "redlightgreenlightlevel.db";
    /**
     * Raising this number makes onUpgrade drop the table, wiping all stored levels.
     */
    private static final int DBVersion = 3;
    String m_strLevelTable;

    Context m_context;

    /**
     * Statement prefix used to drop the level table on upgrade
     */
    private static final String SQLDropTable
            = "DROP TABLE IF EXISTS ";

    /**
     * Init with the name of the level table
     */
    public DBHelperLevel(Context context, String name,
                         SQLiteDatabase.CursorFactory factory, int version, String strLevelTable) {
        // The factory argument is ignored; null is always passed up.
        super(context, name, null, version);
        this.m_context = context;
        this.m_strLevelTable = strLevelTable;
    }

    public boolean DropDataBase()
    {
        // Deletes the database file by its fixed name and returns whether deletion succeeded; the
        // static handle is left as it is.
        return this.m_context.deleteDatabase(DBName);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Column names come from DBLevel's constants; every column except the integer primary key
        // is NOT NULL.
        database.execSQL("CREATE TABLE " + m_strLevelTable + " (" + DBLevel.KEY_ID + " INTEGER PRIMARY KEY, "
                + DBLevel.LEVEL_COLUMN + " INTEGER NOT NULL, " + DBLevel.COUNT_TARGET_COLUMN + " INTEGER NOT NULL, "
                + DBLevel.STATUS_COLUMN + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Runs for any old-to-new version pair, with no migration of rows.
        database.execSQL(SQLDropTable + m_strLevelTable);
        onCreate(database);
    }

    /**
     * Connect & return the writable SQLite database
     */
    private static SQLiteDatabase database;

    public static SQLiteDatabase getDatabase
            (Context context, String strLevelTable) {
        // Reuses the cached handle, so only the first call's context and table name shape the
        // helper.
        if (database == null || !database.isOpen()) {
            database = new DBHelperLevel(context,
                    DBName, null, DBVersion, strLevelTable)
                    .getWritableDatabase();
        }
        return database;

    }
}
