// Stand-in for the realtime database's path (shrunk name b.d.b.p.s.k): slash-separated, without outer slashes.
package b.d.b.p.s;

public class k {
    final String path;

    public k(String path) {
        this.path = path.replaceAll("^/+|/+$", "");
    }

    public boolean isEmpty() {
        return path.isEmpty();
    }

    @Override
    public String toString() {
        return path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof k && ((k) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
