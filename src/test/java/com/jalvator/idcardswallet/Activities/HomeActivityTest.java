/*
 * Checks the home menu. Start goes to PIN set-up while no PIN is saved and to sign-in once one is;
 * the settings, share and more-apps entries start their intents; and Back finishes the activity.
 * The rate-us dialog either turns into a feedback form or opens the store page, depending on the
 * stars given. setUp builds a fresh HomeActivity for each test, and clickAndGetStarted pairs a
 * click with reading the intent that click started.
 */
package com.jalvator.idcardswallet.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.jalvator.idcardswallet.AppTest;
import com.jalvator.idcardswallet.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.util.CryptoUtils;

/**
 * J2: the home menu's entries.
 */
public class HomeActivityTest extends AppTest {
    /**
     * Rebuilt before every test, so intents started in one test never reach the next.
     */
    HomeActivity home;

    @Before
    public void setUp() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    Intent clickAndGetStarted(View view) {
        view.performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees only
        // what this click started.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        assertEquals(PinResetActivity.class.getName(), clickAndGetStarted(home.binding.startBtn).getComponent().getClassName());
        // The saved "password_value" switches Start from PIN set-up to sign-in, so the assertion
        // above must run before this line.
        CryptoUtils.saveString(home, "password_value", "1234");
        assertEquals(SigninActivity.class.getName(), clickAndGetStarted(home.binding.startBtn).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), clickAndGetStarted(home.binding.settingsIcon).getComponent().getClassName());

        Intent chooser = clickAndGetStarted(home.binding.shareBtn);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("\nLet me recommend you this application\n\n"
                + "https://play.google.com/store/apps/details?id=com.jalvator.idcardswallet\n\n",
                share.getStringExtra(Intent.EXTRA_TEXT));

        Intent more = clickAndGetStarted(home.binding.moreBtn);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // The developer page id comes from the publisherID string resource.
        assertEquals("https://play.google.com/store/apps/developer?id=" + home.getString(R.string.publisherID),
                more.getDataString());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateUsDialogHasThresholdThree() {
        // Below 3 stars the dialog turns into the feedback form and opens nothing.
        RatingDialog dialog = showRatingDialog();
        dialog.getRatingBarView().setRating(2f);
        assertEquals(View.GONE, dialog.getRatingBarView().getVisibility());
        assertEquals(View.VISIBLE, dialog.getFormTitleTextView().getVisibility());
        assertNull(shadowOf(home).getNextStartedActivity());
        dialog.dismiss();

        // 3 stars clear the threshold: the store page opens and the dialog closes.
        dialog = showRatingDialog();
        dialog.getRatingBarView().setRating(3f);
        // At 3 stars the store intent starts straight from the rating change, with no further
        // button press.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("com.jalvator.idcardswallet"));
        assertTrue(!dialog.isShowing());
    }

    RatingDialog showRatingDialog() {
        home.binding.rateusBtn.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Guards the cast below: the latest dialog must be the rating dialog the button created.
        assertTrue(dialog instanceof RatingDialog);
        assertTrue(dialog.isShowing());
        return (RatingDialog) dialog;
    }
}
