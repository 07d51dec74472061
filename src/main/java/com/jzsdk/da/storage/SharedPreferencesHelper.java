/*
 * Stores objects as Gson JSON strings in the app-private SharedPreferences file jzsdk and reads
 * them back by key and class. getInstance builds a new helper on each call, and all helpers share
 * that one file.
 */
package com.jzsdk.da.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/** Keeps the SDK's objects, as JSON, in the app's SharedPreferences. */
public class SharedPreferencesHelper {

    private static final String FILE_NAME = "jzsdk";
    private final SharedPreferences preferences;

    private SharedPreferencesHelper(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getInstance(Context context) {
        return new SharedPreferencesHelper(context);
    }

    public void put(String key, Object object) {
        // apply writes to disk in the background, but the new value is visible to get at once.
        preferences.edit().putString(key, new Gson().toJson(object)).apply();
    }

    public <T> T get(String key, Class<T> type) {
        // A missing key gives a null string, and Gson turns that into a null result instead of
        // throwing.
        return new Gson().fromJson(preferences.getString(key, null), type);
    }
}
