/*
 * Router provider at "/login" that shows other modules the login state kept in LoginHelper's
 * static fields and passes account notifications back into it. load registers the provider with
 * MsldNotifyListener; notify then maps message codes to LoginHelper updates, logout and account
 * switches. The synchronous getters read LoginHelper.mAccount, or LoginHelper.mOAuth for token
 * values. When the field they need is null they return a fixed default (false, 0 or ""), so their
 * answers follow the helper's state as it changes. getPlayerIdList is the only route without a
 * synchronous result; it answers through a callback.
 */
package com.ms.sdk.plugin.login;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.gson.custom.MSGson;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.ms.sdk.plugin.login.logic.LoginHelper;

/**
 * 登录的Provider行为
 */
@Route(path = "/login")
public class LoginProvider implements IMsldNotify, IProvider {

    @Override
    public void load(Context context) {
        // Without this registration notify is never called, so account refreshes, switches and
        // logouts sent from other modules would not reach LoginHelper.
        MsldNotifyListener.get().register(this);
    }

    @MethodRoute(methodPath = "isLedouLogin", methodType = MethodType.SYNCHRONIZED)
    public boolean isLedouLogin(Context context, Uri uri) {
        return LoginHelper.isLedouLogin;
    }

    /**
     * 判断是否登录
     *
     * @param context context
     * @param uri     uri
     * @return true:已登录;false:未登录
     */
    @MethodRoute(methodPath = "isLogined", methodType = MethodType.SYNCHRONIZED)
    public boolean isLogined(Context context, Uri uri) {
        // Logged-in means only that mAccount is non-null; the account getters below use the same
        // null check for their defaults.
        return null != LoginHelper.mAccount;
    }

    /**
     * 获取乐斗账户信息
     *
     * @param context context
     * @param uri     uri
     * @return  null:未登录
     */
    @MethodRoute(methodPath = "getMSLDAccount", methodType = MethodType.SYNCHRONIZED)
    public MSLDAccount getMSLDAccount(Context context, Uri uri) {
        // This returns the shared instance itself, so changes a caller makes to it change
        // LoginHelper's current account.
        return LoginHelper.mAccount;
    }

    /**
     * 获取乐斗账户信息，转换成String
     *
     * @param context context
     * @param uri     uri
     * @return null:未登录
     */
    @MethodRoute(methodPath = "getMSLDAccountString", methodType = MethodType.SYNCHRONIZED)
    public String getMSLDAccountString(Context context, Uri uri) {
        // Returns null both when no one is logged in and when serialisation fails.
        return beanToString(LoginHelper.mAccount);
    }

    /**
     * 获取登录用户是否实名认证状态
     *
     * @param context context
     * @param uri     uri
     * @return true : 已实名，false：未实名或未登录
     */
    @MethodRoute(methodPath = "getCertification", methodType = MethodType.SYNCHRONIZED)
    public boolean getCertification(Context context, Uri uri) {
        // The guard keeps a logged-out state from throwing a NullPointerException and gives false
        // instead.
        if (null == LoginHelper.mAccount) {
            return false;
        }
        return LoginHelper.mAccount.realNameVerified;
    }

    /**
     * 获取登录用户是否未成年
     *
     * @param context context
     * @param uri     uri
     * @return true : 未成年，false：已成年或者未登录
     */
    @MethodRoute(methodPath = "isMinor", methodType = MethodType.SYNCHRONIZED)
    public boolean isMinor(Context context, Uri uri) {
        if (null == LoginHelper.mAccount) {
            return false;
        }
        return LoginHelper.mAccount.isMinors;
    }

    /**
     * 获取登录用户年龄
     *
     * @param context context
     * @param uri     uri
     * @return 用户年龄，未登录时为0
     */
    @MethodRoute(methodPath = "getAge", methodType = MethodType.SYNCHRONIZED)
    public int getAge(Context context, Uri uri) {
        if (null == LoginHelper.mAccount) {
            return 0;
        }
        return LoginHelper.mAccount.age;
    }

    /**
     * 获取登录用户是否是游客
     *
     * @param context context
     * @param uri     uri
     * @return true: 游客，false：非游客或者未登录
     */
    @MethodRoute(methodPath = "isGuestLogin", methodType = MethodType.SYNCHRONIZED)
    public boolean isGuestLogin(Context context, Uri uri) {
        if (null == LoginHelper.mAccount) {
            return false;
        }
        return LoginHelper.mAccount.isVisitor;
    }

    /**
     * 获取登录类型
     *
     * @param context context
     * @param uri     uri
     * @return 登录类型，未登录时为空字符串
     */
    @MethodRoute(methodPath = "getLoginType", methodType = MethodType.SYNCHRONIZED)
    public String getLoginType(Context context, Uri uri) {
        if (null == LoginHelper.mAccount) {
            return "";
        }
        // When logged in, the stored value is returned as it is, including null if it was never
        // set.
        return LoginHelper.mAccount.loginType;
    }

    //登录日志埋点上报
    @MethodRoute(methodPath = "dlogLoginRequest", methodType = MethodType.SYNCHRONIZED)
    public String dlogLoginRequest(Context context, Uri uri) {
        // The work is done in LoginHelper; this route returns no value, so it gives null.
        LoginHelper.dlogLoginRequest(context, uri);
        return null;
    }

    @MethodRoute(methodPath = "getPlayerId", methodType = MethodType.SYNCHRONIZED)
    public String getPlayerId(Context context, Uri uri) {
        if (null == LoginHelper.mAccount) {
            return "";
        }
        // A logged-out state gives "", the same value an account with an empty playerId would
        // give.
        return LoginHelper.mAccount.playerId;
    }

    @MethodRoute(methodPath = "getOpenId", methodType = MethodType.SYNCHRONIZED)
    public String getOpenId(Context context, Uri uri) {
        if (null == LoginHelper.mAccount) {
            return "";
        }
        return LoginHelper.mAccount.openId;
    }

    @MethodRoute(methodPath = "getTokenType", methodType = MethodType.SYNCHRONIZED)
    public String getTokenType(Context context, Uri uri) {
        // Token getters check mOAuth, not mAccount, so their answers are independent of isLogined.
        if (null == LoginHelper.mOAuth) {
            return "";
        }
        return LoginHelper.mOAuth.tokenType;
    }

    @MethodRoute(methodPath = "getAccessToken", methodType = MethodType.SYNCHRONIZED)
    public String getAccessToken(Context context, Uri uri) {
        if (null == LoginHelper.mOAuth) {
            return "";
        }
        return LoginHelper.mOAuth.accessToken;
    }

    /**
     * 获取PID列表
     *
     * @param context context
     * @param uri     uri
     */
    @MethodRoute(methodPath = "getPlayerIdList")
    public void getPlayerIdList(Context context, Uri uri, SDKRouterCallBack callBack) {
        // LoginHelper delivers the result through callBack, not as a return value.
        LoginHelper.queryPidList(context, uri, callBack);
    }

    @Override
    public void notify(MsldMessage msldMessage) {
        // Codes 4104 and 4101 cast data to String, so data of another type throws
        // ClassCastException here; 4103 and 4099 pass data uncast, and any other code is ignored.
        switch (msldMessage.code) {
            case 4104:
                LoginHelper.updatedAccountInfo((String) msldMessage.data);
                break;
            case 4101:
                LoginHelper.refreshAccount((String) msldMessage.data);
                break;
            case 4100:
                LoginHelper.logout();
                break;
            case 4103:
                LoginHelper.channelSwitchAccount(msldMessage.data);
                break;
            case 4099:
                LoginHelper.ledouSwitchAccount(msldMessage.data);
                break;
            default:
                break;
        }
    }

    private String beanToString(MSLDAccount account) {
        if (account != null) {
            try {
                // Each call builds a new Gson; any exception during serialisation is caught and
                // leads to the null below.
                return MSGson.newGson().toJson(account);
            } catch (Exception e) {
                // 序列化失败时返回null
            }
        }
        return null;
    }
}
