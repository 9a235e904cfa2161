// Stand-in for the realtime database's reference (shrunk name b.d.b.p.e): the query of all that is at a path.
package b.d.b.p;

public class e extends m {
    public e(b.d.b.p.s.m repo, b.d.b.p.s.k path) {
        super(repo, path);
    }
}
