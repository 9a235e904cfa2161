/*
 * Guards the add-contact button on TrackerHomeActivity using plan values read through AppHelper.
 * An inactive plan shows one of two expiry messages, chosen by whether the plan SKU is free_trial.
 * An active plan opens AddTrackContactActivity through the activity's addContactLauncher, unless
 * the saved number list is already at the plan's limit; in that case a toast is shown instead.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renvafen.R;
import com.renvafen.ui.AddTrackContactActivity;
import com.renvafen.ui.TrackerHomeActivity;

import java.util.ArrayList;

import app.util.AppHelper;

/** @noinspection ALL*/
public final class AddContactClickListener implements View.OnClickListener {
    public final TrackerHomeActivity activity;
    @Override public final void onClick(View view) {
        // Missing keys fall back to defaults: plan_isactive "0" counts as inactive, an empty
        // plan_sku takes the non-trial message, and plan_mobile "0" means no number limit is
        // checked.
        String is_active = AppHelper.getString(activity.getApplicationContext(), "plan_isactive", "0");
        String plan_sku = AppHelper.getString(activity.getApplicationContext(), "plan_sku", "");
        String mobile = AppHelper.getString(activity.getApplicationContext(), "plan_mobile", "0");

        if (is_active.equals("0")) {
            if (plan_sku.equals("free_trial")) {
                activity.showMessage(activity.getResources().getString(R.string.trial_expired));
            } else {
                activity.showMessage(activity.getResources().getString(R.string.trial_expired_addcontact));
            }
        } else {
            // The stored object is cast to ArrayList, so a stored value of any other type throws
            // ClassCastException here.
            ArrayList list = (ArrayList) AppHelper.loadSerializable(activity.getApplicationContext(), "number_list");
            //here check the number of mobile purchased and added in db
            if (mobile.equals("0")) {
                activity.addContactLauncher.launch(new Intent(activity, AddTrackContactActivity.class), null);
            } else if (list == null || (list.size() + 1) > Integer.parseInt(mobile)) {
                Toast.makeText(activity.getApplicationContext(), "You can add only " + mobile + " number with current plan.", Toast.LENGTH_SHORT).show();
            } else {
                activity.addContactLauncher.launch(new Intent(activity, AddTrackContactActivity.class), null);
            }
        }
    }

    public AddContactClickListener(TrackerHomeActivity activity) {
        this.activity = activity;
    }
}
