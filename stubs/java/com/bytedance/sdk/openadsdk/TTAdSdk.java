// Stand-in for the Pangle (穿山甲) ad SDK com.bytedance.sdk.openadsdk (not served by any registry): only the members the app calls.
// The ad service is local: a load answers on the main thread with a reward video for the slot's code id, and showing
// it plays through onAdShow, onVideoComplete and onAdClose (posted to the main thread). The viewer watches to the end
// unless a test sets viewerTapsBar (a tap on the download bar while playing) or viewerSkips (closes before the end).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTAdSdk {

    private static final String TAG = "TTAdSdk";
    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private static TTAdManager sManager;
    public static boolean viewerTapsBar;
    public static boolean viewerSkips;

    public static void init(Context context, TTAdConfig config) {
        Log.i(TAG, "init appId: " + config.getAppId());
        sManager = new AdManager();
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }

    private static class AdManager implements TTAdManager {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new AdNative();
        }

        @Override
        public void requestPermissionIfNecessary(Context context) {
            // the local ad service needs no extra permission
        }
    }

    private static class AdNative implements TTAdNative {
        @Override
        public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
            // Every load succeeds on the next main-looper turn and onError is never called, unlike
            // the Pangle SDK, which fetches ads over the network and can fail.
            sMain.post(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "loadRewardVideoAd codeId: " + adSlot.getCodeId());
                    listener.onRewardVideoAdLoad(new RewardVideoAd(adSlot.getCodeId()));
                    listener.onRewardVideoCached();
                }
            });
        }
    }

    private static class RewardVideoAd implements TTRewardVideoAd {
        private final String codeId;
        private RewardAdInteractionListener listener;

        RewardVideoAd(String codeId) {
            this.codeId = codeId;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            // The activity is ignored and no player opens, whereas Pangle plays the video in its
            // own screen.
            sMain.post(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "showRewardVideoAd codeId: " + codeId);
                    listener.onAdShow();
                    if (viewerTapsBar) {
                        listener.onAdVideoBarClick();
                    }
                    if (viewerSkips) {
                        listener.onSkippedVideo();
                    } else {
                        listener.onVideoComplete();
                    }
                    listener.onAdClose();
                }
            });
        }
    }
}
