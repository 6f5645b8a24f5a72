/*
 * Stores Province objects in a four-column SQLite table and reads them back. Each public method
 * gets the database from the DataBaseAccessEvent singleton, runs one statement and then calls
 * closeDatabase before returning. Writes go through Values, which maps a Province onto column
 * names. Reads go through getProvince, which maps a cursor row back by column position. The table
 * has no key, so lookups by id return whichever matching row the cursor yields first.
 */
package com.welvonix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonix.model.Province;

import java.util.ArrayList;
import java.util.List;

public class TableProvince {

    public static String createTable() {
        // The _select column is declared BOOLEAN, but SQLite keeps it as an integer, so
        // getProvince converts it back with a comparison.
        return "CREATE TABLE Province(" +
                "_idCountry INTEGER, " +
                "_idProvince INTEGER, " +
                "nameProvince TEXT, _select BOOLEAN)";

    }


    /**
     * The order here is the order of the created table, and getProvince relies on it because it
     * reads by index 0 to 3.
     */
    private static String[] mAllColumns = {"_idCountry", "_idProvince", "nameProvince", "_select"};

    public TableProvince() {
    }

    public long insert(Province provinces) {
        long id;
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = dataBaseAccessEvent.openDatabase();
        ContentValues values = Values(provinces);
        // Returns the new row id, or -1 when SQLiteDatabase.insert reports a failure.
        id = db.insert("Province", null, values);
        dataBaseAccessEvent.closeDatabase();
        return id;
    }


    private static ContentValues Values(Province provinces) {

        ContentValues values = new ContentValues();
        values.put("_idCountry", provinces.getIdCountry());
        values.put("_idProvince", provinces.getIdProvince());
        values.put("nameProvince", provinces.getNameProvince());
        values.put("_select", provinces.getSelect());
        return values;
    }


    /**
     * Reads by position, so the cursor must list the columns in table order, as both "select *"
     * and mAllColumns do. For _select, any stored value above 0 becomes true.
     */
    private static Province getProvince(Cursor cursor) {
        Province provinces = new Province();
        provinces.setIdCountry(cursor.getInt(0));
        provinces.setIdProvince(cursor.getInt(1));
        provinces.setNameProvince(cursor.getString(2));
        provinces.setSelect(cursor.getInt(3) > 0);
        return provinces;
    }


    public static List<Province> getAllProvince() {
        List<Province> provinces = new ArrayList<>();
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = dataBaseAccessEvent.openDatabase();
        String selectQuery = "select * from Province";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // The do-while runs only after moveToFirst succeeds, so an empty table gives an empty list
        // instead of reading a row that is not there.
        if (cursor.moveToFirst()) {
            do {
                Province prov = getProvince(cursor);
                provinces.add(prov);

            } while (cursor.moveToNext());
        }
        cursor.close();
        dataBaseAccessEvent.closeDatabase();

        return provinces;
    }


    public static ArrayList<Province> getAllProvinceByIdCountry(int _idCountry) {
        ArrayList<Province> provinceList = new ArrayList<>();
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = dataBaseAccessEvent.openDatabase();
        // For country 3 the clause is "_idCountry= '3'". SQLite's integer affinity on the column
        // turns the quoted literal back into 3 before comparing, so rows still match.
        String query = "SELECT * FROM Province WHERE _idCountry= " + "'" + _idCountry + "'";
        Cursor c = db.rawQuery(query, null);

        // On an empty result the cursor is already past the last row, so isAfterLast is true at
        // once and the list stays empty.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            Province province = getProvince(c);
            provinceList.add(province);
            c.moveToNext();
        }
        c.close();
        dataBaseAccessEvent.closeDatabase();


        return provinceList;
    }


    public static Province getProvinceID(int _idProvince) {
        Province provinces;

        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = dataBaseAccessEvent.openDatabase();
        String query = "SELECT * FROM Province WHERE _idProvince= " + "'" + _idProvince + "'";
        Cursor cursor = db.rawQuery(query, null);
        // When no row matches, a Province with default fields is returned instead of null.
        if (cursor != null && cursor.moveToFirst()) {
            provinces = getProvince(cursor);
        } else
            provinces = new Province();
        cursor.close();
        dataBaseAccessEvent.closeDatabase();

        return provinces;
    }

    /**
     * Does the same lookup as getProvinceID, but takes a long and passes it as a bound selection
     * argument instead of splicing it into the SQL.
     */
    public static Province getProvinceById(long id) {
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase database = dataBaseAccessEvent.openDatabase();
        Cursor cursor = database.query("Province", mAllColumns, "_idProvince" + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        Province provinces = new Province();
        if (cursor != null && cursor.moveToFirst()) {
            provinces = getProvince(cursor);
        }
        cursor.close();
        dataBaseAccessEvent.closeDatabase();
        return provinces;
    }

    public void delete() {
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase database = dataBaseAccessEvent.openDatabase();
        // A null where-clause removes every row in the table.
        database.delete("Province", null, null);
        dataBaseAccessEvent.closeDatabase();
    }


    public void deleteProvince(Province province) {
        long id = province.getIdProvince();
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase database = dataBaseAccessEvent.openDatabase();
        // The id is appended unquoted, so id 7 gives "_idProvince = 7". Every row sharing that id
        // is removed.
        database.delete("Province", "_idProvince"
                + " = " + id, null);
        dataBaseAccessEvent.closeDatabase();

    }

    public static int updateRow(List<Province> provinces) {
        int rto = 0;
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = dataBaseAccessEvent.openDatabase();
        // Each Province is matched on its _idProvince, and all four columns are overwritten. A
        // province with no existing row is not inserted.
        for (int i = 0; i < provinces.size(); i++) {
            ContentValues values = Values(provinces.get(i));
            // rto is reassigned on each pass, so the result is the row count of the last update
            // only, and 0 for an empty list.
            rto = db.update("Province", values, "_idProvince" + " = ?", new String[]{String.valueOf(provinces.get(i).getIdProvince())});
        }
        dataBaseAccessEvent.closeDatabase();
        return rto;

    }


}
