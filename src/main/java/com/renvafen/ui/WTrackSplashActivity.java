/*
 * Runs the splash screen: it inflates the layout, checks whether the privacy policy was agreed,
 * and either posts a delayed policy prompt or goes straight to a connectivity check. With a
 * network it starts a configuration fetch whose success and failure go to SplashConfigListener and
 * RetryFailureListener; without one it shows a dialog that cannot be cancelled and registers
 * ConnectivityReceiver, which starts the fetch once the network returns. In parallel, onCreate
 * attaches a SplashActivityListener to the "server_maintenance" database path, first detaching the
 * listener kept in AppHelper.pendingListener. The dialog and receiver fields are state shared by
 * the dialog, the receiver and onDestroy.
 */
package com.renvafen.ui;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.binding.NoNetworkBinding;
import app.ui.binding.RowItemBinding;
import app.ui.handlers.SplashConfigListener;
import app.ui.handlers.SplashActivityListener;
import app.ui.handlers.PrivacyPolicyLoader;
import app.ui.handlers.RetryFailureListener;
import app.ui.handlers.SplashKeyListener;
import app.util.AppHelper;
import b.d.a.b.g.b.a3;
import b.d.b.b0.i;
import b.d.b.b0.n;
import b.d.b.p.h;
import b.d.b.p.l;
import b.d.b.p.o;
import b.d.b.p.s.m;
import b.d.b.p.s.q0;
import b.d.b.p.s.u0;
import b.d.b.p.s.w;
import b.d.b.p.s.x0.j;
import b.d.b.p.s.x0.k;

import com.renvafen.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class WTrackSplashActivity extends AppCompatActivity {

    /**
     * Set once in onCreate, and only when every required view of activity_splash was found.
     */
    public RowItemBinding binding;
    /**
     * Non-null from its registration in showNoNetworkDialog until onReceive unregisters it, so
     * onDestroy can tell whether anything is still registered.
     */
    public ConnectivityReceiver receiver;
    /**
     * Replaced by a new Dialog on each showNoNetworkDialog call, so the receiver and the OK button
     * act on the latest one.
     */
    public Dialog dialog;
    /**
     * Counts fetch attempts: the suffix of the start-fetching event name, and the limit on retries.
     */
    public int fetchCount = 0;
    /**
     * Looked up again on every fetchRemoteConfig call.
     */
    public i remoteConfig;
    public StringBuilder policyBuilder = new StringBuilder();

    /**
     * Only registered once the no-network dialog has been shown. The first connectivity change
     * that finds the network up closes that dialog, starts a new fetch and unregisters it.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts also arrive when the network drops; those are ignored and the receiver
            // stays registered for the next change.
            if (AppHelper.isNetworkConnected(getApplicationContext())) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }

                fetchRemoteConfig();
                unregisterReceiver(this);
                // Clearing the field stops onDestroy from unregistering a second time, which
                // Android rejects with an IllegalArgumentException.
                receiver = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so root is the layout's own top view, which is cast to
        // LinearLayout further down.
        View root = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        // resolve the layout's views; the first one missing is reported below
        int missingId = R.id.btn_agree;
        TextView btnAgree = root.findViewById(R.id.btn_agree);
        if (btnAgree != null) {
            missingId = R.id.ll_top_logo;
            ImageView topLogo = root.findViewById(R.id.ll_top_logo);
            if (topLogo != null) {
                missingId = R.id.ly_splashlogo;
                LinearLayout splashLogo = root.findViewById(R.id.ly_splashlogo);
                if (splashLogo != null) {
                    missingId = R.id.rly_policy;
                    RelativeLayout policyLayout = root.findViewById(R.id.rly_policy);
                    if (policyLayout != null) {
                        missingId = R.id.txt_policy;
                        TextView policyText = root.findViewById(R.id.txt_policy);
                        if (policyText != null) {
                            // The cast requires the layout's root element to be a LinearLayout,
                            // otherwise a ClassCastException is thrown here.
                            LinearLayout rootLayout = (LinearLayout) root;
                            binding = new RowItemBinding(rootLayout, btnAgree, topLogo, splashLogo, policyLayout, policyText);
                            setContentView(rootLayout);

                            AppHelper.logEvent(this, "splash_create");
                            // Loads the stored flag into the static AppHelper.policyAgreed,
                            // defaulting to false on a first launch when nothing was stored.
                            AppHelper.policyAgreed = AppHelper.getBoolean(this, "agree_policy", Boolean.FALSE);
                            AppHelper.getUserId(this);

                            if (!AppHelper.policyAgreed) {
                                AppHelper.logEvent(this, "splash_askpolicy_confirmation");
                                // On this branch the connection check is not started here; only
                                // the agreed branch calls checkConnectionAndFetch directly, while
                                // the prompt is posted with a one-second delay.
                                new Handler(Looper.getMainLooper()).postDelayed(new PrivacyPolicyLoader(this), 1000);
                            } else {
                                checkConnectionAndFetch();
                            }

                            // database instance for the app's configured (or default) URL
                            b.d.b.g firebaseApp = b.d.b.g.b();
                            firebaseApp.a();
                            String databaseUrl = firebaseApp.f_3.c;
                            if (databaseUrl == null) {
                                firebaseApp.a();
                                if (firebaseApp.f_3.g_2 == null) {
                                    throw new b.d.b.p.d_2("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
                                }
                                firebaseApp.a();
                                databaseUrl = "https://" + firebaseApp.f_3.g_2 + "-default-rtdb.firebaseio.com";
                            }
                            b.d.b.p.g database;
                            synchronized (b.d.b.p.g.class) {
                                // An empty configured URL gets past the null check above but is
                                // rejected here.
                                if (TextUtils.isEmpty(databaseUrl)) {
                                    throw new b.d.b.p.d_2("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
                                }
                                Objects.requireNonNull(firebaseApp, "Provided FirebaseApp must not be null.");
                                firebaseApp.a();
                                h component = firebaseApp.g_2.a(h.class);
                                Objects.requireNonNull(component, "Firebase Database component is not present.");
                                b.d.b.p.s.x0.f parsedUrl = j.c(databaseUrl);
                                // The URL must point at the database root; a URL ending in /users
                                // would parse with a non-empty path and be rejected.
                                if (!parsedUrl.b.isEmpty()) {
                                    String message = "Specified Database URL '" + databaseUrl
                                            + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                                            + parsedUrl.b.toString();
                                    throw new b.d.b.p.d_2(message);
                                }
                                database = component.a(parsedUrl.a);
                            }
                            // database.c is created lazily, once, under the instance's lock, so
                            // later callers reuse the same object.
                            synchronized (database) {
                                if (database.c == null) {
                                    Objects.requireNonNull(database.a);
                                    database.c = w.a(database.b, database.a, database);
                                }
                            }

                            k.b("server_maintenance");
                            b.d.b.p.s.k path = new b.d.b.p.s.k("server_maintenance");
                            m repo = database.c;
                            b.d.b.p.m ref = new b.d.b.p.e(repo, path);

                            // detach the listener registered earlier, if any
                            o previousListener = AppHelper.pendingListener;
                            if (previousListener != null) {
                                // The lookup key is rebuilt from the same repo, path and listener
                                // as the earlier attachment; the list stored under it in
                                // oldManager.b holds the entries to act on.
                                b.d.b.p.s.y0.k oldSpec = new b.d.b.p.s.y0.k(path, ref.c);
                                q0 oldRegistration = new q0(repo, previousListener, oldSpec);
                                u0 oldManager = u0.a;
                                synchronized (oldManager.b) {
                                    List<b.d.b.p.s.i> oldRegistrations = oldManager.b.get(oldRegistration);
                                    if (oldRegistrations != null && !oldRegistrations.isEmpty()) {
                                        // When the spec's b() is true, i() is called once for each
                                        // distinct e() value, walking from the end; with entries
                                        // keyed [A, B, A], index 2 (A) and index 1 (B) are handled
                                        // and index 0 is skipped, otherwise only the first entry
                                        // is handled.
                                        if (oldRegistration.e().b()) {
                                            HashSet<Object> seen = new HashSet<>();
                                            int index = oldRegistrations.size();
                                            while (--index >= 0) {
                                                b.d.b.p.s.i existing = oldRegistrations.get(index);
                                                if (!seen.contains(existing.e())) {
                                                    seen.add(existing.e());
                                                    existing.i();
                                                }
                                            }
                                        } else {
                                            oldRegistrations.get(0).i();
                                        }
                                    }
                                }
                                // The removal is handed to ref.a.l only after the bookkeeping
                                // above is done under the manager's lock.
                                ref.a.l(new b.d.b.p.k(ref, oldRegistration));
                            }

                            // attach a new listener and remember it for the next launch
                            SplashActivityListener listener = new SplashActivityListener(this);
                            // Kept in a static field before attaching, so the next onCreate, even
                            // in a new activity instance, finds and detaches it.
                            AppHelper.pendingListener = listener;
                            b.d.b.p.s.y0.k querySpec = new b.d.b.p.s.y0.k(ref.b_4, ref.c);
                            q0 registration = new q0(ref.a, listener, querySpec);
                            u0 manager = u0.a;
                            synchronized (manager.b) {
                                List<b.d.b.p.s.i> registrations = manager.b.get(registration);
                                if (registrations == null) {
                                    registrations = new ArrayList<>();
                                    manager.b.put(registration, registrations);
                                }
                                // The registration is stored under its own key and, when its
                                // spec's b() is false, also under the key derived from the spec's
                                // a, so a lookup by either key finds it.
                                registrations.add(registration);
                                if (!registration.e().b()) {
                                    b.d.b.p.s.i defaultRegistration = registration.a(b.d.b.p.s.y0.k.a(registration.e().a));
                                    List<b.d.b.p.s.i> defaultRegistrations = manager.b.get(defaultRegistration);
                                    if (defaultRegistrations == null) {
                                        defaultRegistrations = new ArrayList<>();
                                        manager.b.put(defaultRegistration, defaultRegistrations);
                                    }
                                    defaultRegistrations.add(registration);
                                }
                                registration.c = true;
                                j.b(!registration.g(), "");
                                j.b(registration.b_4 == null, "");
                                // b_4 is checked to be unset just before it is assigned, so each
                                // registration is tied to a manager only once.
                                registration.b_4 = manager;
                            }
                            // Like the removal above, the attachment is handed to ref.a.l after
                            // the map entries exist.
                            ref.a.l(new l(ref, registration));
                            // Reached only when all five views were found; every other path falls
                            // through to the exception below.
                            return;
                        }
                    }
                }
            }
        }
        // getResourceName gives the full resource name, such as com.renvafen:id/txt_policy.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver exists only from the no-network dialog until the network returns.
        // Otherwise nothing is registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    public void showNoNetworkDialog() {
        // The previous dialog is dismissed by its OK button before this method can run again from
        // there.
        dialog = new Dialog(this, R.style.Theme_AppCompat_Dialog_Alert);
        NoNetworkBinding noNetwork = NoNetworkBinding.inflate(getLayoutInflater());
        dialog.setContentView(noNetwork.rootView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches cannot close it; key events go to SplashKeyListener
        // instead.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new SplashKeyListener(this));
        noNetwork.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // If the network is still absent after OK, a fresh dialog is shown at once, so the
                // user stays on it until connectivity returns.
                if (!AppHelper.isNetworkConnected(getApplicationContext())) {
                    // if still no network, just show back the msg dialog
                    showNoNetworkDialog();
                }
            }
        });

        // The guard keeps a single registration even when the OK button shows the dialog several
        // times.
        if (receiver == null) {
            receiver = new ConnectivityReceiver();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(receiver, filter);
        }
        dialog.show();
    }

    public void fetchRemoteConfig() {
        // The name uses the count before the increment: the first call logs
        // splash_config_startfetching_0 and the second _1.
        AppHelper.logEvent(this, "splash_config_startfetching_" + fetchCount);
        fetchCount++;

        b.d.b.g firebaseApp = b.d.b.g.b();
        firebaseApp.a();
        remoteConfig = firebaseApp.g_2.a(b.d.b.b0.o.class).c();

        // minimum fetch interval of one hour
        n.b_2 settingsBuilder = new n.b_2();
        // The interval is given in seconds: 3600 of them.
        settingsBuilder.a = 3600L;
        n settings = new n(settingsBuilder, null);
        a3.c(remoteConfig.b_4, new b.d.b.b0.a_2(remoteConfig, settings));

        // fetch, then activate the fetched values
        b.d.b.b0.p.l fetchHandler = remoteConfig.f;
        // Read from stored settings, falling back to the constant l.a when the key is absent, and
        // passed into the fetch step.
        long minimumInterval = fetchHandler.i.c.getLong("minimum_fetch_interval_in_seconds", b.d.b.b0.p.l.a);
        // Completion of the chained tasks goes to SplashConfigListener and failure to
        // RetryFailureListener, both given this activity.
        fetchHandler.g.b().h(fetchHandler.e, new b.d.b.b0.p.d_2(fetchHandler, minimumInterval)).o(b.d.b.b0.b_2.a)
                .p(remoteConfig.b_4, new b.d.b.b0.c_2(remoteConfig)).d(new SplashConfigListener(this))
                .b(new RetryFailureListener(this));
    }

    public void checkConnectionAndFetch() {
        // The network is checked only once here; recovery after a failed check goes through the
        // dialog and ConnectivityReceiver.
        if (AppHelper.isNetworkConnected(getApplicationContext())) {
            fetchRemoteConfig();
        } else {
            // The dialog is posted on the main looper with a 500 ms delay, and showing it also
            // registers the receiver that later restarts the fetch.
            new Handler(Looper.getMainLooper()).postDelayed(this::showNoNetworkDialog, 500);
        }
    }

}
