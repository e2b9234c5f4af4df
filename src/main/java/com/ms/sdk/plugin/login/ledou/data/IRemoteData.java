/*
 * Declares the login module's network operations. Every method returns void and passes its outcome
 * to the MsAccountCallback given as its last argument, so results arrive through the callback
 * rather than as return values. The operations span several login routes, token refresh, real-name
 * verification, phone binding and change, verification codes, password update and reset, logout,
 * help and agreement content, and visitor creation.
 */
package com.ms.sdk.plugin.login.ledou.data;

import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

/**
 * Because no method returns data, a caller that needs a result must continue its work inside the
 * callback it passes.
 */
public interface IRemoteData {

    //检查绑定
    void queryIsBoundByPhone(String phone, MsAccountCallback msAccountCallback);

    //登录游戏
    void tokenLogin(String type, String openid, MsAccountCallback msAccountCallback);

    //刷新令牌
    void refreshToken(String type, String oauthAccessToken, String oauthTokenType, String oauthRefreshToken, MsAccountCallback msAccountCallback);

    //获取openIdSessionKey
    void openidSessionid(MsAccountCallback msAccountCallback);

    //根据点击时生成的token进行登录
    void openidSessionidByToken(String token, MsAccountCallback msAccountCallback);

    //微信登录
    void thirdLogin(String openid_sessionkey, MsAccountCallback msAccountCallback);

    //scf
    void jgLogin(String token, MsAccountCallback msAccountCallback);

    //校验账号密码
    void accountLogin(String account, String password, MsAccountCallback msAccountCallback);

    //短信登录
    void phonLogin(String phoneNum, String verificationCode, MsAccountCallback callback);

    //游客登录
    void guestLogin(MsAccountCallback callback);

    //验证账号密封
    void verifyCredentials(MsAccountCallback callback);

    //实名认证 Authentication
    void authentication(String realName, String idCard, String phone, MsAccountCallback msAccountCallback);

    //老手机验证,新手机绑定
    void bindPhone(String phone, String verificationCode, String password, String actionType, MsAccountCallback msAccountCallback);

    //验证验证码和旧手机号(修改手机号)
    void checkOldPhoneWhenChangePhone(String phone, String code, MsAccountCallback msAccountCallback);

    //修改手机号码
    void changePhone(String old_phone, String old_code, String new_phone, String new_code, MsAccountCallback msAccountCallback);

    //验证验证码，返回token
    void sendVerificationCodeNeedToken(String phone, MsAccountCallback callback);

    /**
     * Unlike checkVerificationCodeWithoutToken, this check also passes codeLength along with the
     * phone and the code.
     */
    void checkVerificationCodeNeedToken(String phone, String verificationCode, int codeLength, MsAccountCallback callback);

    //修改密码----不需要旧密码
    void updatePasswordNoOldPassword(String token, String password, MsAccountCallback callback);

    //修改密码----需要旧密码
    void updatePasswordHasOldPassword(String token, String pwdOld, String pwdNew, MsAccountCallback callback);

    //解绑
    void sendVerificationCodeWithoutToken(String phone, MsAccountCallback callback);

    //解绑
    void checkVerificationCodeWithoutToken(String phone, String verificationCode, MsAccountCallback callback);

    //重置密码
    void resetPassword(String phone, String verificationCode, String password, MsAccountCallback callback);

    //客服
    void userCenterHelp(MsAccountCallback callback);

    //官方登出
    void officiallyLogout(MsAccountCallback callback);

    //隐私政策
    void getAgreement(int type, MsAccountCallback callback);

    //创建游客
    void createVisitor(MsAccountCallback callback);
}
