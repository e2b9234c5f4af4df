/*
 * Holds the task from beginTask and, on confirm, reports its confirm type together with a purpose
 * string to a single listener. Title and content are looked up by appending the type number to a
 * resource name. The listener must be set before the user can confirm.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.confirm;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;

/**
 * 二次确认弹框. 标题与内容按任务的确认类型取 ms_sdk_login_ledou_confirm_title_N / _content_N
 * (9 删除帐号记录, 10 绑定到当前帐号, 11 找回原帐号, 14 切换帐号, 15 创建游客帐号).
 * 确认时以 (确认类型, 该类型的手机号用途) 回调监听者; 取消只关闭.
 */
public class ConfirmDialog extends BaseDialog<NormalTask> implements View.OnClickListener {

    public interface ConfirmListener {
        void onFinish(int code, String msg);
    }

    private ConfirmListener listener;
    private NormalTask task;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_confirm"));
        findViewById(ResourceToolsUtils.getid("ms_btn_confirm")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_btn_confirm_cancel")).setOnClickListener(this);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void beginTask(NormalTask task) {
        // Kept for onClick, which re-reads the confirm type at click time.
        this.task = task;
        // E.g. type 14 loads ms_sdk_login_ledou_confirm_title_14 and
        // ms_sdk_login_ledou_confirm_content_14.
        int type = task.getConfirmType();
        ((TextView) findViewById(ResourceToolsUtils.getid("ms_tv_confirm_title")))
                .setText(ResourceToolsUtils.getString("ms_sdk_login_ledou_confirm_title_" + type));
        ((TextView) findViewById(ResourceToolsUtils.getid("ms_tv_confirm_content")))
                .setText(ResourceToolsUtils.getString("ms_sdk_login_ledou_confirm_content_" + type));
        show();
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the dialog first; only confirm then calls the listener.
        dismiss();
        if (v.getId() == ResourceToolsUtils.getid("ms_btn_confirm")) {
            // Types other than 10 and 11 send a null purpose, e.g. type 14 gives (14, null).
            int type = task.getConfirmType();
            // 找回原帐号用验证码登录原帐号, 绑定到当前帐号走绑定
            listener.onFinish(type, type == 11 ? "login_retrieve" : type == 10 ? "bind" : null);
        }
    }
}
