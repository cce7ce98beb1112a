/*
 * Follows the launch path. The package's launcher intent must resolve to MainActivity, which shows
 * a data-bound splash with a Lottie animation and, after its delay, starts HomeActivity and
 * finishes. The home screen is then built from that intent, its decor view is drawn into a bitmap,
 * and the bitmap is written as a PNG. Time moves only when Robolectric's main looper is idled, so
 * the durations passed there decide what has happened by each assertion.
 */
package com.jalvator.idcardswallet.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvator.idcardswallet.AppTest;
import com.jalvator.idcardswallet.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.ui.binding.HomeMenuBinding;
import app.ui.binding.SplashBinding;

/**
 * J1, and the README's start command: the launcher intent starts the splash, which opens the home
 * menu after 5 s. Prints the activity then in front and writes the screen to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest extends AppTest {

    @Test
    public void launcherStartsSplashThenHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity splash = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // 100 ms lets the animation composition load while staying far short of the splash delay,
        // so nothing may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View animation = splash.findViewById(R.id.animationView);
        assertTrue(DataBindingUtil.findBinding(animation) instanceof SplashBinding);
        assertNotNull(((LottieAnimationView) animation).getComposition());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // Another 5000 ms, 5100 ms in all, passes the splash delay, by which point the splash has
        // started HomeActivity and is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        Activity front = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Idling runs the posted layout work, so the decor view has a width and height before it
        // is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DataBindingUtil.findBinding(front.findViewById(R.id.startBtn)) instanceof HomeMenuBinding);
        System.out.println("In front: " + front.getClass().getName());

        View screen = front.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows the screen size set in
        // @Config.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory the tests run in.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
