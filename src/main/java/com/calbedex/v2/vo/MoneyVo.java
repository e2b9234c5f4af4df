/*
 * Holds one money change: AddOrReduce, the amount and the amount after, currency type, reason and
 * sub-reason, player level and an extra string. Every field has a setter and none has a getter;
 * because values travel by field name, a renamed field would no longer be filled or read.
 */
package com.calbedex.v2.vo;

/**
 * Money gained or spent.
 * Uri2BeanObject sets the fields by name, AssembleHandler reads them by name.
 */
public class MoneyVo {
    private int AddOrReduce;
    private int AfterMoney;
    private int iMoney;
    private int iMoneyType;
    private int Reason;
    private int SubReason;
    private int Level;
    private String extStr1;

    public void setLevel(int Level) {
        this.Level = Level;
    }

    public void setiMoneyType(int iMoneyType) {
        this.iMoneyType = iMoneyType;
    }

    public void setiMoney(int iMoney) {
        this.iMoney = iMoney;
    }

    public void setAfterMoney(int AfterMoney) {
        this.AfterMoney = AfterMoney;
    }

    public void setAddOrReduce(int AddOrReduce) {
        this.AddOrReduce = AddOrReduce;
    }

    public void setReason(int Reason) {
        this.Reason = Reason;
    }

    public void setSubReason(int SubReason) {
        this.SubReason = SubReason;
    }

    public void setExtStr1(String extStr1) {
        this.extStr1 = extStr1;
    }
}
