/*
 * Shows the real-name verification form (a name field and an ID-card field) and passes every
 * decision to an AuthenticationPresenter. beginTask builds the layout, shows the dialog and then
 * creates the presenter, whose constructor stores itself here through setPresenter. The presenter
 * reads the fields through getName and getIDCard and drives the loading overlay and the toasts. It
 * ends the flow by calling finish, which hands the task onward, and then dismissSelf. Text
 * watchers on both fields keep the start button's clickability and background in step with whether
 * both fields hold text.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.authentication;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.utils.ToastUtils;

/**
 * AuthenticationDialog  实名认证弹框
 */

public class AuthenticationDialog extends BaseDialog<NormalTask> implements IAuthenticationContract.IAuthenticationView, View.OnClickListener {


    private static final String TAG = "d5g-AuthenticationDialog";
    private ImageButton ibBack;
    private ImageButton ibClose;
    private TextView tvTitle;
    private TextView tvTip;
    private EditText etName;
    private EditText etIDCode;
    private Button btnStartAuthentication;
    /**
     * Assigned only through setPresenter, which the AuthenticationPresenter constructor calls from
     * beginTask.
     */
    private IAuthenticationContract.IAuthenticationPresenter mPresenter;
    /**
     * Kept for the loading overlay and for the online-config lookup of the tip text.
     */
    private Context mContext;

    public AuthenticationDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up by resource name at runtime, so each branch compares against a freshly
        // resolved id.
        int id = v.getId();
        if(id ==  ResourceToolsUtils.getid("btn_authentication_start")){
            // Only delegates; the presenter itself checks again that both fields are non-empty.
            startAuthentication();
        }
        if(id == ResourceToolsUtils.getid("ib_banner_back")){
            // The back button is set to GONE in initView, so this branch runs only if its
            // visibility is changed elsewhere.
            mPresenter.tryToBack();
        }
        if(id == ResourceToolsUtils.getid("ib_banner_close")){
            mPresenter.tryToClose();
        }
    }
    /**
     *  开始实名认证
     */
    private void startAuthentication() {


        mPresenter.startAuthentication();
    }

    @Override
    public void beginTask(NormalTask task) {
        // The content view must exist before show. The presenter is created afterwards, and its
        // start may at once finish and dismiss the dialog when the user is not logged in or is
        // already verified.
        initView();
        show();
        // No reference is kept here; the constructor assigns mPresenter through setPresenter.
        AuthenticationPresenter presenter = new AuthenticationPresenter(this, task);
        presenter.start();

    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_authentication"));
        // Not cancelable, so the system back key and outside taps do not dismiss it. The only ways
        // out are the banner buttons or the presenter.
        setCancelable(false);
        tvTip = findViewById(ResourceToolsUtils.getid("tv_authentication_tips"));
        // The tip comes from a router action; when it returns null or empty text, the layout's
        // default text stays.
        String content = (String) SDKRouter.getInstance().syncAction(mContext, "onlineconfig/getRealNameContent", null);
        if (!TextUtils.isEmpty(content)) {
            tvTip.setText(content);
        }
        tvTitle = findViewById(ResourceToolsUtils.getid("tv_banner_title"));
        tvTitle.setText(ResourceToolsUtils.getString("ms_sdk_login_ledou_tv_verfied"));

        ibBack = findViewById(ResourceToolsUtils.getid("ib_banner_back"));
        ibClose = findViewById(ResourceToolsUtils.getid("ib_banner_close"));

        ibBack.setOnClickListener(this);
        ibClose.setOnClickListener(this);

        ibBack.setVisibility(View.GONE);

        btnStartAuthentication = findViewById(ResourceToolsUtils.getid("btn_authentication_start"));
        btnStartAuthentication.setOnClickListener(this);
        etName = findViewById(ResourceToolsUtils.getid("tv_authentication_real_name"));
        etIDCode = findViewById(ResourceToolsUtils.getid("tv_authentication_id_card"));
        // Both watchers re-evaluate the button on every edit, so deleting the last character of
        // either field disables it again.
        etName.addTextChangedListener(new TextWatcher() {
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
        etIDCode.addTextChangedListener(new TextWatcher() {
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

    @Override
    public void finish(NormalTask task) {
        // The task arrives with the code and message the presenter just set, and goes to the base
        // dialog's safeNext.
        safeNext(task);
    }

    /**
     * 设置按钮是否可以点击 当文本有内容的时候才能点击
     */
    private void setButtonClickable() {

        // For example, name "Li" with an empty ID gives a button that is not clickable and has the
        // disabled background; once both fields have text it gets the normal selector. Until the
        // first edit, the button keeps the state the layout defines.
        String name = getName();
        String id = getIDCard();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
            btnStartAuthentication.setClickable(false);
            btnStartAuthentication.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_disable"));
        } else {

            btnStartAuthentication.setClickable(true);
            btnStartAuthentication.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_selector_btn_blue"));

        }
    }

    @Override
    public void dismissSelf() {
        dismiss();
    }

    /**
     * Used by AuthenticationManager to close the dialog from outside. It goes through the
     * presenter, so the task is finished with code 0 instead of being merely dismissed.
     */
    public void niceClose() {
        mPresenter.tryToClose();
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
    public void showToast(String message) {
        ToastUtils.showShort(message);

    }

    @Override
    public String getName() {
        // Returns the raw text without trimming; the presenter uppercases the ID itself.
        return etName.getText().toString();
    }

    @Override
    public String getIDCard() {
        return etIDCode.getText().toString();
    }

    @Override
    public void setPresenter(IAuthenticationContract.IAuthenticationPresenter presenter) {
        mPresenter = presenter;
    }
}
