/*
 * Validates input locally, sends each account request through a RemoteDataImpl, and writes tokens
 * or login results into a LocalDataImpl before calling the caller's MsAccountCallback. The logins
 * that return a RefreshTokenBean share dealWithLoginSuccessInfo, which caches the token.
 * verifyCredentials later reads that token back from localData to save the account row, so a login
 * should come before verification. Bad parameters fail at once with code -11005 and a localized
 * message, without a network call. Binding, password and real-name flows use the numbered wrapper
 * callbacks, which refresh user info before reporting success.
 */
package com.ms.sdk.plugin.login.ledou.logic;

import android.text.TextUtils;

import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.gson.custom.MSGson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.bean.CreateVisitor;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.bean.RefreshTokenBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.data.ILocalData;
import com.ms.sdk.plugin.login.ledou.data.IRemoteData;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;
import com.ms.sdk.plugin.login.ledou.data.remote.Consts;
import com.ms.sdk.plugin.login.ledou.data.remote.RemoteDataImpl;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.ms.sdk.utils.CacheMemoryUtils;
import com.ms.sdk.utils.TimeUtils;
import com.ms.sdk.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DataLogicImpl implements IDataLogic {
    private static final String TAG = "DataLogicImpl";
    /**
     * Only assigned in the constructor; every remote request in this class goes through it.
     */
    private IRemoteData remoteData;
    /**
     * Holds tokens, saved users and the current login result, which the login, verify, bind,
     * visitor and logout paths read or clear.
     */
    private ILocalData localData;

    public DataLogicImpl() {
        remoteData = new RemoteDataImpl();
        localData = new LocalDataImpl();
    }


    /**
     * 处理登录成功的返回信息
     *
     * @param code
     * @param msg
     * @param tokenBean
     * @param callBack
     */
    private void dealWithLoginSuccessInfo(int code, String msg, RefreshTokenBean tokenBean, MsAccountCallback callBack) {
        MSLog.i(TAG, "guestLogin=====onSuccess=====> " + "tokenType=" + tokenBean.getTokenType());
        // The token is cached before the caller hears of success, so work the caller starts from
        // onSuccess already sees it in localData.
        localData.saveTokenToMemory(tokenBean.getAccessToken(), tokenBean.getTokenType(), tokenBean.getRefreshToken());
        callBack.onSuccess(code, msg, tokenBean);
    }

    /**
     * 自动登录
     */
    @Override
    public void autoLogin(MsAccountCallback msAccountCallback) {
        // Only the most recently used saved account is tried; no other saved user is considered.
        DatabaseUserBean mostRecentUser = localData.queryRecentUser();
        String accessToken = mostRecentUser.getAccessToken();
        String tokenType = mostRecentUser.getTokenType();
        String refreshToken = mostRecentUser.getRefreshToken();
        String playerId = mostRecentUser.getPlayerId();
        // Fails with -11001 when the saved access token is empty or the saved auto-login flag is
        // anything other than 1. For example, a flag of 0 fails even when a token is present.
        if (TextUtils.isEmpty(accessToken) || (localData.queryRecentUser().getAutoLogin() != 1)) {
            MSLog.d(TAG, "autoLogin accessToken is null");
            msAccountCallback.onFailure(-11001, "autoLogin  token is null", null);
            return;
        }
        // From here the result reaches msAccountCallback through tokenLogin.
        tokenLogin(playerId, accessToken, tokenType, refreshToken, msAccountCallback);
    }

    /**
     * token登录
     *
     * @param accessToken
     * @param tokenType
     * @param callBack
     */
    @Override
    public void tokenLogin(String playerId, final String accessToken, final String tokenType, final String refreshToken, final MsAccountCallback callBack) {

        // Only accessToken and tokenType go to the server; refreshToken is kept just so it can be
        // cached on success.
        remoteData.tokenLogin(accessToken, tokenType, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object object) {
                MSLog.i(TAG, "tokenLogin ===== onSuccess =====>");
                // The values cached are the ones that were sent, not values from the response, so
                // memory holds the token the server has just accepted.
                localData.saveTokenToMemory(accessToken, tokenType, refreshToken);
                callBack.onSuccess(code, msg, object);
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                MSLog.i(TAG, "tokenLogin === onFail ====code: " + code + " msg:" + msg + " object:" + object);
                callBack.onFailure(code, msg, object);

            }
        });

    }

    /**
     * 游客登录
     *
     * @param callBack
     */
    @Override
    public void guestLogin(final MsAccountCallback callBack) {
        // The server issues a fresh token. Success takes the same dealWithLoginSuccessInfo path as
        // the phone, account, jgLogin and thirdLogin routes.
        remoteData.guestLogin(new MsAccountCallback<RefreshTokenBean>() {

            @Override
            public void onSuccess(int code, String msg, RefreshTokenBean tokenBean) {
                MSLog.i(TAG, "guestLogin=====onSuccess=====>");
                dealWithLoginSuccessInfo(code, msg, tokenBean, callBack);
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                MSLog.i(TAG, "guestLogin=== onFail====code:" + code + " msg:" + msg + " object:" + object);
                callBack.onFailure(code, msg, object);
            }
        });

    }

    /**
     * 手机登录
     *
     * @param phone
     * @param code
     * @param callBack
     */
    @Override
    public void phoneLogin(String phone, String code, final MsAccountCallback callBack) {
        // The phone is checked before the code, so a bad phone with an empty code reports only the
        // phone message.
        if (TextUtils.isEmpty(phone) || !PhoneNumberFormatUtil.isPhone(phone)) {
            callbackFailByParametersError("ms_sdk_login_ledou_phone_check", callBack);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            callbackFailByParametersError("ms_sdk_login_ledou_tv_phone_title", callBack);
            return;
        }

        // Reached only when the phone matches the local format and the code is non-empty.
        remoteData.phonLogin(phone, code, new MsAccountCallback<RefreshTokenBean>() {

            @Override
            public void onSuccess(int code, String msg, RefreshTokenBean tokenBean) {
                MSLog.i(TAG, "phoneLogin=====onSuccess=====>");
                dealWithLoginSuccessInfo(code, msg, tokenBean, callBack);
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                MSLog.i(TAG, "phoneLogin === onFail====code:" + code + " msg:" + msg + " object:" + object);
                callBack.onFailure(code, msg, object);
            }
        });
    }

    /**
     * 平台账号登录
     *
     * @param account
     * @param pwd
     * @param callBack
     */
    @Override
    public void accountLogin(String account, String pwd, final MsAccountCallback callBack) {
        // Account and password are only checked for emptiness here; no length rule is applied,
        // unlike updatePassword and resetPassword.
        if (TextUtils.isEmpty(account)) {
            callbackFailByParametersError("ms_sdk_login_ledou_et_account_hint", callBack);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            callbackFailByParametersError("ms_sdk_login_ledou_et_pwd_hint", callBack);
            return;
        }
        remoteData.accountLogin(account, pwd, new MsAccountCallback<RefreshTokenBean>() {

            @Override
            public void onSuccess(int code, String msg, RefreshTokenBean tokenBean) {
                MSLog.i(TAG, "accountLogin ===== onSuccess=====>");
                dealWithLoginSuccessInfo(code, msg, tokenBean, callBack);


            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                MSLog.i(TAG, "accountLogin === onFail====code:" + code + " msg:" + msg + " object:" + object);
                callBack.onFailure(code, msg, object);

            }
        });

    }

    /**
     * 极光登录
     *
     * @param token
     * @param callBack
     */
    @Override
    public void jgLogin(String token, final MsAccountCallback callBack) {
        // The token is forwarded without any local check, so an empty token is left to the remote
        // side.
        remoteData.jgLogin(token, new MsAccountCallback<RefreshTokenBean>() {

            @Override
            public void onSuccess(int code, String msg, RefreshTokenBean tokenBean) {
                MSLog.i(TAG, "jgLogin onSuccess");
                dealWithLoginSuccessInfo(code, msg, tokenBean, callBack);
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                MSLog.i(TAG, "jgLogin onFail code:" + code + " msg:" + msg + " object:" + object);
                callBack.onFailure(code, msg, object);
            }
        });

    }

    /**
     * 第三方登录
     *
     * @param token
     * @param callBack
     */
    @Override
    public void thirdLogin(String token, final MsAccountCallback callBack) {
        // Same shape as jgLogin: no local checks, and success caches the returned token.
        remoteData.thirdLogin(token, new MsAccountCallback<RefreshTokenBean>() {

            @Override
            public void onSuccess(int code, String msg, RefreshTokenBean tokenBean) {
                MSLog.i(TAG, "thirdLogin ===== onSuccess=====>");
                dealWithLoginSuccessInfo(code, msg, tokenBean, callBack);
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                MSLog.i(TAG, "thirdLogin === onFail ====code:" + code + " msg:" + msg + " object:" + object);
                callBack.onFailure(code, msg, object);
            }
        });

    }

    /**
     * 是否有用户列表
     *
     * @return
     */

    @Override
    public Boolean hasAccountList() {
        // Returns false for a null or empty saved-user list and true once at least one user
        // exists.
        Boolean hasList = false;
        ArrayList<DatabaseUserBean> users = localData.queryAllUser();
        if (users != null && users.size() != 0) //显示切换账号界面
        {
            MSLog.i(TAG, "panelLogin: 显示帐号切换界面");
            hasList = true;
        }
        return hasList;
    }

    /**
     * 检查账号登录态
     *
     * @param callBack
     */
    @Override
    public void verifyCredentials(final MsAccountCallback callBack) {
        remoteData.verifyCredentials(new MsAccountCallback<MsLoginResultBean>() {
            @Override
            public void onSuccess(int code, String msg, MsLoginResultBean resultBean) {
                MSLog.i(TAG, "verifyCredentials=====onSuccess=====> ");
                // Round-tripping the id through BigDecimal turns an exponent form such as 1.2E+3
                // into 1200 before it is stored. A non-numeric id throws NumberFormatException
                // inside this success callback.
                BigDecimal playerId = new BigDecimal(resultBean.getPlayer().getPlayerId());
                resultBean.getPlayer().setPlayerId(playerId.toPlainString());
                // 更新token登录成功账号为最近一次登录的账号
                localData.saveTokenToDatabase(resultBean.getPlayer().getPlayerId(),
                        1, localData.getAccessToken(), localData.getTokenType(),
                        localData.getRefreshToken(), String.valueOf(TimeUtils.getNowMills()), resultBean.getPhone(), resultBean.getCurrentLoginType());
                // The result is stored after the database row is written. Later calls such as
                // bindPhone, getMsLoginResultBean and createVisitor read the player from it.
                localData.saveMsLoginResultBean(resultBean);
                callBack.onSuccess(code, msg, resultBean);
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                MSLog.i(TAG, "verifyCredentials =====onFail=====>" + "code: " + code + " msg:" + msg + " object:" + object);
                callBack.onFailure(code, msg, object);
            }
        });
    }

    /**
     * 获取用户中心协助文档
     *
     * @param callback
     */
    @Override
    public void userCenterHelp(MsAccountCallback callback) {
        // Passed through with no local checks or wrapping.
        remoteData.userCenterHelp(callback);
    }

    /**
     * @param phone
     * @param code
     * @param callBack
     */
    @Override
    public void bindPhone(final String phone, String code, final MsAccountCallback callBack) {
        if (TextUtils.isEmpty(phone) || !PhoneNumberFormatUtil.isPhone(phone)) {
            callbackFailByParametersError("ms_sdk_login_ledou_phone_check", callBack);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            callbackFailByParametersError("ms_sdk_login_ledou_tv_phone_title", callBack);
            return;
        }
        // Sends "2" only when the stored player's login type is "Hwx" or "Hqq". Any other type, a
        // missing player or no stored result sends "1".
        MsLoginResultBean msLoginResultBean = getMsLoginResultBean();
        String loginType = "1";
        if (msLoginResultBean != null && msLoginResultBean.getPlayer() != null && ("Hwx".equals(msLoginResultBean.getPlayer().getLoginType()) || "Hqq".equals(msLoginResultBean.getPlayer().getLoginType()))) {
            loginType = "2";
        }

        // The token comes from the MsLoginApiLogic singleton, not from localData.
        String token = MsLoginApiLogic.getInstance().getToken();
        // DataLogicImpl$8 refreshes user info before success reaches callBack.
        remoteData.bindPhone(phone, code, loginType, token, new DataLogicImpl$8(this, callBack));
    }

    /**
     * 更换绑定手机号
     *
     * @param oldPhone   要解除绑定的旧手机号
     * @param oldVerify  旧手机号验证码
     * @param newPhone   要绑定的新手机号
     * @param newVerify  新手机号验证码
     * @param msCallBack 执行结果回调
     */
    @Override
    public void changeBindPhone(String oldPhone, String oldVerify, String newPhone, String newVerify, MsAccountCallback msCallBack) {
        // Both phones share one check and one message, so the caller cannot tell which of the two
        // failed.
        if (TextUtils.isEmpty(oldPhone) || !PhoneNumberFormatUtil.isPhone(oldPhone) ||
                TextUtils.isEmpty(newPhone) || !PhoneNumberFormatUtil.isPhone(newPhone)) {
            callbackFailByParametersError("ms_sdk_login_ledou_phone_check", msCallBack);
            return;
        }
        // Either code being empty fails with the same message.
        if (TextUtils.isEmpty(oldVerify) || TextUtils.isEmpty(newVerify)) {
            callbackFailByParametersError("ms_sdk_login_ledou_tv_phone_title", msCallBack);
            return;
        }

        // DataLogicImpl$9 logs the outcome and refreshes user info before reporting success.
        remoteData.changePhone(oldPhone, oldVerify, newPhone, newVerify, new DataLogicImpl$9(this, msCallBack));

    }

    /**
     * 更新密码
     *
     * @param oldPassword
     * @param newPassword
     * @param type
     * @param callBack
     */
    @Override
    public void updatePassword(final String oldPassword, final String newPassword, final String type, final MsAccountCallback callBack) {
        if ("1".equals(type) && "2".equals(type)) {
            callbackFailByParametersError("ms_update_password_type_error", callBack);
        }
        // An empty new password fails first, whatever the type.
        if (TextUtils.isEmpty(newPassword)) {
            callbackFailByParametersError("ms_sdk_login_ledou_tv_change_pwd_input_first", callBack);
            return;
        }
        // Only type "2" requires and validates the old password. Both passwords must be 6 to 20
        // characters: a 5-character new password fails with the length message, and an old
        // password equal to the new one fails with its own message.
        if ("2".equals(type)) {
            if (TextUtils.isEmpty(oldPassword)) {
                callbackFailByParametersError("ms_sdk_login_ledou_tv_change_pwd_input_old", callBack);
                return;
            } else {
                if (oldPassword.length() < 6 || oldPassword.length() > 20 || newPassword.length() < 6 || newPassword.length() > 20) {
                    callbackFailByParametersError("ms_sdk_login_ledou_password_length", callBack);
                    return;
                }
                if (oldPassword.equals(newPassword)) {
                    callbackFailByParametersError("ms_sdk_login_ledou_new_password_same_as_old_password", callBack);
                    return;
                }
            }
        }

        // Type "1" uses the no-old-password request with DataLogicImpl$10. Any other type,
        // including null, goes to the old-password request with DataLogicImpl$11, and the old
        // password is checked only when type is "2".
        if ("1".equals(type)) {
            remoteData.updatePasswordNoOldPassword(newPassword, type, new DataLogicImpl$10(this, callBack));
        } else {
            remoteData.updatePasswordHasOldPassword(oldPassword, newPassword, type, new DataLogicImpl$11(this, callBack));
        }


    }

    /**
     * 找回密码
     * 忘记密码第一步
     */
    @Override
    public void checkCodeBeforeResetPassword(String phone, String code, final MsAccountCallback callback) {
        if (TextUtils.isEmpty(phone) || !PhoneNumberFormatUtil.isPhone(phone)) {
            callbackFailByParametersError("ms_sdk_login_ledou_phone_check", callback);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            callbackFailByParametersError("ms_sdk_login_ledou_tv_phone_title", callback);
            return;
        }
        // The first reset step only verifies the code, and the caller's callback receives the
        // remote result directly.
        remoteData.checkVerificationCodeWithoutToken(phone, code, callback);
    }

    /**
     * 忘记密码第二步，重置密码接口
     */
    @Override
    public void resetPassword(String phone, String code, String password, final MsAccountCallback callBack) {
        if (TextUtils.isEmpty(phone) || !PhoneNumberFormatUtil.isPhone(phone)) {
            callbackFailByParametersError("ms_sdk_login_ledou_phone_check", callBack);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            callbackFailByParametersError("ms_sdk_login_ledou_tv_phone_title", callBack);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            callbackFailByParametersError("ms_sdk_login_ledou_tv_change_pwd_input_first", callBack);
            return;
        }
        // The length must be 6 to 20: a 20-character password passes and a 21-character one fails.
        if (password.length() < 6 || password.length() > 20 || password.length() > 20) {
            callbackFailByParametersError("ms_sdk_login_ledou_password_length", callBack);
            return;
        }
        // DataLogicImpl$12 refreshes user info before the caller learns the reset succeeded.
        remoteData.resetPassword(phone, code, password, new DataLogicImpl$12(this, callBack));
    }

    @Override
    public void getOpenId() {

    }

    /**
     * 实名认证
     *
     * @param name     姓名
     * @param idNumber 身份证号码
     * @param callBack 回调
     */
    @Override
    public void realNameAuthentication(String name, String idNumber, MsAccountCallback callBack) {
        // The name is checked before the id number, and neither is format-checked here.
        if (TextUtils.isEmpty(name)) {
            callbackFailByParametersError("ms_sdk_login_ledou_authentication_please_input_name", callBack);
            return;
        }

        if (TextUtils.isEmpty(idNumber)) {
            callbackFailByParametersError("ms_sdk_login_ledou_authentication_please_input_id_card", callBack);
            return;
        }

        // Only input that passes both checks reaches remoteRealNameAuthentication, which carries
        // the request NormalReport annotation.
        remoteRealNameAuthentication(name, idNumber, callBack);
    }

    @NormalReport(eventId = "sdk_idAuthentication", eventParam = "idAuthentication_request")
    private void remoteRealNameAuthentication(String name, String idNumber, final MsAccountCallback callBack) {
        // The third argument is always "1". DataLogicImpl$13 handles refresh-then-forward on
        // success.
        remoteData.authentication(name, idNumber, "1", new DataLogicImpl$13(this, callBack));
    }

    /**
     * 创建访客账号
     *
     * @param callback
     */
    @Override
    public void createVisitor(final MsAccountCallback callback) {
        remoteData.createVisitor(new MsAccountCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // The success payload is a JSON string that is parsed into CreateVisitor.
                CreateVisitor createVisitor = MSGson.newGson().fromJson(data, CreateVisitor.class);

                // 校验 playerId 为数字，否则抛出异常
                new BigDecimal(createVisitor.playerId);
                // Requires a stored login result with a player; if none is stored, the next line
                // throws.
                MsLoginResultBean resultBean = localData.getMsLoginResultBean();
                resultBean.getPlayer().setLoginType(createVisitor.loginType);
                // Posts message 4101 with the updated result as JSON, so listeners receive the new
                // login type before the caller's callback runs.
                MsldNotifyUpdata.get().post(new MsldMessage(4101, "", CallBackUtil.loginResultToJson(resultBean)));

                // Only visitorName and password are returned to the caller, as a JSON string. A
                // JSONException is printed and whatever was put so far is still returned.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("visitorName", createVisitor.visitorName);
                    jsonObject.put("password", createVisitor.password);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onSuccess(code, msg, jsonObject.toString());
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                callback.onFailure(code, msg, object);
            }
        });
    }


    /**
     * 获取对应类型的用户协议
     *
     * @param type     用户协议类型
     * @param callback 执行结果回调
     */
    @Override
    public void getAgreement(int type, MsAccountCallback callback) {
        // Forwards the type and callback unchanged.
        remoteData.getAgreement(type, callback);
    }


    /**
     * 根据手机号删除本地用户
     *
     * @param phone 手机号
     */
    @Override
    public void deleteUserByPhone(String phone) {
        // Only local storage is touched; no server call is made.
        localData.deleteUserByPhone(phone);
    }

    /**
     * 从内存里获取登录用户信息
     */
    @Override
    public MsLoginResultBean getMsLoginResultBean() {
        // Returns whatever verifyCredentials last stored, or whatever the local store holds when
        // nothing was stored.
        return localData.getMsLoginResultBean();
    }

    /**
     * 请求代码错误时的提示(参数错误)
     *
     * @param stringResName
     */
    private void callbackFailByParametersError(String stringResName, MsAccountCallback callback) {
        // The failure code is always -11005, and the same localized string goes out as both msg
        // and object.
        callback.onFailure(-11005, ResourceToolsUtils.getString(stringResName), ResourceToolsUtils.getString(stringResName));
    }

    /**
     * 退出登录
     */
    @Override
    public void logout() {
        // Clears the login result, then the tokens, then the auto-login setting, and afterwards
        // posts message 4100. No server call is made, unlike officiallyLogout.
        localData.clearMsLoginResultBean();
        localData.clearToken();
        localData.cancelAutoLogin();
        //通知退出了登录
        MsldNotifyUpdata.get().post(new MsldMessage(4100, "logout", ""));
    }

    @Override
    public void officiallyLogout(MsAccountCallback callback) {
        // Server-side logout only; local tokens and the login result are left as they are.
        remoteData.officiallyLogout(callback);
    }

    /**
     * 根据Token刷新授权码，换取 accessToken
     *
     * @param refreshToken
     * @param accessToken
     */
    @Override
    public void refreshToken(String refreshToken, String accessToken, String playerId, String tokenType, MsAccountCallback callback) {
        // The consumer key is read from the memory cache under oauth_consumer_key, and the cast
        // assumes a String is stored there.
        String key = (String) CacheMemoryUtils.getInstance().get("oauth_consumer_key");
        remoteData.refreshToken(key, accessToken, refreshToken, tokenType, callback);
    }

    /**
     * 查询手机号是否已绑定
     *
     * @param phone
     * @param msCallBack
     */
    @Override
    public void queryIsBoundByPhone(String phone, MsAccountCallback msCallBack) {
        // Forwards the query unchanged.
        remoteData.queryIsBoundByPhone(phone, msCallBack);
    }

    /**
     * Token 下校验验证码接口
     *
     * @param phone
     * @param verificationCode
     * @param msCallBack
     */
    @Override
    public void checkVerificationCodeNeedToken(String phone, String verificationCode, MsAccountCallback msCallBack) {
        // The fixed 1 is sent as the third argument on every check.
        remoteData.checkVerificationCodeNeedToken(phone, verificationCode, 1, msCallBack);
    }

    /**
     * 无 token 校验验证码接口
     *
     * @param phone
     * @param verificationCode
     * @param msCallBack
     */
    @Override
    public void checkVerificationCodeWithoutToken(String phone, String verificationCode, MsAccountCallback msCallBack) {
        // Unlike the checks in the login and reset flows, the phone format is not checked here.
        remoteData.checkVerificationCodeWithoutToken(phone, verificationCode, msCallBack);
    }

    /**
     * Token下发送验证码
     *
     * @param phone
     * @param callBack
     */
    @Override
    public void sendVerificationCodeNeedToken(String phone, final MsAccountCallback callBack) {
        // An invalid phone fails locally with -11005 before any request is sent.
        if (TextUtils.isEmpty(phone) || !PhoneNumberFormatUtil.isPhone(phone)) {
            callbackFailByParametersError("ms_sdk_login_ledou_phone_check", callBack);
            return;
        }
        remoteData.sendVerificationCodeNeedToken(phone, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object object) {
                // The payload is cast to String. When it is non-empty and the environment is not
                // official, it is shown in a long toast. The caller receives the same object
                // either way.
                String validationCode = (String) object;
                if (!TextUtils.isEmpty(validationCode)) {
                    if (!Consts.isOfficialEnvironment()) {
                        ToastUtils.showLong(validationCode);
                    }
                }
                callBack.onSuccess(code, msg, object);
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                callBack.onFailure(code, msg, object);
            }
        });
    }

    /**
     * 无 token 发送验证码
     *
     * @param phone
     * @param msCallBack
     */
    @Override
    public void sendVerificationCodeWithoutToken(String phone, final MsAccountCallback msCallBack) {
        // Same local phone check as the token-based sender.
        if (TextUtils.isEmpty(phone) || !PhoneNumberFormatUtil.isPhone(phone)) {
            callbackFailByParametersError("ms_sdk_login_ledou_phone_check", msCallBack);
            return;
        }
        remoteData.sendVerificationCodeWithoutToken(phone, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object object) {
                // Same handling as the token-based sender: the code is toasted outside the
                // official environment and then forwarded unchanged.
                String validationCode = (String) object;
                if (!TextUtils.isEmpty(validationCode)) {
                    if (!Consts.isOfficialEnvironment()) {
                        ToastUtils.showLong(validationCode);
                    }
                }
                msCallBack.onSuccess(code, msg, object);
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                msCallBack.onFailure(code, msg, object);
            }
        });
    }
}
