package com.gardevo.stone.redlightgreenlight;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * The level table: uid (counted from 0), level number (uid + 1), count target and status.
 */
public class DBLevel {
    public static final String TABLE_NAME = "level";
    public static final String KEY_ID = "uid";
    public static final String LEVEL_COLUMN = "level";
    public static final String COUNT_TARGET_COLUMN = "count_target";
    public static final String STATUS_COLUMN = "status";

    private SQLiteDatabase m_db;

    /**
     * With bDropDataBase the stored levels are deleted first. An empty table gets the first levels.
     */
    public DBLevel(Context context, boolean bDropDataBase) {
        if (bDropDataBase) {
            DBHelperLevel.getDatabase(context, TABLE_NAME).close();
            new DBHelperLevel(context, null, null, 1, TABLE_NAME).DropDataBase();
        }
        m_db = DBHelperLevel.getDatabase(context, TABLE_NAME);
        if (query_count() == 0) {
            init_level_data(0);
        }
    }

    /**
     * Adds ten levels after the n stored ones. Each targets 10 taps per level number and is locked,
     * except the very first level, which a new player can play.
     */
    public void init_level_data(long n) {
        for (long uid = n; uid < n + 10; uid++) {
            ContentValues cv = new ContentValues();
            cv.put(KEY_ID, uid);
            cv.put(LEVEL_COLUMN, uid + 1);
            cv.put(COUNT_TARGET_COLUMN, 10 * (uid + 1));
            cv.put(STATUS_COLUMN, uid == 0 ? "unstar" : "lock");
            m_db.insert(TABLE_NAME, null, cv);
        }
    }

    public long query_count() {
        return DatabaseUtils.queryNumEntries(m_db, TABLE_NAME);
    }

    // Returns null when no level has this uid.
    public LevelItem get_item(long uid) {
        Cursor cursor = m_db.query(TABLE_NAME, null, KEY_ID + "=?", new String[]{String.valueOf(uid)}, null, null, null);
        LevelItem item = cursor.moveToFirst() ? getRecord(cursor) : null;
        cursor.close();
        return item;
    }

    public LevelItemList get_list() {
        LevelItemList list = new LevelItemList();
        Cursor cursor = m_db.query(TABLE_NAME, null, null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            list.add(getRecord(cursor));
        }
        cursor.close();
        return list;
    }

    public void update_status(long uid, String strStatus) {
        ContentValues cv = new ContentValues();
        cv.put(STATUS_COLUMN, strStatus);
        m_db.update(TABLE_NAME, cv, KEY_ID + "=?", new String[]{String.valueOf(uid)});
    }

    private LevelItem getRecord(Cursor cursor) {
        return new LevelItem(cursor.getLong(cursor.getColumnIndexOrThrow(KEY_ID)),
                cursor.getLong(cursor.getColumnIndexOrThrow(LEVEL_COLUMN)),
                cursor.getLong(cursor.getColumnIndexOrThrow(COUNT_TARGET_COLUMN)),
                cursor.getString(cursor.getColumnIndexOrThrow(STATUS_COLUMN)));
    }
}
