// Stand-in for Play services' task helpers (shrunk name b.d.a.b.g.b.a3): c runs work on an executor as a task.
package b.d.a.b.g.b;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class a3 {
    public static b.d.a.b.i.g c(Executor executor, Callable<?> work) {
        return new b.d.a.b.i.g(executor, work);
    }
}
