/*
 * Route strings in the bbs group for starting and initializing the bbs module, opening group chat,
 * the landscape and portrait customer pages and the banner popup, reporting data and getting the
 * notice count.
 */
package com.ms.sdk.constant.path;

public class BbsPath {

    /* 启动bbs */
    public static final String ROUTE_BBS_START = "bbs/startBbsSdkMain"; // bbs start

    /* 初始化接口 */
    public static final String ROUTE_BBS_INIT = "bbs/initApi";

    /* 打开群聊 */
    public static final String ROUTE_BBS_OPEN_GROUP_CHAT = "bbs/openGroupChat"; // bbs open group chat

    /**横版客服 */
    public static final String ROUTE_BBS_LANDSCAPE_CUSTOMER_SERVER = "bbs/openCustomerPage";

    /**竖版客服 */
    public static final String ROUTE_BBS_PORSTRAIT_CUSTOMER_SERVER = "bbs/openCustomerPortPage";

    /**banner弹窗 */
    public static final String ROUTE_BBS_SHOW_GSD_WINDOW = "bbs/showGsdWindow";

    //数据上报接口
    public static final String ROUTE_BBS_REPORT_DATA = "bbs/reportData";

    public static final String ROUTE_BBS_GET_NOTICE_COUNT = "bbs/getBBSNoticeCount";
}
