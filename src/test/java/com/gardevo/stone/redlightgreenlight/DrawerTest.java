/*
 * Tests the game's drawer. Each test opens the game, chooses a menu item through the
 * NavigationView, and takes the intent Robolectric recorded. It then builds the target screen from
 * that intent to check what the screen shows and what it stores or starts. The last two tests
 * cover the ad banner, which hides itself only for a white-listed android_id, and the white list
 * download.
 */
package com.gardevo.stone.redlightgreenlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.gardevo.stone.mylibrary.AHardwareFingerprint;
import com.google.android.material.navigation.NavigationView;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class DrawerTest extends GameTestBase {

    /** Chooses a drawer item on the game screen and returns the intent it started. */
    private static Intent choose(RedLightGreenLightActivity game, int itemId) {
        ((NavigationView) game.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(itemId, 0);
        // Consumes the recorded intent and returns null if the item started nothing.
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void settingsSwitchesAreSavedAndShownAgain() {
        Intent open = choose(launchGame(new Intent()), R.id.action_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        ((Switch) settings.findViewById(R.id.swofflinemode)).performClick();

        // A fresh AppPref read proves the click reached storage and not only the switch: offline
        // mode flips to true while lock-stop keeps its false default.
        AppPref pref = new AppPref(app, "redlightgreenlight_pref");
        pref.LoadPref();
        assertTrue(pref.isM_bOfflineMode());
        assertFalse(pref.isM_bLockStop());
        // A second screen built from scratch must show the stored values, so the switches are set
        // from preferences when the screen is created.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.swofflinemode)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.swlockstopbutton)).isChecked());
    }

    @Test
    public void nicknameSavedOnBackIsReadByTheGameOnResume() {
        // The controller is kept so that the game can later be paused and resumed.
        ActivityController<RedLightGreenLightActivity> game = Robolectric.buildActivity(RedLightGreenLightActivity.class).setup();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, choose(game.get(), R.id.action_profile)).setup().get();
        ((EditText) profile.findViewById(R.id.etNickName)).setText("Neo");
        // Pressing back is where the profile screen saves the typed nickname before it finishes.
        profile.onBackPressed();
        assertTrue(profile.isFinishing());
        // The pause and resume cycle makes the game read the nickname again in onResume. So the
        // saved value appears without restarting the game.
        game.pause().resume();
        assertEquals("Neo", game.get().m_aPrefPurchase.getM_strNickName());
    }

    @Test
    public void aboutOpensThePrivacyPolicyAndBackArrowCloses() {
        Intent open = choose(launchGame(new Intent()), R.id.action_about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, open).setup().get();
        assertEquals(View.GONE, about.findViewById(R.id.tv_user_agreement).getVisibility());
        about.findViewById(R.id.tvPrivacyPolicy).performClick();
        Intent policy = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), policy.getComponent().getClassName());
        // Only the path end is checked, so the host in the URL may change.
        assertTrue(policy.getStringExtra("URL").endsWith("/privacy_policy/red_light_green_light_policy.htm"));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, policy).setup().get();
        assertEquals("Privacy Policy", text(page, R.id.tvTitle));
        assertEquals("<<", text(page, R.id.tvUpStep));
        page.findViewById(R.id.tvUpStep).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void rateLinkOpensTheStoreOrElseTheWebPage() {
        RedLightGreenLightActivity game = launchGame(new Intent());
        String pkg = game.getPackageName();
        // By default Robolectric records any started intent without resolving it, so the game's
        // first choice, the market URI, is what comes out.
        assertEquals("market://details?id=" + pkg, choose(game, R.id.action_comment).getDataString());

        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With activity checking on, an intent that no registered activity resolves fails to
        // start. The market URI now fails, and the game falls back to the https page that the fake
        // browser's filter accepts.
        shadowOf(app).checkActivities(true);
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg, choose(game, R.id.action_comment).getDataString());
    }

    @Test
    public void shareOffersTheStoreLinkInAChooser() {
        // The chooser wraps the send intent in EXTRA_INTENT. Its text is the share message, a
        // newline and the store link for this package, as AShareApp builds it.
        Intent chooser = choose(launchGame(new Intent()), R.id.action_share_app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(app.getString(R.string.shareapp_msg) + "\nhttps://play.google.com/store/apps/details?id=com.gardevo.stone.redlightgreenlight",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adBannerShowsOnlyOffTheWhiteList() {
        // With the base class's android_id the banner stays visible on all three screens.
        for (Class<? extends Activity> screen : new Class[]{AboutActivity.class, ProfileActivity.class, SettingsActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        }
        // The test expects this id to be on the white list. An about screen created afterwards
        // hides its banner, so the id is read when the screen is created.
        Settings.Secure.putString(app.getContentResolver(), "android_id", "df3e977bd0aa4f90");
        Activity white = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.GONE, white.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void failedWhiteListDownloadKeepsTheBuiltInList() throws Exception {
        MockWebServer server = new MockWebServer();
        // The one queued response is a server error, so the download fails.
        server.enqueue(new MockResponse().setResponseCode(500));
        // Port 0 lets the system pick a free port on the loopback address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Runs AsyncTask background work inline on the calling thread, so the request has finished
        // before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Settings.Secure.putString(app.getContentResolver(), "android_id", "df3e977bd0aa4f90");
        AHardwareFingerprint fingerprint = new AHardwareFingerprint(app);
        // get_white_list is not public, so it is called by reflection and aimed at the local
        // server.
        ReflectionHelpers.callInstanceMethod(fingerprint, "get_white_list", ClassParameter.from(String.class, server.url("/").toString()));
        // Runs the main-thread part of the task, where a download result would be applied.
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
        // The white-listed id still passes after the failed download, so the built-in list is
        // kept.
        assertTrue(fingerprint.check_white_list());
    }
}
