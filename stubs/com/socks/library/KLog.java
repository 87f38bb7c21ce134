/*
 * Replacement for the KLog logging library (not served): writes to android.util.Log.
 */
package com.socks.library;

import android.util.Log;

public class KLog {
    public static void i(String message) {
        Log.i("KLog", message);
    }
}
