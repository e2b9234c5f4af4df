/*
 * Holds an experience change, the levels before and after, Time, reason codes and an extra string,
 * with no accessors.
 */
package com.calbedex.v2.vo;

/**
 * Experience gained.
 * Uri2BeanObject sets the fields by name, AssembleHandler reads them by name.
 */
public class PlayerExpVo {
    private int ExpChange;
    private int BeforeLevel;
    private int AfterLevel;
    private int Time;
    private int Reason;
    private int SubReason;
    private String extStr1;
}
