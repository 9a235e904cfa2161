/* Stands in for Play Billing's fixed results (shrunk to b.a.a.a.o). */
package b.a.a.a;

public class o {
    public static final g g = r(-2, "Client does not support extra params.");
    public static final g h = r(-2, "Client does not support offer id token.");
    public static final g l = r(-1, "Service connection is disconnected.");
    public static final g m = r(-3, "Timeout communicating with service.");
    public static final g n = r(-2, "Client does not support subscriptions.");
    public static final g o = r(-2, "Client does not support multi-item purchases.");

    private static g r(int code, String message) {
        g result = new g();
        result.a = code;
        result.b = message;
        return result;
    }
}
