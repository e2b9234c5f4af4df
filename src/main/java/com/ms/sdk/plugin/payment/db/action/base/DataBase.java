/*
 * Holds one process-wide SQLite database handle. getInstance creates the singleton lazily and,
 * when given a non-null context, opens it writable through DatabaseOpenHelper. If the first call
 * passes a null context, or opening throws, mSQLiteDatabase stays null, and later calls never try
 * to open it again because the instance already exists.
 */
package com.ms.sdk.plugin.payment.db.action.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DataBase {

    private static DataBase mInstance = null;
    public SQLiteDatabase mSQLiteDatabase = null;
    private DatabaseOpenHelper mDatabaseOpenHelper;

    private DataBase() {}

    public static synchronized DataBase getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DataBase();
            if (context != null) {
                mInstance.openDatabase(context);
            }
        }
        return mInstance;
    }

    private void openDatabase(Context context) {
        try {
            mDatabaseOpenHelper = new DatabaseOpenHelper(context);
            mSQLiteDatabase = mDatabaseOpenHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
