/*
 * Keeps Type records, each an integer id and a name, in an SQLite table. Callers can insert them,
 * look one up by id, check for existence and delete them. Each method gets the database from the
 * DataBaseAccessEvent singleton, runs one statement and calls closeDatabase before returning. Rows
 * are rebuilt by column position through getType.
 */
package com.welvonix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonix.model.Type;

public class TableType {

    /**
     * checkIfExistElements uses this list only to build a query whose rows it counts.
     */
    private static final String[] allColumns = {
            "_idType", "nameType"
    };

    public static String createTable() {
        // The table has no key or uniqueness constraint, so inserting the same _idType again
        // creates a duplicate row.
        return "CREATE TABLE Type(_idType INTEGER, nameType TEXT)";

    }

    public TableType() {

    }


    public long insert(Type type) {
        long id;
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = dataBaseAccessEvent.openDatabase();
        ContentValues values = Values(type);
        id = db.insert("Type", null, values);
        dataBaseAccessEvent.closeDatabase();
        return id;
    }


    private ContentValues Values(Type type) {
        ContentValues values = new ContentValues();
        values.put("_idType", type.getIdType());
        values.put("nameType", type.getNameType());

        return values;
    }

    /**
     * Reads column 0 as the id and column 1 as the name, matching the column order of the created
     * table.
     */
    private static Type getType(Cursor cursor) {
        Type type = new Type();
        type.setIdType(cursor.getInt(0));
        type.setNameType(cursor.getString(1));

        return type;
    }

    public static Type getTypeId(int _idType) {
        Type type;
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = dataBaseAccessEvent.openDatabase();
        // SQLite's integer affinity converts the quoted id back to a number, so '4' matches a
        // stored 4.
        String query = "SELECT * FROM Type WHERE _idType= " + "'" + _idType + "'";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null && cursor.moveToFirst()) {
            type = getType(cursor);
        } else
            type = new Type();
        cursor.close();
        dataBaseAccessEvent.closeDatabase();

        return type;
    }

    public static boolean checkIfExistElements() {
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = dataBaseAccessEvent.openDatabase();
        Cursor cursor = db.query("Type", allColumns, null, null, null, null, null);
        // The rows are only counted, never read. The result is true once the table holds at least
        // one row.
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

    public static boolean ExistEvent(int _idType) {
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = dataBaseAccessEvent.openDatabase();
        String query = "SELECT * FROM Type WHERE _idType= " + "'" + _idType + "'";
        Cursor cursor = db.rawQuery(query, null);
        // Counts every row with this id, so duplicate rows still give true.
        boolean b = cursor.getCount() > 0;
        cursor.close();
        dataBaseAccessEvent.closeDatabase();
        return b;

    }

    public void delete() {
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase database = dataBaseAccessEvent.openDatabase();
        database.delete("Type", null, null);
        dataBaseAccessEvent.closeDatabase();
    }

    public static boolean deleteRow(long _idType) {
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = dataBaseAccessEvent.openDatabase();
        // True means at least one row was removed, and that count includes any duplicates of the
        // id.
        boolean b = db.delete("Type", "_idType" + "=" + _idType, null) > 0;
        dataBaseAccessEvent.closeDatabase();
        return b;
    }


}
