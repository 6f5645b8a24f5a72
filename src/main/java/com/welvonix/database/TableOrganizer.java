/*
 * Persists organizers in a SQLite table looked up by _idOrganizer. Values turns an Organizer into
 * column values for insert and updateRow, getOrganizer rebuilds one from a cursor row by position,
 * and the query methods read, count or remove rows by organizer id. Each method with a database
 * call opens the database through the DataBaseAccessEvent instance and calls closeDatabase before
 * it returns. The id column carries no key constraint, so duplicate organizer ids are possible,
 * and all of them are affected by delete and update.
 */
package com.welvonix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonix.model.Organizer;

public class TableOrganizer {
    public static final String TABLE_NAME = "Organizer";
    /**
     * createTable lists these columns in the order that getOrganizer reads them, indexes 0 to 10.
     */
    public static final String idOrganizer = "_idOrganizer";
    public static final String nameOrganizer = "nameOrganizer";
    public static final String idTypeOrganizer = "_idTypeOrganizer";
    public static final String address1 = "address1";
    public static final String address2 = "address2";
    public static final String idCountry = "_idCountry";
    public static final String idProvince = "_idProvince";
    public static final String idDistrict = "_idDistrict";
    public static final String email = "email";
    public static final String webSite = "webSite";
    public static final String fax = "fax";

    // Database creation sql statement
    public static String createTable() {
        return "CREATE TABLE " + TABLE_NAME
                + "("
                + idOrganizer + " INTEGER, "
                + nameOrganizer + " TEXT, "
                + idTypeOrganizer  + " INTEGER, "
                + address1 + " TEXT, "
                + address2 + " TEXT, "
                + idCountry + " INTEGER, "
                + idProvince + " INTEGER, "
                + idDistrict + " INTEGER, "
                + email + " TEXT, "
                + webSite + " TEXT, "
                + fax + " TEXT"
                + ")";
    }

    /**
     * Metodo para insertar información en la tabla
     * @param model
     * @return
     */
    public long insert(Organizer model){
        // The result is the SQLite rowid of the new row, or -1 on failure; it is not the organizer
        // id.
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
    private ContentValues Values(Organizer model){

        // Shared by insert and updateRow, so both write all eleven columns from the model.
        ContentValues values = new ContentValues();
        values.put(idOrganizer,model.getIdOrganizer());
        values.put(nameOrganizer,model.getNameOrganizer());
        values.put(idTypeOrganizer,model.getIdTypeOrganizer());
        values.put(address1,model.getAddress1());
        values.put(address2,model.getAddress2());
        values.put(idCountry,model.getIdCountry());
        values.put(idProvince,model.getIdProvince());
        values.put(idDistrict,model.getIdDistrict());
        values.put(email,model.getEmail());
        values.put(webSite,model.getWebSite());
        values.put(fax,model.getFax());
        return values;

    }


    /**
     * Metodo para obtener la información del cursor
     * @param cursor
     * @return
     */
    private static Organizer getOrganizer(Cursor cursor){
        Organizer organizer = new Organizer();
        // These positions assume SELECT * returns columns in createTable order. Moving a column
        // there shifts every read here.
        organizer.setIdOrganizer(cursor.getInt(0));
        organizer.setNameOrganizer(cursor.getString(1));
        organizer.setIdTypeOrganizer(cursor.getInt(2));
        organizer.setAddress1(cursor.getString(3));
        organizer.setAddress2(cursor.getString(4));
        organizer.setIdCountry(cursor.getInt(5));
        organizer.setIdProvince(cursor.getInt(6));
        organizer.setIdDistrict(cursor.getInt(7));
        organizer.setEmail(cursor.getString(8));
        organizer.setWebSite(cursor.getString(9));
        organizer.setFax(cursor.getString(10));
        return organizer;
    }

    /**
     * Metodo para obtener un organizador por Id
     * @param _idOrganizer
     * @return
     */
    public static Organizer getOrganizerID(int _idOrganizer) {
        DataBaseAccessEvent access = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = access.openDatabase();

        // The id is written as a quoted literal. SQLite converts it to a number for the INTEGER
        // column, so '4' matches a stored 4.
        String MY_QUERY = "SELECT * FROM " + TABLE_NAME + " WHERE " + idOrganizer +"= '"+_idOrganizer+"'";
        Cursor cursor = db.rawQuery(MY_QUERY, null);
        // This object stays the return value when nothing matches, so a missing organizer comes
        // back as a blank object, not null. When several rows match, only the first is read.
        Organizer organizer = new Organizer();

        if (cursor != null  && cursor.moveToFirst()) {
            organizer = getOrganizer(cursor);
        }
        cursor.close();

        DataBaseAccessEvent.getInstance().closeDatabase();// close database
        return organizer;
    }

    /**
     * Metodo para eliminar todos los datos de la tabla
     */
    public void delete() {
        // Passing null as the where clause deletes every organizer row.
        DataBaseAccessEvent.getInstance().openDatabase().delete(TABLE_NAME, null, null);
        DataBaseAccessEvent.getInstance().closeDatabase();
    }

    /**
     * Metodo para eliminar un dato de la tabla
     * @param _idOrganizer
     * @return
     */
    public static boolean deleteRow(long _idOrganizer)
    {
        DataBaseAccessEvent access = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = access.openDatabase();

        // Removes every row with this organizer id and returns true if at least one was deleted.
        boolean rowsDelete = db.delete(TABLE_NAME, idOrganizer + "=" + _idOrganizer, null) > 0;

        DataBaseAccessEvent.getInstance().closeDatabase();
        return rowsDelete;
    }

    /**
     * MEtodo para actualizar un registro especifico
     * @param model
     * @return
     */
    public int updateRow(Organizer model){

        // Updates each row whose _idOrganizer equals the model's id and returns how many rows were
        // affected. A result of 0 means there was no such organizer, and nothing is inserted.
        DataBaseAccessEvent access = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = access.openDatabase();

        ContentValues values = Values(model);

        // updating row
        int row = db.update(TABLE_NAME, values, idOrganizer + " = ?",
                new String[]{String.valueOf(model.getIdOrganizer())});

        DataBaseAccessEvent.getInstance().closeDatabase();
        return row;

    }

    /**
     * Returns true when at least one row has the given _idOrganizer, by counting the query's rows
     * without reading them.
     */
    public boolean ExistEvent(long _idOrganizer){
        DataBaseAccessEvent access = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = access.openDatabase();

        String MY_QUERY = "SELECT * FROM " + TABLE_NAME + " WHERE " + idOrganizer +"= '"+_idOrganizer+"'";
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
    public boolean checkIfExistElements() {

        // The columns are listed only to run the query; just the row count is used, so the result
        // says whether the table has any rows.
        String[] columns = {idOrganizer, nameOrganizer, idTypeOrganizer,
                address1, address2, idCountry, idProvince, idDistrict,
                email, webSite, fax};

        DataBaseAccessEvent databaseAccess = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = databaseAccess.openDatabase();

        Cursor cursor = db.query(TABLE_NAME, columns, null, null, null, null, null);
        boolean exist = false;
        // Each branch closes the cursor and then the database, so neither stays open whichever
        // result is returned.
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
