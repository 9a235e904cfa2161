package com.renvafen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ListScreenBinding;
import app.ui.handlers.ActivityResultListener;
import app.ui.handlers.AddContactClickListener;
import app.ui.handlers.PremiumOpenListener;
import app.usage.model.TrackedContact;
import app.usage.network.ApiResponseHandler;
import app.util.AppHelper;

import com.loopj.android.http.RequestParams;
import com.renvafen.R;

import java.util.ArrayList;

/**
 * Lists the user's tracked numbers (request type 6), and opens adding a number, the plans and the
 * online logs.
 */
public class TrackerHomeActivity extends AppCompatActivity {

    public ListScreenBinding binding;
    public ArrayList<TrackedContact> contactList = new ArrayList<>();
    public ContactAdapter adapter = new ContactAdapter();
    public ActivityResultLauncher<Intent> addContactLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultListener(this));

    public class ContactAdapter extends RecyclerView.Adapter<ContactRow> {
        public ArrayList<TrackedContact> contacts = new ArrayList<>();

        @Override
        public ContactRow onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ContactRow(getLayoutInflater().inflate(R.layout.row_contact, parent, false));
        }

        @Override
        public void onBindViewHolder(ContactRow row, int position) {
            TrackedContact contact = contacts.get(position);
            row.nameText.setText(contact.mobileName);
            row.numberText.setText(contact.mobileNo);
            row.statusText.setText(contact.status.equals("1") ? R.string.tracker_status_active : R.string.tracker_status_inactive);
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }
    }

    public static class ContactRow extends RecyclerView.ViewHolder {
        public final TextView nameText, numberText, statusText;

        public ContactRow(View view) {
            super(view);
            nameText = view.findViewById(R.id.txt_name);
            numberText = view.findViewById(R.id.txt_number);
            statusText = view.findViewById(R.id.txt_status);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_tracker_home, null, false);
        binding = new ListScreenBinding((LinearLayoutCompat) root, root.findViewById(R.id.ly_empty),
                root.findViewById(R.id.ly_loading), root.findViewById(R.id.recycler_view),
                root.findViewById(R.id.swipe_refresh), root.findViewById(R.id.txt_error));
        setContentView(root);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefresh.setOnRefreshListener(this::refreshContacts);
        root.findViewById(R.id.btn_add).setOnClickListener(new AddContactClickListener(this));
        root.findViewById(R.id.btn_premium).setOnClickListener(new PremiumOpenListener(this));
        root.findViewById(R.id.btn_records).setOnClickListener(v -> startActivity(new Intent(this, TrackRecordActivity.class)));
        refreshContacts();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /** After a number was added: shows the refresh spinner and loads the list again. */
    public void reloadContacts() {
        binding.swipeRefresh.setRefreshing(true);
        refreshContacts();
    }

    public void refreshContacts() {
        RequestParams params = new RequestParams();
        params.put("user_id", AppHelper.getUserId(this));
        new ApiResponseHandler(6, this, false).sendRequest("numbers", params, this);
    }
}
