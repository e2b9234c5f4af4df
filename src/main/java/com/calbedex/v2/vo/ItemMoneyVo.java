/*
 * Holds one purchase made with money: goods type and id, count, amount paid and currency type,
 * player level and an extra string. Every field has a setter and none has a getter, and the field
 * names keep their exact spelling and case because each is matched by name.
 */
package com.calbedex.v2.vo;

/**
 * Items bought with money.
 * Uri2BeanObject sets the fields by name, AssembleHandler reads them by name.
 */
public class ItemMoneyVo {
    private int iGoodsType;
    private int iGoodsId;
    private int Count;
    private int iMoney;
    private int Level;
    private int iMoneyType;
    private String extStr1;

    public void setiGoodsType(int iGoodsType) {
        this.iGoodsType = iGoodsType;
    }

    public void setiGoodsId(int iGoodsId) {
        this.iGoodsId = iGoodsId;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public void setiMoney(int iMoney) {
        this.iMoney = iMoney;
    }

    public void setLevel(int Level) {
        this.Level = Level;
    }

    public void setiMoneyType(int iMoneyType) {
        this.iMoneyType = iMoneyType;
    }

    public void setExtStr1(String extStr1) {
        this.extStr1 = extStr1;
    }
}
