// Stand-in for remote config's apply-settings work (shrunk name b.d.b.b0.a_2): stores the minimum fetch interval in
// the fetch handler's metadata.
package b.d.b.b0;

import java.util.concurrent.Callable;

public class a_2 implements Callable<Object> {
    final i config;
    final n settings;

    public a_2(i config, n settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Object call() {
        // Only the minimum fetch interval is stored. Real remote config also stores the fetch
        // timeout.
        config.f.i.c.putLong("minimum_fetch_interval_in_seconds", settings.a);
        return null;
    }
}
