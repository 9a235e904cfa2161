// Stand-in for the realtime database's remove-listener step (shrunk name b.d.b.p.k), run by the repo.
package b.d.b.p;

public class k implements Runnable {
    final m ref;
    final b.d.b.p.s.i registration;

    public k(m ref, b.d.b.p.s.i registration) {
        this.ref = ref;
        this.registration = registration;
    }

    @Override
    public void run() {
        ref.a.b(registration);
    }
}
