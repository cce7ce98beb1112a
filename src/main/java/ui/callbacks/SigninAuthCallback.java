/*
 * Receives biometric prompt results for the sign-in screen. Each result is shown in the screen's
 * status text. Success also closes sign-in and opens the cards dashboard. Failed attempts are not
 * overridden, so they produce no status change here.
 */
package ui.callbacks;

import android.content.Intent;

import androidx.biometric.BiometricPrompt;

import com.jalvator.idcardswallet.Activities.Dashboard.CardsDashboardActivity;
import com.jalvator.idcardswallet.Activities.SigninActivity;

public class SigninAuthCallback extends BiometricPrompt.AuthenticationCallback {
        public final SigninActivity activity;

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            // The error code and message are ignored, and every error shows the same fixed status
            // text.
            this.activity.statusText.setText("Authentication Error");

        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            this.activity.statusText.setText("Authentication succeed...!");
            Intent intent = new Intent(this.activity, CardsDashboardActivity.class);
            // With CLEAR_TOP, if the dashboard already exists in the task, the activities above it
            // are removed instead of another copy being stacked on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.finish();
            // The sign-in screen is finished before it launches the dashboard, so pressing back
            // from the dashboard does not return to sign-in.
            this.activity.startActivity(intent);
        }
        public SigninAuthCallback(SigninActivity activity) {
            this.activity = activity;
        }

}
