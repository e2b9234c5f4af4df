/*
 * Each setValue replaces the stored object; getRoundFlowMap reads the latest one.
 */
package com.calbedex.v2.handler;

import com.calbedex.v2.vo.RoundVo;

/**
 * The values of the next round record. AssembleHandler reads it on the SDK's executor.
 */
public class RoundFlowHandler {
    static RoundVo value;

    public static void setValue(RoundVo vo) {
        value = vo;
    }
}
