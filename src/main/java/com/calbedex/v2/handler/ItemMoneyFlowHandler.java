/*
 * Each setValue replaces the stored object; getItemMoneyFlowMap reads the latest one.
 */
package com.calbedex.v2.handler;

import com.calbedex.v2.vo.ItemMoneyVo;

/**
 * The values of the next purchase record. AssembleHandler reads it on the SDK's executor.
 */
public class ItemMoneyFlowHandler {
    static ItemMoneyVo value;

    public static void setValue(ItemMoneyVo vo) {
        value = vo;
    }
}
