/*
 * Runs when the passcode check animation ends after a correct entry. It hides the progress
 * indicator, paints the dots with the success colour and shows the success text. It then fades and
 * shrinks the lock icon while growing the unlock icon over 500 ms. When the unlock animation ends,
 * it clears the input and replaces the sign-in screen with the cards dashboard.
 */
package app.passcode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvator.idcardswallet.Activities.Dashboard.CardsDashboardActivity;
import com.jalvator.idcardswallet.Activities.SigninActivity;
import com.jalvator.idcardswallet.PasswordLib.PasscodeView;

public class CorrectPasscodeAnimationListener extends AnimatorListenerAdapter {
    public final PasscodeView passcodeView;

    public CorrectPasscodeAnimationListener(PasscodeView passcodeView) {
        this.passcodeView = passcodeView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        passcodeView.progressView.setVisibility(View.INVISIBLE);

        PasscodeView.setDotsColor(this.passcodeView, this.passcodeView.correctDotColor);

        TextView title = passcodeView.titleView;
        title.setText(passcodeView.correctText);

        // Both icon animations run together for 500 ms. Only the unlock one carries a listener, so
        // the dashboard is opened exactly once.
        passcodeView.lockView.animate()
                .alpha(0)
                .scaleX(0)
                .scaleY(0)
                .setDuration(500)
                .start();

        passcodeView.unlockView.animate()
                .alpha(1)
                .scaleX(1)
                .scaleY(1)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        PasscodeView pv = passcodeView;
                        PasscodeView.PasscodeListener callback = pv.listener;
                        // Navigation happens only when a listener is set. The cast requires that
                        // listener to be a SigninActivity.PasscodeCallback; any other type throws
                        // ClassCastException.
                        if (callback != null) {
                            PasscodeView.resetInput(pv);

                            SigninActivity.PasscodeCallback signin = (SigninActivity.PasscodeCallback) callback;
                            Intent intent = new Intent(signin.signinActivity, CardsDashboardActivity.class);
                            // CLEAR_TOP removes activities above an existing dashboard instance.
                            // The sign-in activity is finished so that Back does not return to it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            signin.signinActivity.finish();
                            signin.signinActivity.startActivity(intent);
                        }
                    }
                })
                .start();
    }
}
