/*
 * Holds the next custom-event values and one shared UserParamBean. AssembleHandler.user copies
 * that bean's user id into every gameplay and custom-event record.
 */
package com.calbedex.v2.handler;

import com.calbedex.v2.model.UserParamBean;
import com.calbedex.v2.vo.CustomEventVo;

/**
 * The values of the next custom-event record, and the player the records carry.
 */
public class CustomEventFlowHandler {
    static CustomEventVo value;
    private static final UserParamBean userParamBean = new UserParamBean();

    public static void setValue(CustomEventVo vo) {
        value = vo;
    }

    public static UserParamBean getUserParamBean() {
        return userParamBean;
    }
}
