/*
 * Re-fetches the current player's credentials from the remote side, stores the result locally and
 * broadcasts the refreshed account to listeners. Both shorter overloads pass 0 for any flag they
 * omit and end in the three-argument form, which does the work. On success the player id is
 * rewritten, the login result and a token row are saved, a JSON message is posted, and only then
 * is the caller's callback run. The caller's callback gets processDone on both success and
 * failure, so it learns only that the request has finished, not how it ended.
 */
package com.ms.sdk.plugin.login.ledou.fuction;

import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.data.ILocalData;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;
import com.ms.sdk.plugin.login.ledou.data.remote.RemoteDataImpl;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;
import com.ms.sdk.utils.TimeUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class RefreshUserInfo {
    public static final String TAG = "RefreshUserInfo";

    /**
     * 刷新用户信息接口
     * @param refreshCallBack
     */
    public static void refreshUserInfo(final RefreshCallBack refreshCallBack) {
        refreshUserInfo(0, 0, refreshCallBack);
    }

    public static void refreshUserInfo(final int field, final RefreshCallBack refreshCallBack) {
        refreshUserInfo(field, 0, refreshCallBack);
    }

    /**
     * field and newField are not read here; they are copied into the posted message as "field" and
     * "isNew".
     */
    public static void refreshUserInfo(final int field, final int newField, final RefreshCallBack refreshCallBack) {
        new RemoteDataImpl().verifyCredentials(new MsAccountCallback<MsLoginResultBean>() {
            @Override
            public void onSuccess(int code, String msg, MsLoginResultBean data) {
                MSLog.i(TAG, "refreshUserInfo 1 onSuccess code: "+code+" msg:"+msg);
                // Rewrites the id in plain notation so that later string uses never see an
                // exponent: an id of "1.5E+3" becomes "1500". A value that is not a decimal number
                // makes this constructor throw, and nothing after it in this method runs.
                BigDecimal value = new BigDecimal(data.getPlayer().getPlayerId());
                data.getPlayer().setPlayerId(value.toPlainString());
                ILocalData localData = new LocalDataImpl();
                localData.saveMsLoginResultBean(data);
                // Reuses the tokens already held in local storage rather than taking them from the
                // response, and stamps the row with the current time in milliseconds.
                localData.saveTokenToDatabase(String.valueOf(data.getPlayer().getPlayerId()), 1,
                        localData.getAccessToken(), localData.getTokenType(),
                        localData.getRefreshToken(), String.valueOf(TimeUtils.getNowMills()),
                        data.getPhone(), data.getCurrentLoginType());
                // Any failure while building or posting the message is swallowed, so processDone
                // below still runs.
                try {
                    String account = CallBackUtil.loginResultToJson(data);
                    JSONObject resultData = new JSONObject();
                    resultData.put("field", field);
                    resultData.put("isNew", newField);
                    resultData.put("account", account);
                    MsldNotifyUpdata.get().post(new MsldMessage(4104, "", resultData.toString()));
                } catch (Exception e) {
                }
                MSLog.i(TAG, "refreshUserInfo 2 NotifyCode ");
                if (refreshCallBack != null) {
                    refreshCallBack.processDone();
                }
            }

            @Override
            public void onFailure(int code, String message, Object errorData) {
                // Failure skips every save and the broadcast.
                if (refreshCallBack != null) {
                    refreshCallBack.processDone();
                }
            }
        });
    }

    public interface RefreshCallBack {
        void processDone();
    }
}
