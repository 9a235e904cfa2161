// Stand-in for remote config's fetch handler (shrunk name b.d.b.b0.p.l): executor e, fetched values g, metadata i,
// and a, the default minimum fetch interval (12 hours, in seconds).
package b.d.b.b0.p;

public class l {
    public static final long a = 43200L;
    public final java.util.concurrent.Executor e = b.d.a.b.i.g.main;
    public final e g = new e();
    public final e i = new e();
}
