/*
 * Each setValue overwrites the stored object; getEnterCompletedFlowMap reads whichever one is
 * there at that moment.
 */
package com.calbedex.v2.handler;

import com.calbedex.v2.vo.RequestVo;

/**
 * The values of the next enter-game record. AssembleHandler reads it on the SDK's executor.
 */
public class EnterCompletedFlowHandler {
    static RequestVo value;

    public static void setValue(RequestVo vo) {
        value = vo;
    }
}
