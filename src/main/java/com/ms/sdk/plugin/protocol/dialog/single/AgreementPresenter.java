/*
 * Loads agreement text for a dialog. start maps the task code to a protocol type. seletProtocol
 * shows a loading bar and requests the text from ProtocolEngine. On reply it closes the bar and
 * either passes the content to the view or shows a network error toast.
 */
package com.ms.sdk.plugin.protocol.dialog.single;

import android.support.annotation.NonNull;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.protocol.data.AgreementBean;
import com.ms.sdk.plugin.protocol.data.ProtocolEngine;
import com.ms.sdk.utils.ToastUtils;

public class AgreementPresenter implements IAgreementContract.AgreementPresenter {

    private final String TAG = "protocol-AgreementPresenter";

    private IAgreementContract.AgreementView iView;
    private int taskId;

    public AgreementPresenter(@NonNull IAgreementContract.AgreementView view, int taskId) {
        view.setPresenter(this);
        this.iView = view;
        this.taskId = taskId;
    }

    @Override
    public void start() {
        // 8 为隐私协议，7 为用户协议
        if(8 == taskId) {
            seletProtocol(2);
        } else if(7 == taskId){
            seletProtocol(1);
        } else {
            MSLog.d(TAG,"协议类型错误");
        }
    }

    public void seletProtocol(int type){
        iView.showLoadingBar();
        ProtocolEngine.get().getProtocol(type, new MsRequestCallback<AgreementBean>() {
            @Override
            public void onSuccess(int code, String msg, AgreementBean bean) {
                // The loading bar is closed first on both success and failure, so it does not
                // outlive the request.
                iView.closeLoadingBar();
                MSLog.d(TAG,msg);
                iView.setAgreement(bean.getContent());
            }

            @Override
            public void onFailure(int code, String msg, Object object) {
                iView.closeLoadingBar();
                MSLog.d(TAG,msg);
               ToastUtils.showLong(ResourceToolsUtils.getString("ms_sdk_protocol_net_error"));
            }
        });
    }
}
