/*
 * Forwards clicks on the reset control to PasscodeView.handleResetClick for the view given at
 * construction.
 */
package app.passcode;

import android.view.View;

import com.jalvator.idcardswallet.PasswordLib.PasscodeView;

public class ResetClickListener implements View.OnClickListener {

    public final PasscodeView passcodeView;

    public ResetClickListener(PasscodeView passcodeView) {
        this.passcodeView = passcodeView;
    }

    @Override
    public void onClick(View view) {
        PasscodeView.handleResetClick(passcodeView);
    }
}
