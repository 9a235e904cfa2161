// Stand-in for remote config's activate step (shrunk name b.d.b.b0.c_2): makes the fetched values the active ones.
package b.d.b.b0;

import b.d.a.b.g.b.a3;

public class c_2 implements b.d.a.b.i.a {
    final i config;

    public c_2(i config) {
        this.config = config;
    }

    @Override
    public b.d.a.b.i.g a(Object fetched) {
        return a3.c(config.b_4, () -> {
            // Always gives true here, unlike Firebase, which gives false when nothing newer was
            // fetched.
            config.active.c.putAll(config.f.g.c);
            return true;
        });
    }
}
