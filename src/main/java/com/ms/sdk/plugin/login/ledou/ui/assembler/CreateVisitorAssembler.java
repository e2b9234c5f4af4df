/*
 * Requests visitor credentials from the server behind a loading bar and parses the name and
 * password out of the JSON string it returns. It then shows them in a non-cancelable dialog with
 * close and copy buttons. The flow ends inside this class: nothing is reported to other code, and
 * finish does nothing.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游客升级: 为当前游客创建帐号名和密码 (createVisitor), 在 ms_sdk_login_ledou_ui_dialog_create_visitor 中显示,
 * 可复制到剪贴板.
 */
public class CreateVisitorAssembler extends BaseAssembler<NormalTask> {

    private Context mContext;

    public CreateVisitorAssembler(Context context) {
        mContext = context;
    }

    @Override
    public void init() {
        LoadingDialogUtil.getInstance().showLoadingBar(mContext);
        MsLoginApiLogic.getInstance().createVisitor(new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The loading bar is closed first in both branches, before any parsing or toast.
                LoadingDialogUtil.getInstance().closeLoadingBar();
                try {
                    // data must be a JSON string containing visitorName and password; a missing
                    // key or malformed JSON shows the server message instead of the dialog.
                    JSONObject visitor = new JSONObject((String) data);
                    show(visitor.getString("visitorName"), visitor.getString("password"));
                } catch (JSONException e) {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                LoadingDialogUtil.getInstance().closeLoadingBar();
                ToastUtils.showShort(msg);
            }
        });
    }

    private void show(String name, String password) {
        Dialog dialog = new Dialog(mContext, ResourceToolsUtils.getStyle("MsSdkStyleLoginDialog"));
        dialog.setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_create_visitor"));
        // Not cancelable, so the back key does not close it; only the close button dismisses it.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(ResourceToolsUtils.getid("ms_tv_create_visitor_name"))).setText(name);
        ((TextView) dialog.findViewById(ResourceToolsUtils.getid("ms_tv_create_visitor_password"))).setText(password);
        dialog.findViewById(ResourceToolsUtils.getid("ms_ibtn_create_visitor_close")).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(ResourceToolsUtils.getid("ms_btn_create_visitor_copy")).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the name and password joined by one space, e.g. "v123" and "abc456" become
            // "v123 abc456".
            clipboard.setPrimaryClip(ClipData.newPlainText("visitor", name + " " + password));
            ToastUtils.showShort(ResourceToolsUtils.getString("ms_sdk_login_ledou_create_visitor_copied"));
        });
        dialog.show();
    }

    /**
     * Left empty: nothing in this flow calls it.
     */
    @Override
    public void finish(NormalTask task) {
    }
}
