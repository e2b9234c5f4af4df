/*
 * Each setValue replaces the stored object; getPlayerLogoutMap reads the latest one.
 */
package com.calbedex.v2.handler;

import com.calbedex.v2.vo.RequestVo;

/**
 * The player of the next logout record. AssembleHandler reads it on the SDK's executor.
 */
public class PlayerLogoutHandler {
    static RequestVo value;

    public static void setValue(RequestVo vo) {
        value = vo;
    }
}
