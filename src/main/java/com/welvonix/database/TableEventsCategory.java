/*
 * Stores links between events and categories as pairs of ids, one row per pair, so an event can
 * have many categories. getAllEventCategoryById returns every pair for one event, deleteRow
 * removes all pairs of an event, and delete clears the table. Each call opens the database through
 * DataBaseAccessEvent and closes it again before returning.
 */
package com.welvonix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonix.model.EventsCategory;

import java.util.ArrayList;
import java.util.List;

public class TableEventsCategory {

    public static final String TABLE_NAME = "EventsCategory";

    public static final String KEY_ID_EVENT = "_idEvent";
    public static final String KEY_ID_CATEGORY = "_idCategory";

    public TableEventsCategory() {
    }

    public static String createTable() {
        // Neither column is unique. Inserting the same event/category pair twice creates two rows
        // and two entries from getAllEventCategoryById.
        return "CREATE TABLE " + TABLE_NAME + "("
                + KEY_ID_EVENT + " INTEGER, "
                + KEY_ID_CATEGORY + " INTEGER)";
    }

    public long insert(EventsCategory obj) {
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = dataBaseAccessEvent.openDatabase();
        ContentValues values = Values(obj);
        // Returns the new rowid, or -1 when the insert fails.
        long recent_id = db.insert(TABLE_NAME, null, values);
        dataBaseAccessEvent.closeDatabase();
        return recent_id;
    }

    private ContentValues Values(EventsCategory obj) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID_EVENT, obj.getIdEvent());
        values.put(KEY_ID_CATEGORY, obj.getIdCategory());
        return values;
    }

    private static EventsCategory getEventsCategory(Cursor cursor) {
        EventsCategory eventsCategory = new EventsCategory();
        eventsCategory.setIdEvent(cursor.getInt(0));
        eventsCategory.setIdCategory(cursor.getInt(1));
        return eventsCategory;
    }

    public static List<EventsCategory> getAllEventCategoryById(int _id) {
        List<EventsCategory> eventsCategoryList = new ArrayList();
        SQLiteDatabase db = DataBaseAccessEvent.getInstance().openDatabase();
        // Filters on the event id, and the quoted literal is compared under the column's INTEGER
        // affinity. An event with no links makes moveToFirst fail and gives an empty list.
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_ID_EVENT + "= '" + _id + "'";
        Cursor c = db.rawQuery(query, null);
        if (c.moveToFirst()) {
            do {
                EventsCategory eventsCategory = getEventsCategory(c);
                eventsCategoryList.add(eventsCategory);
            } while (c.moveToNext());
        }
        c.close();
        DataBaseAccessEvent.getInstance().closeDatabase();
        return eventsCategoryList;
    }

    public void delete() {
        DataBaseAccessEvent.getInstance().openDatabase().delete(TABLE_NAME, null, null);
        DataBaseAccessEvent.getInstance().closeDatabase();
    }

    public static boolean deleteRow(long _idEvent) {
        SQLiteDatabase db = DataBaseAccessEvent.getInstance().openDatabase();
        // The numeric id is concatenated into the where clause. The result is true when at least
        // one link was removed.
        boolean b = db.delete(TABLE_NAME, KEY_ID_EVENT + "=" + _idEvent, null) > 0;
        DataBaseAccessEvent.getInstance().closeDatabase();
        return b;
    }
}
