/*
 * Checks the onlineconfig routes against values set in the stub server's ConfigArea. The SDK
 * fetches the config during start; a test changes ConfigArea, forces a new fetch with refetch, and
 * reads the switches through syncAction. Some tests put back the values they changed once their
 * checks are done.
 */
package com.ms.sdk.plugin.onlineconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bramenix.bridge.MainActivity;
import com.bramenix.bridge.StartTest;
import com.ms.sdk.api.MSLDSDK;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;

import stubserver.ConfigArea;
import stubserver.StubServer;

// The SDK initialises once per class and the log is kept per test: the init test runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {

    private static int logIndex(String text) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Returns the first matching line, or -1 when there is none, so comparing two indexes
        // tells which message was logged first; a -1 for the fetch fails the check.
        for (int i = 0; i < logs.size(); i++) {
            if (logs.get(i).msg.contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static Object sync(MainActivity activity, String route) {
        return MSLDSDK.syncAction(activity, route, null);
    }

    /** A new fetch through the route (refreshes are held back for 5 minutes). */
    private static void refetch(MainActivity activity) {
        assertEquals("get onlineConfig success", StartTest.action(activity, "onlineconfig/init", null)[1]);
    }

    @Test
    public void fetchesTheConfigBeforeInitSuccessAndTheSwitchesFollowIt() throws Exception {
        StubServer.start();
        MainActivity activity = StartTest.start();
        int fetched = logIndex("在线参数请求成功");
        assertTrue(fetched >= 0);
        // The config request is logged before init success, so init waits for the fetch.
        assertTrue(fetched < logIndex("MS-SDK 初始化成功"));
        assertEquals(true, sync(activity, "onlineconfig/isShowPhoneBind"));

        ConfigArea.set("idsLogin", "isUserCenterShowPhoneBind", "0");
        refetch(activity);
        // isShowPhoneBind follows idsLogin.isUserCenterShowPhoneBind, and 0 turns it off after a
        // refetch.
        assertEquals(false, sync(activity, "onlineconfig/isShowPhoneBind"));
        ConfigArea.set("idsLogin", "isUserCenterShowPhoneBind", "1");
    }

    @Test
    public void switchIsOnOnlyForExactlyOne() throws Exception {
        StubServer.start();
        MainActivity activity = StartTest.start();
        ConfigArea.set("idsLogin", "isQuickLoginShowSafeTip", "2");
        ConfigArea.set("idsPayment", "isWechatPayAPP", "2");
        ConfigArea.set("ms-society", "liveSwitch", "1");
        ConfigArea.set("", "trial", "1");
        refetch(activity);
        // A value of 2 reads as off for each switch here; only exactly 1 is on.
        assertEquals(false, sync(activity, "onlineconfig/isShowSafeTip"));
        assertEquals(false, sync(activity, "onlineconfig/isWechatPaAPP"));
        // With isWechatPayAPP at 2, AliPay H5 is the payment switch that reads on.
        assertEquals(true, sync(activity, "onlineconfig/isAliPayH5"));
        assertEquals(true, sync(activity, "onlineconfig/isH5LiveEnable"));
        assertEquals(true, sync(activity, "onlineconfig/isTrial"));
        // isQuestionnaire was not set in this test and reads false.
        assertEquals(false, sync(activity, "onlineconfig/isQuestionnaire"));
    }

    @Test
    public void realNameAndMinorSettings() throws Exception {
        StubServer.start();
        MainActivity activity = StartTest.start();
        ConfigArea.set("idsLogin", "realNameAuth", "2");
        ConfigArea.set("idsCompliance", "underAgeLimit", "3");
        ConfigArea.set("idsCompliance", "notRealNameLimit", "0");
        refetch(activity);
        // any value but "0" enables real-name; only "1" forces it
        assertEquals(true, sync(activity, "onlineconfig/isRealNameEnable"));
        assertEquals(false, sync(activity, "onlineconfig/isForceRealName"));
        // underAgeLimit 3 still enables the minors limit, while notRealNameLimit 0 disables its
        // limit.
        assertEquals(true, sync(activity, "onlineconfig/isMinorsLimitEnable"));
        assertEquals(false, sync(activity, "onlineconfig/isRealNameLimitEnable"));
        assertEquals("根据国家相关规定，游戏用户需要进行实名认证", sync(activity, "onlineconfig/getRealNameContent"));
        HashMap<?, ?> more = (HashMap<?, ?>) sync(activity, "onlineconfig/getMoreLoginMethod");
        assertEquals("1", more.get("wechat"));
        // The more-login map holds four entries, with wechat among them at 1.
        assertEquals(4, more.size());
        ConfigArea.set("idsLogin", "realNameAuth", "1");
        ConfigArea.set("idsCompliance", "underAgeLimit", "1");
        ConfigArea.set("idsCompliance", "notRealNameLimit", "1");
    }

    @Test
    public void startupNeedNotWaitAfterAFetch() throws Exception {
        StubServer.start();
        MainActivity activity = StartTest.start();
        // The start has already fetched the config, so nothing further needs to wait for it.
        assertEquals(false, sync(activity, "onlineconfig/isNeedWaitingGetOnlineConfig"));
    }
}
