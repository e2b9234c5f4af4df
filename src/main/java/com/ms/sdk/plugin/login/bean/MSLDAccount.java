/*
 * Data holder for the logged-in player's identity, profile, certification and session values. Its
 * fields are public and are read directly by LoginProvider's getters and turned into JSON there.
 * toString renders every field as one line of text.
 */
package com.ms.sdk.plugin.login.bean;

/**
 * 登录成功后返回的用户信息
 */
public class MSLDAccount {

    public String playerId;
    public String nickName;
    public String avatarUrl;
    public String phoneNumber;
    public boolean phoneBound;
    /**
     * LoginProvider's getCertification, isMinor, getAge and isGuestLogin return realNameVerified,
     * isMinors, age and isVisitor directly.
     */
    public boolean realNameVerified;
    public String realName;
    public boolean passwordSetted;
    public boolean newPlayer;
    public String openId;
    public String sessionId;
    public String gameId;
    public String lastLoginTime;
    public String loginType;
    public boolean isMinors;  // 是否未成年
    /**
     * A new account's age defaults to 0, the same value getAge returns when no one is logged in.
     */
    public int age;
    public boolean isVisitor;
    /**
     * 第三方帐户openId
     */
    public String thirdPartyOpenId;
    /**
     * 第三方帐户unionId
     */
    public String thirdPartyUnionId;
    /**
     * 扩展参数
     */
    public String extend;

    @Override
    public String toString() {
        // This text is not JSON: isMinors, age and isVisitor are quoted, realName is not, and the
        // label realnameVerified differs in case from the field. Use the Gson string from
        // LoginProvider when the text must be parsed.
        return "{" +
                "playerId='" + playerId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", phoneBound=" + phoneBound +
                ", realnameVerified=" + realNameVerified +
                ", realName=" + realName +
                ", passwordSetted=" + passwordSetted +
                ", newPlayer=" + newPlayer +
                ", openId='" + openId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", gameId='" + gameId + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", loginType='" + loginType + '\'' +
                ", isMinors='" + isMinors + '\'' +
                ", age='" + age + '\'' +
                ", isVisitor='" + isVisitor + '\'' +
                ", thirdPartyOpenId='" + thirdPartyOpenId + '\'' +
                ", thirdPartyUnionId='" + thirdPartyUnionId + '\'' +
                ", extend='" + extend + '\'' +
                '}';
    }
}
