/*
 * Tests of the premium screen against a local ApiServer on port 8765; AppHelper.baseUrl is pointed
 * at it before each test and the server is stopped after. Server replies are handled off the main
 * thread, so await polls a condition while running main-looper tasks, and send issues one request
 * through ApiResponseHandler and waits for its thread pool to finish. The cases cover listing
 * plans, choosing one and buying, each plan status seen by an old user, and saving "plan_isactive"
 * only when the server accepts a purchase.
 */
package com.renvafen.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckedTextView;

import apiserver.ApiServer;
import app.usage.network.ApiResponseHandler;
import app.util.AppHelper;
import b.a.a.a.g;
import com.android.billingclient.api.Purchase;
import com.loopj.android.http.RequestParams;
import com.renvafen.R;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumFlowTest {
  private ApiServer server;

  @Before public void startServer() throws Exception {
    // The port is fixed, and baseUrl below must name the same one.
    server = ApiServer.start(8765);
    AppHelper.baseUrl = "http://127.0.0.1:8765/";
  }

  @After public void stopServer() {
    server.stop();
  }

  /**
   * Polls every 20 ms for up to 15 s, idling the main looper each time so posted callbacks run.
   * The final assert fails if time ran out first.
   */
  private static void await(BooleanSupplier done) throws InterruptedException {
    long end = System.currentTimeMillis() + 15_000;
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    assertTrue(done.getAsBoolean());
  }

  private static String title(PremiumActivity a) {
    return a.binding.titleText.getText().toString();
  }

  private static PremiumActivity open(boolean oldUser) throws InterruptedException {
    PremiumActivity a = Robolectric.buildActivity(PremiumActivity.class,
        new Intent().putExtra("old_user", oldUser)).setup().get();
    // The screen counts as ready once the server's two plans are in the adapter. The extra second
    // of looper time runs work scheduled shortly after that.
    await(() -> a.adapter.getItemCount() == 2);
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    return a;
  }

  /** Sends one request the way the screen does and waits for its answer to be handled. */
  private static void send(PremiumActivity a, int type, String path) throws Exception {
    // These are the parameters the screen itself sends. Type 11 is used with verify_purchase and
    // type 3 with subscribe.
    RequestParams params = new RequestParams();
    params.put("user_id", AppHelper.getUserId(a));
    params.put("purchase_token", "t1");
    params.put("plan_sku", "tracker_monthly_2");
    ApiResponseHandler handler = new ApiResponseHandler(type, a, false);
    handler.sendRequest(path, params, a);
    // Shutting the pool down and awaiting termination guarantees that the HTTP call has finished
    // before the main looper is idled to deliver its result.
    handler.client.getThreadPool().shutdown();
    assertTrue(handler.client.getThreadPool().awaitTermination(15, TimeUnit.SECONDS));
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test public void plansFromServerShowWithPriceAndCanBeChosen() throws Exception {
    PremiumActivity a = open(false);
    CheckedTextView row = (CheckedTextView) a.binding.itemsList.getChildAt(1);
    // Row text is the product id, two spaces, then the price and billing period.
    assertEquals("tracker_quarterly_5  $4.99 / 3 months", row.getText().toString());
    // Nothing is selected until a row is clicked.
    assertNull(a.selection);
    row.performClick();
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    assertEquals(1, a.selection.selectedIndex);
    assertEquals("tracker_quarterly_5", a.selection.skuList.get(1).skuDetails.a());
    assertTrue(((CheckedTextView) a.binding.itemsList.getChildAt(1)).isChecked());
  }

  @Test public void buyAnswersUnpaidAndSavesNothing() throws Exception {
    PremiumActivity a = open(false);
    a.binding.actionButton.performClick();
    // Buying with no plan chosen leaves the title unchanged.
    assertEquals(a.getString(R.string.premium_title), title(a));
    a.binding.itemsList.getChildAt(0).performClick();
    a.binding.actionButton.performClick();
    // With the first plan chosen, the title reports that no payment can be taken, nothing is saved
    // and no screen opens.
    assertEquals("No payment can be taken for tracker_monthly_2.", title(a));
    assertNull(AppHelper.getString(a, "plan_sku", null));
    assertNull(shadowOf(a).getNextStartedActivity());
  }

  @Test public void oldUserPlanCheckShowsEachState() throws Exception {
    PremiumActivity none = open(true);
    // An old user with no stored plan gets the "No plan found" toast.
    await(() -> "No plan found".equals(ShadowToast.getTextOfLatestToast()));

    // An active stored plan shows plan_active, filled with the product id and the stored "2".
    server.storePlan(AppHelper.getUserId(none), "tracker_monthly_2", true, "2");
    PremiumActivity active = open(true);
    await(() -> title(active).equals(active.getString(R.string.plan_active, "tracker_monthly_2", "2")));

    // An expired plan shows plan_expired2 as both title and toast, and saves "plan_isactive" as
    // "0".
    server.storePlan(AppHelper.getUserId(active), "tracker_monthly_2", false, "2");
    PremiumActivity expired = open(true);
    String message = expired.getString(R.string.plan_expired2);
    await(() -> title(expired).equals(message));
    assertEquals(message, ShadowToast.getTextOfLatestToast());
    assertEquals("0", AppHelper.getString(expired, "plan_isactive", null));
  }

  @Test public void purchaseReportedWhileServerIsDownFails() throws Exception {
    PremiumActivity a = open(false);
    // With the server stopped, the verification request fails and the title shows purchase_failed.
    server.stop();
    send(a, 11, "verify_purchase");
    assertEquals(a.getString(R.string.purchase_failed), title(a));
  }

  @Test public void purchaseIsSavedOnlyWhenServerAccepts() throws Exception {
    PremiumActivity a = open(false);
    // Delivers a purchase with token t1 and product tracker_monthly_2 through onPurchasesUpdated.
    // The server does not accept purchases yet, so the title shows purchase_failed.
    a.billingClient.l.onPurchasesUpdated(new g(),
        List.of(new Purchase("{\"purchaseToken\":\"t1\",\"productId\":\"tracker_monthly_2\"}")));
    await(() -> title(a).equals(a.getString(R.string.purchase_failed)));
    // A rejected subscribe saves nothing and opens nothing.
    send(a, 3, "subscribe");
    assertNull(AppHelper.getString(a, "plan_isactive", null));
    assertNull(shadowOf(a).getNextStartedActivity());

    server.setAcceptPurchases(true);
    // Once the server accepts, "plan_isactive" becomes "1" and the user is sent to add contacts as
    // a new user.
    send(a, 3, "subscribe");
    assertEquals("1", AppHelper.getString(a, "plan_isactive", null));
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(AddTrackContactActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(next.getBooleanExtra("is_new_user", false));

    // With a saved number list, verify_purchase now opens TrackerHomeActivity instead.
    AppHelper.saveSerializable(a, "number_list", new ArrayList<>(List.of("+15550100")));
    send(a, 11, "verify_purchase");
    assertEquals(TrackerHomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
  }
}
