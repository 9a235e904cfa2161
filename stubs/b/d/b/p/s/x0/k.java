// Stand-in for the realtime database's validation (shrunk name b.d.b.p.s.x0.k): b rejects a path with . # $ [ or ].
package b.d.b.p.s.x0;

public class k {
    public static void b(String path) {
        if (path.matches(".*[.#$\\[\\]].*")) {
            throw new b.d.b.p.d_2("Invalid Firebase Database path: " + path);
        }
    }
}
