/*
 * A singleton entry point for protocol features. It fetches protocol data through ProtocolEngine,
 * stores the agreement status for each protocol type through AgreementUtil, and reports whether
 * types 1, 2 and 3 are all agreed. It also shows the aggregated, single or confirmation protocol
 * dialog. Router-facing methods take a Context, a Uri whose query parameters select the protocol,
 * and a callback; dialog display from showProtocol is posted to a main-looper Handler.
 */
package com.ms.sdk.plugin.protocol;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ms.sdk.base.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.protocol.data.AgreementBean;
import com.ms.sdk.plugin.protocol.data.AgreementUtil;
import com.ms.sdk.plugin.protocol.data.ProtocolEngine;
import com.ms.sdk.plugin.protocol.dialog.agree.ProtocolAssembler;
import com.ms.sdk.plugin.protocol.dialog.all.ProtocolAggregationDialog;
import com.ms.sdk.plugin.protocol.dialog.base.NormalTask;
import com.ms.sdk.plugin.protocol.dialog.single.AgreementAssembler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 协议功能入口
 */
public class MsProtocolLogic {

    public static final String TAG = "MsProtocolLogic";

    private MsProtocolLogic() {
        // Touching ProtocolEngine here creates the engine when this singleton is first built.
        ProtocolEngine.get();
    }

    /**
     * A holder class, so INSTANCE is built on the first call to get(), with class loading making
     * creation happen once.
     */
    private static class Singleton {
        private static final MsProtocolLogic INSTANCE = new MsProtocolLogic();
    }

    public static MsProtocolLogic get() {
        return Singleton.INSTANCE;
    }

    public void initConfig() {
        // A prefetch of every protocol with no callback, so the result only reaches
        // ProtocolEngine's own state.
        ProtocolEngine.get().getAllProtocol();
    }

    public void saveProtocolStatus(Context context, Uri uri, SDKRouterCallBack routerCallBack) {
        try {
            // Each key is parsed as an integer protocol type; a value of "1" saves it as agreed,
            // and any other value as not agreed. For example, the query "1=1&3=0" saves type 1
            // agreed and type 3 not agreed. A non-numeric key throws into the catch and stops the
            // loop, but entries saved before it stay saved.
            Map<String, String> params = getUriParams(uri);
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    AgreementUtil.saveAgreeStatus(Integer.parseInt(entry.getKey()), "1".equals(entry.getValue()));
                }
            } else {
                MSLog.i(TAG, "saveProtocolStatus param empty");
            }
        } catch (Exception e) {
            MSLog.i(TAG, "saveProtocolStatus param error: " + e.getMessage());
        }
    }

    /**
     * The same saving rules, for a map the caller has already built.
     */
    public void saveProtocolStatus(Map<String, String> params) {
        try {
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    AgreementUtil.saveAgreeStatus(Integer.parseInt(entry.getKey()), "1".equals(entry.getValue()));
                }
            } else {
                MSLog.i(TAG, "saveProtocolStatus param empty");
            }
        } catch (Exception e) {
            MSLog.i(TAG, "saveProtocolStatus param error: " + e.getMessage());
        }
    }

    /**
     * 协议界面返回操作
     */
    public void protocolChecked(Context context, Uri uri, SDKRouterCallBack routerCallBack) {
        // The reply does not depend on the fetch. Success and failure both answer "1" when all
        // three types are agreed, else "0".
        ProtocolEngine.get().getAllProtocol(new MsRequestCallback<AgreementBean>() {
            @Override
            public void onSuccess(int code, String s, AgreementBean response) {
                routerCallBack.onSuccess("suc", isChecked() ? "1" : "0");
            }

            @Override
            public void onFailure(int code, String s, Object t) {
                routerCallBack.onSuccess("suc", isChecked() ? "1" : "0");
            }
        });
    }

    /**
     * 协议接收状态
     */
    public boolean syncProtocolChecked(Context context, Uri uri) {
        return isChecked();
    }

    private boolean isChecked() {
        boolean needShowAgreeView = AgreementUtil.hasCheckAgree(1);
        boolean needShowUserView = AgreementUtil.hasCheckAgree(2);
        boolean needShowPrivateView = AgreementUtil.hasCheckAgree(3);
        // Agreement counts only when types 1, 2 and 3 are all agreed; any one missing gives false.
        boolean isChecked = needShowAgreeView && needShowUserView && needShowPrivateView;
        MSLog.i(TAG, "imageButtonIsCheck isChecked: " + isChecked);
        return isChecked;
    }

    public void getProtocol(Context context, Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        String protocolType = uri.getQueryParameter("protocolType");
        // A missing protocolType makes parseInt throw before any request, and the exception goes
        // to the caller, not the callback.
        ProtocolEngine.get().getProtocol(Integer.parseInt(protocolType), new MsRequestCallback<AgreementBean>() {
            @Override
            public void onSuccess(int code, String msg, AgreementBean bean) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("version", bean.getVersion());
                jsonObject.addProperty("content", bean.getContent());
                // Success replies with a JSON string holding the protocol's version and content;
                // failure replies with code -11001 and the engine's message.
                sdkRouterCallBack.onSuccess(msg, jsonObject.toString());
            }

            @Override
            public void onFailure(int i, String s, Object o) {
                sdkRouterCallBack.onFail(-11001, s, o);
            }
        });
    }

    /**
     * Bound to the main looper, so the posted runnables that build dialogs run on the UI thread.
     */
    public static Handler main = new Handler(Looper.getMainLooper());

    /**
     * 通过区分显示的类型来区分显示汇总协议或单个协议
     */
    public void showProtocol(Context context, Uri uri, SDKRouterCallBack back) {
        main.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String type = uri.getQueryParameter("protocolType");
                    String showType = uri.getQueryParameter("showType");
                    // Without showType, the aggregated dialog opens for protocolType. With
                    // showType, the single dialog opens keyed by showType and protocolType is
                    // ignored. A missing or non-numeric value is only logged, and back is not
                    // called.
                    if (showType == null) {
                        show(context, Integer.parseInt(type));
                    } else {
                        showSingle(context, Integer.parseInt(showType));
                    }
                } catch (Exception e) {
                    Log.d(TAG, e.getMessage() + "");
                }
            }
        });
    }

    /**
     * 展示汇总协议
     */
    public void show(Context context, int seq) {
        NormalTask protocolTask = new NormalTask();
        protocolTask.setCode(seq);
        ProtocolAggregationDialog dialog = new ProtocolAggregationDialog(context);
        dialog.beginTask(protocolTask);
    }

    /**
     * 展示单个协议
     */
    public void showSingle(Context context, int seq) {
        AgreementAssembler assembler = new AgreementAssembler(context, seq);
        assembler.init();
    }

    /**
     * 显示loading
     */
    public void showLoadingBar(Context context) {
        LoadingDialogUtil.getInstance().showLoadingBar(context);
    }

    /**
     * 隐藏load
     */
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }


    private static Map<String, String> getUriParams(Uri uri) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // A null Uri gives an empty map, which the callers treat as "param empty".
        if (uri == null) return params;
        String query = uri.getQuery();
        if (!TextUtils.isEmpty(query)) {
            if (query.length() > 0) {
                String[] paramsArr = query.split("&");
                for (String param : paramsArr) {
                    int index = param.indexOf("=");
                    // Requires a non-empty name and value, so "a=", "=b" and "a" are skipped. A
                    // repeated name keeps its first position in the LinkedHashMap but takes the
                    // later value.
                    if (index > 0 && index < param.length() - 1) {
                        String name = param.substring(0, index);
                        String value = param.substring(index + 1);
                        try {
                            // URLDecoder also turns '+' into a space while decoding percent
                            // escapes.
                            name = URLDecoder.decode(name, "UTF-8");
                            value = URLDecoder.decode(value, "UTF-8");
                            params.put(name, value);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return params;
    }

    /**
     * 展示协议确认界面，已全部同意时直接结束
     */
    public void showConfirmProtocolView(Context activity) {
        ProtocolAssembler protocolAssembler = new ProtocolAssembler(activity);
        // The null Uri is fine because syncProtocolChecked does not read it. If everything is
        // already agreed, the assembler finishes at once with code 12 and shows no view.
        if (syncProtocolChecked(activity, null)) {
            NormalTask normalTask = new NormalTask();
            normalTask.setCode(12);
            protocolAssembler.finish(normalTask);
        } else {
            protocolAssembler.init();
        }
    }

}
