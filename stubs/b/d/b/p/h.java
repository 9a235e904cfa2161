// Stand-in for the realtime database component (shrunk name b.d.b.p.h): a(host) gives the one database of that host.
package b.d.b.p;

import java.util.HashMap;
import java.util.Map;

public class h {
    final b.d.b.g app;
    final Map<String, g> databases = new HashMap<>();

    public h(b.d.b.g app) {
        this.app = app;
    }

    public synchronized g a(String host) {
        g database = databases.get(host);
        if (database == null) {
            database = new g(host, app);
            databases.put(host, database);
        }
        return database;
    }
}
