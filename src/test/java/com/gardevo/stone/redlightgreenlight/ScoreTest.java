/*
 * Tests leaderboard posting. A MockWebServer on a free loopback port runs for each test, and the
 * game's TapMeClient is replaced with one that points at it. The tests check the request path the
 * game sends, whether a request is sent at all, and the URL the board page loads.
 */
package com.gardevo.stone.redlightgreenlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.gardevo.stone.mylibrary.APrefPurchase;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The leaderboard server is a game's server: MockWebServer on 127.0.0.1 stands in for it. */
public class ScoreTest extends GameTestBase {
    MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private RedLightGreenLightActivity gameOnServer(Intent intent) {
        RedLightGreenLightActivity game = launchGame(intent);
        // The client is replaced after launch, with the table name used for both the table and the
        // title, as expectedPath assumes.
        game.m_tapMeClient = new TapMeClient(game, server.url("/board.php").toString(), game.m_strTableName, game.m_strTableName);
        return game;
    }

    private String expectedPath(RedLightGreenLightActivity game, String score, String encodedName) {
        // The query order is score, name, region, table_name and title_name, and the name is
        // URL-encoded, so a space becomes %20.
        return "/board.php?score=" + score + "&name=" + encodedName + "&region=" + game.m_strRegion
                + "&table_name=" + game.m_strTableName + "&title_name=" + game.m_strTableName;
    }

    @Test
    public void completingALevelPostsItsNumberUnderTheSavedNicknameOnce() throws Exception {
        // The app name is the same one the game uses, so the game finds this stored nickname.
        APrefPurchase pref = new APrefPurchase(app, "redlightgreenlight");
        pref.setM_strNickName("Red Fox");
        pref.SavePrefPurchase();
        RedLightGreenLightActivity game = gameOnServer(new Intent());
        tap(game, "green", 10);
        // The score sent is the level number, 1, not the tap count. takeRequest returns null if
        // nothing arrives in time.
        assertEquals(expectedPath(game, "1", "Red%20Fox"), server.takeRequest(5, TimeUnit.SECONDS).getPath());

        // Replaying a starred level posts nothing.
        pressOk();
        // uid 0 is already starred, so replaying it must post nothing within the half-second wait.
        tap(gameOnServer(new Intent().putExtra("uid", 0L)), "green", 10);
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void withoutANicknameTheTypedNamePostsAndAnEmptyOneSendsNothing() throws Exception {
        RedLightGreenLightActivity game = gameOnServer(new Intent());
        tap(game, "green", 10);
        // With no stored nickname, the game asks for a name on PostScoreActivity and hands the
        // score on as the string "1".
        Intent ask = shadowOf(game).getNextStartedActivity();
        assertEquals(PostScoreActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("1", ask.getStringExtra("score"));

        PostScoreActivity empty = Robolectric.buildActivity(PostScoreActivity.class, ask).setup().get();
        empty.findViewById(R.id.btnPostScore).performClick();
        // An empty name must lead to no request at all.
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));

        // A second screen from the same intent, this time with a typed name.
        PostScoreActivity post = Robolectric.buildActivity(PostScoreActivity.class, ask).setup().get();
        ((EditText) post.findViewById(R.id.etNickName)).setText("Neo");
        post.findViewById(R.id.btnPostScore).performClick();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        assertEquals(expectedPath(game, "1", "Neo"), request.getPath());
        assertTrue(post.isFinishing());
        // Only ProfileActivity saves the nickname.
        APrefPurchase pref = new APrefPurchase(app, "redlightgreenlight");
        // The stored nickname stays empty after posting.
        pref.LoadPrefPurchase();
        assertEquals("", pref.getM_strNickName());
    }

    @Test
    public void leaderboardItemOpensTheBoardPage() {
        RedLightGreenLightActivity game = gameOnServer(new Intent());
        // The leaderboard item is in the options menu, not the drawer.
        shadowOf(game).clickMenuItem(R.id.itemLeaderBoard);
        Intent board = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), board.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, board).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.wvPrivacy)).getLastLoadedUrl();
        // The board page loads the board URL with only table_name and title_name appended.
        assertEquals(server.url("/board.php") + "?table_name=" + game.m_strTableName + "&title_name=" + game.m_strTableName, url);
    }
}
