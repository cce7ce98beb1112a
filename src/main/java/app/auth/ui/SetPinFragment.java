/*
 * Collects a new PIN twice, a terms check box and a biometric preference, then stores the PIN and
 * opens HomeActivity. The biometric switch's label and its saved "biometric" flag follow
 * BiometricManager's status, read once when the view is built and again on each switch click. An
 * unenrolled device is sent to the system enrollment screen. Text watchers copy each PinView's
 * text into firstPin and secondPin as the user types. The Get Started handler compares those
 * fields and continues only when they match, are non-empty and the box is checked.
 */
package app.auth.ui;

import static android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_STRONG;
import static android.hardware.biometrics.BiometricManager.Authenticators.DEVICE_CREDENTIAL;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Switch;

import androidx.biometric.BiometricManager;
import androidx.fragment.app.Fragment;

import app.util.CryptoUtils;

import com.chaos.view.PinView;
import com.jalvator.idcardswallet.Activities.HomeActivity;
import com.jalvator.idcardswallet.R;

public class SetPinFragment extends Fragment {
    public Button getStartedButton;
    public PinView firstPinView;
    public PinView secondPinView;
    public String firstPin;
    public String secondPin;
    public CheckBox checkBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_pin, container, false);
        Switch biometric = view.findViewById(R.id.biometic);

        // Uses the file named after the package plus "_preferences", the same name
        // PreferenceManager's default preferences use, so other code can read the "biometric" flag
        // from there.
        SharedPreferences prefs = requireContext().getSharedPreferences(requireContext().getPackageName() +"_preferences", Context.MODE_PRIVATE);


        BiometricManager biometricChecker = BiometricManager.from(getActivity());
        // Runs once at view creation. Only in the success case does the switch's current checked
        // state decide the flag; the three error cases force the switch off and store false. Any
        // other status code matches no case and leaves label and flag untouched.
        switch (biometricChecker.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                biometric.setText("App can authenticate using biometrics.");

                if (biometric.isChecked()){
                    prefs.edit().putBoolean("biometric",true).apply();
                }else {
                    prefs.edit().putBoolean("biometric",false).apply();
                }
                break;

            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                biometric.setText("No biometric features available on this device.");
                biometric.setChecked(false);
                prefs.edit().putBoolean("biometric",false).apply();
                break;

            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                biometric.setText("Biometric features are currently unavailable.");
                biometric.setChecked(false);
                prefs.edit().putBoolean("biometric",false).apply();
                break;

            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                biometric.setChecked(false);
                prefs.edit().putBoolean("biometric",false).apply();
                biometric.setText("Biometric features are available but not enrolled!");
                break;
        }
        // Re-queries the status on every click, because enrollment or hardware availability may
        // have changed since the view was built. In the success case, the checked state after the
        // click's toggle is what gets stored.
        biometric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (biometricChecker.canAuthenticate()) {
                    case BiometricManager.BIOMETRIC_SUCCESS:
                        biometric.setText("App can authenticate using biometrics.");

                        if (biometric.isChecked()){
                            prefs.edit().putBoolean("biometric",true).apply();
                        }else {
                            prefs.edit().putBoolean("biometric",false).apply();
                        };
                        break;

                    case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                        biometric.setText("No biometric features available on this device.");
                        biometric.setChecked(false);
                        prefs.edit().putBoolean("biometric",false).apply();
                        break;

                    case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                        biometric.setText("Biometric features are currently unavailable.");
                        biometric.setChecked(false);
                        prefs.edit().putBoolean("biometric",false).apply();
                        break;

                    case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                        biometric.setChecked(false);
                        prefs.edit().putBoolean("biometric",false).apply();
                        biometric.setText("Biometric features are available but not enrolled!");

                        // Opens system enrollment allowing either strong biometrics or the device
                        // credential. The flag was already set to false above, so turning
                        // biometrics on takes another click on the switch after enrolling.
                        Intent intent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
                        intent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                                BIOMETRIC_STRONG | DEVICE_CREDENTIAL);

                        startActivityForResult(intent, 1234);
                        break;
                }
            }
        });
        firstPinView = view.findViewById(R.id.firstPinView1);
        secondPinView = view.findViewById(R.id.firstPinView2);
        checkBox = view.findViewById(R.id.check_box);
        // Starts checked, and Get Started refuses to continue while it is unchecked.
        checkBox.setChecked(true);
        getStartedButton = view.findViewById(R.id.btn_getStarted);
        firstPinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the field in step with the whole current text on every edit. The field
                // stays null until the user first types, which the button handler checks for.
                if (s != null) {
                    String pinString = String.valueOf(s);
                    firstPin =pinString;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        secondPinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s != null) {
                    String pinString = String.valueOf(s);
                    secondPin=pinString;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        getStartedButton.setOnClickListener(v -> {

            // Rejects when either PIN was never typed, when the two differ or are empty, or when
            // the box is unchecked. For example, "1234" and "1243" are rejected, while "1234"
            // twice with the box checked passes. No length beyond non-empty is enforced here.
            if (firstPin == null || secondPin == null || !firstPin.contentEquals(secondPin) || firstPin.isEmpty() || secondPin.isEmpty() || !checkBox.isChecked()) {

                // The rejection only writes these log lines, which report whether each PIN was
                // typed rather than its digits. The user gets no on-screen message.
                Log.e("onClick: pin ", "first PIN entered: " + (firstPin != null && !firstPin.isEmpty()));
                Log.e("onClick: pin", "second PIN entered: " + (secondPin != null && !secondPin.isEmpty()));


            } else {
                // Stored under "password_value" through the same CryptoUtils helper the
                // security-question screen uses for its own keys.
                CryptoUtils.saveString(getActivity(), "password_value", firstPin);

                Intent intent = new Intent(getActivity(), HomeActivity.class);
                startActivity(intent);
                // Finishing the host removes this setup screen from the back stack, so Back from
                // HomeActivity does not return here.
                getActivity().finish();

            }

        });
        return view;
    }
}
