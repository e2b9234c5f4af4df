/*
 * Holds the string resource names and integer task codes that the protocol dialogs and their
 * assembler share. ViewId entries are names handed to ResourceToolsUtils to look up layouts and
 * view ids at run time. TaskId entries are codes set on a NormalTask before it is passed on, and
 * ProtocolAssembler.finish branches on them.
 */
package com.ms.sdk.plugin.protocol.dialog;

/**
 * 一些int常量
 */
public class PConsts {


    /**
     * 各个弹窗需要的id
     */
    public static class ViewId {
        //二次协议弹窗
        public static final String DIALOG_PROTOCOL_CONFIRM_NAME = "ms_sdk_login_ledou_ui_dialog_protocol_confirm";          //弹窗名称
        //协议弹窗
        public static final String DIALOG_PROTOCOL_NAME = "ms_sdk_login_ledou_ui_dialog_protocol";          //弹窗名称
        //协议聚合页-弹窗
        public static final String DIALOG_PROTOCOL_AGGREGATION_NAME = "ms_sdk_login_ledou_ui_dialog_protocol_aggregation";          //弹窗名称

        public static final String DIALOG_AGREEMENT_NAME = "ms_sdk_login_ledou_ui_dialog_agreement";          //弹窗名称
        public static final String DIALOG_AGREEMEN_IBTN_BACK = "ms_ibtn_agreement_back";        //返回按钮
        public static final String DIALOG_AGREEMEN_TV_TITLE = "ms_tv_agreetment_title";        //标题
        public static final String DIALOG_AGREEMEN_WB = "ms_wb_agreement";                      //WebView
    }

    /**
     * 定义各种任务id
     */
    public static class TaskId {

        // 对应dialog_protocol页面：
        public static final int TASK_CODE_CONFIRM_FINISH = 12;       //弹窗二次确认点击同意，协议通过

        // 对应dialog_protocol_aggregation页面：
        public static final int TASK_CODE_AGREEMENT_USER = 7;         //用户协议
        /**
         * Codes 7 and 8 are grouped with the aggregation page, but that page takes a tab number
         * from 1 to 3 as its task code, as set in ProtocolDialog.gotoProtocolAggregationDialog.
         */
        public static final int TASK_CODE_AGREEMENT_PRIVATE = 8;         //个人信息收集更新

        // 默认取消or回退
        public static final int TASK_CODE_CLOSE = 0;       //直接关闭弹窗
        /**
         * Unlike 0 and 12, this code has no branch in ProtocolAssembler.finish, so a task finished
         * with it reports no result there.
         */
        public static final int TAST_CODE_BACK = 4098;    //当前弹窗返回上一个弹窗

    }

}
