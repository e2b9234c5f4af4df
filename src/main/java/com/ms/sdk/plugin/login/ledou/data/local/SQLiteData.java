/*
 * Owns the login module's SQLite database through a lazily created process-wide singleton. It uses
 * two tables: user holds per-player OAuth tokens, auto-login flag, last login time, phone and
 * login type, and login_info holds each player's login result as a Java-serialized blob. Every
 * public method first calls checkDatabaseAvaliable, which opens the database on demand. If opening
 * fails, the call becomes a no-op or returns an empty or placeholder result. Inserts use
 * CONFLICT_REPLACE, so a row that clashes with an existing key replaces it.
 */
package com.ms.sdk.plugin.login.ledou.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class SQLiteData {

    private static final String TAG = "d5g-SQLiteData";

    /**
     * Opened writable once and then reused by every query; it stays null while opening keeps
     * failing, so each later call retries.
     */
    private SQLiteDatabase db;
    private SQLiteHelper openHelper;
    /**
     * Guards only the opening of the database in checkDatabaseAvaliable; queries and writes on db
     * run without it.
     */
    private ReentrantLock lock = new ReentrantLock();


    /**
     * Holder idiom: the JVM creates INSTANCE the first time getInstance touches this class, giving
     * lazy one-time construction without explicit locking.
     */
    private static class InnerClass {
        private static final SQLiteData INSTANCE = new SQLiteData();
    }

    public static SQLiteData getInstance() {
        return InnerClass.INSTANCE;
    }

    private SQLiteData() {
        checkDatabaseAvaliable();
    }

    /**
     * Checks db without the lock first, then again after taking it, so two threads arriving
     * together create the helper only once. Returns false only when opening throws
     * SQLiteException; the finally block releases the lock on every path, including the early
     * return.
     */
    private boolean checkDatabaseAvaliable() {
        if (db == null) {
            try {
                lock.lock();
                if (db != null) {
                    return true;
                }
                openHelper = new SQLiteHelper(ApplicationCache.get());
                db = openHelper.getWritableDatabase();
            } catch (SQLiteException e) {
                MSLog.e(TAG, "SQLiteData（未知错误，导致不能打开数据库）: ", e);
                return false;
            } finally {
                lock.unlock();
            }
        }
        return true;
    }


    public void deleteUserByPlayerId(String playerId) {
        if (!checkDatabaseAvaliable()) {
            return;
        }
        db.delete("user", "player_id" + " == ?", new String[]{playerId});
    }

    // 根据手机号删除本地存储用户
    public void deleteUserByPhone(String phone) {
        if (!checkDatabaseAvaliable()) {
            return;
        }
        db.delete("user", "phone" + " == ?", new String[]{phone});
    }

    // 删除手机号相同但不是当前playerId的本地存储用户
    public void deleteUserByPhoneAndPlayerId(String phone, String playerId) {
        if (!checkDatabaseAvaliable()) {
            return;
        }
        // Keeps the row for playerId and removes any other player sharing the phone: with rows for
        // players A and B on phone P, calling with P and A deletes only B.
        db.delete("user", "phone" + " == ?" + " and " +
                "player_id" + " != ?", new String[]{phone, playerId});
    }

    public void insertUser(String playerId, int autoLogin, String oauthAccessToken, String oauthTokenType, String oauthRefreshToken, String last_login_time, String phone, String currentLoginType) {
        MSLog.i(TAG, "insertUser:" + playerId + " currentLoginType:" + currentLoginType);

        if (!checkDatabaseAvaliable()) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("player_id", playerId);
        cv.put("auto_login", autoLogin);
        cv.put("oauth_access_token", oauthAccessToken);
        cv.put("oauth_token_type", oauthTokenType);
        cv.put("oauth_refresh_token", oauthRefreshToken);
        cv.put("last_login_time", last_login_time);
        // An empty or null phone is left out of the row rather than stored, so the phone column
        // takes the table's default instead.
        if (!TextUtils.isEmpty(phone)) {
            cv.put("phone", phone);
        }
        cv.put("current_login_type", currentLoginType);

        // CONFLICT_REPLACE deletes a conflicting row and inserts this one, so fields not put into
        // cv do not survive from the old row.
        db.insertWithOnConflict("user", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void cancelAutoLogin() {
        if (!checkDatabaseAvaliable()) {
            return;
        }

        ContentValues update = new ContentValues();
        update.put("auto_login", 0);

        // No where clause, so auto login is switched off for every stored player, not just the
        // current one.
        db.update("user", update, null, null);
    }

    public ArrayList<DatabaseUserBean> queryAllUser() {
        if (!checkDatabaseAvaliable()) {
            return new ArrayList<>();
        }

        ArrayList<DatabaseUserBean> dataSourceList = new ArrayList<>();

        // Rows come back in descending last_login_time order; the column indexes 0 to 7 below
        // follow this projection's order, so reordering the array means changing the getters too.
        Cursor query = db.query("user",
                new String[]{"player_id", "auto_login", "oauth_access_token", "oauth_token_type", "oauth_refresh_token", "last_login_time", "phone", "current_login_type"},
                null, null, null, null, "last_login_time" + " desc");

        while (query.moveToNext()) {
            dataSourceList.add(new DatabaseUserBean(query.getString(0),
                    query.getInt(1),
                    query.getString(2),
                    query.getString(3),
                    query.getString(4),
                    query.getString(5),
                    query.getString(6),
                    query.getString(7)));
        }
        MSLog.i(TAG, "queryAllUser:" + dataSourceList);
        return dataSourceList;
    }

    @Nullable
    public DatabaseUserBean queryRecentUser() {
        if (!checkDatabaseAvaliable()) {
            // When the database is unavailable, a placeholder bean with empty strings and
            // auto_login 0 is returned instead of null.
            return new DatabaseUserBean("", 0, "", "", "", "", "");
        }
        List<com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean> userBeanList = queryAllUser();
        com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean recentBean = null;
        long recentSeconds = 0;
        for (com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean databaseUserBean : userBeanList) {
            // Picks the row whose last_login_time, parsed as a long, is largest; rows at 0 or
            // below are never chosen, and with no rows the result is null. For times 100, 300 and
            // 200 the loop keeps the 300 row.
            long lastSeconds = Long.valueOf(databaseUserBean.getLastLoginTime());
            if (lastSeconds > recentSeconds) {
                recentSeconds = lastSeconds;
                recentBean = databaseUserBean;
            }
        }
        MSLog.i(TAG, "queryRecentUser:" + recentBean);
        return recentBean;
    }

    public com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean queryUserByPlayerId(String playerId) {
        if (!checkDatabaseAvaliable()) {
            return new com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean("", 0, "", "", "", "", "");
        }

        // Selects seven columns, leaving out current_login_type, and uses the seven-argument
        // DatabaseUserBean constructor.
        Cursor query = db.query("user",
                new String[]{"player_id", "auto_login", "oauth_access_token", "oauth_token_type", "oauth_refresh_token", "last_login_time", "phone"},
                "player_id" + " == ?", new String[]{playerId}, null, null, null);
        com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean dataSource = null;
        // If several rows matched, the last one read wins; with none, null is returned.
        while (query.moveToNext()) {
            dataSource = new DatabaseUserBean(query.getString(0),
                    query.getInt(1),
                    query.getString(2),
                    query.getString(3),
                    query.getString(4),
                    query.getString(5),
                    query.getString(6));
        }
        return dataSource;
    }


    public void insertLoginInfo(String playerId, MsLoginResultBean resultBean) {
        MSLog.i(TAG, "insertLoginInfo:" + playerId + "/resultBean:" + resultBean.toString());
        if (!checkDatabaseAvaliable()) {
            return;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);

            // Java serialization writes the whole object graph, so MsLoginResultBean and
            // everything it references must be Serializable; otherwise writeObject throws, the
            // exception is caught and logged, and nothing is inserted.
            objectOutputStream.writeObject(resultBean);
            objectOutputStream.flush();

            byte hero[] = byteArrayOutputStream.toByteArray();

            ContentValues cv = new ContentValues();
            cv.put("player_id", playerId);
            cv.put("login_info_data", hero);
            db.insertWithOnConflict("login_info", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            MSLog.e(TAG, "插入用户数据到数据库错误", e);
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    MSLog.e(TAG, "关闭objectOutputStream错误", e);
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    MSLog.e(TAG, "关闭arrayOutputStream错误", e);
                }
            }
        }
    }

    @Nullable
    public MsLoginResultBean queryLoginInfo(String playerId) {
        if (!checkDatabaseAvaliable()) {
            return null;
        }

        Cursor query = db.query("login_info",
                new String[]{"login_info_data"},
                "player_id" + " == ?",
                new String[]{playerId},
                null,
                null,
                null);
        MsLoginResultBean dataSource = null;

        while (query.moveToNext()) {
            byte[] blob = query.getBlob(0);
            ObjectInputStream objectInputStream = null;
            ByteArrayInputStream arrayInputStream = null;
            try {
                arrayInputStream = new ByteArrayInputStream(blob);
                objectInputStream = new ObjectInputStream(arrayInputStream);
                // Deserializes with the current MsLoginResultBean class, so a blob written by an
                // incompatible class shape fails here and is logged, and that row leaves
                // dataSource unchanged.
                dataSource = (MsLoginResultBean) objectInputStream.readObject();


            } catch (Exception e) {
                MSLog.e(TAG, "从数据库读取用户登录信息出错", e);
            } finally {
                if (arrayInputStream != null) {
                    try {
                        arrayInputStream.close();
                    } catch (IOException e) {
                        MSLog.e(TAG, "关闭arrayInputStream错误", e);
                    }
                }
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close();
                    } catch (IOException e) {
                        MSLog.e(TAG, "关闭inputStream错误", e);
                    }
                }
            }
        }
        return dataSource;
    }

    public void updateLocalTokenByPlayerId(String playerId, String oauthAccessToken, String oauthTokenType, String oauthRefreshToken) {
        MSLog.i(TAG, "updateLocalTokenByPlayerId:" + playerId);
        if (!checkDatabaseAvaliable()) {
            return;
        }
        ContentValues newToken = new ContentValues();
        newToken.put("oauth_access_token", oauthAccessToken);
        newToken.put("oauth_token_type", oauthTokenType);
        newToken.put("oauth_refresh_token", oauthRefreshToken);
        // Updates only the three token columns for this player; an unknown player id matches no
        // row, and nothing is inserted.
        db.update("user", newToken, "player_id" + " == ?", new String[]{playerId});
    }

}
