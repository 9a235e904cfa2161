// Stand-in for the remote config component (shrunk name b.d.b.b0.o): c() gives the default remote config.
package b.d.b.b0;

public class o {
    final i config = new i();

    public i c() {
        return config;
    }
}
