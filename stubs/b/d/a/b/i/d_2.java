// Stand-in for Play services' task failure listener (shrunk name b.d.a.b.i.d_2): c gets the task's exception.
package b.d.a.b.i;

public interface d_2 {
    void c(Exception e);
}
