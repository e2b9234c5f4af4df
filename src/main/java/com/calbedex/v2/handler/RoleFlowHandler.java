/*
 * Single static slot, replaced on each setValue and read by getRoleFlowMap.
 */
package com.calbedex.v2.handler;

import com.calbedex.v2.vo.RoleVo;

/**
 * The values of the next role record. AssembleHandler reads it on the SDK's executor.
 */
public class RoleFlowHandler {
    static RoleVo value;

    public static void setValue(RoleVo vo) {
        value = vo;
    }
}
