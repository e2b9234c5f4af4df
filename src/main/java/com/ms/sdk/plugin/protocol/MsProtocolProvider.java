/*
 * A router provider under the path "protocol". It exposes MsProtocolLogic operations as method
 * routes and listens for SDK notifications. load registers it with MsldNotifyListener, and a
 * message with code 4097 triggers the protocol prefetch. The user and private protocol routes
 * build their own Uri with fixed protocolType and showType values instead of using the caller's
 * Uri. The show routes register a one-shot result handler so that dialog outcomes reach the
 * caller's callback.
 */
package com.ms.sdk.plugin.protocol;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.MsThreadUtil;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.protocol.dialog.helper.IResultHandler;
import com.ms.sdk.plugin.protocol.dialog.helper.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.protocol.dialog.helper.PluginResultBean;
import com.ms.sdk.utils.ToastUtils;

@Route(path = "protocol")
public class MsProtocolProvider implements IProvider, IMsldNotify {

    private static final String TAG = "d5g-MsProtocolProvider";

    /**
     * An internal callback passed to showProtocol in place of the caller's: it closes the loading
     * bar, and on failure also shows a network error toast.
     */
    private SDKRouterCallBack protocolCallback = new SDKRouterCallBack() {
        @Override
        public void onSuccess(String s, Object o) {
            MsProtocolLogic.get().closeLoadingBar();
        }

        @Override
        public void onFail(int i, String s, Object o) {
            MsProtocolLogic.get().closeLoadingBar();
            ToastUtils.showLong(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_sdk_protocol_net_error")));
        }
    };

    @Override
    public void load(Context context) {
        MSLog.d(TAG, "load");
        MsldNotifyListener.get().register(this);
    }

    @Override
    public void notify(MsldMessage msldMessage) {
        // Only messages with code 4097 start the prefetch; all other codes are ignored.
        if (msldMessage.code == 4097) {
            MsProtocolLogic.get().initConfig();
        }
    }


    @MethodRoute(methodPath = "getProtocol")
    public void getProtocol(Context context, Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        MsProtocolLogic.get().getProtocol(context, uri, sdkRouterCallBack);
    }

    @MethodRoute(methodPath = "showProtocol")
    public void showProtocol(Context context, Uri uri, SDKRouterCallBack back) {
        MsProtocolLogic.get().showProtocol(context, uri, back);
    }

    @MethodRoute(methodPath = "protocolChecked")
    public void protocolChecked(Context context, Uri uri, SDKRouterCallBack back) {
        MsProtocolLogic.get().protocolChecked(context, uri, back);
    }

    /**
     * A synchronous route: the boolean is returned directly instead of through a callback.
     */
    @MethodRoute(methodPath = "syncProtocolChecked", methodType = MethodType.SYNCHRONIZED)
    public boolean syncProtocolChecked(Context context, Uri uri) {
        return MsProtocolLogic.get().syncProtocolChecked(context, uri);
    }

    @MethodRoute(methodPath = "saveProtocolStatus")
    public void saveProtocolStatus(Context context, Uri uri, SDKRouterCallBack back) {
        MsProtocolLogic.get().saveProtocolStatus(context, uri, back);
    }


    @MethodRoute(methodPath = "getUserProtocol")
    public void getUserProtocol(Context context, Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        // The incoming Uri is ignored and type 1 is requested; getProtocol reads only
        // protocolType, so showType 0 has no effect. The private route below does the same with
        // type 2.
        MsProtocolLogic.get().getProtocol(context, genUri(1, 0), sdkRouterCallBack);
    }

    @MethodRoute(methodPath = "getPrivateProtocol")
    public void getPrivateProtocol(Context context, Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        MsProtocolLogic.get().getProtocol(context, genUri(2, 0), sdkRouterCallBack);
    }

    @MethodRoute(methodPath = "showUserProtocol")
    public void showUserProtocol(Context context, Uri uri, final SDKRouterCallBack routerCallBack) {
        // A one-shot handler under "agreement". Only result code -13005 is forwarded, as a
        // failure; other results never reach routerCallBack.
        OneTimeResultCallbackMap.put("agreement", new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean resultBean) {
                if (resultBean.getCode() == -13005) {
                    routerCallBack.onFail(resultBean.getCode(), resultBean.getMessage(), resultBean.getData());
                }
            }
        });
        // showType 7 is present, so showProtocol opens the single dialog with seq 7 and ignores
        // protocolType 1. The private route below opens seq 8 the same way.
        MsProtocolLogic.get().showProtocol(context, genUri(1, 7), protocolCallback);
    }

    @MethodRoute(methodPath = "showPrivateProtocol")
    public void showPrivateProtocol(Context context, Uri uri, final SDKRouterCallBack routerCallBack) {
        OneTimeResultCallbackMap.put("agreement", new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean resultBean) {
                if (resultBean.getCode() == -13005) {
                    routerCallBack.onFail(resultBean.getCode(), resultBean.getMessage(), resultBean.getData());
                }
            }
        });
        MsProtocolLogic.get().showProtocol(context, genUri(2, 8), protocolCallback);
    }

    private Uri genUri(int protocolType, int showType) {
        // Only the query string matters to the receiving methods; both values are written as
        // decimal strings.
        Uri.Builder builder = new Uri.Builder().scheme("msldsdk").path("/sdk/").authority("router.example");
        builder.appendQueryParameter("protocolType", String.valueOf(protocolType)).appendQueryParameter("showType", String.valueOf(showType));
        return builder.build();
    }


    @MethodRoute(methodPath = "confirmProtocol")
    public void showConfirmProtocol(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Registered under "protocol" before the view is shown, so the result cannot arrive first.
        // Code 1 maps to success, -2 to failure, and any other code is dropped.
        OneTimeResultCallbackMap.put("protocol", new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean resultBean) {
                if (resultBean.getCode() == 1) {
                    callBack.onSuccess(resultBean.getMessage(), resultBean.getData());
                } else if (resultBean.getCode() == -2) {
                    callBack.onFail(resultBean.getCode(), resultBean.getMessage(), resultBean.getData());
                }
            }
        });
        MSLog.i(TAG, "showProtocol --> start");
        // Posted to the main thread because showConfirmProtocolView builds dialog UI and may be
        // reached from a background router call.
        MsThreadUtil.postMainThread(() -> MsProtocolLogic.get().showConfirmProtocolView(context));
    }

}
