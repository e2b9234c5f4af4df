// Stand-in for the Mobgi ad-tracking SDK (com.mobgi.tool.adtrack, not served by any registry): only the members the app calls.
package com.mobgi.tool.adtrack;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.mobgi.tool.adtrack.info.GDTInfo;
import com.mobgi.tool.adtrack.info.KSInfo;
import com.mobgi.tool.adtrack.info.ToutiaoInfo;
import com.mobgi.tool.adtrack.info.UCInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Hands each conversion event to every tracker configured at onApplicationOnCreate (GDT, Toutiao,
 * UC, Kuaishou), once init has run. What a tracker would send is printed and kept in {@link #sent}
 * as "tracker event key=value ...". Events before init, or with no tracker configured, go nowhere.
 */
public class AdsTrackManager {
    private static final String TAG = "AdsTrackManager";
    private static final AdsTrackManager INSTANCE = new AdsTrackManager();
    /** What reached the trackers, in order. */
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

    private static final Map<String, String> trackers = new TreeMap<>();
    private String channel;
    private String appKey;
    private String oaid;
    private boolean inited;

    public static AdsTrackManager getInstance() {
        return INSTANCE;
    }

    public static void attachBaseContext(Context base) {
        Log.d(TAG, "attachBaseContext");
    }

    public static void onApplicationOnCreate(Application application, GDTInfo gdt, ToutiaoInfo toutiao, UCInfo uc, KSInfo ks) {
        trackers.clear();
        if (gdt != null) {
            trackers.put("gdt", "setId=" + gdt.userActionSetId);
        }
        if (toutiao != null) {
            trackers.put("toutiao", "appId=" + toutiao.appId + " channel=" + toutiao.channel);
        }
        if (uc != null) {
            trackers.put("uc", "appId=" + uc.appId + " appName=" + uc.appName + " channel=" + uc.channel);
        }
        if (ks != null) {
            trackers.put("ks", "appId=" + ks.appId + " appName=" + ks.appName + " channel=" + ks.channel);
        }
        Log.d(TAG, "trackers " + trackers);
    }

    public void setChannel(String channel, Activity activity) {
        this.channel = channel;
    }

    public void init(Activity activity, String appKey, String oaid) {
        this.appKey = appKey;
        this.oaid = oaid;
        inited = true;
        track("activate", new TreeMap<String, Object>());
    }

    public void adClickEvent(int platformType, int displayType) {
        Map<String, Object> values = new TreeMap<>();
        values.put("platformType", platformType);
        values.put("displayType", displayType);
        track("adclick", values);
    }

    public void purchase(String uid, float amount, boolean isSuccess) {
        Map<String, Object> values = new TreeMap<>();
        values.put("uid", uid);
        values.put("amount", amount);
        values.put("success", isSuccess);
        track("purchase", values);
    }

    public void register(String method, boolean isSuccess) {
        Map<String, Object> values = new TreeMap<>();
        values.put("loginMethod", method);
        values.put("success", isSuccess);
        track("register", values);
    }

    public void login(String uid, String method, boolean isSuccess) {
        Map<String, Object> values = new TreeMap<>();
        values.put("uid", uid);
        values.put("loginMethod", method);
        values.put("success", isSuccess);
        track("login", values);
    }

    public void customEvent(String eventName, HashMap<String, Object> values) {
        track(eventName, new TreeMap<>(values));
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onDestory() {
        Log.d(TAG, "onDestory");
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode);
    }

    /**
     * Unlike a tracking SDK, nothing leaves the device: each configured tracker gets one record in
     * sent and the log, with keys in TreeMap order. With only gdt set, setChannel("c"), then
     * init(a, "k", "o"), then purchase("u1", 6.0f, true) gives "gdt activate appKey=k channel=c
     * oaid=o", then "gdt purchase amount=6.0 appKey=k channel=c oaid=o success=true uid=u1".
     */
    private void track(String event, Map<String, Object> values) {
        if (!inited) {
            Log.w(TAG, event + " dropped: not initialised");
            return;
        }
        values.put("appKey", appKey);
        values.put("channel", channel);
        values.put("oaid", oaid);
        StringBuilder line = new StringBuilder(event);
        for (Map.Entry<String, Object> value : values.entrySet()) {
            line.append(' ').append(value.getKey()).append('=').append(value.getValue());
        }
        for (String tracker : trackers.keySet()) {
            String record = tracker + " " + line;
            Log.i(TAG, "[adtrack] " + record);
            sent.add(record);
        }
    }
}
