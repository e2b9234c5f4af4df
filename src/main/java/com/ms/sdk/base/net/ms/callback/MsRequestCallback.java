/*
 * Subclasses receive one outcome per request: onSuccess with the parsed data, or a failure through
 * failureBuffer, which by default calls onFailure. getDataType resolves T against the runtime
 * subclass so the caller knows what to parse data into.
 */
package com.ms.sdk.base.net.ms.callback;

import com.ms.sdk.base.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

/**
 * Result of an MsRequest, delivered on the main thread. The reply envelope is
 * {"code":0,"message":"...","data":...}; code 0 means success.
 * T is read from the subclass's type argument: data is parsed into T with Gson. A raw subclass, or
 * T = String/Object, gets data as JSON text (a JSON string as its plain value).
 */
public abstract class MsRequestCallback<T> {

    public static final String TAG = "MsRequestCallback";

    public abstract void onSuccess(int code, String msg, T data);

    public abstract void onFailure(int code, String msg, Object data);

    /**
     * Every failure passes through here; subclasses may look at the code first and call super.
     */
    public void failureBuffer(int code, String msg, Object data) {
        // An override that does not call super keeps onFailure from running for that failure.
        onFailure(code, msg, data);
    }

    /**
     * The resolved type argument, or null when the subclass is raw (no type given).
     */
    public Type getDataType() {
        Type type = $Gson$Types.resolve(getClass(), getClass(), MsRequestCallback.class.getTypeParameters()[0]);
        // Example: a subclass of MsRequestCallback<User> resolves T to User; a raw subclass leaves
        // T as a TypeVariable, which is reported as null.
        return type instanceof java.lang.reflect.TypeVariable ? null : type;
    }
}
