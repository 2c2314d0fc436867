// Stand-in for SafeDK's Logger (outside code that no registry serves): only the member this library calls.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "SafeDK";

    /** Writes the line to Android's log at debug level. */
    public static void d(String message) {
        Log.d(TAG, message);
    }
}
