// Replaces LitePal's org.litepal.FluentQuery (own code, written from the app's callers).
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.DataHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A query built by LitePal.where(...): the first condition is the where clause, the others its bound values.
 */
public class FluentQuery {

    String[] conditions;
    private String orderBy;
    private String limit;
    private String offset;

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public FluentQuery offset(int value) {
        offset = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        // SQLite takes an offset only after a limit; -1 means no limit
        String limitClause = offset == null ? limit : (limit == null ? "-1" : limit) + " offset " + offset;
        List<T> list = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().query(modelClass.getSimpleName(), null,
                whereClause(conditions), whereArgs(conditions), null, null, orderBy, limitClause)) {
            while (cursor.moveToNext()) {
                list.add(DataHandler.fromCursor(modelClass, cursor));
            }
        }
        return list;
    }

    public int count(Class<?> modelClass) {
        String where = whereClause(conditions);
        try (Cursor cursor = LitePal.getDatabase().rawQuery("select count(1) from " + modelClass.getSimpleName()
                + (where == null ? "" : " where " + where), whereArgs(conditions))) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
