package com.renvafen.Activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the app is being launched for the first time.
 */
public class PrefStore {
    private static final String PREF_NAME = "intro_slider";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    private final SharedPreferences preferences;

    public PrefStore(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        preferences.edit().putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).apply();
    }

    public boolean isFirstTimeLaunch() {
        return preferences.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
