/*
 * Routes policy calls and SDK notifications to MsPolicyApiLogic, filtering them through a channel
 * policy bit mask. load registers an activity lifecycle listener and this object as a notification
 * listener. The lifecycle callbacks keep mActivity current and forward each event. Message 4097
 * fetches the mask through the router and sets the static channelPolicy and isChannel.
 * handleRemainTime, paymentLimit and polocyNotify then read those fields to decide whether
 * play-time limits, payment limits and notifications apply.
 */
package com.ms.sdk.plugin.policy;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

import java.util.HashMap;

@Route(path = "policy")
public class MsPolicyProvider implements IProvider,IMsldNotify {
    private static final String TAG = "POLICY";
    private Activity mActivity;
    /**
     * Bit mask from channelProxy/getPolicy. 0x1 marks channel mode and 0x2 asks for play-time
     * limits even under ledou login. 0x4, 0x8, 0x10, 0x20 and 0x40 let certain notification codes
     * through, and 0x10 or 0x20 also keeps payment limits. It is static, so all instances share
     * it.
     */
    public static int channelPolicy;//渠道识别
    /**
     * Derived from bit 0x1 of channelPolicy; stays false until a 4097 message delivers a non-null
     * policy.
     */
    public static boolean isChannel;//是否渠道

    /**
     * Both listeners are registered here, so until load runs no lifecycle event or notification
     * reaches this provider and mActivity stays null.
     */
    @Override
    public void load(Context context) {
        MSLog.d(TAG,"load");
        MsldLifecycleListener.get().register(new Lifecycles());
        MsldNotifyListener.get().register(this);
    }

    //处理未成年游戏时间限制
    private void handleRemainTime(){

        // Outside channel mode the limit always starts. In channel mode a policy of exactly 1,
        // with only the channel bit set, skips it entirely.
        if (!isChannel){
            MsPolicyApiLogic.getInstance().handleRemainTime(mActivity);
        }else {
            if(channelPolicy!= 1){
                boolean isLedouLogin=true;
                // A null router result leaves isLedouLogin true, so bit 0x2 decides. For example,
                // policy 0x5 with ledou login returns early, while 0x3 goes on to start the limit.
                Object result = SDKRouter.getInstance().syncAction(mActivity,"login/isLedouLogin",null);
                if(result!=null){
                    isLedouLogin = (boolean) result;
                }
                MSLog.d(TAG,"handleRemainTime:isLedouLogin:"+isLedouLogin);
                //渠道登录且渠道未要求时间限制时不处理
                if(isLedouLogin && ((channelPolicy&2)<=0)){
                    return;
                }
                MsPolicyApiLogic.getInstance().handleRemainTime(mActivity);
            }
        }
    }

    @Override
    public void notify(MsldMessage msg) {
        switch (msg.code) {
            // Cases 1 and 4098 refresh certification data but start the time limit only outside
            // channel mode. Case 4105 calls handleRemainTime in both modes, leaving the decision
            // to its own channel checks.
            case 1:
            case 4098:
                MsPolicyApiLogic.getInstance().updateCertificationInfo();
                if(!isChannel){
                    handleRemainTime();
                }
                break;
            case 4100:
                MsPolicyApiLogic.getInstance().onDestroy(mActivity);
                break;
            case 4105:
                MsPolicyApiLogic.getInstance().updateCertificationInfo();
                handleRemainTime();
                break;
            case 8:
                MsPolicyApiLogic.getInstance().updateCertificationInfo();
                HashMap map = (HashMap) msg.data;
                // Bit 0x1 or 0x8 in either field or isNew triggers a recheck. For example, field 2
                // with isNew 8 triggers it, but field 2 with isNew 4 does not.
                int field=(int)map.get("field");
                int isNew=(int)map.get("isNew");
                //实名认证或者手机绑定变更
                if ((isNew&8)>0 || (field&8)>0 || (isNew&1)>0 || (field&1)>0){
                    MSLog.d(TAG,"\u5b9e\u540d\u8ba4\u8bc1\u6216\u8005\u624b\u673a\u7ed1\u5b9a\u53d8\u66f4\uff08\u624b\u673a\u7ed1\u5b9a\u4e5f\u53ef\u80fd\u5f15\u8d77\u5b9e\u540d\u53d8\u66f4\uff09");
                    handleRemainTime();
                }
                break;
            case 4097:
                // A null result keeps the earlier channelPolicy and isChannel, which start as 0
                // and false.
                Object result = SDKRouter.getInstance().syncAction(mActivity,"channelProxy/getPolicy",null);
                if(result!=null) {
                    channelPolicy = (int) result;
                    MSLog.d(TAG, "channelPolicy:" + channelPolicy);
                    isChannel=(channelPolicy&1)>0;
                }
                break;
        }
    }

    /**
     * Starts the limit directly, without the channel checks made by the private handleRemainTime.
     */
    @MethodRoute(methodPath = "startPlayLimit" , methodType = MethodType.SYNCHRONIZED)
    public boolean handleRemainTime(Context context, Uri uri){
        MsPolicyApiLogic.getInstance().handleRemainTime(context);
        return true;
    }


    @MethodRoute(methodPath = "getTimeLimitTips" , methodType = MethodType.SYNCHRONIZED)
    public String  getTimeLimitTips(Context context, Uri uri){

        return MsPolicyApiLogic.getInstance().getTimeLimitTips();
    }

    @MethodRoute(methodPath = "isPolicyPluginExist" , methodType = MethodType.SYNCHRONIZED)
    public Boolean  isPolicyPluginExist(Context context, Uri uri){

        return true;
    }

    @MethodRoute(methodPath = "paymentLimit")
    public void paymentLimit(Context context, Uri uri, SDKRouterCallBack callBack){

        // In channel mode with neither 0x10 nor 0x20 set, the callback succeeds at once with data
        // 2 and no limit query is made. For example, 0x5 short-circuits, while 0x11 still goes
        // through policyLimit.
        if(isChannel){
            if((channelPolicy& 0x10)==0 && (channelPolicy& 0x20)==0){
                //渠道不要求支付限制，设置不限制支付
                callBack.onSuccess("no pay limit", 2);
                return;
            }
        }

        MsPolicyApiLogic.getInstance().policyLimit(context,uri,callBack);
    }

    @MethodRoute(methodPath = "checkTime")
    public void checkRemainTime(Context context, Uri uri, SDKRouterCallBack callBack){
        MsPolicyApiLogic.getInstance().getRemainTime(context,callBack);
    }

    private class Lifecycles extends MsldLifecycles {

        @Override
        public void onCreate(Activity activity, Bundle savedInstanceState) {
            MSLog.d(TAG,"onCreate");
            // Keeps the activity for the router calls and the onDestroy forwarding in notify; the
            // onDestroy callback below sets it back to null.
            mActivity = activity;
            MsPolicyApiLogic.getInstance().onCreate(activity);
        }

        @Override
        public void onResume(Activity activity) {
            MSLog.d(TAG,"onResume");
            MsPolicyApiLogic.getInstance().onResume(activity);
        }

        @Override
        public void onPause(Activity activity) {
            MSLog.d(TAG,"onPause");
            MsPolicyApiLogic.getInstance().onPause(activity);
        }

        @Override
        public void onDestroy(Activity activity) {
            MSLog.d(TAG,"onDestroy");
            mActivity = null;
            MsPolicyApiLogic.getInstance().onDestroy(activity);
        }
    }


    /**
     * Outside channel mode every message is posted. In channel mode, codes 4, 5, 6, 7 and 11 are
     * dropped unless bit 0x4, 0x8, 0x10, 0x20 or 0x40 respectively is set, and any other code
     * passes. For example, policy 0x9 drops code 4 but posts code 5.
     */
    public static void polocyNotify(MsldMessage msg){

        if(isChannel) {
            //渠道模式下，只转发渠道策略中开启的通知
            if (msg.code == 4) {
                if ((4 & channelPolicy) == 0) {
                    return;
                }
            }

            if (msg.code == 5) {
                if ((8 & channelPolicy) == 0) {
                    return;
                }
            }
            if (msg.code == 11) {
                if ((0x40 & channelPolicy) == 0) {
                    return;
                }
            }
            if (msg.code == 7) {
                if ((0x20 & channelPolicy) == 0) {
                    return;
                }
            }
            if (msg.code == 6) {
                if ((0x10 & channelPolicy) == 0) {
                    return;
                }
            }
        }
        MsldNotifyUpdata.get().post(msg);
    }

}
