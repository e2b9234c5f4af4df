/*
 * Holds the latest fetched agreement of each type in static fields and records the version the
 * user agreed to in a preferences file. From those two it decides whether consent is missing,
 * current or outdated. setBean must run before getBean, saveAgreeStatus and checkIsAgree can see a
 * fetched version; until then saving stores "0.0" and checking reports agreed. Fetched content is
 * also written to an HTML file in external app storage, which getAgreeFromHtml reads back, while
 * getAgreeFromLocal reads the same names from assets.
 */
package com.ms.sdk.plugin.protocol.data;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.utils.FileIOUtils;
import com.ms.sdk.utils.ResourceUtils;
import com.ms.sdk.utils.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Describe:协议相关工具类
 */
public class AgreementUtil {

    private static final String TAG = "protocol-"+AgreementUtil.class.getSimpleName();

    /**
     * Latest fetched bean per type, written only by setBean. These are static, so every caller in
     * the process shares them, and they exist only in memory.
     */
    private static AgreementBean UserAgreementBean;
    private static AgreementBean PrivacyPolicyBean;
    private static AgreementBean OperatorPolicyBean;


    /**
     * Routes the bean to the field matching its type code, replacing any earlier bean of that
     * type. A null bean is ignored, and an unknown type is only logged, leaving all three fields
     * unchanged.
     */
    public static void setBean(AgreementBean bean) {
        if (bean == null){
            return;
        }
        if (bean.type == AgeementConst.AGREEMENT_TYPE_USER) {
            // 用户协议
            UserAgreementBean = bean;
        } else if (bean.type == AgeementConst.AGREEMENT_TYPE_PRIVATE) {
            // 隐私政策
            PrivacyPolicyBean = bean;
        } else if (bean.type == AgeementConst.AGREEMENT_TYPE_OPERATOR) {
            // 运营商协议
            OperatorPolicyBean = bean;
        }
        MSLog.i(TAG, "setBean: " + bean);
    }

    /**
     * A stored bean counts only when it has a non-empty version. A bean set without a version
     * therefore yields null, just as an unknown type or an unset field does.
     */
    public static AgreementBean getBean(int type) {
        AgreementBean bean = null;
        if (type == AgeementConst.AGREEMENT_TYPE_USER
                && UserAgreementBean!=null && !TextUtils.isEmpty(UserAgreementBean.getVersion())) {
            // 用户协议
            bean = UserAgreementBean;
        } else if (type == AgeementConst.AGREEMENT_TYPE_PRIVATE
                && PrivacyPolicyBean !=null && !TextUtils.isEmpty(PrivacyPolicyBean.getVersion())) {
            // 隐私政策
            bean = PrivacyPolicyBean;
        }else if (type == AgeementConst.AGREEMENT_TYPE_OPERATOR
                && OperatorPolicyBean !=null && !TextUtils.isEmpty(OperatorPolicyBean.getVersion())) {
            // 运营商协议
            bean = OperatorPolicyBean;
        }
        MSLog.i(TAG, "getBean: " + bean);
        return bean;
    }

    /**
     * 保存&更新协议状态
     */
    public static void saveAgreeStatus(int type, boolean isAgree) {
        MSLog.i(TAG, "type: " + type + "  isAgree: " + isAgree);

        // Agreeing stores the fetched version. Declining removes the key, so checkIsAgree and
        // hasCheckAgree then treat this type as never agreed.
        try {
            SPUtils sp = SPUtils.getInstance(AgeementConst.AGREEMENT_FILE_NAME);
            if (type == AgeementConst.AGREEMENT_TYPE_USER) {
                // 用户协议
                if (isAgree) {
                    if (UserAgreementBean !=null && !TextUtils.isEmpty(UserAgreementBean.getVersion())) {
                        sp.put(AgeementConst.USER_AGREEMENT_VERSION_VALUE, UserAgreementBean.getVersion());
                    } else {
                        // Placeholder used when no version has been fetched. It is not the literal
                        // "0" that readers treat as unsaved, so it still counts as agreed. A later
                        // fetched "1.0" compares higher than "0.0" and gives NEW.
                        sp.put(AgeementConst.USER_AGREEMENT_VERSION_VALUE, "0.0");

                    }
                } else {
                    sp.remove(AgeementConst.USER_AGREEMENT_VERSION_VALUE);
                }
                MSLog.i(TAG, "saveAgreeStatus getVersion: " + UserAgreementBean.getVersion() + " type: " + type + " isAgree:" + isAgree);

            } else if (type == AgeementConst.AGREEMENT_TYPE_PRIVATE) {
                // 个人隐私
                if (isAgree) {
                    if (PrivacyPolicyBean !=null && !TextUtils.isEmpty(PrivacyPolicyBean.getVersion())) {
                        sp.put(AgeementConst.PRIVATE_AGREEMENT_VERSION_VALUE, PrivacyPolicyBean.getVersion());

                    } else {
                        sp.put(AgeementConst.PRIVATE_AGREEMENT_VERSION_VALUE, "0.0");
                    }
                } else {
                    sp.remove(AgeementConst.PRIVATE_AGREEMENT_VERSION_VALUE);
                }
                MSLog.i(TAG, "saveAgreeStatus getVersion: " + PrivacyPolicyBean.getVersion() + " type: " + type + " isAgree:" + isAgree);

            } else if (type == AgeementConst.AGREEMENT_TYPE_OPERATOR) {
                // 运营商协议
                if (isAgree) {
                    if (OperatorPolicyBean !=null && !TextUtils.isEmpty(OperatorPolicyBean.getVersion())) {
                        sp.put(AgeementConst.OPERATOR_AGREEMENT_VERSION_VALUE, OperatorPolicyBean.getVersion());

                    } else {
                        sp.put(AgeementConst.OPERATOR_AGREEMENT_VERSION_VALUE, "0.0");
                    }
                } else {
                    sp.remove(AgeementConst.OPERATOR_AGREEMENT_VERSION_VALUE);
                }
                MSLog.i(TAG, "saveAgreeStatus getVersion: " + OperatorPolicyBean.getVersion() + " type: " + type + " isAgree:" + isAgree);


            }
        } catch (Exception e) {
            // Any exception, including one from the preference store, is only logged, so the
            // caller cannot tell whether the status was saved.
            MSLog.i(TAG, "saveAgreeStatus e: " + e.getMessage());

        }
    }

    /**
     * 判断协议是否同意及是否需要更新
     */
    public static int checkIsAgree(int type) {
        // Returns AGREEMENT_STATUS_NO when nothing is stored. With no fetched version it returns
        // YES. Otherwise the stored and fetched versions are compared part by part.
        try {
            SPUtils sp = SPUtils.getInstance(AgeementConst.AGREEMENT_FILE_NAME);

            // Each type reads only its own key, so consent to one agreement says nothing about the
            // others.
            if (type == AgeementConst.AGREEMENT_TYPE_USER) {
                // 用户协议
                String agreeVersion = sp.getString(AgeementConst.USER_AGREEMENT_VERSION_VALUE, "0");
                // The "0" default marks an absent key; a stored value of exactly "0" would be read
                // the same way.
                if ("0".equals(agreeVersion)) {
                    // 说明之前没保存过
                    MSLog.i(TAG, "checkIsAgree first, " + "agreeVersion: " + agreeVersion + "  ");
                    return  AgeementConst.AGREEMENT_STATUS_NO;
                }
                if (UserAgreementBean !=null && !TextUtils.isEmpty(UserAgreementBean.getVersion())) {
                    // 当拉去的用户协议不为空时和保存的用户协议比较
                    MSLog.i(TAG, "checkIsAgree " + "agreeVersion: " + agreeVersion + "  new:" + UserAgreementBean.getVersion());
                    // Versions are compared part by part, so fetched "1.10" is newer than stored
                    // "1.2" and gives NEW. A non-numeric version throws
                    // NumberFormatException, and the method then falls through to YES.
                    boolean ver = compareVersion(agreeVersion, UserAgreementBean.getVersion()) >= 0;
                    return  ver ? AgeementConst.AGREEMENT_STATUS_YES : AgeementConst.AGREEMENT_STATUS_NEW;
                } else {
                    // 当拉取的用户协议为空时默认已经同意，且不更新
                    MSLog.i(TAG, "checkIsAgree userAgreement is null");
                    return  AgeementConst.AGREEMENT_STATUS_YES;
                }
            } else if (type == AgeementConst.AGREEMENT_TYPE_PRIVATE) {
                // 个人隐私
                String agreeVersion = sp.getString(AgeementConst.PRIVATE_AGREEMENT_VERSION_VALUE,"0");
                if ("0".equals(agreeVersion)) {
                    // 说明之前没保存过
                    MSLog.i(TAG, "checkIsAgree first, " + "privacy agreeVersion: " + agreeVersion + "  ");
                    return  AgeementConst.AGREEMENT_STATUS_NO;
                }
                if (PrivacyPolicyBean !=null && !TextUtils.isEmpty(PrivacyPolicyBean.getVersion())) {
                    // 当拉取的隐私政策不为空时和保存的版本比较
                    MSLog.i(TAG, "checkIsAgree " + "privacy agreeVersion: " + agreeVersion + "  new:" + PrivacyPolicyBean.getVersion());
                    // Same comparison as the user branch: stored "1.0" against fetched "1.0" gives
                    // 0, which satisfies >= 0 and returns YES.
                    boolean ver = compareVersion(agreeVersion, PrivacyPolicyBean.getVersion()) >= 0;
                    return  ver ? AgeementConst.AGREEMENT_STATUS_YES : AgeementConst.AGREEMENT_STATUS_NEW;
                } else {
                    // 当拉取的隐私政策为空时默认已经同意，且不更新
                    MSLog.i(TAG, "checkIsAgree privacy is null");
                    return  AgeementConst.AGREEMENT_STATUS_YES;

                }
            } else if (type == AgeementConst.AGREEMENT_TYPE_OPERATOR) {
                // 运营商协议
                String agreeVersion = sp.getString(AgeementConst.OPERATOR_AGREEMENT_VERSION_VALUE,"0");
                if ("0".equals(agreeVersion)) {
                    // 说明之前没保存过
                    MSLog.i(TAG, "checkIsAgree first, " + "operator agreeVersion: " + agreeVersion + "  ");
                    return  AgeementConst.AGREEMENT_STATUS_NO;
                }
                if (OperatorPolicyBean !=null && !TextUtils.isEmpty(OperatorPolicyBean.getVersion())) {
                    // 当拉取的运营商协议不为空时和保存的版本比较
                    MSLog.i(TAG, "checkIsAgree " + "operator agreeVersion: " + agreeVersion + "  new:" + OperatorPolicyBean.getVersion());
                    boolean ver = compareVersion(agreeVersion, OperatorPolicyBean.getVersion()) >= 0;
                    return  ver ? AgeementConst.AGREEMENT_STATUS_YES : AgeementConst.AGREEMENT_STATUS_NEW;
                } else {
                    // 当拉取的运营商协议为空时默认已经同意，且不更新
                    MSLog.i(TAG, "checkIsAgree operator is null");
                    return  AgeementConst.AGREEMENT_STATUS_YES;

                }
            }
        } catch (Exception e) {
            MSLog.i(TAG, "checkIsAgree e: " + e.getMessage());

        }
        // Reached for a type code other than 1 to 3 or after an exception. Both cases report
        // agreed rather than asking again.
        MSLog.i(TAG, "checkIsAgree false: " + type + "");
        return  AgeementConst.AGREEMENT_STATUS_YES;
    }

    /**
     * Splits both strings on dots and compares the numeric parts left to right, returning -1, 0 or
     * 1 as a is below, equal to or above b. A missing part counts as 0, so "1" equals "1.0".
     * Integer.parseInt throws on an empty part such as the middle of "1..2", on letters, and on a
     * part too big for int.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Padding example: "2" against "2.0.1" compares 2 with 2, then 0 with 0, then 0 with
            // 1, and returns -1.
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * 是否已经同意过协议
     */
    public static boolean hasCheckAgree(int type){
        // Unlike checkIsAgree, this ignores fetched versions and only asks whether some non-empty
        // value other than "0" is stored. An outdated consent therefore still returns true.
        try {
            SPUtils sp = SPUtils.getInstance(AgeementConst.AGREEMENT_FILE_NAME);
            if (type == AgeementConst.AGREEMENT_TYPE_USER) {
                // 用户协议
                String agreeVersion = sp.getString(AgeementConst.USER_AGREEMENT_VERSION_VALUE, "0");
                if (TextUtils.isEmpty(agreeVersion) || "0".equals(agreeVersion)) {
                    // 说明之前没保存过
                    return  false;
                }
                return  true;
            } else if (type == AgeementConst.AGREEMENT_TYPE_PRIVATE) {
                // 个人隐私
                String agreeVersion = sp.getString(AgeementConst.PRIVATE_AGREEMENT_VERSION_VALUE,"0");
                if (TextUtils.isEmpty(agreeVersion) || "0".equals(agreeVersion)) {
                    // 说明之前没保存过
                    return  false;
                }
                return  true;
            } else if (type == AgeementConst.AGREEMENT_TYPE_OPERATOR) {
                // 运营商协议
                String agreeVersion = sp.getString(AgeementConst.OPERATOR_AGREEMENT_VERSION_VALUE,"0");
                if (TextUtils.isEmpty(agreeVersion) || "0".equals(agreeVersion)) {
                    // 说明之前没保存过
                    return  false;
                }
                return  true;
            }
        } catch (Exception e) {
            MSLog.i(TAG, "hasCheckAgree e: " + e.getMessage());
        }
        // An unknown type or an exception while reading also yields true.
        return true;
    }


    /**
     * Writes the content on a new background thread and returns at once. A getAgreeFromHtml call
     * made right afterwards may still read the previous copy or nothing. A null bean or empty
     * content writes nothing.
     */
    public static void saveAgreeAsHtml(Context context, AgreementBean agreementBean) {
        MSLog.i(TAG, "saveAgreeHtml ");
        if (agreementBean == null || TextUtils.isEmpty(agreementBean.getContent())) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String fileName = null;
                    if (agreementBean.type == AgeementConst.AGREEMENT_TYPE_USER){
                        fileName = AgeementConst.USER_AGREEMENT_HTML_NAME;
                    }else if (agreementBean.type == AgeementConst.AGREEMENT_TYPE_PRIVATE){
                        fileName = AgeementConst.PRIVATE_AGREEMENT_HTML_NAME;
                    }else if (agreementBean.type == AgeementConst.AGREEMENT_TYPE_OPERATOR){
                        fileName = AgeementConst.OPERATOR_AGREEMENT_HTML_NAME;
                    }
                    // getExternalFilesDir returns null when shared storage is unavailable. The
                    // outer catch then absorbs the failure and no file is written.
                    File path = context.getExternalFilesDir(AgeementConst.HTML_PARENT_PATH);
                    File file = new File(path.getPath() + File.separator + fileName);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    OutputStreamWriter os = null;
                    try {
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        // Opening with append set to false truncates the file, so each save
                        // replaces the previous copy for that type. The content is encoded as
                        // UTF-8, the same charset getAgreeFromHtml decodes with.
                        os = new OutputStreamWriter(new FileOutputStream(file, false), "utf-8");
                        os.write(agreementBean.getContent());
                        MSLog.i(TAG, "saveAgreeHtml success " + fileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Flush and close sit in finally so the writer is released even when the
                        // write throws.
                        if (os != null) {
                            try {
                                os.flush();
                                os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 从本地读取html格式的协议内容
     */
    public static String getAgreeFromHtml(Context context, int type) {
        MSLog.i(TAG, "getAgreeHtml ");
        String fileName = null;
        if (type == AgeementConst.AGREEMENT_TYPE_USER){
            fileName = AgeementConst.USER_AGREEMENT_HTML_NAME;
        }else if (type == AgeementConst.AGREEMENT_TYPE_PRIVATE){
            fileName = AgeementConst.PRIVATE_AGREEMENT_HTML_NAME;
        }else if (type == AgeementConst.AGREEMENT_TYPE_OPERATOR){
            fileName = AgeementConst.OPERATOR_AGREEMENT_HTML_NAME;
        }
        // Builds the same path as saveAgreeAsHtml, so it returns what the last completed save
        // wrote. ProtocolEngine treats an empty or null result as having no cached copy and falls
        // back to assets.
        File path = context.getExternalFilesDir(AgeementConst.HTML_PARENT_PATH);
        File file = new File(path.getPath() + File.separator + fileName);
        return FileIOUtils.readFile2String(file, "utf-8");
    }

    /**
     * 从asset取协议内容
     */
    public static String getAgreeFromLocal(Context context, int type) {
        MSLog.i(TAG, "getAgreeFromLocal ");
        String fileName = null;
        if (type == AgeementConst.AGREEMENT_TYPE_USER){
            fileName = AgeementConst.USER_AGREEMENT_HTML_NAME;
        }else if (type == AgeementConst.AGREEMENT_TYPE_PRIVATE){
            fileName = AgeementConst.PRIVATE_AGREEMENT_HTML_NAME;
        }else if (type == AgeementConst.AGREEMENT_TYPE_OPERATOR){
            fileName = AgeementConst.OPERATOR_AGREEMENT_HTML_NAME;
        }
        // Reads the bundled copy from the assets root, not from an html subfolder, under the same
        // file name as the downloaded copy.
        return ResourceUtils.readAssets2String(context, fileName, "utf-8");
    }


}
