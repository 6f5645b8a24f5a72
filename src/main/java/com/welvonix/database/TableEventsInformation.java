/*
 * Maps EventsInformation objects to and from a SQLite table of events. createTable supplies the
 * schema, the private Values helper turns a model into column values for both insert and
 * updateRow, and getEventsInformation rebuilds a model from a cursor row by column position. Each
 * read and write method gets the DataBaseAccessEvent instance, opens the database and runs one
 * statement. It then closes any cursor and calls closeDatabase before returning. The schema
 * declares no primary key, so several rows may share one _idEvent: lookups take the first match,
 * while deletes and updates touch every match.
 */
package com.welvonix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonix.model.EventsInformation;

import java.util.ArrayList;
import java.util.List;

public class TableEventsInformation {

    public static final String TABLE_NAME = "EventsInformation";
    /**
     * Column names. Their order in createTable fixes the positions that getEventsInformation reads
     * by index, because SELECT * returns columns in declaration order.
     */
    public static final String idEvent = "_idEvent";
    public static final String nameEvent = "nameEvent";
    public static final String description = "description";
    public static final String note = "note";
    public static final String eventFree = "eventFree";
    public static final String imageUrl = "imageUrl";
    public static final String idOrganizer = "_idOrganizer";
    public static final String cancellationReason = "cancellationReason";
    public static final String createdOn = "createdOn";
    public static final String updatedOn = "updatedOn";
    public static final String path = "path";
    public static final String image = "image";

    // Database creation sql statement
    public static String createTable() {
        // SQLite has no native BOOLEAN or DATETIME storage type. Both declared names get NUMERIC
        // affinity, which is why eventFree is read back as an integer and compared with zero.
        return "CREATE TABLE " + TABLE_NAME
                + "("
                + idEvent + " INTEGER, "
                + nameEvent + " VARCHAR, "
                + description + " TEXT, "
                + note + " TEXT, "
                + eventFree + " BOOLEAN, "
                + imageUrl + " TEXT, "
                + idOrganizer + " INTEGER, "
                + cancellationReason + " TEXT, "
                + createdOn + " DATETIME, "
                + updatedOn + " DATETIME, "
                + path + " TEXT, "
                + image + " TEXT"
                + ")";
    }

    /**
     * Metodo para insertar información en la tabla
     * @param model
     * @return
     */
    public long insert(EventsInformation model){
        // Returns the rowid SQLite assigns, which is the table's implicit rowid and not _idEvent,
        // or -1 when the insert fails.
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
    private ContentValues Values(EventsInformation model){
        // Shared by insert and updateRow, so a column added here is written by both. getNoteEvent,
        // getImagePoster, getPathEvent and getPathImageEvent feed the columns note, imageUrl, path
        // and image.
        ContentValues values = new ContentValues();
        values.put(idEvent,model.getIdEvent());
        values.put(nameEvent,model.getNameEvent());
        values.put(description,model.getDescription());
        values.put(note,model.getNoteEvent());
        values.put(eventFree,model.getEventFree());
        values.put(imageUrl,model.getImagePoster());
        values.put(idOrganizer,model.getIdOrganizer());
        values.put(cancellationReason,model.getCancellationReason());
        values.put(createdOn,model.getCreatedOn());
        values.put(updatedOn,model.getUpdatedOn());
        values.put(path,model.getPathEvent());
        values.put(image,model.getPathImageEvent());
        return values;
    }

    /**
     * Metodo para obtener la información del cursor
     * @param cursor
     * @return
     */
    public static EventsInformation getEventsInformation(Cursor cursor){
        EventsInformation eventsInformation = new EventsInformation();
        // Indexes 0 to 11 follow the createTable column order, so reordering columns there shifts
        // every value read here.
        eventsInformation.setIdEvent(cursor.getInt(0));
        eventsInformation.setNameEvent(cursor.getString(1));
        eventsInformation.setDescription(cursor.getString(2));
        eventsInformation.setNoteEvent(cursor.getString(3));
        // A stored 1 gives true and 0 gives false; any other positive integer also counts as true.
        eventsInformation.setEventFree(cursor.getInt(4) > 0);
        eventsInformation.setImagePoster(cursor.getString(5));
        eventsInformation.setIdOrganizer(cursor.getInt(6));
        eventsInformation.setCancellationReason(cursor.getString(7));
        eventsInformation.setCreatedOn(cursor.getString(8));
        eventsInformation.setUpdatedOn(cursor.getString(9));
        eventsInformation.setPathEvent(cursor.getString(10));
        eventsInformation.setPathImageEvent(cursor.getString(11));
        return eventsInformation;
    }

    /**
     * Metodo para obtener la lista de eventos
     * @return
     */
    public static List<EventsInformation> getAllEventsInformationByIdOrganizer(long _idOrganizer){
        List<EventsInformation> eventsInformationList = new ArrayList<>();
        DataBaseAccessEvent access = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = access.openDatabase();

        // There is no WHERE clause: every row is loaded, and the organizer filter is applied in
        // Java below.
        String sql = "select * from " + TABLE_NAME;

        Cursor cursor = db.rawQuery(sql, null);

        // moveToFirst is false on an empty result, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                EventsInformation eventsInformation = getEventsInformation(cursor);
                // Compares the int organizer id with the long argument. For organizer 7 and rows
                // with organizer ids 7, 3, 7, the list gets the first and third rows in cursor
                // order.
                if(eventsInformation.getIdOrganizer() == _idOrganizer){
                    eventsInformationList.add(eventsInformation);
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        access.closeDatabase();

        return eventsInformationList;
    }

    /**
     * Método para obtener información del los eventos por Id
     * @param _idEvent
     * @return
     */
    public static EventsInformation getEventsInformationById(long _idEvent){

        DataBaseAccessEvent access = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = access.openDatabase();

        // The id is embedded as a quoted literal, such as '5' for id 5. Because _idEvent has
        // INTEGER affinity, SQLite converts the text to a number before comparing, so it still
        // matches a stored 5.
        String MY_QUERY = "SELECT * FROM " + TABLE_NAME + " WHERE " + idEvent +"= '"+_idEvent+"'";
        Cursor cursor = db.rawQuery(MY_QUERY, null);
        // When no row matches, this blank model is returned instead of null, so callers get
        // default field values rather than a missing result.
        EventsInformation model = new EventsInformation();

        if (cursor != null  && cursor.moveToFirst()) {
            // Only the first matching row is read; other rows with the same _idEvent are ignored.
            model = getEventsInformation(cursor);
        }
        cursor.close();

        DataBaseAccessEvent.getInstance().closeDatabase();// close database
        return model;
    }

    /**
     * Metodo para eliminar todos los datos de la tabla
     */
    public void delete() {
        // A null where clause removes every row of the table.
        DataBaseAccessEvent.getInstance().openDatabase().delete(TABLE_NAME, null, null);
        DataBaseAccessEvent.getInstance().closeDatabase();
    }

    /**
     * Metodo para eliminar un dato de la tabla
     * @param _idEvent
     * @return
     */
    public static boolean deleteRow(long _idEvent)
    {
        DataBaseAccessEvent access = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = access.openDatabase();

        // Every row with this _idEvent is removed. The result is true when at least one row was
        // deleted and false when none matched.
        boolean rowsDelete = db.delete(TABLE_NAME, idEvent + "=" + _idEvent, null) > 0;

        DataBaseAccessEvent.getInstance().closeDatabase();
        return rowsDelete;
    }

    /**
     * MEtodo para actualizar un registro especifico
     * @param model
     * @return
     */
    public int updateRow(EventsInformation model){

        // Rewrites all twelve columns of each row whose _idEvent equals the model's id and returns
        // how many rows were affected. A result of 0 means no row had that id, and nothing is
        // inserted in that case.
        DataBaseAccessEvent access = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = access.openDatabase();

        ContentValues values = Values(model);

        // updating row
        int row = db.update(TABLE_NAME, values, idEvent + " = ?",
                new String[]{String.valueOf(model.getIdEvent())});
        DataBaseAccessEvent.getInstance().closeDatabase();
        return row;

    }

    /**
     * Returns true when at least one row has this _idEvent. It uses the same quoted-literal match
     * as getEventsInformationById but counts rows instead of reading them.
     */
    public static boolean ExistEvent(long id_event){
        DataBaseAccessEvent access = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = access.openDatabase();

        String MY_QUERY = "SELECT * FROM " + TABLE_NAME + " WHERE " + idEvent +"= '"+id_event+"'";
        Cursor cursor = db.rawQuery(MY_QUERY, null);

        boolean exist = cursor.getCount() > 0;

        cursor.close();
        DataBaseAccessEvent.getInstance().closeDatabase();// close database
        return exist;
    }

    /**
     * MEtodo para verificar si existen elementos en la tabla
     * @return
     */
    public static boolean checkIfExistElements() {

        // Every column is listed explicitly, but the cursor is only used for its row count. True
        // means the table holds at least one row; false means it is empty.
        String[] columns = {idEvent, nameEvent, description, note, eventFree, imageUrl, idOrganizer,
                cancellationReason, createdOn, updatedOn,path, image};

        DataBaseAccessEvent databaseAccess = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = databaseAccess.openDatabase();

        Cursor cursor = db.query(TABLE_NAME, columns, null, null, null, null, null);
        boolean exist = false;
        // Both branches close the cursor and then the database before the result is returned.
        if (cursor.getCount() <= 0) {
            cursor.close();
            DataBaseAccessEvent.getInstance().closeDatabase();
            exist = false;
        } else {
            cursor.close();
            DataBaseAccessEvent.getInstance().closeDatabase();
            exist = true;
        }

        return exist;
    }

}
