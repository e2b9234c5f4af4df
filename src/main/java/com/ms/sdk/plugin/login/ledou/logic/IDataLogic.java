package com.ms.sdk.plugin.login.ledou.logic;

import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

/**
 * 登录相关接口
 */
public interface IDataLogic {

    /**
     * Every operation here except the two getters returns void. A result can reach the caller only
     * through the listener passed in.
     */
    void autoLogin(MsAccountCallback requestListener);

    /**
     * MsAccountCallback is used as a raw type throughout, so the payload type is not checked at
     * compile time. Receivers cast what they get.
     */
    void accountLogin(String userAccount, String userPassword, MsAccountCallback requestListener);

    void thirdLogin(String oAuthInfo, MsAccountCallback requestListener);
    void phoneLogin(String phoneNumber, String verificationCode, MsAccountCallback requestListener);

    void guestLogin(MsAccountCallback requestListener);

    void jgLogin(String token, MsAccountCallback requestListener);

    void tokenLogin(String tokenId, String refreshToken, String playerId, String loginType, MsAccountCallback requestListener);

    void verifyCredentials(MsAccountCallback requestListener);

    void sendVerificationCodeNeedToken(String phoneNumber, MsAccountCallback requestListener);

    void checkVerificationCodeNeedToken(String phoneNumber, String verificationCode, MsAccountCallback requestListener);

    void refreshToken(String accessToken, String accessTokenType, String refreshToken, String scope, MsAccountCallback requestListener);

    /**
     * Returns a boxed Boolean, so a caller that unboxes it must be prepared for null.
     */
    Boolean hasAccountList();

    /**
     * A synchronous read with no listener. It reflects whatever the implementation last holds, not
     * a fresh server answer.
     */
    MsLoginResultBean getMsLoginResultBean();

    /**
     * 验证验证码
     *
     * @param phoneNumber
     * @param verificationCode
     * @param callback
     */
    void checkVerificationCodeWithoutToken(String phoneNumber, String verificationCode, MsAccountCallback callback);

    /**
     * 发送验证码不需要token
     *
     * @param phoneNumber
     * @param callback
     */
    void sendVerificationCodeWithoutToken(String phoneNumber, MsAccountCallback callback);

    /**
     * 校验验证码
     *
     * @param phoneNumber
     * @param verificationCode
     * @param requestListener
     */
    void checkCodeBeforeResetPassword(String phoneNumber, String verificationCode, MsAccountCallback requestListener);

    /**
     * 找回密码
     *
     * @param phoneNumber
     * @param password
     * @param verificationCode
     * @param requestListener
     */
    void resetPassword(String phoneNumber, String password, String verificationCode, MsAccountCallback requestListener);

    /**
     * 修改密码
     *
     * @param oldPassword
     * @param newPassword
     * @param verificationCode
     * @param requestListener
     */
    void updatePassword(String oldPassword, String newPassword, String verificationCode, MsAccountCallback requestListener);

    /**
     * 实名认证
     *
     * @param realName
     * @param numberId
     * @param requestListener
     */
    void realNameAuthentication(String realName, String numberId, MsAccountCallback requestListener);

    /**
     * 绑定手机号
     *
     * @param phoneNumber
     * @param verificationCode
     * @param requestListener
     */
    void bindPhone(String phoneNumber, String verificationCode, MsAccountCallback requestListener);

    /**
     * 更换绑定手机号
     *
     * @param oldPhoneNumber
     * @param oldVerificationCode
     * @param newPhoneNumber
     * @param newVerificationCode
     * @param requestListener
     */
    void changeBindPhone(String oldPhoneNumber, String oldVerificationCode, String newPhoneNumber, String newVerificationCode, MsAccountCallback requestListener);

    /**
     * 获取协议类容
     *
     * @param type
     * @param requestListener
     */
    void getAgreement(int type, MsAccountCallback requestListener);

    /**
     * 创建游客账号
     *
     * @param requestListener
     */
    void createVisitor(MsAccountCallback requestListener);

    /**
     * 登出
     */
    void logout();

    /**
     * 官方帐号登出接口
     *
     * @param requestListener
     */
    void officiallyLogout(MsAccountCallback requestListener);

    /**
     * 根据手机号判断是否已绑定
     *
     * @param phone
     */
    void queryIsBoundByPhone(String phone, MsAccountCallback requestListener);

    /**
     * 根据手机号删除用户
     *
     * @param phone
     */
    void deleteUserByPhone(String phone);

    /**
     * 获取官方账号的openId
     */
    void getOpenId();

    /**
     * 获取用户中心帮助
     */
    void userCenterHelp(MsAccountCallback requestListener);
}
