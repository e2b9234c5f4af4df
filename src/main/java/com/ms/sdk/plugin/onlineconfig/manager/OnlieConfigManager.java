/*
 * Keeps a single shared instance that holds the latest ConfigRequestBean and the sub-beans taken
 * from its service config. The query methods read those fields and treat the flag string "1" as
 * true. Until initOnlineConfig receives a non-null bean, the checks return false and
 * getQuestionnaire returns null.
 */
package com.ms.sdk.plugin.onlineconfig.manager;

import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.plugin.onlineconfig.bean.ConfigBean;
import com.ms.sdk.plugin.onlineconfig.bean.ConfigRequestBean;
import com.ms.sdk.plugin.onlineconfig.bean.IdsLoginBean;
import com.ms.sdk.plugin.onlineconfig.bean.IdsPaymentBean;
import com.ms.sdk.plugin.onlineconfig.bean.MsComplianceBean;
import com.ms.sdk.plugin.onlineconfig.bean.MsSocietyBean;
import com.ms.sdk.plugin.onlineconfig.bean.QuestionnaireBean;

public class OnlieConfigManager {
    private static final String TAG = "OnlineConfig:Manager";

    private static OnlieConfigManager mOnlieConfigManager;

    private ConfigRequestBean mRequestBean;

    private ConfigBean mConfigBean;

    private IdsLoginBean mIdsLonginBean;

    private IdsPaymentBean mIdsPaymentBean;

    private MsComplianceBean mComplianceBean;

    private QuestionnaireBean mQuestionnaireBean;

    private MsSocietyBean mSocietyBean;

    /**
     * The instance is created lazily under the class lock, and every call takes that lock.
     */
    public static OnlieConfigManager getInstance() {
        synchronized (OnlieConfigManager.class) {
            if (mOnlieConfigManager == null) {
                mOnlieConfigManager = new OnlieConfigManager();
            }
        }

        return mOnlieConfigManager;
    }

    /**
     * 初始化在线参数
     */
    public void initOnlineConfig(ConfigRequestBean requestBean) {
        // A null bean is ignored and the previous state is kept. If the config or its
        // serviceConfig is null, mConfigBean is replaced but the sub-bean fields keep the values
        // from an earlier call.
        if (requestBean != null) {
            this.mRequestBean = requestBean;
            this.mConfigBean = requestBean.getConfig();
            if (this.mConfigBean != null && this.mConfigBean.getServiceConfig() != null) {
                this.mIdsLonginBean = this.mConfigBean.getServiceConfig().getIdsLogin();
                this.mIdsPaymentBean = this.mConfigBean.getServiceConfig().getIdsPayment();
                this.mComplianceBean = this.mConfigBean.getServiceConfig().getIdsCompliance();
                this.mSocietyBean = this.mConfigBean.getServiceConfig().getSocietyBean();
                this.mQuestionnaireBean = this.mConfigBean.getServiceConfig().getQuestionnaire();
            }
        }
    }

    /**
     * 判断是否允许试玩
     */
    public boolean checkIsTrial() {

        // Trial is allowed only when the value is exactly "1". Null, empty or any other value
        // gives false.
        if (this.mConfigBean == null || TextUtils.isEmpty(mConfigBean.getTrial())
                || !this.mConfigBean.getTrial().equals("1")) {
            return false;
        } else {
            return true;
        }
    }

    public IdsLoginBean getmIdsLonginBean() {
        return mIdsLonginBean;
    }

    /**
     * 判断是否显示在线参数中提供的功能,返回false则代表不显示
     */
    public boolean checkLoginFunctionVisible(String function) {

        return getLoginFunctionVisible(this.mIdsLonginBean
                , function);
    }

    /**
     * Codes "1" to "8" each select one login flag. Any other code leaves value null, which gives
     * false. A null function throws NullPointerException.
     */
    private boolean getLoginFunctionVisible(IdsLoginBean configBean, String function) {
        String value = null;
        if (configBean == null) {
            return false;
        }
        if (function.equals("1")) {
            value = configBean.getIsUserCenterShowRealName();
        } else if (function.equals("2")) {
            value = configBean.getIsQuickLoginShowSafeTip();
        } else if (function.equals("3")) {
            value = configBean.getIsUserCenterShowPhoneBind();
        } else if (function.equals("4")) {
            value = configBean.getIsUserCenterShowSetPassword();
        } else if (function.equals("5")) {
            value = configBean.getIsUserCenterShowChangeAccount();
        }else if (function.equals("6")) {
            value = configBean.getIsQuickAccount();
        }else if (function.equals("7")) {
            value = configBean.getIsOneClickLogin();
        }else if (function.equals("8")) {
            value = configBean.getIsUserCenterShowUploadWechatInfo();
        }


        if (TextUtils.isEmpty(value)) {
            return false;
        } else {
            if (value.equals("1")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 判断是否显示在线参数中提供的功能,返回false则代表不显示
     */
    public boolean checkPayFunctionVisible(String function) {

        return getPayFunctionVisible(this.mIdsPaymentBean
                , function);
    }

    /**
     * Codes "1" to "4" select the Alipay and WeChat H5 or app flags. Unknown codes give false, and
     * a null function throws NullPointerException.
     */
    private boolean getPayFunctionVisible(IdsPaymentBean configBean, String function) {
        String value = null;
        if (configBean == null) {
            return false;
        }
        if (function.equals("1")) {
            value = configBean.getIsAliPayH();
        } else if (function.equals("2")) {
            value = configBean.getIsAliPayAPP();
        } else if (function.equals("3")) {
            value = configBean.getIsWechatPayH();
        } else if (function.equals("4")) {
            value = configBean.getIsWechatPayAPP();
        }


        if (TextUtils.isEmpty(value)) {
            return false;
        } else {
            if (value.equals("1")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Only code "1" is recognised. It reads the questionnaire switch, and any other code returns
     * false.
     */
    public boolean checkQuestionnaireFunctionVisible(String function) {
        if (this.mQuestionnaireBean == null) {
            return false;
        }

        String value = null;

        if (function.equals("1")) {
            value = this.mQuestionnaireBean.getIsQuestionnaire();

        }
        if (TextUtils.isEmpty(value)) {
            return false;
        } else {
            if (value.equals("1")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Only code "2" returns the questionnaire URL. Other codes, or no questionnaire bean, return
     * null.
     */
    public String getQuestionnaire(String function) {
        if (this.mQuestionnaireBean == null) {
            return null;
        }
        String value = null;

        if (function.equals("2")) {
            value = this.mQuestionnaireBean.getQuestionnaireUrl();

        }
        return value;
    }

    public MsComplianceBean getComplianceBean() {
        return mComplianceBean;
    }

    /**
     * 是否开启实名开关
     */
    public boolean isRealNameEnable() {
        // Any value other than "0" enables real-name checks. For example, "2" is enabled here but
        // not forced by isForceRealName, which needs exactly "1". A null value throws
        // NullPointerException.
        return mIdsLonginBean != null && !mIdsLonginBean.getRealNameAuth()
                .equals("0");
    }

    /**
     * 是否强制实名
     */
    public boolean isForceRealName() {
        return mIdsLonginBean != null && mIdsLonginBean.getRealNameAuth()
                .equals("1");
    }

    /**
     * 是否开启WebView直播间,
     * true : H5直播间; false : SDK原生直播间
     */
    public boolean isH5LiveEnable(){
        if (mSocietyBean == null){
            return false;
        } else {
            // A null live switch throws NullPointerException. Any value other than "1" selects the
            // native live room.
            if (mSocietyBean.getLiveSwitch().equals("1")){
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 是否开启玩家活跃状态上报
     */
    public boolean isUsageStatsEnable(){
        // The flag is null-checked before the compare, so a missing value gives false instead of
        // an exception.
        return mIdsLonginBean != null && mIdsLonginBean.getUsageStatsEnable() != null && mIdsLonginBean.getUsageStatsEnable().equals("1");
    }
}
