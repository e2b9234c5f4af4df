/*
 * Holds player and game identifiers, level, friend count, guest flag, login type and other player
 * values. Only vUsersid, vGameId and vOpenId have a getter and a setter, so they are the only
 * fields other classes can read or change directly. Every other field is reached by its name
 * alone.
 */
package com.calbedex.v2.vo;

/**
 * Player register, login, logout and enter-game values.
 * Uri2BeanObject sets the fields by name, AssembleHandler reads them by name.
 */
public class RequestVo {
    private String GameSvrId;
    private String vUsersid;
    private String ZoneId;
    private String vGameUsersid;
    private String extStr1;
    private String vPlatformUserId;
    private int Level;
    private int PlayerFriendsNum;
    private String vGameId;
    private String vOpenId;
    private String roleId;
    private String bandFlag;
    private String userProperty;
    private int GuestFlag;
    private String ChannelOpenId;
    private String InnerExtProps;
    private String LoginType;

    public String getvUsersid() {
        return vUsersid;
    }

    public String getvGameId() {
        return vGameId;
    }

    public String getvOpenId() {
        return vOpenId;
    }

    public void setvUsersid(String vUsersid) {
        this.vUsersid = vUsersid;
    }

    public void setvOpenId(String vOpenId) {
        this.vOpenId = vOpenId;
    }

    public void setvGameId(String vGameId) {
        this.vGameId = vGameId;
    }
}
