/*
 * Holds RecNum, Count, SNSType, SNSSubType and an extra string, with no accessors.
 */
package com.calbedex.v2.vo;

/**
 * A social action.
 * Uri2BeanObject sets the fields by name, AssembleHandler reads them by name.
 */
public class SnsVo {
    private int RecNum;
    private int Count;
    private int SNSType;
    private int SNSSubType;
    private String extStr1;
}
