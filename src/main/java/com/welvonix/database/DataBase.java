/*
 * Defines the app's SQLite schema and manages its lifecycle through Android's SQLiteOpenHelper.
 * When the database file does not exist yet, the helper calls onCreate. onCreate runs the CREATE
 * TABLE text from each Table* class, then creates the three local event-list tables. When the
 * stored version is lower than DATABASE_VERSION, the helper calls onUpgrade instead, which drops
 * every table and rebuilds the schema through onCreate. The Table* classes in this package reach
 * the database through DataBaseAccessEvent, not through this class.
 */
package com.welvonix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBase extends SQLiteOpenHelper {

    private static final String TAG = DataBase.class.getSimpleName();

    // Database Version
    private static final int DATABASE_VERSION = 3;
    /**
     * This name and DATABASE_VERSION decide which callback runs. For example, a file stored at
     * version 2 and opened by this build triggers onUpgrade(db, 2, 3), which wipes all stored
     * data.
     */
    private static final String DATABASE_NAME = "Q-Events.db";

    //database table
    public static final String TABLE_RECENT = "recent";
    public static final String TABLE_NEXT = "next";
    public static final String TABLE_FREE = "free";

    //Common columns names
    public static final String KEY_EVENT_ID = "_idEvent";
    /**
     * These column names are shared by recent, next and free. None of the three tables declares a
     * key or a unique constraint, so the same event id can be stored more than once.
     */
    public static final String KEY_CREATE = "createdOn";
    public static final String KEY_UPDATE = "updatedOn";

    // Table recent
    public static final String CREATE_TABLE_RECENT =
            "CREATE TABLE " + TABLE_RECENT
                    + "(" + KEY_EVENT_ID + " INTEGER, "
                    + KEY_CREATE + " DATETIME, "
                    + KEY_UPDATE + " DATETIME" + ")";

    // Table next
    public static final String CREATE_TABLE_NEXT =
            "CREATE TABLE " + TABLE_NEXT
                    + "(" + KEY_EVENT_ID + " INTEGER, "
                    + KEY_CREATE + " DATETIME, "
                    + KEY_UPDATE + " DATETIME" + ")";

    // Table free
    public static final String CREATE_TABLE_FREE =
            "CREATE TABLE " + TABLE_FREE
                    + "(" + KEY_EVENT_ID + " INTEGER, "
                    + KEY_CREATE + " DATETIME, "
                    + KEY_UPDATE + " DATETIME" + ")";


    /**
     * The null CursorFactory selects the default cursors. The file is not opened here but on the
     * first getReadableDatabase or getWritableDatabase call, and that is when onCreate or
     * onUpgrade runs.
     */
    public DataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Each statement is a plain CREATE TABLE without IF NOT EXISTS. Running this on a database
     * that still holds one of these tables throws, so onUpgrade has to drop them all first.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //Create All Table Database
        db.execSQL(TableCategory.createTable());
        db.execSQL(TableContacts.createTable());
        db.execSQL(TableCountry.createTable());
        db.execSQL(TableDistricts.createTable());
        db.execSQL(TableEventsCategory.createTable());
        db.execSQL(TableEventsDates.createTable());
        db.execSQL(TableEventsGuess.createTable());
        db.execSQL(TableEventsInformation.createTable());
        db.execSQL(TableEventsLocation.createTable());
        db.execSQL(TableEventsStatus.createTable());
        db.execSQL(TableEventsTickets.createTable());
        db.execSQL(TableOrganizer.createTable());
        db.execSQL(TableProvince.createTable());
        db.execSQL(TableTypeOrganizer.createTable());
        db.execSQL(TableType.createTable());
        //Create All Table Event
        db.execSQL(CREATE_TABLE_RECENT);
        db.execSQL(CREATE_TABLE_NEXT);
        db.execSQL(CREATE_TABLE_FREE);

        Log.e("CREATE TABLE", "Create Table Successfully.");

    }

    /**
     * Every version change destroys all user data and then recreates the schema. The IF EXISTS
     * drops let the upgrade go on when an older file lacks a table. Each dropped name must equal a
     * name that onCreate creates, or the rebuild fails on a table that survived.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        Log.d(TAG, "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        //Drop All Table Database
        db.execSQL("DROP TABLE IF EXISTS " + TableCategory.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TableContacts.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TableCountry.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TableDistricts.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TableEventsCategory.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TableEventsDates.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TableEventsGuess.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS EventsInformation");
        db.execSQL("DROP TABLE IF EXISTS EventsLocation");
        db.execSQL("DROP TABLE IF EXISTS EventsStatus");
        db.execSQL("DROP TABLE IF EXISTS EventsTickets");
        db.execSQL("DROP TABLE IF EXISTS Organizer");
        db.execSQL("DROP TABLE IF EXISTS Province");
        db.execSQL("DROP TABLE IF EXISTS Type");
        db.execSQL("DROP TABLE IF EXISTS TypeOrganizer");
        //Drop All Table Event
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEXT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FREE);
        // create new tables
        onCreate(db);
    }
}
