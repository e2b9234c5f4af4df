/*
 * Drives the SDK's WeChat, QQ and one-click sign-in routes end to end under Robolectric against a
 * local stub server, playing each other app's reply the way Android would. start() prepares the
 * shadow package manager and telephony state and runs the WeChat init again before any route is
 * called. login() fires a route, runs a given answer step, then waits for one of the callbacks to
 * record {code, message, data}. wechatAnswers() creates the WXEntryActivity found among the
 * started activities, and qqAnswers() creates the AssistActivity the caller started for a result
 * and feeds its result back. The static fields reset in usersAgree() are shared by every test, so
 * each test starts with consenting users and the default accounts.
 */
package com.ms.sdk.plugin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.beldatra.cathome.wxapi.WXEntryActivity;
import com.bramenix.bridge.MainActivity;
import com.bramenix.bridge.StartTest;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.tencent.connect.common.AssistActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import stubserver.ConfigArea;
import stubserver.StubServer;
import testutil.Loop;

/** WeChat, QQ and one-click sign-in through their stand-ins, and Unity's LoginWX. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    /**
     * Runs once for the class, so the stub server and the login panel's config are shared by every
     * test here.
     */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
        // the login panel's methods: quick game, account, then QQ and WeChat under "more"
        ConfigArea.set("idsLogin", "isDeviceLogin", "1");
        ConfigArea.set("idsLogin", "isAccountLogin", "2");
        ConfigArea.set("idsLogin", "isQQLogin", "3");
        ConfigArea.set("idsLogin", "isWeChatLogin", "4");
    }

    /**
     * Tests set these fields to cancel or to switch users, and restoring the defaults after each
     * test keeps the next one from seeing that choice; the WeChat account here is the nickname
     * unityLoginWxGetsTheWeChatUser expects.
     */
    @After
    public void usersAgree() {
        WXAPIFactory.userCancels = false;
        WXAPIFactory.account = "wx_cat_lover";
        AssistActivity.account = "20231234";
        JVerificationInterface.userCancels = false;
    }

    /**
     * Registers the package with the shadow package manager so the SDK's checks for an installed
     * app find it; withoutTheAppsAuthFailsAndIsInstallSaysSo removes it again with deletePackage.
     */
    static void installed(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Starts the app on a phone with WeChat and QQ, and a China Mobile SIM. */
    static MainActivity start() {
        installed("com.tencent.mm");
        installed("com.tencent.mobileqq");
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46000");
        // The line number is what the one-click route signs in with:
        // jgLoginSignsInThePlayerOfTheSimsNumber expects the player's phone number to equal it.
        shadowOf(tm).setLine1Number("13912345678");
        MainActivity activity = StartTest.start();
        // The SDK sets WeChat up once (on init) with the application, which stays for the process on a device, while
        // Robolectric gives each test a new one: set it up again with this one, as init does.
        HashMap<String, Object> wx = new HashMap<>();
        // The app id comes from the SDK's own coreData route, so init gets the value the SDK
        // itself holds; passing a null callback means nothing here observes init's outcome.
        wx.put("wx_app_id", MSLDSDK.syncAction(activity, "coreData/getWxAppID", null));
        MSLDSDK.action(activity, "wechatLogin/init", wx, null);
        return activity;
    }

    /** Android opens the WXEntryActivity WeChat started with its answer. */
    static void wechatAnswers() {
        // A one-element array lets the lambda hand back the intent it found, since a local
        // captured by a lambda must be effectively final.
        Intent[] answer = new Intent[1];
        Loop.until(() -> {
            // getNextStartedActivity removes each intent as it is read, so intents for other
            // activities are dropped until the WXEntryActivity one turns up.
            answer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return answer[0] != null && answer[0].getComponent() != null
                    && WXEntryActivity.class.getName().equals(answer[0].getComponent().getClassName());
        });
        // Only create() is run, so the reply has to be handled from onCreate; the log check in
        // unityLoginWxGetsTheWeChatUser counts exactly that one onCreate.
        Robolectric.buildActivity(WXEntryActivity.class, answer[0]).create();
    }

    /** Android runs the QQ activity the caller started for a result, and hands the result back. */
    static void qqAnswers(MainActivity caller) {
        ShadowActivity.IntentForResult started = startedForResult(caller, AssistActivity.class);
        Activity qq = Robolectric.buildActivity(AssistActivity.class, started.intent).create().get();
        // The result code and intent the AssistActivity set during create() are passed back
        // through receiveResult, which delivers them to the caller's onActivityResult for the
        // request it made.
        shadowOf(caller).receiveResult(started.intent, shadowOf(qq).getResultCode(), shadowOf(qq).getResultIntent());
    }

    static ShadowActivity.IntentForResult startedForResult(Activity caller, Class<?> target) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        Loop.until(() -> {
            // getNextStartedActivityForResult also removes what it returns, so requests for other
            // targets are discarded while waiting.
            started[0] = shadowOf(caller).getNextStartedActivityForResult();
            return started[0] != null && started[0].intent.getComponent() != null
                    && target.getName().equals(started[0].intent.getComponent().getClassName());
        });
        return started[0];
    }

    /**
     * Returns {code, message, data}, with code 0 on success; answer runs after the route has been
     * started, so the other app's reply is played only once the SDK has launched that step, and
     * the method waits until a callback has filled the result.
     */
    static Object[] login(MainActivity activity, String route, Runnable answer) {
        Object[][] result = new Object[1][];
        MSLDSDK.action(activity, route, null, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                // Success is stored with code 0 so both callbacks give results of one shape, and
                // tests check element 0 either way.
                result[0] = new Object[]{0, msg, data};
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                result[0] = new Object[]{code, msg, data};
            }
        });
        answer.run();
        Loop.until(() -> result[0] != null);
        return result[0];
    }

    static long logs(String text) {
        // Counts log lines under any tag that contain the text, so a test can wait for a message
        // to have appeared an exact number of times.
        return ShadowLog.getLogs().stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void unityLoginWxGetsTheWeChatUser() {
        MainActivity activity = start();
        // LoginWX answers Unity through UnityPlayer.messages rather than a callback, and its reply
        // is found by the msgID passed here.
        activity.LoginWX("w1");
        wechatAnswers();
        String key = "\"msgID\":\"w1\"";
        Loop.until(() -> UnityPlayer.messages.stream().anyMatch(m -> m.contains(key)));
        String answer = UnityPlayer.messages.stream().filter(m -> m.contains(key)).findFirst().get();
        // The open id is matched by pattern, an o followed by 27 lowercase hex digits, and the
        // icon must be a png of that same shape of id under the stub server's avatar path.
        assertTrue(answer, answer.matches("HUnityCallbacks.HandleCallbacks: \\{\"msgID\":\"w1\",\"STATUS\":\"OK\","
                + "\"WXOPID\":\"o[0-9a-f]{27}\",\"WXNICK\":\"wx_cat_lover\",\"WXICON\":\"http://127.0.0.1:18765/avatar/o[0-9a-f]{27}.png\"}"));
        // the plugin's entry activity was created before it got the answer
        assertEquals(1, ShadowLog.getLogsForTag("d5g-WeixinShareAbstract").stream().filter(l -> l.msg.equals("onCreate")).count());
    }

    @Test
    public void aCancelledWeChatAuthSendsUnityAnError() {
        MainActivity activity = start();
        // Set after start(), so only the WeChat reply to this sign-in is a cancellation;
        // usersAgree() clears it afterwards.
        WXAPIFactory.userCancels = true;
        activity.LoginWX("w2");
        wechatAnswers();
        // The failure log is awaited before Unity's messages are read, and must appear exactly
        // once.
        Loop.until(() -> logs("微信授权失败==> onFail  -16002") == 1);
        assertTrue(UnityPlayer.messages.contains(
                "HUnityCallbacks.HandleCallbacks: {\"msgID\":\"w2\",\"STATUS\":\"Error\",\"REASON\":\"LoginFailed\"}"));
    }

    @Test
    public void wechatLoginSignsInOnePlayerPerWeChatUser() {
        MainActivity activity = start();
        Object[] first = login(activity, "directAccount/wechatLogin", ThirdPartyLoginTest::wechatAnswers);
        assertEquals(0, first[0]);
        MSLDAccount player = (MSLDAccount) first[2];
        assertEquals("Hwx", player.loginType);
        assertEquals(player.playerId, MSLDSDK.syncAction(activity, "login/getPlayerId", null));
        MSLDAccount again = (MSLDAccount) login(activity, "directAccount/wechatLogin", ThirdPartyLoginTest::wechatAnswers)[2];
        // The same WeChat account signing in again keeps the player id, while the account switched
        // below gives a new one, so players follow the WeChat user.
        assertEquals(player.playerId, again.playerId);
        WXAPIFactory.account = "wx_dog_lover";
        MSLDAccount other = (MSLDAccount) login(activity, "directAccount/wechatLogin", ThirdPartyLoginTest::wechatAnswers)[2];
        assertNotEquals(player.playerId, other.playerId);
        // the signed-in player's WeChat user, for the user centre
        Object[] synced = login(activity, "directAccount/syncWechatInfo", ThirdPartyLoginTest::wechatAnswers);
        assertEquals(0, synced[0]);
        // After the last sign-in as wx_dog_lover, the synced info carries that nickname, showing
        // it follows the signed-in player.
        assertTrue(String.valueOf(synced[2]), String.valueOf(synced[2]).contains("\"nickname\":\"wx_dog_lover\""));
    }

    @Test
    public void qqLoginSignsInOnePlayerPerQQUser() {
        MainActivity activity = start();
        Object[] first = login(activity, "directAccount/qqLogin", () -> qqAnswers(activity));
        assertEquals(0, first[0]);
        MSLDAccount player = (MSLDAccount) first[2];
        assertEquals("Hqq", player.loginType);
        MSLDAccount again = (MSLDAccount) login(activity, "directAccount/qqLogin", () -> qqAnswers(activity))[2];
        // The same QQ account keeps its player, and the account switched on the next line gives a
        // different one.
        assertEquals(player.playerId, again.playerId);
        AssistActivity.account = "20235678";
        MSLDAccount other = (MSLDAccount) login(activity, "directAccount/qqLogin", () -> qqAnswers(activity))[2];
        assertNotEquals(player.playerId, other.playerId);
        assertEquals(true, MSLDSDK.syncAction(activity, "qqLogin/isInstall", null));
    }

    @Test
    public void jgLoginSignsInThePlayerOfTheSimsNumber() {
        MainActivity activity = start();
        // Called with no answer step, because the one-click route needs no other app's reply here;
        // its result has the same {code, message, data} shape as login().
        Object[] first = StartTest.action(activity, "directAccount/jgLogin", null);
        assertEquals(0, first[0]);
        MSLDAccount player = (MSLDAccount) first[2];
        assertEquals("Honekey", player.loginType);
        assertEquals("13912345678", player.phoneNumber);
        // the same number by SMS code is the same player
        assertEquals(player.playerId, AccountRoutesTest.phoneUser(activity, "13912345678").playerId);
        assertEquals(true, MSLDSDK.syncAction(activity, "jiguangLogin/closeAuth", null));
        // the user closes the carrier's page
        JVerificationInterface.userCancels = true;
        // With the cancel flag set, the same route fails with -13001 instead of signing in.
        assertEquals(-13001, StartTest.action(activity, "directAccount/jgLogin", null)[0]);
    }

    @Test
    public void withoutTheAppsAuthFailsAndIsInstallSaysSo() {
        MainActivity activity = start();
        // The packages are removed after start(), so the failures show the routes check for the
        // apps when sign-in is asked for, not only at launch.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.tencent.mm");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.tencent.mobileqq");
        assertEquals(-16005, StartTest.action(activity, "directAccount/wechatLogin", null)[0]);
        assertEquals(-16105, StartTest.action(activity, "directAccount/qqLogin", null)[0]);
        assertEquals(false, MSLDSDK.syncAction(activity, "qqLogin/isInstall", null));
    }

    @Test
    public void backingOutOfQQCancels() {
        MainActivity activity = start();
        Object[] result = login(activity, "directAccount/qqLogin", () -> {
            ShadowActivity.IntentForResult started = startedForResult(activity, AssistActivity.class);
            // RESULT_CANCELED with no data is delivered without creating the AssistActivity, which
            // the SDK reports as a cancelled QQ sign-in.
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        });
        assertEquals(-16102, result[0]);
        assertEquals("QQ授权已取消", result[1]);
    }

    @Test
    public void oneClickNeedsACarrierSim() {
        // The manager is fetched first so its operator can be changed after start(), which sets
        // its own one, before the one-click route is called.
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        MainActivity activity = start();
        shadowOf(tm).setSimOperator("310260");
        Object[] result = StartTest.action(activity, "jiguangLogin/auth", null);
        assertEquals(-13003, result[0]);
        assertEquals("一键登录授权失败", result[1]);
    }

    @Test
    public void theLoginPanelsOneClickWeChatAndQQEntriesSignInTheSamePlayers() {
        MainActivity activity = start();
        // a fresh program: consent, then the one-click page, as no account is saved yet
        AtomicReference<Object[]> result = LoginUiTest.open(activity, "account/login");
        LoginUiTest.tap("ms_btn_protocol_yes");
        MSLDAccount oneClick = (MSLDAccount) LoginUiTest.answer(result)[2];
        assertEquals("Honekey", oneClick.loginType);
        // A direct jgLogin after the panel's one-click sign-in returns the same player, tying that
        // panel entry to the route.
        assertEquals(oneClick.playerId, ((MSLDAccount) StartTest.action(activity, "directAccount/jgLogin", null)[2]).playerId);

        // Each route is first signed in directly to learn the expected player id, then the main
        // panel is opened again and the matching entry under the more-methods row is tapped.
        MSLDAccount wechat = (MSLDAccount) login(activity, "directAccount/wechatLogin", ThirdPartyLoginTest::wechatAnswers)[2];
        result = LoginPanelTest.mainPanel(activity);
        LoginUiTest.tapEntry("login_ll_other", "更多方式");
        LoginUiTest.tapEntry("login_gl_other", "微信登录");
        // The panel's WeChat entry starts the same WeChat step, so the same reply helper answers
        // it; QQ below works the same way with qqAnswers.
        wechatAnswers();
        assertEquals(wechat.playerId, ((MSLDAccount) LoginUiTest.answer(result)[2]).playerId);

        MSLDAccount qq = (MSLDAccount) login(activity, "directAccount/qqLogin", () -> qqAnswers(activity))[2];
        result = LoginPanelTest.mainPanel(activity);
        LoginUiTest.tapEntry("login_ll_other", "更多方式");
        LoginUiTest.tapEntry("login_gl_other", "QQ登录");
        qqAnswers(activity);
        assertEquals(qq.playerId, ((MSLDAccount) LoginUiTest.answer(result)[2]).playerId);
    }
}
