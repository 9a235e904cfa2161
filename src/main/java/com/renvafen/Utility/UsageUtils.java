package com.renvafen.Utility;

import android.app.Activity;
import android.app.Dialog;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvafen.Activity.ChartDetail_Activity;
import com.renvafen.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Daily usage lookups for the chart and the picker of launchable apps.
 */
public class UsageUtils {

    /**
     * Filled by addDailyUsage, one entry per call, in call order.
     */
    public static ArrayList<UsageEntry> usageEntries = new ArrayList<>();

    /**
     * Whole minutes, not folded into hours, then seconds: 3725000 ms gives "62m 5s ".
     */
    public static String formatDuration(long duration) {
        long seconds = duration / 1000;
        return (seconds / 60) + "m " + (seconds % 60) + "s ";
    }

    /**
     * Appends the package's foreground time over the local day dayOffset days from today.
     */
    public static void addDailyUsage(Activity activity, int dayOffset, String packageName) {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, dayOffset);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);

        UsageStatsManager usageStatsManager = (UsageStatsManager) activity.getSystemService(Context.USAGE_STATS_SERVICE);
        Map<String, UsageStats> statsMap = usageStatsManager.queryAndAggregateUsageStats(start.getTimeInMillis(), end.getTimeInMillis());
        UsageStats stats = statsMap.get(packageName);
        long time = stats == null ? 0 : stats.getTotalTimeInForeground();

        String dayLabel = new SimpleDateFormat("dd MMM", Locale.getDefault()).format(start.getTime());
        usageEntries.add(new UsageEntry(dayLabel, formatDuration(time)));
    }

    /**
     * Lists the apps that have a launcher entry; a tap charts the chosen app and closes the dialog.
     */
    public static void showAppList(final Activity activity, int type, RecyclerView recyclerView, final Dialog dialog) {
        final PackageManager packageManager = activity.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final List<ResolveInfo> apps = packageManager.queryIntentActivities(launcher, 0);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_app, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final ResolveInfo app = apps.get(position);
                ((TextView) holder.itemView.findViewById(R.id.txt_app_name)).setText(app.loadLabel(packageManager));
                ((ImageView) holder.itemView.findViewById(R.id.app_icon)).setImageDrawable(app.loadIcon(packageManager));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChartDetail_Activity.loadUsageChart(activity, app.activityInfo.packageName);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return apps.size();
            }
        });
    }
}
