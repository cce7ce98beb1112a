/*
 * Opens the PIN reset screen from the sign-in activity reached through the handler, after first
 * marking the shared state as forgotten-PIN mode.
 */
package ui.callbacks;

import android.content.Intent;
import android.view.View;

import com.jalvator.idcardswallet.Activities.PinResetActivity;
import com.jalvator.idcardswallet.Activities.SigninActivity.SigninHandler;

import app.wallet.main.state.AppState;

public class PinResetNavigationClickListener implements View.OnClickListener {
    public final SigninHandler holder;

    @Override
    public void onClick(View it) {
        // Set ahead of startActivity so the mode is already in place by the time the reset screen
        // is created.
        AppState.forgotMode = true;
        this.holder.activity.startActivity(new Intent(this.holder.activity, PinResetActivity.class));
    }

    public PinResetNavigationClickListener(SigninHandler holder) {
        this.holder = holder;
    }
}
