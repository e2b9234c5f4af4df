/*
 * Holds the current player's fields that ReportHelper adds to every event.
 */
package com.ms.sdk.plugin.mdata.bean;

/**
 * The player the reports are about: player id and real-name flags ("1"/"0", "" when unknown).
 */
public class UserinfoBean {
    public String pid;
    public String minors;
    public String realNameFlag;
}
