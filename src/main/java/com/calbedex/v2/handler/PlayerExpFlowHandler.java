/*
 * Each setValue replaces the stored object; getPlayerExpFlowMap reads the latest one.
 */
package com.calbedex.v2.handler;

import com.calbedex.v2.vo.PlayerExpVo;

/**
 * The values of the next experience record. AssembleHandler reads it on the SDK's executor.
 */
public class PlayerExpFlowHandler {
    static PlayerExpVo value;

    public static void setValue(PlayerExpVo vo) {
        value = vo;
    }
}
