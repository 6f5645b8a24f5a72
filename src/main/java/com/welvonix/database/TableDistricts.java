/*
 * Persists Districts rows that tie a district id to its province id, together with a name and a
 * select flag. getAllDistrict loads the whole table, and getDistrictID loads one district, or an
 * empty Districts when none matches. delete clears the table. Every call opens the database
 * through DataBaseAccessEvent and closes it again before returning.
 */
package com.welvonix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welvonix.model.Districts;

import java.util.ArrayList;
import java.util.List;

public class TableDistricts {
    private final String TAG = TableProvince.class.getSimpleName();
    public static final String TABLE_NAME = "Districts";

    public static final String KEY_ID_PROVINCE = "_idProvince";
    public static final String KEY_ID_DISTRICT = "_idDistrict";
    public static final String KEY_NAME_DISTRICT = "nameDistrict";
    public static final String KEY_SELECT = "_select";

    public TableDistricts() {
    }

    public static String createTable() {
        // The column order here fixes the positions getDistricts reads: 0 is the province id, 1
        // the district id, 2 the name and 3 the select flag.
        return "CREATE TABLE " + TABLE_NAME + "("
                + KEY_ID_PROVINCE + " INTEGER, "
                + KEY_ID_DISTRICT + " INTEGER, "
                + KEY_NAME_DISTRICT + " TEXT, "
                + KEY_SELECT + " BOOLEAN)";
    }

    public long insert(Districts obj) {
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = dataBaseAccessEvent.openDatabase();
        ContentValues values = Values(obj);
        long recent_id = db.insert(TABLE_NAME, null, values);
        dataBaseAccessEvent.closeDatabase();
        return recent_id;
    }

    private ContentValues Values(Districts districts) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID_PROVINCE, districts.getIdProvince());
        values.put(KEY_ID_DISTRICT, districts.getIdDistrict());
        values.put(KEY_NAME_DISTRICT, districts.getNameDistrict());
        // The flag is stored as its string form through concatenation with "". getDistricts reads
        // it back with getString, so the model gets that text back and never a 1/0 integer.
        values.put(KEY_SELECT, districts.getSelect() + "");
        return values;
    }

    private static Districts getDistricts(Cursor cursor) {
        Districts districts = new Districts();
        districts.setIdProvince(cursor.getInt(0));
        districts.setIdDistrict(cursor.getInt(1));
        districts.setNameDistrict(cursor.getString(2));
        districts.setSelect(cursor.getString(3));
        return districts;
    }

    public List<Districts> getAllDistrict() {
        List<Districts> districtList = new ArrayList();
        String selectQuery = "select * from " + TABLE_NAME;
        Log.d(TAG, selectQuery);
        SQLiteDatabase db = DataBaseAccessEvent.getInstance().openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // When the table is empty, moveToFirst returns false and the method returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                Districts districts = getDistricts(cursor);
                districtList.add(districts);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DataBaseAccessEvent.getInstance().closeDatabase();
        return districtList;
    }

    public static Districts getDistrictID(int _idDistrict) {
        SQLiteDatabase db = DataBaseAccessEvent.getInstance().openDatabase();
        // Matches on the district id, not the province id. The quoted literal takes the column's
        // INTEGER affinity, so '12' matches 12. If the same district id appears under several
        // provinces, only the first row returned is read.
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_ID_DISTRICT + "= '" + _idDistrict + "'";
        Cursor cursor = db.rawQuery(query, null);
        Districts districts;
        if (cursor != null && cursor.moveToFirst()) {
            districts = getDistricts(cursor);
        } else {
            districts = new Districts();
        }
        cursor.close();
        DataBaseAccessEvent.getInstance().closeDatabase();
        return districts;
    }

    public void delete() {
        // Deletes every district of every province at once.
        DataBaseAccessEvent.getInstance().openDatabase().delete(TABLE_NAME, null, null);
        DataBaseAccessEvent.getInstance().closeDatabase();
    }
}
