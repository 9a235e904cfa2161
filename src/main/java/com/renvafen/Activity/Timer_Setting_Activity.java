/*
 * Lets the user set a usage limit in minutes, store it, and start or stop MyService, while showing
 * the stored limit and linking to the chart screen. onCreate reads the saved "use_limit" through
 * PrefrenceMaster and displays it, then bindServiceButtons wires the start and stop handlers. The
 * start handler writes the new limit to preferences before starting the service. When
 * AdConfig.adsEnabled is set, loadAds prepares an interstitial that showAd tries after the chart
 * screen is opened, with Unity Ads as the fallback.
 */
package com.renvafen.Activity;

import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvafen.R;
import com.renvafen.Utility.PrefrenceMaster;
import com.renvafen.config.AdConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;

public class Timer_Setting_Activity extends AppCompatActivity {

    PackageManager packageManager;
    UsageStatsManager usageStatsManager;
    LinearLayout chartButton;
    TextView stopServiceButton;
    TextView alertTimeText;
    EditText timeInput;
    TextView startServiceButton;
    /**
     * Stays null unless loadAds ran, which only happens when ads are enabled, so showAd must check
     * it for null before use.
     */
    public InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_timer_setting);

        if (AdConfig.adsEnabled)
            loadAds();

        chartButton = findViewById(R.id.btn_chart);
        chartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Timer_Setting_Activity.this, ChartDetail_Activity.class));
                showAd();
            }
        });

        packageManager = getPackageManager();
        usageStatsManager = (UsageStatsManager) this.getSystemService(USAGE_STATS_SERVICE);

        alertTimeText = findViewById(R.id.txt_alert_time_show);

        // loadInt returns 0 for a key never saved, so the first launch shows "0m"; it also needs
        // PrefrenceMaster's onCreate to have set its static preferences.
        int saved_limit_use = PrefrenceMaster.loadInt("use_limit");
        alertTimeText.setText("Alert You After Cross Time : " + saved_limit_use + "m");


        bindServiceButtons();
    }


    private void bindServiceButtons() {
        startServiceButton = findViewById(R.id.btn_start_service);
        stopServiceButton = findViewById(R.id.btn_stop_service);
        timeInput = findViewById(R.id.edt_time_set);


        startServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input does nothing: no limit is saved, the service is not started and the
                // label is unchanged.
                if (!timeInput.getText().toString().equals(""))
                {
                    // falls back to 20 minutes when the input is not a valid int
                    int show_time = 20;
                    try
                    {
                        show_time = Integer.parseInt(timeInput.getText().toString());
                    }
                    catch (Exception ex){
                        // For input such as "99999999999" (beyond int range) or "abc", parsing
                        // fails, the toast is shown and execution continues with show_time still
                        // 20, which is then saved and used to start the service.
                        Toast.makeText(getApplicationContext(), "Please Select Smaller Time! (Ex.- 20)", Toast.LENGTH_SHORT).show();
                    }

                    Intent intent = new Intent(getApplicationContext(), MyService.class);

                    // The limit is written before startService, so it is already stored when the
                    // service is started.
                    PrefrenceMaster.saveInt("use_limit", show_time);

                    startService(intent);
                    timeInput.setText("");
                    alertTimeText.setText("Alert You After Cross Time : " + show_time + "m");
                }
            }
        });


        stopServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MyService.class);
                stopService(intent);
                // Only the label changes here; the stored "use_limit" is kept, so the next
                // onCreate shows the old limit again.
                alertTimeText.setText("Use Limit = 0");
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void loadAds() {
        InterstitialAd ad = new InterstitialAd(this);

        ad.setAdUnitId(AdConfig.interstitialAdUnitId);

        ad.setAdListener(
                new AdListener() {
                    @Override
                    public void a() {
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                    }

                    @Override
                    public void b() {
                    }
                });

        interstitialAd = ad;

        MobileAds.initialize(this, AdConfig.appId);

        AdRequest request = new AdRequest.Builder()
                .build();

        interstitialAd.loadAd(request);
    }

    // shows the interstitial if it is ready, otherwise falls back to Unity Ads
    public void showAd() {
        if (interstitialAd != null && interstitialAd.a())
            interstitialAd.b();
        else if (UnityAds.isReady())
            UnityAds.show(this);
    }

}
