// Replaces LitePal's org.litepal.LitePal (own code over android.database.sqlite, written from the app's callers).
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.DataHandler;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Entry point of the ORM. The database name, version and mapped classes come from assets/litepal.xml:
 * each mapped class is a table of the same simple name, each mapped field a column of its lower-cased name.
 */
public class LitePal {

    private static Context context;
    private static SQLiteOpenHelper helper;

    public static synchronized void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
        // a new application start opens its own database
        helper = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            String dbName = "litepal";
            int version = 1;
            final List<Class<?>> classes = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    // Only the dbname, version and mapping tags are read; LitePal also reads cases
                    // and storage from this file, and they have no effect here.
                    if ("dbname".equals(parser.getName())) {
                        dbName = parser.getAttributeValue(null, "value");
                    } else if ("version".equals(parser.getName())) {
                        version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                    } else if ("mapping".equals(parser.getName())) {
                        classes.add(Class.forName(parser.getAttributeValue(null, "class")));
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException("cannot read assets/litepal.xml", e);
            }
            helper = new SQLiteOpenHelper(context, dbName.endsWith(".db") ? dbName : dbName + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createOrUpgradeTables(db, classes);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    createOrUpgradeTables(db, classes);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /**
     * Creates the missing tables and adds the missing columns; existing columns and rows are kept.
     */
    private static void createOrUpgradeTables(SQLiteDatabase db, List<Class<?>> classes) {
        // LitePal's upgrade also drops tables left out of the mapping and columns whose fields are
        // gone, and changes column types; this loop only adds tables and columns.
        for (Class<?> modelClass : classes) {
            String table = modelClass.getSimpleName();
            db.execSQL("create table if not exists " + table + " (id integer primary key autoincrement)");
            Set<String> existing = new HashSet<>();
            try (Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null)) {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase());
                }
            }
            for (Field field : DataHandler.getColumnFields(modelClass)) {
                if (!existing.contains(DataHandler.getColumnName(field))) {
                    db.execSQL("alter table " + table + " add column " + DataHandler.getColumnDefinition(field));
                }
            }
        }
    }

    public static FluentQuery where(String... conditions) {
        FluentQuery query = new FluentQuery();
        query.conditions = conditions;
        return query;
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = where("id = ?", String.valueOf(id)).find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    public static int count(Class<?> modelClass) {
        return new FluentQuery().count(modelClass);
    }

    public static int delete(Class<?> modelClass, long id) {
        // Only this one row is deleted; LitePal's delete also removes the rows of associated
        // models that point to it.
        return getDatabase().delete(modelClass.getSimpleName(), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return getDatabase().delete(modelClass.getSimpleName(), FluentQuery.whereClause(conditions), FluentQuery.whereArgs(conditions));
    }
}
