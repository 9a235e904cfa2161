package app.ui.binding;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

/**
 * Holds the phone input screen's views. The two TextInputLayout constructor arguments are accepted
 * but not stored, so only the fields declared here are reachable.
 */
public final class PhoneInputBinding {
    public final LinearLayoutCompat rootView;

    public final AppCompatButton continueButton;

    public final CountryCodePicker countryCodePicker;

    public final TextInputEditText nameInput;

    public final LinearLayoutCompat container;

    public final TextInputEditText phoneNumberInput;

    public PhoneInputBinding(LinearLayoutCompat rootView, AppCompatButton continueButton,
                              CountryCodePicker countryCodePicker, TextInputEditText nameInput,
                              TextInputEditText phoneNumberInput, LinearLayoutCompat container,
                              TextInputLayout phoneInputLayout, TextInputLayout nameInputLayout) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.countryCodePicker = countryCodePicker;
        this.nameInput = nameInput;
        this.container = container;
        this.phoneNumberInput = phoneNumberInput;
    }
}
