// Stand-in for Firebase analytics (com.google.firebase.analytics.FirebaseAnalytics): one instance, whose recorder b_4
// keeps the names of the logged events, in order, in b_4.a.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    static FirebaseAnalytics instance;
    public final Recorder b_4 = new Recorder();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public static final class Recorder {
        public final List<String> a = new ArrayList<>();

        public void d(String origin, String name, Bundle params, boolean x, boolean y, Long time) {
            a.add(name);
        }
    }
}
