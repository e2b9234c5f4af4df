/*
 * One day's record for a player: accumulated play time in milliseconds, a pending session start
 * and a payment total, whose setters for amount and end add rather than replace.
 */
package com.ms.sdk.plugin.channel.policy;

public class PlaytimeEveryday {
    private String date;//日期 xxxx-xx-xx
    private long playTime;//该日累计游戏时间，单位是毫秒
    private long playBegin;//游戏开始的时间戳，单位毫秒
    private long playEnd;//游戏结束的时间戳，单位毫秒
    private Double amount;//支付金额

    PlaytimeEveryday(String date){
        this.date=date;
        this.playTime=0;
        this.playBegin=0;
        playEnd=0;
        amount=0.0;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount += amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }



    public long getPlayTime() {
        return playTime;
    }

    public long getPlayBegin() {
        return playBegin;
    }

    public void setPlayBegin(long playBegin) {
        this.playBegin = playBegin;
    }

    public long getPlayEnd() {
        return playEnd;
    }

    public void setPlayEnd(long playEnd) {
        // A session counts only with a positive start before the end; both marks are then cleared,
        // so a second end without a new start adds nothing.
        this.playEnd = playEnd;
        if(playBegin < playEnd && playBegin > 0)
            this.playTime += playEnd - playBegin;
        this.playBegin=0;
        this.playEnd=0;
    }


}
