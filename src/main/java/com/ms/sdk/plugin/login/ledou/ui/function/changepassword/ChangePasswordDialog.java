/*
 * Collects the old password and the new one twice, and lets a ChangePasswordPresenter validate and
 * submit the change. beginTask keeps the task and creates the presenter, which registers itself
 * through setPresenter; it then inflates the views and shows the dialog. Each keystroke in any of
 * the three fields re-checks whether the submit button is clickable. When the presenter reports
 * success through finishTask, the stored task is marked and handed on with safeNext. Back and
 * close only dismiss the dialog.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.changepassword;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.utils.ToastUtils;

public class ChangePasswordDialog extends BaseDialog<NormalTask> implements IChangePasswordContract.IChangePwdView, View.OnClickListener {

    private final static String TAG = "d5g-" + ChangePasswordDialog.class.getSimpleName();

    /**
     * 当前Activity的Context 用于弹窗、loading和Toast等
     */
    private Context mContext;
    private IChangePasswordContract.IChangePwdPresenter iPresenter;
    /**
     * 修改密码按钮
     */
    private Button btnChangePassword;
    private EditText editTextOld;
    private EditText editTextPwdFirst;
    private EditText editTextPwdSecond;

    /**
     * Stored by beginTask and used by finishTask, so finishTask relies on beginTask having run
     * first.
     */
    private NormalTask task;

    public ChangePasswordDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 接收任务并开始执行
     */
    @Override
    public void beginTask(NormalTask task) {
        this.task = task;
        // The presenter is created and started before initView. Its start() is empty, but any view
        // access added there would find the view fields still null.
        new ChangePasswordPresenter(this).start();
        initView();
        show();
    }

    private void initView() {
        setCancelable(false);

        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_change_pwd"));
        editTextOld = (EditText) findViewById(ResourceToolsUtils.getid("ms_et_change_pwd_old"));
        editTextPwdFirst = (EditText) findViewById(ResourceToolsUtils.getid("ms_et_change_pwd_first"));
        editTextPwdSecond = (EditText) findViewById(ResourceToolsUtils.getid("ms_et_change_pwd_second"));
        findViewById(ResourceToolsUtils.getid("ms_ibtn_change_pwd_back")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_ibtn_change_pwd_close")).setOnClickListener(this);
        btnChangePassword = (Button) findViewById(ResourceToolsUtils.getid("ms_btn_change_pwd"));
        btnChangePassword.setOnClickListener(this);


        // The three watchers are identical. Every change to any field re-runs setButtonClickable,
        // which reads all three fields, so the button state always matches the current text of
        // each.
        editTextOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setButtonClickable();
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextPwdFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setButtonClickable();
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextPwdSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setButtonClickable();
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 关闭自己
     */
    @Override
    public void dismissSelf() {
        dismiss();
    }

    /**
     * 显示Loading
     */
    @Override
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(mContext);
    }

    /**
     * 关闭Loading
     */
    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    /**
     * 显示Toast
     * @param content 提示内容
     */
    @Override
    public void showToast(String content) {
        ToastUtils.showShort(content);
    }

    @Override
    public String getOldPassword() {
        return editTextOld.getText().toString();
    }

    @Override
    public String getPwdFirst() {
        return editTextPwdFirst.getText().toString();
    }

    @Override
    public String getPwdSecond() {
        return editTextPwdSecond.getText().toString();
    }

    @Override
    public void finishTask() {
        // The message marks the task as a successful password change before it is passed on. The
        // presenter dismisses the dialog right after this returns.
        this.task.setMessage("changePasswordSuccess");
        safeNext(task);
    }


    @Override
    public void onClick(View view) {

        // Ids are compared with else-if, so one click triggers at most one presenter action.
        if (view.getId() == ResourceToolsUtils.getid("ms_ibtn_change_pwd_back")) {
            iPresenter.tryToBack();
        } else if (view.getId() == ResourceToolsUtils.getid("ms_ibtn_change_pwd_close")) {
            iPresenter.tryToClose();
        } else if (view.getId() == ResourceToolsUtils.getid("ms_btn_change_pwd")) {
            iPresenter.changePassword();
        }

    }

    /**
     * 判断按钮是否可点击
     */
    private void setButtonClickable() {

        // Only emptiness is checked here; length and matching rules are left to the presenter's
        // changePassword. For example, old "a", first "" and second "x" gives a disabled button,
        // and filling in first turns it back on.
        String old = getOldPassword();
        String first = getPwdFirst();
        String second = getPwdSecond();

        if (TextUtils.isEmpty(old) || TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            // setClickable(false) stops taps from reaching onClick, and the disabled background
            // shows the button is inactive. Until the first keystroke, the button keeps whatever
            // state the layout gives it.
            btnChangePassword.setClickable(false);
            btnChangePassword.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_disable"));
        } else {
            btnChangePassword.setClickable(true);
            btnChangePassword.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_normal"));
        }

    }


    @Override
    public void setPresenter(IChangePasswordContract.IChangePwdPresenter presenter) {
        this.iPresenter = presenter;
    }
}
