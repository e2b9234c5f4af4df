// Stand-in for the WeChat OpenSDK com.tencent.mm.opensdk (not served by any registry): only the members the app calls.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;

    /** 1 = auth, 2 = share, 19 = mini program. */
    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
