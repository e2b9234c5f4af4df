/*
 * Shows a non-cancelable privacy consent dialog. Its two agreement links show the loading bar, and
 * its yes and no buttons are passed to a ClickCallBack registered through setClickListener.
 * Nothing in this class dismisses the dialog on either choice, so the callback decides what
 * happens next.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.main;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;

public class PrivacyDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ClickCallBack callBack;

    /**
     * Each method receives the dialog itself so the handler can dismiss it or keep it open.
     */
    interface ClickCallBack{
        public void clickNo(PrivacyDialog privacyDialog);
        public void clickYes(PrivacyDialog privacyDialog);
    }


    public PrivacyDialog(@NonNull Context context) {
        super(context, ResourceToolsUtils.getStyle("MsSdkStyleLoginDialog"));
        this.context = context;
        setCancelable(false);
        // The views are built in the constructor, so the dialog is ready before show is called.
        initView();
    }

    private void initView() {//对话框
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_main_privacy"));
        findViewById(ResourceToolsUtils.getid("tv_userdeal")).setOnClickListener(this);    //用户服务协议
        findViewById(ResourceToolsUtils.getid("tv_private_agreement")).setOnClickListener(this);    //用户隐私协议
        findViewById(ResourceToolsUtils.getid("ms_btn_privacy_no")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_btn_privacy_yes")).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceToolsUtils.getid("tv_userdeal")) {
            showUserAgreementDialog();
        } else if (id == ResourceToolsUtils.getid("tv_private_agreement")) {
            showPrivateAgreementDialog();
        } else if (id == ResourceToolsUtils.getid("ms_btn_privacy_no")) {//禁止使用
            // A choice made before setClickListener is called is ignored.
            if (callBack!=null)
                callBack.clickNo(this);
        } else if (id == ResourceToolsUtils.getid("ms_btn_privacy_yes")) {//点击同意
            if (callBack!=null)
                callBack.clickYes(this);
        }
    }

    public void setClickListener(ClickCallBack callBack){
        this.callBack = callBack;
    }

    @NormalReport(eventId = "File_show", eventParam = "Protocol")
    public void showUserAgreementDialog() {
        // The loading bar stays up after this call; closeLoadingBar is the matching call that
        // hides it.
        showLoadingBar();

    }

    @NormalReport(eventId = "File_show", eventParam = "Policy")
    public void showPrivateAgreementDialog() {

        showLoadingBar();

    }


    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(context);
    }

    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    public void showTips(String tips) {
        Toast.makeText(context, tips, Toast.LENGTH_LONG).show();

    }



}
