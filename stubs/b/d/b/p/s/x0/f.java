// Stand-in for the realtime database's parsed URL (shrunk name b.d.b.p.s.x0.f): host a, path b.
package b.d.b.p.s.x0;

public class f {
    public String a;
    public b.d.b.p.s.k b;
}
