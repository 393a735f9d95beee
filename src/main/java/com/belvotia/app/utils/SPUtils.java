/*
 * Reads and writes typed values in the private "config" preferences. The typed setter or getter is
 * chosen from the runtime class of the value (put) or of the default (get), so a key must be read
 * back with a default of the type it was written with.
 */
package com.belvotia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvotia.app.RiverVegetableApplication;

/**
 * Values in the "config" preferences file, which the Application reads "loginToken" from.
 */
public class SPUtils {

    private static SharedPreferences prefs() {
        return RiverVegetableApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, null included, is stored as its String.valueOf text, so a null value
            // is saved as "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background. The in-memory preferences that get reads already
        // hold the new value.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences prefs = prefs();
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        // Any default that is not one of the four boxed types must be a String or null, or this
        // cast throws ClassCastException.
        return prefs.getString(key, (String) defaultValue);
    }
}
