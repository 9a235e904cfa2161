package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

public final class SettingsRowBinding {
    public final LinearLayoutCompat rootView;

    public final AppCompatImageView iconView;

    public final AppCompatTextView titleText;

    public final SwitchCompat toggleSwitch;

    public final LinearLayoutCompat textContainer;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView valueText;

    public final AppCompatTextView extraText;

    /**
     * cardView is accepted but not stored. valueSwitch is exposed as toggleSwitch. Argument order
     * differs from field order, so match by name when calling.
     */
    public SettingsRowBinding(LinearLayoutCompat rootView, CardView cardView,
                               AppCompatImageView iconView, LinearLayoutCompat textContainer,
                               SwitchCompat valueSwitch, AppCompatTextView titleText,
                               AppCompatTextView subtitleText, AppCompatTextView valueText,
                               AppCompatTextView extraText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.textContainer = textContainer;
        this.toggleSwitch = valueSwitch;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.extraText = extraText;
    }
}
