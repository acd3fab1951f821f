/*
 * Robolectric tests of app start-up on a paused main looper. One follows the manifest's launcher
 * through the splash delay to the home screen and saves a picture of it. The other checks that
 * leaving the splash early starts nothing.
 */
package com.syneno.collagemaker.background.editor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.syneno.collagemaker.background.editor.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: the launcher activity of the manifest, through the 3 s splash, to the home screen,
 * which is drawn to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void launcherGoesThroughSplashToHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the manifest rather than naming SplashActivity, so the
        // test follows whatever the manifest actually launches.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        // Advances the looper's virtual clock by the splash delay, so the splash's delayed work
        // runs without any real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // visible() attaches the window so the decor view is measured and laid out before it is
        // drawn. Bitmap.createBitmap throws on a zero width or height.
        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        View decor = home.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        // The path is relative to the working directory the tests run in.
        try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(home.findViewById(R.id.btn_edit).isShown());
    }

    /** Back on the splash screen leaves the app: home does not open 3 s later. */
    @Test
    public void backOnTheSplashLeaves() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.get().onBackPressed();
        // The splash is torn down completely before time moves on, so the check below covers
        // anything it had posted for later.
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
