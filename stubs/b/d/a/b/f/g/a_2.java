/* Stands in for Play Billing's log and response-bundle helpers (shrunk to b.d.a.b.f.g.a_2). */
package b.d.a.b.f.g;

import android.os.Bundle;
import android.util.Log;

public class a_2 {
    public static void e(String tag, String message) {
        Log.d(tag, message);
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }

    /** The bundle's RESPONSE_CODE; a missing bundle counts as error 6. */
    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            f(tag, "Unexpected null bundle received!");
            return 6;
        }
        // A RESPONSE_CODE that is not an int reads as 0 here, while the real billing helper
        // returns 6 for it.
        return bundle.getInt("RESPONSE_CODE");
    }

    public static String d(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }
}
