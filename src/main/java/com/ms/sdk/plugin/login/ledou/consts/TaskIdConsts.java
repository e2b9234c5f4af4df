package com.ms.sdk.plugin.login.ledou.consts;

/**
 * 任务id常量
 */
public class TaskIdConsts {

    /**
     * 绑定任务
     */
    public final static String TASK_TYEP_BIND = "bind";
    /**
     * 重置密码任务
     */
    public final static String TASK_TYEP_RESET_PWD = "resetpasswd";
    /**
     * 找回密码任务
     */
    public final static String TASK_TYEP_LOGIN_RETRIEVE = "login_retrieve";
    /**
     * 登录任务
     */
    public final static String TASK_TYEP_LOGIN = "login";
    /**
     * 账号替变任务
     */
    public final static String TASK_TYEP_REPLACE = "replace";
    /**
     * 查询手机号是否被绑定的任务
     */
    public final static String TASK_TYEP_CHECK_BIND = "check_bind";

    /**
     * 结束任务
     */
    public final static int TASK_CODE_CLOSE = 0;
    /**
     * 流程结束
     */
    public final static int TASK_CODE_FINISH = 1;
    /**
     * 设置完成
     */
    public final static int TASK_CODE_SET_FINISH = 2;
    /**
     * 设置密码
     */
    public final static int TASK_CODE_SET_PWD = 3;
    /**
     * 重置密码
     */
    public final static int TASK_CODE_RESET_PWD = 4;
    /**
     * 切换账号
     */
    public final static int TASK_CODE_OTHER_LOGIN = 5;
    /**
     * 切换登录方式
     */
    public final static int TASK_CODE_SWITCH_LOGIN = 6;
    /**
     * 用户协议
     */
    public final static int TASK_CODE_AGREEMENT_USER = 7;
    /**
     * 私有协议
     */
    public final static int TASK_CODE_AGREEMENT_PRIVATE = 8;
    /**
     * 确定删除切换数据页面
     */
    public final static int TASK_CODE_CONFIRM_SWITCH_DELETE = 9;
    /**
     * 确定绑定页面
     */
    public final static int TASK_CODE_CONFIRM_BIND = 10;
    /**
     * 确定找回密码页面
     */
    public final static int TASK_CODE_CONFIRM_RETRIEVE = 11;
    /**
     * 默认完成页面
     */
    public final static int TASK_CODE_CONFIRM_FINISH = 12;
    /**
     * 外部安全锁页面
     */
    public final static int TASK_CODE_SAFE_EXTERNAL = 13;
    /**
     * 确定切换账号
     */
    public final static int TASK_CODE_CONFIRM_SWITCH = 14;
    /**
     * 确定创建游客账号页面
     */
    public static final int TASK_CODE_CONFIRM_CREATE_VISITOR = 15;
    /**
     * 用户名变化切换账号
     */
    public static final int TASK_CODE_USERNAME_SWITCH = 16;
    /**
     * 策略替换账号
     */
    public static final int TASK_CODE_POLICY_SWITCH_ACCOUNT = 17;

    /**
     * 任务返回码 --普通
     */
    public final static int TAST_CODE_NORMAL = 0x1001;
    /**
     * 任务返回码 --返回上一步
     */
    public final static int TAST_CODE_BACK = 0x1002;

    /**
     * 任务返回码 --异常
     */
    public final static int TAST_CODE_ERROR = 0x1003;
    /**
     * 任务返回码 --任务成功
     */
    public final static int TAST_CODE_SUCCESS = 0x1004;
}
