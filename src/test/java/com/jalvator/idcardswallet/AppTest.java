/*
 * Base for the app's Robolectric tests: before each test it wipes the default shared preferences
 * and puts the app's static state back to its starting values, and it gives tests a way to drive
 * the main looper until asynchronous work has finished.
 */
package com.jalvator.idcardswallet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.database.DatabaseProvider;
import app.wallet.main.state.AppState;

/**
 * What every test starts from. Robolectric gives each test a new application, but the app's statics
 * outlive it: the Room singleton, AppState, and the view-model factory, which keeps the first test's
 * application and with it that test's database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetApp() {
        // commit() writes synchronously, unlike apply(), so the cleared preferences are on disk
        // before the test body runs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        DatabaseProvider.database = null;
        // The factory's singleton field has no setter, so reflection nulls it and the next factory
        // is made for this test's application.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        AppState.themeColor = 0;
        AppState.selectedCategoryId = 0;
        AppState.selectedCardId = 0;
        AppState.isEditMode = false;
        AppState.questionPosition = 0;
        AppState.forgotMode = false;
    }

    /** Runs the main looper, and with it what Room and the background tasks post, until the check holds. */
    public static void waitFor(BooleanSupplier check) throws InterruptedException {
        // At most 500 rounds, each advancing looper time 20 ms and sleeping 10 ms of real time, so
        // a check that never holds gives up after about 5 s of real time and 10 s of looper time.
        for (int i = 0; i < 500 && !check.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Checked once more, so the test fails here when the loop ran out before the check held.
        assertTrue(check.getAsBoolean());
    }
}
