/*
 * Entry screen that sets up ads and requires usage-access permission before the app continues.
 * onCreate reads the first-launch flag and initializes AdHelper and Unity Ads. The start button
 * then moves on, to the intro once and to the main menu after that, or shows a dialog whose OK
 * opens the system usage-access settings. The activity finishes only when it moves on.
 */
package com.renvafen.Activity;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.renvafen.R;
import com.renvafen.config.AdConfig;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class Start_Activity extends AppCompatActivity {
    LinearLayout startButton;
    /**
     * Read once in onCreate; being static, its value is visible to other classes until the next
     * onCreate.
     */
    public static Boolean firstLaunch = false;
    PrefStore prefs;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_start);


        prefs = new PrefStore(getApplicationContext());
        firstLaunch = prefs.isFirstTimeLaunch();

        //Initialize Ads
        new AdHelper(getApplicationContext());

        //initialize Unity Ads
        UnityAds.initialize(this, AdConfig.unityGameId, new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

            }
        });


        startButton = findViewById(R.id.btn_start);
        startButton.setOnClickListener(new View.OnClickListener() {

            // check for usage access permission
            @Override
            public void onClick(View v) {
                if (hasUsageAccess()) {

                    // Clearing the stored flag before opening the intro means the intro appears
                    // only on the first start with access granted.
                    if (firstLaunch) {
                        prefs.setFirstTimeLaunch(false);
                        Intent intent = new Intent(getApplicationContext(), IntroActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        startActivity(new Intent(Start_Activity.this, Main_Activity.class));
                        finish();
                    }

                } else {

                    final Dialog dialog = new Dialog(Start_Activity.this);
                    dialog.setContentView(R.layout.dialog_getpermission);
                    dialog.show();

                    View okText = dialog.findViewById(R.id.txtok);
                    okText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 1);
                            // The dialog is dismissed only after the settings screen has been
                            // launched.
                            dialog.dismiss();
                        }
                    });

                }

            }
        });
    }

    /**
     * Looks up this app's uid, then asks AppOpsManager about the usage-stats operation. Only
     * MODE_ALLOWED counts, so MODE_DEFAULT, MODE_IGNORED or a failed lookup all return false.
     */
    private boolean hasUsageAccess() {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        AppOpsManager appOpsManager = (AppOpsManager) getApplicationContext().getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                applicationInfo.uid, applicationInfo.packageName);
        return (mode == AppOpsManager.MODE_ALLOWED);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
