/*
 * Step dialog in a BaseDialog chain that collects an SMS verification code for a NormalTask.
 * beginTask builds and shows the view, then starts a VerificationPresenter, which checks codes and
 * resends them. The presenter reports back through finish, returnToLast and showNextDialog. A
 * Handler ticks a once-per-second countdown on the resend label. The label's own text also decides
 * whether a resend tap is accepted.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.verification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.ui.view.CodeEditText;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;

public class VerificationDialog extends BaseDialog<NormalTask> implements IVerificationContract.IVerificationView,
        View.OnClickListener {
    private TextView tvCode;
    private String tvContent;
    private TextView tvPhone;
    private IVerificationContract.IVerificationPresenter mPresenter;
    private NormalTask mTask;
    private CodeEditText etPwd;
    private Activity activity;
    /**
     * Seconds remaining, shared between updateCountDown and the handler; it is reset to countDown
     * each time the countdown starts.
     */
    private int data;
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick decrements and shows "(Ns)" in grey, then posts another tick after 1000
            // ms. Starting from 59, the first tick shows (58s) and the label reaches (0s). The
            // next tick drops to -1, ends the chain and restores the resend text in blue.
            if (msg.what == 1) {
                data--;
                if (data > -1) {
                    tvCode.setText("(" + data + "s)");
                    tvCode.setTextColor(Color.parseColor("#FFA8A8A8"));
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    tvCode.setText(tvContent);
                    tvCode.setTextColor(Color.parseColor("#FF3593FF"));
                }
            }
            super.handleMessage(msg);
        }
    };
    private int countDown = 59;

    public VerificationDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void beginTask(NormalTask task) {
        // The task must be stored before initView, which reads its phone numbers.
        mTask = task;
        initView();
        show();
        // The presenter is created after show(); code-input callbacks use mPresenter, which is
        // assigned only through setPresenter.
        VerificationPresenter presenter = new VerificationPresenter(getContext(), this, task);
        presenter.start();
    }

    private void initView() {
        tvContent = activity.getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_tv_phone_content"));
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_verification_code"));
        findViewById(ResourceToolsUtils.getid("ms_ibtn_verification_back")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_ibtn_verification_close")).setOnClickListener(this);
        tvCode = findViewById(ResourceToolsUtils.getid("ms_tv_verification_send"));
        tvCode.setOnClickListener(this);
        tvPhone = findViewById(ResourceToolsUtils.getid("ms_tv_verification_phone"));

        // The new phone number takes precedence; the current phone is shown only when no new
        // number is set.
        if (TextUtils.isEmpty(mTask.getNewPhone())) {
            tvPhone.setText(PhoneNumberFormatUtil.format(mTask.getPhone()));
        } else {
            tvPhone.setText(PhoneNumberFormatUtil.format(mTask.getNewPhone()));
        }
        // The countdown starts as soon as the dialog opens, so resending is unavailable until it
        // runs out.
        updateCountDown();
        etPwd = findViewById(ResourceToolsUtils.getid("ms_et_verification"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            // IME_FLAG_NO_EXTRACT_UI stops the keyboard's full-screen extract editor from covering
            // the dialog.
            etPwd.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
        // Completed input goes straight to the presenter for checking; no local validation is done
        // here.
        etPwd.setOnInputFinishListener(code -> mPresenter.checkCode(code));

        etPwd.setFocusable(true);
        etPwd.setFocusableInTouchMode(true);
        etPwd.requestFocus();
        // Posted so the keyboard is requested only after the field is attached and focused.
        etPwd.post(() -> {
            InputMethodManager inputManager = (InputMethodManager) etPwd.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etPwd, 0);
        });
    }

    @Override
    public void cleanCode() {
        if (null != etPwd) {
            etPwd.setText("");
        }

    }

    @Override
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(activity);
    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override
    public void showTips(String tips) {
        Toast.makeText(activity, tips, Toast.LENGTH_LONG).show();
    }

    @Override
    public void closeDialog() {
        if (handler != null) {
            // Removes pending countdown ticks so the handler stops updating views once the dialog
            // is dismissed.
            handler.removeCallbacksAndMessages(null);
        }
        dismiss();
    }

    @Override
    public void finish(NormalTask task) {
        assembler.finish(task);
    }

    @Override
    public void returnToLast(NormalTask task) {
        safeLast(task);
    }

    @Override
    public void showNextDialog(NormalTask task) {
        safeNext(task);
    }

    @Override
    public void setPresenter(@NonNull IVerificationContract.IVerificationPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceToolsUtils.getid("ms_ibtn_verification_back")) {
            // Hands the task back to the previous step before dismissing this one.
            safeLast(mTask);
            closeDialog();

        } else if (id == ResourceToolsUtils.getid("ms_ibtn_verification_close")) {
            // Code 0 marks the task as closed by the user before it is handed to the assembler.
            mTask.setCode(0);
            assembler.finish(mTask);
            closeDialog();

        } else if (id == tvCode.getId()) {
            // A tap is accepted only when the label shows the original resend text, meaning the
            // countdown has ended. The label then switches to the tips text, so repeated taps are
            // ignored until it changes back.
            if (tvContent.equals(tvCode.getText().toString())) {
                tvCode.setText(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_tv_phone_code_tips"));
                tvCode.setTextColor(Color.parseColor("#FFA8A8A8"));
                mPresenter.reSendCode(mTask);
            }
        }
    }

    @Override
    public void updateCountDown() {
        data = countDown;
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 1000);
    }
}
