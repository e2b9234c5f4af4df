/*
 * Constants shared by the agreement code. They name the preference file and the per-type keys that
 * hold the last agreed version, the type codes 1 to 3 for the user, privacy and operator
 * agreements, and the status codes a version check returns. They also give the HTML file names
 * used for both the downloaded and the bundled copies.
 */
package com.ms.sdk.plugin.protocol.data;

/**
 * Describe:协议弹窗常量配置
 */
public class AgeementConst {
    /**
     * 保存协议相关信息的文件名
     */
    public static final String AGREEMENT_FILE_NAME = "agreement_file_name";
    /**
     * 用户协议的版本号
     */
    public static final String USER_AGREEMENT_VERSION_VALUE = "user_agreement_version_value";
    /**
     * 隐私政策的版本号
     */
    public static final String PRIVATE_AGREEMENT_VERSION_VALUE = "private_agreement_version_value";

    /**
     * 运营商协议的版本号
     */
    public static final String OPERATOR_AGREEMENT_VERSION_VALUE = "operator_agreement_version_value";


    /**
     * 协议类型-用户协议
     */
    public static final int AGREEMENT_TYPE_USER = 1;
    /**
     * 协议类型-隐私政策
     */
    public static final int AGREEMENT_TYPE_PRIVATE = 2;
    /**
     * 协议类型-运营商协议
     */
    public static final int AGREEMENT_TYPE_OPERATOR = 3;

    // 协议有新版本，需重新同意
    public static final  int AGREEMENT_STATUS_NEW = -1;
    // 未同意协议
    public static final int AGREEMENT_STATUS_NO = -2;
    // 已同意协议，且版本不更新
    public static final int AGREEMENT_STATUS_YES = 1;


    /**
     * Subdirectory passed to getExternalFilesDir for the downloaded copies. The bundled copies are
     * read from the assets root under the same three file names.
     */
    public static final String HTML_PARENT_PATH = "html";
    public static final String USER_AGREEMENT_HTML_NAME = "userAgreement.html";
    public static final String PRIVATE_AGREEMENT_HTML_NAME = "privateAgreement.html";
    public static final String OPERATOR_AGREEMENT_HTML_NAME = "operatorAgreement.html";

}
