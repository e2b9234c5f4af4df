/*
 * Each setValue replaces the stored object; getPlayerRegisterMap reads the latest one.
 */
package com.calbedex.v2.handler;

import com.calbedex.v2.vo.RequestVo;

/**
 * The player of the next register record. AssembleHandler reads it on the SDK's executor.
 */
public class PlayerRegisterHandler {
    static RequestVo value;

    public static void setValue(RequestVo vo) {
        value = vo;
    }
}
