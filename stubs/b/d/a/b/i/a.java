// Stand-in for Play services' task continuation (shrunk name b.d.a.b.i.a): a makes the next task from a task or
// from its result.
package b.d.a.b.i;

public interface a {
    g a(Object input) throws Exception;
}
