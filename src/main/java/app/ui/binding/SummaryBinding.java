package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

public final class SummaryBinding {
    public final LinearLayoutCompat rootView;

    public final ImageView iconView;

    public final LinearLayoutCompat contentContainer;

    public final AppCompatTextView titleText;

    public final TextView footerText;

    public final AppCompatTextView valueText;
    public final AppCompatTextView subtitleText;

    /**
     * ratingLayout is accepted but not stored. infoLayout is exposed as contentContainer. Argument
     * order differs from field order.
     */
    public SummaryBinding(LinearLayoutCompat rootView, ImageView iconView,
                           LinearLayoutCompat infoLayout, LinearLayout ratingLayout,
                           AppCompatTextView titleText, AppCompatTextView subtitleText,
                           AppCompatTextView valueText, TextView footerText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.contentContainer = infoLayout;
        this.titleText = titleText;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }
}
