/*
 * Stores the login values and copies their user id into the shared UserParamBean, so every later
 * record carries this player. A null vo throws a NullPointerException.
 */
package com.calbedex.v2.handler;

import com.calbedex.v2.vo.RequestVo;

/**
 * The player of the next login record; from then on also the player of the gameplay and custom-event records.
 */
public class PlayerLoginHandler {
    static volatile RequestVo value;

    public static void setValue(RequestVo vo) {
        value = vo;
        CustomEventFlowHandler.getUserParamBean().setvUsersid(vo.getvUsersid());
    }
}
