/*
 * Receives the lesson widget's broadcasts. A row tap opens SplashActivity with the tapped lesson
 * row's id. The left and right actions move a per-widget lesson position kept by
 * LessonWidgetUtils, rebuild the widget views and ask the host to reload the list, which makes
 * LessonWidgetFactory's onDataSetChanged run. Regular updates rebuild each widget's views through
 * the same helper.
 */
package me.zhouzhuo810.studytool.view.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.common.utils.LessonWidgetUtils;
import me.zhouzhuo810.studytool.view.act.SplashActivity;

public class StudyToolLessonAppWidgetProvider extends AppWidgetProvider {

    private static final String ACTION_ITEM_CLICK = "me.zhouzhuo810.studytool.lesson.ACTION_ITEM_CLICK";
    private static final String ACTION_LEFT = "me.zhouzhuo810.studytool.lesson.ACTION_LEFT";
    private static final String ACTION_RIGHT = "me.zhouzhuo810.studytool.lesson.ACTION_RIGHT";

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Custom actions are handled first; super.onReceive runs afterwards for every intent so
        // standard broadcasts reach onUpdate.
        if (ACTION_ITEM_CLICK.equals(intent.getAction())) {
            // "lessonId" is the extra key LessonWidgetFactory sets on each row's fill-in intent; 0
            // if absent.
            long lessonId = intent.getLongExtra("lessonId", 0);
            Intent i = new Intent(context, SplashActivity.class);
            // NEW_TASK is required to start an activity from a receiver context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("fromWidget", true);
            i.putExtra("lessonId", lessonId);
            context.startActivity(i);
        } else if (ACTION_LEFT.equals(intent.getAction())) {
            int appWidgetId = intent.getIntExtra("appWidgetId", 0);
            // The position moves before buildRemoteViews runs so the rebuilt views reflect it; the
            // notify call then reloads the rows under lv_widget.
            LessonWidgetUtils.moveToPreviousLesson(appWidgetId);
            appWidgetManager.updateAppWidget(appWidgetId, LessonWidgetUtils.buildRemoteViews(context, appWidgetId));
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.lv_widget);
        } else if (ACTION_RIGHT.equals(intent.getAction())) {
            int appWidgetId = intent.getIntExtra("appWidgetId", 0);
            LessonWidgetUtils.moveToNextLesson(appWidgetId);
            appWidgetManager.updateAppWidget(appWidgetId, LessonWidgetUtils.buildRemoteViews(context, appWidgetId));
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.lv_widget);
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Each id gets a full RemoteViews from LessonWidgetUtils, replacing what was shown.
        for (int appWidgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetId, LessonWidgetUtils.buildRemoteViews(context, appWidgetId));
        }
    }
}
