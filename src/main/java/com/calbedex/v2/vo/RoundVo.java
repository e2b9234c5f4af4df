/*
 * Holds one battle's id and type, score, time, result, rank, gold and an extra string, with no
 * accessors.
 */
package com.calbedex.v2.vo;

/**
 * A round played.
 * Uri2BeanObject sets the fields by name, AssembleHandler reads them by name.
 */
public class RoundVo {
    private int BattleID;
    private int BattleType;
    private int RoundScore;
    private int RoundTime;
    private int Result;
    private int Rank;
    private int Gold;
    private String extStr1;
}
