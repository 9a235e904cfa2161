// Stand-in for remote config settings (shrunk name b.d.b.b0.n) and their builder b_2: minimum fetch interval a, in
// seconds.
package b.d.b.b0;

public class n {
    final long a;

    public n(b_2 builder, Object unused) {
        a = builder.a;
    }

    public static class b_2 {
        public long a;
    }
}
