/*
 * Fetches agreement texts for the three types and hands each result to a caller's callback,
 * preferring a copy already held by AgreementUtil. On a network success the response is tagged
 * with its type and passed on, then stored through setBean and written to an HTML file. On a
 * network failure it falls back to that HTML file, then to the bundled asset, and reports an error
 * only when both are empty. The single instance builds the endpoint URLs from the host on first
 * access through get().
 */
package com.ms.sdk.plugin.protocol.data;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:协议数据处理引擎。主要用于协议相关内容的获取
 */
public class ProtocolEngine {

    public static final String TAG = "ProtocolEngine";
    /**
     * Order in which getAllProtocol issues one fetch per type.
     */
    private int[] typeArray = new int[]{AgeementConst.AGREEMENT_TYPE_USER,
            AgeementConst.AGREEMENT_TYPE_PRIVATE,
            AgeementConst.AGREEMENT_TYPE_OPERATOR};

    private String host = "";
    /**
     * 加载用户协议的接口
     */
    public static String USER_AGREEMENT = "";
    /**
     * 加载隐私政策的接口
     */
    public static String PRIVACY_AGREEMENT = "";
    /**
     * 加载运营商协议的接口
     */
    public static String OPERATOR_AGREEMENT = "";

    /**
     * Runs once, on the first get(), and overwrites the static URL fields, which hold empty
     * strings until then. The host comes from the router action "coreData/getMsHost".
     */
    private ProtocolEngine() {
        host = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(),"coreData/getMsHost",null);
        USER_AGREEMENT = host + "/ms-pcsys/sdk_/privacyAgreement/getUserAgreement";
        PRIVACY_AGREEMENT = host + "/ms-pcsys/sdk_/privacyAgreement/getPrivacyPolicy";
        OPERATOR_AGREEMENT = host + "/ms-pcsys/sdk_/privacyAgreement/getReportAgreement";
    }

    /**
     * ============================== 获取协议IO操作 ==============================
     */

    public void getAllProtocol() {
        // Always goes to the network and skips the cache. Its callbacks do nothing, so results
        // take effect only through middleCallback storing them in memory and on disk.
        for (int type : typeArray){
            requestProtocol(type, new MsRequestCallback<AgreementBean>() {
                @Override
                public void onSuccess(int code, String msg, AgreementBean response) {

                }

                @Override
                public void onFailure(int code, String message, Object extra) {

                }
            });
        }
    }

    /**
     * The same callback receives one result per type. Every success path in fetchProtocol passes
     * code 0, so the code does not tell the results apart.
     */
    public void getAllProtocol(MsRequestCallback<AgreementBean> callback) {
        for (int type : typeArray){
            fetchProtocol(type,callback);
        }
    }


    public void getProtocol(int type,MsRequestCallback<AgreementBean> callback){
        fetchProtocol(type,callback);
    }

    /**
     * With a null callback, checkCache returns false and the request still runs, so the result is
     * stored without anyone being notified.
     */
    private void fetchProtocol(int type,MsRequestCallback<AgreementBean> callback) {
        if (checkCache(type,callback)){
            return;
        }
        // 走网络
        requestProtocol(type,new MsRequestCallback<AgreementBean>() {
            @Override
            public void onSuccess(int code, String msg, AgreementBean response) {
                // The server's code is replaced with 0, so all success paths report the same code.
                if (callback != null) {
                    callback.onSuccess(0, msg, response);
                }
            }


            @Override
            public void onFailure(int code, String message, Object extra) {
                MSLog.d(TAG,message);
                if (callback == null) {
                    return;
                }
                // Fallback bean with version "0"; its type field is left at the int default.
                AgreementBean bean = new AgreementBean();
                bean.setVersion("0");// 本地加载协议
                String str = AgreementUtil.getAgreeFromHtml(ApplicationCache.get(),type);
                if (!TextUtils.isEmpty(str)){
                    bean.setContent(str);
                    callback.onSuccess(0, "html", bean);
                }else{
                    str = AgreementUtil.getAgreeFromLocal(ApplicationCache.get(),type);
                    if (!TextUtils.isEmpty(str)){
                        bean.setContent(str);
                        callback.onSuccess(0, "local", bean);
                    }else{
                        // Reported only when neither the saved HTML copy nor the bundled asset has
                        // any content.
                        callback.onFailure(-11007,
                                ResourceToolsUtils.getString("ms_sdk_protocol_io_error"),null);
                    }
                }
            }
        });
    }

    /**
     * A hit counts only when a callback is present. On a hit the cached bean is delivered
     * synchronously, before fetchProtocol returns, and no request is made.
     */
    private  boolean checkCache(int type,MsRequestCallback<AgreementBean> callback){
        MSLog.i(TAG, "getAgreement type:" + type);
        // 优先从缓存中获取
        AgreementBean bean = AgreementUtil.getBean(type);
        if (bean != null ) {
            if (callback != null) {
                MSLog.i(TAG, "getAgreement from cache  suc:" + bean.getVersion());
                callback.onSuccess(0, "", bean);
                return true;
            }
        }
        return false;
    }
    /**
     * A type code other than 1 to 3 sends no request, so the callback is never invoked.
     */
    private void  requestProtocol(int type,MsRequestCallback<AgreementBean> callback){
        HashMap<String, String> params = new HashMap<>(1);
        params.put("platform", "android");

        if (type == AgeementConst.AGREEMENT_TYPE_USER) {
            get(USER_AGREEMENT, params, middleCallback(type, callback));
        } else if (type == AgeementConst.AGREEMENT_TYPE_PRIVATE) {
            get(PRIVACY_AGREEMENT, params, middleCallback(type,callback));
        } else if (type == AgeementConst.AGREEMENT_TYPE_OPERATOR) {
            get(OPERATOR_AGREEMENT, params, middleCallback(type,callback));
        }
    }

    /**
     * Wraps the caller's callback. On success it tags the response with the requested type, lets
     * the caller see it, and only then caches it in memory and on disk. Failures pass through
     * unchanged.
     */
    private MsRequestCallback middleCallback(int type,MsRequestCallback<AgreementBean> targetCallback) {
        MsRequestCallback<AgreementBean> callBack = new MsRequestCallback<AgreementBean>() {
            @Override
            public void onSuccess(int code, String msg, AgreementBean response) {
                MSLog.i(TAG, "getAgreement from net suc code:" + code + "  type:" + type + " msg:" + msg);
                MSLog.i(TAG, "content:" + response.getVersion());
                response.type = type;
                if (targetCallback != null) {
                    targetCallback.onSuccess(code, msg, response);
                }
                // setBean relies on the type assigned above to choose which field to replace.
                AgreementUtil.setBean(response);
                AgreementUtil.saveAgreeAsHtml(ApplicationCache.get(), response);
            }

            @Override
            public void onFailure(int code, String message, Object extra) {
                MSLog.i(TAG, "getAgreement onFailure code:" + code + "  type:" + type + " msg:" + message);
                if (targetCallback != null) {
                    targetCallback.onFailure(code, message, extra);
                }
            }
        };
        return callBack;
    }

    private void get(String url, Map<String, String> params, MsRequestCallback<AgreementBean> callback) {
        MsRequest.get(ApplicationCache.get(), url, params, callback);
    }

    /**
     * ============================== 内部类  ==============================
     */
    private static class Singleton {
        /**
         * Holder idiom: the JVM initializes this class, and so runs the constructor, only on the
         * first call to get(). Class initialization happens once even with concurrent callers.
         */
        private static final ProtocolEngine INSTANCE = new ProtocolEngine();
    }

    public static ProtocolEngine get() {
        return ProtocolEngine.Singleton.INSTANCE;
    }

}
