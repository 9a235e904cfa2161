// Stand-in for the realtime database's utilities (shrunk name b.d.b.p.s.x0.j): c parses a database URL, b asserts.
package b.d.b.p.s.x0;

import java.net.URI;

public class j {
    public static f c(String url) {
        URI uri = URI.create(url);
        f parsed = new f();
        parsed.a = uri.getHost();
        parsed.b = new b.d.b.p.s.k(uri.getPath());
        return parsed;
    }

    public static void b(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }
}
