/*
 * Passes the cashier's outcome to a PluginResultHandler: next sends OK with the pay method, and
 * cancel sends CANCEL with a null message. The constructor only registers with the view, so start
 * must supply the handler before either method is called.
 */
package com.ms.sdk.plugin.payment.ledou.frame.function.pay;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.payment.ledou.utilities.plugin.PluginResult;
import com.ms.sdk.plugin.payment.ledou.utilities.plugin.PluginResultHandler;
import com.ms.sdk.plugin.payment.ledou.utilities.utils.BasicConfig;

/**
 * 收银台的结果交给 PluginResultHandler: 选中的支付方式或取消
 */
public class PayPresenter implements IPayContract.IPayPresenter {

    private static final String TAG = "PayPresenter";
    private PluginResultHandler handler;

    public PayPresenter(IPayContract.IPayView view) {
        view.setPresenter(this);
    }

    public void start(PluginResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void next(String payIdentify) {
        MSLog.d(TAG, "next: " + payIdentify);
        // 记住这次的支付方式, 下次打开收银台时默认选中
        if (payIdentify != null && !payIdentify.isEmpty()) {
            BasicConfig.putString("last_method_id", payIdentify);
        }
        handler.onResult(new PluginResult(PluginResult.Status.OK, payIdentify));
    }

    @Override
    public void cancel() {
        MSLog.d(TAG, "cancel");
        handler.onResult(new PluginResult(PluginResult.Status.CANCEL, null));
    }
}
