/*
 * Groups the view and presenter interfaces for the verification form and for the read-only display
 * dialog. Each presenter passes itself to its view through setPresenter from its constructor.
 * Presenters decide when views finish and dismiss.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.authentication;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

public interface IAuthenticationContract {



    /**
     * Implemented by AuthenticationDialog; exposes the field values, the loading overlay and the
     * toasts so the presenter holds the logic.
     */
    interface IAuthenticationView extends IMsBaseView<IAuthenticationContract.IAuthenticationPresenter> {

        /**
         *  本页的消失方法  想要更改是否直接销毁由presenter决定
         */
         void dismissSelf();

        /**
         *  任务消失
         * @param task  ---
         */
        void finish(NormalTask task);

        /**
         * 展示toast
         * @param msg  消息
         */
        void showToast(String msg);

        /**
         *  实名认证 姓名
         */
        String getName();
        /**
         *  实名认证 身份证
         */
        String getIDCard();

        /**
         * 加载菊花
         */
        void showLoadingBar();
        /**
         * 取消加载菊花
         */
        void closeLoadingBar();

    }

    /**
     * Implemented by AuthenticationPresenter; each method sets the task result itself before
     * finishing the view.
     */
    interface IAuthenticationPresenter extends IMsBasePresenter {


        /**
         *  开始实名认证
         */
        void startAuthentication();



        /**
         * 按关闭键
         */
        void tryToClose();

        /**
         * 按返回键
         */
        void tryToBack();
    }

    /**
     * Needs only dismissal, because the display dialog reports no result.
     */
    interface IAuthenticationShowView extends IMsBaseView<IAuthenticationShowPresenter> {

        /**
         *  本页的消失方法  想要更改是否直接销毁由presenter决定
         */
        void dismissSelf();

    }

    /**
     * Both actions end in dismissSelf in AuthenticationShowPresenter.
     */
    interface IAuthenticationShowPresenter extends IMsBasePresenter {

        /**
         * 按关闭键
         */
        void tryToClose();

        /**
         * 按返回键
         */
        void tryToBack();
    }





}
