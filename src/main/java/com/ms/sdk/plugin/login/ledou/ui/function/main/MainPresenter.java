/*
 * Drives the phone login dialog. It registers itself with the view on construction and decides at
 * start whether a back button appears. It forwards agreement and back actions to view methods.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.main;

import android.support.annotation.NonNull;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;

import java.util.ArrayList;

public class MainPresenter implements IMainContract.IMainPresenter {
    private static final String TAG = "d5g-MainPresenter";
    private IMainContract.IMainView iView;

    public MainPresenter(@NonNull IMainContract.IMainView iView) {
        this.iView = iView;
        // Registers with the view right away, so the view's presenter is set before start is
        // called.
        iView.setPresenter(this);
    }

    @Override
    public void next() {
        // Same order as the dialog's own check: phone format first, then the agreement, each with
        // its own tip.
        if (PhoneNumberFormatUtil.isPhone(iView.getPhone())) {
            if (iView.isCheckAgreementStatus()) {
                iView.clickNext();
            } else {
                iView.showTips(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_tips_un_select_agreement")));
            }
        } else {
            iView.showTips(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_phone_check")));
        }
    }

    @Override
    public void userAgreement() {
        iView.showUserAgreementDialog();
    }

    @Override
    public void privateAgreement() {
        iView.showPrivateAgreementDialog();
    }

    @Override
    public void operatorAgreement() {
        iView.showOperatorAgreementDialog();
    }

    @Override
    public void back() {
        MSLog.i(TAG, "back: ");
        // Opens the switch-account flow before closing this dialog.
        iView.backToSwitchAccountAssember();
        iView.closeDialog();
    }

    @Override
    public void start() {
        ArrayList<DatabaseUserBean> userLists = MsLoginApiLogic.getInstance().queryAllUser();
        // A null or empty stored-user list hides the back button; one or more stored users show
        // it.
        if (userLists == null || userLists.size() == 0) {
            MSLog.i(TAG, "start: 不显示返回按钮");
            iView.isShowBackButton(false);

        } else {
            MSLog.i(TAG, "start: 显示返回按钮");
            iView.isShowBackButton(true);
        }
    }
}
