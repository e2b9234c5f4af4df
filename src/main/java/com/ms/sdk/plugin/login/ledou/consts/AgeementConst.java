/*
 * Holds the constants for agreement handling: type codes 1 to 3 for user, privacy and operator
 * agreements, key strings for a file name and each type's version, status codes where new is -1,
 * agreed is 1 and refused is -2, and one HTML file name per type plus their folder name.
 * Everything is a compile-time constant that other code reads.
 */
package com.ms.sdk.plugin.login.ledou.consts;

/**
 * 协议相关常量
 */
public class AgeementConst {

	/**
	 * 用户协议
	 */
	public static final int AGREEMENT_TYPE_USER = 1;
	/**
	 * 隐私协议
	 */
	public static final int AGREEMENT_TYPE_PRIVATE = 2;
	/**
	 * 运营商协议
	 */
	public static final int AGREEMENT_TYPE_OPERATOR = 3;

	/**
	 * 协议文件名
	 */
	public static final String AGREEMENT_FILE_NAME = "agreement_file_name";
	/**
	 * 用户协议版本信息
	 */
	public static final String USER_AGREEMENT_VERSION_VALUE = "user_agreement_version_value";
	/**
	 * 隐私协议版本信息
	 */
	public static final String PRIVATE_AGREEMENT_VERSION_VALUE = "private_agreement_version_value";
	/**
	 * 运营商服务协议版本信息
	 */
	public static final String OPERATOR_AGREEMENT_VERSION_VALUE = "operator_agreement_version_value";

	/**
	 * 协议是新的
	 */
	public static final int AGREEMENT_STATUS_NEW = -1;
	/**
	 * 协议已同意
	 */
	public static final int AGREEMENT_STATUS_YES = 1;
	/**
	 * 协议被拒
	 */
	public static final int AGREEMENT_STATUS_NO = -2;

	/**
	 * html名称
	 */
	public static final String USER_AGREEMENT_HTML_NAME = "userAgreement.html";
	public static final String PRIVATE_AGREEMENT_HTML_NAME = "privateAgreement.html";
	public static final String OPERATOR_AGREEMENT_HTML_NAME = "operatorAgreement.html";
	/**
	 * html 所在文件夹名
	 */
	public static final String HTML_PARENT_PATH = "html";

}
