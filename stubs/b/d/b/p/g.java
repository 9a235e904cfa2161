// Stand-in for a realtime database instance (shrunk name b.d.b.p.g): host a, app b, repo c (made by its caller).
package b.d.b.p;

public class g {
    public final String a;
    public final b.d.b.g b;
    public b.d.b.p.s.m c;

    g(String host, b.d.b.g app) {
        a = host;
        b = app;
    }
}
