package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

public final class HeaderBinding {
    public final LinearLayoutCompat rootView;

    public final AppCompatTextView countText;

    public final AppCompatTextView durationText;

    public final View dividerView;

    public final LinearLayout iconContainer;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView timeText;

    public final AppCompatTextView titleText;

    /**
     * iconView is accepted but not stored. iconWrapper is exposed as iconContainer. Argument order
     * differs from field order, so match by name when calling.
     */
    public HeaderBinding(LinearLayoutCompat rootView, ImageView iconView, LinearLayout iconWrapper,
                          AppCompatTextView titleText, AppCompatTextView subtitleText,
                          AppCompatTextView timeText, AppCompatTextView durationText,
                          AppCompatTextView countText, View dividerView) {
        this.rootView = rootView;
        this.iconContainer = iconWrapper;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.durationText = durationText;
        this.countText = countText;
        this.dividerView = dividerView;
    }
}
