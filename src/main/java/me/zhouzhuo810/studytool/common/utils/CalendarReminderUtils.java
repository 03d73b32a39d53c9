/*
 * Writes and removes reminder events through the calendar content provider. addCalendarEvent finds
 * a calendar with checkCalendarAccount, and if there is none it creates one with
 * addCalendarAccount. It then inserts the event and after that an alert reminder that points at
 * the new event's id. deleteCalendarEvent matches on title only, so the title is what links a
 * reminder to its later removal. Every query and insert needs the calendar permissions; without
 * them the provider throws SecurityException.
 */
package me.zhouzhuo810.studytool.common.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Homework reminders as events of the system calendar. Events go to the first calendar found; when
 * there is none, a local calendar of this app is created first.
 */
public class CalendarReminderUtils {

    private static final String CALENDARS_NAME = "studytool";
    /**
     * The same account name appears in the calendar's values and in the sync-adapter query
     * parameters of the insert.
     */
    private static final String CALENDARS_ACCOUNT_NAME = "studytool@local";
    private static final String CALENDARS_DISPLAY_NAME = "学习神器";

    /**
     * Returns the id of the first calendar, or -1 when there is none.
     */
    private static long checkCalendarAccount(Context context) {
        // The query has no selection, so any calendar on the device counts, not only the one this
        // class creates.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor == null) {
            return -1;
        }
        try {
            // Only the first row's id is used; an empty result gives -1.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Creates this app's local calendar and returns its id, or -1 when it could not be added.
     */
    private static long addCalendarAccount(Context context) {
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // The calendar takes the device's default time zone at the moment it is created.
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        // A local calendar can only be added as its sync adapter.
        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri result = context.getContentResolver().insert(calendarUri, value);
        // The provider answers with the new row's Uri, and the id is that Uri's last segment.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * Adds an event at reminderTime with an alert previousMinutes before it. Returns false when no
     * calendar, event or reminder could be added.
     */
    public static boolean addCalendarEvent(Context context, String title, String description, long reminderTime, int previousMinutes) {
        long calendarId = checkCalendarAccount(context);
        if (calendarId < 0) {
            // Example: on a device with no calendar the lookup gives -1, the created calendar gets
            // an id such as 3, and the event goes to calendar 3.
            calendarId = addCalendarAccount(context);
        }
        if (calendarId < 0) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        // DTEND comes out 10 * 60 * 1000 = 600000 ms after this start; the int product is added to
        // the long time.
        event.put(CalendarContract.Events.DTSTART, reminderTime);
        // The event lasts ten minutes.
        event.put(CalendarContract.Events.DTEND, reminderTime + 10 * 60 * 1000);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider wants a time zone on inserted events, so the device default is set here.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri newEvent = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (newEvent == null) {
            return false;
        }

        ContentValues reminder = new ContentValues();
        // The reminder is linked to its event through the id parsed from the event insert's Uri.
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // Example: a reminderTime of 18:00 with previousMinutes 30 raises the alert at 17:30.
        reminder.put(CalendarContract.Reminders.MINUTES, previousMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // When this insert fails, the event stays in the calendar without a reminder and the
        // method returns false.
        return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
    }

    /**
     * Deletes every event with this title. Returns true when at least one was deleted.
     */
    public static boolean deleteCalendarEvent(Context context, String title) {
        // Matches the exact title in every calendar, not only this app's.
        return context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + " = ?", new String[]{title}) > 0;
    }
}
