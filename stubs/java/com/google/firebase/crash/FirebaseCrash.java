package com.google.firebase.crash;

import android.util.Log;

/**
 * Stand-in for Firebase Crash Reporting (com.google.firebase:firebase-crash is not served): the one
 * member the app calls, writing the message to the Android log instead of a crash report.
 */
public class FirebaseCrash {

    public static void log(String message) {
        Log.e("FirebaseCrash", message);
    }
}
