/*
 * Finds the launcher activity the way a home screen does, by asking the package manager for the
 * package's launch intent, and builds the activity it names. It prints a one-line summary of the
 * first screen and checks that the screen shows the app title, level 1, a count of 0/10 and a
 * green light drawn with the green image.
 */
package com.gardevo.stone.redlightgreenlight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command: opens the app as the phone's launcher does, through the manifest's
 * MAIN/LAUNCHER activity, and prints what the screen shows.
 */
public class StartAppTest extends GameTestBase {

    @Test
    public void launcherOpensTheGameScreen() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name from the manifest's launch intent, so the test follows any
        // change of launcher. asSubclass throws if the class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

        String title = ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString();
        Object light = screen.findViewById(R.id.ibtnRedGreen).getTag();
        // Printed for a person running the test, before the assertions check the same values.
        System.out.println("Started " + launcher.getSimpleName() + ": title \"" + title + "\", "
                + text(screen, R.id.tv_current_level) + ", " + text(screen, R.id.tvCount) + ", light " + light);
        assertEquals(app.getString(R.string.app_name), title);
        assertEquals("Lv.1", text(screen, R.id.tv_current_level));
        assertEquals("0/10", text(screen, R.id.tvCount));
        assertEquals("green", light);
        // The green tag and the green-light drawable must agree at start.
        assertEquals(R.drawable.greenlight, shadowOf(((android.widget.ImageButton) screen.findViewById(R.id.ibtnRedGreen)).getDrawable()).getCreatedFromResId());
    }
}
