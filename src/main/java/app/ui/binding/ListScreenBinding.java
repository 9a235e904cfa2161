package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds a list screen's views: the list, its swipe-to-refresh wrapper, and the empty, loading and
 * error views. Constructor argument order differs from field order.
 */
public final class ListScreenBinding {
    public final LinearLayoutCompat rootView;

    public final TextView errorText;

    public final LinearLayout emptyView;

    public final LinearLayout loadingView;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefresh;

    public ListScreenBinding(LinearLayoutCompat rootView, LinearLayout emptyView,
                              LinearLayout loadingView, RecyclerView recyclerView,
                              SwipeRefreshLayout swipeRefresh, TextView errorText) {
        this.rootView = rootView;
        this.errorText = errorText;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }
}
