/*
 * Each setValue replaces the stored object; getLevelTaskFlowMap reads the latest one.
 */
package com.calbedex.v2.handler;

import com.calbedex.v2.vo.LevelTaskVo;

/**
 * The values of the next level-task record. AssembleHandler reads it on the SDK's executor.
 */
public class LevelTaskFlowHandler {
    static LevelTaskVo value;

    public static void setValue(LevelTaskVo vo) {
        value = vo;
    }
}
