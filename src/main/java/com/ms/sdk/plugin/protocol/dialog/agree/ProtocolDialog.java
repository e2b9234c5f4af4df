/*
 * First consent page: shows the agreement text with a tappable link span and lets the user agree
 * or close. beginTask stores the task, builds the view, shows it and starts a ProtocolPresenter,
 * which registers itself through setPresenter and fills the text through setProtocol. Agreeing
 * sets code 12 and calls the assembler's finish directly, without passing through the confirm
 * page. Closing hands the task to safeNext, whose target is the confirm page linked in
 * ProtocolAssembler.init. Tapping the link opens a ProtocolAggregationDialog on its first tab, on
 * top of this page.
 */
package com.ms.sdk.plugin.protocol.dialog.agree;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.protocol.dialog.PConsts;
import com.ms.sdk.plugin.protocol.dialog.all.ProtocolAggregationDialog;
import com.ms.sdk.plugin.protocol.dialog.base.BaseDialog;
import com.ms.sdk.plugin.protocol.dialog.base.NormalTask;

/**
 * 第一次协议弹窗
 */
public class ProtocolDialog extends BaseDialog<NormalTask> implements IProtocolContract.ProtocolView, View.OnClickListener {
    private static final String TAG = "ProtocolDialog";
    private Context context;
    private TextView tvContent;

    private NormalTask mTask;
    private IProtocolContract.ProtocolPresenter protocolPresenter;


    public ProtocolDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setCancelable(false);
    }

    @Override
    public void beginTask(@NonNull NormalTask task) {
        mTask = task;
        initView();
        show();
        // The presenter is created after initView because start calls setProtocol and
        // getTVContext, which both use tvContent.
        new ProtocolPresenter(this, task.getCode()).start();
    }

    /**
     * 初始化View
     */
    private void initView() {
        //设置布局文件
        setContentView(ResourceToolsUtils.getLayout(PConsts.ViewId.DIALOG_PROTOCOL_NAME));
        //设置点击事件
        findViewById(ResourceToolsUtils.getid("ms_ic_protocol_close")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_btn_protocol_yes")).setOnClickListener(this);

        // Kept as a field because the presenter writes the spanned text into it and reads its
        // context for the span style.
        tvContent = (TextView) findViewById(ResourceToolsUtils.getid("ms_tv_protocol_content"));
    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        if (resId == ResourceToolsUtils.getid("ms_ic_protocol_close")) {
            // 关闭按钮
            safeNext(mTask);
            dismiss();
        } else if (resId == ResourceToolsUtils.getid("ms_btn_protocol_yes")) {
            agreeProtocol();
        }
    }


    /**
     * 同意协议
     */
    private void agreeProtocol() {
        mTask.setCode(PConsts.TaskId.TASK_CODE_CONFIRM_FINISH);
        assembler.finish(mTask);
        dismiss();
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
    public void showTips(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setProtocol(SpannableStringBuilder content) {
        // LinkMovementMethod lets the ClickableSpan in the text receive taps; without it the link
        // is drawn but does nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(content);
    }

    @Override
    public void gotoProtocolAggregationDialog() {

        // The aggregation page reads this code as a tab number, so 1 highlights the first tab and
        // loads agreement 1.
        NormalTask normalTask = new NormalTask();
        // 默认打开第一个标签页
        normalTask.setCode(1);
        new ProtocolAggregationDialog(context).beginTask(normalTask);
        // A transparent highlight stops the tapped link from staying tinted after the click.
        tvContent.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public Context getTVContext() {
        // Uses the TextView's own context so the span style resolves against the same theme as the
        // text it decorates.
        return tvContent.getContext();
    }

    /**
     * 初始化presenter
     *
     * @param presenter presenter
     */
    @Override
    public void setPresenter(IProtocolContract.ProtocolPresenter presenter) {
        protocolPresenter = presenter;
    }

}
