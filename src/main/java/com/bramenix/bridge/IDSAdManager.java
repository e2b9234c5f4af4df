/*
 * Singleton that connects Unity to the TTAdNative rewarded-video SDK and to a bottom banner
 * container. Init creates mTTAdNative, and mLoadCSJAdVertical then posts loadAd to the UI thread.
 * The load callback stores the ad in mttRewardVideoAd and attaches a listener. mShowCSJAd shows
 * that ad once, records the Unity message and block ids, and clears the reference. onVideoComplete
 * marks success, and onAdClose uses that flag to reply to Unity through Util.UnitySendMsg and
 * preload the next ad. All of this state lives on one shared instance.
 */
package com.bramenix.bridge;

import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bramenix.sdk.hunityutil.Util;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.constant.path.AdPath;
import com.ms.sdk.core.callback.MSLDCallback;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class IDSAdManager {
    private static final String TAG = "IDSAdManager";
    private static final String TAG_CSJ = "穿山甲";
    private LinearLayout _bannerView;
    private LinearLayout _splashView;
    /**
     * Created eagerly when the class loads, so every GetInstance call returns this same object and
     * its shared ad state.
     */
    private static IDSAdManager _instance = new IDSAdManager();
    private boolean _isInited = false;
    /**
     * Set true when mLoadCSJAdVertical posts a load and set false only in onRewardVideoCached;
     * mShowCSJAd reads it to decide whether to show the loading toast.
     */
    private Boolean adIsLoading = false;//是否在加载广告
    public String playerId;
    private TTAdNative mTTAdNative;
    /**
     * Holds a loaded ad from onRewardVideoAdLoad until mShowCSJAd shows it; it is nulled after
     * showing, so each loaded ad plays at most once.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private boolean mHasShowDownloadActive = false;
    /**
     * Stays false, so loadAd builds the non-template AdSlot.
     */
    private boolean mIsExpress = false;          //是否请求模板广告
    /**
     * Recorded when an ad is shown and sent back to Unity in onAdClose, which ties the reply to
     * the request that started playback.
     */
    private String _msgID;
    private String _blockId;
    /**
     * Set by onVideoComplete, cleared by onVideoError, and read and reset in onAdClose, so only a
     * video that finished produces an OK reply.
     */
    private boolean mIsPlaySuccess = false;

    public static IDSAdManager GetInstance() {
        return _instance;
    }


    /**
     * Must run before any load, because loadAd calls mTTAdNative and only InitCSJsAdSdk assigns
     * it.
     */
    public void Init() {
        InitCSJsAdSdk();
    }


    public void InitMobgiAds()
    {
        if (_isInited) {
            return;
        }
        _isInited = true;
    }

    private void _InitMobgiAds() {
        // Android views can only be created and attached on the UI thread, so the setup is posted
        // there.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                _InitBannerView();
                _InitVideo();
                _InitBanner();
            }
        });
    }

    /// <summary>
    /// 初始化开屏广告的容器
    /// </summary>
    private void _InitSplash()
    {
        _splashView = new LinearLayout(UnityPlayer.currentActivity);
        _splashView.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        UnityPlayer.currentActivity.addContentView(_splashView, params);
    }



    private void _HideSplash()
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // _splashView exists only if _InitSplash has run, hence the null check before
                // hiding it.
                if (IDSAdManager.this._splashView != null) {
                    IDSAdManager.this._splashView.setVisibility(View.GONE);
                }
            }
        });
    }

    /// <summary>
    /// 初始化Banner所在的Layout，放在屏幕底部
    /// </summary>
    private void _InitBannerView() {
        _bannerView = new LinearLayout(UnityPlayer.currentActivity);
        _bannerView.setOrientation(LinearLayout.HORIZONTAL);
        _bannerView.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        _bannerView.setLayoutParams(params);
        FrameLayout.LayoutParams frameLayParms = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // BOTTOM gravity in the FrameLayout params pins the container to the bottom of the content
        // frame. It starts INVISIBLE, so ShowBanner and HideBanner only toggle visibility and
        // never re-add the view.
        frameLayParms.gravity = Gravity.BOTTOM;
        UnityPlayer.currentActivity.addContentView(_bannerView, frameLayParms);
        _bannerView.setVisibility(View.INVISIBLE);
    }

    private void _InitBanner(){
    }

    private void _InitVideo() {

    }

    private void _ShowBanner() {

    }

    /**
     * 显示Banner广告
     */
    public void ShowBanner() {
        // Returns quietly until _InitBannerView has created the container; otherwise the posted
        // Runnable would dereference null.
        if (_bannerView == null) {
            return;
        }
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _bannerView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void HideBanner() {
        if (_bannerView == null) {
            return;
        }
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _bannerView.setVisibility(View.INVISIBLE);
            }
        });
    }

    public boolean IsReady(final String blockId) {
        // Returns false whatever the block id, so callers always see no ad ready.
        return false;
    }

    public void ShowVideoAd(final String msgID, final String blockId) {

    }

    /*****************************************************************************************穿山甲广告******************************************************************************************/
    /**
     * 穿山甲广告初始化
     */
    private void InitCSJsAdSdk() {
        //初始化TTAdManager
        TTAdManager ttAdManager = TTAdManagerHolder.get();

        // Permissions are requested on the current activity before the native loader is built from
        // the application context.
        TTAdManagerHolder.get().requestPermissionIfNecessary(UnityPlayer.currentActivity);
        mTTAdNative = ttAdManager.createAdNative(UnityPlayer.currentActivity.getApplicationContext());
    }

    public void mLoadCSJAdVertical() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adIsLoading = true;//标记当前状态在加载广告
                // The code id and vertical orientation are fixed here, so every preload requests
                // the same slot.
                loadAd("945272532", TTAdConstant.VERTICAL);

            }
        });
    }

    public void mShowCSJAd(final String msgID, final String blockId) {
        // This only shows a toast and a log message; execution then continues to the show attempt
        // below whether or not loading has finished.
        if(adIsLoading) {
            TToast.show(UnityPlayer.currentActivity, "广告加载中,请稍后");
            Log.e(TAG_CSJ, "广告加载中,请稍后");

        }


        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mttRewardVideoAd != null) {
                    Log.e(TAG_CSJ,"显示广告成功1");
                    //step6:在获取到广告后展示
                    _msgID = msgID;
                    _blockId = blockId;
                    mttRewardVideoAd.showRewardVideoAd(UnityPlayer.currentActivity);
                    // Clearing the reference means a repeated call falls into the else branch and
                    // starts a reload instead of replaying the same ad.
                    mttRewardVideoAd = null;
                    Log.e(TAG_CSJ,"显示广告成功2");
                } else {
                    // With no ad loaded, the user sees a toast and a new load begins. Unity must
                    // call mShowCSJAd again after onRewardVideoAdLoad has delivered an ad.
                    TToast.show(UnityPlayer.currentActivity, "请先加载广告");
                    Log.e(TAG_CSJ,"请先加载广告");
                    //没进入加载广告，直接播放的话再次加载广告资源
                    mLoadCSJAdVertical();
                }
            }
        });
    }

    /**
     * 广告加载
     */
    private void loadAd(String codeId, int orientation) {
        Log.e(TAG_CSJ,"开始加载广告");
        //设置广告参数
        AdSlot adSlot;

        // The template branch sets reward name and amount, passes playerId, and uses a 500x500 dp
        // accepted size; the SDK only needs these values to be above zero.
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp，请传入实际需要的大小，
            //比如：广告下方拼接logo与适配判断区域 广告预期宽高height设为0
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)   //奖励的数量
                    //模板广告需要设置期望个性化模板广告的大小,单位dp,激励视频场景，只要设置的值大于0即可
                    .setExpressViewAcceptedSize(500,500)
                    .setUserID(playerId)//用户id,必传参数
                    .setMediaExtra("media_extra") //附加参数，可选
                    .setOrientation(orientation) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build();
        } else {
            // The plain slot sends an empty user id and only the code id, deep-link support and
            // orientation.
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setUserID("")
                    .setOrientation(orientation)
                    .build();
        }

        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Failures are logged and the SDK message is shown as a toast; nothing is sent to
                // Unity.
                Log.e(TAG_CSJ, "Callback --> " + "onError: " + code + ", " + message);
                TToast.show(UnityPlayer.currentActivity, message);
            }

            @Override
            public void onRewardVideoCached() {
                Log.e(TAG_CSJ, "Callback --> " + "onRewardVideoCached");
                // adIsLoading is cleared here, after the video is cached, rather than in
                // onRewardVideoAdLoad.
                adIsLoading = false;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                //视频广告赋值到全局
                Log.e(TAG_CSJ,"Callback --> " + "onRewardVideoAdLoad");
                // Each new ad replaces any earlier one that was never shown.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d(TAG_CSJ,"Callback --> " + "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        //点击做统计用
                        Log.d(TAG_CSJ,"Callback --> " + "rewardVideoAd bar click");
                        //上报点击行为
                        ClickAdUpLog();

                    }

                    @Override
                    public void onAdClose() {

                        Log.d(TAG_CSJ,"Callback --> " + "rewardVideoAd close");
                        //已经显示过广告了,判断播放的时候是否播放成功了，这里加载下一条广告
                        //这里只在成功的时候才加载下一条，如果出现播放失败这些特殊情况就不进行加载了，
                        //比如进度播到一半，或者暂停等，避免上报假数据
                        if (mIsPlaySuccess) {
                            // The flag is reset first, so the next ad's close needs its own
                            // onVideoComplete before it counts as a success.
                            mIsPlaySuccess = false;

                            // For example, mShowCSJAd("m1","b1") followed by a completed video and
                            // a close sends ("m1","OK","DATA","b1"), clears both ids and preloads
                            // again. A close without completion sends nothing.
                            if(!Util.IsNullOrEmpty(_msgID)) {
                                //根据传入的数据，返回统一反馈给Unity
                                Util.UnitySendMsg(_msgID, "OK", "DATA",_blockId);
                                //重置给Unity的反馈
                                _msgID = "";
                                _blockId = "";
                                // The ids are reset and the next ad is preloaded only on
                                // this non-empty message id path.
                                mLoadCSJAdVertical();
                            }else{//如未传值过来返回Error
                                Util.UnitySendMsg(_msgID, "Error", "DATA",_blockId);
                            }


                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG_CSJ,"Callback --> " + "rewardVideoAd complete");
                        //标记播放行为成功
                        mIsPlaySuccess = true;

                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG_CSJ,"Callback --> " + "rewardVideoAd error");
                        //标记为播放行为失败
                        mIsPlaySuccess = false;
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // This is only logged; the reply to Unity depends solely on mIsPlaySuccess
                        // and ignores rewardVerify.
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName;
                        Log.e(TAG_CSJ,"Callback --> " +logString);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG_CSJ,"Callback --> " + "rewardVideoAd has onSkippedVideo");
                    }
                });

            }
        });
    }
    /**
     * 上报广告点击行为
     */
    private void ClickAdUpLog(){
        // The double-brace initializer creates an anonymous HashMap subclass. Both values are
        // strings chosen from the legend in the inline comments: platform 2 and display type 1.
        HashMap<String, Object> map = new HashMap<String, Object>() {{
            put("platformType", "2");//广告平台类型 0：未知 1：mobgi 2：穿山甲
            put("displayType", "1");//广告显示类型 0：其他 1：视频 2：插屏 3：横幅
        }};
        // The report is fire-and-forget: both callbacks only log, and the ad flow does not wait
        // for them.
        MSLDSDK.action(UnityPlayer.currentActivity, AdPath.ROUTE_AD_ADCLICK,map,new MSLDCallback() {
            @Override
            public void onSuccess(String msg, @Nullable Object data) {
                Log.e("微服务", "乐豆追踪，点击广告成功回调");
            }

            @Override
            public void onFail(int code, String msg, @Nullable Object data) {
                Log.e("微服务", "乐豆追踪，点击广告失败回调");

            }
        });
    }

    /**
     * 获取广告类型描述
     */
    private String getAdType(int type) {
        // Codes 0 to 2 map to fixed labels, and any other code falls to default; for example, 5
        // yields "未知类型+type=5".
        switch (type) {
            case 0:
                return "普通激励视频，type=" + type;
            case 1:
                return "Playable激励视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }
}
