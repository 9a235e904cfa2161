package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class RowItemBinding {
    public final LinearLayout rootView;

    public final RelativeLayout contentLayout;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * iconView and textLayout are accepted but not stored; only the root, content layout and the
     * two text views are exposed.
     */
    public RowItemBinding(LinearLayout rootView, TextView titleText, ImageView iconView,
                           LinearLayout textLayout, RelativeLayout contentLayout,
                           TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
    }
}
