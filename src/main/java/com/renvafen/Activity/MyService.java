/*
 * Background service that checks every 10 seconds how long "com.whatsapp" has been in the
 * foreground today, and posts an alert once that time reaches a stored minute limit. A Timer
 * thread only posts to a Handler, so checkUsage and the notifications run on the thread that
 * created the service. The limit is kept in the static useLimitMinutes and loaded from the
 * "use_limit" preference on each start command; a limit of 0 turns alerts off. After two alerts
 * the service resets the preference to 0 and stops itself, and onDestroy resets it again.
 */
package com.renvafen.Activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.renvafen.R;
import com.renvafen.Utility.AppUsage;
import com.renvafen.Utility.PrefrenceMaster;
import com.renvafen.Utility.UsageUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MyService extends Service {

    /**
     * Static and 0 until onStartCommand loads a value; while it is 0, checkUsage never posts an
     * alert.
     */
    public static int useLimitMinutes;
    /**
     * Counts alerts posted by this instance; reaching 2 stops the service.
     */
    public int notifyCount =0;
    public static UsageStatsManager usageStatsManager;

    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * constructs the service, which for a service is the main thread.
     */
    private Handler handler = new Handler();
    private Timer timer = null;



    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onCreate() {
        // On a fresh instance timer is still null, so a new Timer is made; the check then runs at
        // once and every 10,000 ms after that.
        if (timer != null)
            // Cancel if already existed
            timer.cancel();
        else
            // Recreate new
            timer = new Timer();

        // Schedule task
        timer.scheduleAtFixedRate(new UsageCheckTask(), 0, 10 * 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // If loading fails, the previous static value stays in place. START_STICKY asks the
            // system to recreate the service if its process is killed.
            useLimitMinutes =  PrefrenceMaster.loadInt("use_limit");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the Timer thread from posting further checks after the service is gone.
        timer.cancel();

        Toast.makeText(this, "Service is Destroyed", Toast.LENGTH_SHORT).show();
        // Because the stored limit is cleared, a later start command loads 0 until a new limit is
        // saved.
        PrefrenceMaster.saveInt("use_limit", 0);
    }


    class UsageCheckTask extends TimerTask {

        @Override
        public void run() {
            // The Timer's background thread only posts; checkUsage itself runs on the handler's
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {

                    checkUsage();
                }
            });
        }
    }



    public void checkUsage() {


        // Uses the same start-of-day window as the usage screen: rolling by zero days leaves the
        // date alone, and the fields below set 00:01:01.001 today.
        Calendar calendar = Calendar.getInstance();
        calendar.roll(Calendar.DAY_OF_MONTH, 0);
        calendar.set(Calendar.MILLISECOND, 1);
        calendar.set(Calendar.SECOND, 1);
        calendar.set(Calendar.MINUTE, 1);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);

        Map<String, UsageStats> lUsageStatsMap = usageStatsManager.
                queryAndAggregateUsageStats(calendar.getTimeInMillis(), System.currentTimeMillis());
        List<UsageStats> usageStatsList = new ArrayList<>();

        for (Map.Entry<String, UsageStats> entry : lUsageStatsMap.entrySet()) {
            usageStatsList.add(entry.getValue());
        }

        for (int i = 0; i < usageStatsList.size(); i++) {
            if (usageStatsList.get(i).getPackageName().equals("com.whatsapp")) {
                AppUsage mAppUsage = new AppUsage();
                mAppUsage.usageStats = usageStatsList.get(i);


                String timestr = UsageUtils.formatDuration(mAppUsage.usageStats.getTotalTimeInForeground());

                // Assumes minutes come before "m"; for "12m 30s" the whole
                // minutes are "12", and only that part is compared below.
                String[] separated = timestr.split("m");

                // With a limit of 10, the "12" from the example above passes 12 >= 10 and an alert
                // is posted. The zero check stops an unset limit from matching every total.
                if (Long.parseLong(separated[0]) >= useLimitMinutes) {
                    if (useLimitMinutes != 0) {

                        showNotification(UsageUtils.formatDuration(mAppUsage.usageStats.getTotalTimeInForeground()));
                        notifyCount++;
                    }
                }
                // Stops at the first match; the map holds at most one entry per package name.
                break;
            }
        }
        // stop after the second notification and reset the limit
        if(notifyCount == 2){
            notifyCount = 0;
            PrefrenceMaster.saveInt("use_limit", 0);
            stopService(new Intent(MyService.this, MyService.class));
        }
    }



    /**
     * Builds the same custom-view alert for both API ranges: below Android O through
     * NotificationCompat, and from O on through the high-importance channel "my_channel_01", which
     * must exist before notify. Both paths post with id 0, so a new alert replaces the previous
     * one. Tapping opens Timer_Setting_Activity with title and text extras; request code 0 with
     * FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its extras each time.
     */
    public void showNotification(String maxUsage) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            RemoteViews customView = new RemoteViews(getPackageName(), R.layout.notification_view);
            String title = getString(R.string.customnotificationtitle);
            String text = getString(R.string.customnotificationtext);
            Intent intent = new Intent(MyService.this, Timer_Setting_Activity.class);
            intent.putExtra("title", title);
            intent.putExtra("text", text);

// Create the PendingIntent
            PendingIntent notifyPendingIntent = PendingIntent.getActivity(
                    MyService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
            );

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(MyService.this)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setOngoing(false)
                            .setAutoCancel(false)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setContentIntent(notifyPendingIntent)
                            .setContent(customView);

            customView.setImageViewResource(R.id.notismallcon, R.mipmap.ic_launcher);
            customView.setTextViewText(R.id.noticlean, "Clean");
            customView.setTextViewText(R.id.jnkcount, "" + maxUsage);

            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            mNotificationManager.notify(0, mBuilder.build());
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            RemoteViews customView = new RemoteViews(getPackageName(), R.layout.notification_view);
            String title = getString(R.string.customnotificationtitle);
            String text = getString(R.string.customnotificationtext);
            Intent intent = new Intent(MyService.this, Timer_Setting_Activity.class);
            intent.putExtra("title", title);
            intent.putExtra("text", text);
            // Create the PendingIntent
            PendingIntent notifyPendingIntent = PendingIntent.getActivity(
                    MyService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
            );

            NotificationChannel mChannel;

            mChannel = new NotificationChannel("my_channel_01", "name", NotificationManager.IMPORTANCE_HIGH);

            Notification notification = new Notification.Builder(this)
                    .setChannelId("my_channel_01")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setOngoing(false)
                    .setAutoCancel(false)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentIntent(notifyPendingIntent)
                    .setContent(customView).build();
            customView.setImageViewResource(R.id.notismallcon, R.mipmap.ic_launcher);
            customView.setTextViewText(R.id.noticlean, "Clean");
            customView.setTextViewText(R.id.jnkcount, "" + maxUsage);

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not make a duplicate, so this can
            // run on every alert.
            notificationManager.createNotificationChannel(mChannel);
            notificationManager.notify( 0, notification);

        }
    }
}
