// Stand-in for the realtime database's exception (shrunk name b.d.b.p.d_2).
package b.d.b.p;

public class d_2 extends RuntimeException {
    public d_2(String message) {
        super(message);
    }
}
