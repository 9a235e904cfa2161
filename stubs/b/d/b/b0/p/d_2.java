// Stand-in for remote config's fetch (shrunk name b.d.b.b0.p.d_2): reads the values from the settings file into the
// fetched store; a missing or unreadable file fails the fetch. Every call fetches: the interval is not enforced here.
package b.d.b.b0.p;

import java.io.FileInputStream;
import java.util.Properties;

public class d_2 implements b.d.a.b.i.a {
    public static String file = "stubs/remote-config.properties";
    final l handler;

    public d_2(l handler, long minimumInterval) {
        this.handler = handler;
    }

    @Override
    public b.d.a.b.i.g a(Object previous) {
        return b.d.a.b.g.b.a3.c(handler.e, () -> {
            Properties values = new Properties();
            try (FileInputStream in = new FileInputStream(file)) {
                values.load(in);
            }
            for (String key : values.stringPropertyNames()) {
                handler.g.c.putString(key, values.getProperty(key));
            }
            return handler.g;
        });
    }
}
