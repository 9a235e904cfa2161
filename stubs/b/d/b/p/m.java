// Stand-in for the realtime database's query (shrunk name b.d.b.p.m): repo a, path b_4, parameters c.
package b.d.b.p;

public class m {
    public final b.d.b.p.s.m a;
    public final b.d.b.p.s.k b_4;
    public final b.d.b.p.s.y0.j c = new b.d.b.p.s.y0.j();

    public m(b.d.b.p.s.m repo, b.d.b.p.s.k path) {
        a = repo;
        b_4 = path;
    }
}
