// Stand-in for the Firebase app (shrunk name b.d.b.g): the default app b(), its options f_3 and its component container g_2.
package b.d.b;

public class g {
    static final g DEFAULT = new g();
    public final Options f_3 = new Options();
    public final Components g_2 = new Components(this);

    public static g b() {
        return DEFAULT;
    }

    // checks that the app was not deleted; this one never is
    public void a() {
    }

    // no database URL (c) is set, so callers derive it from the project id (g_2)
    public static class Options {
        public String c;
        public String g_2 = "renvafen";
    }

    public static class Components {
        final b.d.b.p.h database;
        final b.d.b.b0.o remoteConfig = new b.d.b.b0.o();

        Components(g app) {
            database = new b.d.b.p.h(app);
        }

        public <T> T a(Class<T> type) {
            return type.cast(type == b.d.b.p.h.class ? database : remoteConfig);
        }
    }
}
