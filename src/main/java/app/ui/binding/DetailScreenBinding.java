package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a detail screen's views: header, content and footer layouts, the scroll view, the item
 * list, a title and an action button.
 */
public final class DetailScreenBinding {
    public final LinearLayoutCompat rootView;

    public final LinearLayout headerLayout;

    public final AppCompatButton actionButton;

    public final LinearLayoutCompat contentLayout;

    public final LinearLayout footerLayout;

    public final ScrollView scrollView;

    public final RecyclerView itemsList;

    public final TextView titleText;

    /**
     * subtitleText is accepted but not stored, so callers cannot reach it through this binding.
     * Argument order differs from field order.
     */
    public DetailScreenBinding(LinearLayoutCompat rootView, LinearLayout headerLayout,
                                AppCompatButton actionButton, LinearLayoutCompat contentLayout,
                                LinearLayout footerLayout, ScrollView scrollView,
                                RecyclerView itemsList, TextView subtitleText,
                                TextView titleText) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.scrollView = scrollView;
        this.itemsList = itemsList;
        this.titleText = titleText;
    }
}
