package me.zhouzhuo810.studytool.day;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.DefaultItemTouchHelper;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import me.zhouzhuo810.magpiex.ui.widget.TabBar;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.adapter.DayCountAdapter;
import me.zhouzhuo810.studytool.note.DayCountFragment;
import me.zhouzhuo810.studytool.view.act.MainActivity;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.DayCountTable;
import me.zhouzhuo810.studytool.data.db.table.DayCountTypeTable;

/**
 * Shared steps of the day-counter tests: screens destroyed after the test, the app's dialogs, the
 * time picker's wheels, list rows and drags, counters and types stored as the app stores them.
 */
abstract class DayTestBase {

    private final List<ActivityController<?>> started = new ArrayList<>();
    MainActivity main;

    @After
    public void destroyScreens() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    /** The user comes back to a screen another one covered (it pauses and resumes). */
    void comeBack(Activity activity) {
        for (ActivityController<?> c : started) {
            if (c.get() == activity) {
                c.pause().resume();
            }
        }
        idle();
    }

    /** Starts the screen the activity asked for last, with the intent it used. */
    <T extends Activity> T startNext(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + cls.getSimpleName() + " to be started, got " + next);
        }
        return start(cls, next);
    }

    /** Starts the main screen (the first-use type already made) and taps the day-counter tab; returns the tab's view. */
    View openDayTab() {
        SpUtils.putBoolean("sp_key_of_is_first_use_day_count", false);
        main = start(MainActivity.class, new Intent());
        ((TabBar) main.findViewById(R.id.tab_bar)).getChildAt(4).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentByTag(DayCountFragment.class.getName()).getView();
    }

    /** The counters the shown page's list holds, with their computed days left. */
    static List<DayCountTable> shown(View tab) {
        return ((DayCountAdapter) ((SwipeRecyclerView) tab.findViewById(R.id.rv)).getOriginAdapter()).getData();
    }

    static DayCountTable shown(View tab, String content) {
        for (DayCountTable t : shown(tab)) {
            if (t.getContent().equals(content)) {
                return t;
            }
        }
        throw new AssertionError(content + " not shown");
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds, up to 5 s. */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached in 5 s");
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the input dialog and taps its ok button. */
    static void input(String text) {
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.magpie_et_input)).setText(text);
        d.findViewById(R.id.magpie_tv_ok).performClick();
        idle();
    }

    /** Taps ok (or cancel) on the two-button dialog. */
    static void answer(boolean ok) {
        dialog().findViewById(ok ? R.id.magpie_tv_ok : R.id.magpie_tv_cancel).performClick();
        idle();
    }

    /** Picks an item of the list dialog. */
    static void choose(int position) {
        ListView lv = ((AlertDialog) dialog()).getListView();
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        idle();
    }

    static void right(TitleBar titleBar) {
        titleBar.getLlRight().performClick();
        idle();
    }

    static void left(TitleBar titleBar) {
        titleBar.getChildAt(0).performClick();
        idle();
    }

    /** Turns the open date picker's wheels (year, month, day) to the date and taps ok. */
    static void pickDate(int year, int month, int day) {
        Dialog picker = dialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        picker.findViewById(R.id.tv_ok).performClick();
        idle();
    }

    static <V extends View> void collect(View v, Class<V> cls, List<V> found) {
        if (cls.isInstance(v)) {
            found.add(cls.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), cls, found);
            }
        }
    }

    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags row from onto row to (one step at a time) through the list's own move listener, then lets go. */
    static void drag(SwipeRecyclerView rv, int from, int to) throws Exception {
        Field field = SwipeRecyclerView.class.getDeclaredField("mItemTouchHelper");
        field.setAccessible(true);
        DefaultItemTouchHelper touch = (DefaultItemTouchHelper) field.get(rv);
        row(rv, 0);
        for (int i = from; i != to; i += from < to ? 1 : -1) {
            touch.getOnItemMoveListener().onItemMove(rv.findViewHolderForAdapterPosition(i),
                    rv.findViewHolderForAdapterPosition(from < to ? i + 1 : i - 1));
            idle();
            row(rv, 0);
        }
        touch.getOnItemStateChangedListener().onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        idle();
    }

    static DayCountTypeTable type(String name, int sortIndex) {
        DayCountTypeTable t = new DayCountTypeTable();
        t.setName(name);
        t.setSortIndex(sortIndex);
        t.setCreateTime(System.currentTimeMillis());
        t.setDelete(false);
        t.save();
        return t;
    }

    static DayCountTable counter(long typeId, String content, LocalDate target, int repeatType, boolean lunar) {
        DayCountTable d = new DayCountTable();
        d.setTypeId(typeId);
        d.setContent(content);
        d.setTargetTime(target.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        d.setRepeatType(repeatType);
        d.setLunar(lunar);
        d.setCreateTime(System.currentTimeMillis());
        d.setDelete(false);
        d.save();
        return d;
    }

    static LocalDate toDate(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return LocalDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }
}
