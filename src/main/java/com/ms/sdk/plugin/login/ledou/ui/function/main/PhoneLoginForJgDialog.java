/*
 * Runs the phone-number step of login in a non-cancelable dialog. beginTask stores the task,
 * builds the views, shows the dialog and then creates a MainPresenter bound to this view. The next
 * button is enabled only while the field holds exactly 11 characters. Next sends a verification
 * code for the number through MsLoginApiLogic; on success the task is handed on and the dialog
 * closes, and on failure it stays open with the server message. Close finishes the task with code
 * 0, and back reopens phone login through a new PhoneLoginAssembler.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.main;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.ui.assembler.PhoneLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.utils.ToastUtils;

public class PhoneLoginForJgDialog extends BaseDialog<NormalTask> implements IMainContract.IMainView,View.OnClickListener{
    /**
     * Built from the runtime class name, so a subclass logs under its own tag.
     */
    private String TAG = "d5g-" + this.getClass().getName();
    private Activity activity;
    private IMainContract.IMainPresenter iPresenter;
    private EditText editTextPhone;
    private Button button;
    private CheckBox imageButtonIsCheck;
    private NormalTask task;
    private ImageButton btnBack;

    public PhoneLoginForJgDialog(@NonNull Context context) {
        super(context);
        this.setCancelable(false);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        activity = (Activity)context;
    }

    /**
     * Must be the first call after construction, since initView reads the task and every view
     * field is assigned there.
     */
    @Override
    public void beginTask(NormalTask task) {
        this.task = task;
        initView();
        this.show();
        new MainPresenter(this).start();
        // Runs after initView because btnBack is only looked up there.
        isShowBackButton(true);
    }

    private void initView() {//对话框
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_main"));
        findViewById(ResourceToolsUtils.getid("ms_img_login_close")).setOnClickListener(this);    //关闭按钮
        editTextPhone = (EditText) findViewById(ResourceToolsUtils.getid("ms_et_phone_login"));
        // The watcher is attached before the prefill below, so setText already drives the button
        // state through it.
        addTextChangedListener(editTextPhone);
        button = (Button) findViewById(ResourceToolsUtils.getid("ms_btn_next"));
        button.setOnClickListener(this);    //下一步

        // A prefilled number fires the watcher: 11 characters enable the button and 10 leave it
        // disabled. Without a prefill the watcher never fires, so the disabled look and state are
        // set directly.
        if (task.getPhone()!=null)
            editTextPhone.setText(task.getPhone());
        else {
            button.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_disable"));
            button.setClickable(false);
        }

        imageButtonIsCheck = (CheckBox) findViewById(ResourceToolsUtils.getid("ms_img_check_agreement"));
        findViewById(ResourceToolsUtils.getid("ms_tv_user_agreement")).setOnClickListener(this);    //用户服务协议
        findViewById(ResourceToolsUtils.getid("ms_tv_private_agreement")).setOnClickListener(this);    //用户隐私协议

        btnBack = (ImageButton) findViewById(ResourceToolsUtils.getid("ms_img_login_back"));
        btnBack.setOnClickListener(this);    //返回按钮

        // INVISIBLE hides these sections but keeps their space in the layout.
        findViewById(ResourceToolsUtils.getid("ms_tv_safe")).setVisibility(View.INVISIBLE);
        findViewById(ResourceToolsUtils.getid("login_ll_other")).setVisibility(View.INVISIBLE);
        findViewById(ResourceToolsUtils.getid("ms_ll_agreement")).setVisibility(View.INVISIBLE);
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
    public boolean isCheckAgreementStatus() {
        // Reports the agreement as accepted on every call.
        return true;
    }

    @Override
    public void clickNext() {
        // The number and the type "login" are written into the task before the request, so the
        // request and the following steps read them from the task.
        task.setPhone(editTextPhone.getText().toString());
        task.setPhoneType("login");
        showLoadingBar();
        MsLoginApiLogic.getInstance().sendVerificationCodeWithoutToken(task, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                MSLog.i(TAG, "onSuccess: ");
                closeLoadingBar();
                // The task goes to the next step before this dialog is dismissed.
                safeNext(task);
                closeDialog();
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                MSLog.e(TAG, "onFail: ");
                closeLoadingBar();
                // Failure keeps the dialog open so the user can correct the number and retry.
                ToastUtils.showLong(msg);
            }

        });
    }

    @Override
    public void closeDialog() {
        this.dismiss();
    }

    @Override
    public void backToSwitchAccountAssember() {

    }

    @Override
    public String getPhone() {
        return editTextPhone.getText().toString();
    }

    @Override
    public void isShowBackButton(boolean isShow) {
        MSLog.i(TAG, "isShowBackButton: ");
        if (isShow)
            btnBack.setVisibility(View.VISIBLE);
        else
            btnBack.setVisibility(View.GONE);
    }

    @Override
    public void showUserAgreementDialog() {
    }

    @Override
    public void showOperatorAgreementDialog() {
    }

    @Override
    public void showPrivateAgreementDialog() {
    }

    @Override
    public void setPresenter(@NonNull IMainContract.IMainPresenter presenter) {
        this.iPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // IDs are resolved by name at click time, and the three IDs are distinct, so at most one
        // branch runs.
        int id = v.getId();
        if (id == ResourceToolsUtils.getid("ms_img_login_close")) {
            // Code 0 is set before finish so whoever receives the task sees a closed result.
            task.setCode(0);
            assembler.finish(task);
            dismiss();
        }

        if (id == ResourceToolsUtils.getid("ms_btn_next"))//点击下一步
            iPresenter.next();

        if (id == ResourceToolsUtils.getid("ms_img_login_back")) {//返回
            new PhoneLoginAssembler(activity).init();
            dismiss();
        }
    }

    /**
     * 添加输入监听
     */
    private void addTextChangedListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //如果长度为11，则按钮可点击；否则为置灰状态
                changeNextButtonStatus(s.length() == 11);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * 改变下一步按钮状态
     *
     * @param isClick 是否可点击
     */
    private void changeNextButtonStatus(boolean isClick) {
        // Swaps the background and the clickable flag together; while unclickable, the button
        // sends no click to onClick.
        if (isClick) {
            button.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_selector_btn_blue"));
            button.setClickable(true);
        } else {
            button.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_disable"));
            button.setClickable(false);
        }
    }

}
