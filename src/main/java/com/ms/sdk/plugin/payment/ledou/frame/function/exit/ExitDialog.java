/*
 * Confirmation dialog shown before leaving the cashier. Back presses and outside taps cannot
 * cancel it, so one of its two buttons must close it, and the choice goes to the ExitListener.
 */
package com.ms.sdk.plugin.payment.ledou.frame.function.exit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ms.sdk.base.utils.ResourceToolsUtils;

/**
 * 关闭收银台前的确认: 继续支付 (onExitOK) 或放弃支付 (onExitCancel)
 */
public class ExitDialog extends Dialog implements View.OnClickListener {

    public interface ExitListener {
        void onExitOK();

        void onExitCancel();
    }

    private ExitListener listener;

    public ExitDialog(Context context) {
        super(context, ResourceToolsUtils.getStyle("MsSdkPayStyleLoginDialog"));
        setCancelable(false);
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_payment_ledou_dialog_exit"));
        findViewById(ResourceToolsUtils.getid("ms_exit_bt_continue")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_exit_bt_quit")).setOnClickListener(this);
    }

    public void setListener(ExitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the listener runs. Any click other than the quit button
        // maps to onExitOK, and setListener must have been called before a click.
        dismiss();
        if (view.getId() == ResourceToolsUtils.getid("ms_exit_bt_quit")) {
            listener.onExitCancel();
        } else {
            listener.onExitOK();
        }
    }
}
