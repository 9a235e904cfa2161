package com.renvafen.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.ui.binding.PhoneInputBinding;
import app.usage.network.ApiResponseHandler;
import app.util.AppHelper;

import com.loopj.android.http.RequestParams;
import com.renvafen.R;

/**
 * Takes a name and a phone number and adds the number to the tracked list (request type 5).
 */
public class AddTrackContactActivity extends AppCompatActivity {

    public PhoneInputBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_add_track_contact, null, false);
        binding = new PhoneInputBinding((LinearLayoutCompat) root, root.findViewById(R.id.btn_continue),
                root.findViewById(R.id.ccp), root.findViewById(R.id.edt_name), root.findViewById(R.id.edt_phone),
                root.findViewById(R.id.ly_container), root.findViewById(R.id.til_phone), root.findViewById(R.id.til_name));
        setContentView(root);

        binding.continueButton.setOnClickListener(v -> {
            String name = binding.nameInput.getText().toString().trim();
            String number = binding.phoneNumberInput.getText().toString().trim();
            // An empty field is not sent; the field says what is missing.
            if (name.isEmpty()) {
                binding.nameInput.setError(getString(R.string.tracker_enter_name));
                return;
            }
            if (number.isEmpty()) {
                binding.phoneNumberInput.setError(getString(R.string.tracker_enter_number));
                return;
            }
            RequestParams params = new RequestParams();
            params.put("user_id", AppHelper.getUserId(this));
            params.put("mobile_no", binding.countryCodePicker.getSelectedCountryCodeWithPlus() + number);
            params.put("mobile_name", name);
            new ApiResponseHandler(5, this, true).sendRequest("add_number", params, this);
        });
    }
}
