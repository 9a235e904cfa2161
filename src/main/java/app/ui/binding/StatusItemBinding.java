package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds a status row's views: a status layout, title and description text, and a value text view.
 */
public final class StatusItemBinding {
    public final LinearLayout rootView;

    public final TextView descriptionText;

    public final LinearLayout statusLayout;

    public final TextView titleText;

    public final AppCompatTextView valueText;

    public StatusItemBinding(LinearLayout rootView, LinearLayout statusLayout, TextView titleText,
                              TextView descriptionText, AppCompatTextView valueText) {
        this.rootView = rootView;
        this.statusLayout = statusLayout;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.valueText = valueText;
    }
}
