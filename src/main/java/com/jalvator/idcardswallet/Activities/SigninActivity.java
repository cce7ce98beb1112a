/*
 * Shows the sign-in screen: a PasscodeView keypad, a status line and a reset-PIN link. It can also
 * show a system biometric prompt. One PasscodeCallback, holding this activity, serves as the
 * keypad's listener and also backs the reset link's click listener, so both act on the same screen
 * state. The biometric prompt opens only when the default SharedPreferences flag is set, and its
 * result goes to a SigninAuthCallback. The keypad stays usable under it.
 */
package com.jalvator.idcardswallet.Activities;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.jalvator.idcardswallet.PasswordLib.PasscodeView;
import com.jalvator.idcardswallet.R;

import app.util.CryptoUtils;
import ui.callbacks.PinResetClickListener;
import ui.callbacks.SigninAuthCallback;

/**
 * Signs in with the saved PIN on the keypad, or with biometrics when "biometric" is on. The
 * reset-PIN view shows from the third wrong PIN.
 */
public class SigninActivity extends AppCompatActivity {
    public TextView statusText;
    /**
     * Starts at 0 with every new instance and is not restored in onCreate, so recreating the
     * screen starts the wrong-PIN count again.
     */
    public int failCount;
    public TextView resetPinView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        CryptoUtils.prepareActivity(this);
        CryptoUtils.configureActivity(this);
        statusText = findViewById(R.id.statusText);
        resetPinView = findViewById(R.id.resetPin);

        // A single callback instance is shared so that the keypad and the reset link see the same
        // activity.
        PasscodeCallback callback = new PasscodeCallback(this);
        ((PasscodeView) findViewById(R.id.passcodeView)).listener = callback;
        resetPinView.setOnClickListener(new PinResetClickListener(callback));

        // Read from the default SharedPreferences, not through CryptoUtils. A missing key counts
        // as false, so the screen then offers the PIN keypad only.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("biometric", false)) {
            // Results are delivered on the main thread's executor, so the callback can update
            // views directly.
            BiometricPrompt prompt = new BiometricPrompt(this, ContextCompat.getMainExecutor(this), new SigninAuthCallback(this));
            // The negative button closes the prompt and leaves the PIN keypad underneath.
            prompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(getString(R.string.app_name))
                    .setSubtitle("Sign in with your fingerprint")
                    .setNegativeButtonText("Use PIN")
                    .build());
        }
    }

    /**
     * Holds the sign-in screen for the listeners that leave it.
     */
    public static class SigninHandler {
        public final SigninActivity activity;

        public SigninHandler(SigninActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * The keypad's listener; the passcode animation listeners read the screen from it.
     */
    public static class PasscodeCallback extends SigninHandler implements PasscodeView.PasscodeListener {
        /**
         * Refers to the same SigninActivity as the inherited activity field. Both are set from the
         * one constructor argument.
         */
        public final SigninActivity signinActivity;

        public PasscodeCallback(SigninActivity signinActivity) {
            super(signinActivity);
            this.signinActivity = signinActivity;
        }
    }
}
