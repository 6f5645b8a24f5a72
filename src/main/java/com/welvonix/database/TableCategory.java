/*
 * Maps Category objects to and from the Category table. Every public method gets the database from
 * DataBaseAccessEvent, runs one statement and calls closeDatabase before returning. Rows are read
 * back by column position, which relies on SELECT * and allColumns both yielding columns in the
 * order createTable declares them.
 */
package com.welvonix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonix.model.Category;

import java.util.ArrayList;
import java.util.List;

public class TableCategory {

    public static final String TABLE_NAME = "Category";

    public static final String KEY_ID_CATEGORY = "_idCategory";
    public static final String KEY_NAME_CATEGORY = "nameCategory";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_ID_TYPE = "_idType";
    public static final String KEY_SELECT = "_select";

    public TableCategory() {
    }

    /**
     * This array lists the columns in the same order as createTable, so the positional reads in
     * getCategory also hold for queries made with it.
     */
    private static final String[] allColumns =
            {
                    KEY_ID_CATEGORY,
                    KEY_NAME_CATEGORY,
                    KEY_DESCRIPTION,
                    KEY_ID_TYPE,
                    KEY_SELECT
            };

    public static String createTable() {
        // No key or unique constraint is declared. Inserting the same _idCategory twice keeps both
        // rows, and id lookups then read only the first row returned.
        return "CREATE TABLE " + TABLE_NAME + "("
                + KEY_ID_CATEGORY + " INTEGER, "
                + KEY_NAME_CATEGORY + " TEXT, "
                + KEY_DESCRIPTION + " TEXT, "
                + KEY_ID_TYPE + " INTEGER, "
                + KEY_SELECT + " BOOLEAN)";
    }

    public long insert(Category category) {
        DataBaseAccessEvent dataBaseAccessEvent = DataBaseAccessEvent.getInstance();
        SQLiteDatabase db = dataBaseAccessEvent.openDatabase();
        ContentValues values = Values(category);
        // Returns the new rowid, or -1 if SQLite rejects the row.
        long recent_id = db.insert(TABLE_NAME, null, values);
        dataBaseAccessEvent.closeDatabase();
        return recent_id;
    }

    private ContentValues Values(Category category) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID_CATEGORY, category.getIdCategory());
        values.put(KEY_NAME_CATEGORY, category.getNameCategory());
        values.put(KEY_DESCRIPTION, category.getDescription());
        values.put(KEY_ID_TYPE, category.getIdType());
        // SQLite stores the boolean select flag as 1 or 0, and getCategory turns it back into a
        // boolean.
        values.put(KEY_SELECT, category.getSelect());
        return values;
    }

    private static Category getCategory(Cursor cursor) {
        Category category = new Category();
        category.setIdCategory(cursor.getInt(0));
        category.setNameCategory(cursor.getString(1));
        category.setDescription(cursor.getString(2));
        category.setIdType(cursor.getInt(3));
        // Any nonzero stored value reads as true. A NULL reads as 0 and so becomes false.
        category.setSelect(cursor.getInt(4) > 0);
        return category;
    }

    public static List<Category> getAllCategory() {
        List<Category> categoryList = new ArrayList();
        String selectQuery = "select * from " + TABLE_NAME;
        SQLiteDatabase db = DataBaseAccessEvent.getInstance().openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // On an empty table moveToFirst returns false, so the do/while loop is skipped and the
        // method returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                Category category = getCategory(cursor);
                categoryList.add(category);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DataBaseAccessEvent.getInstance().closeDatabase();
        return categoryList;
    }

    public static Category getCategoryID(int _idCategory) {
        SQLiteDatabase db = DataBaseAccessEvent.getInstance().openDatabase();
        // The id is quoted as text. SQLite applies the column's INTEGER affinity to the literal,
        // so '7' still matches a stored 7.
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_ID_CATEGORY + "= '" + _idCategory + "'";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        Category category = getCategory(c);
        c.close();
        DataBaseAccessEvent.getInstance().closeDatabase();
        return category;
    }

    public static boolean checkIfExistElements() {
        SQLiteDatabase db = DataBaseAccessEvent.getInstance().openDatabase();
        // Every row is fetched only to count them. A count of 0 gives false, and both branches
        // close the cursor and the database.
        Cursor c = db.query(TABLE_NAME, allColumns, null, null, null, null, null);
        boolean existElements = false;
        if (c.getCount() <= 0) {
            c.close();
            DataBaseAccessEvent.getInstance().closeDatabase();
        } else {
            existElements = true;
            c.close();
            DataBaseAccessEvent.getInstance().closeDatabase();
        }
        return existElements;
    }

    public static boolean ExistEvent(int _idCategory) {
        // Uses the same id match as getCategoryID but only tests for at least one row, so
        // duplicate ids still give true.
        String Query = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_ID_CATEGORY + "= '" + _idCategory + "'";
        Cursor cursor = DataBaseAccessEvent.getInstance().openDatabase().rawQuery(Query, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            DataBaseAccessEvent.getInstance().closeDatabase();
            return true;
        }
        cursor.close();
        DataBaseAccessEvent.getInstance().closeDatabase();
        return false;
    }

    public void delete() {
        // A null where clause deletes every row but keeps the table itself.
        DataBaseAccessEvent.getInstance().openDatabase().delete(TABLE_NAME, null, null);
        DataBaseAccessEvent.getInstance().closeDatabase();
    }
}
