/*
 * Shows a dialog comparing two accounts: the older player tied to the task's phone number and the
 * player currently logged in. The replace and bind buttons each set a confirm type on the shared
 * task and open a ConfirmDialog. That dialog's listener copies its status and type into the task
 * and requests a verification code. On success it dismisses this dialog and passes the task to
 * safeNext. Back reopens the bind-phone screen with the same phone, and close finishes the task
 * with code 0.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.alternative;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.AlternativeBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.ui.assembler.BindPhoneAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.confirm.ConfirmDialog;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.ms.sdk.plugin.login.ledou.util.TimeFormatUtil;
import com.ms.sdk.utils.ToastUtils;

/**
 * 手机登录替换弹框
 */
public class AlternativeDialog extends BaseDialog<NormalTask> implements View.OnClickListener {

    private static final String TAG = "AlternativeDialog";
    private Activity activity;
    private TextView tvPhone;
    private TextView tvOldId;
    private TextView tvOldTime;
    private TextView tvBindId;
    private TextView tvBindTime;
    private ConfirmDialog confirmDialog;
    /**
     * Read once per beginTask; when it is null the current-player rows keep their layout defaults.
     */
    private MsLoginResultBean msLoginResultBean;


    public AlternativeDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
        activity = (Activity) context;
    }

    /**
     * Set in beginTask and shared with the ConfirmDialog and the verification request.
     */
    NormalTask task;

    @Override
    public void beginTask(final NormalTask task) {
        this.task = task;

        msLoginResultBean = MsLoginApiLogic.getInstance().getMsLoginResultBean();

        // A fresh ConfirmDialog is made on each beginTask; its listener is attached later in
        // initView.
        confirmDialog = new ConfirmDialog(activity);
        // The dialog is shown before initView sets its content, so views are looked up only after
        // show().
        show();
        initView();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_alternative"));
        tvPhone = findViewById(ResourceToolsUtils.getid("ms_tv_alternative_phone"));
        // The formatted phone appears only when the task has a non-empty phone; otherwise the
        // layout text stays.
        if (!TextUtils.isEmpty(task.getPhone())) {
            tvPhone.setText(PhoneNumberFormatUtil.format(task.getPhone()));
        }
        tvOldId = findViewById(ResourceToolsUtils.getid("ms_tv_alternative_old_id"));
        tvOldTime = findViewById(ResourceToolsUtils.getid("ms_tv_alternative_old_time"));
        tvBindId = findViewById(ResourceToolsUtils.getid("ms_tv_alternative_bind_id"));
        tvBindTime = findViewById(ResourceToolsUtils.getid("ms_tv_alternative_bind_time"));

        MSLog.d(TAG, "老玩家 ID: " + this.task.getPlayerId() + "time:" + this.task.getLoginTime());
        tvOldId.setText(getContext().getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_player_id_prefix")) + this.task.getPlayerId());
        // The task's login time is scaled by 1000 before formatting, as seconds to milliseconds;
        // 1000L keeps the product in long arithmetic, e.g. 5 becomes "5000".
        String time = TimeFormatUtil.millis2String(this.task.getLoginTime()*1000L+"");
        tvOldTime.setText(getContext().getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_last_login_time_prefix")) + time);

        if (msLoginResultBean != null){
            String playerId = String.valueOf(msLoginResultBean.getPlayer().getPlayerId());
            tvBindId.setText(getContext().getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_player_id_prefix")) + playerId);
            // Unlike the older player's time, the recent user's last login time is passed to the
            // formatter unscaled.
            String loginTime = TimeFormatUtil.millis2String(MsLoginApiLogic.getInstance().queryRecentUser().getLastLoginTime());
            MSLog.d(TAG,"当前玩家 ID: "+playerId +" time:"+loginTime);
            tvBindTime.setText(getContext().getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_last_login_time_prefix")) + loginTime);
        }

        findViewById(ResourceToolsUtils.getid("ms_ibtn_alternative_back")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_ibtn_alternative_close")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_btn_alternative")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_btn_alternative_bind")).setOnClickListener(this);

        // Inside the anonymous callback, this refers to the callback itself, so the dialog is
        // captured here for dismiss and safeNext.
        AlternativeDialog dialog = this;
        //处理获取短信验证码 或者 电话验证码 之后的监听
        confirmDialog.setListener((status, type) -> {
            task.setCode(status);
            task.setPhoneType(type);
            MsLoginApiLogic.getInstance().sendVerificationCodeNeedToken(task, new MsAccountCallback() {
                @Override
                public void onSuccess(int resultCode, String data, Object obj) {
                    MSLog.i(TAG, "onSuccess: ");
                    dialog.dismiss();
                    dialog.safeNext(task);
                }

                @Override
                public void onFailure(int resultCode, String data, Object obj) {
                    MSLog.e(TAG, "onFail: ");
                    // On failure only a toast is shown; both dialogs stay as they are and the user
                    // can retry.
                    ToastUtils.showLong(data);
                }
            });
        });
    }

    @Override
    public void onClick(View v) {
        int count = v.getId();
        if (count == ResourceToolsUtils.getid("ms_ibtn_alternative_back")) {
            dismiss();
            backBindPhone();
        } else if (count == ResourceToolsUtils.getid("ms_ibtn_alternative_close")) {
            task.setCode(0);
            assembler.finish(task);
            dismiss();
        } else if (count == ResourceToolsUtils.getid("ms_btn_alternative")) {
            // The replace button sets confirm type 11 and the bind button sets 10; either way
            // ConfirmDialog receives this same task object.
            task.setConfirmType(11);
            confirmDialog.beginTask(task);
        } else if (count == ResourceToolsUtils.getid("ms_btn_alternative_bind")) {
            task.setConfirmType(10);
            confirmDialog.beginTask(task);
        }
    }

    private void backBindPhone(){
        // Only the phone number is carried back, so the bind-phone screen is rebuilt from a new
        // AlternativeBean.
        AlternativeBean bean = new AlternativeBean();
        bean.setPhone(task.getPhone());
        new BindPhoneAssembler(activity,bean).init();
    }
}
