package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;

import b.d.b.p.o;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Static helpers around one private preferences file, "Pref_WhatsLog", plus user id, date
 * formatting, connectivity and analytics. Renaming the file loses every stored value.
 */
public class AppHelper {


    /**
     * Null until the first getUserId call, which then caches it for the rest of the process.
     */
    public static String userId = null;
    public static String cachedText1 = "", cachedText2 = "";
    public static boolean initialized, enabled;
    public static FirebaseAnalytics firebaseAnalytics;

    public static o analyticsInternal;
    /** The API's base URL, set from the remote-config value "base_url" once it is fetched. */
    public static String baseUrl = "";
    public static boolean policyAgreed;
    /** The splash's "server_maintenance" listener, detached by the next splash. */
    public static o pendingListener;


    /**
     * Returns null when the key is missing or empty, or when decoding or deserialising throws; the
     * exception is only printed. An odd-length string fails on the last charAt and also gives
     * null.
     */
    public static Object loadSerializable(Context context, String name) {
        Object object = null;
        SharedPreferences sp = context.getSharedPreferences("Pref_WhatsLog", Context.MODE_PRIVATE);
        String stringValue = sp.getString(name, "");
        if (stringValue == null || stringValue.length() == 0) {
            return null;
        }
        try {
            // Each byte is stored as two characters 'a'..'p', high nibble first
            byte[] bytes = new byte[stringValue.length() / 2];
            for (int i = 0; i < stringValue.length(); i += 2) {
                char c = stringValue.charAt(i);
                // The cast wraps high nibbles 8..15 into negative bytes. Adding the low nibble
                // still yields the right bit pattern, e.g. "ib" gives -128 + 1 = -127, which is
                // 0x81.
                bytes[i / 2] = (byte) ((c - 'a') << 4);
                c = stringValue.charAt(i + 1);
                bytes[i / 2] += (c - 'a');
            }
            ByteArrayInputStream bais =
                    new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            object = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Lookup order: memory cache, stored "user_id", ANDROID_ID, then a random UUID. synchronized
     * so concurrent first calls cannot each assign a different random id.
     */
    public static synchronized String getUserId(Context context) {
        if (userId == null) {
            SharedPreferences sp = context.getSharedPreferences("Pref_WhatsLog",Context.MODE_PRIVATE);
            userId = sp.getString("user_id","");
            if(userId==null||userId.equals("")) {
                userId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if(userId==null||userId.equals("")) {
                    userId = UUID.randomUUID().toString();
                }
                // Persisted so later launches reuse the same id. apply() writes in the background,
                // but the in-memory cache already covers this process.
                putString(context,"user_id", userId);
            }
        }

        return userId;
    }
    /**
     * A null object stores an empty string, which loadSerializable reads back as null. If
     * serialising throws, the empty string is still stored and overwrites any earlier value.
     */
    public static void saveSerializable(Context context, String name, Serializable object) {
        String stringValue = "";
        SharedPreferences sp = context.getSharedPreferences("Pref_WhatsLog", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        try {
            if (object != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream output = new ObjectOutputStream(bytes);
                output.writeObject(object);
                output.close();
                byte[] byteArray = bytes.toByteArray();
                StringBuilder builder = new StringBuilder();
                int v;
                // Encode each byte as two characters 'a'..'p', high nibble first
                for (byte b : byteArray) {
                    // Sign extension of negative bytes is harmless because each nibble is masked,
                    // e.g. byte -127 (0x81) encodes as "ib".
                    v = b;
                    builder.append((char) (((v >> 4) & 0x0F) + 'a')).append((char) (((v & 0x0F)) + 'a'));
                }
                stringValue = builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.putString(name, stringValue);
        editor.apply();
    }

    /**
     * Parses yyyy-MM-dd as UTC midnight and formats dd-MM-yy in the device zone, so zones behind
     * UTC show the previous day. Returns "" when parsing fails.
     */
    public static String formatDate(String t) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date cdate = null;
        try {
            cdate = sdf.parse(t);
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yy", Locale.ENGLISH);
            sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
            // This replaces the UTC zone set on the line above, so output is in the device zone.
            sdf1.setTimeZone(TimeZone.getDefault());
            return sdf1.format(cdate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Today's date in UTC, which can differ from the local date near midnight.
     */
    public static String getCurrentDate() {
        final Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(date);
    }

    /**
     * Input is yyyy-MM-dd HH:mm:ss in UTC. Output is dd-MM-yy in the device zone, a space, then a
     * 12-hour time. Returns "" when parsing fails.
     */
    public static String formatDateTime(String t) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date cdate = null;
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf1 = null;
        try {
            cdate = sdf.parse(t);
            sdf1 = new SimpleDateFormat("dd-MM-yy HH:mm:ss", Locale.ENGLISH);
            sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        sdf1.setTimeZone(TimeZone.getDefault());
        String fd= sdf1.format(cdate);

         String date=fd.substring(0, fd.indexOf(" "));
        Date date_time = null;
        String time = null;
        try {
            // sdf2 and sdf3 both use the default zone, so only the clock style changes, e.g.
            // 14:05:09 becomes 2:05:09 PM. The AM/PM text follows the default locale.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf2=new SimpleDateFormat("H:mm:ss");
            date_time = sdf2.parse(fd.substring(fd.indexOf(" ")));
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf3 = new SimpleDateFormat("h:mm:ss a");
            sdf3.setTimeZone(TimeZone.getDefault());
            time= sdf3.format(date_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date + " " + time;
    }

    /**
     * apply() returns before the value reaches disk; reads in this process see it at once.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("Pref_WhatsLog", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences("Pref_WhatsLog", Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, Boolean defaultValue) {
        SharedPreferences sp = context.getSharedPreferences("Pref_WhatsLog", Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * False when there is no active network as well as when it is not connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        SharedPreferences sp = context.getSharedPreferences("Pref_WhatsLog", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

   /**
    * Creates the shared analytics instance on first use. The event is named keyString and carries
    * an empty Bundle.
    */
   public static void logEvent(final Context context, final String keyString) {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        Bundle bundle = new Bundle();
        firebaseAnalytics.b_4.d(null, keyString, bundle, false, true, null);

    }
}
