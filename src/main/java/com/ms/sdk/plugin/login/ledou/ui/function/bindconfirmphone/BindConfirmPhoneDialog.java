/*
 * Shows the phone number already bound to the account and lets the user request a verification
 * code for it, go back, close the dialog, or dial the support line. beginTask builds the views,
 * then creates a BindConfirmPhonePresenter, which registers itself here through setPresenter and
 * fills in the number, and only then shows the dialog. Clicks are forwarded to that presenter. The
 * presenter calls back into the view methods here to toggle the loading bar, show toasts, and pass
 * the task to the previous or next dialog or finish it.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.bindconfirmphone;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.utils.ToastUtils;

import java.util.regex.Pattern;

/**
 * 描述：原绑定手机提示弹窗
 */
public class BindConfirmPhoneDialog extends BaseDialog<NormalTask> implements IBindConfirmPhoneContract.IConfirmPhoneView, View.OnClickListener {
    private final static String TAG = "d5g-AuthenticationDialog";

    private Button btnGetVerification;
    private TextView tvTitle;
    private TextView tvPhoneNumber;

    private IBindConfirmPhoneContract.IConfirmPhonePresenter mPresenter;



    public BindConfirmPhoneDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 当前Activity的Context 用于弹窗、loading和Toast等
     */
    private Context mContext;

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == ResourceToolsUtils.getid("ms_btn_get_verification")) {
            // 获取验证码
            mPresenter.getVerification();
        }
        if (id == ResourceToolsUtils.getid("ib_banner_back")) {
            mPresenter.tryToBack();
        }
        if (id == ResourceToolsUtils.getid("ib_banner_close")) {
            mPresenter.tryToClose();
        }
        if (id == ResourceToolsUtils.getid("ms_tv_hotline")) {
            // The number dialled comes from the same hotline string resource that initView tests
            // against the email pattern.
            mPresenter.call(mContext.getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_tv_hotline")));
        }
    }

    /**
     * 接收任务并开始执行
     */
    @Override
    public void beginTask(NormalTask task) {
        // initView must run before the presenter starts, because start() calls setPhoneNumber,
        // which writes to tvPhoneNumber. The presenter is created here and kept only through
        // setPresenter.
        initView();
        new BindConfirmPhonePresenter(getContext(), this, task).start();
        show();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_bind_confirm_phone"));
        // The dialog is not cancelable, so the back key and outside taps do nothing. The user
        // leaves only through the banner buttons, which the presenter turns into a return to the
        // previous dialog or a finished task.
        setCancelable(false);

        tvTitle = (TextView) findViewById(ResourceToolsUtils.getid("tv_banner_title"));
        tvTitle.setText(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_bind_confirm_title"));
        tvPhoneNumber = (TextView) findViewById(ResourceToolsUtils.getid("ms_tv_phone_number"));

        btnGetVerification = (Button) findViewById(ResourceToolsUtils.getid("ms_btn_get_verification"));
        btnGetVerification.setOnClickListener(this);


        findViewById(ResourceToolsUtils.getid("ib_banner_back")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ib_banner_close")).setOnClickListener(this);

        findViewById(ResourceToolsUtils.getid("ms_tv_hotline")).setOnClickListener(this);

        String host="^[A-Za-z0-9\\u4e00-\\u9fa5]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
        String hotline=ResourceToolsUtils.getString("ms_sdk_login_ledou_tv_hotline");
        //判断是否是邮箱
        if(Pattern.matches(host,hotline)){

            // When the hotline is an email address, the dialable hotline view is hidden and the
            // email view is shown instead. Only the hotline view gets a click listener here.
            findViewById(ResourceToolsUtils.getid("ms_tv_hotline")).setVisibility(View.GONE);
            findViewById(ResourceToolsUtils.getid("ms_tv_hotline_email")).setVisibility(View.VISIBLE);
        }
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
     * 退回上一个弹窗
     */
    @Override
    public void returnLastDialog(NormalTask task) {
        safeLast(task);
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
    public void setPresenter(IBindConfirmPhoneContract.IConfirmPhonePresenter presenter) {
        mPresenter = presenter;
    }
}
