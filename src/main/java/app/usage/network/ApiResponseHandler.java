package app.usage.network;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.usage.model.TrackedContact;
import app.ui.dialog.LoadingDialog;
import app.util.AppHelper;

import com.renvafen.R;
import com.renvafen.ui.AddTrackContactActivity;
import com.renvafen.ui.PremiumActivity;
import com.renvafen.ui.TrackRecordActivity;
import com.renvafen.ui.TrackerHomeActivity;
import com.renvafen.ui.WTrackSplashActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance serves one request. requestType selects the branch in onSuccess, and each
 * constructor sets only one activity field, leaving the others null. A type must therefore be
 * built with the matching constructor: 1 with splash; 2, 3, 4 and 11 with premium; 5 with add
 * contact; 6 to 9 with tracker home; 10 with track record.
 */
public class ApiResponseHandler {
    public LoadingDialog progressDialog;
    public final AsyncHttpClient client = new AsyncHttpClient();
    public int requestType;
    public boolean showProgress;

    public WTrackSplashActivity splashActivity;
    public PremiumActivity premiumActivity;
    public TrackerHomeActivity trackerHomeActivity;
    public AddTrackContactActivity addContactActivity;
    public TrackRecordActivity trackRecordActivity;

    public ApiResponseHandler(int requestType, WTrackSplashActivity splashActivity, boolean showProgress) {
        this.requestType = requestType;
        this.showProgress = showProgress;
        this.splashActivity = splashActivity;
        // The dialog is built from the given activity even when showProgress is false, so onFinish
        // may still try to dismiss it.
        this.progressDialog = new LoadingDialog(splashActivity);
    }

    public ApiResponseHandler(int requestType, PremiumActivity premiumActivity, boolean showProgress) {
        this.requestType = requestType;
        this.showProgress = showProgress;
        this.premiumActivity = premiumActivity;
        this.progressDialog = new LoadingDialog(premiumActivity);
    }

    public ApiResponseHandler(int requestType, TrackerHomeActivity trackerHomeActivity, boolean showProgress) {
        this.requestType = requestType;
        this.showProgress = showProgress;
        this.trackerHomeActivity = trackerHomeActivity;
        this.progressDialog = new LoadingDialog(trackerHomeActivity);
    }

    public ApiResponseHandler(int requestType, AddTrackContactActivity addContactActivity, boolean showProgress) {
        this.requestType = requestType;
        this.showProgress = showProgress;
        this.addContactActivity = addContactActivity;
        this.progressDialog = new LoadingDialog(addContactActivity);
    }

    public ApiResponseHandler(int requestType, TrackRecordActivity trackRecordActivity, boolean showProgress) {
        this.requestType = requestType;
        this.showProgress = showProgress;
        this.trackRecordActivity = trackRecordActivity;
        this.progressDialog = new LoadingDialog(trackRecordActivity);
    }

    /**
     * Posts params to baseUrl + url. hostActivity is used for the network check and to gate
     * showing and dismissing the dialog, not for the response branches.
     */
    public void sendRequest(String url, RequestParams params, final Activity hostActivity) {
        if (AppHelper.isNetworkConnected(hostActivity)) {
            client.post(AppHelper.baseUrl + url, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Every branch parses the body as JSON, and a JSONException is only printed. A
                    // malformed reply therefore leaves the current screen as it is, apart from any
                    // resets done before parsing.
                    switch (requestType) {

                        //Check the user's plan on launch
                        case 1:
                            try {
                                JSONObject object = new JSONObject(new String(responseBody));
                                // When "Result" is false the splash stays open and nothing is
                                // saved or started.
                                if (!object.getBoolean("Result")) {
                                    break;
                                }
                                Intent intent;
                                // ResponseCode "2" opens PremiumActivity without saving any plan
                                // fields.
                                if (object.getString("ResponseCode").equals("2")) {
                                    intent = new Intent(splashActivity, PremiumActivity.class);
                                } else {
                                    JSONObject resultData = object.getJSONObject("ResultData");
                                    String purchaseToken = resultData.getString("purchase_token");
                                    String planSku = resultData.getString("plan_sku");
                                    String planIsActive = resultData.getString("plan_isactive");
                                    String planMobile = resultData.getString("plan_mobile");
                                    // The plan fields are stored before navigating. Any
                                    // "plan_isactive" other than "1" opens PremiumActivity with
                                    // old_user set.
                                    AppHelper.putString(splashActivity, "purchase_token", purchaseToken);
                                    AppHelper.putString(splashActivity, "plan_sku", planSku);
                                    AppHelper.putString(splashActivity, "plan_isactive", planIsActive);
                                    AppHelper.putString(splashActivity, "plan_mobile", planMobile);
                                    intent = planIsActive.equals("1") ? new Intent(splashActivity, TrackerHomeActivity.class)
                                            : new Intent(splashActivity, PremiumActivity.class).putExtra("old_user", true);
                                }
                                splashActivity.startActivity(intent);
                                // Finishing removes the splash from the back stack.
                                splashActivity.finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;

                        case 2:
                            // The raw body is passed on unparsed, and PremiumActivity parses it
                            // itself.
                            premiumActivity.handleResponse(new String(responseBody));
                            break;

                        //Purchase Subscription
                        case 3:
                            try {
                                JSONObject object = new JSONObject(new String(responseBody));
                                if (!object.getBoolean("Result")) {
                                    break;
                                }
                                JSONObject resultData = object.getJSONObject("ResultData");
                                String purchaseToken = resultData.getString("purchase_token");
                                String planSku = resultData.getString("plan_sku");
                                String planIsActive = resultData.getString("plan_isactive");
                                String planMobile = resultData.getString("plan_mobile");
                                AppHelper.putString(premiumActivity, "purchase_token", purchaseToken);
                                AppHelper.putString(premiumActivity, "plan_sku", planSku);
                                AppHelper.putString(premiumActivity, "plan_isactive", planIsActive);
                                AppHelper.putString(premiumActivity, "plan_mobile", planMobile);
                                Toast.makeText(premiumActivity.getApplicationContext(), "You have purchase successfully!!", Toast.LENGTH_LONG).show();
                                // "number_list" is the cache written by case 6. If it is absent or
                                // empty, AddTrackContactActivity opens with is_new_user set;
                                // otherwise the home screen opens.
                                ArrayList<?> list = (ArrayList<?>) AppHelper.loadSerializable(premiumActivity.getApplicationContext(), "number_list");
                                premiumActivity.startActivity(list != null && list.size() != 0
                                        ? new Intent(premiumActivity, TrackerHomeActivity.class)
                                        : new Intent(premiumActivity, AddTrackContactActivity.class).putExtra("is_new_user", true));
                                premiumActivity.finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;

                        //Check whether the plan is still active
                        case 4:
                            try {
                                JSONObject object = new JSONObject(new String(responseBody));
                                // Unlike cases 1, 3 and 11, plan_sku is neither read nor stored
                                // here.
                                if (object.getBoolean("Result")) {
                                    JSONObject resultData = object.getJSONObject("ResultData");
                                    String purchaseToken = resultData.getString("purchase_token");
                                    String planIsActive = resultData.getString("plan_isactive");
                                    String planMobile = resultData.getString("plan_mobile");
                                    AppHelper.putString(premiumActivity, "purchase_token", purchaseToken);
                                    AppHelper.putString(premiumActivity, "plan_isactive", planIsActive);
                                    AppHelper.putString(premiumActivity, "plan_mobile", planMobile);
                                    // Only "1" counts as active; any other value shows the expiry
                                    // toast and calls onPlanExpired.
                                    if (planIsActive.equals("1")) {
                                        premiumActivity.showActivePlan(resultData);
                                        break;
                                    }
                                    Toast.makeText(premiumActivity, R.string.plan_expired2, Toast.LENGTH_LONG).show();
                                    premiumActivity.onPlanExpired();
                                    break;
                                }
                                // When Result is false, the server's ResponseMsg is shown as is.
                                Toast.makeText(premiumActivity, object.getString("ResponseMsg"), Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;

                        //Add Contact to track list
                        case 5:
                            try {
                                JSONObject object = new JSONObject(new String(responseBody));
                                if (object.getBoolean("Result")) {
                                    // is_new_user is set by cases 3 and 11 when no contacts are
                                    // cached. That path opens home without finishing this screen.
                                    // The other path returns RESULT_OK to the caller and finishes.
                                    if (addContactActivity.getIntent().getBooleanExtra("is_new_user", false)) {
                                        addContactActivity.startActivity(new Intent(addContactActivity, TrackerHomeActivity.class));
                                        break;
                                    }
                                    Toast.makeText(addContactActivity.getApplicationContext(),
                                            object.getString("ResponseMsg"), Toast.LENGTH_LONG).show();
                                    addContactActivity.setResult(Activity.RESULT_OK);
                                    addContactActivity.finish();
                                    break;
                                }
                                Toast.makeText(addContactActivity.getApplicationContext(), object.getString("ResponseMsg"),
                                        Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;

                        //Load the tracked numbers
                        case 6:
                            try {
                                // The spinner stops and the list is cleared in place before
                                // parsing, so both happen even when Result is false or parsing
                                // fails. The adapter is told of the clear at once; in those cases
                                // the empty view is not updated.
                                trackerHomeActivity.binding.swipeRefresh.setRefreshing(false);
                                trackerHomeActivity.contactList.clear();
                                trackerHomeActivity.adapter.notifyDataSetChanged();
                                JSONObject object = new JSONObject(new String(responseBody));
                                if (!object.getBoolean("Result")) {
                                    break;
                                }
                                JSONArray resultData = object.getJSONArray("ResultData");
                                for (int index = 0; index < resultData.length(); index++) {
                                    TrackedContact contact = new TrackedContact();
                                    JSONObject item = resultData.getJSONObject(index);
                                    contact.mobileNo = item.getString("mobile_no");
                                    contact.mobileName = item.getString("mobile_name");
                                    contact.status = item.getString("status");
                                    contact.notify = item.getString("mobile_isnotify");
                                    trackerHomeActivity.contactList.add(contact);
                                }
                                // The freshly parsed list is cached under "number_list" for cases
                                // 3 and 11. An empty ResultData array saves an empty list and
                                // shows the empty view.
                                AppHelper.saveSerializable(trackerHomeActivity, "number_list", trackerHomeActivity.contactList);
                                if (trackerHomeActivity.contactList.size() > 0) {
                                    trackerHomeActivity.binding.emptyView.setVisibility(View.GONE);
                                } else {
                                    trackerHomeActivity.binding.emptyView.setVisibility(View.VISIBLE);
                                }
                                // The adapter is pointed at the current list instance before it is
                                // notified.
                                trackerHomeActivity.adapter.contacts = trackerHomeActivity.contactList;
                                trackerHomeActivity.adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;

                        //Show the server's message
                        case 7:
                            try {
                                JSONObject object = new JSONObject(new String(responseBody));
                                if (object.getBoolean("Result")) {
                                    // Only a successful Result shows the message; a false Result
                                    // is silent.
                                    Toast.makeText(trackerHomeActivity, object.getString("ResponseMsg"), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;

                        //Show the server's message and reload the list
                        case 8:
                            try {
                                JSONObject object = new JSONObject(new String(responseBody));
                                if (object.getBoolean("Result")) {
                                    Toast.makeText(trackerHomeActivity, object.getString("ResponseMsg"), Toast.LENGTH_LONG).show();
                                    // After the message, the contact list is reloaded from the
                                    // server.
                                    trackerHomeActivity.refreshContacts();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;

                        //Reset the token update flag
                        case 9:
                            try {
                                // The flag is cleared only once the server confirms; otherwise the
                                // stored value is left untouched.
                                if (new JSONObject(new String(responseBody)).getBoolean("Result")) {
                                    AppHelper.putBoolean(trackerHomeActivity.getApplicationContext(), "user_token_updated", Boolean.FALSE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;

                        //To fetch tracked logs of user
                        case 10:
                            // These fields are reset before parsing, so both record lists are
                            // empty if the reply cannot be parsed.
                            trackRecordActivity.statusText = "";
                            trackRecordActivity.binding.swipeRefresh.setRefreshing(false);
                            trackRecordActivity.firstRecords.clear();
                            trackRecordActivity.secondRecords.clear();
                            try {
                                JSONObject object = new JSONObject(new String(responseBody));
                                // optJSONObject returns null when ResultData is missing or is not
                                // an object, such as an array. That null selects the single-number
                                // format below.
                                JSONObject resultData = object.optJSONObject("ResultData");
                                if (resultData != null) {
                                    // Records for two numbers
                                    JSONArray firstArray = resultData.getJSONArray("ResultData_one");
                                    JSONArray secondArray = resultData.getJSONArray("ResultData_two");
                                    // The verified flags are read from the top-level object, not
                                    // from ResultData.
                                    trackRecordActivity.firstVerified = object.getInt("mobile_verified_one");
                                    trackRecordActivity.secondVerified = object.getInt("mobile_verified_two");
                                    trackRecordActivity.firstRecords = trackRecordActivity.parseRecords(firstArray);
                                    trackRecordActivity.secondRecords = trackRecordActivity.parseRecords(secondArray);
                                    trackRecordActivity.showFirstRecords(trackRecordActivity.firstRecords);
                                    trackRecordActivity.showSecondRecords(trackRecordActivity.secondRecords);
                                } else {
                                    // In the single-number format ResultData is an array.
                                    // secondRecords stays cleared and secondVerified keeps its
                                    // previous value.
                                    JSONArray resultArray = object.getJSONArray("ResultData");
                                    trackRecordActivity.firstVerified = object.getInt("mobile_verified");
                                    trackRecordActivity.showFirstRecords(trackRecordActivity.firstRecords = trackRecordActivity.parseRecords(resultArray));
                                }
                                // This runs for both formats, but not when parsing throws.
                                trackRecordActivity.updateViews();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;

                        //Verify the purchase
                        case 11:
                            try {
                                JSONObject object = new JSONObject(new String(responseBody));
                                if (!object.getBoolean("Result")) {
                                    // A false Result is reported through onPurchaseFailed.
                                    // Otherwise this branch matches case 3.
                                    premiumActivity.onPurchaseFailed();
                                    break;
                                }
                                JSONObject resultData = object.getJSONObject("ResultData");
                                String purchaseToken = resultData.getString("purchase_token");
                                String planSku = resultData.getString("plan_sku");
                                String planIsActive = resultData.getString("plan_isactive");
                                String planMobile = resultData.getString("plan_mobile");
                                AppHelper.putString(premiumActivity, "purchase_token", purchaseToken);
                                AppHelper.putString(premiumActivity, "plan_sku", planSku);
                                AppHelper.putString(premiumActivity, "plan_isactive", planIsActive);
                                AppHelper.putString(premiumActivity, "plan_mobile", planMobile);
                                Toast.makeText(premiumActivity.getApplicationContext(), "You have purchase successfully!!", Toast.LENGTH_LONG).show();
                                ArrayList<?> list = (ArrayList<?>) AppHelper.loadSerializable(premiumActivity.getApplicationContext(), "number_list");
                                premiumActivity.startActivity(list != null && list.size() != 0
                                        ? new Intent(premiumActivity, TrackerHomeActivity.class)
                                        : new Intent(premiumActivity, AddTrackContactActivity.class).putExtra("is_new_user", true));
                                premiumActivity.finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A network error or non-2xx status stops the refresh spinners, marks a
                    // reported purchase as failed, and tells the user.
                    switch (requestType) {
                        case 6:
                            trackerHomeActivity.binding.swipeRefresh.setRefreshing(false);
                            break;
                        case 10:
                            trackRecordActivity.binding.swipeRefresh.setRefreshing(false);
                            break;
                        case 3:
                        case 11:
                            premiumActivity.onPurchaseFailed();
                            break;
                    }
                    Toast.makeText(hostActivity, "Request failed, please try again.", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    // The dialog is shown only while the host is alive, because showing a dialog
                    // on a destroyed or finishing activity can throw. Any such exception is
                    // ignored.
                    if (showProgress && progressDialog != null && !hostActivity.isDestroyed() && !hostActivity.isFinishing()) {
                        try {
                            progressDialog.show();
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish runs after both onSuccess and onFailure, so the same guard applies
                    // to both. A host that a branch has just finished is not destroyed yet, so the
                    // dialog is still dismissed.
                    if (progressDialog != null && hostActivity != null && !hostActivity.isDestroyed()) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } else {
            // Without a connection no request is sent, so neither the dialog nor any response
            // branch runs.
            Toast.makeText(hostActivity, "No Internet Connection Available!!", Toast.LENGTH_SHORT).show();
        }
    }
}
