/*
 * Persists TypeOrganizer records, each an integer id and a name, in an SQLite table. It supports
 * insert, lookup by id, existence checks, update and delete. Each method gets the database from
 * the DataBaseAccessEvent singleton, does one statement and calls closeDatabase before returning.
 * Values builds the column map used by insert and updateRow, and getTypeOrganizer rebuilds an
 * object from a cursor row by position.
 */
package com.welvonix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonix.model.TypeOrganizer;

public class TableTypeOrganizer {

    private static final String[] allColumns = {"_idTypeOrganizer", "nameTypeOrganizer"};


    public static String createTable() {

        return "CREATE TABLE TypeOrganizer" + "(" + "_idTypeOrganizer" + " INTEGER," +
                "nameTypeOrganizer" + " TEXT)";
    }

    /**
     * A null argument skips the database entirely and returns 0. That value differs from the -1
     * that SQLiteDatabase.insert returns on failure.
     */
    public long insert(TypeOrganizer typeOrganizer) {
        long id;
        if (typeOrganizer != null) {
            DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
            SQLiteDatabase db = dataBaseAccessEvent.openDatabase();
            ContentValues values = Values(typeOrganizer);
            id = db.insert("TypeOrganizer", null, values);
            dataBaseAccessEvent.closeDatabase();
        } else
            id = 0;
        return id;
    }

    private ContentValues Values(TypeOrganizer typeOrganizer) {
        ContentValues values = new ContentValues();
        values.put("_idTypeOrganizer", typeOrganizer.getIdTypeOrganizer());
        values.put("nameTypeOrganizer", typeOrganizer.getNameTypeOrganizer());
        return values;
    }

    /**
     * Reads index 0 as the id and index 1 as the name. This fits "SELECT *" because the table is
     * created in that column order.
     */
    public static TypeOrganizer getTypeOrganizer(Cursor cursor) {
        TypeOrganizer typeOrganizer = new TypeOrganizer();
        typeOrganizer.setIdTypeOrganizer(cursor.getInt(0));
        typeOrganizer.setNameTypeOrganizer(cursor.getString(1));
        return typeOrganizer;

    }

    public static TypeOrganizer getTypeOrganizerID(int _idTypeOrganizer) {
        TypeOrganizer typeOrganizer;
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = dataBaseAccessEvent.openDatabase();
        // For id 5 the clause is "_idTypeOrganizer= '5'". The column's integer affinity turns the
        // literal back into 5 before comparing.
        String query = "SELECT * FROM TypeOrganizer WHERE _idTypeOrganizer= " + "'" + _idTypeOrganizer + "'";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null && cursor.moveToFirst()) {
            typeOrganizer = getTypeOrganizer(cursor);
        } else
            typeOrganizer = new TypeOrganizer();
        cursor.close();
        dataBaseAccessEvent.closeDatabase();

        return typeOrganizer;
    }

    public static boolean checkIfExistElements() {
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = dataBaseAccessEvent.openDatabase();
        Cursor cursor = db.query("TypeOrganizer", allColumns, null, null, null, null, null);
        // Only the row count matters here. An empty table gives false and any stored row gives
        // true.
        if (cursor.getCount() <= 0) {
            cursor.close();
            dataBaseAccessEvent.closeDatabase();
            return false;
        } else {
            cursor.close();
            dataBaseAccessEvent.closeDatabase();
            return true;
        }
    }

    public static boolean ExistEvent(int _idTypeOrganizer) {
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = dataBaseAccessEvent.openDatabase();
        String query = "SELECT * FROM TypeOrganizer WHERE _idTypeOrganizer= " + "'" + _idTypeOrganizer + "'";
        Cursor cursor = db.rawQuery(query, null);
        // Duplicate rows with the same id all count, and any one of them makes the result true.
        boolean b = cursor.getCount() > 0;
        cursor.close();
        dataBaseAccessEvent.closeDatabase();
        return b;

    }

    public void delete() {
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase database = dataBaseAccessEvent.openDatabase();
        // Passing null as the where-clause clears the whole table.
        database.delete("TypeOrganizer", null, null);
        dataBaseAccessEvent.closeDatabase();
    }

    public static boolean deleteRow(long _idTypeOrganizer) {
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = dataBaseAccessEvent.openDatabase();
        // The id is appended unquoted, so 12 becomes "_idTypeOrganizer=12". Every row with that id
        // is deleted, and the result is true if at least one was.
        boolean b = db.delete("TypeOrganizer", "_idTypeOrganizer" + "=" + _idTypeOrganizer, null) > 0;
        dataBaseAccessEvent.closeDatabase();
        return b;
    }

    /**
     * Overwrites both columns of every row whose id matches the object's id and returns how many
     * rows changed. A result of 0 means no row had that id, and nothing is inserted then. Unlike
     * insert, there is no null check on the argument.
     */
    public int updateRow(TypeOrganizer typeOrganizer) {
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = dataBaseAccessEvent.openDatabase();
        ContentValues values = Values(typeOrganizer);
        int rows = db.update("TypeOrganizer", values, "_idTypeOrganizer" + " = ?", new String[]{String.valueOf(typeOrganizer.getIdTypeOrganizer())});
        dataBaseAccessEvent.closeDatabase();
        return rows;
    }

}
