package com.welvonix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonix.model.EventsStatus;

/**
 * Holds a number and a description for each _idEvent. Unlike the other tables, the column names
 * are private, so only TABLE_NAME is visible outside.
 */
public class TableEventsStatus {
    public static final String TABLE_NAME = "EventsStatus";
    private static final String idEvent = "_idEvent";
    private static final String number = "number";
    private static final String description = "description";

    // Database creation sql statement
    public static String createTable() {
        // getEventsStatus reads positions 0 to 2 in this column order.
        return "CREATE TABLE " + TABLE_NAME
                + "("
                + idEvent + " INTEGER, "
                + number + " INTEGER, "
                + description + " TEXT"
                + ")";
    }

    /**
     * Metodo para insertar información en la tabla
     * @param model
     * @return
     */
    public long insert(EventsStatus model){
        DataBaseAccessEvent access = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = access.openDatabase();
        long recent_id;

        ContentValues values = Values(model);
        // Returns the new rowid, or -1 when the insert fails.
        recent_id = db.insert(TABLE_NAME, null, values);

        access.closeDatabase();
        return recent_id;
    }

    /**
     * Metodo para obtener los valores
     * @param model
     * @return
     */
    private ContentValues Values(EventsStatus model){

        ContentValues values = new ContentValues();
        values.put(idEvent,model.getIdEvent());
        values.put(number,model.getNumber());
        values.put(description,model.getDescription());
        return values;

    }


    /**
     * Metodo para obtener la información del cursor
     * @param cursor
     * @return
     */
    private static EventsStatus getEventsStatus(Cursor cursor){
        // Reads by position. The cursor must already be on a row of this table.
        EventsStatus eventsStatus = new EventsStatus();
        eventsStatus.setIdEvent(cursor.getInt(0));
        eventsStatus.setNumber(cursor.getInt(1));
        eventsStatus.setDescription(cursor.getString(2));
        return eventsStatus;
    }

    /**
     * Metodo para obtener el estado de un evento por Id
     * @param _id
     * @return
     */
    public static EventsStatus getEventsStatusID(int _id) {
        DataBaseAccessEvent access = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = access.openDatabase();

        // The quoted id, e.g. '3', matches the stored integer 3 through INTEGER affinity.
        String MY_QUERY = "SELECT * FROM " + TABLE_NAME + " WHERE " + idEvent +"= '"+_id+"'";
        Cursor cursor = db.rawQuery(MY_QUERY, null);
        // With no matching row, this empty model is returned instead of null. With several
        // matches, only the first is read.
        EventsStatus eventsStatus = new EventsStatus();

        if (cursor != null  && cursor.moveToFirst()) {
            eventsStatus = getEventsStatus(cursor);
        }
        cursor.close();

        DataBaseAccessEvent.getInstance().closeDatabase();// close database
        return eventsStatus;
    }

    /**
     * Metodo para eliminar todos los datos de la tabla
     */
    public void delete() {
        // Removes every row. The table itself stays.
        DataBaseAccessEvent.getInstance().openDatabase().delete(TABLE_NAME, null, null);
        DataBaseAccessEvent.getInstance().closeDatabase();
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

        // Removes all rows for this event. Returns true when at least one went.
        boolean rowsDelete = db.delete(TABLE_NAME, idEvent + "=" + _id, null) > 0;

        DataBaseAccessEvent.getInstance().closeDatabase();
        return rowsDelete;
    }

    /**
     * MEtodo para actualizar un registro especifico
     * @param model
     * @return
     */
    public int updateRow(EventsStatus model){

        DataBaseAccessEvent access = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = access.openDatabase();

        // Every column is overwritten. Returns the number of rows matched, and 0 inserts nothing.
        ContentValues values = Values(model);

        // updating row
        int row = db.update(TABLE_NAME, values, idEvent + " = ?",
                new String[]{String.valueOf(model.getIdEvent())});

        DataBaseAccessEvent.getInstance().closeDatabase();
        return row;

    }
}
