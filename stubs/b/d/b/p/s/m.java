// Stand-in for the realtime database's repo (shrunk name b.d.b.p.s.m): the data, kept in memory as values by path,
// and the registrations listening to it. l runs its work on the main looper. Tests change data with setValue.
package b.d.b.p.s;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class m {
    static final Map<k, Object> values = new HashMap<>();
    static final List<q0> registrations = new ArrayList<>();

    public void l(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }

    public void a(q0 registration) {
        registrations.add(registration);
        registration.d(values.get(registration.e().a));
    }

    public void b(i registration) {
        registrations.removeIf(registration::equals);
    }

    public static void setValue(String path, Object value) {
        k key = new k(path);
        values.put(key, value);
        for (q0 registration : new ArrayList<>(registrations)) {
            if (registration.e().a.equals(key)) {
                registration.d(value);
            }
        }
    }
}
