/*
 * Tests the PIN sign-in screen and holds helpers the other activity tests share. idle runs the
 * main looper in steps, type presses keypad keys by resource name, next builds the activity a
 * click started, signinFromHome reaches sign-in through Home's Start button, and
 * assertOpensDashboard checks the exit. The tests cover typing and erasing digits and a correct
 * PIN opening the dashboard. They also cover three wrong PINs revealing the reset view that leads
 * into forgot mode, and a biometric success fed into androidx's BiometricViewModel through
 * reflection.
 */
package com.jalvator.idcardswallet.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalvator.idcardswallet.Activities.Dashboard.CardsDashboardActivity;
import com.jalvator.idcardswallet.PasswordLib.PasscodeView;
import com.jalvator.idcardswallet.AppTest;
import com.jalvator.idcardswallet.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;

import app.passcode.ColorCircleView;
import app.util.CryptoUtils;
import app.wallet.main.state.AppState;
import ui.callbacks.SigninAuthCallback;

public class SigninActivityTest extends AppTest {

    static void idle() {
        // Sixty steps of 50 ms move the looper 3 s forward in small increments, so delayed posts
        // that schedule further posts also get to run.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static void type(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            // Each digit maps to a view id named "key" plus the digit, so '4' finds key4;
            // getIdentifier returns 0 for a name with no id, and findViewById would then give
            // null.
            int id = activity.getResources().getIdentifier("key" + c, "id", activity.getPackageName());
            activity.findViewById(id).performClick();
        }
    }

    /** Builds the activity the last started intent of {@code from} names, checking it is {@code cls}. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume, so the returned activity is in
        // front.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Home's Start with a PIN saved leads here. */
    static SigninActivity signinFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Start reaches sign-in only when a PIN is already saved, so callers save "password_value"
        // first.
        home.binding.startBtn.performClick();
        return next(home, SigninActivity.class);
    }

    static void assertOpensDashboard(SigninActivity signin) {
        Intent intent = shadowOf(signin).getNextStartedActivity();
        assertEquals(CardsDashboardActivity.class.getName(), intent.getComponent().getClassName());
        // A correct entry must both start the dashboard and finish the sign-in screen.
        assertTrue(signin.isFinishing());
    }

    @Test
    public void savedPinTypedOnKeypadOpensDashboard() {
        CryptoUtils.saveString(RuntimeEnvironment.getApplication(), "password_value", "1234");
        SigninActivity signin = signinFromHome();
        PasscodeView passcode = signin.findViewById(R.id.passcodeView);

        type(signin, "12");
        // Each digit typed adds one dot view, and the dots are ColorCircleView instances.
        assertEquals(2, passcode.pinDotsLayout.getChildCount());
        assertTrue(passcode.pinDotsLayout.getChildAt(1) instanceof ColorCircleView);
        signin.findViewById(R.id.keyBackspace).performClick();
        assertEquals(1, passcode.pinDotsLayout.getChildCount());
        // A long press on backspace clears every dot at once, whereas a click removes one.
        signin.findViewById(R.id.keyBackspace).performLongClick();
        assertEquals(0, passcode.pinDotsLayout.getChildCount());

        type(signin, "123");
        assertEquals(3, passcode.pinDotsLayout.getChildCount());
        type(signin, "4");
        // The outcome is shown after a delay, so the looper runs before the title is checked.
        idle();
        assertEquals(passcode.correctText, passcode.titleView.getText().toString());
        assertOpensDashboard(signin);
    }

    @Test
    public void wrongPinsCountAndFromTheThirdTheResetViewOpensForgotMode() {
        CryptoUtils.saveInt(RuntimeEnvironment.getApplication(), "QuestionPosition", 3);
        CryptoUtils.saveString(RuntimeEnvironment.getApplication(), "answer_value", "Paris");
        CryptoUtils.saveString(RuntimeEnvironment.getApplication(), "password_value", "1234");
        SigninActivity signin = signinFromHome();
        PasscodeView passcode = signin.findViewById(R.id.passcodeView);

        for (int failures = 1; failures <= 3; failures++) {
            // The reset view must be hidden before each of the three tries and visible only after
            // the third.
            assertEquals(View.GONE, signin.resetPinView.getVisibility());
            type(signin, "1243");
            idle();
            assertEquals(passcode.wrongText, passcode.titleView.getText().toString());
            assertEquals(failures, signin.failCount);
            // Each wrong PIN clears the dots for the next try.
            assertEquals(0, passcode.pinDotsLayout.getChildCount());
        }
        assertEquals(View.VISIBLE, signin.resetPinView.getVisibility());
        // Three failures open nothing by themselves; the user has to tap the reset view.
        assertEquals(null, shadowOf(signin).getNextStartedActivity());

        signin.resetPinView.performClick();
        assertTrue(AppState.forgotMode);
        PinResetActivity reset = next(signin, PinResetActivity.class);
        PinResetActivityTest.forgotFlow(reset);
    }

    @Test
    public void biometricOnOffersThePromptWhoseSuccessOpensDashboard() throws Exception {
        CryptoUtils.saveString(RuntimeEnvironment.getApplication(), "password_value", "1234");
        // The "biometric" flag in default shared preferences turns on the prompt at sign-in.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("biometric", true).apply();
        SigninActivity signin = signinFromHome();
        idle();

        BiometricViewModel prompt = new ViewModelProvider(signin).get(BiometricViewModel.class);
        // getClientCallback and setAuthenticationResult are not public, so reflection reads the
        // registered callback and feeds in a result as a sensor match would.
        Method callback = BiometricViewModel.class.getDeclaredMethod("getClientCallback");
        callback.setAccessible(true);
        assertTrue(callback.invoke(prompt) instanceof SigninAuthCallback);
        Method result = BiometricViewModel.class.getDeclaredMethod("setAuthenticationResult", BiometricPrompt.AuthenticationResult.class);
        result.setAccessible(true);
        java.lang.reflect.Constructor<BiometricPrompt.AuthenticationResult> make =
                BiometricPrompt.AuthenticationResult.class.getDeclaredConstructor(BiometricPrompt.CryptoObject.class, int.class);
        make.setAccessible(true);
        result.invoke(prompt, make.newInstance(null, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
        // The result reaches the callback through the view model on the main looper, so idling
        // lets it run before the status text is checked.
        idle();

        assertEquals("Authentication succeed...!", signin.statusText.getText().toString());
        assertOpensDashboard(signin);
    }
}
