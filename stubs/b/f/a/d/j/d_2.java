// Stands in for a shrunk library interface that TrackRecordListener implements; it has no members.
package b.f.a.d.j;

public interface d_2 {
}
