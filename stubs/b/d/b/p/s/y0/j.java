// Stand-in for the realtime database's query parameters (shrunk name b.d.b.p.s.y0.j): a plain reference orders,
// limits and filters nothing, so there is nothing to hold.
package b.d.b.p.s.y0;

public class j {
}
