/*
 * Builds a PIN keypad view. Each digit key appends a dot tagged with its digit to pinDotsLayout.
 * Once the dot count reaches the length of the stored "password_value", handleResetClick joins the
 * tags into a string and compares it with the stored PIN. It then slides progressView across the
 * dot row and hands the result to a correct or wrong animation listener. Backspace, long-press
 * backspace and OK are handled by separate listener classes that receive this view. They use the
 * static helpers here, setDotsColor and resetInput, and the public fields.
 */
package com.jalvator.idcardswallet.PasswordLib;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvator.idcardswallet.R;

import app.passcode.BackspaceClickListener;
import app.passcode.ClearAllLongClickListener;
import app.passcode.ColorCircleView;
import app.passcode.CorrectPasscodeAnimationListener;
import app.passcode.ResetClickListener;
import app.passcode.WrongPasscodeAnimationListener;
import app.util.CryptoUtils;

/**
 * A keypad with a row of dots, one ColorCircleView per typed digit (the digit is the dot's tag).
 * The typed PIN is checked against "password_value" once it is as long as the saved one, or when
 * the OK key is pressed.
 */
public class PasscodeView extends LinearLayout implements View.OnClickListener {

    /**
     * Told about the result of a check; SigninActivity.PasscodeCallback is the one in use.
     */
    public interface PasscodeListener {
    }

    public ViewGroup pinDotsLayout;
    public View progressView;
    public TextView titleView;
    public ImageView lockView;
    public ImageView unlockView;
    public String correctText;
    public String wrongText;
    public int correctDotColor;
    public int wrongDotColor;
    public int normalDotColor;
    public PasscodeListener listener;
    // The sign-in screen checks a saved PIN, so every wrong one is reported.
    public boolean reportFailure = true;

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflates the layout into this view itself, so the findViewById calls below search its
        // own children.
        inflate(context, R.layout.layout_passcode_view, this);
        pinDotsLayout = findViewById(R.id.pinDots);
        progressView = findViewById(R.id.progress);
        titleView = findViewById(R.id.passcodeTitle);
        lockView = findViewById(R.id.lock);
        unlockView = findViewById(R.id.unlock);
        correctText = context.getString(R.string.passcode_correct);
        wrongText = context.getString(R.string.passcode_wrong);
        correctDotColor = getResources().getColor(R.color.passcodeCorrect);
        wrongDotColor = getResources().getColor(R.color.passcodeWrong);
        normalDotColor = getResources().getColor(R.color.passcodeNormal);

        int[] keys = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};
        // Each key's tag is its index, which is also its digit. onClick copies that tag onto the
        // new dot, so the dot order spells the typed PIN.
        for (int i = 0; i < keys.length; i++) {
            View key = findViewById(keys[i]);
            key.setTag(i);
            key.setOnClickListener(this);
        }
        View backspace = findViewById(R.id.keyBackspace);
        backspace.setOnClickListener(new BackspaceClickListener(this));
        backspace.setOnLongClickListener(new ClearAllLongClickListener(this));
        // The OK key runs the same check through ResetClickListener, so a PIN shorter than the
        // stored one can also be submitted.
        findViewById(R.id.keyOk).setOnClickListener(new ResetClickListener(this));
    }

    /**
     * A digit key: adds one dot holding the digit, and checks once the saved PIN's length is reached.
     */
    @Override
    public void onClick(View key) {
        // Read again on every press, so a PIN changed elsewhere applies at once. A null value
        // means no PIN is stored, and every key press is ignored.
        String saved = CryptoUtils.loadString(getContext(), "password_value");
        // Caps the typed length at the stored length: extra presses add no dots.
        if (saved == null || pinDotsLayout.getChildCount() >= saved.length()) {
            return;
        }
        ColorCircleView dot = new ColorCircleView(getContext());
        // 12 dp converted to pixels. At density 2.0 this gives 24 px dots with 12 px margins on
        // each side.
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(size / 2, 0, size / 2, 0);
        dot.setLayoutParams(params);
        dot.setColor(normalDotColor);
        dot.setTag(key.getTag());
        pinDotsLayout.addView(dot);
        // Checks automatically when the last digit arrives. With a stored "1234", the fourth press
        // starts the check without OK.
        if (pinDotsLayout.getChildCount() == saved.length()) {
            handleResetClick(this);
        }
    }

    /**
     * The OK key: runs the check animation over the dots; its end shows the right or wrong result.
     */
    public static void handleResetClick(PasscodeView pv) {
        StringBuilder typed = new StringBuilder();
        // Appending the Integer tags concatenates digits, so dots tagged 1, 2, 3, 4 give "1234".
        for (int i = 0; i < pv.pinDotsLayout.getChildCount(); i++) {
            typed.append(pv.pinDotsLayout.getChildAt(i).getTag());
        }
        // Compared with a fresh read. If nothing is stored, equals(null) is false and the
        // wrong-PIN path runs.
        boolean right = typed.toString().equals(CryptoUtils.loadString(pv.getContext(), "password_value"));
        // Resets the bar to its start, so a second check animates from the left again.
        pv.progressView.setTranslationX(0);
        pv.progressView.setVisibility(View.VISIBLE);
        // The bar moves across the dot row's current width in 600 ms. The listener is chosen by
        // the result computed here, so the outcome shown is fixed when the animation starts.
        pv.progressView.animate()
                .translationX(pv.pinDotsLayout.getWidth())
                .setDuration(600)
                .setListener(right ? new CorrectPasscodeAnimationListener(pv) : new WrongPasscodeAnimationListener(pv))
                .start();
    }

    public static void setDotsColor(PasscodeView pv, int color) {
        // Every child must be a ColorCircleView, or the cast throws. onClick adds only those.
        for (int i = 0; i < pv.pinDotsLayout.getChildCount(); i++) {
            ((ColorCircleView) pv.pinDotsLayout.getChildAt(i)).setColor(color);
        }
    }

    public static void resetInput(PasscodeView pv) {
        // Removing all dots empties the typed PIN, and the next digit starts a new entry.
        pv.pinDotsLayout.removeAllViews();
    }

    public Animator createShakeAnimator(View target) {
        // The view swings left and right in pixels with shrinking amplitude, ending at 0, over 500
        // ms.
        return ObjectAnimator.ofFloat(target, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(500);
    }
}
