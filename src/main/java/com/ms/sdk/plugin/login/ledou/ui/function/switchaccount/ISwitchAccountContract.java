/*
 * Defines the two halves of the account-switching screen: a view that renders the saved accounts,
 * a dropdown list, buttons, toasts and loading state, and a presenter that owns the account lists
 * and the current selection. The view forwards every user action to the presenter, and the
 * presenter answers by calling view methods back. Deleting an account takes two steps, a request
 * that asks for confirmation and a confirmed call that removes it.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.switchaccount;

import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

import java.util.ArrayList;

public interface ISwitchAccountContract {
    interface ISwitchAccountView extends IMsBaseView<ISwitchAccountPresenter> {
        /**
         * 刷新listview数据
         */
        public void refreshListData();

        /**
         * 设置选中账号
         */
        public void setSelectedAccount(DatabaseUserBean selectedUser);

        /**
         * 设置按钮显示
         */
        public void setButtonVisibility(Boolean isVisible);

        /**
         * 选择账号完成
         */
        public void selectAccountFinish();

        /**
         * 其他账号登录完成
         */
        public void otherAccountLoginFinish();

        /**
         * 用户名密码登录
         */
        public void usernameLogin();

        public void closePopupWindow();

        public void showLoadingBar();

        public void closeLoadingBar();

        public void dismissSelf();

        public void showToast(String message);

        void showAccountList(ArrayList<DatabaseUserBean> datas);

        /**
         * Asks the user to confirm removal of the given player; only a confirmation leads on to
         * the presenter's deleteAccountConfirmed.
         */
        void showDeleteAccountConfirmDialog(String playerId);
    }

    interface ISwitchAccountPresenter extends IMsBasePresenter {

        public void pullDown();

        public void pullUp();

        public void selectAccount(String playerId);

        public void login();

        public void loginByOtherAccount();

        public void tryToClose();

        public boolean isPullDown();

        /**
         * Only starts the confirmation step; the account is removed later in
         * deleteAccountConfirmed.
         */
        public void deleteAccount(String playerId);

        void deleteAccountConfirmed(String playerId);
    }
}
