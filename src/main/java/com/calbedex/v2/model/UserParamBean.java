package com.calbedex.v2.model;

/**
 * The player the game or the SDK last reported; the user columns of the gameplay and custom-event records.
 */
public class UserParamBean {
    private String vUsersid;
    private String vOpenId;

    public String getvUsersid() {
        return vUsersid;
    }

    public void setvUsersid(String vUsersid) {
        this.vUsersid = vUsersid;
    }

    public String getvOpenId() {
        return vOpenId;
    }

    public void setvOpenId(String vOpenId) {
        this.vOpenId = vOpenId;
    }
}
