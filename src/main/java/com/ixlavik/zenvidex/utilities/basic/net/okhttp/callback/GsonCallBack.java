/*
 * Turns an OkHttp response body into an object of the subclass's type argument T with Gson, with
 * no check of a code field in the body. T is captured in the constructor by reflection on the
 * subclass's generic superclass, and failures reach subclasses as BasicException through the
 * abstract onError.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp.callback;

import android.text.TextUtils;

import com.ixlavik.zenvidex.utilities.basic.net.okhttp.exception.BasicException;
import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.callback.Callback;
import com.ixlavik.zenvidex.utilities.basic.thirdparty.gson.Gson;
import com.ixlavik.zenvidex.utilities.basic.thirdparty.gson.internal.$Gson$Types;
import com.ixlavik.zenvidex.utilities.basic.thirdparty.okhttp.okhttp3.Call;
import com.ixlavik.zenvidex.utilities.basic.thirdparty.okhttp.okhttp3.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GsonCallBack<T> extends Callback<T> {
    public static final String TAG = "BasicCallback";

    /**
     * 守护时间
     */
    private long mExpireTime;

    protected Gson mGson = new Gson();

    public Type mType;

    public GsonCallBack() {
        mType = getSuperclassTypeParameter(getClass());
    }

    public GsonCallBack(long pExpireTime) {
        mType = getSuperclassTypeParameter(getClass());
        mExpireTime = pExpireTime;
    }

    /**
     * Throws unless the class extends GsonCallBack with a concrete type argument, for example an
     * anonymous new GsonCallBack<List<Item>>(){}.
     */
    public static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    @Override
    public void onErrorOld(Call call, Exception e, int id, int httpCode) {
        onError(
                (e instanceof BasicException ? (BasicException) e : new BasicException(httpCode, e.getMessage(), null)),
                id);
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // The body is read once into a string; an empty body is reported as code -10000 without
        // parsing.
        String result = response.body().string();
        if (!TextUtils.isEmpty(result)) {
            try {
                // Whatever Gson returns is passed on unchanged, and any parse exception is wrapped
                // under code -10000 with its message.
                return mGson.fromJson(result, mType);
            } catch (Exception e) {
                throw new BasicException(-10000, "服务器返回数据解析错误:" + e.getMessage(), result);
            }
        } else {
            throw new BasicException(-10000, "服务器返回数据解析错误", result);
        }
    }

    public abstract void onError(BasicException result, int id);
}
