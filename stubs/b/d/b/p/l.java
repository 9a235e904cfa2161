// Stand-in for the realtime database's add-listener step (shrunk name b.d.b.p.l), run by the repo.
package b.d.b.p;

public class l implements Runnable {
    final m ref;
    final b.d.b.p.s.q0 registration;

    public l(m ref, b.d.b.p.s.q0 registration) {
        this.ref = ref;
        this.registration = registration;
    }

    @Override
    public void run() {
        ref.a.a(registration);
    }
}
