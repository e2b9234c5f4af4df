/*
 * A single user id that can be changed. The instance is shared, so each set is seen by every
 * record built afterwards.
 */
package com.calbedex.v2.model;

/**
 * The player the game or the SDK last reported; the user column of the gameplay and custom-event records.
 */
public class UserParamBean {
    private String vUsersid;

    public String getvUsersid() {
        return vUsersid;
    }

    public void setvUsersid(String vUsersid) {
        this.vUsersid = vUsersid;
    }
}
