/*
 * Creates and migrates the local login database. It holds a user table with one row per player_id,
 * storing token, login-time, phone and login-type columns, and a login_info table with one blob
 * per player_id. SQLiteOpenHelper calls onCreate when the database file does not exist yet, and
 * onUpgrade when the stored version is below DB_VERSION. Both hand the work to the two private
 * methods that issue the DDL. Version 1 databases get both create statements; version 2 databases
 * get only the added current_login_type column.
 */
package com.ms.sdk.plugin.login.ledou.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ms.sdk.base.log.MSLog;

/**
 * 数据库帮助类,只是单纯的创建表,还有就是管理数据库的版本
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * Passed to the super constructor. Raising it makes SQLiteOpenHelper call onUpgrade with the
     * stored version as oldVersion, so every new value needs a matching branch there.
     */
    public static final int DB_VERSION = 3;

    public static final String DB_NAME = "ms_login.db";

    public static final String TABLE_LOGIN_INFO = "login_info";
    public static final String TABLE_USER = "user";

    public static final String TAG = "SQLiteHelper";

    /**
     * 子类重写SQLiteOpenHelper的时候，必须要实现父类的这个构造函数
     *
     * @param context 用于去确定操作数据库的位置
     */
    public SQLiteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Each execSQL runs a single statement. There is no catch here, so if either table already
     * exists the SQLException from the rejected create propagates to the caller.
     */
    private void performCreateTableCommand(SQLiteDatabase sqLiteDatabase) {
        //创建表
        StringBuilder user = new StringBuilder();
        user.append("create table ").append(TABLE_USER).append("(")
                .append("player_id").append(" varchar(256) primary key not null,")
                .append("auto_login").append(" integer,")
                .append("oauth_access_token").append(" varchar(256),")
                .append("oauth_token_type").append(" varchar(256),")
                .append("oauth_refresh_token").append(" varchar(256),")
                .append("last_login_time").append(" varchar(256),")
                .append("phone").append(" varchar(256),")
                .append("current_login_type").append(" varchar(256));");
        sqLiteDatabase.execSQL(user.toString());

        StringBuilder info = new StringBuilder();
        info.append("create table ").append(TABLE_LOGIN_INFO).append("(")
                .append("player_id").append(" varchar(256) primary key not null,")
                .append("login_info_data").append(" blob ")
                .append(");");
        sqLiteDatabase.execSQL(info.toString());
    }

    /**
     * The try block catches every failure and only logs it, for example a duplicate column error
     * when current_login_type is already present. onUpgrade therefore still returns normally, and
     * SQLiteOpenHelper then records the new version.
     */
    private void performAddColumnCommand(SQLiteDatabase sqLiteDatabase) {
        StringBuilder add = new StringBuilder();
        try {
            MSLog.i(TAG, "performAddColumnCommand current_login_type");

            add.append("alter table ").append(TABLE_USER).append(" add column ")
                    .append("current_login_type").append(" varchar(256)");
            sqLiteDatabase.execSQL(add.toString());
        } catch (Exception e) {
            MSLog.i(TAG, "addColumn e:" + e.getMessage());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        MSLog.i(TAG, " onCreate");
        //创建表
        performCreateTableCommand(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        MSLog.i(TAG, " onUpgrade oldVersion:" + oldVersion + "  newVersion:" + newVersion);
        // Each branch matches one old version and brings it to the latest schema.
        if (oldVersion == 1) {
            //创建表
            performCreateTableCommand(sqLiteDatabase);
        } else if (oldVersion == 2) {
            // Any oldVersion other than 1 or 2 skips both branches, and the schema is left
            // unchanged.
            performAddColumnCommand(sqLiteDatabase);
        }
    }
}
