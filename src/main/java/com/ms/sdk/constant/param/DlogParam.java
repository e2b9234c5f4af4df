/*
 * Names the keys for reporting zone, server and role data, plus a stat-type key whose int codes
 * tell which role event is being reported. The keys are strings and the event codes are plain
 * ints.
 */
package com.ms.sdk.constant.param;

/**
 * 数据上报参数相关
 *
 */

public class DlogParam {

    /**
     * 参数key相关
     */

    //数据上报--区
    public static final String DATA_KEY_ZONE_ID = "data_zone_id";
    public static final String DATA_KEY_ZONE_NAME = "data_zone_name";

    //数据上报--服
    public static final String DATA_KEY_SERVER_ID = "data_server_id";
    public static final String DATA_KEY_SERVER_NAME = "data_server_name";

    //数据上报--角色
    public static final String DATA_KEY_ROLE_ID = "data_role_id";
    public static final String DATA_KEY_ROLE_NAME = "data_role_name";
    public static final String DATA_ROLE_LEVEL = "data_role_level";
    /**
     * These four keys (vip, point value, party and balance) use the data_point_ prefix in their
     * text, not data_role_.
     */
    public static final String DATA_KEY_ROLE_VIP = "data_point_vip";
    public static final String DATA_KEY_ROLE_POINT_VALUE = "data_point_value";
    public static final String DATA_KEY_ROLE_PARTY = "data_point_party";
    public static final String DATA_KEY_ROLE_BALANCE = "data_point_balance";
    public static final String DATA_KEY_ROLE_COMBAT_VALUE = "data_combat_value";
    public static final String DATA_KEY_ROLE_CREATE_TIME = "data_role_create_time";

    public static final String DATA_STAT_TYPE = "data_stat_type";

    /**
     * The four int codes share the DATA_STAT_TYPE prefix and run 0 to 3; per their comments, 0 is
     * an existing role going online and 3 is one going offline.
     */
    public static final int DATA_STAT_TYPE_LOGIN = 0; //已有角色上线
    public static final int DATA_STAT_TYPE_CREATE_ROLE = 1; //创建角色
    public static final int DATA_STAT_TYPE_UPGRADE_ROLE = 2; //角色升级
    public static final int DATA_STAT_TYPE_EXIST = 3; //已有角色下线
}
