// Stand-in for the realtime database's query spec (shrunk name b.d.b.p.s.y0.k): path a with its parameters (which filter
// nothing). a(path) is the default spec there; b() tells whether the spec loads all data at its path: always.
package b.d.b.p.s.y0;

public class k {
    public final b.d.b.p.s.k a;

    public k(b.d.b.p.s.k path, j params) {
        a = path;
    }

    public static k a(b.d.b.p.s.k path) {
        return new k(path, new j());
    }

    public boolean b() {
        return true;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof k && ((k) other).a.equals(a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
