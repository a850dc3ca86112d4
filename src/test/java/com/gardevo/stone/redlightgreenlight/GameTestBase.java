/*
 * Base class for every Robolectric test here. Before each test it sets an android_id, registers
 * the alarm sound so MediaPlayer can create it, and rebuilds the level table with ten fresh
 * levels. Its helpers launch the game, tap in a chosen light colour, press OK on the success
 * dialog and read a TextView.
 */
package com.gardevo.stone.redlightgreenlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Gives the device what a phone has (an android_id, playable media) and starts with fresh levels. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    Application app;

    @Before
    public void setUpDevice() {
        app = RuntimeEnvironment.getApplication();
        // A readable android_id for code that asks Settings.Secure. DrawerTest shows that this id
        // is not on the white list.
        Settings.Secure.putString(app.getContentResolver(), "android_id", "0123456789abcdef");
        // ShadowMediaPlayer only plays data sources that were registered. This one has a 1000 ms
        // duration and no preparation delay, so the looping sound can start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.reveille),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Dropping and reseeding the table gives each test ten levels, with only level 1 playable.
        new DBLevel(app, true);
    }

    RedLightGreenLightActivity launchGame(Intent intent) {
        // setup runs the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(RedLightGreenLightActivity.class, intent).setup().get();
    }

    /** Lifts a finger off the tap button while the light shows the given colour. */
    static void tap(RedLightGreenLightActivity game, String color, int times) {
        ((ImageButton) game.findViewById(R.id.ibtnRedGreen)).setTag(color);
        // The game takes the light colour from the tag set above. Each lone ACTION_UP on the tap
        // button counts as one tap.
        for (int i = 0; i < times; i++) {
            game.findViewById(R.id.btnRedGreen).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
    }

    /** Presses OK on the success dialog and lets its click run. */
    static void pressOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work that the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
