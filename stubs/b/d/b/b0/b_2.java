// Stand-in for remote config's fetch-then step (shrunk name b.d.b.b0.b_2): a passes a fetch's result on.
package b.d.b.b0;

import b.d.a.b.g.b.a3;

public class b_2 implements b.d.a.b.i.a {
    public static final b_2 a = new b_2();

    @Override
    public b.d.a.b.i.g a(Object fetched) {
        return a3.c(Runnable::run, () -> fetched);
    }
}
