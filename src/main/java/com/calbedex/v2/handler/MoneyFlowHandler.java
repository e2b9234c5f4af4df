/*
 * Each setValue replaces the stored object; getMoneyFlowMap reads the latest one.
 */
package com.calbedex.v2.handler;

import com.calbedex.v2.vo.MoneyVo;

/**
 * The values of the next money record. AssembleHandler reads it on the SDK's executor.
 */
public class MoneyFlowHandler {
    static MoneyVo value;

    public static void setValue(MoneyVo vo) {
        value = vo;
    }
}
