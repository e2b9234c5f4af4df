/*
 * Turns a login result bean into a JSON string with two keys, "Account" and "OAuth". Each value is
 * itself a Gson-serialized JSON string, not a nested object. generate calls generateAccount, which
 * first calls saveDeviceId and then flattens the player, account, session and game parts into an
 * MSLDAccount. saveDeviceId compares the player's old device id with the one held by core data and
 * writes it through SDKRouter only when they differ.
 */
package com.ms.sdk.plugin.login.utils;

import com.zenvidex.library.nuuid.UuidGetManager;
import com.ms.sdk.base.gson.custom.MSGson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.bean.OAuth;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDataUtil {
    private static final String TAG = "MS-SDK:AccountInfoHelper";

    /**
     * 以 json 的形式拼接账户信息相关内容
     *
     * @param accessToken 访问令牌
     * @param openId      用户唯一标识
     */
    public static String generate(String accessToken, String openId,
                                  MsLoginResultBean msLoginResultBean) {
        JSONObject jo = new JSONObject();
        try {

            // Both values are strings holding JSON, so a reader must parse the outer object and
            // then parse each value again.
            jo.put("Account", MSGson.newGson().toJson(generateAccount(msLoginResultBean)));
            jo.put("OAuth", MSGson.newGson().toJson(new OAuth(openId, accessToken)));

        } catch (JSONException e) {
            // If the first put throws, the second never runs, so the returned text may be "{}" or
            // may hold only "Account".
            e.printStackTrace();
        }
        // 结果含令牌与会话信息，不写入日志
        MSLog.d(TAG, "jo generated");
        return jo.toString();
    }

    /**
     * 填入玩家信息
     */
    private static MSLDAccount generateAccount(MsLoginResultBean resultBean) {
        // The device id sync happens as a side effect every time an account is built, before any
        // field is copied.
        saveDeviceId(resultBean.getPlayer().getOldDeviceId());
        MSLDAccount account = new MSLDAccount();
        // Each integer flag becomes true only when it equals exactly 1; for example, 0 or 2 both
        // give false.
        boolean realNameFlag = resultBean.getPlayer().getRealNameFlag() == 1;
        boolean newComer = Integer.valueOf(resultBean.getPlayer().getIsNewComer()) == 1;
        String phoneNumber = resultBean.getPhone();
        boolean hasPassword = resultBean.getAccount().getHasPassword() == 1;
        boolean isMinor = resultBean.getPlayer().getMinors() == 1;
        boolean isVisitor = resultBean.getAccount().getIsVisitor() == 1;


        account.playerId = resultBean.getPlayer().getPlayerId();
        account.nickName = resultBean.getNickName();
        account.avatarUrl = resultBean.getPlayer().getImage();
        account.phoneNumber = phoneNumber;
        // Whether a phone is bound comes only from the phone string being non-empty, not from a
        // separate server flag.
        account.phoneBound = !TextUtils.isEmpty(phoneNumber);
        account.realNameVerified = realNameFlag;
        account.passwordSetted = hasPassword;
        account.realName = resultBean.getRealName();
        account.newPlayer = newComer;
        account.openId = resultBean.getSession().getOpenId();
        account.sessionId = resultBean.getSession().getSessionId();
        account.gameId = String.valueOf(resultBean.getGame().getId());
        account.lastLoginTime = String.valueOf(resultBean.getPlayer().getLoginTime());
        account.loginType = resultBean.getCurrentLoginType();
        account.isMinors = isMinor;
        account.age = resultBean.getPlayer().getAge();
        account.isVisitor = isVisitor;
        account.thirdPartyOpenId = resultBean.getPlayer().getOpenId();
        account.thirdPartyUnionId = resultBean.getPlayer().getUnionid();

        Map map = resultBean.getPlayer().getExtend();
        // Starts as "" so that a null extend map yields an empty string rather than null in the
        // account.
        String extend = "";
        if (null != map) {
            extend = MSGson.newGson().toJson(map);
        }
        account.extend = extend;

        return account;
    }

    //保存uuid
    private static void saveDeviceId(final String uuid) {
        // A null or empty id from the server leaves the stored device id unchanged.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        String currectDeivceId = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getDeviceID", null);
        // An id equal to the current core device id is not written again.
        if (uuid.equals(currectDeivceId)) {
            return;
        }
        if (ApplicationCache.get() != null) {
            // Both the uuid manager and the core "device_id" entry are updated, so the two stores
            // hold the same value.
            UuidGetManager.getInstance().updateUuid(ApplicationCache.get(), uuid);
            SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/save", new HashMap<String, Object>() {{
                put("key", "device_id");
                put("value", uuid);
            }});
        }
    }

    /**
     * Counts a result as real-name only when the bean is non-null and carries a non-empty id card
     * string.
     */
    private static boolean isRealName(MsLoginResultBean resultBean) {
        return (resultBean != null && !TextUtils.isEmpty(resultBean.getIdCard()));
    }

}
