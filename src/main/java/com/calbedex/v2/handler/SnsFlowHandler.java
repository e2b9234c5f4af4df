/*
 * Single static slot, replaced on each setValue and read by getSnsFlowMap.
 */
package com.calbedex.v2.handler;

import com.calbedex.v2.vo.SnsVo;

/**
 * The values of the next social record. AssembleHandler reads it on the SDK's executor.
 */
public class SnsFlowHandler {
    static SnsVo value;

    public static void setValue(SnsVo vo) {
        value = vo;
    }
}
