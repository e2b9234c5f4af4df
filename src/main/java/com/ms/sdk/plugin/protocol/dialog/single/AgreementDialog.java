/*
 * Full-screen dialog that shows one agreement page. beginTask picks the title from the task code,
 * builds the views, shows the dialog and starts an AgreementPresenter. The presenter loads the
 * text and calls back into the view methods here. The back button closes the dialog and reports
 * the task to the assembler.
 */
package com.ms.sdk.plugin.protocol.dialog.single;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.protocol.dialog.base.BaseDialog;
import com.ms.sdk.plugin.protocol.dialog.base.NormalTask;

public class AgreementDialog extends BaseDialog<NormalTask> implements IAgreementContract.AgreementView, View.OnClickListener {
    private static final String TAG = "AgreementDialog";

    private Context context;

    private WebView webView;
    private TextView textViewTitle;
    private int titleId;
    private NormalTask mTask;

    public AgreementDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // Not cancelable, so the system back key and outside touches do not dismiss it, and
        // closing goes through onClick, where the assembler is told.
        setCancelable(false);

    }

    @Override
    public void beginTask(@NonNull NormalTask task) {
        this.mTask = task;
        titleId = ResourceToolsUtils.getStringId("ms_sdk_protocol_tv_user_agreement_title");
        // 8 为隐私协议
        if(8==task.getCode()) {
            titleId = ResourceToolsUtils.getStringId("ms_sdk_protocol_tv_private_agreement_title");
        }
        // Views are built before the presenter starts because setAgreement writes into webView.
        initView();
        show();
        new AgreementPresenter(this, task.getCode()).start();
    }
    @Override
    public void setAgreement(String agreement) {
        // The content is an HTML string rather than a URL, so it is loaded as data with no base
        // URL and no history URL.
        webView.loadDataWithBaseURL(null, agreement, "text/html", "UTF-8", null);
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_agreement"));
        findViewById(ResourceToolsUtils.getid("ms_ibtn_agreement_back")).setOnClickListener(this);
        textViewTitle = findViewById(ResourceToolsUtils.getid("ms_tv_agreetment_title"));
        webView = findViewById(ResourceToolsUtils.getid("ms_wb_agreement"));
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        textViewTitle.setText(titleId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceToolsUtils.getid("ms_ibtn_agreement_back")) {
            // Overwrites the shared task's code with 4098 so the assembler's finish takes its back
            // branch. finish runs before dismiss.
            mTask.setCode(4098);
            assembler.finish(mTask);
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // The window layout is changed after super.show(), once the window is attached, and makes
        // the dialog fill its parent, centered.
        WindowManager.LayoutParams sub_wl = getWindow().getAttributes();
        sub_wl.gravity = Gravity.CENTER;

        sub_wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        sub_wl.height = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().getDecorView().setBottom(90);
        getWindow().getDecorView().setTop(90);
        getWindow().getDecorView().setLeft(90);
        getWindow().getDecorView().setRight(90);
        getWindow().setAttributes(sub_wl);
    }

    @Override
    public void setPresenter(IAgreementContract.AgreementPresenter presenter) {

    }

    @Override
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(context);
    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override
    public void showTips(String message) {
        Toast.makeText(context,message,Toast.LENGTH_LONG).show();
    }



}
