/*
 * Decides and delivers play-time and payment limits for the current player, as a lazily created
 * singleton. Remaining play time comes either from TimeCountManager's local count or from a remote
 * query in checkRemainTime, which merges concurrent callers onto one request and reuses its result
 * for one second. Feature switches, certification state and age are read through SDKRouter routes,
 * with certification cached in a map until updateCertificationInfo refreshes it. playLimit and
 * policyLimit pick a notice from certification and minor status, and notifyByInterval throttles
 * each kind of notice per player by storing when it was last shown in the "policy" SPUtils store.
 */
package com.ms.sdk.plugin.policy;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.gson.Gson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.policy.bean.RemainderAmount;
import com.ms.sdk.plugin.policy.bean.RemainderTime;
import com.ms.sdk.plugin.policy.manager.RequestHelper;
import com.ms.sdk.plugin.policy.manager.TimeCountManager;
import com.ms.sdk.plugin.policy.report.normal.PolicyReport;
import com.ms.sdk.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsPolicyApiLogic {

    private static final String TAG = "d5g-policy-MsPolicyApiLogic";
    /**
     * Callers waiting on the one remote remaining-time request in flight; a non-empty list means a
     * request is already running, and the request callbacks empty it while holding the list's own
     * lock.
     */
    private List cacheCallBacks = Collections.synchronizedList(new ArrayList());
    /**
     * Retry count that handleRemainTime passes to TimeCountManager.checkRemainTime.
     */
    private static final int CHECK_BEFORE_LOGIN_RETRY_TIMES = 4;
    /**
     * Last parsed remote result, served again by checkRemainTime for 1000 ms after lastGetTime;
     * set to null when parsing fails so a bad response is never reused.
     */
    private RemainderTime cacheRemainderTime = null;
    private long lastGetTime = 0;

    /**
     * Holder class so INSTANCE is built on the first getInstance call, with the JVM's class
     * initialization making that creation happen once.
     */
    private static class InnerClass {
        private static final MsPolicyApiLogic INSTANCE = new MsPolicyApiLogic();
    }

    public static MsPolicyApiLogic getInstance() {
        return InnerClass.INSTANCE;
    }

    void onCreate(Activity activity) {

    }

    /**
     * Only asks TimeCountManager for a remote check when a real-name or minors limit switch is on.
     */
    void handleRemainTime(Context context) {
        MSLog.d(TAG, "handleRemainTime");
        if (isLimitEnable(context)) {
            TimeCountManager.getImp().checkRemainTime(context, CHECK_BEFORE_LOGIN_RETRY_TIMES, true);
        }
    }

    /**
     * With no fresh cache, the first caller starts the request and later callers only join the
     * queue. Example: calls A, B and C arrive while the list is empty; A sees size 0 and sends the
     * request, B and C see sizes 1 and 2 and return, and the one response is then delivered to A,
     * B and C in order.
     */
    public synchronized void checkRemainTime(Context context, int retryCount, SDKRouterCallBack callBack) {

        MSLog.d(TAG, "start checkRemainTime");

        // A cache hit answers with an empty message rather than the server's message.
        if (cacheRemainderTime != null && System.currentTimeMillis() - lastGetTime < 1000) {
            MSLog.d(TAG, "checkRemainTime cache return");
            callBack.onSuccess("", cacheRemainderTime);
            return;
        }

        int cacheCallBacksSize = cacheCallBacks.size();
        cacheCallBacks.add(callBack);
        if (cacheCallBacksSize > 0) {
            MSLog.d(TAG, "checkRemainTime requesting return");
            return;
        }

        RequestHelper.getRemainPlayTime(context, retryCount, new MsRequestCallback() {
            @Override
            public void onSuccess(int code, String message, Object response) {
                // The one-second window starts when the response arrives, before parsing, so a
                // failed parse leaves a new lastGetTime but a null cache, which skips the cache
                // check.
                lastGetTime = System.currentTimeMillis();
                MSLog.d(TAG, "getRemainPlayTime onSuccess:" + response);
                final Gson gson = new Gson();
                try {
                    cacheRemainderTime = gson.fromJson((String) response, RemainderTime.class);
                } catch (Exception e) {
                    cacheRemainderTime = null;
                    // A parse failure is sent to every queued caller through the same path as a
                    // network failure, with code -11001.
                    onFailure(-11001, "unknow error", response);
                    return;
                }
                synchronized (cacheCallBacks) {
                    Iterator iterator = cacheCallBacks.iterator();
                    while (iterator.hasNext()) {
                        MSLog.d(TAG, "checkRemainTime callBack");
                        SDKRouterCallBack cacheCallBack = (SDKRouterCallBack) iterator.next();
                        cacheCallBack.onSuccess(message, cacheRemainderTime);
                        // Removing each callback as it is answered empties the list, so the next
                        // checkRemainTime call that misses the cache starts a new request.
                        iterator.remove();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Object obj) {
                MSLog.d(TAG, "getRemainPlayTime onFailure:" + errorMsg);
                synchronized (cacheCallBacks) {
                    Iterator iterator = cacheCallBacks.iterator();
                    while (iterator.hasNext()) {
                        SDKRouterCallBack cacheCallBack = (SDKRouterCallBack) iterator.next();
                        cacheCallBack.onFail(errorCode, errorMsg, obj);
                        iterator.remove();
                    }
                }
            }
        });
    }

    @PolicyReport(eventId = "sdk_TimeAntiAddiction", eventParam = "RemainingTimeQuery_request")
    public void getRemainTime(Context context, SDKRouterCallBack callBack) {

        Map<String, Object> map = new HashMap<>();
        // A non-negative local count is answered at once from TimeCountManager; a negative one
        // falls back to the remote query with one retry, and both paths fill the same three map
        // keys.
        long timeLong = TimeCountManager.getImp().checkLocalRemainTime();
        if (timeLong >= 0) {
            String timeEnum = TimeCountManager.getImp().checkLocalLimitStatus();
            MSLog.d(TAG, "local remain time:" + timeLong);
            map.put("remainderPlayTime", timeLong);
            map.put("limitStatus", timeEnum);
            map.put("describe", TimeCountManager.getImp().getDescribe());
            callBack.onSuccess("local remain time", map);
        } else {
            checkRemainTime(context, 1, new SDKRouterCallBack<RemainderTime>() {
                @Override
                public void onSuccess(String message, RemainderTime response) {
                    try {
                        map.put("remainderPlayTime", response.getRemainderTime());
                        map.put("limitStatus", response.getForceTimeLimit());
                        map.put("describe", response.getDescribe());
                        callBack.onSuccess(message, map);
                    } catch (Exception e) {
                        MSLog.d(TAG, "getRemainPlayTime onFailure:" + e.getMessage());
                        callBack.onFail(-11001, "unknow error", null);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg, Object obj) {
                    callBack.onFail(errorCode, errorMsg, obj);
                }
            });
        }
    }

    /**
     * Records the current time under the key playerId + extra, so each player keeps a separate
     * last-notice time per notice kind; notifyByInterval passes the event name as extra.
     */
    public void savaLimitNoticeTime(Context context, String extra) {
        long curTime = System.currentTimeMillis();
        String playerId = (String) SDKRouter.getInstance().syncAction(context, "login/getPlayerId", null);
        SPUtils.getInstance("policy").put(playerId + extra, curTime);
        MSLog.d(TAG, "save time:" + curTime + ";key:" + playerId + extra);
    }

    public long getLastLimitNoticeTime(Context context, String extra) {
        String playerId = (String) SDKRouter.getInstance().syncAction(context, "login/getPlayerId", null);
        long lastTime = SPUtils.getInstance("policy").getLong(playerId + extra);
        MSLog.d(TAG, "last time:" + lastTime + ";key:" + playerId + extra);
        return lastTime;
    }

    public boolean isRealNameEnable(Context context) {
        return getSwitchStatus(context, "onlineconfig/isRealNameEnable");
    }

    public boolean isForceRealName(Context context) {
        return getSwitchStatus(context, "onlineconfig/isForceRealName");
    }

    public boolean isRealNameLimitEnable(Context context) {
        return getSwitchStatus(context, "onlineconfig/isRealNameLimitEnable");
    }

    public boolean isMinorsLimitEnable(Context context) {
        return getSwitchStatus(context, "onlineconfig/isMinorsLimitEnable");
    }

    /**
     * True when either the real-name limit switch or the minors limit switch is on.
     */
    public boolean isLimitEnable(Context context) {
        return isRealNameLimitEnable(context) || isMinorsLimitEnable(context);
    }

    /**
     * Lazily filled cache of string flags; an empty map means not loaded yet, so a getter that
     * finds it empty loads it again, and one that stays empty makes the flag getters return false.
     */
    HashMap<String, String> certificationInfoMap = new HashMap<>();

    public boolean isRealNameCertification() {
        if (certificationInfoMap.isEmpty()) {
            getCertificationInfo();
        }
        // Flags are stored as the strings "1" and "0", so only "1" counts as certified.
        return certificationInfoMap.isEmpty() ? false : certificationInfoMap.get("realNameFlag").equals("1");
    }

    public boolean isMinors() {
        if (certificationInfoMap.isEmpty()) {
            getCertificationInfo();
        }
        return certificationInfoMap.isEmpty() ? false : certificationInfoMap.get("minors").equals("1");
    }

    private void getCertificationInfo() {
        // In channel mode the map is copied from the channel proxy as returned, and stays empty if
        // that route returns null; otherwise it is built from login routes as "1"/"0" strings plus
        // the age as text, e.g. a certified adult aged 25 gives realNameFlag "1", minors "0", age
        // "25".
        if (MsPolicyProvider.isChannel) {
            MSLog.d(TAG, "isChannel");
            Object policyCerMap = SDKRouter.getInstance().syncAction(ApplicationCache.get(), "channelProxy/getPolicyCertification", null);
            if (policyCerMap != null) {
                certificationInfoMap.putAll((Map) policyCerMap);
            }
        } else {
            Context context = ApplicationCache.get();
            String realNameFlag = getSwitchStatus(context, "login/getCertification") ? "1" : "0";
            String minor = getSwitchStatus(context, "login/isMinor") ? "1" : "0";
            String age = String.valueOf(getInstance().getAge(context));
            certificationInfoMap.put("realNameFlag", realNameFlag);
            certificationInfoMap.put("minors", minor);
            certificationInfoMap.put("age", age);
        }
    }

    public void updateCertificationInfo() {
        // Clearing first forces the next read to reflect the login state now in effect rather than
        // the earlier one.
        certificationInfoMap.clear();
        getCertificationInfo();
    }

    public HashMap<String, String> getCertificationInfoMap() {
        if (certificationInfoMap.isEmpty()) {
            getCertificationInfo();
        }
        return certificationInfoMap;
    }

    /**
     * Any null result or exception, including a result that is not a Boolean, yields false, so an
     * unavailable route reads as switched off.
     */
    private boolean getSwitchStatus(Context context, String routeKey) {
        boolean switchStatus = false;
        try {
            Object object = SDKRouter.getInstance().syncAction(context, routeKey, null);
            if (object != null) {
                switchStatus = (boolean) object;
            }
        } catch (Exception e) {
        }
        MSLog.d(TAG, "routerPath :" + switchStatus);
        return switchStatus;
    }

    /**
     * Falls back to 0 when the route returns null or anything that cannot be cast to int.
     */
    public int getAge(Context context) {
        int age = 0;
        try {
            Object object = SDKRouter.getInstance().syncAction(context, "login/getAge", null);
            if (object != null) {
                age = (int) object;
            }
        } catch (Exception e) {
        }
        MSLog.d(TAG, "routerPath :" + age);
        return age;
    }

    /**
     * Activity pause, resume and destroy are forwarded so TimeCountManager can stop and restart
     * its counting with the activity.
     */
    void onPause(Activity activity) {
        TimeCountManager.getImp().onPause();
    }

    void onResume(Activity activity) {
        TimeCountManager.getImp().onResume();
    }

    void onDestroy(Activity activity) {
        TimeCountManager.getImp().onDestroy();
    }

    /**
     * Tip text held for other callers; nothing else in this class reads it.
     */
    private String mTimeLimitTips;

    public void setTimeLimitTips(String tips) {
        mTimeLimitTips = tips;
    }

    public String getTimeLimitTips() {
        return mTimeLimitTips;
    }


    /**
     * Picks at most one play-limit notice: uncertified players get the no-real-name notice;
     * certified minors get the curfew or daily-total notice according to the describe string;
     * certified adults and any other describe string get none. Each notice is posted only if
     * notifyByInterval finds that remainderTime.getHours() have passed since that notice was last
     * shown.
     */
    public void playLimit(final Context context, RemainderTime remainderTime) {

        // True when the player is not real-name certified.
        boolean realNameCertification = !isRealNameCertification();
        boolean isMinors = isMinors();
        try {
            // Every notice carries the server's forceTimeLimit value under the limitStatus key.
            final Map limit = new HashMap<>();
            limit.put("limitStatus", remainderTime.getForceTimeLimit());
            //实名用户限制
            if (realNameCertification) {
                notifyByInterval(context, "NoRealNameTimeLimit", remainderTime.getHours(), new SDKRouterCallBack() {
                    @Override
                    public void onSuccess(String message, Object response) {
                        MsldMessage msldMessage = new MsldMessage(5, "realname play limit", limit);
                        MsldNotifyUpdata.get().post(msldMessage);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg, Object obj) {
                    }
                });
            } else {
                if (isMinors) {
                    if ("curfew".equals(remainderTime.getDescribe())) {
                        //未成年宵禁
                        notifyByInterval(context, "MinorsCurfewLimit", remainderTime.getHours(), new SDKRouterCallBack() {
                            @Override
                            public void onSuccess(String message, Object response) {
                                MsldMessage msldMessage = new MsldMessage(11, "minors curfew limit", limit);
                                MsldNotifyUpdata.get().post(msldMessage);
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg, Object obj) {
                            }
                        });
                    } else if ("reallimit".equals(remainderTime.getDescribe())) {
                        //未成年每日累计时长限制
                        notifyByInterval(context, "MinorsTimeLimit", remainderTime.getHours(), new SDKRouterCallBack() {
                            @Override
                            public void onSuccess(String message, Object response) {
                                MsldMessage msldMessage = new MsldMessage(4, "minors play limit", limit);
                                // This notice goes through MsPolicyProvider.polocyNotify, while
                                // the curfew and no-real-name notices post to MsldNotifyUpdata
                                // directly.
                                MsPolicyProvider.polocyNotify(msldMessage);
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg, Object obj) {
                            }
                        });
                    }
                } else {
                    MSLog.d(TAG, "啥都不是");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always answers through onSuccess with a result code: 0 with "force pay limit" when a
     * pay-limit notice is shown now, 1 with "no force pay limit" when the notice is still inside
     * its interval, and 2 with "no pay limit" when switches are off, the player is whitelisted or
     * an adult, or the request or parsing fails.
     */
    public void policyLimit(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        if (isLimitEnable(context)) {
            RequestHelper.getRemainderAmount(context, getProductId(uri.getQueryParameter("productList")), uri.getQueryParameter("pay_price"), new MsRequestCallback() {
                @Override
                public void onSuccess(int method, String orderId, Object response) {
                    Gson gson = new Gson();
                    RemainderAmount remainderAmount;
                    try {
                        remainderAmount = gson.fromJson((String) response, RemainderAmount.class);
                    } catch (Exception e) {
                        remainderAmount = null;
                    }
                    if (remainderAmount == null) {
                        // A null or unparsable body is routed to onFailure, which answers with
                        // code 2.
                        onFailure(-11001, "unknow error", response);
                        return;
                    }
                    // enabled(是否为白名单，0：非白名单，1：白名单)
                    if (remainderAmount.getEnabled() == 1) {
                        callBack.onSuccess("no pay limit", 2);
                    } else {

                        // True when the player is not real-name certified; that check comes before
                        // the minor check, so an uncertified minor gets the no-real-name pay
                        // notice.
                        boolean realNameCertification = !isRealNameCertification();
                        boolean isMinors = isMinors();
                        try {
                            final Map limit = new HashMap<>();
                            limit.put("limitStatus", remainderAmount.getPaymentLimit());
                            //实名用户限制
                            if (realNameCertification) {
                                // The notice interval comes from the server's hours field for this
                                // payment check.
                                notifyByInterval(context, "NoRealNamePayLimit", remainderAmount.getHours(), new SDKRouterCallBack() {
                                    @Override
                                    public void onSuccess(String message, Object response) {
                                        MsldMessage msldMessage = new MsldMessage(7, "realname pay limit", limit);
                                        MsPolicyProvider.polocyNotify(msldMessage);
                                        callBack.onSuccess("force pay limit", 0);
                                    }

                                    @Override
                                    public void onFail(int errorCode, String errorMsg, Object obj) {
                                        callBack.onSuccess("no force pay limit", 1);
                                    }
                                });
                            } else {
                                if (isMinors) {
                                    //未成年限制
                                    notifyByInterval(context, "MinorsPayLimit", remainderAmount.getHours(), new SDKRouterCallBack() {
                                        @Override
                                        public void onSuccess(String message, Object response) {
                                            MsldMessage msldMessage = new MsldMessage(6, "minors pay limit", limit);
                                            MsldNotifyUpdata.get().post(msldMessage);
                                            callBack.onSuccess("force pay limit", 0);
                                        }

                                        @Override
                                        public void onFail(int errorCode, String errorMsg, Object obj) {
                                            callBack.onSuccess("no force pay limit", 1);
                                        }
                                    });
                                } else {
                                    callBack.onSuccess("no pay limit", 2);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.onSuccess("no pay limit", 2);
                        }
                    }

                }

                @Override
                public void onFailure(int errorCode, String errorMsg, Object obj) {
                    MSLog.d(TAG, "request remain amount error:" + errorMsg);
                    callBack.onSuccess("no pay limit", 2);
                }
            });
        } else {
            callBack.onSuccess("no pay limit", 2);
        }
    }

    /**
     * Takes the productId of the first element of the JSON array, e.g.
     * [{"productId":"p1"},{"productId":"p2"}] gives "p1". A null parameter, invalid JSON, an empty
     * array or a first element without productId makes it return null.
     */
    private String getProductId(String paramProductList) {
        String productId = null;
        try {
            JSONArray jsonArray = new JSONArray(paramProductList);
            JSONObject productJson = jsonArray.getJSONObject(0);
            productId = productJson.getString("productId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return productId;
    }

    /**
     * Lets a notice through when the stored time is -1 or at least hours have passed since it,
     * then saves the new time and reports the event before calling onSuccess; otherwise calls
     * onFail. Example: hours 0.5 gives 0.5 * 60 * 60 * 1000 = 1,800,000 ms, so a notice last shown
     * 20 minutes (1,200,000 ms) ago is held back.
     */
    private void notifyByInterval(Context context, String reportEvent, float hours, SDKRouterCallBack sdkRouterCallBack) {
        long lastLimitNoticeTime = MsPolicyApiLogic.getInstance().getLastLimitNoticeTime(context, reportEvent);
        // hours is a float, so the product is computed in float and the elapsed milliseconds are
        // widened to float for the comparison.
        boolean afterIntervalTime = lastLimitNoticeTime == -1 ? true : (System.currentTimeMillis() - lastLimitNoticeTime) >= hours * 60 * 60 * 1000;
        if (afterIntervalTime) {
            MsPolicyApiLogic.getInstance().savaLimitNoticeTime(context, reportEvent);
            reportData(reportEvent);
            sdkRouterCallBack.onSuccess("need", true);
        } else {
            MSLog.d(TAG, "时间还没到，爱咋滴咋滴");
            sdkRouterCallBack.onFail(200, "need", false);
        }
    }

    @PolicyReport(eventId = "sdk_AntiAddictionNotice", eventParam = "AntiAddictionNotice_request")
    private void reportData(String type) {
    }
}
