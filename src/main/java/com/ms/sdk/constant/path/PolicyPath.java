/*
 * Routes in the policy group: plugin existence, starting play limits, payment limits, and
 * checkTime for remaining policy time.
 */
package com.ms.sdk.constant.path;

public class PolicyPath {

    /**
     * 政策相关
     */
    public static final String ROUTE_POLICY_PLUGIN_EXIST = "policy/isPolicyPluginExist";
    public static final String ROUTE_POLICY_START_PLAY_LIMIT = "policy/startPlayLimit";
    public static final String ROUTE_POLICY_PAYMENT_LIMIT = "policy/paymentLimit";
    public static final String ROUTE_GOVPOLICY_REMAINDER_TIME = "policy/checkTime"; // 政策剩余时间


}
