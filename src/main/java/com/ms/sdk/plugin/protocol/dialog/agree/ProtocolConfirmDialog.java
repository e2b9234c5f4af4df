/*
 * Second consent page in the flow built by ProtocolAssembler, reached as the first page's next
 * dialog. beginTask stores the shared task, inflates the layout by resource name and shows the
 * dialog. The close button hands the task back to the previous page through safeLast. The agree
 * button sets code 12 and passes the task to the assembler's finish, which saves consent and
 * reports success. Both paths dismiss this dialog.
 */
package com.ms.sdk.plugin.protocol.dialog.agree;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.protocol.dialog.PConsts;
import com.ms.sdk.plugin.protocol.dialog.base.BaseDialog;
import com.ms.sdk.plugin.protocol.dialog.base.NormalTask;

public class ProtocolConfirmDialog extends BaseDialog<NormalTask> implements View.OnClickListener {
    private static final String TAG = "ProtocolDialog";
    private Context context;
    private NormalTask mTask;
    private IProtocolContract.ProtocolPresenter protocolPresenter;


    public ProtocolConfirmDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // The back key and outside taps cannot cancel it, so only its own buttons end this page.
        setCancelable(false);
    }

    @Override
    public void beginTask(@NonNull NormalTask task) {
        mTask = task;
        // initView must run before show so the layout and click listeners exist when the dialog
        // appears.
        initView();
        show();
    }

    /**
     * 初始化View
     */
    private void initView() {
        //设置布局文件
        setContentView(ResourceToolsUtils.getLayout(PConsts.ViewId.DIALOG_PROTOCOL_CONFIRM_NAME));
        //设置点击事件
        findViewById(ResourceToolsUtils.getid("ms_ic_protocol_confirm_close")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_btn_protocol_confirm_yes")).setOnClickListener(this);
        TextView tvContent = (TextView) findViewById(ResourceToolsUtils.getid("ms_ic_protocol_confirm_title"));
        TextPaint tp = tvContent.getPaint();
        // Fake bold thickens the title as the paint draws it, without needing a bold typeface.
        tp.setFakeBoldText(true);
    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        // Ids are looked up by name at run time through ResourceToolsUtils, so they are compared
        // with if chains rather than switch cases.
        if (resId == ResourceToolsUtils.getid("ms_ic_protocol_confirm_close")) {
            // 关闭按钮
            safeLast(mTask);
            dismiss();
        } else if (resId == ResourceToolsUtils.getid("ms_btn_protocol_confirm_yes")) {
            // 同意
            agreeProtocol();
        }
    }


    /**
     * 同意协议
     */
    private void agreeProtocol() {
        // The code must be set before finish, which branches on it; dismiss comes afterwards, once
        // the result has been reported.
        mTask.setCode(PConsts.TaskId.TASK_CODE_CONFIRM_FINISH);
        assembler.finish(mTask);
        dismiss();
    }

    /**
     *  不同意协议的处理结果
     */
    private void unUgreeProtocol() {
        mTask.setCode(PConsts.TaskId.TASK_CODE_CLOSE);
        assembler.finish(mTask);
        dismiss();
    }

}
