/*
 * Public entry points of the uuid library. They build a UuidBuilder, inject or start a lookup with
 * a callback, forward permission results, overwrite the stored uuid and rerun the last request.
 */
package com.zenvidex.library.nuuid;

import android.content.Context;

import com.zenvidex.library.nuuid.wrapper.UuidBuilder;

/**
 * UUID库对外接口
 */
public interface IUuidInit {

    UuidBuilder build();

    void inject(Context context, UuidBuilder builder, UuidCallback callback);

    void apply(Context context, UuidBuilder builder, UuidCallback callback);

    void start(Context context, UuidBuilder builder, UuidCallback callback);

    void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults);

    boolean isinject(Context context);

    void updateUuid(Context context, String uuid);

    void reinject(Context context);
}
