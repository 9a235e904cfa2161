// Stand-in for the realtime database's value-listener registration (shrunk name b.d.b.p.s.q0): one listener on one
// query spec; two of the same listener and spec are equal. c and b_4 are set by its caller.
package b.d.b.p.s;

import b.d.b.p.o;

public class q0 extends i {
    final m repo;
    final o listener;
    final b.d.b.p.s.y0.k spec;
    public boolean c;
    public u0 b_4;

    public q0(m repo, o listener, b.d.b.p.s.y0.k spec) {
        this.repo = repo;
        this.listener = listener;
        this.spec = spec;
    }

    @Override
    public b.d.b.p.s.y0.k e() {
        return spec;
    }

    public i a(b.d.b.p.s.y0.k otherSpec) {
        return new q0(repo, listener, otherSpec);
    }

    void d(Object value) {
        if (!removed) {
            listener.a(value);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof q0 && ((q0) other).listener.equals(listener) && ((q0) other).spec.equals(spec);
    }

    @Override
    public int hashCode() {
        return listener.hashCode() * 31 + spec.hashCode();
    }
}
