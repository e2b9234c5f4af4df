/*
 * Fluent parameters for one uuid request: the game id, whether to ask for storage permission
 * first, and the result callback. inject hands both the builder and its callback to
 * UuidGetManager.
 */
package com.zenvidex.library.nuuid.wrapper;

import android.content.Context;

import com.zenvidex.library.nuuid.UuidCallback;
import com.zenvidex.library.nuuid.UuidGetManager;

/**
 * 获取uuid的参数
 */
public class UuidBuilder {

    private String gameId;
    /**
     * Defaults to true, so permission is requested unless applyPermission(false) is called.
     */
    private boolean applyPermission = true;
    private UuidCallback callback;

    public UuidBuilder gameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    /**
     * false: 不申请存储权限，直接获取
     */
    public UuidBuilder applyPermission(boolean applyPermission) {
        this.applyPermission = applyPermission;
        return this;
    }

    public UuidBuilder uuidCallBack(UuidCallback callback) {
        this.callback = callback;
        return this;
    }

    public String getGameId() {
        return gameId;
    }

    public boolean isApplyPermission() {
        return applyPermission;
    }

    public void inject(Context context) {
        // Passes the callback set through uuidCallBack. If none was set, null is passed on.
        UuidGetManager.getInstance().inject(context, this, callback);
    }
}
