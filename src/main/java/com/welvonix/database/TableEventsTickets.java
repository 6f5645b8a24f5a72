/*
 * Keeps the ticket types of events in a SQLite table where each row pairs an _idEvent with an
 * _idTicket, so one event can have many rows. Values turns an EventsTickets into column values for
 * insert, and getEventsTickets rebuilds one from a cursor row by column position.
 * getAllEventsTicketsId collects every ticket of one event. Each method with a database call opens
 * the database through DataBaseAccessEvent and closes it before returning.
 */
package com.welvonix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonix.model.EventsTickets;

import java.util.ArrayList;
import java.util.List;

public class TableEventsTickets {
    public static final String TABLE_NAME = "EventsTickets";
    /**
     * Column order in createTable sets the cursor indexes 0 to 6 used by getEventsTickets.
     */
    public static final String idEvent = "_idEvent";
    public static final String idTicket = "_idTicket";
    public static final String nameTicket = "nameTicket";
    public static final String description = "description";
    public static final String isFree = "isFree";
    public static final String price = "price";
    public static final String currency = "currency";

    // Database creation sql statement
    public static String createTable() {
        return "CREATE TABLE " + TABLE_NAME
                + "("
                + idEvent + " INTEGER, "
                + idTicket + " INTEGER, "
                + nameTicket + " VARCHAR, "
                + description + " TEXT, "
                + isFree + " BOOLEAN, "
                + price + " REAL, "
                + currency + " TEXT"
                + ")";
    }

    /**
     * Metodo para insertar información en la tabla
     * @param model
     * @return
     */
    public long insert(EventsTickets model){
        // Returns the new row's SQLite rowid, or -1 on failure; neither _idEvent nor _idTicket is
        // involved.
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
    private ContentValues Values(EventsTickets model){

        ContentValues values = new ContentValues();
        values.put(idEvent,model.getIdEvent());
        values.put(idTicket,model.getIdTicket());
        values.put(nameTicket,model.getNameTicket());
        values.put(description,model.getDescription());
        // The ticket's free flag comes from getEventFree and is stored in the isFree column.
        values.put(isFree,model.getEventFree());
        values.put(price,model.getPrice());
        values.put(currency,model.getCurrency());
        return values;

    }


    /**
     * Metodo para obtener la información del cursor
     * @param cursor
     * @return
     */
    private static EventsTickets getEventsTickets(Cursor cursor){
        EventsTickets eventsTickets = new EventsTickets();
        eventsTickets.setIdEvent(cursor.getInt(0));
        eventsTickets.setIdTicket(cursor.getInt(1));
        eventsTickets.setNameTicket(cursor.getString(2));
        eventsTickets.setDescription(cursor.getString(3));
        // A nonzero stored flag reads back as true.
        eventsTickets.setEventFree(cursor.getInt(4) > 0);
        eventsTickets.setPrice(cursor.getLong(5));
        eventsTickets.setCurrency(cursor.getString(6));
        return eventsTickets;
    }

    /**
     * Metodo para obtener la lista de tickets de un evento
     * @param _id
     * @return
     */
    public static List<EventsTickets> getAllEventsTicketsId(int _id){
        List<EventsTickets> tickets_list = new ArrayList<>();
        DataBaseAccessEvent access = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = access.openDatabase();

        // Filters by event, not by ticket. The quoted id is compared as a number because _idEvent
        // has INTEGER affinity.
        String MY_QUERY = "SELECT * FROM " + TABLE_NAME + " WHERE " + idEvent +"= '"+_id+"'";
        Cursor cursor = db.rawQuery(MY_QUERY, null);

        // With no tickets for the event, moveToFirst fails and an empty list is returned rather
        // than null.
        if (cursor.moveToFirst()) {
            do {
                EventsTickets tickets = getEventsTickets(cursor);
                tickets_list.add(tickets);

            } while (cursor.moveToNext());
        }

        cursor.close();
        DataBaseAccessEvent.getInstance().closeDatabase();// close database
        return tickets_list;
    }

    /**
     * Metodo para eliminar todos los datos de la tabla
     */
    public void delete() {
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

        // Matches _idEvent, so this removes all tickets of that event at once. Returns true when
        // at least one row was deleted.
        boolean rowsDelete = db.delete(TABLE_NAME, idEvent + "=" + _id, null) > 0;

        DataBaseAccessEvent.getInstance().closeDatabase();
        return rowsDelete;
    }
}
