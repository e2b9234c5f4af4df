/*
 * Read-only view of the third-party user's open id, nickname and avatar; the fields are also
 * public and can be set directly.
 */
package com.ms.sdk.plugin.login.bean;

/**
 * 第三方账号（微信）授权后服务端返回的用户信息
 */
public class MSLDThirdUserInfo {

    public String openId;
    public String nickname;
    public String image;

    public String getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    @Override
    public String toString() {
        // Prints all three fields, nickname and avatar included.
        return "{" +
                "openId='" + openId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
