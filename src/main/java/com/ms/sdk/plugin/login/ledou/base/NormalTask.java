/*
 * Mutable holder that one screen fills and the next reads, with plain getters and setters and no
 * checks.
 */
package com.ms.sdk.plugin.login.ledou.base;

/**
 * 界面流程里传递的任务: 手机号, 换绑的新手机号, 手机号用途 (TaskIdConsts 的 "bind", "replace"...), 任务码和结果,
 * 已绑定帐号的玩家 id 与上次登录时间 (秒), 验证码, 确认框类型, 用户名登录的来源 (16 = 切换帐号).
 */
public class NormalTask extends BaseTask {

    /**
     * phone and newPhone are separate so a replace flow can carry the old and new number together.
     */
    private String phone;
    private String newPhone;
    private String phoneType;
    /**
     * Unset ints and longs read 0 and unset strings null, so a 0 here can't be told apart from a
     * result never set.
     */
    private int code;
    private String message;
    /**
     * Kept as text, while QueryIsBoundBean returns playerId as a long, so a value copied from
     * there needs converting.
     */
    private String playerId;
    private long loginTime;
    private String verification;
    private int confirmType;
    /**
     * Any value other than 16, including the unset 0, is not the switch-account source.
     */
    private int userNameLoginType;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNewPhone() {
        return newPhone;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getVerification() {
        return verification;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }

    public int getConfirmType() {
        return confirmType;
    }

    public void setConfirmType(int confirmType) {
        this.confirmType = confirmType;
    }

    public int getUserNameLoginType() {
        return userNameLoginType;
    }

    public void setUserNameLoginType(int userNameLoginType) {
        this.userNameLoginType = userNameLoginType;
    }
}
