/*
 * Holds one stored user account record as a mutable bean: player id, an int auto-login flag, an
 * access and refresh token pair with its token type, the last login time, a phone number and the
 * current login type. The two constructors differ only in whether the login type is set. Getters
 * and setters read and write the fields directly with no checks. toString joins all eight fields
 * into one string.
 */
package com.ms.sdk.plugin.login.ledou.bean;

/**
 * 数据库存储的用户信息bean
 */
public class DatabaseUserBean {
    /**
     * 玩家id
     */
    private String playerId;
    /**
     * 是否开启自动登录
     */
    private int autoLogin;
    /**
     * 访问令牌
     */
    private String accessToken;
    /**
     * 令牌类型
     */
    private String tokenType;
    /**
     * 刷新令牌
     */
    private String refreshToken;
    /**
     * 上次登录时间
     */
    private String lastLoginTime;
    /**
     * 手机号
     */
    private String phone;

    /**
     * 当前账号登陆类型
     */
    private String currentLoginType;

    /**
     * Leaves currentLoginType null, so a caller that needs the login type must use the
     * eight-argument constructor or call setCurrentLoginType afterwards.
     */
    public DatabaseUserBean(String playerId, int autoLogin, String accessToken, String tokenType, String refreshToken, String lastLoginTime, String phone) {
        this.playerId = playerId;
        this.autoLogin = autoLogin;
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.refreshToken = refreshToken;
        this.lastLoginTime = lastLoginTime;
        this.phone = phone;
    }

    /**
     * Same as the seven-argument constructor, plus currentLoginType; no argument is checked, so
     * nulls are stored as given.
     */
    public DatabaseUserBean(String playerId, int autoLogin, String accessToken, String tokenType,
                            String refreshToken, String lastLoginTime, String phone,String currentLoginType) {
        this.playerId = playerId;
        this.autoLogin = autoLogin;
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.refreshToken = refreshToken;
        this.lastLoginTime = lastLoginTime;
        this.phone = phone;
        this.currentLoginType = currentLoginType;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public int getAutoLogin() {
        return autoLogin;
    }

    /**
     * Any int is accepted; which values mean auto-login on or off is decided by the callers, not
     * here.
     */
    public void setAutoLogin(int autoLogin) {
        this.autoLogin = autoLogin;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    /**
     * The time is kept as a String, and nothing here parses or checks its format.
     */
    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCurrentLoginType() {
        return currentLoginType;
    }

    public void setCurrentLoginType(String currentLoginType) {
        this.currentLoginType = currentLoginType;
    }

    @Override
    public String toString() {
        // Prints every field, the token values and phone number included, and a null field appears
        // as the text null.
        return "DatabaseUserBean{" +
                "playerId='" + playerId + '\'' +
                ", autoLogin=" + autoLogin +
                ", accessToken='" + accessToken + '\'' +
                ", tokenType='" + tokenType + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", phone='" + phone + '\'' +
                ", currentLoginType='" + currentLoginType + '\'' +
                '}';
    }
}
