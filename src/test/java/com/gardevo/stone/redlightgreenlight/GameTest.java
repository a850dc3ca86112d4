/*
 * Tests the game screen. Taps and OK presses go through GameTestBase's helpers, and the results
 * are read from the screen texts, the level table and the activity's own fields. The tests also
 * check that a new level is shown after a success, that ten levels are added when the last stored
 * one is finished, and that exactly one light-change runnable is queued at start.
 */
package com.gardevo.stone.redlightgreenlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class GameTest extends GameTestBase {

    private static MediaPlayer player(RedLightGreenLightActivity game) {
        // The player field is not public in another package, so it is read by reflection. It is
        // null once ASound.stop has run.
        return ReflectionHelpers.getField(game.m_aSound, "m_mediaPlayer");
    }

    @Test
    public void reachingTheTargetStarsTheLevelAndOkMovesToTheNext() {
        RedLightGreenLightActivity game = launchGame(new Intent());
        assertEquals("Lv.1", text(game, R.id.tv_current_level));
        assertEquals("0/10", text(game, R.id.tvCount));

        // Two green taps and then a red one leave 1/10, so the red tap costs progress. Nine more
        // green taps reach the target of 10.
        tap(game, "green", 2);
        tap(game, "red", 1);
        assertEquals("1/10", text(game, R.id.tvCount));
        tap(game, "green", 9);

        // Reaching the target marks uid 0 as starred and shows the success dialog while the sound
        // loops.
        assertEquals("star", game.m_db.get_item(0).getM_str_status());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.success), shadowOf(dialog).getTitle().toString());
        assertTrue(player(game).isPlaying());
        assertTrue(player(game).isLooping());

        // OK stops and releases the sound and moves to level 2, whose target is 10 * 2 = 20. It
        // unlocks uid 1 as unstar, and uid 2 stays locked.
        pressOk();
        assertNull(player(game));
        assertEquals("Lv.2", text(game, R.id.tv_current_level));
        assertEquals("0/20", text(game, R.id.tvCount));
        assertEquals("unstar", game.m_db.get_item(1).getM_str_status());
        assertEquals("lock", game.m_db.get_item(2).getM_str_status());
    }

    @Test
    public void finishingTheLastStoredLevelAddsTenMore() {
        // uid 9 is level 10, the last seeded level, with a target of 10 * (9 + 1) = 100.
        RedLightGreenLightActivity game = launchGame(new Intent().putExtra("uid", 9L));
        assertEquals("0/100", text(game, R.id.tvCount));
        tap(game, "green", 100);
        pressOk();

        // Finishing it seeds uids 10 to 19, so the table has 20 rows. uid 10 opens as unstar, and
        // uid 19 gets a target of 10 * 20 = 200 and stays locked.
        assertEquals(20, game.m_db.query_count());
        assertEquals("Lv.11", text(game, R.id.tv_current_level));
        assertEquals("unstar", game.m_db.get_item(10).getM_str_status());
        assertEquals(200, game.m_db.get_item(19).getM_count_target());
        assertEquals("lock", game.m_db.get_item(19).getM_str_status());
    }

    @Test
    public void oneLightSwitchChainRunsAfterStart() {
        RedLightGreenLightActivity game = launchGame(new Intent());
        int pending = 0;
        // Walks the main queue's private linked list of messages through their next fields. It
        // counts the messages whose callback is the game's light runnable. Exactly one means that
        // start posts a single chain, not two.
        Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; m != null; m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() == game.ChangeButtonColorRun) {
                pending++;
            }
        }
        assertEquals(1, pending);
        assertEquals("green", game.findViewById(R.id.ibtnRedGreen).getTag());
    }

    @Test
    public void levelListShowsMarksAndPlaysTheChosenLevel() {
        // The base class has already reset the table. Setting these statuses gives rows 0, 1 and 2
        // the three marks star, unstar and lock.
        DBLevel db = new DBLevel(app, false);
        db.update_status(0, "star");
        db.update_status(1, "unstar");
        LevelListActivity list = Robolectric.buildActivity(LevelListActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        // The list shows the ten seeded levels.
        assertEquals(10, rv.getAdapter().getItemCount());
        int[] marks = {R.drawable.star, R.drawable.unstar, R.drawable.lock};
        for (int i = 0; i < marks.length; i++) {
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(i);
            // Each row's title is its level number, i + 1, and its image is created from the
            // drawable that matches its status.
            assertEquals(Integer.toString(i + 1), ((TextView) row.itemView.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals(marks[i], shadowOf(((ImageView) row.itemView.findViewById(R.id.img_status)).getDrawable()).getCreatedFromResId());
        }

        // Clicking the third row starts the game. Launching that intent shows Lv.3, so the intent
        // carries the row's uid.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent chosen = shadowOf(list).getNextStartedActivity();
        assertEquals(RedLightGreenLightActivity.class.getName(), chosen.getComponent().getClassName());
        assertEquals("Lv.3", text(launchGame(chosen), R.id.tv_current_level));
    }

    @Test
    public void levelLookupsOutsideTheTableGiveNothing() {
        DBLevel db = new DBLevel(app, false);
        LevelItemList list = db.get_list();
        // Only uids 0 to 9 exist, so uid 10 gives null, and both out-of-range list indexes give
        // null too.
        assertNull(db.get_item(10));
        assertNull(list.get_item(-1));
        assertNull(list.get_item(list.get_size()));
        // No starred level yet, so nothing is unlocked.
        assertEquals(-1, list.unlock_level());
    }
}
