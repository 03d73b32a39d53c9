/*
 * Builds and refreshes home-screen widgets that show one non-deleted lesson table at a time, with
 * arrows to page between tables. Each widget's page index lives in shared preferences under a key
 * suffixed with its widget id; the move methods change that index, and buildRemoteViews reads it,
 * resetting it to zero when it is out of range. The lessons themselves come from a remote adapter
 * service that receives the chosen table id. updateAllWidgets rebuilds every placed widget and
 * tells its list to reload. The move methods change no views, so a rebuild must follow for a page
 * change to show.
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
import me.zhouzhuo810.studytool.data.db.table.LessonTable;
import me.zhouzhuo810.studytool.view.act.SplashActivity;
import me.zhouzhuo810.studytool.view.act.table.TableManageActivity;
import me.zhouzhuo810.studytool.view.appwidget.StackLessonWidgetService;
import me.zhouzhuo810.studytool.view.appwidget.StudyToolLessonAppWidgetProvider;

import org.litepal.LitePal;

public class LessonWidgetUtils {
    public static RemoteViews buildRemoteViews(Context context, int appWidgetId) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.studytool_lesson_appwidget);

        // get the lesson table list.
        List<LessonTable> lessonTables = LitePal.where("isDelete = ?", "0").find(LessonTable.class);
        // Stays 0 when no table exists, so the adapter service then receives 0 as its group id.
        long currentLessonTableId = 0;
        if (!CollectionUtils.isEmpty(lessonTables)) {
            int currentPos = SpUtils.getInt("lesson_position_" + appWidgetId, 0);
            rv.setViewVisibility(R.id.rl_left, currentPos == 0 ? View.INVISIBLE : View.VISIBLE);
            // With three tables at position 2, the right arrow hides because 2 equals size minus
            // 1; with one table at position 0, both arrows hide.
            rv.setViewVisibility(R.id.rl_right, currentPos == (lessonTables.size() - 1) ? View.INVISIBLE : View.VISIBLE);

            LessonTable lessonTable;
            // A stale index, such as 3 after the tables drop to two, is reset to 0 and saved so
            // later moves start from the first table; the arrow visibility set just above is
            // overwritten here.
            if (currentPos < 0 || lessonTables.size() <= currentPos) {
                SpUtils.putInt("lesson_position_" + appWidgetId, 0);
                rv.setViewVisibility(R.id.rl_left, View.INVISIBLE);
                rv.setViewVisibility(R.id.rl_right, lessonTables.size() == 1 ? View.INVISIBLE : View.VISIBLE);
                lessonTable = lessonTables.get(0);
            } else {
                lessonTable = lessonTables.get(currentPos);
            }
            currentLessonTableId = lessonTable.getId();
            rv.setTextViewText(R.id.tv_title, lessonTable.getGroupName());
        } else {
            //显示空界面
            rv.setViewVisibility(R.id.rl_left, View.INVISIBLE);
            rv.setViewVisibility(R.id.rl_right, View.INVISIBLE);
            rv.setTextViewText(R.id.tv_title, "暂无课程表");
        }

        // set adapter for listView.
        Intent adapterIntent = new Intent(context, StackLessonWidgetService.class);
        adapterIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        adapterIntent.putExtra("groupId", currentLessonTableId);
        // Using the intent's own URI as its data makes adapter intents for different widget ids or
        // table ids differ in more than extras, so the system does not treat them as equal and
        // reuse one adapter for all of them.
        adapterIntent.setData(Uri.parse(adapterIntent.toUri(Intent.URI_INTENT_SCHEME)));
        rv.setRemoteAdapter(R.id.lv_widget, adapterIntent);
        rv.setEmptyView(R.id.lv_widget, R.id.tv_add);

        // create pending intent template for listView's items.
        Intent listItemClickIntentTemplate = new Intent("me.zhouzhuo810.studytool.lesson.ACTION_ITEM_CLICK");
        listItemClickIntentTemplate.setData(Uri.parse(listItemClickIntentTemplate.toUri(Intent.URI_INTENT_SCHEME)));
        listItemClickIntentTemplate.setComponent(new ComponentName(context, StudyToolLessonAppWidgetProvider.class));
        // Fixed request codes 85 to 89 keep these pending intents apart; this one is a template
        // that list rows complete with their own fill-in intents.
        PendingIntent contentPendingIntent = PendingIntent.getBroadcast(context, 89, listItemClickIntentTemplate, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setPendingIntentTemplate(R.id.lv_widget, contentPendingIntent);

        // create title click intent.
        Intent titleIntent = new Intent(context, SplashActivity.class);
        titleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent titlePendingIntent = PendingIntent.getActivity(context, 86, titleIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // create add click intent.
        Intent addIntent = new Intent(context, TableManageActivity.class);
        addIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        addIntent.setData(Uri.parse(addIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent addPendingIntent = PendingIntent.getActivity(context, 85, addIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent leftIntent = new Intent("me.zhouzhuo810.studytool.lesson.ACTION_LEFT");
        leftIntent.setComponent(new ComponentName(context, StudyToolLessonAppWidgetProvider.class));
        leftIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The data URI embeds the widget id extra, so the left and right pending intents of
        // different widgets stay distinct. Without it they would resolve to one shared intent
        // carrying the first widget's extras.
        leftIntent.setData(Uri.parse(leftIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent leftPendingIntent = PendingIntent.getBroadcast(context, 87, leftIntent, 0);
        Intent rightIntent = new Intent("me.zhouzhuo810.studytool.lesson.ACTION_RIGHT");
        rightIntent.setComponent(new ComponentName(context, StudyToolLessonAppWidgetProvider.class));
        rightIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        rightIntent.setData(Uri.parse(rightIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent rightPendingIntent = PendingIntent.getBroadcast(context, 88, rightIntent, 0);

        rv.setOnClickPendingIntent(R.id.tv_title, titlePendingIntent);
        rv.setOnClickPendingIntent(R.id.rl_left, leftPendingIntent);
        rv.setOnClickPendingIntent(R.id.rl_right, rightPendingIntent);
        rv.setOnClickPendingIntent(R.id.tv_add, addPendingIntent);

        return rv;
    }

    public static void updateAllWidgets() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ContextUtil.getApp());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(ContextUtil.getApp(), StudyToolLessonAppWidgetProvider.class));
        for (int id : appWidgetIds) {
            RemoteViews rv = buildRemoteViews(ContextUtil.getApp(), id);
            appWidgetManager.updateAppWidget(id, rv);
            // Rebuilding the RemoteViews alone does not make the list query again; this call asks
            // the remote adapter for fresh data for that widget.
            appWidgetManager.notifyAppWidgetViewDataChanged(id, R.id.lv_widget);
        }
    }

    public static void moveToPreviousLesson(int appWidgetId) {
        int pos = SpUtils.getInt("lesson_position_" + appWidgetId, 0);
        // Only steps back, so position 0 stays at 0.
        if (pos > 0) {
            SpUtils.putInt("lesson_position_" + appWidgetId, pos - 1);
        }
    }

    public static void moveToNextLesson(int appWidgetId) {
        int pos = SpUtils.getInt("lesson_position_" + appWidgetId, 0);
        // Counts the same non-deleted tables that buildRemoteViews lists. With 3 tables, position
        // 2 is the last one, and no further step is saved.
        int count = LitePal.where("isDelete = ?", "0").count(LessonTable.class);
        if (count > pos + 1) {
            SpUtils.putInt("lesson_position_" + appWidgetId, pos + 1);
        }
    }
}
