/*
 * Both methods open the same private preferences file under one fixed name, so a string saved
 * under a key is what a later read of that key returns; an absent key yields the given default.
 */
package com.orange.rentCar.util;

import android.content.Context;

/** Reads and writes strings in the app's one preferences file. */
public class SharedPreferencesUtil {

    private static final String NAME = "rentCar";

    public static String getStringData(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void saveStringData(Context context, String key, String value) {
        // commit writes to disk on the calling thread before returning, and its success flag is
        // dropped here.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
