/*
 * Data holder for one payment channel in the pay list; payIdentify keys icon lookup and selection,
 * isSelcet marks the chosen row, and toString joins name, payIdentify and discount with "|".
 */
package com.ms.sdk.plugin.payment.ledou.frame.bean;

import com.ms.sdk.plugin.payment.ledou.utilities.internal.ProguardObject;

public class ChargeMethod extends ProguardObject {
    public String name;
    public String payIdentify;
    public String discount;
    public boolean isClose;
    public boolean isSelcet;
    public String recommend;
    public int id;
    public int sequence;

    @Override
    public String toString() {
        return name + "|" + payIdentify + "|" + discount;
    }
}
