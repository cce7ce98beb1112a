/*
 * Handles a tap by switching the app into forgotten-PIN mode and opening the PIN reset screen from
 * the sign-in activity held by the handler.
 */
package ui.callbacks;

import android.content.Intent;
import android.view.View;

import com.jalvator.idcardswallet.Activities.PinResetActivity;
import com.jalvator.idcardswallet.Activities.SigninActivity.SigninHandler;

import app.wallet.main.state.AppState;

public final class PinResetClickListener implements View.OnClickListener {
    public final SigninHandler holder;

    public PinResetClickListener(SigninHandler holder){
        this.holder  = holder;
    }

    @Override
    public final void onClick(View it) {
        SigninHandler current = holder;
        current.getClass();
        // The shared flag is written before the intent is launched, so it is already true when the
        // reset screen starts.
        AppState.forgotMode = true;
        current.activity.startActivity(new Intent(current.activity, PinResetActivity.class));
    }
}
