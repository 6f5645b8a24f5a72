/*
 * Stores event locations in a SQLite table that is looked up by _idEvent. The private Values
 * helper builds column values for insert and updateRow, and getEventsLocation rebuilds an
 * EventsLocation from a cursor row by column position. Each method with a database call opens the
 * database through the DataBaseAccessEvent instance, runs a single statement and calls
 * closeDatabase before returning. _idEvent is not declared a key, so two rows may share it.
 */
package com.welvonix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonix.model.EventsLocation;

public class TableEventsLocation {

    public static final String TABLE_NAME = "EventsLocation";
    /**
     * Column names. Their order in createTable fixes the indexes 0 to 8 that getEventsLocation
     * reads.
     */
    public static final String idEvent = "_idEvent";
    public static final String nameLocation = "nameLocation";
    public static final String country = "country";
    public static final String idProvince = "_idProvince";
    public static final String idDistrict = "_idDistrict";
    public static final String address1 = "address1";
    public static final String address2 = "address2";
    public static final String refPointer = "refPointer";
    public static final String postalCode = "postalCode";

    // Database creation sql statement
    public static String createTable() {
        return "CREATE TABLE " + TABLE_NAME
                + "("
                + idEvent + " INTEGER, "
                + nameLocation + " VARCHAR, "
                + country + " TEXT, "
                + idProvince + " INTEGER, "
                + idDistrict + " INTEGER, "
                + address1 + " TEXT, "
                + address2 + " TEXT, "
                + refPointer + " TEXT, "
                + postalCode + " TEXT"
                + ")";
    }

    /**
     * Metodo para insertar información en la tabla
     * @param model
     * @return
     */
    public long insert(EventsLocation model){
        // Returns SQLite's rowid for the new row, not the event id, or -1 if insertion failed.
        DataBaseAccessEvent access = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = access.openDatabase();
        long recent_id;

        ContentValues values = Values(model);
        recent_id = db.insert(TABLE_NAME, null, values);

        access.closeDatabase();
        return recent_id;
    }

    /**
     * Metodo para obtener los valores
     * @param model
     * @return
     */
    private ContentValues Values(EventsLocation model){

        // Used by both insert and updateRow, so each write sets all nine columns from the model.
        ContentValues values = new ContentValues();
        values.put(idEvent,model.getIdEvent());
        values.put(nameLocation,model.getNameLocation());
        values.put(country,model.getCountry());
        values.put(idProvince,model.getIdProvince());
        values.put(idDistrict,model.getIdDistrict());
        values.put(address1,model.getAddress1());
        values.put(address2,model.getAddress2());
        values.put(refPointer,model.getRefPointer());
        values.put(postalCode,model.getPostalCode());
        return values;

    }


    /**
     * Metodo para obtener la información del cursor
     * @param cursor
     * @return
     */
    private static EventsLocation getEventsLocation(Cursor cursor){
        EventsLocation eventsLocation = new EventsLocation();
        // SELECT * returns columns in createTable order, and these positions rely on that.
        eventsLocation.setIdEvent(cursor.getInt(0));
        eventsLocation.setNameLocation(cursor.getString(1));
        eventsLocation.setCountry(cursor.getString(2));
        eventsLocation.setIdProvince(cursor.getInt(3));
        eventsLocation.setIdDistrict(cursor.getInt(4));
        eventsLocation.setAddress1(cursor.getString(5));
        eventsLocation.setAddress2(cursor.getString(6));
        eventsLocation.setRefPointer(cursor.getString(7));
        eventsLocation.setPostalCode(cursor.getString(8));
        return eventsLocation;
    }

    /**
     * Metodo para obtener la ubicación de un evento por Id
     * @param _id
     * @return
     */
    public static EventsLocation getLocationById(int _id) {
        DataBaseAccessEvent access = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = access.openDatabase();

        // A quoted id such as '12' still matches the INTEGER column, because SQLite converts the
        // text to a number for the comparison.
        String MY_QUERY = "SELECT * FROM " + TABLE_NAME + " WHERE " + idEvent +"= '"+_id+"'";
        Cursor cursor = db.rawQuery(MY_QUERY, null);
        // Returned unchanged when no row matches, giving a blank location rather than null. When
        // several rows match, only the first is read.
        EventsLocation eventsLocation = new EventsLocation();

        if (cursor != null  && cursor.moveToFirst()) {
            eventsLocation = getEventsLocation(cursor);
        }
        cursor.close();

        DataBaseAccessEvent.getInstance().closeDatabase();// close database
        return eventsLocation;
    }

    /**
     * Metodo para eliminar un dato de la tabla
     * @param _id
     * @return
     */
    public static boolean deleteRow(long _id)
    {
        DataBaseAccessEvent access = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = access.openDatabase();

        // Deletes every row carrying this event id and returns true if any was removed.
        boolean rowsDelete = db.delete(TABLE_NAME, idEvent + "=" + _id, null) > 0;

        DataBaseAccessEvent.getInstance().closeDatabase();
        return rowsDelete;
    }

    /**
     * MEtodo para actualizar un registro especifico
     * @param model
     * @return
     */
    public int updateRow(EventsLocation model){

        // Matches on the model's own event id and returns the number of rows rewritten. A result
        // of 0 means no such row existed, and no row is added.
        DataBaseAccessEvent access = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = access.openDatabase();

        ContentValues values = Values(model);

        // updating row
        int row = db.update(TABLE_NAME, values, idEvent + " = ?",
                new String[]{String.valueOf(model.getIdEvent())});

        DataBaseAccessEvent.getInstance().closeDatabase();
        return row;

    }
}
