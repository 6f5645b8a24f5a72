/*
 * Stores EventsGuess entries per event: a name, a description and an image reference, and any
 * number of rows may share one event id. Reads return all entries of one event, deleteRow removes
 * them, delete clears the table and updateRow overwrites them. Each call opens the database
 * through DataBaseAccessEvent and closes it again before returning.
 */
package com.welvonix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonix.model.EventsGuess;

import java.util.ArrayList;
import java.util.List;

public class TableEventsGuess {

    public static final String TABLE_NAME = "EventsGuess";

    public static final String KEY_ID_EVENT = "_idEvent";
    public static final String KEY_NAME_GUESS = "nameGuess";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_IMAGE_URL = "imageUrl";

    public TableEventsGuess() {
    }

    public static String createTable() {
        return "CREATE TABLE " + TABLE_NAME + "("
                + KEY_ID_EVENT + " INTEGER, "
                + KEY_NAME_GUESS + " TEXT, "
                + KEY_DESCRIPTION + " TEXT, "
                + KEY_IMAGE_URL + " TIME)";
    }

    public long insert(EventsGuess obj) {
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = dataBaseAccessEvent.openDatabase();
        ContentValues values = Values(obj);
        // Returns the new rowid, or -1 when the insert fails.
        long recent_id = db.insert(TABLE_NAME, null, values);
        dataBaseAccessEvent.closeDatabase();
        return recent_id;
    }

    private ContentValues Values(EventsGuess obj) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID_EVENT, obj.getIdEvent());
        values.put(KEY_NAME_GUESS, obj.getNameGuess());
        values.put(KEY_DESCRIPTION, obj.getDescription());
        values.put(KEY_IMAGE_URL, obj.getImageUrl());
        return values;
    }

    /**
     * Reads by position in createTable order: 0 is the event id, 1 the name, 2 the description and
     * 3 the image reference.
     */
    private static EventsGuess getEventsGuess(Cursor cursor) {
        EventsGuess eventsGuess = new EventsGuess();
        eventsGuess.setIdEvent(cursor.getInt(0));
        eventsGuess.setNameGuess(cursor.getString(1));
        eventsGuess.setDescription(cursor.getString(2));
        eventsGuess.setImageUrl(cursor.getString(3));
        return eventsGuess;
    }

    public static List<EventsGuess> getAllEventsGuessId(int _id) {
        List<EventsGuess> eventsGuessList = new ArrayList();
        SQLiteDatabase db = DataBaseAccessEvent.getInstance().openDatabase();
        // The quoted id is compared under the column's INTEGER affinity. An event without entries
        // gives an empty list, because moveToFirst fails.
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_ID_EVENT + "= '" + _id + "'";
        Cursor c = db.rawQuery(query, null);
        if (c.moveToFirst()) {
            do {
                EventsGuess eventsGuess = getEventsGuess(c);
                eventsGuessList.add(eventsGuess);
            } while (c.moveToNext());
        }
        c.close();
        DataBaseAccessEvent.getInstance().closeDatabase();
        return eventsGuessList;
    }

    public void delete() {
        DataBaseAccessEvent.getInstance().openDatabase().delete(TABLE_NAME, null, null);
        DataBaseAccessEvent.getInstance().closeDatabase();
    }

    public static boolean deleteRow(long _idEvent) {
        SQLiteDatabase db = DataBaseAccessEvent.getInstance().openDatabase();
        // Removes every entry of the event. The result is true when at least one row was deleted.
        boolean b = db.delete(TABLE_NAME, KEY_ID_EVENT + "=" + _idEvent, null) > 0;
        DataBaseAccessEvent.getInstance().closeDatabase();
        return b;
    }

    /**
     * Matches by event id alone, so every row of that event receives the same name, description
     * and image from obj. Returns the number of rows changed. That is 0 when the event has no
     * rows, and nothing is inserted in that case.
     */
    public int updateRow(EventsGuess obj) {
        SQLiteDatabase db = DataBaseAccessEvent.getInstance().openDatabase();
        ContentValues values = Values(obj);
        int i = db.update(TABLE_NAME,
                values,
                KEY_ID_EVENT + " = ?",
                new String[]{String.valueOf(obj.getIdEvent())});
        DataBaseAccessEvent.getInstance().closeDatabase();
        return i;
    }
}
