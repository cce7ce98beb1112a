/*
 * Robolectric tests for the ad fallbacks. Screens are built, then the main looper is idled
 * repeatedly until their containers hold an AdMob AdView of the expected size and unit id. The
 * dashboard test then replaces the AdManager's interstitial with a stub. It drives the dashboard's
 * anonymous interstitial listener, found by reflection, to check that show() is called only once
 * the ad reports it is loaded.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jalvator.idcardswallet.Activities.Dashboard.CardsDashboardActivity;
import com.jalvator.idcardswallet.Activities.SettingPasswordActivity;
import com.jalvator.idcardswallet.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Constructor;
import java.time.Duration;

import com.jalvator.idcardswallet.AppTest;

/** Here both ad SDKs answer every load with an error, so the AdMob fallbacks are what shows. */
public class AdFallbackTest extends AppTest {

    /** Advances the clock in steps until the container holds just an AdMob view. */
    private static AdView admobIn(Activity activity, int containerId) throws InterruptedException {
        LinearLayout container = activity.findViewById(containerId);
        // Polls up to 200 times. Each round advances the looper by 50 ms of virtual time and then
        // sleeps 5 ms of real time, giving SDK work on other threads a chance to post back.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Passes only when the fallback has left exactly one child, and that child is an
            // AdView.
            if (container.getChildCount() == 1 && container.getChildAt(0) instanceof AdView) {
                return (AdView) container.getChildAt(0);
            }
            Thread.sleep(5);
        }
        fail("no AdMob view in the container, children: " + container.getChildCount());
        // fail throws, so this return is never reached. It only satisfies the return type.
        return null;
    }

    @Test
    public void nativeBannerErrorPutsAdMobBannerIntoBannerContainer() throws Exception {
        SettingPasswordActivity activity = Robolectric.buildActivity(SettingPasswordActivity.class).setup().get();
        AdView banner = admobIn(activity, R.id.banner_container);
        // BANNER size and the Admob_banner_id unit show that the settings-password screen used the
        // banner fallback.
        assertEquals(AdSize.BANNER, banner.getAdSize());
        assertEquals(activity.getString(R.string.Admob_banner_id), banner.getAdUnitId());
    }

    @Test
    public void dashboardFallsBackAndShowsInterstitialOnlyWhenReady() throws Exception {
        CardsDashboardActivity activity = Robolectric.buildActivity(CardsDashboardActivity.class).setup().get();
        assertEquals(AdSize.BANNER, admobIn(activity, R.id.banner_container).getAdSize());
        AdView rectangle = admobIn(activity, R.id.rectangle_container);
        assertEquals(AdSize.MEDIUM_RECTANGLE, rectangle.getAdSize());
        assertEquals(activity.getString(R.string.Admob_rectangle_id), rectangle.getAdUnitId());

        // Index 0 is what the stub's isAdLoaded returns, and index 1 records whether show() was
        // called. The array lets the anonymous subclass change them.
        final boolean[] loadedShown = {false, false};
        activity.adManager.interstitialAd = new InterstitialAd(activity, "test") {
            @Override public boolean isAdLoaded() { return loadedShown[0]; }
            @Override public boolean isAdInvalidated() { return false; }
            @Override public boolean show() { loadedShown[1] = true; return true; }
        };
        // First delivery with isAdLoaded false: the ad is not ready, nothing is shown and no
        // activity is started.
        InterstitialAdListener listener = interstitialListener(activity);
        listener.onAdLoaded(activity.adManager.interstitialAd);
        assertFalse(activity.adManager.isInterstitialAdReady());
        assertFalse("shown while not ready", loadedShown[1]);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The same callback after the stub reports loaded must call show().
        loadedShown[0] = true;
        listener.onAdLoaded(activity.adManager.interstitialAd);
        assertTrue("not shown once ready", loadedShown[1]);
    }

    /** The dashboard's own (anonymous) interstitial listener, bound to the activity. */
    private static InterstitialAdListener interstitialListener(CardsDashboardActivity activity) throws Exception {
        // Anonymous classes are named Outer$1, Outer$2 and so on. The first one of up to 19 that
        // implements InterstitialAdListener is used, and its first declared constructor is called
        // with the activity as the enclosing instance.
        for (int i = 1; i < 20; i++) {
            Class<?> c = Class.forName(CardsDashboardActivity.class.getName() + "$" + i);
            if (InterstitialAdListener.class.isAssignableFrom(c)) {
                Constructor<?> k = c.getDeclaredConstructors()[0];
                k.setAccessible(true);
                return (InterstitialAdListener) k.newInstance(activity);
            }
        }
        // No class in that range implemented the listener.
        throw new AssertionError("no interstitial listener in the dashboard");
    }
}
