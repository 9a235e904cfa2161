/*
 * Click handler on TrackerHomeActivity that opens PremiumActivity with an explicit intent. It
 * waits for no result, unlike the add-contact flow, which goes through a launcher.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.renvafen.ui.PremiumActivity;
import com.renvafen.ui.TrackerHomeActivity;

public final class PremiumOpenListener implements View.OnClickListener {
    public final TrackerHomeActivity activity;
    @Override public final void onClick(View view) {
        activity.startActivity(new Intent(activity, PremiumActivity.class));
    }

    public PremiumOpenListener(TrackerHomeActivity activity) {
        this.activity = activity;
    }
}
