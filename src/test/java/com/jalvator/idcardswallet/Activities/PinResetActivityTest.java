/*
 * Exercises PinResetActivity in two modes. In first set-up, a security question and answer are
 * saved before a PIN is chosen; in forgot mode, both the saved question and the saved answer must
 * match before a new PIN is accepted. question drives the question step through the drop-down, the
 * answer field and Next; pins fills both PIN views and confirms; onPinStep tells which step is
 * showing from the fragment in frameLayout. Saved values are read back through CryptoUtils, and
 * forgotFlow is also called from SigninActivityTest after three wrong PINs.
 */
package com.jalvator.idcardswallet.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.chaos.view.PinView;
import com.jalvator.idcardswallet.Activities.Dashboard.CardsDashboardActivity;
import com.jalvator.idcardswallet.AppTest;
import com.jalvator.idcardswallet.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.auth.ui.SetPinFragment;
import app.util.CryptoUtils;
import app.wallet.main.state.AppState;

public class PinResetActivityTest extends AppTest {
    /**
     * The same toast text follows a wrong question, a wrong answer or both, so the tests compare
     * it with the latest toast.
     */
    static final String INCORRECT = "Your Question or Answer is incorrect!";
    final Application app = RuntimeEnvironment.getApplication();

    /** Picks question {@code position} from the drop-down (0 = none), types the answer and presses Next. */
    static void question(PinResetActivity activity, int position, String answer) {
        // Position 0 means no question is picked; the drop-down is left alone to reach the
        // missing-question message.
        if (position > 0) {
            ((AutoCompleteTextView) activity.findViewById(R.id.autoComplete)).showDropDown();
            // The drop-down popup needs the main looper to run before Robolectric reports it as
            // the latest list popup.
            SigninActivityTest.idle();
            ListPopupWindow dropDown = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
            // performItemClick returns true only when the position has an item, so a position
            // beyond the list fails here.
            assertTrue(dropDown.performItemClick(position));
        }
        ((EditText) activity.findViewById(R.id.answerOfQ)).setText(answer);
        activity.findViewById(R.id.next).performClick();
        // Idling lets the step change or toast posted by Next happen before the caller asserts.
        SigninActivityTest.idle();
    }

    static void pins(PinResetActivity activity, String first, String second) {
        ((PinView) activity.findViewById(R.id.firstPinView1)).setText(first);
        ((PinView) activity.findViewById(R.id.firstPinView2)).setText(second);
        activity.findViewById(R.id.btn_getStarted).performClick();
    }

    static boolean onPinStep(PinResetActivity activity) {
        // The question step and the PIN step share frameLayout, so the fragment class found there
        // shows which step is current.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof SetPinFragment;
    }

    /** Forgot mode, with question 3 answered "Paris" and PIN 1234 saved: only both together let a new PIN in. */
    static void forgotFlow(PinResetActivity reset) {
        Application app = RuntimeEnvironment.getApplication();
        SigninActivityTest.idle();
        assertEquals(app.getString(R.string.forget_security_question),
                ((TextView) reset.findViewById(R.id.instructions)).getText().toString());
        // The right answer to the wrong question (4) is refused, and so is a wrong answer to the
        // right question.
        question(reset, 4, "Paris");
        assertEquals(INCORRECT, ShadowToast.getTextOfLatestToast());
        question(reset, 3, "Lyon");
        assertEquals(INCORRECT, ShadowToast.getTextOfLatestToast());
        assertFalse(onPinStep(reset));
        // The failed tries leave the saved question position at 3.
        assertEquals(3, CryptoUtils.loadInt(app, "QuestionPosition", 0));

        // "pARIS" is accepted against the saved "Paris", so the answer check ignores case.
        question(reset, 3, "pARIS");
        // Passing the question step clears forgotMode before the PIN step appears.
        assertFalse(AppState.forgotMode);
        assertTrue(onPinStep(reset));
        pins(reset, "5678", "5678");
        assertEquals("5678", CryptoUtils.loadString(app, "password_value"));
        SigninActivityTest.next(reset, HomeActivity.class);
    }

    @Test
    public void firstSetUpFromHomeSavesQuestionAnswerAndPin() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.startBtn.performClick();
        PinResetActivity reset = SigninActivityTest.next(home, PinResetActivity.class);
        SigninActivityTest.idle();
        assertEquals(app.getString(R.string.set_security_question),
                ((TextView) reset.findViewById(R.id.instructions)).getText().toString());

        // With no question picked, the question is checked before the answer.
        question(reset, 0, "Paris");
        assertEquals("Please Select Your Question First!", ShadowToast.getTextOfLatestToast());
        question(reset, 3, "");
        assertEquals("Please Answer First!", ShadowToast.getTextOfLatestToast());
        assertFalse(onPinStep(reset));
        // Nothing is saved until both a question and an answer are given.
        assertEquals(0, CryptoUtils.loadInt(app, "QuestionPosition", 0));

        question(reset, 3, "Paris");
        assertEquals(3, CryptoUtils.loadInt(app, "QuestionPosition", 0));
        assertEquals("Paris", CryptoUtils.loadString(app, "answer_value"));
        assertTrue(onPinStep(reset));

        // Mismatched PINs save nothing and start nothing, so the screen stays on the PIN step.
        pins(reset, "1234", "1243");
        assertNull(CryptoUtils.loadString(app, "password_value"));
        assertNull(shadowOf(reset).getNextStartedActivity());

        pins(reset, "1234", "1234");
        assertEquals("1234", CryptoUtils.loadString(app, "password_value"));
        SigninActivityTest.next(reset, HomeActivity.class);
        assertTrue(reset.isFinishing());
    }

    @Test
    public void changePinFromDashboardSettingRefusesAWrongAnswerAndKeepsTheOldPin() {
        // Question 3, answer "Paris" and PIN 1234 are the same values first set-up would leave.
        CryptoUtils.saveInt(app, "QuestionPosition", 3);
        CryptoUtils.saveString(app, "answer_value", "Paris");
        CryptoUtils.saveString(app, "password_value", "1234");
        CardsDashboardActivity dashboard = Robolectric.buildActivity(CardsDashboardActivity.class).setup().get();
        shadowOf(dashboard).clickMenuItem(R.id.setting);
        SettingPasswordActivity settings = SigninActivityTest.next(dashboard, SettingPasswordActivity.class);
        settings.findViewById(R.id.btnpinchange).performClick();
        // The change-PIN button sets the shared forgotMode flag before PinResetActivity starts.
        assertTrue(AppState.forgotMode);
        PinResetActivity reset = SigninActivityTest.next(settings, PinResetActivity.class);
        SigninActivityTest.idle();

        question(reset, 3, "Rome");
        assertEquals(INCORRECT, ShadowToast.getTextOfLatestToast());
        assertFalse(onPinStep(reset));
        // A refused answer keeps forgotMode set and keeps the screen on the question step.
        assertTrue(AppState.forgotMode);

        // Signing in with 1234 afterwards shows that the wrong answer left the old PIN in place.
        SigninActivity signin = SigninActivityTest.signinFromHome();
        SigninActivityTest.type(signin, "1234");
        SigninActivityTest.idle();
        SigninActivityTest.assertOpensDashboard(signin);
    }
}
