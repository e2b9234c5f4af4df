/*
 * Shared start-up helpers, plus two tests of the app's start. start grants the phone and storage
 * permissions, builds MainActivity through its whole lifecycle, answers any permission request the
 * activity made, and blocks until the log shows the config fetch; every other test here begins
 * with it. action turns MSLDSDK.action's callback into a three-element array of code, message and
 * data, with 0 as the code for success, and waits for it. logged searches the Robolectric log,
 * which collects every line of the test.
 */
package com.bramenix.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.core.callback.MSLDCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import testutil.Loop;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    /** Starts MainActivity as Android would and waits for the SDK's init callback. */
    public static MainActivity start() {
        // Granting before setup makes checkSelfPermission below report every permission as
        // granted, so the result sent back is all grants.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Android answers a request for permissions already granted at once
        ShadowActivity.PermissionsRequest asked = org.robolectric.Shadows.shadowOf(activity).getLastRequestedPermission();
        // Null when the activity asked for nothing.
        if (asked != null) {
            int[] results = new int[asked.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = activity.checkSelfPermission(asked.requestedPermissions[i]);
            }
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            // Taking this intent off the queue means callers reading started activities see only
            // later ones.
            org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity(); // the permission controller's page
        }
        Loop.until(() -> logged("获取微服务 Config 配置信息"));
        return activity;
    }

    /**
     * Index 0 of the returned array is the code either way: {0, msg, data} on success, {code, msg,
     * data} on failure.
     */
    public static Object[] action(MainActivity activity, String route, HashMap<String, Object> map) {
        AtomicReference<Object[]> result = new AtomicReference<>();
        MSLDSDK.action(activity, route, map, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                result.set(new Object[]{0, msg, data});
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                result.set(new Object[]{code, msg, data});
            }
        });
        Loop.until(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void mainActivityStartsAndTheSdkInitialises() {
        MainActivity activity = start();
        assertTrue(logged("初始化微服务SDK成功"));
        assertTrue(logged("appId: 10001  appKey: cathome-app-key"));
        assertTrue(logged("channelId: 1"));
        // The content view's first child is the Unity player view, and its last child is the
        // splash image, still showing with a drawable right after start.
        ViewGroup unityPlayer = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ImageView splash = (ImageView) unityPlayer.getChildAt(unityPlayer.getChildCount() - 1);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertTrue(splash.getDrawable() != null);
    }

    @Test
    public void routesGoToTheirProviderAndMethod() {
        MainActivity activity = start();
        assertEquals("10001", MSLDSDK.syncAction(activity, "coreData/getAppID", null));
        assertEquals("http://127.0.0.1:18765/public-gateway", MSLDSDK.syncAction(activity, "coreData/getMsHost", null));
        HashMap<String, Object> pure = new HashMap<>();
        pure.put("type", "pure");
        // With type pure, the host comes back without the gateway path.
        assertEquals("http://127.0.0.1:18765", MSLDSDK.syncAction(activity, "coreData/getMsHost", pure));
        // an unknown route: async answers -11008, sync answers null
        assertEquals(-11008, action(activity, "nothing/here", null)[0]);
        assertEquals(-11008, action(activity, "coreData/nothing", null)[0]);
        // A synchronous call to an unknown route gives null.
        assertEquals(null, MSLDSDK.syncAction(activity, "nothing/here", null));
    }
}
