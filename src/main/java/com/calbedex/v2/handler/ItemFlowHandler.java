/*
 * Single static slot; a second setValue before assembly replaces the first values.
 */
package com.calbedex.v2.handler;

import com.calbedex.v2.vo.ItemVo;

/**
 * The values of the next item record. AssembleHandler reads it on the SDK's executor.
 */
public class ItemFlowHandler {
    static ItemVo value;

    public static void setValue(ItemVo vo) {
        value = vo;
    }
}
