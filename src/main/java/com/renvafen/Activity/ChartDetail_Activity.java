/*
 * Shows six days of foreground usage for one app package as a text list and an animated bar chart,
 * and lets the user pick another app from a full-screen dialog. onCreate binds the views into
 * static fields and draws the chart for "com.whatsapp". loadUsageChart is static and works on
 * those fields and on the shared static lists UsageUtils.usageEntries and barValues, so it needs
 * onCreate to have set chartText and barChart first. Each load clears the lists and the chart,
 * then refills them with one entry and one bar value per day, matched by index.
 */
package com.renvafen.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvafen.R;
import com.renvafen.Utility.UsageEntry;
import com.renvafen.Utility.UsageUtils;

import java.util.ArrayList;

import org.eazegraph.lib.models.BarModel;
import org.eazegraph.lib.charts.BarChart;

public class ChartDetail_Activity extends AppCompatActivity {
    /**
     * Static so the static loadUsageChart can write to it; it stays null until onCreate runs.
     */
    static TextView chartText;
    static BarChart barChart;
    LinearLayout otherAppButton;
    boolean isFirstLoad = true;

    /**
     * Minutes per day, in the same order as UsageUtils.usageEntries, rebuilt from empty on every
     * load.
     */
    public static ArrayList<Float> barValues = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_detail_chart);

        chartText = findViewById(R.id.txt_chart);
        barChart = findViewById(R.id.barchart);
        otherAppButton = findViewById(R.id.btn_other_app);


        otherAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAppPicker(ChartDetail_Activity.this);
            }
        });

        loadUsageChart(ChartDetail_Activity.this, "com.whatsapp");

    }

    private void showAppPicker(ChartDetail_Activity chartDetail_activity) {
        final Dialog dialog = new Dialog(chartDetail_activity);
        dialog.setContentView(R.layout.all_otherapp_dialog);
        dialog.setTitle("Choose Apps");
        // FILL_PARENT for both dimensions makes the picker cover the whole window rather than wrap
        // its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        RecyclerView recAllApps = dialog.findViewById(R.id.rec_other_all_apps);
        // UsageUtils fills the list and is given the dialog itself; the dialog is shown only after
        // that call returns.
        UsageUtils.showAppList(this, 0, recAllApps, dialog);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The ad is requested after the normal back handling has already started finishing the
        // activity.
        AdHelper.showAd(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    public static void loadUsageChart(Activity activity, String packageName) {

        // Clearing first stops a reload for another package from appending its days after the
        // previous ones, which would shift every index used below.
        UsageUtils.usageEntries.clear();
        barValues.clear();
        barChart.clearChart();

        // collect usage of today and the five days before
        for(int i=0; i>-6; i--){
            UsageUtils.addDailyUsage(activity,i, packageName);
        }

        StringBuilder sbChart = new StringBuilder();
        for (UsageEntry mUsageEntry : UsageUtils.usageEntries) {
            sbChart.append(mUsageEntry.getDayLabel() + "  -->  " + mUsageEntry.getUsageTime() + "\n");
        }
        chartText.setText(sbChart.toString());

        // Every handled path adds exactly one value, so barValues.get(i) belongs to
        // usageEntries.get(i).
        for (int i = 0; i < UsageUtils.usageEntries.size(); i++) {

            // An entry of exactly "0" skips parsing and is charted as zero.
            if (UsageUtils.usageEntries.get(i).getUsageTime().equals("0")) {

                barValues.add(0F);
            } else {

                try {

                    // Expects minutes and seconds as "Xm Ys "; for "12m 30s " the splits give "12"
                    // and "30", so the bar value is 12.5 minutes.
                    String timestr = UsageUtils.usageEntries.get(i).getUsageTime();

                    String[] separated = timestr.split("m ");
                    String[] separated1 = separated[1].split("s ");

                    float time = Float.parseFloat(separated[0]) + Float.parseFloat(separated1[0]) / 60;

                    barValues.add(time);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // a day that fails to parse is charted as zero, keeping each value beside its label
                    barValues.add(0F);
                }

            }
        }
        try {

            // Index 0 is today and index 5 is five days ago, so bars run from today backwards. If
            // fewer than six entries exist, the first missing index throws, the catch swallows it,
            // and the chart keeps the bars added so far without starting the animation.
            barChart.addBar(new BarModel(UsageUtils.usageEntries.get(0).getDayLabel(), barValues.get(0), 0xFF123456));
            barChart.addBar(new BarModel(UsageUtils.usageEntries.get(1).getDayLabel(), barValues.get(1), 0xFF343456));
            barChart.addBar(new BarModel(UsageUtils.usageEntries.get(2).getDayLabel(), barValues.get(2), 0xFF563456));
            barChart.addBar(new BarModel(UsageUtils.usageEntries.get(3).getDayLabel(), barValues.get(3), 0xFF873F56));
            barChart.addBar(new BarModel(UsageUtils.usageEntries.get(4).getDayLabel(), barValues.get(4), 0xFF442006));
            barChart.addBar(new BarModel(UsageUtils.usageEntries.get(5).getDayLabel(), barValues.get(5), 0xFF343456));

            barChart.startAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }



}
