/*
 * Handles the passcode keypad's backspace key by removing the newest pin dot, so the number of
 * dots follows the digits still entered.
 */
package app.passcode;

import android.view.View;

import com.jalvator.idcardswallet.PasswordLib.PasscodeView;

public class BackspaceClickListener implements View.OnClickListener {
    public final PasscodeView passcodeView;

    public BackspaceClickListener(PasscodeView passcodeView) {
        this.passcodeView = passcodeView;
    }

    @Override
    public void onClick(View view) {
        PasscodeView pv = passcodeView;

        int childCount = pv.pinDotsLayout.getChildCount();

        // With no dots there is nothing to remove; this check keeps removeViewAt from getting
        // index -1.
        if (childCount > 0) {
            pv.pinDotsLayout.removeViewAt(childCount - 1);
        }
    }
}
