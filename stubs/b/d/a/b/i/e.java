// Stand-in for Play services' task success listener (shrunk name b.d.a.b.i.e): a gets the task's result.
package b.d.a.b.i;

public interface e {
    void a(Object result);
}
