/*
 * Turns account operations into HTTP calls. Most methods copy their arguments into a parameter map
 * under the server's field names, pick the matching endpoint from Consts, and pass both, with the
 * caller's MsAccountCallback, to the shared RequestHelper instance, which delivers the outcome.
 * The class keeps no mutable fields. The only outside state it reads is the one-key login type,
 * fetched through SDKRouter, and the access token, read through LocalDataImpl. Operations that
 * exist with and without a token come in pairs that use different URLs and different values for
 * the second RequestHelper flag.
 */
package com.ms.sdk.plugin.login.ledou.data.remote;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.data.IRemoteData;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;

import java.util.HashMap;
import java.util.Map;

public class RemoteDataImpl implements IRemoteData {

    /**
     * Key looked up in the router's coreData store to choose the loginType sent by jgLogin.
     */
    private static final String HONEKEY_LOGIN_TYPE_TAG = "ids_Honekey_login_identifier";

    /**
     * 实名认证
     */
    @Override
    public void authentication(String longName, String idCard, String idType, final MsAccountCallback responseCallback) {
        // The server field names differ from the argument names: longName is sent as realName,
        // idCard as card and idType as cardType.
        Map<String, String> map = new HashMap<>(4);
        map.put("card", idCard);
        map.put("realName", longName);
        map.put("cardType", idType);
        RequestHelper.getInstance().post(Consts.AUTHENTICATION, map, true, true, responseCallback);
    }

    /**
     * 创建游客
     */
    @Override
    public void createVisitor(final MsAccountCallback responseCallback) {
        HashMap<String, String> map = new HashMap<>(1);
        // Sends an empty parameter map; the request carries no business fields.
        RequestHelper.getInstance().post(Consts.CREATE_VISITOR, map, true, responseCallback);
    }

    /**
     * 设备登录
     */
    @Override
    public void guestLogin(final MsAccountCallback responseCallback) {
        RequestHelper.getInstance().post(Consts.DEVICE_LOGIN, new HashMap<String, String>(0), false, responseCallback);
    }

    /**
     * 校验token并获取账号及会话信息
     */
    @Override
    public void verifyCredentials(final MsAccountCallback responseCallback) {
        HashMap<String, String> map = new HashMap<>(1);
        // The token is read from local storage at call time, so verification uses whatever access
        // token was last saved there.
        map.put("token", new LocalDataImpl().getAccessToken());
        RequestHelper.getInstance().get(Consts.VERIFY_CREDENTIALS, map, true, responseCallback);
    }

    /**
     * 获取openId和session Id
     */
    @Override
    public void openidSessionid(final MsAccountCallback responseCallback) {
        RequestHelper.getInstance().post(Consts.OPENID_SESSIONID, new HashMap<String, String>(0), true, responseCallback);
    }

    /**
     * 帐号登陆
     */
    @Override
    public void accountLogin(String username, String password, final MsAccountCallback responseCallback) {
        Map<String, String> params = new HashMap<>(2);
        params.put("accountName", username);
        params.put("password", password);
        RequestHelper.getInstance().post(Consts.ACCOUNT_LOGIN, params, true, true, responseCallback);
    }

    @Override
    public void openidSessionidByToken(String token, MsAccountCallback responseCallback) {

    }

    /**
     * 一键登陆
     */
    @Override
    public void jgLogin(String key, final MsAccountCallback callback) {
        // The lookup returns Object. When nothing is stored under the key, loginType is null and
        // type stays "Honekey". A stored non-String value makes the cast below throw
        // ClassCastException.
        Object loginType = SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/get", new HashMap<String, Object>() {{
            put("key", HONEKEY_LOGIN_TYPE_TAG);
        }});
        String type = "Honekey";
        if (loginType != null) {
            type = (String) loginType;
        }
        Map<String, String> params = new HashMap<>(1);
        params.put("loginToken", key);
        params.put("loginType", type);// 一键登录标识
        RequestHelper.getInstance().post(Consts.JG_LOGIN, params, false, callback);
    }

    /**
     * 第三方登陆
     */
    @Override
    public void thirdLogin(String jsonObject, final MsAccountCallback callback) {
        // Uses the String overload of post: the caller's JSON text is passed as is instead of a
        // parameter map.
        RequestHelper.getInstance().post(Consts.THIRD_LOGIN, jsonObject, false, callback);
    }

    /**
     * 更新密码-不传旧密码
     */
    @Override
    public void updatePasswordNoOldPassword(String password, String method, final MsAccountCallback callback) {
        Map<String, String> map = new HashMap<>(2);
        map.put("password", password);
        map.put("type", method);
        // The method argument is sent under the field name type.
        RequestHelper.getInstance().post(Consts.UPDATE_PASSWORD, map, true, true, callback);
    }

    /**
     * 更新密码-传旧密码
     */
    @Override
    public void updatePasswordHasOldPassword(String oldPassword, String password, String method, final MsAccountCallback callback) {
        Map<String, String> map = new HashMap<>(3);
        map.put("oldPassword", oldPassword);
        map.put("password", password);
        map.put("type", method);
        RequestHelper.getInstance().post(Consts.UPDATE_PASSWORD, map, true, true, callback);
    }

    /**
     * 手机登陆
     */
    @Override
    public void phonLogin(String param1, String param2, final MsAccountCallback callback) {
        Map<String, String> params = new HashMap<>(4);
        params.put("mobile", param1);
        params.put("mobileVerifyCode", param2);
        // param1 is sent as mobile and param2 as mobileVerifyCode.
        RequestHelper.getInstance().post(Consts.PHONE_LOGIN, params, true, false, callback);
    }

    /**
     * 重置密码
     */
    @Override
    public void resetPassword(String param1, String param2, String param3, final MsAccountCallback callback) {
        Map<String, String> params = new HashMap<>(3);
        params.put("phone", param1);
        params.put("phoneCode", param2);
        params.put("password", param3);
        // Arguments map in order to phone, phoneCode and password.
        RequestHelper.getInstance().post(Consts.RESET_PWD, params, true, false, callback);
    }

    /**
     * token自动登录
     */
    @Override
    public void tokenLogin(String accessToken, String refreshToken, MsAccountCallback callback) {
        Map<String, String> params = new HashMap<>(1);
        params.put("token", accessToken);
        // The access token goes both into the map as token and, together with refreshToken, into
        // the dedicated arguments of this post overload.
        RequestHelper.getInstance().post(Consts.TOKEN_LOGIN, params, true, accessToken, refreshToken, callback);
    }

    /**
     * 绑定手机
     */
    @Override
    public void bindPhone(String id, String p1, String p2, String p3, final MsAccountCallback callback) {
        // The order of the arguments does not follow the order of the fields: id becomes mobile,
        // p1 becomes code, p2 becomes bindingType and p3 becomes token.
        Map<String, String> params = new HashMap<>(5);
        params.put("bindingType", p2);
        params.put("code", p1);
        params.put("mobile", id);
        params.put("token", p3);
        RequestHelper.getInstance().post(Consts.BIND_PHONE, params, true, true, callback);
    }

    /**
     * 获取协议
     *
     * @param id 1=用户 2=隐私 3=运营商
     */
    @Override
    public void getAgreement(int id, final MsAccountCallback callback) {
        // Selects the endpoint by id. For example, id 2 sends a GET to PRIVACY_AGREEMENT with
        // platform=android. Any id other than 1, 2 or 3 sends nothing and never invokes the
        // callback.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("platform", "android");
        if (id == 1) {
            RequestHelper.getInstance().get(Consts.USER_AGREEMENT, params, false, callback);
        } else if (id == 2) {
            RequestHelper.getInstance().get(Consts.PRIVACY_AGREEMENT, params, false, callback);
        } else if (id == 3) {
            RequestHelper.getInstance().get(Consts.OPERATOR_AGREEMENT, params, false, callback);
        }
    }

    /**
     * 在线帮助
     */
    @Override
    public void userCenterHelp(final MsAccountCallback callback) {
        // Unlike the other calls, this passes null instead of a parameter map.
        RequestHelper.getInstance().get(Consts.ONLINE_HELP, null, false, callback);
    }

    /**
     * 更换手机号
     */
    @Override
    public void changePhone(String param1, String param2, String param3, String param4, final MsAccountCallback callback) {
        // param1 and param2 describe the new phone and its code; param3 and param4 describe the
        // old phone and its code.
        Map<String, String> params = new HashMap<>(4);
        params.put("newPhone", param1);
        params.put("newPhoneCode", param2);
        params.put("oldPhone", param3);
        params.put("oldPhoneCode", param4);
        RequestHelper.getInstance().post(Consts.CHANGE_PHONE, params, true, true, callback);
    }

    /**
     * 更换手机号时，检测旧手机号是否有效
     */
    @Override
    public void checkOldPhoneWhenChangePhone(String param1, String param2, final MsAccountCallback callback) {
        Map<String, String> params = new HashMap<>(2);
        params.put("mobile", param1);
        params.put("code", param2);
        // Uses the four-argument post overload, with no second flag.
        RequestHelper.getInstance().post(Consts.CHECK_OLD_PHONE_WHEN_CHANGE_PHONE, params, true, callback);
    }

    /**
     * 退出登录
     */
    @Override
    public void officiallyLogout(final MsAccountCallback callback) {
        HashMap<String, String> map = new HashMap<>(0);
        // Logout is sent as a GET with an empty map.
        RequestHelper.getInstance().get(Consts.LOGOUT, map, true, callback);
    }

    /**
     * 刷新token
     */
    @Override
    public void refreshToken(String appKey, String playerId, String token, String param1, final MsAccountCallback callback) {
        HashMap<String, String> map = new HashMap<>(4);
        map.put("appKey", appKey);
        map.put("playerId", playerId);
        map.put("token", token);
        // param1 carries the refresh token; the access token goes separately as token.
        map.put("refreshToken", param1);
        RequestHelper.getInstance().post(Consts.REFRESH_TOKEN, map, false, callback);
    }

    /**
     * 查询手机是否绑定
     *
     * @param phone 手机号
     */
    @Override
    public void queryIsBoundByPhone(String phone, final MsAccountCallback callback) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("phone", phone);
        RequestHelper.getInstance().get(Consts.QUERY_IS_BOUND, map, true, true, callback);
    }

    /**
     * 验证验证码，需要token
     *
     * @param phone           手机号
     * @param code            验证码
     * @param successIsDelete 验证成功后是否删除验证码的标记
     */
    @Override
    public void checkVerificationCodeNeedToken(String phone, String code, int successIsDelete, final MsAccountCallback callback) {
        HashMap<String, String> map = new HashMap<>(2);
        map.put("phone", phone);
        map.put("code", code);
        // The int flag is sent as text, so 1 becomes "1".
        map.put("successIsDelete", String.valueOf(successIsDelete));
        RequestHelper.getInstance().get(Consts.CHECK_CODE_NEED_TOKEN, map, true, true, callback);
    }

    /**
     * 验证验证码，无需token
     * 判断验证码是否正确
     *
     * @param phone 手机号
     * @param code  验证码
     */
    @Override
    public void checkVerificationCodeWithoutToken(String phone, String code, final MsAccountCallback callback) {
        HashMap<String, String> map = new HashMap<>(2);
        map.put("phone", phone);
        map.put("code", code);
        // Differs from the token variant only in URL and in false as the second flag. This variant
        // also sends no successIsDelete field.
        RequestHelper.getInstance().get(Consts.CHECK_CODE_WITHOUT_TOKEN, map, true, false, callback);
    }

    /**
     * 发送验证码:需要token
     *
     * @param phone 手机号
     */
    @Override
    public void sendVerificationCodeNeedToken(String phone, final MsAccountCallback callback) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("phone", phone);
        RequestHelper.getInstance().get(Consts.GET_CODE_NEED_TOKEN, map, true, true, callback);
    }

    /**
     * 发送验证码:无需token
     *
     * @param phone 手机号
     */
    @Override
    public void sendVerificationCodeWithoutToken(String phone, final MsAccountCallback callback) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("phone", phone);
        // Mirrors sendVerificationCodeNeedToken, with a different URL and false as the second
        // flag.
        RequestHelper.getInstance().get(Consts.GET_CODE_WITHOUT_TOKEN, map, true, false, callback);
    }
}
