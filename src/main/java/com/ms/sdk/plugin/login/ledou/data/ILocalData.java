/*
 * Declares the local side of the login module: in-memory holding of the current OAuth token triple
 * and login result, plus a persistent per-player user table used for stored accounts and auto
 * login. Saving tokens to memory and saving them to the database are separate methods, so a caller
 * needing both must call both.
 */
package com.ms.sdk.plugin.login.ledou.data;

import android.support.annotation.Nullable;

import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;

import java.util.ArrayList;

/**
 * 存储的增删改查，以及内存缓存
 */
public interface ILocalData {

    //保存token到内存
    void saveTokenToMemory(String accessToken, String tokenType, String refreshToken);

    //保存用户信息到本地
    void saveTokenToDatabase(String player_id, int auto_login, String accessToken, String tokenType, String refreshToken, String lastLoginTime, @Nullable String phone, String currentLoginType);

    //查询用户信息（oauth）
    DatabaseUserBean queryUserByPlayerId(String playerId);

    //获取最近访问的用户
    DatabaseUserBean queryRecentUser();

    //删除用户
    void deleteUserByPlayerId(String playerId);

    //删除手机号相同但playerId不同的本地用户
    void deleteUserByPhoneAndPlayerId(String phone,String playerId);

    //根据手机号删除本地用户
    void deleteUserByPhone(String phone);

    //取消自动登录
    void cancelAutoLogin();

    //更新缓存
    void saveMsLoginResultBean(MsLoginResultBean bean);

    //获取缓存
    MsLoginResultBean getMsLoginResultBean();

    //清除缓存
    void clearMsLoginResultBean();

    //清除Token令牌
    void clearToken();

    //获取token类型
    String getTokenType();

    //获取accessToken
    String getAccessToken();

    //获取refreshToken
    String getRefreshToken();

    //获取本地用户列表
    ArrayList<DatabaseUserBean> queryAllUser();

    //刷新本地token
    void updateLocalTokenByPlayerId(String playerId, String accessToken, String tokenType, String refreshToken);


    /**
     * In LocalDataImpl this reads from the same in-memory cache that the token and login-result
     * methods use.
     */
    String getCacheString(String key);

    /**
     * In LocalDataImpl a value written here shares a key space with the token and login-result
     * entries, so those keys can be overwritten this way.
     */
    void saveObjectToCache(String key,Object value);
}
