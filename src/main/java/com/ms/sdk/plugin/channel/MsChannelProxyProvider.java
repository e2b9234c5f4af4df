/*
 * Routes SDK calls to whichever channel implementation MsChannelManager currently holds, adapting
 * results on the way back. Each callback route looks up the channel, forwards context, uri and a
 * wrapping callback, and fails with -11008 "no route matched" and null data when no channel is
 * set. The wrappers either pass results through, replace failure codes with -11001 and a fixed
 * message, or enrich data, as in login, certification and payment parameters. Synchronous routes
 * return a default instead when no channel is set. load fills supportMap from a bundled JSON
 * asset, and isSupport later answers from that map.
 */
package com.ms.sdk.plugin.channel;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ms.sdk.base.gson.Gson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.channel.base.IChannel;
import com.ms.sdk.plugin.channel.bean.UserEventData;
import com.ms.sdk.plugin.channel.custom.report.channel.ChannelReport;
import com.ms.sdk.plugin.channel.helper.ChannelLoginHelper;
import com.ms.sdk.plugin.channel.manager.MsChannelManager;
import com.ms.sdk.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registered under "channelProxy"; each MethodRoute path names one entry. SYNCHRONIZED routes hand
 * their value straight back, while the others answer only through the SDKRouterCallBack they
 * receive.
 */
@Route(path = "channelProxy")
public class MsChannelProxyProvider implements IChannel, IProvider {
    /**
     * Path inside the app's assets, read once per load call.
     */
    private static final String supportFilePath = "msld/channel/support.json";
    /**
     * Filled only by parseSupportConfig and never cleared, so a second load merges keys and later
     * values overwrite earlier ones. The Boolean type parameter is not checked at runtime; entries
     * hold whatever Gson produced for each JSON value.
     */
    HashMap<String, Boolean> supportMap = new HashMap<>();

    @Override
    public void load(Context context) {
        // isSupport sees an empty map until this has run.
        parseSupportConfig(context);
    }

    private void parseSupportConfig(Context context) {
        try {
            // A missing or empty asset leaves supportMap untouched; TextUtils.isEmpty treats null
            // and "" alike.
            String supportFileJson =
                    ResourceUtils.readAssets2String(context, supportFilePath);
            if (!TextUtils.isEmpty(supportFileJson)) {
                Gson gson = new Gson();

                // Parsed into a raw HashMap, so the JSON must be a top-level object; anything else
                // throws and is caught below.
                HashMap supportInfo =
                        gson.fromJson(supportFileJson, HashMap.class);
                if (supportInfo != null) {
                    supportMap.putAll(supportInfo);
                }
            }
        } catch (Exception e) {
            // Parse or read failures are only printed, leaving supportMap as it was.
            e.printStackTrace();
        }
    }

    @MethodRoute(methodPath = "getPolicy", methodType = MethodType.SYNCHRONIZED)
    public int getChannelPolicy(Context context, Uri uri) {
        // Returns 0 when no channel is set. Otherwise bit 1 is always set and ORed with the
        // provider's policy bits. For example, a policy value of 2 gives 3, and 0 gives 1.
        IChannel channel = MsChannelManager.get().getIChannel();
        if (channel == null){
            return 0;
        }
        // Precondition: the registered channel must be an MsChannelProvider, or this cast throws
        // ClassCastException.
        MsChannelProvider msChannelProvider = (MsChannelProvider) channel;
        return 1 | msChannelProvider.relyingOnLedouPolicy();
    }

    @MethodRoute(methodPath = "getPolicyCertification", methodType = MethodType.SYNCHRONIZED)
    public Map getPolicyCertification(Context context, Uri uri) {
        // Defaults returned when there is no channel, no user data, or an empty field. All three
        // values are strings.
        String realNameFlag = "1";
        String minors = "0";
        String age = "0";

        IChannel channel = MsChannelManager.get().getIChannel();
        if (channel != null){
            MsChannelProvider msChannelProvider = (MsChannelProvider) channel;
            // User data comes from a static accessor, so it reflects the last stored event rather
            // than this channel instance. Each field replaces its default only when it is
            // non-empty.
            UserEventData userEventData = MsChannelProvider.getUserEventData();
            if (userEventData != null){
                if (!TextUtils.isEmpty(userEventData.realNameFlag)){
                    realNameFlag = userEventData.realNameFlag;
                }
                if (!TextUtils.isEmpty(userEventData.minors)){
                    minors = userEventData.minors;
                }
                if (!TextUtils.isEmpty(userEventData.age)){
                    age = userEventData.age;
                }

            }
        }

        Map resultMap = new HashMap();
        resultMap.put("realNameFlag", realNameFlag);
        resultMap.put("minors", minors);
        resultMap.put("age", age);

        return resultMap;
    }

    @MethodRoute(methodPath = "isChannel", methodType = MethodType.SYNCHRONIZED)
    public Object isChannel(Context context, Uri uri) {
        // Autoboxed to Boolean; true only while a channel is registered.
        return MsChannelManager.get().getIChannel() != null;
    }

    @MethodRoute(methodPath = "isSupport", methodType = MethodType.SYNCHRONIZED)
    public Object isSupport(Context context, Uri uri) {
        // A missing or empty "key" returns the whole supportMap itself, not a copy. A known key
        // returns its stored value, and an unknown key returns false. For example, ?key=x with
        // {"x":true} gives true, and ?key=y gives false.
        String checkKey = uri.getQueryParameter("key");
        if (TextUtils.isEmpty(checkKey)) {
            return supportMap;
        } else if (supportMap.containsKey(checkKey)) {
            return supportMap.get(checkKey);
        }
        return false;
    }

    @Override
    @MethodRoute(methodPath = "init")
    public void init(Context context, Uri uri, SDKRouterCallBack callBack) {
        // The same lookup-then-forward shape repeats in every callback route below. The channel is
        // read fresh on each call, so a channel set later is picked up.
        IChannel iChannel = MsChannelManager.get().getIChannel();
        if (iChannel != null) {
            iChannel.init(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String key, Object data) {
                    callBack.onSuccess(key, data);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    // Any channel failure code and message are replaced by -11001 and a fixed init
                    // message; only data is kept.
                    callBack.onFail(-11001,
                            "渠道初始化失败", data);
                }
            });
        } else {
            // Callers can tell "no channel" (-11008) apart from "channel failed" (-11001) by code
            // alone.
            callBack.onFail(-11008, "no " +
                    "route matched", null);
        }
    }

    @Override
    @MethodRoute(methodPath = "login")
    public void login(Context context, Uri uri, SDKRouterCallBack callBack) {
        IChannel iChannel = MsChannelManager.get().getIChannel();
        if (iChannel != null) {
            iChannel.login(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    // Precondition: the channel's login success data must be a JSONObject, because
                    // it is cast and then mutated below.
                    JSONObject channelData = (JSONObject) data;

                    // The channel identifier is fetched synchronously through the router and added
                    // as "loginType" only when it is a non-empty String; otherwise channelData
                    // goes on unchanged.
                    Object obj = SDKRouter.getInstance().syncAction(context,
                            "coreData/getChannelIdentifier", null);
                    String loginType = null;
                    if (obj != null) {
                        loginType = (String) obj;
                    }

                    if (!TextUtils.isEmpty(loginType)) {
                        try {
                            channelData.put("loginType",
                                    loginType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Channel login success is not reported yet. The caller hears success only
                    // after ChannelLoginHelper.ledouLogin completes with the enriched channelData.
                    ChannelLoginHelper.ledouLogin(channelData,
                            new SDKRouterCallBack() {
                                @Override
                                public void onSuccess(String msg,
                                                      Object data) {

                                    callBack.onSuccess(msg, data);
                                }

                                @Override
                                public void onFail(int code, String msg,
                                                   Object data) {
                                    // If the second login step fails, local channel login state is
                                    // cleared first, so the caller never sees a half-logged-in
                                    // state, and then -11001 is reported with the helper's
                                    // message.
                                    MsChannelProvider.logoutFunction();

                                    callBack.onFail(-11001, msg, data);
                                }
                            });
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    // Unlike init, a channel login failure keeps its message and data; only the
                    // code becomes -11001.
                    callBack.onFail(-11001, msg, data);
                }
            });
        } else {
            callBack.onFail(-11008, "no " +
                    "route matched", null);
        }
    }

    @Override
    @MethodRoute(methodPath = "pay")
    public void pay(Context context, Uri uri, SDKRouterCallBack callBack) {
        IChannel iChannel = MsChannelManager.get().getIChannel();

        if (iChannel != null) {
            // Pay results, including the channel's own failure codes, pass through unchanged.
            iChannel.pay(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    callBack.onSuccess(msg, data);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    callBack.onFail(code, msg, data);
                }
            });
        } else {
            callBack.onFail(-11008, "no route matched", null);
        }
    }

    // Reporting for this call is woven in by ChannelReportAspectJ
    @Override
    @ChannelReport(eventId = "logout")
    @MethodRoute(methodPath = "logout")
    public void logout(Context context, Uri uri, SDKRouterCallBack callBack) {
        IChannel iChannel = MsChannelManager.get().getIChannel();

        if (iChannel != null) {
            iChannel.logout(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    // Local logout cleanup runs before the caller is told of success. A failed
                    // channel logout skips it.
                    MsChannelProvider.logoutFunction();

                    callBack.onSuccess(msg, data);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    callBack.onFail(code, msg, data);
                }
            });
        } else {
            callBack.onFail(-11008, "no route matched", null);
        }
    }

    @Override
    @MethodRoute(methodPath = "switchAccount")
    public void switchAccount(Context context, Uri uri, SDKRouterCallBack callBack) {
        IChannel iChannel = MsChannelManager.get().getIChannel();

        if (iChannel != null) {
            iChannel.switchAccount(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    callBack.onSuccess(msg, data);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    // Failure collapses to -11001 with a fixed switch-account message; the
                    // channel's code and text are dropped.
                    callBack.onFail(-11001,
                            "渠道切换账号失败", data);
                }
            });
        } else {
            callBack.onFail(-11008, "no route matched", null);
        }
    }

    @Override
    @MethodRoute(methodPath = "setThirdLoginInfo", methodType = MethodType.SYNCHRONIZED)
    public Object setThirdLoginInfo(Context context, Uri uri) {
        IChannel iChannel = MsChannelManager.get().getIChannel();

        if (iChannel != null) {
            // Returns whatever the channel returns, or the Integer 0 when no channel is set.
            return iChannel.setThirdLoginInfo(context, uri);
        }
        return 0;
    }

    @Override
    @MethodRoute(methodPath = "exit")
    public void exit(Context context, Uri uri, SDKRouterCallBack callBack) {
        IChannel iChannel = MsChannelManager.get().getIChannel();

        if (iChannel != null) {
            // Same precondition as getChannelPolicy: the channel must be an MsChannelProvider.
            MsChannelProvider msChannelProvider = (MsChannelProvider) iChannel;
            // With the custom exit dialog enabled, the channel's own exit is skipped entirely and
            // realExit answers the caller's callback directly, without the -11001 remapping below.
            if (msChannelProvider.isUseCustomExitDialog()){
                msChannelProvider.realExit(context, callBack);
            } else {
                iChannel.exit(context, uri, new SDKRouterCallBack() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        callBack.onSuccess(msg, data);
                    }

                    @Override
                    public void onFail(int code, String msg, Object data) {
                        // Failure becomes -11001 with a fixed exit message.
                        callBack.onFail(-11001,
                                "渠道退出失败", data);
                    }
                });
            }
        } else {
            callBack.onFail(-11008, "no route matched", null);
        }
    }

    @Override
    @MethodRoute(methodPath = "showFloatView")
    public void showFloatView(Context context, Uri uri, SDKRouterCallBack callBack) {
        IChannel iChannel = MsChannelManager.get().getIChannel();

        if (iChannel != null) {
            iChannel.showFloatView(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    callBack.onSuccess(msg, data);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    // Failure becomes -11001 with a fixed show-float-window message.
                    callBack.onFail(-11001,
                            "渠道显示悬浮窗失败", data);
                }
            });
        } else {
            callBack.onFail(-11008, "no route matched", null);
        }
    }

    @Override
    @MethodRoute(methodPath = "dismissFloatView")
    public void dismissFloatView(Context context, Uri uri,
                                 SDKRouterCallBack callBack) {
        IChannel iChannel = MsChannelManager.get().getIChannel();

        if (iChannel != null) {
            iChannel.dismissFloatView(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    callBack.onSuccess(msg, data);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    // Failure becomes -11001 with a fixed dismiss-float-window message.
                    callBack.onFail(-11001,
                            "渠道关闭悬浮窗失败", data);
                }
            });
        } else {
            callBack.onFail(-11008, "no route matched", null);
        }
    }

    @Override
    @MethodRoute(methodPath = "dataReport")
    public void dataReport(Context context, Uri uri, SDKRouterCallBack callBack) {
        IChannel iChannel = MsChannelManager.get().getIChannel();

        if (iChannel != null) {
            iChannel.dataReport(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    callBack.onSuccess(msg, data);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    // Failure becomes -11001 with a fixed data-report message.
                    callBack.onFail(-11001,
                            "渠道数据上报失败", data);
                }
            });
        } else {
            callBack.onFail(-11008, "no route matched", null);
        }
    }

    @Override
    @MethodRoute(methodPath = "getPayMethodId", methodType = MethodType.SYNCHRONIZED)
    public String getPayMethodId(Context context, Uri uri) {
        IChannel iChannel = MsChannelManager.get().getIChannel();

        if (iChannel != null) {
            // null when no channel is set, so callers must handle a null id.
            return iChannel.getPayMethodId(context, uri);
        }
        return null;
    }

    @Override
    @MethodRoute(methodPath = "getPaymentParam")
    public void getPaymentParam(Context context, Uri uri,
                                SDKRouterCallBack callBack) {
        IChannel iChannel = MsChannelManager.get().getIChannel();

        if (iChannel != null) {
            iChannel.getPaymentParam(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    //获取渠道标识替换
                    Object obj = SDKRouter.getInstance().syncAction(context,
                            "coreData/getChannelIdentifier",
                            null);
                    // On success the msg argument is replaced by the channel identifier when the
                    // router returns one. A null identifier leaves the channel's own msg in place,
                    // while data always passes through untouched.
                    if (obj != null) {
                        msg = (String) obj;
                    }
                    callBack.onSuccess(msg, data);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    // Failure becomes -11001 with a fixed payment-parameter message.
                    callBack.onFail(-11001,
                            "渠道获取支付参数失败", data);
                }
            });
        } else {
            callBack.onFail(-11008, "no " +
                    "route matched", null);
        }
    }

    @Override
    @MethodRoute(methodPath = "showDashBoard")
    public void showDashBoard(Context context, Uri uri,
                              SDKRouterCallBack callBack) {
        IChannel iChannel = MsChannelManager.get().getIChannel();

        if (iChannel != null) {
            iChannel.showDashBoard(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    callBack.onSuccess(msg, data);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    // Failure becomes -11001 with a fixed user-center message.
                    callBack.onFail(-11001,
                            "渠道显示用户中心失败", data);
                }
            });
        } else {
            callBack.onFail(-11008, "no " +
                    "route matched", null);
        }
    }

    @Override
    @MethodRoute(methodPath = "getCertification")
    public void getCertification(Context context, Uri uri, SDKRouterCallBack callBack) {
        IChannel iChannel = MsChannelManager.get().getIChannel();

        if (iChannel != null) {
            iChannel.getCertification(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    // Precondition: success data must be a HashMap. A missing "age" key is filled
                    // with the Integer -1, while an existing age, even null, is kept. The same map
                    // object is mutated and passed on, so the channel's map gains the key too.
                    HashMap<String, Object> resultMap = (HashMap<String, Object>) data;
                    if (!resultMap.containsKey("age")) {
                        resultMap.put("age", -1);
                    }
                    callBack.onSuccess(msg, resultMap);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    // Certification failures keep the channel's code, message and data.
                    callBack.onFail(code, msg, data);
                }
            });
        } else {
            callBack.onFail(-11008, "no " +
                    "route matched", null);
        }
    }

    @Override
    @MethodRoute(methodPath = "callCertification")
    public void callCertification(Context context, Uri uri, SDKRouterCallBack callBack) {
        IChannel iChannel = MsChannelManager.get().getIChannel();

        if (iChannel != null) {
            iChannel.callCertification(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    // A null callBack on success only logs and drops the result. The age
                    // defaulting matches getCertification, -1 when the key is absent.
                    if(callBack != null){

                        HashMap<String, Object> resultMap = (HashMap<String, Object>) data;
                        if (!resultMap.containsKey("age")) {
                            resultMap.put("age", -1);
                        }
                        callBack.onSuccess(msg, resultMap);
                        return;
                    }
                    MSLog.i("callCertification", "callBack is null");
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    callBack.onFail(code, msg, data);
                }
            });
        } else {
            callBack.onFail(-11008, "no " +
                    "route matched", null);
        }
    }

    @Override
    @MethodRoute(methodPath = "gotoForum")
    public void gotoForum(Context context, Uri uri, SDKRouterCallBack callBack) {
        IChannel iChannel = MsChannelManager.get().getIChannel();

        if (iChannel != null) {
            iChannel.gotoForum(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    // Results are delivered only when callBack is non-null; failures become -11001
                    // with a fixed forum message.
                    if(callBack != null){
                        callBack.onSuccess(msg, data);
                    }
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    if(callBack != null){
                        callBack.onFail(-11001, "跳转游戏社区失败", data);
                    }
                }
            });
        } else {
            callBack.onFail(-11008, "no route matched", null);
        }
    }

    @Override
    @MethodRoute(methodPath = "gotoPrivilege")
    public void gotoPrivilege(Context context, Uri uri, SDKRouterCallBack callBack) {
        IChannel iChannel = MsChannelManager.get().getIChannel();

        if (iChannel != null) {
            iChannel.gotoPrivilege(context, uri, new SDKRouterCallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    // Same null-guarded forwarding as gotoForum, with a fixed privilege-page
                    // message on failure.
                    if(callBack != null){
                        callBack.onSuccess(msg, data);
                    }
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    if(callBack != null){
                        callBack.onFail(-11001, "跳转特权页面失败", data);
                    }
                }
            });
        } else {
            callBack.onFail(-11008, "no route matched", null);
        }
    }

    @Override
    @MethodRoute(methodPath = "querySubscription")
    public void querySubscription(Context context, Uri uri, SDKRouterCallBack callBack) {
        IChannel iChannel = MsChannelManager.get().getIChannel();

        if (iChannel != null) {
            // Subscription query results and failures pass through unchanged.
            iChannel.querySubscription(context, uri, new SDKRouterCallBack() {

                @Override
                public void onSuccess(String msg, Object data) {
                    callBack.onSuccess(msg, data);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    callBack.onFail(code, msg, data);
                }
            });
        } else {
            callBack.onFail(-11008, "no route matched", null);
        }
    }

    @Override
    @MethodRoute(methodPath = "manageSubscription")
    public void manageSubscription(Context context, Uri uri, SDKRouterCallBack callBack) {
        IChannel iChannel = MsChannelManager.get().getIChannel();

        if (iChannel != null) {
            // Subscription management results and failures pass through unchanged as well.
            iChannel.manageSubscription(context, uri, new SDKRouterCallBack() {

                @Override
                public void onSuccess(String msg, Object data) {
                    callBack.onSuccess(msg, data);
                }

                @Override
                public void onFail(int code, String msg, Object data) {
                    callBack.onFail(code, msg, data);
                }
            });
        } else {
            callBack.onFail(-11008, "no route matched", null);
        }
    }
}
