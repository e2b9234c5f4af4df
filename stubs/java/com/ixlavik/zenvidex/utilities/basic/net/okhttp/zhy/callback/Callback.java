// Stand-in for the okhttputils (com.zhy.http.okhttp) Callback repackaged into the basic utilities (not served by any
// registry): only the members the app's callbacks override. No request code of the app calls them.
package com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.callback;

import com.ixlavik.zenvidex.utilities.basic.thirdparty.okhttp.okhttp3.Call;
import com.ixlavik.zenvidex.utilities.basic.thirdparty.okhttp.okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    /** Error with the HTTP status of the answer. */
    public void onErrorOld(Call call, Exception e, int id, int httpCode) {
        onError(call, e, id);
    }

    public abstract void onResponse(T response, int id);
}
