package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds the online logs screen's views: back button, the picked number's details, status, and for
 * each of up to two numbers its verified flag and its records.
 */
public final class TrackRecordBinding {
    public final LinearLayout rootView;

    public final TextView backButton;

    public final LinearLayout detailsLayout;

    public final TextView nameText;

    public final TextView numberText;

    public final TextView statusView;

    public final SwipeRefreshLayout swipeRefresh;

    public final TextView firstVerifiedText;

    public final LinearLayout firstRecordsLayout;

    public final TextView secondVerifiedText;

    public final LinearLayout secondRecordsLayout;

    public TrackRecordBinding(LinearLayout rootView, TextView backButton, LinearLayout detailsLayout,
                               TextView nameText, TextView numberText, TextView statusView,
                               SwipeRefreshLayout swipeRefresh, TextView firstVerifiedText,
                               LinearLayout firstRecordsLayout, TextView secondVerifiedText,
                               LinearLayout secondRecordsLayout) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.detailsLayout = detailsLayout;
        this.nameText = nameText;
        this.numberText = numberText;
        this.statusView = statusView;
        this.swipeRefresh = swipeRefresh;
        this.firstVerifiedText = firstVerifiedText;
        this.firstRecordsLayout = firstRecordsLayout;
        this.secondVerifiedText = secondVerifiedText;
        this.secondRecordsLayout = secondRecordsLayout;
    }
}
