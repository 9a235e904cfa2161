/*
 * Shows today's last-used time and total foreground time for the "com.whatsapp" package, and has a
 * button that opens the chart screen. onCreate binds the views and gets the UsageStatsManager.
 * onResume runs the query again each time the screen returns to the front, so the figures refresh
 * after the user comes back from another app.
 */
package com.renvafen.Activity;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvafen.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class InstaUsage_Activity extends AppCompatActivity {
    LinearLayout chartButton;

    PackageManager packageManager;
    UsageStatsManager usageStatsManager;
    DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance();
    TextView lastTimeText;
    TextView totalTimeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_insta_usage_);

        lastTimeText = findViewById(R.id.textview_last_time);
        totalTimeText = findViewById(R.id.textview_total_time);
        chartButton = findViewById(R.id.btn_chart);

        chartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(InstaUsage_Activity.this, ChartDetail_Activity.class));
            }
        });


        packageManager = getPackageManager();
        usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        String last_time = null;
        String total_time = null;
        Calendar calendar = Calendar.getInstance();
        // Adding zero days leaves the date unchanged. The fields below move the start to
        // 00:01:01.001 today, and HOUR_OF_DAY is set last, so it decides the hour whatever HOUR
        // held.
        calendar.add(Calendar.DAY_OF_MONTH, 0);
        calendar.set(Calendar.MILLISECOND, 1);
        calendar.set(Calendar.SECOND, 1);
        calendar.set(Calendar.MINUTE, 1);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);

        // The result merges all usage in the range into one UsageStats per package, keyed by
        // package name.
        Map<String, UsageStats> lUsageStatsMap = usageStatsManager.
                queryAndAggregateUsageStats(calendar.getTimeInMillis(), System.currentTimeMillis());

        List<UsageStats> usageStatsList = new ArrayList<>();

        for (Map.Entry<String, UsageStats> entry : lUsageStatsMap.entrySet()) {
            usageStatsList.add(entry.getValue());
        }
        // An empty map shows "0m 0s ". A non-empty map without the package leaves both strings
        // null, so both views show no text.
        if (usageStatsList.size() != 0) {
            for (int i = 0; i < usageStatsList.size(); i++) {
                if (usageStatsList.get(i).getPackageName().equals("com.whatsapp")) {
                    UsageStats recent = usageStatsList.get(i);
                    last_time = dateFormat.format(new Date(recent.getLastTimeUsed()));
                    total_time = formatDuration(recent.getTotalTimeInForeground());
                    break;
                }
            }
        } else
            total_time = "0m 0s ";

        lastTimeText.setText(last_time);
        totalTimeText.setText(total_time);
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds and writes only the units that are
     * present. For 3,725,000 ms: 3725 s gives 1 hour with 125 s left, then 2 minutes with 5 s
     * left, so the result is "1h 2m 5s". Under one second the result is the empty string.
     */
    private String formatDuration(long duration) {
        String time = "";
        long timeSeconds = duration / 1000;

        long day;
        if (timeSeconds >= 86400) {
            day = timeSeconds / 86400;
            timeSeconds %= 86400;
            time = day + "d ";
        }

        long hour;
        if (timeSeconds >= 3600) {
            hour = timeSeconds / 3600;
            timeSeconds %= 3600;
            time += hour + "h ";
        }

        long minute;
        if (timeSeconds >= 60) {
            minute = timeSeconds / 60;
            timeSeconds %= 60;
            time += minute + "m ";
        }

        if (timeSeconds > 0) {
            time += timeSeconds + "s";
        }
        return time;
    }
}
