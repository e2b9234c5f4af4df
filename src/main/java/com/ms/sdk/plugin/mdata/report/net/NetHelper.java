package com.ms.sdk.plugin.mdata.report.net;

import android.util.Log;

import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.mdata.MDataApi;
import com.ms.sdk.plugin.mdata.report.ReportHelper;

public class NetHelper {

    private static final String TAG = "MData-NetHelper";

    /**
     * Posts data to the single-event endpoint, or to the batch endpoint when batch is true. The
     * callback may be null; when given, it gets true only when the request succeeds with code 0,
     * and false for any other code or a failure, after onUnreachable when the host could not be reached.
     */
    public static void post(String data, boolean batch, final ReportHelper.CommonBooleanCallback callback) {
        String host = MDataApi.getMDataHost();
        String url = host + "/sdk_/event/eventDataUpload";
        if (batch) url = host + "/sdk_/event/eventDataUploadBatch";
        Log.i(TAG, "MDATA.REPORT.URL >> " + url);
        MsRequest.post(ApplicationCache.get(), url, null, null, data, true, new MsRequestCallback() {
            @Override
            public void onSuccess(int code, String msg, Object others) {
                Log.i(TAG, "SEND SUCCESS >> " + code + ": " + msg);
                if (callback != null) {
                    callback.onResult(code == 0);
                }
            }

            @Override
            public void onFailure(int code, String msg, Object others) {
                Log.i(TAG, "SEND FAIL >> " + code + ": " + msg);
                if (callback != null) {
                    if (code == -11002) { // MsRequest's code for a host it could not reach
                        callback.onUnreachable();
                    }
                    callback.onResult(false);
                }
            }
        });
    }
}
