/*
 * Checks what the SDK answers when no config has come from a server: built-in defaults, a config
 * cache saved with MsFileUtil, saved or bundled agreement pages, and the device id it stores. Each
 * test starts MainActivity with StartTest.start and queries routes through MSLDSDK.syncAction or
 * StartTest.action. StartTest.action returns an array with a code or kind in its early slots and a
 * JSON string in slot 2. Name order runs defaultsWhileNoConfigCame before freshCachedConfig…, and
 * it must, because the cache written there stays visible to every later test.
 */
package com.ms.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bramenix.bridge.MainActivity;
import com.bramenix.bridge.StartTest;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.MsFileUtil;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Without the server: the SDK starts (StartTest.start waits for init success) on defaults, cached
 * config and bundled agreements. The config is process-wide: the defaults are seen before the cache.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    @Test
    public void defaultsWhileNoConfigCame() {
        MainActivity activity = StartTest.start();
        // With nothing received, the two flags read false and the two object settings read null.
        // The next test's cache turns isShowPhoneBind to true.
        assertEquals(false, MSLDSDK.syncAction(activity, "onlineconfig/isShowPhoneBind", null));
        assertEquals(false, MSLDSDK.syncAction(activity, "onlineconfig/isRealNameEnable", null));
        assertNull(MSLDSDK.syncAction(activity, "onlineconfig/getMoreLoginMethod", null));
        assertNull(MSLDSDK.syncAction(activity, "onlineconfig/getLoginUnderAgeConfig", null));
    }

    @Test
    public void freshCachedConfigIsUsedWholeAndStartupNeedNotWait() throws Exception {
        MainActivity activity = StartTest.start();
        // serviceConfig holds idsLogin as an object but holds ms-society as JSON text inside a
        // string. So liveSwitch only reaches isH5LiveEnable once that inner text is parsed a
        // second time.
        String data = "{\"config\":{\"trial\":\"0\",\"serviceConfig\":{\"idsLogin\":{\"isUserCenterShowPhoneBind\":\"1\"},"
                + "\"ms-society\":\"{\\\"liveSwitch\\\":\\\"1\\\"}\"}}}";
        // The envelope keeps data as a string, not an object. Its time is the current clock, the
        // newest an entry can be.
        JSONObject cache = new JSONObject().put("time", System.currentTimeMillis()).put("appVersion", "1.0.0").put("data", data);
        // the SDK keeps the first Application of the process
        MsFileUtil.saveFileFromString(ApplicationCache.get(), "config/onlineConfig.json", cache.toString());
        // The file is written after start, yet these answers follow it, so the routes consult the
        // cache after startup and not only during it.
        assertEquals(false, MSLDSDK.syncAction(activity, "onlineconfig/isNeedWaitingGetOnlineConfig", null));
        assertEquals(true, MSLDSDK.syncAction(activity, "onlineconfig/isShowPhoneBind", null));
        assertEquals(true, MSLDSDK.syncAction(activity, "onlineconfig/isH5LiveEnable", null));
    }

    @Test
    public void agreementsFallBackToTheSavedCopyThenTheBundledOne() throws Exception {
        MainActivity activity = StartTest.start();
        // Only the user agreement gets a saved copy, under the external html directory. The
        // privacy page has none, so the two routes between them show both fallbacks.
        File saved = new File(ApplicationCache.get().getExternalFilesDir("html"), "userAgreement.html");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write("<p>saved copy</p>".getBytes("UTF-8"));
        }
        // Slot 1 names where the page came from: html for the saved copy, local for the bundled
        // one. Slot 2 wraps the page text as content.
        Object[] user = StartTest.action(activity, "protocol/getUserProtocol", null);
        assertEquals("html", user[1]);
        assertEquals("<p>saved copy</p>", new JSONObject((String) user[2]).getString("content"));
        Object[] privacy = StartTest.action(activity, "protocol/getPrivateProtocol", null);
        assertEquals("local", privacy[1]);
        assertTrue(new JSONObject((String) privacy[2]).getString("content").contains("隐私政策（随包版本）"));
    }

    @Test
    public void oaidIsTheDeviceServicesId() {
        MainActivity activity = StartTest.start();
        // Start stores the id in the msa_device_ids preferences under oaid. The route must hand
        // back that exact, non-empty value.
        String id = activity.getSharedPreferences("msa_device_ids", 0).getString("oaid", null);
        assertTrue(id != null && !id.isEmpty());
        assertEquals(id, MSLDSDK.syncAction(activity, "oaid/getOaid", null));
    }
}
