/*
 * Checks the home-screen widget end to end: a widget is created on the shadow AppWidgetManager,
 * and its title and arrows are read from the rendered view. Its list rows come from running the
 * app's RemoteViewsService factory with the adapter intent taken out of the provider's
 * RemoteViews. One widget id is kept through paging to the second type, opening a row in the edit
 * screen, deleting that counter there and paging back. Stored data is created with DayTestBase's
 * type and counter before the widget exists, so the first render already sees it.
 */
package me.zhouzhuo810.studytool.day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.common.utils.DayCountWidgetHelper;
import me.zhouzhuo810.studytool.data.db.table.DayCountTable;
import me.zhouzhuo810.studytool.data.db.table.DayCountTypeTable;
import me.zhouzhuo810.studytool.view.act.day.EditDayCountActivity;
import me.zhouzhuo810.studytool.view.appwidget.StackWidgetService;
import me.zhouzhuo810.studytool.view.appwidget.StudyToolAppWidgetProvider;

@RunWith(RobolectricTestRunner.class)
public class DayCountWidgetTest extends DayTestBase {

    /**
     * Taken once from the application, so every widget created and re-rendered in the test is read
     * through the same shadow manager.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));

    /** The rows the widget's list service serves for the type it shows now. */
    private RemoteViewsService.RemoteViewsFactory rows(int id) {
        // the shadow's widget view has no AppWidgetHostView parent, so the list adapter intent is
        // not applied to it: take it from the views the provider sets for this widget
        Intent bind = null;
        // Builds the widget views afresh and reads their private action list by reflection; the
        // last SetRemoteViewsAdapterIntent found wins, and bind stays null if there is none.
        for (Object action : (List<?>) ReflectionHelpers.getField(DayCountWidgetHelper.buildWidgetViews(app(), id), "mActions")) {
            if (action.getClass().getSimpleName().equals("SetRemoteViewsAdapterIntent")) {
                bind = ReflectionHelpers.getField(action, "mIntent");
            }
        }
        // A new service and factory on each call, so the rows reflect the database and the
        // widget's current type at that moment; onCreate must run before getCount or getViewAt.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(StackWidgetService.class).onGetViewFactory(bind);
        factory.onCreate();
        return factory;
    }

    /** The intent a row fills into the list's click template. */
    private static Intent fillIn(RemoteViews row) {
        // Each row carries its own click response, and its fill intent is what the list's template
        // PendingIntent is merged with on a row tap.
        for (Object action : (List<?>) ReflectionHelpers.getField(row, "mActions")) {
            if (action.getClass().getSimpleName().equals("SetOnClickResponse")) {
                return ReflectionHelpers.getField(ReflectionHelpers.getField(action, "mResponse"), "mFillIntent");
            }
        }
        // Failing here, rather than returning null, makes a row without a click response show up
        // at this point and not as a later null pointer.
        throw new AssertionError("row has no fill-in intent");
    }

    /** The widget lists a type's counters, its arrows page between types, a row opens the edit screen. */
    @Test
    public void widgetListsCountersPagesTypesAndOpensEdit() throws Exception {
        // Sort index 1 makes the exam type the first page, so the right arrow leads to the
        // birthday type and the left arrow back.
        DayCountTypeTable exams = type("考试", 1);
        DayCountTypeTable birthdays = type("生日", 2);
        counter(exams.getId(), "期末", LocalDate.now().plusDays(3), 0, false);
        // Two days in the past, so its row shows the passed wording with 2; kept to check its soft
        // delete later.
        DayCountTable mum = counter(birthdays.getId(), "妈妈", LocalDate.now().minusDays(2), 0, false);
        counter(birthdays.getId(), "爸爸", LocalDate.now().plusDays(9), 0, false);

        // Creating the widget runs the provider's update; idle lets posted work finish before the
        // view is read.
        int id = widgets.createWidget(StudyToolAppWidgetProvider.class, R.layout.studytool_appwidget);
        idle();
        assertEquals("考试", title(id));
        // On the first type the left arrow is INVISIBLE and the right one VISIBLE; on the last
        // type the right arrow is hidden instead.
        assertEquals(View.INVISIBLE, widgets.getViewFor(id).findViewById(R.id.rl_left).getVisibility());
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.rl_right).getVisibility());
        RemoteViewsService.RemoteViewsFactory rows = rows(id);
        assertEquals(1, rows.getCount());
        assertEquals("距离『期末』还有", text(rows.getViewAt(0), R.id.tv_content));
        assertEquals("3", text(rows.getViewAt(0), R.id.tv_left_day));

        tap(id, R.id.rl_right);
        assertEquals("生日", title(id));
        assertEquals(View.INVISIBLE, widgets.getViewFor(id).findViewById(R.id.rl_right).getVisibility());
        rows = rows(id);
        assertEquals(2, rows.getCount());
        assertEquals("『妈妈』已经过去", text(rows.getViewAt(0), R.id.tv_content));
        assertEquals("2", text(rows.getViewAt(0), R.id.tv_left_day));

        // a row tap: the list's click template filled in with the row's own intent
        PendingIntent template = (PendingIntent) widgets.getViewFor(id).findViewById(R.id.lv_widget).getTag();
        // Sending the template with the row's fill intent is what a launcher does on a row tap;
        // the merged intent starts the edit screen flagged fromWidget.
        template.send(app(), 0, fillIn(rows.getViewAt(0)));
        idle();
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(EditDayCountActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("fromWidget", false));
        // The edit screen is started from that exact intent, so it loads the tapped counter from
        // the extras the row put there.
        EditDayCountActivity edit = start(EditDayCountActivity.class, open);
        assertEquals("妈妈", ((TextView) edit.findViewById(R.id.et_content)).getText().toString());

        // deleting it there leaves the widget with the other counter
        edit.findViewById(R.id.btn_delete).performClick();
        idle();
        // Confirms the delete prompt; the row stays in the table with isDelete set, and the edit
        // screen finishes.
        answer(true);
        assertTrue(LitePal.find(DayCountTable.class, mum.getId()).isDelete());
        assertTrue(edit.isFinishing());
        // A fresh factory no longer serves the deleted counter, leaving only the other birthday
        // row.
        rows = rows(id);
        assertEquals(1, rows.getCount());
        assertEquals("距离『爸爸』还有", text(rows.getViewAt(0), R.id.tv_content));

        // The left arrow pages back from the second type to the first.
        tap(id, R.id.rl_left);
        assertEquals("考试", title(id));
    }
}
