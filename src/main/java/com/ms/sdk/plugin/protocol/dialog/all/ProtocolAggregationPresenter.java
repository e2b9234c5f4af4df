/*
 * Fetches agreement documents for the aggregation page. The constructor registers itself with the
 * view, and start loads the document for the tab number it was given. seletProtocol runs again on
 * each tab change: it asks ProtocolEngine for agreement tag and passes the returned HTML to the
 * view's setProtocol.
 */
package com.ms.sdk.plugin.protocol.dialog.all;

import android.support.annotation.NonNull;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.protocol.data.AgreementBean;
import com.ms.sdk.plugin.protocol.data.ProtocolEngine;
import com.ms.sdk.utils.ToastUtils;

public class ProtocolAggregationPresenter implements IProtocolAggregationContract.ProtocolAggregationPresenter {

    public static final String TAG = "ProtocolAggregationPresenter";

    private IProtocolAggregationContract.ProtocolAggregationView iView;

    private int taskId;

    public ProtocolAggregationPresenter(@NonNull IProtocolAggregationContract.ProtocolAggregationView iView, int taskId) {
        iView.setPresenter(this);
        this.iView = iView;
        this.taskId = taskId;
    }

    @Override
    public void start() {
        seletProtocol(taskId);
    }

    /**
     * 切换协议
     * @param tag 协议类型
     */
    @Override
    public void seletProtocol(int tag) {
        // The loading bar is shown before the request and closed in both callbacks, so each fetch
        // that calls back leaves no bar open.
        iView.showLoadingBar();
        ProtocolEngine.get().getProtocol(tag, new MsRequestCallback<AgreementBean>() {
            @Override
            public void onSuccess(int code, String msg, AgreementBean data) {
                iView.closeLoadingBar();
                MSLog.d(TAG, msg);
                // Only the content string reaches the view; the code and message are just logged.
                iView.setProtocol(data.getContent());
            }

            @Override
            public void onFailure(int code, String msg, Object e) {
                iView.closeLoadingBar();
                MSLog.d(TAG, msg);
                // On failure the WebView keeps whatever it showed before, and the string resource
                // ms_sdk_protocol_net_error is shown as a long toast.
                ToastUtils.showLong(ResourceToolsUtils.getString("ms_sdk_protocol_net_error"));
            }
        });
    }
}
