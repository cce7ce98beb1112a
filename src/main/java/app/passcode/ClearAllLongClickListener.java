/*
 * Clears every entered pin dot of the PasscodeView when the backspace control is long-pressed.
 */
package app.passcode;

import android.view.View;

import com.jalvator.idcardswallet.PasswordLib.PasscodeView;

public class ClearAllLongClickListener implements View.OnLongClickListener {
    public final PasscodeView passcodeView;

    public ClearAllLongClickListener(PasscodeView passcodeView) {
        this.passcodeView = passcodeView;
    }

    @Override
    public boolean onLongClick(View view) {
        PasscodeView passcodeView = this.passcodeView;

        if (passcodeView.pinDotsLayout.getChildCount() > 0) {
            passcodeView.pinDotsLayout.removeAllViews();
        }

        // Returning true consumes the long press, so the ordinary click (single backspace) is not
        // also fired.
        return true;
    }
}
