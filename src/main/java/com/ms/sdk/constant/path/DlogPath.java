/*
 * Route strings in the dlog group for log events: login and logout; money, item, experience, sns,
 * round and role flows; SDK and plain custom events; and enter and loading completion.
 */
package com.ms.sdk.constant.path;

public class DlogPath {

    public static final String ROUTE_DLOG_LOGIN_EVENT = "dlog/loginEvent";
    public static final String ROUTE_DLOG_MONEY_FLOW_EVENT = "dlog/moneyFlow";
    public static final String ROUTE_DLOG_ITEM_MONEY_FLOW_EVENT = "dlog/itemMoneyFlow";
    public static final String ROUTE_DLOG_PLAYER_EXP_FLOW_EVENT = "dlog/playerExpFlow";
    public static final String ROUTE_DLOG_ITEM_FLOW_EVENT = "dlog/itemFlow";
    /**
     * sdkCustomEventFlow and customEventFlow below are two distinct custom-event routes.
     */
    public static final String ROUTE_DLOG_SDK_CUSTOM_EVENT = "dlog/sdkCustomEventFlow";
    public static final String ROUTE_DLOG_SNS_FLOW_EVENT = "dlog/snsFlow";
    public static final String ROUTE_DLOG_ROUND_FLOW_EVENT = "dlog/roundFlow";
    public static final String ROUTE_DLOG_ROLE_FLOW_EVENT = "dlog/roleFlow";
    public static final String ROUTE_DLOG_CUSTOM_EVENT = "dlog/customEventFlow";
    public static final String ROUTE_DLOG_LOGOUT_EVENT = "dlog/logoutEvent";

    /**
     * The last two routes mark the completion of entering and of loading.
     */
    public static final String ROUTE_DLOG_ENTER_COMPLETED_FLOW_EVENT = "dlog/enterCompletedFlow";
    public static final String ROUTE_DLOG_LOADING_COMPLETED_EVENT = "dlog/loadingCompleted";
}
