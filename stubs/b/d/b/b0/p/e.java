// Stand-in for remote config's value store (shrunk name b.d.b.b0.p.e): values c; b() gives the store as an ended task.
package b.d.b.b0.p;

import android.os.Bundle;

public class e {
    public final Bundle c = new Bundle();

    public b.d.a.b.i.g b() {
        return b.d.a.b.g.b.a3.c(Runnable::run, () -> this);
    }
}
