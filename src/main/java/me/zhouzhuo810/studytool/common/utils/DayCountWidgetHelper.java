/*
 * Builds the home-screen day-counter widget and pages it between counter types. Each widget's page
 * is an index into the non-deleted types in sortIndex order, saved in SpUtils under
 * "day_count_position_" plus the widget id. buildWidgetViews reads that index, and
 * decrementPosition and incrementPosition move it one step. Moving the index changes nothing on
 * screen until the views are built again, which refreshAllWidgets does for every placed widget.
 * The chosen type's id reaches the list service and the add screen as the "typeId" extra.
 */
package me.zhouzhuo810.studytool.common.utils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.magpiex.utils.ContextUtil;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.DayCountTypeTable;
import me.zhouzhuo810.studytool.view.act.SplashActivity;
import me.zhouzhuo810.studytool.view.act.day.AddDayCountActivity;
import me.zhouzhuo810.studytool.view.appwidget.StackWidgetService;
import me.zhouzhuo810.studytool.view.appwidget.StudyToolAppWidgetProvider;

import org.litepal.LitePal;

/**
 * The day-counter widget: one counter type at a time, the arrows page between the types. The
 * timetable widget's twin is LessonWidgetUtils.
 */
public class DayCountWidgetHelper {

    /**
     * Builds one widget's views. The shown type comes from a position saved per appWidgetId.
     */
    public static RemoteViews buildWidgetViews(Context context, int appWidgetId) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.studytool_appwidget);

        // Only non-deleted types, in sortIndex order. The saved position is an index into this
        // list, so deleting or reordering a type changes which type a given position shows.
        List<DayCountTypeTable> types = LitePal.where("isDelete = ?", "0").order("sortIndex").find(DayCountTypeTable.class);
        // Stays 0 when no type exists, and the list service receives typeId 0.
        long currentTypeId = 0;
        if (!CollectionUtils.isEmpty(types)) {
            // A widget with no saved position starts on the first type.
            int currentPos = SpUtils.getInt("day_count_position_" + appWidgetId, 0);
            // A stored position outside the list is reset to 0 and saved, so the first type is
            // shown.
            if (currentPos < 0 || types.size() <= currentPos) {
                currentPos = 0;
                SpUtils.putInt("day_count_position_" + appWidgetId, 0);
            }
            DayCountTypeTable type = types.get(currentPos);
            // The arrows hide at the ends of the list. With a single type both are hidden, because
            // position 0 is also the last position.
            rv.setViewVisibility(R.id.rl_left, currentPos == 0 ? View.INVISIBLE : View.VISIBLE);
            rv.setViewVisibility(R.id.rl_right, currentPos == (types.size() - 1) ? View.INVISIBLE : View.VISIBLE);
            currentTypeId = type.getId();
            rv.setTextViewText(R.id.tv_title, type.getName());
        } else {
            //显示空界面
            rv.setViewVisibility(R.id.rl_left, View.INVISIBLE);
            rv.setViewVisibility(R.id.rl_right, View.INVISIBLE);
            rv.setTextViewText(R.id.tv_title, "暂无倒数日");
        }

        // set adapter for listView.
        Intent adapterIntent = new Intent(context, StackWidgetService.class);
        adapterIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        adapterIntent.putExtra("typeId", currentTypeId);
        // Intent equality ignores extras, so the URI form keeps one list adapter per widget and type.
        adapterIntent.setData(Uri.parse(adapterIntent.toUri(Intent.URI_INTENT_SCHEME)));
        rv.setRemoteAdapter(R.id.lv_widget, adapterIntent);
        // When the type has no counters, tv_add is shown in its place and opens AddDayCountActivity.
        rv.setEmptyView(R.id.lv_widget, R.id.tv_add);

        // create pending intent template for listView's items.
        Intent listItemClickIntentTemplate = new Intent("me.zhouzhuo810.studytool.ACTION_ITEM_CLICK");
        listItemClickIntentTemplate.setData(Uri.parse(listItemClickIntentTemplate.toUri(Intent.URI_INTENT_SCHEME)));
        listItemClickIntentTemplate.setComponent(new ComponentName(context, StudyToolAppWidgetProvider.class));
        // This intent is built the same way for every widget, so all widgets share one broadcast
        // PendingIntent under request code 79.
        PendingIntent contentPendingIntent = PendingIntent.getBroadcast(context, 79, listItemClickIntentTemplate, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setPendingIntentTemplate(R.id.lv_widget, contentPendingIntent);

        // create title click intent.
        Intent titleIntent = new Intent(context, SplashActivity.class);
        titleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This intent is the same for every widget, so one PendingIntent opens the splash screen
        // from any of them.
        PendingIntent titlePendingIntent = PendingIntent.getActivity(context, 76, titleIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // create add click intent.
        Intent addIntent = new Intent(context, AddDayCountActivity.class);
        addIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        addIntent.putExtra("typeId", currentTypeId);
        // The data carries typeId, so each type keeps its own add PendingIntent, and
        // FLAG_UPDATE_CURRENT for one type does not rewrite another type's extra.
        addIntent.setData(Uri.parse(addIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent addPendingIntent = PendingIntent.getActivity(context, 75, addIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent leftIntent = new Intent("me.zhouzhuo810.studytool.ACTION_LEFT");
        leftIntent.setComponent(new ComponentName(context, StudyToolAppWidgetProvider.class));
        leftIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Unique data per widget keeps each widget's arrow PendingIntent with its own appWidgetId.
        leftIntent.setData(Uri.parse(leftIntent.toUri(Intent.URI_INTENT_SCHEME)));
        // With flags 0, an existing matching PendingIntent is reused as it is. That works because
        // the data already differs for each widget.
        PendingIntent leftPendingIntent = PendingIntent.getBroadcast(context, 77, leftIntent, 0);
        Intent rightIntent = new Intent("me.zhouzhuo810.studytool.ACTION_RIGHT");
        rightIntent.setComponent(new ComponentName(context, StudyToolAppWidgetProvider.class));
        rightIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        rightIntent.setData(Uri.parse(rightIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent rightPendingIntent = PendingIntent.getBroadcast(context, 78, rightIntent, 0);

        rv.setOnClickPendingIntent(R.id.tv_title, titlePendingIntent);
        rv.setOnClickPendingIntent(R.id.rl_left, leftPendingIntent);
        rv.setOnClickPendingIntent(R.id.rl_right, rightPendingIntent);
        rv.setOnClickPendingIntent(R.id.tv_add, addPendingIntent);

        return rv;
    }

    /**
     * Redraws every placed day-counter widget from current data, list rows included.
     */
    public static void refreshAllWidgets() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ContextUtil.getApp());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(ContextUtil.getApp(), StudyToolAppWidgetProvider.class));
        for (int id : appWidgetIds) {
            // updateAppWidget replaces the widget's whole view tree with the one just built.
            appWidgetManager.updateAppWidget(id, buildWidgetViews(ContextUtil.getApp(), id));
            // Rebuilding the views alone leaves the list rows as they were; this call makes the
            // list's adapter load them again.
            appWidgetManager.notifyAppWidgetViewDataChanged(id, R.id.lv_widget);
        }
    }

    public static void decrementPosition(int appWidgetId) {
        // Example: at position 2, a tap on the left arrow saves 1; at position 0 nothing is saved.
        int pos = SpUtils.getInt("day_count_position_" + appWidgetId, 0);
        // This never goes below 0.
        if (pos > 0) {
            SpUtils.putInt("day_count_position_" + appWidgetId, pos - 1);
        }
    }

    public static void incrementPosition(int appWidgetId) {
        int pos = SpUtils.getInt("day_count_position_" + appWidgetId, 0);
        // Uses the same filter as the list in buildWidgetViews, so count equals that list's size.
        // Example: with three types, position 1 becomes 2, and position 2 stays where it is.
        int count = LitePal.where("isDelete = ?", "0").count(DayCountTypeTable.class);
        // This never passes the last type.
        if (count > pos + 1) {
            SpUtils.putInt("day_count_position_" + appWidgetId, pos + 1);
        }
    }
}
