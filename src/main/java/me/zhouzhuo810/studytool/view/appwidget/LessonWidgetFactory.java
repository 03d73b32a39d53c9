/*
 * Builds the rows of a lesson-timetable collection widget by loading the non-deleted
 * LessonRowTable rows of one group, ordered by sortNo. Each row is rendered with its order number,
 * its period and seven weekday cells. The host calls onCreate, then getCount and getViewAt for
 * each position, and calls onDataSetChanged after the provider's notifyAppWidgetViewDataChanged,
 * which replaces the list. A tap on a row sends back a fill-in intent with the widget id and the
 * lesson row id.
 */
package me.zhouzhuo810.studytool.view.appwidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo810.magpiex.utils.ResourceUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.LessonRowTable;

import org.litepal.LitePal;

class LessonWidgetFactory implements RemoteViewsService.RemoteViewsFactory {

    private Context context = null;
    /**
     * Starts empty so getCount reports 0 before the first load.
     */
    private List<LessonRowTable> lessons = new ArrayList<>();
    private int appWidgetId;
    /**
     * Group filter for the query, read from the "groupId" extra, 0 if absent.
     */
    private long groupId = 0;

    public LessonWidgetFactory(Context context, Intent intent) {
        this.context = context;
        appWidgetId = intent.getIntExtra("appWidgetId", 0);
        groupId = intent.getLongExtra("groupId", 0);
    }

    @Override
    public int getCount() {
        return lessons == null ? 0 : lessons.size();
    }

    @Override
    public long getItemId(int position) {
        // The row's id, so a reloaded list that adds, removes or reorders rows keeps ids stable.
        return lessons.get(position).getId();
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    /**
     * Returns null when the list or the row is null.
     */
    @Override
    public RemoteViews getViewAt(int position) {
        if (lessons == null) {
            return null;
        }
        LessonRowTable t = lessons.get(position);
        if (t == null) {
            return null;
        }

        RemoteViews rv = new RemoteViews(context.getPackageName(),
                R.layout.lv_item_lesson_table_widget);
        rv.setTextViewText(R.id.tv_order, t.getSortNo());
        rv.setTextViewText(R.id.tv_time, t.getPeriod());
        // tv_week_1 through tv_week_7 take the row's seven weekday cells in order.
        rv.setTextViewText(R.id.tv_week_1, t.getWeek1());
        rv.setTextViewText(R.id.tv_week_2, t.getWeek2());
        rv.setTextViewText(R.id.tv_week_3, t.getWeek3());
        rv.setTextViewText(R.id.tv_week_4, t.getWeek4());
        rv.setTextViewText(R.id.tv_week_5, t.getWeek5());
        rv.setTextViewText(R.id.tv_week_6, t.getWeek6());
        rv.setTextViewText(R.id.tv_week_7, t.getWeek7());
        // Alternating stripes: even positions (0, 2, 4) are white and odd positions use colorBg.
        rv.setInt(R.id.ll_bg, "setBackgroundColor", position % 2 == 0 ? Color.WHITE : ResourceUtils.getColor(R.color.colorBg));
        Intent i = new Intent();
        i.putExtra("appWidgetId", appWidgetId);
        i.putExtra("lessonId", t.getId());
        // Data built from the intent's own URI makes each row's intent distinct; the whole row
        // background ll_bg is the tap target.
        i.setData(Uri.parse(i.toUri(Intent.URI_INTENT_SCHEME)));
        rv.setOnClickFillInIntent(R.id.ll_bg, i);

        return rv;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Takes the non-deleted rows of this group in sortNo order, with no further processing.
     */
    @Override
    public void onCreate() {
        lessons = LitePal
                .where("isDelete = ? AND groupId = ?", "0", groupId + "")
                .order("sortNo")
                .find(LessonRowTable.class);
    }

    /**
     * Reruns the same query, so edits made since the last load show up.
     */
    @Override
    public void onDataSetChanged() {
        lessons = LitePal
                .where("isDelete = ? AND groupId = ?", "0", groupId + "")
                .order("sortNo")
                .find(LessonRowTable.class);
    }

    @Override
    public void onDestroy() {
        if (lessons != null) {
            lessons.clear();
        }
    }

}
