/*
 * Presenter that registers itself with its view on construction and drives that view from the
 * shared NormalTask.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.bindstate;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;

/**
 * 已绑定手机: 显示当前手机号, 更换手机进入下一个弹窗, 关闭以 code 0 结束任务.
 */
public class BindStatePresenter implements IBindStateContract.IBindStatePresenter {

    private IBindStateContract.IBindStateView mView;
    private NormalTask mTask;

    public BindStatePresenter(IBindStateContract.IBindStateView view, NormalTask task) {
        mView = view;
        mTask = task;
        // The view gets its presenter as soon as this object exists.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Shows the task's phone after formatting by PhoneNumberFormatUtil.
        mView.setPhoneNumber(PhoneNumberFormatUtil.format(mTask.getPhone()));
    }

    @Override
    public void changePhone() {
        // The next dialog is shown before this one is dismissed, and it receives the same task
        // object.
        mView.showNextDialog(mTask);
        mView.dismissSelf();
    }

    @Override
    public void tryToClose() {
        // 0 is the code the assemblers here treat as closed.
        mTask.setCode(0);
        mView.finishTask(mTask);
        mView.dismissSelf();
    }
}
