/*
 * Stand-in for the tracker app's remote API server (not the real service): a small HTTP server on
 * 127.0.0.1 that takes the app's form-encoded POSTs (ApiResponseHandler request types 1..11) and
 * answers JSON, keeping plans, numbers, logs, verified flags and tokens in memory.
 * Purchase verification (subscribe, verify_purchase) always refuses unless a test calls
 * setAcceptPurchases(true). Plans, logs and verified flags enter only through the Java API below.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mutators called by tests and answer() are all synchronized on the instance, because tests
 * seed data from their own thread while exchanges run on pool threads. The server binds when it is
 * constructed and stays bound until stop().
 */
public class ApiServer {
    private final HttpServer http;
    /**
     * A cached pool gives each exchange its own thread. stop() shuts the pool down.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * Plan maps are built with Map.of and cannot be changed, so a plan is only ever replaced
     * whole.
     */
    private final Map<String, Map<String, String>> plans = new HashMap<>();
    /**
     * Keyed by user, then by number. LinkedHashMap keeps the "numbers" reply in the order numbers
     * were added. The inner HashMap stays mutable so "notify" can change mobile_isnotify.
     */
    private final Map<String, Map<String, Map<String, String>>> numbers = new HashMap<>();
    /**
     * Logs are keyed by number alone, so every user sees the same logs for a number.
     */
    private final Map<String, List<String[]>> logs = new HashMap<>();
    private final Map<String, Boolean> verified = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private boolean acceptPurchases;

    private ApiServer(int port) throws IOException {
        // Bound to loopback only. A backlog of 0 leaves the queue length to the system default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One context at "/" receives every path. answer() is chosen by the last path segment.
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public void stop() {
        http.stop(0);
        pool.shutdown();
    }

    public synchronized void storePlan(String userId, String sku, boolean active, String planMobile) {
        // The purchase token is fixed as "token-" plus the user id, and active is stored as "1" or
        // "0". This map is what check_plan and plan_status return as ResultData.
        plans.put(userId, Map.of("purchase_token", "token-" + userId, "plan_sku", sku,
                "plan_isactive", active ? "1" : "0", "plan_mobile", planMobile));
    }

    public synchronized void addLog(String mobileNo, String onlineTime, String offlineTime) {
        // Logs are appended in call order, and duplicates are kept.
        logs.computeIfAbsent(mobileNo, k -> new ArrayList<>()).add(new String[] {onlineTime, offlineTime});
    }

    public synchronized void setVerified(String mobileNo, boolean value) {
        verified.put(mobileNo, value);
    }

    public synchronized void setAcceptPurchases(boolean value) {
        acceptPurchases = value;
    }

    public synchronized void addNumber(String userId, String mobileNo, String name) {
        // put replaces an existing entry for the same number, which resets status to "0" and
        // mobile_isnotify to "1". Map.of rejects null, so a missing number or name throws
        // NullPointerException.
        numbers.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(mobileNo, new HashMap<>(Map.of(
                "mobile_no", mobileNo, "mobile_name", name, "status", "0", "mobile_isnotify", "1")));
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        // The body is read as a form: split on '&', then each pair split at its first '='. Pairs
        // with no '=' or an empty key are dropped, and a repeated key keeps its last value.
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String path = ex.getRequestURI().getPath();
        JSONObject answer;
        try {
            // For example, "/api/logs" selects "logs". A JSONException is wrapped because the
            // handler may only throw IOException.
            answer = answer(path.substring(path.lastIndexOf('/') + 1), p);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        // An unknown request yields null, which sends 404 with length -1, meaning no body. Writing
        // the empty array then sends nothing.
        ex.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private synchronized JSONObject answer(String name, Map<String, String> p) throws IOException, JSONException {
        String user = p.get("user_id");
        Map<String, String> plan = plans.get(user);
        // Every request creates an empty number map for its user if none exists, so "numbers" for
        // an unknown user answers an empty array. A missing user_id is stored under the null key,
        // which HashMap allows.
        Map<String, Map<String, String>> own = numbers.computeIfAbsent(user, k -> new LinkedHashMap<>());
        String mobile = p.get("mobile_no");
        switch (name) {
            case "check_plan":
                // Both cases answer Result true. ResponseCode "2" means no plan, and "1" comes
                // with the plan.
                return plan == null ? ok().put("ResponseCode", "2") : ok().put("ResponseCode", "1").put("ResultData", new JSONObject(plan));
            case "plans":
                return ok().put("ResultData", catalogue());
            case "subscribe":
            case "verify_purchase":
                if (!acceptPurchases) {
                    return fail("Purchase could not be verified");
                }
                // If the sku is not in the catalogue, the plan allows "0" numbers. If several
                // entries match, the last one wins.
                String mobiles = "0";
                JSONArray catalogue = catalogue();
                for (int i = 0; i < catalogue.length(); i++) {
                    if (catalogue.getJSONObject(i).getString("plan_sku").equals(p.get("plan_sku"))) {
                        mobiles = catalogue.getJSONObject(i).getString("plan_mobile");
                    }
                }
                // The assignment also updates the local plan, so the reply carries the new one.
                // Map.of throws NullPointerException when purchase_token or plan_sku is missing.
                plans.put(user, plan = Map.of("purchase_token", p.get("purchase_token"), "plan_sku", p.get("plan_sku"),
                        "plan_isactive", "1", "plan_mobile", mobiles));
                return ok().put("ResultData", new JSONObject(plan));
            case "plan_status":
                return plan == null ? fail("No plan found") : ok().put("ResultData", new JSONObject(plan));
            case "add_number":
                // The duplicate check is per user, so another user may add the same number.
                if (own.containsKey(mobile)) {
                    return fail("Number already added");
                }
                // addNumber is synchronized too, but Java monitors are reentrant, so this call
                // does not block.
                addNumber(user, mobile, p.get("mobile_name"));
                return ok().put("ResponseMsg", "Number added successfully");
            case "numbers":
                // Each number's field map becomes one JSON object, in insertion order.
                return ok().put("ResultData", new JSONArray(own.values()));
            case "notify":
                if (!own.containsKey(mobile)) {
                    return fail("Number not found");
                }
                own.get(mobile).put("mobile_isnotify", p.get("mobile_isnotify"));
                return ok().put("ResponseMsg", "Notification setting updated");
            case "remove_number":
                // remove returns null when the number is absent, which turns into the failure
                // reply.
                return own.remove(mobile) == null ? fail("Number not found") : ok().put("ResponseMsg", "Number removed");
            case "update_token":
                tokens.put(user, p.get("token"));
                return ok();
            case "logs":
                // "+1555,+1666" splits into two numbers and gets the two-list reply. "+1555" stays
                // one. "a,b,c" has length 3, so it takes the single path with the whole string as
                // key and finds no logs. A missing mobile_no throws NullPointerException here.
                String[] two = mobile.split(",");
                String from = p.get("start_time");
                String to = p.get("end_time");
                if (two.length == 2) {
                    return ok().put("mobile_verified_one", flag(two[0])).put("mobile_verified_two", flag(two[1]))
                            .put("ResultData", new JSONObject().put("ResultData_one", logs(two[0], from, to))
                                    .put("ResultData_two", logs(two[1], from, to)));
                }
                return ok().put("mobile_verified", flag(mobile)).put("ResultData", logs(mobile, from, to));
            default:
                return null;
        }
    }

    private JSONArray catalogue() throws IOException, JSONException {
        // The path is relative to the working directory, so the server must run from the project
        // root. The file is read again on every call.
        return new JSONArray(Files.readString(Path.of("stubs/apiserver/plans.json")));
    }

    // Times are "yyyy-MM-dd HH:mm:ss" UTC, so text order is time order.
    private JSONArray logs(String mobileNo, String from, String to) throws JSONException {
        JSONArray out = new JSONArray();
        // A number with no logs gives an empty array.
        for (String[] log : logs.getOrDefault(mobileNo, List.of())) {
            // Only the online time is filtered, inclusive at both ends, so a log's offline time
            // may lie past "to". With from "2020-01-01 00:00:00" and to "2020-01-01 23:59:59", a
            // log online at "2020-01-01 10:00:00" passes.
            if (log[0].compareTo(from) >= 0 && log[0].compareTo(to) <= 0) {
                out.put(new JSONObject().put("online_time", log[0]).put("offline_time", log[1]));
            }
        }
        return out;
    }

    private int flag(String mobileNo) {
        // Numbers never marked count as 0.
        return verified.getOrDefault(mobileNo, false) ? 1 : 0;
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("Result", true);
    }

    private static JSONObject fail(String message) throws JSONException {
        // Failures keep the same envelope with Result false. ResponseMsg carries the text the app
        // shows, such as "Number already added".
        return new JSONObject().put("Result", false).put("ResponseMsg", message);
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]));
        System.out.println("ApiServer on http://127.0.0.1:" + args[0] + "/");
        // Joining its own thread blocks main forever, while the pool threads keep serving.
        Thread.currentThread().join();
    }
}
