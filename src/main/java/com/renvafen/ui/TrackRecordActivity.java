package com.renvafen.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TrackRecordBinding;
import app.ui.handlers.BackClickListener;
import app.ui.handlers.RecordClickListener;
import app.ui.handlers.RefreshListener;
import app.usage.model.OnlineRecord;
import app.usage.model.TrackedContact;
import app.usage.network.ApiResponseHandler;
import app.util.AppHelper;
import app.util.TimeFormatter;

import com.loopj.android.http.RequestParams;
import com.renvafen.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the online logs (request type 10) of a number picked from the cached "number_list", over
 * today's range in UTC. A number holding two numbers joined by "," shows both lists.
 */
public class TrackRecordActivity extends AppCompatActivity {

    /** Set by RecordClickListener once a number is picked. */
    public static boolean refreshNeeded;

    public TrackRecordBinding binding;
    public Dialog dialog;
    public String selectedNumber;
    public String startTime, endTime;
    public String statusText = "";
    public ArrayList<OnlineRecord> firstRecords = new ArrayList<>(), secondRecords = new ArrayList<>();
    public int firstVerified, secondVerified;

    public static class ContactHolder extends RecyclerView.ViewHolder {
        public final TrackRecordActivity activity;
        public final TextView nameText, numberText;

        public ContactHolder(TrackRecordActivity activity, View view) {
            super(view);
            this.activity = activity;
            nameText = view.findViewById(R.id.txt_name);
            numberText = view.findViewById(R.id.txt_number);
        }
    }

    public class ContactPickerAdapter extends RecyclerView.Adapter<ContactHolder> {
        public final ArrayList<TrackedContact> contacts;

        public ContactPickerAdapter(ArrayList<TrackedContact> contacts) {
            this.contacts = contacts;
        }

        @Override
        public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ContactHolder(TrackRecordActivity.this, getLayoutInflater().inflate(R.layout.row_contact, parent, false));
        }

        @Override
        public void onBindViewHolder(ContactHolder holder, int position) {
            TrackedContact contact = contacts.get(position);
            holder.nameText.setText(contact.mobileName);
            holder.numberText.setText(contact.mobileNo);
            holder.itemView.setOnClickListener(new RecordClickListener(holder, contact));
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_track_record, null, false);
        binding = new TrackRecordBinding((LinearLayout) root, root.findViewById(R.id.btn_back),
                root.findViewById(R.id.ly_details), root.findViewById(R.id.txt_name), root.findViewById(R.id.txt_number),
                root.findViewById(R.id.txt_status), root.findViewById(R.id.swipe_refresh),
                root.findViewById(R.id.txt_verified_one), root.findViewById(R.id.ly_records_one),
                root.findViewById(R.id.txt_verified_two), root.findViewById(R.id.ly_records_two));
        setContentView(root);

        String today = AppHelper.getCurrentDate();
        startTime = today + " 00:00:00";
        endTime = today + " 23:59:59";
        binding.backButton.setOnClickListener(new BackClickListener(this));
        binding.swipeRefresh.setOnRefreshListener(new RefreshListener(this));

        ArrayList<TrackedContact> contacts = (ArrayList<TrackedContact>) AppHelper.loadSerializable(this, "number_list");
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ContactPickerAdapter(contacts != null ? contacts : new ArrayList<>()));
        dialog = new AlertDialog.Builder(this).setTitle(R.string.tracker_pick_number).setView(list).show();
    }

    public void loadRecords(String start, String end) {
        startTime = start;
        endTime = end;
        RequestParams params = new RequestParams();
        params.put("user_id", AppHelper.getUserId(this));
        params.put("mobile_no", selectedNumber);
        params.put("start_time", start);
        params.put("end_time", end);
        new ApiResponseHandler(10, this, false).sendRequest("logs", params, this);
    }

    public ArrayList<OnlineRecord> parseRecords(JSONArray array) throws JSONException {
        ArrayList<OnlineRecord> records = new ArrayList<>();
        for (int index = 0; index < array.length(); index++) {
            JSONObject item = array.getJSONObject(index);
            OnlineRecord record = new OnlineRecord();
            record.onlineTime = AppHelper.formatDateTime(item.getString("online_time"));
            record.offlineTime = AppHelper.formatDateTime(item.getString("offline_time"));
            record.duration = TimeFormatter.getTimeDifference(item.getString("online_time"), item.getString("offline_time"));
            records.add(record);
        }
        return records;
    }

    public void showFirstRecords(ArrayList<OnlineRecord> records) {
        showRecords(binding.firstRecordsLayout, records);
    }

    public void showSecondRecords(ArrayList<OnlineRecord> records) {
        showRecords(binding.secondRecordsLayout, records);
    }

    private void showRecords(LinearLayout layout, ArrayList<OnlineRecord> records) {
        layout.removeAllViews();
        for (OnlineRecord record : records) {
            View row = getLayoutInflater().inflate(R.layout.row_record, layout, false);
            ((TextView) row.findViewById(R.id.txt_online)).setText(record.onlineTime);
            ((TextView) row.findViewById(R.id.txt_offline)).setText(record.offlineTime);
            ((TextView) row.findViewById(R.id.txt_duration)).setText(record.duration);
            layout.addView(row);
        }
        if (records.isEmpty()) {
            statusText = getString(R.string.tracker_no_records);
        }
    }

    public void updateViews() {
        binding.statusView.setText(statusText);
        binding.firstVerifiedText.setText(firstVerified == 1 ? R.string.tracker_verified : R.string.tracker_not_verified);
        binding.secondVerifiedText.setText(secondVerified == 1 ? R.string.tracker_verified : R.string.tracker_not_verified);
        int second = selectedNumber.contains(",") ? View.VISIBLE : View.GONE;
        binding.secondVerifiedText.setVisibility(second);
        binding.secondRecordsLayout.setVisibility(second);
    }
}
