/*
 * Plain mutable holder for one candidate old account.
 */
package com.ms.sdk.plugin.login.ledou.bean;

/**
 * 手机号已绑定的老帐号: 手机号, 玩家 id, 上次登录时间 (秒).
 */
public class AlternativeBean {

    private String phone;
    /**
     * Player id kept as text, like NormalTask.playerId and unlike the long in QueryIsBoundBean.
     */
    private String pid;
    private long time;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
