/*
 * Defines the contract between the user center screen and its presenter. The view forwards user
 * taps to the presenter's tryTo methods. The presenter answers by calling the view's goTo methods
 * to open a flow, or its set, close and hide methods to show the account's state. The view
 * receives its presenter through setPresenter from the base view interface.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.usercenter;

import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

public interface IUserCenterContract {

    /**
     * Each method here is an entry point for a tap on the user center. None returns a value, so
     * any outcome reaches the screen only through calls back into IUserCenterView.
     */
    interface IUserCenterPresenter extends IMsBasePresenter {
        /**
         * 尝试关闭用户中心界面
         */
        void tryToClose();

        /**
         * 尝试绑定手机号码
         */
        void tryToBind();

        /**
         * 尝试设置密码
         */
        void tryToSetPassword();

        /**
         * 尝试切换账号
         */
        void tryToSwitchAccount();

        /**
         * 尝试实名认证
         */
        void tryToAuthentication();

        /**
         * 尝试进入帮助
         */
        void tryToHelp();

        /**
         * 尝试创建游客
         */
        void tryToCreateVisitor();

        /**
         * 尝试微信授权
         */
        void tryToWeChatAuth();
    }

    interface IUserCenterView extends IMsBaseView<IUserCenterPresenter> {

        /**
         * Closes the user center; UserCenterDialog implements this by dismissing itself.
         */
        void finishSelf();

        /**
         * 跳转到绑定手机界面
         */
        void goToBind();

        /**
         * 跳转到设置密码
         */
        void goToSetPassword();

        /**
         * 跳转到实名认证
         */
        void goToAuthentication();

        /**
         * 跳转到帮助
         */
        void goToHelp();

        /**
         * 跳转到切换账号
         */
        void goToSwitchAccount();

        /**
         * 跳转到创建游客
         */
        void goToCreateVisitor();

        /**
         * The argument is a boxed Boolean and may be null; UserCenterDialog's implementation only
         * logs and never reads it.
         */
        void setSetPasswordVisibility(Boolean isInTW);

        /**
         * 隐藏设置密码
         */
        void hideSetPassword();

        /**
         * 设置绑定手机状态
         *
         * @param isBind 是否绑定
         * @param phone  手机号码
         */
        void setBindState(boolean isBind, String phone);

        /**
         * 设置密码状态
         *
         * @param isSetPassword 是否设置了密码
         */
        void setPasswordState(boolean isSetPassword);

        /**
         * 设置实名认证状态
         *
         * @param hasAuthenticated 是否实名认证
         * @param name             实名认证姓名
         */
        void setAuthenticationState(boolean hasAuthenticated, String name);

        /**
         * 设置昵称和头像
         *
         * @param nickName 昵称
         * @param headUrl  头像
         */
        void setNickNameAndHead(String nickName, String headUrl);

        /**
         * 设置绑定手机提示
         */
        void setBindPhoneTipsVisibility(boolean isVisible);

        /**
         * 关闭绑定手机功能显示
         */
        void closeBindPhone();

        /**
         * 关闭实名认证功能显示
         */
        void closeAuthentication();

        /**
         * 设置切换账号状态
         */
        void setSwichAccountStatus(boolean hasCustom);

        /**
         * 设置用户昵称和ID
         */
        void setUserInfo(String nickName, String uid);

        /**
         * 设置微信认证状态
         *
         * @param hasWechat 是否拥有微信功能
         * @param hasAuth   是否显示认证提示
         */
        void setWeChatAuthStatus(boolean hasWechat, boolean hasAuth);

        /**
         * 关闭创建游客显示
         */
        void closeCreateVisitor();
    }
}
