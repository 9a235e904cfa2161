package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class RowItemBinding {
    public final LinearLayout rootView;

    public final RelativeLayout privacyLayout;

    public final TextView policyText;

    public final TextView acceptButton;

    /**
     * iconView and logoLayout are accepted but not stored; only the root, the privacy layout, the
     * policy text and the accept button are exposed.
     */
    public RowItemBinding(LinearLayout rootView, TextView acceptButton, ImageView iconView,
                           LinearLayout logoLayout, RelativeLayout privacyLayout,
                           TextView policyText) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.privacyLayout = privacyLayout;
        this.policyText = policyText;
    }
}
