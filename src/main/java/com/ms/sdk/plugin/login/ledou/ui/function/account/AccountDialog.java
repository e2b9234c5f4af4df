/*
 * Runs the account-and-password login dialog. beginTask stores the task and creates an
 * AccountPresenter, which registers itself through setPresenter. It then builds the views and
 * shows the dialog. The login button stays disabled until both fields hold text. A click hands off
 * to the presenter, which calls back into showTips, the loading-bar methods or login(). login()
 * finishes the task with code 1. The back button reopens an earlier screen, and close finishes the
 * task with code 0.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.account;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.assembler.HelpAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.PhoneLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.SwitchAccountAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;

/**
 * 账号登录（乐逗）- 弹框
 */
public class AccountDialog extends BaseDialog<NormalTask> implements IAccoutnContract.IAccountView, View.OnClickListener {

    private static final String TAG = "AccountDialog";

    /**
     * Set by beginTask; its code is written here before it is handed back to the assembler.
     */
    private NormalTask task;
    private EditText editTextAccount;
    private EditText editTextPwd;
    private Activity activity;
    private Button login;

    /**
     * Filled when the AccountPresenter constructor calls setPresenter, which happens in beginTask
     * before any view exists, so onClick can rely on it.
     */
    private IAccoutnContract.IAccountPresenter iPresenter;

    public AccountDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
        // The context must be an Activity or this cast throws ClassCastException; it is reused for
        // toasts, the loading bar and the assemblers opened on navigation.
        activity = (Activity) context;
    }

    @Override
    public void beginTask(NormalTask task) {
        this.task = task;
        // Construction alone wires the presenter to this view; start() has an empty body.
        new AccountPresenter(this).start();
        initView();
        show();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_account"));
        findViewById(ResourceToolsUtils.getid("ms_ibtn_account_back")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_ibtn_account_close")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_tv_account_trouble")).setOnClickListener(this);
        login = findViewById(ResourceToolsUtils.getid("ms_bt_account_login"));
        login.setOnClickListener(this);
        // The button starts non-clickable with the disabled background; setButtonClickable changes
        // this once both fields have text.
        login.setClickable(false);
        login.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_disable"));
        editTextAccount = findViewById(ResourceToolsUtils.getid("ms_et_account_name"));
        editTextPwd = findViewById(ResourceToolsUtils.getid("ms_et_account_pwd"));
        //输入框文字变化时更新登录按钮状态
        editTextAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setButtonClickable();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editTextPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setButtonClickable();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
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
    public void showTips(String str) {
        Toast.makeText(activity, str, Toast.LENGTH_LONG).show();
    }


    @Override
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void login() {
        // Reached only from the presenter's success callback; code 1 here contrasts with code 0
        // from the close button.
        task.setCode(1);
        assembler.finish(task);
        closeDialog();
    }

    @Override
    public String getAccount() {
        return editTextAccount.getText().toString();
    }

    @Override
    public String getPwd() {
        return editTextPwd.getText().toString();
    }

    @Override
    public void setPresenter(@NonNull IAccoutnContract.IAccountPresenter presenter) {
        iPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        int count = v.getId();
        // Back dismisses first, then rebuilds the previous screen: login type 16 opens the
        // switch-account screen, any other value opens phone login.
        if (count == ResourceToolsUtils.getid("ms_ibtn_account_back")) {
            dismiss();
            //需要判断上一级是那个页面，切换账号或者当前登录界面
            if (task.getUserNameLoginType() == 16) {
                new SwitchAccountAssembler(activity).init();
            } else {
                new PhoneLoginAssembler(activity).init();
            }
        } else if (count == ResourceToolsUtils.getid("ms_ibtn_account_close")) {
            task.setCode(0);
            assembler.finish(task);
        } else if (count == ResourceToolsUtils.getid("ms_bt_account_login")) {
            // The presenter checks both fields again and shows a tip if either is empty.
            iPresenter.login();
        } else if (count == ResourceToolsUtils.getid("ms_tv_account_trouble")) {
            dismiss();
            new HelpAssembler(activity).init();
        }
    }

    /**
     * 设置按钮的显示样式
     */
    private void setButtonClickable() {
        // TextUtils.isEmpty is true only for null or zero length, so a single space counts as
        // input and enables the button.
        if (TextUtils.isEmpty(getAccount()) || TextUtils.isEmpty(getPwd())) {
            login.setClickable(false);
            login.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_disable"));
        } else {
            login.setClickable(true);
            login.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_selector_btn_blue"));
        }
    }
}
