// Stand-in for remote config (shrunk name b.d.b.b0.i): executor b_4, fetch handler f, the active values, and e(key)
// to read one ("" when unset).
package b.d.b.b0;

public class i {
    public final java.util.concurrent.Executor b_4 = b.d.a.b.i.g.main;
    public final b.d.b.b0.p.l f = new b.d.b.b0.p.l();
    final b.d.b.b0.p.e active = new b.d.b.b0.p.e();

    public String e(String key) {
        return active.c.getString(key, "");
    }
}
