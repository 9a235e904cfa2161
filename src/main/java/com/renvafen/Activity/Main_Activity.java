/*
 * Main menu with six tiles. Four tiles open the usage, timer, intro and chart screens and then
 * call AdHelper.showAd. One opens this app's store page, and one shares a store link as plain text
 * through the system chooser. openPlayStore is static and works with any activity and package
 * name.
 */
package com.renvafen.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.renvafen.R;

public class Main_Activity extends AppCompatActivity {
    LinearLayout timerLayout, chartLayout, useLayout, rateLayout, howToLayout, shareLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_main);

        useLayout = findViewById(R.id.ly_use);
        timerLayout = findViewById(R.id.ly_timer);
        howToLayout = findViewById(R.id.ly_howtouse);
        chartLayout = findViewById(R.id.ly_chart);
        rateLayout = findViewById(R.id.ly_rateus);
        shareLayout = findViewById(R.id.ly_shareapp);

        useLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new activity is started before the ad is requested, the same order used by
                // the other three screen tiles.
                startActivity(new Intent(Main_Activity.this, InstaUsage_Activity.class));
                AdHelper.showAd(Main_Activity.this);
            }
        });

        timerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Main_Activity.this, Timer_Setting_Activity.class));
                AdHelper.showAd(Main_Activity.this);
            }
        });

        howToLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main_Activity.this, IntroActivity.class));
                AdHelper.showAd(Main_Activity.this);
            }
        });

        chartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main_Activity.this, ChartDetail_Activity.class));
                AdHelper.showAd(Main_Activity.this);
            }
        });

        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPackageName returns this app's own package, so the store opens this app's
                // listing.
                openPlayStore(Main_Activity.this, getPackageName());
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text joins the app name resource with a store link built from this
                // app's package name.
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "Download Free on Play store " + getResources().getString(R.string.app_name) + " app \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                // createChooser always shows the picker, titled "Share To", even when a default
                // share target exists.
                startActivity(Intent.createChooser(intent, "Share To"));
            }
        });
    }



    /**
     * Tries the market: URI first; only an ActivityNotFoundException switches to the https store
     * link.
     */
    public static void openPlayStore(Activity activity, String appPackage) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // no store app installed, fall back to the browser
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
        }
    }
}
