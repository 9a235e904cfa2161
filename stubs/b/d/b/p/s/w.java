// Stand-in for the realtime database's repo manager (shrunk name b.d.b.p.s.w): a makes a database's repo. All repos
// share the one in-memory data.
package b.d.b.p.s;

public class w {
    public static m a(b.d.b.g app, String host, b.d.b.p.g database) {
        return new m();
    }
}
