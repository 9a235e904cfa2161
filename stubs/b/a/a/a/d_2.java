/*
 * Stands in for Play Billing's client (shrunk to b.a.a.a.d_2). The store behind it is the
 * stand-in buy-intent calls (a0, u), which take no payment.
 */
package b.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class d_2 {
    // The store supports subscriptions (h) and extra params (j), nothing else.
    public boolean h = true, j = true, k_2, m, n, o_2, p;
    public final String b_4 = "stand-in";
    public final Context e;
    public final Handler c = new Handler(Looper.getMainLooper());
    public final PurchasesUpdatedListener l;
    public final ExecutorService a = Executors.newCachedThreadPool();

    public d_2(Context context, PurchasesUpdatedListener listener) {
        e = context;
        l = listener;
    }

    /** Ready while its store calls can run. */
    public boolean b() {
        return !a.isShutdown();
    }

    /** The store's details for these subscription skus. */
    public List<SkuDetails> i(List<String> skus) throws JSONException {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : skus) {
            details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", "subs").toString()));
        }
        return details;
    }

    /** Runs a store call; the caller waits on the Future with its own time limit. */
    public Future f(Callable callable, long timeout, Runnable onTimeout, Handler handler) {
        // timeout, onTimeout and handler are ignored here. The real billing client also posts
        // onTimeout, which runs if the call has not finished within the time limit.
        return a.submit(callable);
    }

    /** Reports a purchase flow's result, with no purchase, to the purchases listener. */
    public void d(g result) {
        l.onPurchasesUpdated(result, null);
    }
}
