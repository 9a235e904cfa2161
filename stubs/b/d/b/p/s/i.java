// Stand-in for the realtime database's event registration (shrunk name b.d.b.p.s.i): e() its query spec; i() marks it
// removed, after which it is called no more; g() tells whether it was.
package b.d.b.p.s;

public abstract class i {
    boolean removed;

    public abstract b.d.b.p.s.y0.k e();

    public void i() {
        removed = true;
    }

    public boolean g() {
        return removed;
    }
}
