/*
 * Runs a five-slide intro in a ViewPager under a transparent status bar, with a row of dots
 * marking the current slide. The page listener redraws the dots on every page change and shows the
 * done button only on the last slide. The done button opens Main_Activity, shows a Unity ad if one
 * is ready, and closes the intro. sliderLayouts sets the slide count for the adapter, the dot
 * count and the last-slide check, so adding a layout to it changes all three.
 */
package com.renvafen.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvafen.R;
import com.unity3d.ads.UnityAds;

public class IntroActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private IntroActivity.SliderAdapter adapter;
    private TextView[] dotViews;
    private RelativeLayout doneLayout;

    private int[] sliderLayouts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // These layout flags let content draw behind the status bar, which
            // makeStatusBarTransparent then makes transparent.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_view__pager);

        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        doneLayout = findViewById(R.id.rly_done);

        // This order is the slide order; index 4 is the last slide, the one that reveals the done
        // button.
        sliderLayouts = new int[]{
                R.layout.slider1,
                R.layout.slider2,
                R.layout.slider3,
                R.layout.slider4,
                R.layout.slider5
        };

        // Marks slide 0 here because the page listener is attached only afterwards and fires only
        // on later page changes.
        updateDots(0);
        makeStatusBarTransparent();
        adapter = new IntroActivity.SliderAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageListener);
    }

    @SuppressLint("ResourceAsColor")
    private void updateDots(int pos) {
        // Each call rebuilds every dot after removeAllViews empties the row, rather than
        // recoloring the old ones.
        dotViews = new TextView[sliderLayouts.length];

        // Both color arrays are indexed by page position, so each must hold at least one color per
        // slide. On slide 2, for example, every dot takes colorInactive[2] and dot 2 then takes
        // colorActive[2].
        int[] colorActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new TextView(this);
            dotViews[i].setText((Html.fromHtml("&#8226;")));
            dotViews[i].setTextSize(35);
            dotViews[i].setTextColor(colorInactive[pos]);
            dotsLayout.addView(dotViews[i]);
        }

        if (dotViews.length > 0)
            dotViews[pos].setTextColor(colorActive[pos]);
    }

    private void makeStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            updateDots(position);
            // the done button is only shown on the last slide
            if (position == sliderLayouts.length - 1) {
                doneLayout.setVisibility(View.VISIBLE);

                // A new listener is set each time the last slide is selected and replaces the
                // previous one, so only one runs per tap.
                doneLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), Main_Activity.class);
                        startActivity(intent);
                        // The ad is shown after Main_Activity is started and before the intro
                        // finishes.
                        showAd();
                        finish();
                    }
                });
            } else {
                doneLayout.setVisibility(View.GONE);
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };


    public class SliderAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        /**
         * Inflates without attaching, adds the view to the pager itself, and returns that view as
         * the page key that isViewFromObject and destroyItem later receive.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(sliderLayouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return sliderLayouts.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    public void showAd() {
        // When no ad is ready, nothing is shown and the method returns at once.
        if (UnityAds.isReady()) {
            UnityAds.show(this);
        }
    }
}
