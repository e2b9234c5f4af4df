/*
 * Implements ILocalData by splitting storage between two places. The OAuth token triple and the
 * current login result live in the process-wide CacheMemoryUtils singleton under fixed string
 * keys. Per-player user rows and serialized login results are delegated to the SQLiteData
 * singleton. The class has no fields, so every instance reads and writes the same shared state.
 * saveMsLoginResultBean is the one method that writes to both memory and the database.
 */
package com.ms.sdk.plugin.login.ledou.data.local;

import android.support.annotation.Nullable;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.data.ILocalData;
import com.ms.sdk.utils.CacheMemoryUtils;

import java.util.ArrayList;

public class LocalDataImpl implements ILocalData {

    private static final String TAG = "d5g-LocalDataImpl";


    @Override
    public void saveTokenToMemory(String accessToken, String tokenType, String refreshToken) {
        // Goes through saveObjectToCache, so a null token is skipped rather than stored, leaving
        // any earlier value under that key in place.
        saveObjectToCache("oauthAccessToken", accessToken);
        saveObjectToCache("oauthTokenType", tokenType);
        saveObjectToCache("oauthRefreshToken", refreshToken);
    }

    @Override
    public void saveTokenToDatabase(String player_id, int auto_login, String accessToken, String tokenType, String refreshToken, String lastLoginTime, @Nullable String phone, String currentLoginType) {
        MSLog.i(TAG, "saveTokenToDatabase: " + player_id);
        SQLiteData.getInstance().insertUser(player_id, auto_login, accessToken, tokenType, refreshToken, lastLoginTime, phone,currentLoginType);
    }

    @Override
    public String getAccessToken() {
        // Returns null if nothing was saved or clearToken removed it; the cast throws if a
        // non-String value was stored under this key through saveObjectToCache.
        return (String) CacheMemoryUtils.getInstance().get("oauthAccessToken");
    }

    @Override
    public String getTokenType() {
        return (String) CacheMemoryUtils.getInstance().get("oauthTokenType");
    }

    @Override
    public String getRefreshToken() {
        return (String) CacheMemoryUtils.getInstance().get("oauthRefreshToken");
    }

    @Override
    public DatabaseUserBean queryUserByPlayerId(String playerId) {
        return SQLiteData.getInstance().queryUserByPlayerId(playerId);
    }

    @Nullable
    @Override
    public DatabaseUserBean queryRecentUser() {
        return SQLiteData.getInstance().queryRecentUser();
    }

    @Override
    public void deleteUserByPlayerId(String playerId) {
        MSLog.i(TAG, "deleteUserByPlayerId: " + playerId);
        SQLiteData.getInstance().deleteUserByPlayerId(playerId);
    }


    @Override
    public void deleteUserByPhoneAndPlayerId(String phone,String playerId) {
        MSLog.i(TAG, "deleteUserByPhoneAndPlayerId: " + playerId);
        SQLiteData.getInstance().deleteUserByPhoneAndPlayerId(phone,playerId);
    }

    @Override
    public void deleteUserByPhone(String phone) {
        SQLiteData.getInstance().deleteUserByPhone(phone);
    }

    @Override
    public void cancelAutoLogin() {
        SQLiteData.getInstance().cancelAutoLogin();
    }

    @Override
    public void saveMsLoginResultBean(MsLoginResultBean bean) {
        MSLog.i(TAG, "saveMsLoginResultBean: " + bean);
        // The cache write comes first and bean.getPlayer() is then dereferenced, so the bean and
        // its player must be non-null; the database copy is keyed by that player id.
        saveObjectToCache("ms_login_result", bean);
        SQLiteData.getInstance().insertLoginInfo(bean.getPlayer().getPlayerId(),bean);
    }

    @Override
    public MsLoginResultBean getMsLoginResultBean() {
        return (MsLoginResultBean) CacheMemoryUtils.getInstance().get("ms_login_result");
    }

    @Override
    public void clearMsLoginResultBean() {
        // Removes only the memory copy; the serialized row written by saveMsLoginResultBean stays
        // in the database.
        CacheMemoryUtils.getInstance().remove("ms_login_result");
    }

    @Override
    public void clearToken() {
        // Clears only the in-memory tokens; tokens saved with saveTokenToDatabase remain in the
        // user table.
        CacheMemoryUtils.getInstance().remove("oauthAccessToken");
        CacheMemoryUtils.getInstance().remove("oauthTokenType");
        CacheMemoryUtils.getInstance().remove("oauthRefreshToken");
    }

    @Override
    public ArrayList<DatabaseUserBean> queryAllUser() {
        return SQLiteData.getInstance().queryAllUser();
    }

    @Override
    public void updateLocalTokenByPlayerId(String playerId, String accessToken,String tokenType,String refreshToken) {
        MSLog.i(TAG, "updateLocalTokenByPlayerId: " + playerId);
        SQLiteData.getInstance().updateLocalTokenByPlayerId(playerId,accessToken, tokenType, refreshToken);
    }


    @Override
    public String getCacheString(String key) {
        if (key == null) {
            // A null key yields an empty string, whereas a key with no entry yields null, so
            // callers must handle both.
            return "";
        }

        return (String) CacheMemoryUtils.getInstance().get(key);
    }

    @Override
    public void saveObjectToCache(String key, Object value) {
        // Null keys and values are silently ignored, so this method can never clear an entry;
        // clearing goes through remove in clearToken and clearMsLoginResultBean.
        if(key == null || value == null) {
            return;
        }

        CacheMemoryUtils.getInstance().put(key, value);
    }
}
