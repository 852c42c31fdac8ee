/*
 * Keeps recently viewed catalog items in SQLite and reads them back newest first. Each instance
 * opens a writable database when it is constructed, and close must be called to release it. An
 * insert is skipped when its slug is already stored, and the lowest id is evicted when exactly ten
 * rows exist. Each read first purges rows whose timestamp is more than a day old.
 */
package com.brilemex.android.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brilemex.android.model.response.product.CatalogItem;

import java.util.ArrayList;

public class RecentItemsTable {

    public static final String TABLE_RECENT_ITEMS = "recent_items";
    public static final String FIELD_ID = "id";
    public static final String SLUG = "slug";
    public static final String NAME = "name";
    public static final String CATALOG_SLUG = "catalog_slug";
    public static final String HEIGHT = "height";
    public static final String WIDTH = "width";
    public static final String DISCOUNT_PERCENT = "discount_percent";
    public static final String PRICE = "price";
    public static final String OLD_PRICE = "old_price";

    private final String DEFAULT_SORT_CLAUSE = FIELD_ID + " desc";

    public static final String TIMESTAMP = "timestamp";

    private SQLiteDatabase db;
    private DatabaseHelper helper;

    public RecentItemsTable(Context context) {
        helper = new DatabaseHelper(context);
        db = helper.getWritableDatabase();
    }

    /**
     * Returns 0 when the slug is already stored. Otherwise it returns the new row id from
     * SQLiteDatabase.insert, which is -1 if the insert fails. A duplicate is not moved to the
     * front, so viewing an item again keeps its original position and timestamp.
     */
    public long insertCatalogItem(CatalogItem item) {
        Cursor c = db.rawQuery("select count(*) from recent_items WHERE slug=?",
                new String[]{item.getSlug()});
        c.moveToFirst();
        String count = c.getString(0);
        c.close();
        if (count != null && !count.equals("0"))
            return 0;

        // keep at most 10 items: drop the oldest one when full
        Cursor totalCursor = db.rawQuery("select count(*) from recent_items", new String[]{});
        totalCursor.moveToFirst();
        String totalCount = totalCursor.getString(0);
        totalCursor.close();
        // Autoincrement ids only grow, so min(id) is the earliest insert; with ids 5 to 14
        // present, row 5 is removed and the new row takes a larger id.
        if (totalCount != null && totalCount.equals("10"))
            db.delete(TABLE_RECENT_ITEMS, "id = (select min(id) from recent_items)", new String[]{});

        ContentValues values = new ContentValues();
        values.put(SLUG, item.getSlug());
        values.put(NAME, item.getCatalogName());
        values.put(CATALOG_SLUG, item.getCatalogSlug());
        values.put(WIDTH, item.getWidth());
        values.put(PRICE, item.getPrice());
        values.put(OLD_PRICE, item.getOldPrice());
        values.put(DISCOUNT_PERCENT, item.getDiscountPercent());
        // No timestamp is put, so the column default stamps the row with local time, which the
        // one-day purge compares against.
        values.put(HEIGHT, item.getHeight());

        return db.insert(TABLE_RECENT_ITEMS, null, values);
    }

    public ArrayList<CatalogItem> getRecentItems() {
        // drop items older than one day
        db.execSQL("DELETE FROM " + TABLE_RECENT_ITEMS + " WHERE " + TIMESTAMP + " < datetime('now','-1 day','localtime')");

        // The positional reads below follow the create-table order, and index 0 (id) and index 9
        // (timestamp) are skipped. An empty table yields an empty list.
        Cursor cursor = db.rawQuery("select * from " + TABLE_RECENT_ITEMS + " order by " + FIELD_ID + " desc", new String[]{});

        ArrayList<CatalogItem> recentItems = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                recentItems.add(new CatalogItem(
                        cursor.getString(1), // slug
                        cursor.getString(2), // name
                        cursor.getString(3), // catalog_slug
                        cursor.getInt(4), // height
                        cursor.getInt(5), // width
                        cursor.getFloat(6), // price
                        cursor.getFloat(7), // old_price
                        cursor.getFloat(8))); // discount_percent
            } while (cursor.moveToNext());
        }
        cursor.close();

        return recentItems;
    }

    /**
     * Both references are nulled, so any later call on this instance throws NullPointerException.
     */
    public void close() {
        db.close();
        db = null;
        helper.close();
        helper = null;
    }
}
