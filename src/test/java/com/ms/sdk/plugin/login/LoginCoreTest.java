/*
 * Covers sign-in outside the panels. This includes InitSDK, whose replies are collected in
 * UnityPlayer.messages, and auto-login from saved accounts across a second StartTest.start. It
 * also covers a token the server has lost, the SQLiteHelper upgrade from version 1, and a route
 * with no provider. Stopping and then starting StubServer is how these tests make the server
 * forget devices and tokens. Register and login reports are counted back from the lines in
 * AdsTrackManager.sent.
 */
package com.ms.sdk.plugin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.bramenix.bridge.IDSAdManager;
import com.bramenix.bridge.MainActivity;
import com.bramenix.bridge.StartTest;
import com.mobgi.tool.adtrack.AdsTrackManager;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.ms.sdk.plugin.login.ledou.data.local.SQLiteHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import testutil.Loop;

@RunWith(RobolectricTestRunner.class)
public class LoginCoreTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * Waits until some message carries this msgID and returns the first that does. So each call
     * needs a msgID not used before in the process.
     */
    static String unityAnswer(String msgID) {
        String key = "\"msgID\":\"" + msgID + "\"";
        Loop.until(() -> UnityPlayer.messages.stream().anyMatch(m -> m.contains(key)));
        return UnityPlayer.messages.stream().filter(m -> m.contains(key)).findFirst().get();
    }

    /** What the ad-tracking stand-in got, from one of its trackers. */
    static long tracked(String prefix) {
        // Counts lines by prefix. The callers' prefixes end in a space, so they match one whole
        // event word and not a longer one.
        synchronized (AdsTrackManager.sent) {
            return AdsTrackManager.sent.stream().filter(line -> line.startsWith(prefix)).count();
        }
    }

    static Object sync(MainActivity activity, String route) {
        return MSLDSDK.syncAction(activity, route, null);
    }

    @Test
    public void unityInitSdkSignsInAsGuestAndReportsANewPlayerOnce() throws Exception {
        MainActivity activity = StartTest.start();
        // a server that has not seen this device yet
        StubServer.stop();
        StubServer.start();
        // The reply is HUnityCallbacks.HandleCallbacks followed by JSON: STATUS is OK, DATA is the
        // openId and ID is the playerId.
        activity.InitSDK("g1", "");
        String answer = unityAnswer("g1");
        String playerId = (String) sync(activity, "login/getPlayerId");
        assertEquals("HUnityCallbacks.HandleCallbacks: {\"msgID\":\"g1\",\"STATUS\":\"OK\",\"DATA\":\""
                + sync(activity, "login/getOpenId") + "\",\"ID\":\"" + playerId + "\"}", answer);
        // The signed-in playerId is also handed to IDSAdManager.
        assertEquals(playerId, IDSAdManager.GetInstance().playerId);
        // Waits for the login line, then expects exactly one register line for this new player.
        Loop.until(() -> tracked("toutiao login ") == 1);
        assertEquals(1, tracked("toutiao register "));

        // the same device signs in as the same player, now no longer new
        activity.InitSDK("g2", "");
        assertTrue(unityAnswer("g2").contains("\"ID\":\"" + playerId + "\""));
        Loop.until(() -> tracked("toutiao login ") == 2);
        // The second InitSDK added a login line but no register line, so the register count stays
        // 1.
        assertEquals(1, tracked("toutiao register "));
    }

    @Test
    public void unityInitSdkWithTheServerDownFails() throws Exception {
        MainActivity activity = StartTest.start();
        StubServer.stop();
        try {
            // With no server, InitSDK answers Error with REASON LoginFailed. The finally restarts
            // the server for the tests that follow.
            activity.InitSDK("down", "");
            assertEquals("HUnityCallbacks.HandleCallbacks: {\"msgID\":\"down\",\"STATUS\":\"Error\",\"REASON\":\"LoginFailed\"}",
                    unityAnswer("down"));
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void autoLoginSignsInTheMostRecentSavedAccountUntilLogout() {
        MainActivity activity = StartTest.start();
        // A guest and then a phone account are saved. The phone account, signed in last, is the
        // one auto-login must pick.
        StartTest.action(activity, "directAccount/guestLogin", null);
        MSLDAccount phoneUser = AccountRoutesTest.phoneUser(activity, "13800000009");
        String token = (String) sync(activity, "login/getAccessToken");

        // A second start stands for the program coming back, and it finds what the first one
        // saved.
        MainActivity restarted = StartTest.start();
        Object[] auto = StartTest.action(restarted, "directAccount/autoLogin", null);
        assertEquals(0, auto[0]);
        assertEquals(phoneUser.playerId, ((MSLDAccount) auto[2]).playerId);
        // signed in with the saved token: no new login at the server
        assertEquals(token, sync(restarted, "login/getAccessToken"));

        // Logout clears the session (isLogined false, playerId the empty string) and stops
        // autoLogin. After that, autoLogin answers -11001 even though accounts are still saved.
        assertEquals(0, StartTest.action(restarted, "directAccount/logout", null)[0]);
        assertEquals(false, sync(restarted, "login/isLogined"));
        assertEquals("", sync(restarted, "login/getPlayerId"));
        Object[] refused = StartTest.action(restarted, "directAccount/autoLogin", null);
        assertEquals(-11001, refused[0]);
    }

    @Test
    public void aTokenTheServerNoLongerKnowsEndsTheSession() throws Exception {
        MainActivity activity = StartTest.start();
        StartTest.action(activity, "directAccount/guestLogin", null);
        assertEquals(true, sync(activity, "login/isLogined"));
        StubServer.stop();
        StubServer.start();
        // The restarted server no longer knows the guest's token, so autoLogin answers 10130000
        // and the session ends.
        Object[] auto = StartTest.action(activity, "directAccount/autoLogin", null);
        assertEquals(10130000, auto[0]);
        assertEquals(false, sync(activity, "login/isLogined"));
    }

    @Test
    public void aVersionOneDatabaseGetsTheLoginTablesOnUpgrade() {
        // A database with the helper's name is created at version 1 before the helper opens it, so
        // opening runs the upgrade. The queries throw if a table or the current_login_type column
        // is missing, and that is the whole check.
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase(SQLiteHelper.DB_NAME, 0, null);
        old.setVersion(1);
        old.close();
        SQLiteDatabase db = new SQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.query(SQLiteHelper.TABLE_USER, new String[]{"current_login_type"}, null, null, null, null, null).close();
        db.query(SQLiteHelper.TABLE_LOGIN_INFO, null, null, null, null, null, null).close();
    }

    @Test
    public void anOverseasLoginWithoutItsProviderFailsAsAMissingRoute() {
        MainActivity activity = StartTest.start();
        // The route answers -11008, the code the channel proxy gives when no channel stands behind
        // it.
        assertEquals(-11008, StartTest.action(activity, "directAccount/facebookLogin", null)[0]);
    }
}
