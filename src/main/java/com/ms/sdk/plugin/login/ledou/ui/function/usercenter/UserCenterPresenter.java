/*
 * Drives the account-center screen. The constructor registers the presenter with its view. start()
 * reads the cached login result and sets up each row: phone binding, visitor upgrade, password,
 * real-name, account switch and WeChat sync. Each row's visibility depends on an online-config
 * flag fetched synchronously through SDKRouter. The tryTo* handlers turn taps into view
 * navigation, and most of them then close the view. WeChat sync runs an asynchronous router
 * action, then re-reads the locally stored login result to refresh the nickname and avatar.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.usercenter;

import android.text.TextUtils;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;
import com.ms.sdk.plugin.login.ledou.util.RealNameFormatUtil;
import com.ms.sdk.utils.ToastUtils;

/**
 * description: 个人中心 Presenter 层
 **/

public class UserCenterPresenter implements IUserCenterContract.IUserCenterPresenter {

    private final static String TAG = "UserCenterPresenter";
    private IUserCenterContract.IUserCenterView mView;

    public UserCenterPresenter(IUserCenterContract.IUserCenterView view) {

        mView = view;
        // Registers this presenter with the view so the view's callbacks can reach it before
        // start() is ever called.
        view.setPresenter(this);
    }

    @Override
    public void tryToClose() {

        mView.finishSelf();
    }

    @Override
    public void tryToBind() {

        mView.goToBind();
        // Navigation is issued first and the screen is then closed, so it is not kept underneath
        // the bind flow.
        mView.finishSelf();
    }

    @Override
    public void tryToSetPassword() {

        // When a password change is not allowed, the tip is shown and the screen stays open
        // without navigating or closing.
        if (!MsLoginApiLogic.getInstance().isCanChangePwd()) {
            ToastUtils.showShort(MsLoginApiLogic.getInstance().getChangePwdTips());
            return;
        }

        mView.goToSetPassword();
        mView.finishSelf();

    }

    @Override
    public void tryToAuthentication() {

        mView.goToAuthentication();
        mView.finishSelf();
    }

    @Override
    public void tryToHelp() {

        // Unlike the other actions, help opens without finishing this screen, so the user comes
        // back here afterwards.
        mView.goToHelp();
    }

    @Override
    public void tryToSwitchAccount() {

        // Switching account is done only through the logout in MsLoginApiLogic, followed by
        // closing the screen.
        logout();
        mView.finishSelf();
    }

    @Override
    public void tryToCreateVisitor() {

        mView.goToCreateVisitor();
        mView.finishSelf();
    }

    @Override
    public void tryToWeChatAuth() {

        // Runs the sync action asynchronously with no parameters. On success, the new nickname and
        // avatar are read back from local storage rather than from the response string.
        SDKRouter.getInstance().action(ApplicationCache.get(), "directAccount/syncWechatInfo", null, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String response, Object param) {

                LocalDataImpl ld = new LocalDataImpl();
                // Expects a stored login result that has a player; both are dereferenced without
                // checks.
                MsLoginResultBean loginResultBean = ld.getMsLoginResultBean();

                MsLoginResultBean.PlayerBean playerBean = loginResultBean.getPlayer();
                String nickName = playerBean.getNickname();
                String imageUrl = playerBean.getImage();

                mView.setNickNameAndHead(nickName, imageUrl);
            }

            @Override
            public void onFail(int code, String message, Object param) {

                ToastUtils.showShort(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_get_info_fail"));
            }
        });
    }

    private void logout() {

        MsLoginApiLogic.getInstance().logout();
    }

    @Override
    public void start() {

        MsLoginResultBean msLoginResultBean = MsLoginApiLogic.getInstance().getMsLoginResultBean();
        // Without a login result there is nothing to show, so a not-logged-in toast appears and
        // the screen closes.
        if (msLoginResultBean == null) {
            ToastUtils.showShort(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_not_logged_in"));
            mView.finishSelf();
            return;
        }

        // 昵称设置
        String nickName = msLoginResultBean.getNickName();
        if (TextUtils.isEmpty(nickName)) {
            // A null or empty nickname falls back to the localized default username.
            nickName = ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_default_username"));
        }
        String playerId = String.valueOf(msLoginResultBean.getPlayer().getPlayerId());
        mView.setUserInfo(nickName, playerId);

        // 头像设置
        String image = msLoginResultBean.getPlayer().getImage();
        if (!TextUtils.isEmpty(image)) {
            // Only a non-empty avatar URL updates the header; otherwise the view keeps whatever
            // image it already shows.
            mView.setNickNameAndHead(nickName, image);
        }

        // 绑定手机号设置
        String phone = msLoginResultBean.getPhone();
        // syncAction returns Object and the cast unboxes it, so each config action must return a
        // non-null Boolean.
        boolean isBind = (boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "onlineconfig/isShowPhoneBind", null);
        if (isBind) {
            if (TextUtils.isEmpty(phone)) {
                // 需要绑定手机号,未绑定手机号时
                mView.setBindPhoneTipsVisibility(true);
                mView.setBindState(false, null);
            } else {
                // 需要绑定手机号，已绑定手机号时
                mView.setBindPhoneTipsVisibility(false);
                mView.setBindState(true, phone);
            }
        } else {
            // 配置不需要绑定手机号时，隐藏手机号相关
            mView.closeBindPhone();
        }

        // 游客升级按钮隐藏
        String ableType = msLoginResultBean.getPlayer().getLoginType();
        isBind = (boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "onlineconfig/isShowCreateVisitor", null);
        // The visitor upgrade stays visible only when the config allows it and the login type is
        // exactly "Hdevice"; for example, config true with "Hphone" closes it.
        if (!isBind || !"Hdevice".equals(ableType)) {
            mView.closeCreateVisitor();
        }

        // 设置密码状态设置
        isBind = (boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "onlineconfig/isShowSetPassWord", null);
        if (isBind) {
            // hasPassword is an int flag, and only the value 1 counts as a password being set.
            boolean isSet = msLoginResultBean.getAccount().getHasPassword() == 1;
            mView.setPasswordState(isSet);
            // Even with the config on, the row is hidden unless the login type is "Hphone" or
            // "Huser"; the state is still set first.
            if (!"Hphone".equals(ableType) && !"Huser".equals(ableType)) {
                mView.hideSetPassword();
            }
        } else {
            mView.hideSetPassword();
        }

        // 实名认证设置
        isBind = (boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "onlineconfig/isShowRealName", null);
        if (isBind) {
            String name = msLoginResultBean.getRealName();
            boolean isAuthentication = MsLoginApiLogic.getInstance().isRealName(msLoginResultBean);
            mView.setAuthenticationState(isAuthentication, RealNameFormatUtil.format(name));
        } else {
            mView.closeAuthentication();
        }

        // 切换账号
        isBind = (boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "onlineconfig/isShowChangeAccount", null);
        mView.setSwichAccountStatus(isBind);

        // 微信授权设置
        isBind = (boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "onlineconfig/isUserCenterShowUploadWechatInfo", null);
        // The second argument tells the view whether the avatar is empty; for example, an image of
        // "" passes true.
        mView.setWeChatAuthStatus(isBind, TextUtils.isEmpty(image));

    }
}
