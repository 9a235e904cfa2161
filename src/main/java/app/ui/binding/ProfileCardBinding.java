package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

public final class ProfileCardBinding {
    public final LinearLayoutCompat rootView;

    public final AppCompatTextView addressText;

    public final AppCompatTextView phoneText;

    public final AppCompatTextView statusText;

    public final LinearLayoutCompat detailsContainer;

    public final View dividerView;

    public final AppCompatTextView emailText;

    public final AppCompatTextView nameText;

    /**
     * infoLayout is exposed as detailsContainer. Arguments are stored one to one but in a
     * different order from the field declarations.
     */
    public ProfileCardBinding(LinearLayoutCompat rootView, LinearLayoutCompat infoLayout,
                               AppCompatTextView nameText, AppCompatTextView emailText,
                               AppCompatTextView phoneText, AppCompatTextView addressText,
                               AppCompatTextView statusText, View dividerView) {
        this.rootView = rootView;
        this.detailsContainer = infoLayout;
        this.nameText = nameText;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.addressText = addressText;
        this.statusText = statusText;
        this.dividerView = dividerView;
    }
}
