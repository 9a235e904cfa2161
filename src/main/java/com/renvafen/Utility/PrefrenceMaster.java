/*
 * Wraps a private SharedPreferences file and its editor in static fields set in Application
 * onCreate; saveInt and loadInt fail unless that onCreate ran first, and loadInt defaults to 0.
 */
package com.renvafen.Utility;

import android.app.Application;
import android.content.SharedPreferences;

public class PrefrenceMaster extends Application {


    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    @Override
    public void onCreate() {
        super.onCreate();

        preferences = getSharedPreferences("callscreen", MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static void saveInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public static int loadInt(String key) {
        return preferences.getInt(key, 0);
    }

}
