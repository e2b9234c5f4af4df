/*
 * SQLite table of orders tracked for status polling, with one row per order number tagged with a
 * user id. `createTable` supplies the DDL. The instance methods insert, read, advance the polling
 * strategy and remove rows through the database handed to the constructor. Read methods map
 * columns by position using `Table.PROJECTION`.
 */
package com.ms.sdk.plugin.payment.db.action;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.ms.sdk.base.db.BaseTable;
import com.ms.sdk.plugin.payment.model.QueryOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 未支付订单信息表
 */
public class OrderAction extends BaseTable {

    public static String createTable() {
        StringBuilder sb = new StringBuilder();

        // IF NOT EXISTS makes repeated creation harmless. New rows start at strategy 1 with a
        // strategy-4 count and last query time of 0, and their creation time also defaults to 0
        // when it is not supplied.
        sb.append("CREATE TABLE IF NOT EXISTS ")
                .append(Table.TABLE_NAME)
                .append(" (")

                .append(Table.USER_ID).append(" TEXT user,")
                .append(Table.ORDER_NO).append(" TEXT PRIMARY KEY,")

                .append(Table.CURRENT_STRATEGY).append(" INTEGER DEFAULT 1,")
                .append(Table.STRATEGY4_QUERY_COUNT).append(" INTEGER DEFAULT 0,")
                .append(Table.CREAT_TIME).append(" DATETIME DEFAULT 0,")
                .append(Table.LAST_QUERY_TIME).append(" DATETIME DEFAULT 0")
                .append(");");
        return sb.toString();
    }

    public static class Table implements BaseColumns {
        public static final String TABLE_NAME = "orderQuery";
        public static final String USER_ID = "user";
        public static final String ORDER_NO = "orderNo";
        public static final String CURRENT_STRATEGY = "currentStrategy";
        public static final String STRATEGY4_QUERY_COUNT = "strategy4QueryCount";
        public static final String CREAT_TIME = "creatTime";
        public static final String LAST_QUERY_TIME = "lastQueryTime";
        /**
         * Cursor reads use these positions (0 = orderNo through 4 = lastQueryTime), so reordering
         * this array breaks both read methods. The user column is not projected, so returned
         * orders carry no user id.
         */
        public static final String[] PROJECTION = {
                ORDER_NO,
                CURRENT_STRATEGY,
                STRATEGY4_QUERY_COUNT,
                CREAT_TIME,
                LAST_QUERY_TIME
        };
    }

    public OrderAction(SQLiteDatabase db) {
        super(db);
    }

    @Override
    protected String getTableName() {
        return Table.TABLE_NAME;
    }

    /**
     * 添加一条订单数据入表
     */
    public void addOrder(String userId, String orderNo, long creatTime) {
        ContentValues values = new ContentValues();
        values.put(Table.USER_ID, userId);
        values.put(Table.ORDER_NO, orderNo);
        values.put(Table.CREAT_TIME, creatTime);
        // With CONFLICT_IGNORE, adding an existing order number keeps the old row, including its
        // strategy progress, and raises no error.
        mDB.insertWithOnConflict(Table.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * 查询所有信息
     */
    public List<QueryOrder> getAllOrder(String userId) {
        List<QueryOrder> list = new ArrayList<>();
        String selection = Table.USER_ID + "=?";
        // Returns an empty list, not null, when the user has no rows or the cursor is null.
        Cursor cursor = mDB.query(Table.TABLE_NAME, Table.PROJECTION, selection, new String[]{userId}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                QueryOrder order = new QueryOrder();
                order.orderId = cursor.getString(0);
                order.currentStrategy = cursor.getInt(1);
                order.strategy4QueryCount = cursor.getInt(2);
                order.creatTime = cursor.getLong(3);
                order.lastQueryTime = cursor.getLong(4);
                list.add(order);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 查询订单信息
     */
    public QueryOrder getOrder(String orderNo) {
        String selection = Table.ORDER_NO + "=?";
        Cursor cursor = mDB.query(Table.TABLE_NAME, Table.PROJECTION, selection, new String[]{orderNo}, null, null, null);
        QueryOrder order = null;
        if (cursor != null) {
            // Because the order number is the primary key, at most one row matches. The result is
            // null when none does.
            while (cursor.moveToNext()) {
                order = new QueryOrder();
                order.orderId = cursor.getString(0);
                order.currentStrategy = cursor.getInt(1);
                order.strategy4QueryCount = cursor.getInt(2);
                order.creatTime = cursor.getLong(3);
                order.lastQueryTime = cursor.getLong(4);
            }
            cursor.close();
        }
        return order;
    }

    /**
     * 更新策略
     */
    public void updataQueryOrderStrategy(String orderNo, int strategy) {
        ContentValues values = new ContentValues();
        values.put(Table.CURRENT_STRATEGY, strategy);
        // Updates nothing if the order number is not in the table.
        mDB.update(Table.TABLE_NAME, values, Table.ORDER_NO + "= ?", new String[]{orderNo});
    }

    /**
     * 更新策略4查询次数和查询时间
     */
    public void updataQueryOrderStrategy4(String orderNo, int strategy4QueryCount, long lastQueryTime) {
        ContentValues values = new ContentValues();
        // Besides the count and time, this also sets the row's strategy to 4.
        values.put(Table.CURRENT_STRATEGY, 4);
        values.put(Table.STRATEGY4_QUERY_COUNT, strategy4QueryCount);
        values.put(Table.LAST_QUERY_TIME, lastQueryTime);
        mDB.update(Table.TABLE_NAME, values, Table.ORDER_NO + "= ?", new String[]{orderNo});
    }

    /**
     * 删除订单
     */
    public void deleteOrder(String orderNo) {
        mDB.delete(Table.TABLE_NAME, Table.ORDER_NO + "=?", new String[]{String.valueOf(orderNo)});
    }

}
