/*
 * Holds one goods change: goods type and id, count changed and count after, reason and sub-reason
 * codes, the AddOrReduce value and an extra string. Every field has a setter and none has a
 * getter; the mixed-case names must stay as they are, since any rename changes the name the field
 * is matched by.
 */
package com.calbedex.v2.vo;

/**
 * Items gained or used.
 * Uri2BeanObject sets the fields by name, AssembleHandler reads them by name.
 */
public class ItemVo {
    private int iGoodsType;
    private int iGoodsId;
    private int AfterCount;
    private int Count;
    private int Reason;
    private int SubReason;
    private int AddOrReduce;
    private String extStr1;

    public void setiGoodsType(int iGoodsType) {
        this.iGoodsType = iGoodsType;
    }

    public void setiGoodsId(int iGoodsId) {
        this.iGoodsId = iGoodsId;
    }

    public void setAfterCount(int AfterCount) {
        this.AfterCount = AfterCount;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public void setReason(int Reason) {
        this.Reason = Reason;
    }

    public void setSubReason(int SubReason) {
        this.SubReason = SubReason;
    }

    public void setAddOrReduce(int AddOrReduce) {
        this.AddOrReduce = AddOrReduce;
    }

    public void setExtStr1(String extStr1) {
        this.extStr1 = extStr1;
    }
}
