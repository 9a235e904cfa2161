// Stand-in for the realtime database's value listener (shrunk name b.d.b.p.o): a gets the value at its path when it
// is added and again at each change (null when there is none).
package b.d.b.p;

public interface o {
    void a(Object value);
}
