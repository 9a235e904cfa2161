// Stand-in for the realtime database's registration manager (shrunk name b.d.b.p.s.u0): the one instance a, and b,
// the registrations filed under each key.
package b.d.b.p.s;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class u0 {
    public static final u0 a = new u0();
    public final Map<i, List<i>> b = new HashMap<>();
}
