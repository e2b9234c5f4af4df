/*
 * Holds a level id, task id, Result and an extra string, with no setters or getters.
 */
package com.calbedex.v2.vo;

/**
 * A level task done.
 * Uri2BeanObject sets the fields by name, AssembleHandler reads them by name.
 */
public class LevelTaskVo {
    private int iLevelId;
    private int iTaskId;
    private int Result;
    private String extStr1;
}
