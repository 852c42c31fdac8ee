/*
 * Creates and versions the SQLite database that holds the recent-items table, building its schema
 * from the column constants of RecentItemsTable. A fresh install runs the create statement, and
 * any version increase drops the table, losing its rows, and creates it again.
 */
package com.brilemex.android.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import static com.brilemex.android.model.db.RecentItemsTable.*;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "brilemexDB";

    /**
     * Column order here fixes the cursor indexes that getRecentItems reads by position, so a new
     * column must go at the end or those indexes must change.
     */
    private static final String CREATE_RECENT_ITEMS_TABLE = "create table if not exists " + TABLE_RECENT_ITEMS +
            "(" +
            FIELD_ID + " integer primary key autoincrement," +
            SLUG + " varchar," +
            NAME + " varchar, " +
            CATALOG_SLUG + " varchar, " +
            HEIGHT + " int, " +
            WIDTH + " int, " +
            PRICE + " float, " +
            OLD_PRICE + " float, " +
            DISCOUNT_PERCENT + " float, " +
            TIMESTAMP + " datetime DEFAULT (datetime('now','localtime'))" +
            ")";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_RECENT_ITEMS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENT_ITEMS);
            onCreate(db);
        }
    }
}
