/*
 * Keeps number strings per organizer in the Contacts table, and one organizer id may own several
 * rows. insert adds one number, getAllContactsById collects all numbers of an organizer, deleteRow
 * removes them, and delete empties the table. Each call opens the database through
 * DataBaseAccessEvent and closes it again before returning.
 */
package com.welvonix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonix.model.Contacts;

import java.util.ArrayList;
import java.util.List;

public class TableContacts {

    public static final String TABLE_NAME = "Contacts";

    public static final String KEY_ID_ORGANIZER = "_idOrganizer";
    public static final String KEY_NUMBER = "number";


    /**
     * The order matches createTable, so getContacts can read index 0 as the organizer id and index
     * 1 as the number.
     */
    private static String[] mAllColumns =
            {
                    KEY_ID_ORGANIZER,
                    KEY_NUMBER
            };

    public static String createTable() {
        return "CREATE TABLE " + TABLE_NAME + "("
                + KEY_ID_ORGANIZER + " INTEGER, "
                + KEY_NUMBER + " TEXT)";
    }

    public long insert(Contacts contacts) {
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = dataBaseAccessEvent.openDatabase();
        ContentValues values = Values(contacts);
        // Returns the new rowid, or -1 when the insert fails.
        long recent_id = db.insert(TABLE_NAME, null, values);
        dataBaseAccessEvent.closeDatabase();
        return recent_id;
    }

    private ContentValues Values(Contacts contacts) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID_ORGANIZER, contacts.getIdOrganizer());
        values.put(KEY_NUMBER, contacts.getNumber());
        return values;
    }

    private static Contacts getContacts(Cursor cursor) {
        Contacts contacts = new Contacts();
        contacts.setIdOrganizer(cursor.getInt(0));
        contacts.setNumber(cursor.getString(1));
        return contacts;
    }

    public static List<Contacts> getAllContactsById(int _id) {
        List<Contacts> contactsList = new ArrayList();
        SQLiteDatabase db = DataBaseAccessEvent.getInstance().openDatabase();
        // The id is bound as a selection argument, not concatenated into the SQL.
        Cursor cursor = db.query(TABLE_NAME, mAllColumns, KEY_ID_ORGANIZER + " = ?", new String[]{String.valueOf(_id)}, null, null, null);
        // On an empty result moveToFirst leaves the cursor after the last row. The while loop then
        // never runs, and the method returns an empty list.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Contacts contacts = getContacts(cursor);
            contactsList.add(contacts);
            cursor.moveToNext();
        }
        cursor.close();
        DataBaseAccessEvent.getInstance().closeDatabase();
        return contactsList;
    }

    public void delete() {
        DataBaseAccessEvent.getInstance().openDatabase().delete(TABLE_NAME, null, null);
        DataBaseAccessEvent.getInstance().closeDatabase();
    }

    public static boolean deleteRow(long _idOrganizer) {
        SQLiteDatabase db = DataBaseAccessEvent.getInstance().openDatabase();
        // Removes every number of that organizer. The result is true when at least one row was
        // deleted and false when the organizer had none.
        boolean b = db.delete(TABLE_NAME, KEY_ID_ORGANIZER + "=" + _idOrganizer, null) > 0;
        DataBaseAccessEvent.getInstance().closeDatabase();
        return b;
    }
}
