/*
 * Base for the uuid lookup. append records the request, then either lets the subclass's issue
 * handle it or starts directly. execute reads or creates the stored uuid and reports it.
 */
package com.zenvidex.library.nuuid.wrapper;

import android.content.Context;

import com.zenvidex.library.nuuid.IUuidInit;
import com.zenvidex.library.nuuid.UuidCallback;
import com.zenvidex.library.nuuid.helper.ULog;

/**
 * 获取uuid的流程：append -> issue(子类决定 start / apply) -> execute
 */
public abstract class UuidGetTaskWrapper implements IUuidInit {

    private static final String TAG = "UuidGetTaskWrapper";

    //最近一次请求，reinject时重新执行
    private UuidBuilder mBuilder;
    private UuidCallback mCallback;

    protected abstract void issue(Context context, UuidBuilder builder, UuidCallback callback);

    /**
     * The request is stored before branching so that reinject can replay it. applyPermission true
     * goes to issue, false goes straight to start.
     */
    protected void append(Context context, UuidBuilder builder, UuidCallback callback) {
        ULog.i(TAG, "append, gameId: " + builder.getGameId() + ", applyPermission: " + builder.isApplyPermission());
        mBuilder = builder;
        mCallback = callback;
        if (builder.isApplyPermission()) {
            issue(context, builder, callback);
        } else {
            start(context, builder, callback);
        }
    }

    protected void execute(Context context, UuidBuilder builder, UuidCallback callback) {
        String uuid = UuidWrapper.getUuid(context);
        ULog.i(TAG, "execute, uuid: " + uuid);
        // Always reports success, because getUuid generates a value when none is stored. onFailed
        // is never called from here.
        callback.onSuccess(uuid);
    }

    @Override
    public void reinject(Context context) {
        // Does nothing until append has run at least once.
        if (mBuilder != null) {
            start(context, mBuilder, mCallback);
        }
    }
}
