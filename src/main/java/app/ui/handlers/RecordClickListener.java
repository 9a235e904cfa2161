package app.ui.handlers;

import android.view.View;

import com.renvafen.ui.TrackRecordActivity;

import app.usage.model.TrackedContact;

/** @noinspection ALL*/
public final class RecordClickListener implements View.OnClickListener {
    public final TrackedContact item;
    public final TrackRecordActivity.ContactHolder holder;
    /**
     * Closes the contact dialog if it is open, shows the tapped contact's name and number, and
     * reloads records over the activity's current time range.
     */
    @Override public final void onClick(View v) {
        TrackRecordActivity.ContactHolder recordHolder = holder;
        TrackedContact itm = item;

        if (recordHolder.activity.dialog != null) {
            recordHolder.activity.dialog.dismiss();
        }
        recordHolder.activity.binding.detailsLayout.setVisibility(View.VISIBLE);
        TrackRecordActivity.refreshNeeded = true;
        recordHolder.activity.binding.nameText.setText(itm.mobileName);
        recordHolder.activity.binding.numberText.setText(itm.mobileNo);

        // The selected number is updated before the reload starts.
        recordHolder.activity.selectedNumber = itm.mobileNo;
        recordHolder.activity.loadRecords(recordHolder.activity.startTime, recordHolder.activity.endTime);
    }

    public RecordClickListener(TrackRecordActivity.ContactHolder recordHolder, TrackedContact itm) {
        holder = recordHolder;
        item = itm;
    }
}
