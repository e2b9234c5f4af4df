/*
 * SQLiteOpenHelper for the payment database file. On first open it runs the table DDL from
 * OrderAction. At version 1 with an empty onUpgrade, raising the version would leave existing
 * tables unchanged.
 */
package com.ms.sdk.plugin.payment.db.action.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ms.sdk.plugin.payment.db.action.OrderAction;

/**
 * 支付插件的数据库, 保存待轮询的订单
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "ms_sdk_payment.db";
    private static final int DB_VERSION = 1;

    public DatabaseOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(OrderAction.createTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
