/*
 * Runs when the passcode check animation ends after a wrong entry. It hides the progress
 * indicator, shows the failure text, paints the dots with the error colour, then shakes the dot
 * row. When the shake ends, the dots return to their normal colour and, if failures are reported,
 * the input is cleared and the failure is counted on the sign-in activity.
 */
package app.passcode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jalvator.idcardswallet.Activities.SigninActivity;
import com.jalvator.idcardswallet.PasswordLib.PasscodeView;

import ui.callbacks.PinResetNavigationClickListener;

public class WrongPasscodeAnimationListener extends AnimatorListenerAdapter {
    public final PasscodeView passcodeView;

    public WrongPasscodeAnimationListener(PasscodeView passcodeView) {
        this.passcodeView = passcodeView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        passcodeView.progressView.setVisibility(View.INVISIBLE);
        TextView title = passcodeView.titleView;
        title.setText(passcodeView.wrongText);

        PasscodeView.setDotsColor(passcodeView, this.passcodeView.wrongDotColor);

        Animator circleAnimation = passcodeView.createShakeAnimator(passcodeView.pinDotsLayout);

        circleAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                PasscodeView.setDotsColor(passcodeView, passcodeView.normalDotColor);

                PasscodeView pv = passcodeView;
                // Counting only happens when reportFailure is set and a listener exists; the cast
                // needs that listener to be a SigninActivity.PasscodeCallback.
                if (pv.reportFailure) {
                    PasscodeView.PasscodeListener callback = pv.listener;
                    if (callback != null) {
                        PasscodeView.resetInput(pv);

                        SigninActivity.PasscodeCallback signin = (SigninActivity.PasscodeCallback) callback;
                        signin.signinActivity.failCount++;
                        // The reset-PIN control appears from the third failure on. For example,
                        // failCount going from 2 to 3 shows it, and later failures set it again
                        // with a fresh click listener.
                        if (signin.signinActivity.failCount >=3)
                        {
                            signin.signinActivity.resetPinView.setVisibility(View.VISIBLE);
                            signin.signinActivity.resetPinView.setOnClickListener(new PinResetNavigationClickListener(signin));
                        }
                        Log.e("onFail: count value", ""+signin.signinActivity.failCount);
                    }
                }
            }
        });

        circleAnimation.start();
    }
}
