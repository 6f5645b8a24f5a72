/*
 * Reads and writes Country rows that hold an id and a name. getCountryID never returns null. When
 * no row matches, it returns a freshly constructed Country whose fields hold whatever that model's
 * constructor sets.
 */
package com.welvonix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonix.model.Country;

public class TableCountry {

    public static final String TABLE_NAME = "Country";

    public static final String KEY_ID_COUNTRY = "_idCountry";
    public static final String KEY_NAME_COUNTRY = "nameCountry";

    public TableCountry() {
    }

    public static String createTable() {
        return "CREATE TABLE " + TABLE_NAME + "("
                + KEY_ID_COUNTRY + " INTEGER, "
                + KEY_NAME_COUNTRY + " TEXT)";
    }

    public long insert(Country country) {
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = dataBaseAccessEvent.openDatabase();
        ContentValues values = Values(country);
        // Returns the new rowid, or -1 when the insert fails.
        long recent_id = db.insert(TABLE_NAME, null, values);
        dataBaseAccessEvent.closeDatabase();
        return recent_id;
    }

    private ContentValues Values(Country country) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID_COUNTRY, country.getIdCountry());
        values.put(KEY_NAME_COUNTRY, country.getNameCountry());
        return values;
    }

    private static Country getCountry(Cursor cursor) {
        Country country = new Country();
        // Reads by position, so this relies on createTable order: index 0 is the id and index 1 is
        // the name.
        country.setIdCountry(cursor.getInt(0));
        country.setNameCountry(cursor.getString(1));
        return country;
    }

    public static Country getCountryID(int _idCountry) {
        SQLiteDatabase db = DataBaseAccessEvent.getInstance().openDatabase();
        // The quoted id is compared after SQLite applies the column's INTEGER affinity, so '3'
        // matches a stored 3. If several rows share the id, only the first row returned is used.
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_ID_COUNTRY + "= '" + _idCountry + "'";
        Cursor cursor = db.rawQuery(query, null);
        Country country;
        if (cursor != null && cursor.moveToFirst()) {
            country = getCountry(cursor);
        } else {
            country = new Country();
        }
        cursor.close();
        DataBaseAccessEvent.getInstance().closeDatabase();
        return country;
    }

    public void delete() {
        // Removes all countries in one call and keeps the table for later inserts.
        DataBaseAccessEvent.getInstance().openDatabase().delete(TABLE_NAME, null, null);
        DataBaseAccessEvent.getInstance().closeDatabase();
    }

}
