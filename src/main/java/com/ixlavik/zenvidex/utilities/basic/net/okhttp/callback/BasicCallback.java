/*
 * Turns an OkHttp response into an object of the subclass's type argument T, treating a JSON body
 * whose code field is not 0 as a server error. The constructor captures T by reflection,
 * parseNetworkResponse hands it to Gson, and errors reach subclasses as BasicException through the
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

import org.json.JSONObject;

public abstract class BasicCallback<T> extends Callback<T> {
	public static final String TAG = "BasicCallback";
	
	/**
	 * 守护时间(内部使用)
	 */
	private long mExpireTime;

	protected Gson mGson = new Gson();

	public Type mType;

	public BasicCallback() {
		mType = getSuperclassTypeParameter(getClass());
	}

	public BasicCallback(long pExpireTime) {
		mType = getSuperclassTypeParameter(getClass());
		mExpireTime = pExpireTime;
	}

	/**
	 * Works only on a class that extends this one with a concrete type argument, such as an
	 * anonymous new BasicCallback<User>(){}; a raw subclass has a plain Class superclass and
	 * throws.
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
		// Keeps an existing BasicException and wraps any other exception with the HTTP code and
		// its message.
		onError(
				(e instanceof BasicException ? (BasicException) e : new BasicException(httpCode, e.getMessage(), null)),
				id);
	}

	@Override
	public void onError(Call call, Exception e, int id) {

	}

	@Override
	public T parseNetworkResponse(Response response, int id) throws Exception {
		String result = response.body().string();
		if(!TextUtils.isEmpty(result)){
			BasicException e = null;
			try {
				Integer code = null;
				JSONObject jsonObject = new JSONObject(result);
				if(jsonObject != null && jsonObject.has("code")){
					code = jsonObject.getInt("code");
				}
				// A missing code or any nonzero value makes Gson read the whole body as a
				// BasicException; the catch below rethrows that same object because e is already
				// set.
				if(code == null || code.intValue() != 0){
					e = mGson.fromJson(result, BasicException.class);
					throw e;
				} else {
					T data = mGson.fromJson(result, mType);
					if(data != null){
						return data;
					} else {
						e = new BasicException(-10000, "服务器返回数据解析错误", result);
						throw e;
					}
				}
			} catch (Exception ex) {
				// Non-JSON bodies or Gson failures leave e null, so they are wrapped under code
				// -10000 with the exception message appended.
				e = e == null ? new BasicException(-10000, "服务器返回数据解析错误:" + ex.getMessage(), result) : e;
				throw e;
			}
		} else {
			throw new BasicException(-10000, "服务器返回数据解析错误", result);
		}
	}

	public abstract void onError(BasicException result, int id);

}
