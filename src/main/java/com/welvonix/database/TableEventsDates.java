/*
 * Keeps the date ranges of events, one row per start/end pair, with several rows allowed per
 * event. getAllDateTimeById returns the rows of one event ordered by start, deleteRow removes all
 * rows of an event, and delete clears the table. Each call opens the database through
 * DataBaseAccessEvent and closes it before returning. Dates and times travel as strings in both
 * directions.
 */
package com.welvonix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonix.model.EventsDates;

import java.util.ArrayList;

public class TableEventsDates {

    public static final String TABLE_NAME = "EventsDates";

    public static final String KEY_ID_EVENT = "_idEvent";
    public static final String KEY_START_DATE = "startDate";
    public static final String KEY_START_TIME = "startTime";
    public static final String KEY_END_DATE = "endDate";
    public static final String KEY_END_TIME = "endTime";

    public TableEventsDates() {
    }

    public static String createTable() {
        // DATE and TIME are not SQLite storage types. These columns get NUMERIC affinity, and
        // values that are not plain numbers, such as date strings, stay as text.
        return "CREATE TABLE " + TABLE_NAME + "("
                + KEY_ID_EVENT + " INTEGER, "
                + KEY_START_DATE + " DATE, "
                + KEY_START_TIME + " TIME, "
                + KEY_END_DATE + " DATE, "
                + KEY_END_TIME + " TIME)";
    }

    public long insert(EventsDates obj) {
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = dataBaseAccessEvent.openDatabase();

        ContentValues values = Values(obj);
        long recent_id = db.insert(TABLE_NAME, null, values);
        dataBaseAccessEvent.closeDatabase();
        return recent_id;
    }

    private ContentValues Values(EventsDates obj) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID_EVENT, obj.getIdEvent());
        values.put(KEY_START_DATE, obj.getStartDate());
        values.put(KEY_START_TIME, obj.getStartTime());
        values.put(KEY_END_DATE, obj.getEndDate());
        values.put(KEY_END_TIME, obj.getEndTime());
        return values;
    }

    private static EventsDates getEventsDates(Cursor cursor) {
        EventsDates eventsDates = new EventsDates();
        eventsDates.setIdEvent(cursor.getInt(0));
        eventsDates.setStartDate(cursor.getString(1));
        eventsDates.setStartTime(cursor.getString(2));
        eventsDates.setEndDate(cursor.getString(3));
        eventsDates.setEndTime(cursor.getString(4));
        return eventsDates;
    }

    public static ArrayList<EventsDates> getAllDateTimeById(int idEvent) {
        ArrayList<EventsDates> eventsDatesList = new ArrayList();
        // All rows are read sorted by date and time, then filtered by event id
        String selectQuery = "select * from " + TABLE_NAME + " order by date(startDate), time(startTime) ASC";
        SQLiteDatabase db = DataBaseAccessEvent.getInstance().openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                EventsDates eventsDates = getEventsDates(cursor);
                // Rows are appended as the cursor walks them, so the sorted order survives the
                // filter. Rows of other events are read and then dropped.
                if (eventsDates.getIdEvent() == idEvent) {
                    eventsDatesList.add(eventsDates);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        DataBaseAccessEvent.getInstance().closeDatabase();
        return eventsDatesList;
    }

    public void delete() {
        DataBaseAccessEvent.getInstance().openDatabase().delete(TABLE_NAME, null, null);
        DataBaseAccessEvent.getInstance().closeDatabase();
    }

    public static boolean deleteRow(long _idEvent) {
        SQLiteDatabase db = DataBaseAccessEvent.getInstance().openDatabase();
        boolean b = db.delete(TABLE_NAME, KEY_ID_EVENT + "=" + _idEvent, null) > 0;
        DataBaseAccessEvent.getInstance().closeDatabase();
        return b;
    }
}
