/*
 * Base for one-table SQLite helpers: each subclass names its table through getTableName, and every
 * helper builds its statement from that name against the shared mDB. Every helper catches any
 * exception, prints it and returns its default, 0 or false, so a failure looks the same as an
 * empty result.
 */
package com.ms.sdk.base.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 *      < 数据库基类表，持有数据库操作对象，抽象tableName >
 */
public abstract class BaseTable {
    protected static final String ID = "_id";
    protected SQLiteDatabase mDB;

    public BaseTable(SQLiteDatabase mDB) {
        this.mDB = mDB;
    }

    protected abstract String getTableName();


    /**
     *    查询表中最大的_id
     */
    protected int queryNewestId() {
        int id = 0;
        Cursor cursor = null;
        try {
            // An aggregate max always yields exactly one row, so the loop below reads a single
            // value; for example, ids 3, 9 and 5 give 9.
            String SQL = "select max(_id) as max_id from " +
                    getTableName();

            cursor = mDB.rawQuery(SQL, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    id = cursor.getInt(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Placed after the try so it also runs when an exception was caught, since the catch does
        // not return.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return id;
    }


    /**
     *    根据条件查询是否已经存在
     * @param whereClause sql(where)([参数'=? and key=?'])
     * @param whereArgs   sql(?填充内容),whereArgs需要和whereClause一致，否则查询异常
     */
    public boolean isExistsRecord(String whereClause, String[] whereArgs) {
        int count = 0;
        Cursor cursor = null;
        try {
            String[] columns = new String[]{ID};
            // Only _id is fetched and the matching rows are counted: two matches give count 2 and
            // true, while none or a failed query give false.
            cursor = mDB.query(getTableName(), columns, whereClause, whereArgs,
                    null, null, null);

            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return count <= 0 ? false : true;
    }

    /**
     *    删除指定id
     */
    public boolean delete(int id) {
        long ret = 0;
        try {
            // The id is joined into the where text, so 7 gives "_id = 7"; the result is true only
            // if at least one row was removed.
            ret = mDB.delete(getTableName(), ID+" = "+id , null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (ret > 0) {
            return true;
        }
        return false;
    }

    /**
     *    删除所有
     */
    public boolean deleteAll() {
        long count = 0;
        try {
            // A null where clause targets every row; the result is true only when delete reports a
            // positive count.
            count = mDB.delete(getTableName(), null, null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (count > 0) {
            return true;
        }
        return false;
    }

}
