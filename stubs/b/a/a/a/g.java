/* Stands in for Play Billing's result (shrunk to b.a.a.a.g): response code a, debug message b. */
package b.a.a.a;

public class g {
    public int a;
    public String b;
}
