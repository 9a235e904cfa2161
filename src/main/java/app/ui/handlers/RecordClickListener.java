/*
 * Row click handler for TrackRecordActivity's contact list. It shows the details panel with the
 * tapped TrackedContact's name and number, then loads that contact's records.
 */
package app.ui.handlers;

import android.view.View;

import com.renvafen.ui.TrackRecordActivity;

import app.usage.model.TrackedContact;

/** @noinspection ALL*/
public final class RecordClickListener implements View.OnClickListener {
    public final TrackedContact item;
    public final TrackRecordActivity.ContactHolder holder;
    @Override public final void onClick(View v) {
        // Any open dialog is dismissed first; the null check covers the case where no dialog was
        // created.
        if (holder.activity.dialog != null) {
            holder.activity.dialog.dismiss();
        }
        holder.activity.binding.detailsLayout.setVisibility(View.VISIBLE);
        // refreshNeeded is static, so setting it here affects every TrackRecordActivity instance.
        TrackRecordActivity.refreshNeeded = true;
        holder.activity.binding.nameText.setText(item.mobileName);
        holder.activity.binding.numberText.setText(item.mobileNo);

        // selectedNumber is stored on the activity before loadRecords runs with the activity's
        // current startTime to endTime window.
        holder.activity.selectedNumber = item.mobileNo;
        holder.activity.loadRecords(holder.activity.startTime, holder.activity.endTime);
    }

    public RecordClickListener(TrackRecordActivity.ContactHolder holder, TrackedContact item) {
        this.holder = holder;
        this.item = item;
    }
}
