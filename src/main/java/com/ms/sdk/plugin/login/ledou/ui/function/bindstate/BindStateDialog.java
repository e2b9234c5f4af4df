/*
 * Shows the phone number currently bound to the account, with a button to start changing it and a
 * close button; the back button is hidden. beginTask inflates the views, starts a
 * BindStatePresenter for the task, then shows the dialog. Clicks are forwarded to the presenter
 * held in mPresenter. That presenter drives the dialog through the view methods here: the loading
 * bar, toasts, passing the task to the next dialog, or finishing it.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.bindstate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.utils.ToastUtils;

/**
 * 描述：已绑定手机
 */
public class BindStateDialog extends BaseDialog<NormalTask> implements IBindStateContract.IBindStateView, View.OnClickListener {
    private final static String TAG = "d5g-" + BindStateDialog.class.getSimpleName();

    private TextView tvPhoneNumber;
    private TextView tvTitle;
    private Button btnChangePhone;
    private ImageButton ibBack;
    private ImageButton ibClose;

    private IBindStateContract.IBindStatePresenter mPresenter;



    public BindStateDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 当前Activity的Context 用于弹窗、loading和Toast等
     */
    private Context mContext;

    @Override

    public void onClick(View v) {
        // Only the change-phone and close ids are handled. The hidden back button has no listener,
        // so no back action can reach the presenter from this dialog.
        int id = v.getId();

        if (id == ResourceToolsUtils.getid("ms_btn_change_phone")) {
            mPresenter.changePhone();
        }
        if (id == ResourceToolsUtils.getid("ib_banner_close")) {
            mPresenter.tryToClose();
        }
    }

    /**
     * 接收任务并开始执行
     */
    @Override
    public void beginTask(NormalTask task) {
        initView();
        // Views are built first so that anything start() writes, such as the phone number, lands
        // on inflated widgets. mPresenter is set only if the presenter calls setPresenter.
        new BindStatePresenter(this,task).start();
        show();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_bind_state"));
        setCancelable(false);

        tvPhoneNumber = (TextView) findViewById(ResourceToolsUtils.getid("ms_tv_phone_number"));

        tvTitle = (TextView) findViewById(ResourceToolsUtils.getid("tv_banner_title"));
        tvTitle.setText(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_bind_state_title"));

        ibBack = (ImageButton) findViewById(ResourceToolsUtils.getid("ib_banner_back"));
        // With the back button gone and the dialog not cancelable, close and change-phone are the
        // only ways out of this dialog.
        ibBack.setVisibility(View.GONE);

        ibClose = (ImageButton) findViewById(ResourceToolsUtils.getid("ib_banner_close"));
        ibClose.setOnClickListener(this);

        btnChangePhone = (Button) findViewById(ResourceToolsUtils.getid("ms_btn_change_phone"));
        btnChangePhone.setOnClickListener(this);
    }

    /**
     * 关闭自己
     */
    @Override
    public void dismissSelf() {
        dismiss();
    }

    @Override
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(mContext);
    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override
    public void showToast(String content) {
        ToastUtils.showShort(content);
    }

    /**
     * 显示下一个弹窗
     */
    @Override
    public void showNextDialog(NormalTask task) {
        safeNext(task);
    }

    /**
     * 任务结束
     */
    @Override
    public void finishTask(NormalTask task) {
        assembler.finish(task);
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        tvPhoneNumber.setText(phoneNumber);
    }

    @Override
    public void setPresenter(IBindStateContract.IBindStatePresenter presenter) {
        mPresenter = presenter;
    }
}
