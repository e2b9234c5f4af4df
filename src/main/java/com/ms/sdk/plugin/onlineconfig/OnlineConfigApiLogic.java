/*
 * Read-only queries over the compliance and login settings held by the OnlieConfigManager
 * singleton, exposed through one lazily created instance. Each method reads the manager's current
 * bean on every call, so results follow the latest settings, and a missing bean gives false or
 * null.
 */
package com.ms.sdk.plugin.onlineconfig;

import android.text.TextUtils;

import com.ms.sdk.plugin.onlineconfig.bean.IdsLoginBean;
import com.ms.sdk.plugin.onlineconfig.bean.MsComplianceBean;
import com.ms.sdk.plugin.onlineconfig.manager.OnlieConfigManager;

import java.util.HashMap;

public class OnlineConfigApiLogic {

    private static final String TAG = "OnlineConfig:ApiLogic";
    private static class InnerClass{
        /**
         * Holder class: the instance is created when getInstance first touches InnerClass, and JVM
         * class initialisation makes that creation happen once.
         */
        private static final OnlineConfigApiLogic INSTANCE = new OnlineConfigApiLogic();
    }
    public static OnlineConfigApiLogic getInstance(){
        return InnerClass.INSTANCE;
    }

    /**
     *   未实名用户限制    (0=不开启，1=开启)
     * @return
     */
    public boolean isRealNameLimitEnable() {
        MsComplianceBean bean = OnlieConfigManager.getInstance().getComplianceBean();
        // Any value other than "0" counts as enabled, so "1" gives true, while "0" or a missing
        // bean gives false.
        return bean != null && !bean.getNotRealNameLimit().equals("0");
    }

    public boolean isMinorsLimitEnable() {
        MsComplianceBean bean = OnlieConfigManager.getInstance().getComplianceBean();
        return bean != null && !bean.getUnderAgeLimit().equals("0");
    }

    public MsComplianceBean getCompliance() {
        return OnlieConfigManager.getInstance().getComplianceBean();
    }

    /**
     *   实名提醒内容配置
     * @return
     */
    public String getRealNameContent() {
        MsComplianceBean bean = OnlieConfigManager.getInstance().getComplianceBean();
        if (bean != null) {
            return bean.getRealNameContentConfiguration();
        }
        return null;
    }

    public HashMap<String, String> getMoreLoginMethod() {
        IdsLoginBean loginBean = OnlieConfigManager.getInstance().getmIdsLonginBean();
        HashMap<String, String> moreMethods = null;
        // The result is null when there is no login bean. Otherwise the map holds only the
        // non-empty flags: device "1" and QQ "" give {fast=1}, and all-empty flags give an empty
        // map.
        if (loginBean != null) {
            moreMethods = new HashMap<>();
            if (!TextUtils.isEmpty(loginBean.getIsDeviceLogin())) {
                moreMethods.put("fast", loginBean.getIsDeviceLogin());
            }
            if (!TextUtils.isEmpty(loginBean.getIsAccountLogin())) {
                moreMethods.put("account", loginBean.getIsAccountLogin());
            }
            if (!TextUtils.isEmpty(loginBean.getIsQQLogin())) {
                moreMethods.put("qq",  loginBean.getIsQQLogin());
            }
            if (!TextUtils.isEmpty(loginBean.getIsWeChatLogin())) {
                moreMethods.put("wechat", loginBean.getIsWeChatLogin());
            }
        }
       return moreMethods;
    }
}
