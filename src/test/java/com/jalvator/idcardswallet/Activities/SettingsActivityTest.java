/*
 * Follows a theme colour from the settings screen to the screens that use it. Picking teal saves
 * the colour resource id under "color" and closes settings; Home then recolours its banner, two
 * texts and the status bar when it comes back; and the PIN set-up screen opens in the same colour.
 * Home is kept in an ActivityController so it can be paused, stopped and restarted around the
 * settings screen, as on a real return.
 */
package com.jalvator.idcardswallet.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.jalvator.idcardswallet.AppTest;
import com.jalvator.idcardswallet.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.util.CryptoUtils;

/**
 * J11: a colour picked in settings is saved as "color" and shown by Home on return and by the PIN
 * set-up screen.
 */
public class SettingsActivityTest extends AppTest {

    /**
     * The cast throws ClassCastException if the view's background is anything but a plain
     * ColorDrawable.
     */
    static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void pickedColourIsSavedAndShown() {
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        int teal = home.getResources().getColor(R.color.themeTeal);
        // The banner starts in another colour, so the later equality proves a change.
        assertNotEquals(teal, background(home.findViewById(R.id.imgbanner)));

        home.binding.settingsIcon.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // Home is stopped while settings is in front, so restart and resume below replay the
        // return from settings.
        homeController.pause().stop();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        settings.findViewById(R.id.colorTeal).performClick();
        // The saved value is the colour resource id rather than the resolved colour, so it is
        // compared with R.color.themeTeal while the views are compared with teal.
        assertEquals(R.color.themeTeal, CryptoUtils.loadInt(settings, "color", 0));
        assertTrue(settings.isFinishing());

        homeController.restart().resume();
        assertEquals(teal, background(home.findViewById(R.id.imgbanner)));
        assertEquals(teal, ((TextView) home.findViewById(R.id.txtcardwallet)).getCurrentTextColor());
        assertEquals(teal, ((TextView) home.findViewById(R.id.txtshare)).getCurrentTextColor());
        assertEquals(teal, home.getWindow().getStatusBarColor());

        home.binding.startBtn.performClick();
        Intent pinSetup = shadowOf(home).getNextStartedActivity();
        PinResetActivity pinReset = Robolectric.buildActivity(PinResetActivity.class, pinSetup).setup().get();
        assertEquals(teal, background(pinReset.topPanel));
        assertEquals(teal, pinReset.getWindow().getStatusBarColor());
    }
}
