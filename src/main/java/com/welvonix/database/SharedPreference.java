/*
 * Keeps two small settings in two separate private preference files. The terms file holds a string
 * under any key the caller picks, and the version file holds an integer per key. Reads return ""
 * or -1 for a key that was never saved. Saves use commit, which writes synchronously and returns
 * whether the write succeeded.
 */
package com.welvonix.database;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

    private static final String PREFS_TERM = "termConditions";

    private static final String VERSION_CODE = "versionCode";

    public String getTermConditions(Context context, String termConditions) {
        SharedPreferences settings;
        String term;

        settings = context.getSharedPreferences(PREFS_TERM, Context.MODE_PRIVATE);
        term = settings.getString(termConditions, "");


        return term;
    }

    public boolean saveTermConditions(Context context, String termConditions, String value) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_TERM, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(termConditions, value);
        return editor.commit();

    }

    public int getVersionCode(Context context, String app) {
        SharedPreferences sp;
        int version_code;

        sp = context.getSharedPreferences(VERSION_CODE, Context.MODE_PRIVATE);
        // -1 marks a key that was never saved. A version code actually stored as -1 would look the
        // same to the caller.
        version_code = sp.getInt(app, -1);


        return version_code;
    }

    public boolean saveVersionCode(Context context, String app, int versionCode) {

        SharedPreferences sp = context.getSharedPreferences(VERSION_CODE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(app, versionCode);
        return editor.commit();
    }
}
