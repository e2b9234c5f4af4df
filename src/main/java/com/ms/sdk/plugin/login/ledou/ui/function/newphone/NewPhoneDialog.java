/*
 * Shows the screen where a user types the replacement phone number while changing a bound phone.
 * beginTask builds the views, then creates NewPhonePresenter, whose constructor hands itself back
 * through setPresenter, then starts it and shows the dialog. initView must run first because start
 * writes into the hint and input views. Button clicks are forwarded to the presenter, and a text
 * watcher enables Next only when the input is exactly 11 characters long. The presenter decides
 * how the dialog is left: through finish, returnLastDialog or finishTask.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.newphone;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.utils.KeyboardUtils;
import com.ms.sdk.utils.ToastUtils;

/**
 * 换绑手机时输入新手机号的界面
 */

public class NewPhoneDialog extends BaseDialog<NormalTask> implements INewPhoneContract.INewPhoneView, View
        .OnClickListener {

    private static final String TAG = "d5g-NewPhoneDialog";

    /**
     * Set only through setPresenter, which the presenter's constructor calls; onClick relies on it
     * being non-null by the time any button is pressed.
     */
    private INewPhoneContract.INewPhonePresenter mPresenter;
    private Context mContext;
    private EditText editTextPhone;
    private TextView tvOldPhoneHint;
    private Button btnNext;
    private NormalTask task;

    public NewPhoneDialog(@NonNull Context context) {
        super(context);
        // setCancelable(false) stops the back key and outside taps from dismissing the dialog, so
        // it closes only through the back, close and Next paths.
        this.setCancelable(false);
        mContext = context;
    }

    @Override
    public void finishTask(NormalTask task) {
        // Hands the task to the assembler without moving to another dialog; tryToClose calls this
        // after setting code 0.
        assembler.finish(task);
    }

    @Override
    public void beginTask(NormalTask task) {
        this.task = task;
        MSLog.i(TAG, "beginTask: ");

        initView();
        NewPhonePresenter newPhonePresenter = new NewPhonePresenter(
                getContext(), this, task);
        newPhonePresenter.start();
        NewPhoneDialog.this.show();
    }

    private void initView() {
        this.setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_new_phone"));

        editTextPhone = (EditText) findViewById(ResourceToolsUtils.getid("ms_et_phone"));
        addTextChangedListener(editTextPhone);


        btnNext = (Button) findViewById(ResourceToolsUtils.getid("ms_btn_next"));
        btnNext.setOnClickListener(this);

        // Next starts disabled; the text watcher turns it on once the field reaches 11 characters.
        btnNext.setClickable(false);
        btnNext.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_disable"));

        findViewById(ResourceToolsUtils.getid("ms_ibtn_back")).setOnClickListener(this);

        findViewById(ResourceToolsUtils.getid("ms_ibtn_close")).setOnClickListener(this);

        tvOldPhoneHint = (TextView) findViewById(ResourceToolsUtils.getid("ms_tv_phone_hint"));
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
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }


    @Override
    public void showOldPhoneHint(String oldPhone) {
        tvOldPhoneHint.setText(oldPhone);
    }

    @Override
    public void showInputValue(String value) {
        // Setting text fires the text watcher, so a restored 11-character number enables Next
        // straight away.
        editTextPhone.setText(value.toCharArray(), 0, value.length());
    }

    @Override
    public void dismissSelf() {
        NewPhoneDialog.this.dismiss();
    }

    @Override
    public void returnLastDialog(NormalTask task) {
        NewPhoneDialog.this.safeLast(task);
    }

    @Override
    public void finish(NormalTask task) {
        // safeNext is called before dismissing and passes on the task that already holds the new
        // number and phone type.
        NewPhoneDialog.this.safeNext(task);
        NewPhoneDialog.this.dismissSelf();
    }

    @Override
    public String getPhone() {
        return editTextPhone.getText().toString();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are looked up on every click; the three ifs never match together because a view has
        // a single id.
        if (id == (ResourceToolsUtils.getid("ms_ibtn_back"))) {
            mPresenter.tryToBack();
        }
        if (id == ResourceToolsUtils.getid("ms_ibtn_close")) {
            mPresenter.tryToClose();
        }
        if (id == ResourceToolsUtils.getid("ms_btn_next")) {
            mPresenter.next();
        }
    }

    private void addTextChangedListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only the length is checked, so "12345678901" also enables Next; the presenter's
                // next() rejects numbers that do not start with 1.
                if (s.length() == 11) {   //如果输入框为11位 按钮就可点击
                    btnNext.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_selector_btn_blue"));
                    btnNext.setClickable(true);
                } else {  //否则不可点击
                    btnNext.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_disable"));
                    btnNext.setClickable(false);
                }
                // The keyboard is hidden as soon as the eleventh character is typed.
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

    @Override
    public void setPresenter(INewPhoneContract.INewPhonePresenter presenter) {
        this.mPresenter = presenter;
    }
}
