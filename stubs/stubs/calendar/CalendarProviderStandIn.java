// Plain stand-in for the system calendar provider (CalendarContract, authority com.android.calendar): not rebuilt.
package stubs.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the rows of calendars, events and reminders (content://com.android.calendar/TABLE[/ID]) in an
 * in-memory SQLite database. Each table starts with the CalendarContract columns a reminder needs and
 * gains any other column an insert, update or query names. Register it for the authority
 * "com.android.calendar" (Robolectric.setupContentProvider(CalendarProviderStandIn.class, "com.android.calendar")).
 */
public class CalendarProviderStandIn extends ContentProvider {

    private static final String[][] TABLES = {
            {"calendars", "name", "account_name", "account_type", "calendar_displayName", "visible", "calendar_color",
                    "calendar_access_level", "ownerAccount", "sync_events", "calendar_timezone"},
            {"events", "calendar_id", "title", "description", "eventLocation", "dtstart", "dtend", "duration", "allDay",
                    "eventTimezone", "hasAlarm", "rrule"},
            {"reminders", "event_id", "minutes", "method"}};

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String[] table : TABLES) {
            db.execSQL("create table " + table[0] + " (_id integer primary key autoincrement)");
            addColumns(table[0], Arrays.asList(table).subList(1, table.length));
        }
        return true;
    }

    private void addColumns(String table, Iterable<String> columns) {
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase());
            }
        }
        for (String column : columns) {
            if (!existing.contains(column.toLowerCase())) {
                db.execSQL("alter table " + table + " add column " + column);
            }
        }
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    /**
     * The selection, narrowed to the row whose id ends the uri, if one does.
     */
    private static String selection(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            return selection;
        }
        String byId = "_id = " + Long.parseLong(segments.get(1));
        return selection == null ? byId : "(" + selection + ") and " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (projection != null) {
            // Adds any unknown projected column as an empty one, whereas the calendar provider
            // rejects a column it does not know.
            addColumns(table(uri), Arrays.asList(projection));
        }
        return db.query(table(uri), projection, selection(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        addColumns(table(uri), values.keySet());
        // Checks no required fields and stores any row, whereas the calendar provider refuses an
        // event that lacks dtstart, calendar_id or a time zone.
        long id = db.insert(table(uri), null, values);
        return id == -1 ? null : ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        addColumns(table(uri), values.keySet());
        return db.update(table(uri), values, selection(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Always null, whereas the calendar provider reports a MIME type for each of its uris.
        return null;
    }
}
