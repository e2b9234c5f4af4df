/*
 * Shows a phone-number entry dialog for the login plugin's NormalTask flows. beginTask builds the
 * views with any phone already on the task and creates PhonePresenter, which registers itself
 * through setPresenter. It then lets start hide the back button for a "bind" task and shows the
 * dialog. Next is delegated to the presenter's next(), while back and close are handled here
 * against the presenter's task. The presenter leaves the dialog through gotoNextStep,
 * gotoAlternative or closeDialog.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.phone;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.utils.KeyboardUtils;

/**
 * 手机号输入界面
 *
 */
public class PhoneDialog extends BaseDialog<NormalTask> implements IPhoneContract.IPhoneView, View.OnClickListener {

    private String TAG = "d5g-" + this.getClass().getName();
    private Activity activity;
    private IPhoneContract.IPhonePresenter iPresenter;
    private EditText editTextPhone;
    private Button button;
    private ImageButton ibBack;


    public PhoneDialog(@NonNull Context context) {
        super(context);
        this.setCancelable(false);
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        // The activity is reused for toasts, the loading bar and the presenter.
        activity = (Activity) context;
    }

    @Override
    public void beginTask(NormalTask task) {
        //初始化布局
        initView(task);
        //让控制层可以管理界面
        PhonePresenter currentPresenter = new PhonePresenter(activity, PhoneDialog.this, task);
        currentPresenter.start();
        this.show();
    }

    private void initView(NormalTask task) {
        this.setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_phone"));

        editTextPhone = (EditText) findViewById(ResourceToolsUtils.getid("ms_et_phone"));
        addTextChangedListener(editTextPhone);

        button = (Button) findViewById(ResourceToolsUtils.getid("ms_btn_phone_next"));
        button.setOnClickListener(this);

        // A prefilled phone goes through the text watcher, which sets Next's state from its
        // length. Without one the watcher never fires, so Next is disabled here instead.
        if (task.getPhone() != null) {
            editTextPhone.setText(task.getPhone());
        } else {
            button.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_disable"));
            button.setClickable(false);
        }

        ibBack = (ImageButton) findViewById(ResourceToolsUtils.getid("ms_ibtn_phone_back"));
        ibBack.setOnClickListener(this);

        findViewById(ResourceToolsUtils.getid("ms_ibtn_phone_close")).setOnClickListener(this);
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
    public void showTips(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void hindBackButton() {
        // GONE also removes the button's space from the layout, so back cannot be reached in a
        // "bind" flow.
        ibBack.setVisibility(View.GONE);
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void gotoNextStep(NormalTask task) {
        // Advances first and then dismisses this dialog; the task carries the phone and code set
        // by the presenter.
        PhoneDialog.this.safeNext(task);
        closeDialog();
    }

    @Override
    public void gotoAlternative(NormalTask task) {
        // Ends the flow through the assembler instead of advancing, then closes this dialog.
        assembler.finish(task);
        closeDialog();
    }

    @Override
    public String getPhone() {
        return editTextPhone.getText().toString();
    }

    @Override
    public void setPresenter(@NonNull IPhoneContract.IPhonePresenter presenter) {
        this.iPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == (ResourceToolsUtils.getid("ms_ibtn_phone_back"))) {
            // Back returns the presenter's task unchanged to the previous dialog.
            dismiss();
            safeLast(iPresenter.getTask());
        } else if (id == ResourceToolsUtils.getid("ms_ibtn_phone_close")) {
            dismiss();
            // Close marks the task with code 0 before finishing it through the assembler, the same
            // close path the new-phone dialog takes.
            iPresenter.getTask().setCode(0);
            assembler.finish(iPresenter.getTask());
        } else if (id == ResourceToolsUtils.getid("ms_btn_phone_next")) {
            iPresenter.next();
        }
    }

    private void addTextChangedListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only the length is tested; the presenter's isPhone check decides whether the 11
                // characters form a valid number.
                if (s.length() == 11) {   //如果输入框为11位 按钮就可点击
                    button.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_selector_btn_blue"));
                    button.setClickable(true);
                } else {  //否则不可点击
                    button.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_disable"));
                    button.setClickable(false);
                }
                // Hides the keyboard once the eleventh character is entered.
                if (editText != null && s.length() == 11) {
                    //去除键盘
                    KeyboardUtils.hideSoftInput(editText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }


}
