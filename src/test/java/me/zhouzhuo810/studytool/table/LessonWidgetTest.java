/*
 * Exercises the lesson-table home screen widget through Robolectric's ShadowAppWidgetManager.
 * placeWidget creates a widget for the provider. rows rebuilds the list's RemoteViewsFactory from
 * the adapter intent stored in the widget's latest RemoteViews, so each call reflects the table
 * shown at that moment. The index of the shown table is kept per widget in the preference
 * lesson_position_<id>. The tests check that the arrows move it and hide at either end, and that
 * creating or deleting tables on the manage screen updates the widget.
 */
package me.zhouzhuo810.studytool.table;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.LessonTable;
import me.zhouzhuo810.studytool.view.act.SplashActivity;
import me.zhouzhuo810.studytool.view.act.table.TableManageActivity;
import me.zhouzhuo810.studytool.view.appwidget.StackLessonWidgetService;
import me.zhouzhuo810.studytool.view.appwidget.StudyToolLessonAppWidgetProvider;

@RunWith(RobolectricTestRunner.class)
public class LessonWidgetTest extends TableTestBase {

    /**
     * Field initializers run per test instance, after the runner has created the application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    private int placeWidget() {
        // createWidget binds the provider with this layout and returns the new widget id, which
        // keys all later lookups.
        int id = widgets.createWidget(StudyToolLessonAppWidgetProvider.class, R.layout.studytool_lesson_appwidget);
        idle();
        return id;
    }

    /** The list rows the widget's service serves for the table it shows now. */
    private RemoteViewsService.RemoteViewsFactory rows(int id) {
        // Robolectric keeps widget state in private fields, which are read by reflection: first
        // the info for this id, then its latest RemoteViews, then the action list inside it. The
        // field names must match the framework classes in use.
        Map<Integer, Object> infos = ReflectionHelpers.getField(widgets, "widgetInfos");
        RemoteViews views = ReflectionHelpers.getField(infos.get(id), "lastRemoteViews");
        Intent bind = null;
        for (Object action : (List<?>) ReflectionHelpers.getField(views, "mActions")) {
            // The setRemoteAdapter call is recorded as this action. If there are several, the last
            // one wins; if there are none, bind stays null.
            if (action.getClass().getSimpleName().equals("SetRemoteViewsAdapterIntent")) {
                bind = ReflectionHelpers.getField(action, "mIntent");
            }
        }
        // The service is created and set up first, then handed the same intent the widget would
        // bind with. factory.onCreate must run before getCount or getViewAt.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(StackLessonWidgetService.class).onGetViewFactory(bind);
        factory.onCreate();
        return factory;
    }

    /** The widget shows a table's rows, its arrows page between tables, a tap opens the app. */
    @Test
    public void widgetShowsTablesAndPagesBetweenThem() {
        // Sort indexes 1 and 2 place 高一 before 周末, so the widget opens on 高一.
        lessonTable("高一", 1, "语文", "数学");
        LessonTable weekend = lessonTable("周末", 2, "游泳");
        int id = placeWidget();
        assertEquals("高一", title(id));
        // On the first table, the left arrow is INVISIBLE rather than GONE, so the layout keeps
        // its space.
        assertEquals(View.INVISIBLE, widgets.getViewFor(id).findViewById(R.id.rl_left).getVisibility());
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.rl_right).getVisibility());
        RemoteViewsService.RemoteViewsFactory rows = rows(id);
        // Two lessons give two rows; the second one holds 数学 in tv_week_1.
        assertEquals(2, rows.getCount());
        assertEquals("数学", text(rows.getViewAt(1), R.id.tv_week_1));

        tap(id, R.id.rl_right);
        assertEquals("周末", title(id));
        // Paging right stores index 1 under this widget's own key.
        assertEquals(1, SpUtils.getInt("lesson_position_" + id, 0));
        // On the last table, the right arrow hides.
        assertEquals(View.INVISIBLE, widgets.getViewFor(id).findViewById(R.id.rl_right).getVisibility());
        // The factory is built again because the adapter intent now points at the other table.
        rows = rows(id);
        assertEquals(1, rows.getCount());
        assertEquals("游泳", text(rows.getViewAt(0), R.id.tv_week_1));

        tap(id, R.id.rl_left);
        assertEquals("高一", title(id));
        assertEquals(0, SpUtils.getInt("lesson_position_" + id, 0));

        tap(id, R.id.tv_title);
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // a row tap: the list's template with the row's fill-in extras
        app.sendBroadcast(new Intent("me.zhouzhuo810.studytool.lesson.ACTION_ITEM_CLICK")
                .setComponent(new ComponentName(app, StudyToolLessonAppWidgetProvider.class))
                .putExtra("lessonId", weekend.getId()));
        idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        // The lesson id reaches the started activity unchanged.
        assertEquals(weekend.getId(), open.getLongExtra("lessonId", 0));
    }

    /** With no table the widget says so and its add view opens the manage screen; a table created there shows. */
    @Test
    public void emptyWidgetOpensManageScreenAndFollowsChanges() {
        int id = placeWidget();
        // With no tables, the title shows the placeholder text and both arrows are hidden.
        assertEquals("暂无课程表", title(id));
        assertEquals(View.INVISIBLE, widgets.getViewFor(id).findViewById(R.id.rl_left).getVisibility());
        assertEquals(View.INVISIBLE, widgets.getViewFor(id).findViewById(R.id.rl_right).getVisibility());
        tap(id, R.id.tv_add);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(TableManageActivity.class.getName(), open.getComponent().getClassName());

        TableManageActivity manage = start(TableManageActivity.class, open);
        ((me.zhouzhuo810.magpiex.ui.widget.TitleBar) manage.findViewById(R.id.title_bar)).getLlRight().performClick();
        idle();
        choose(0);
        input("高三");
        assertEquals("高三", title(id));
        // The new course table gets 8 rows, the same count the manage screen gives every new
        // course table.
        assertEquals(8, rows(id).getCount());
    }

    /** A saved position past the last table (the shown one was deleted) falls back to the first table. */
    @Test
    public void positionPastLastTableFallsBackToFirst() {
        lessonTable("高一", 1, "语文");
        lessonTable("周末", 2, "游泳");
        int id = placeWidget();
        tap(id, R.id.rl_right);
        // A second tap on the right arrow at the last table keeps the index at 1.
        tap(id, R.id.rl_right);
        assertEquals(1, SpUtils.getInt("lesson_position_" + id, 0));

        TableManageActivity manage = start(TableManageActivity.class, new Intent());
        // Swipe menu item 1 on row 1 deletes 周末; answer(true) confirms the delete.
        TableManageTest.menu(manage.findViewById(R.id.rv), 1, 1);
        answer(true);
        // The saved index 1 is now past the only table, index 0, so the widget falls back to 0,
        // writes 0 back, and hides both arrows.
        assertEquals("高一", title(id));
        assertEquals(0, SpUtils.getInt("lesson_position_" + id, 0));
        assertEquals(View.INVISIBLE, widgets.getViewFor(id).findViewById(R.id.rl_left).getVisibility());
        assertEquals(View.INVISIBLE, widgets.getViewFor(id).findViewById(R.id.rl_right).getVisibility());
    }
}
