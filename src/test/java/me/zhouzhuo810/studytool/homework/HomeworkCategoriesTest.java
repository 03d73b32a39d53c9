/*
 * Tests the homework-category list shown in MainActivity's third tab. openHomeworkTab starts main,
 * taps the tab and finds HomeworkFragment's view by the fragment's class name used as its tag.
 * Categories are then added, renamed, reordered, opened and deleted through the title bar,
 * long-press menus and dialogs. Each step is checked against HomeworkTypeTable and HomeworkTable
 * rows and the adapter's count. The field main is set only by openHomeworkTab and is read later to
 * catch the intent a row tap starts, so that method must run first.
 */
package me.zhouzhuo810.studytool.homework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import me.zhouzhuo810.magpiex.ui.widget.TabBar;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTypeTable;
import me.zhouzhuo810.studytool.note.HomeworkFragment;
import me.zhouzhuo810.studytool.view.act.MainActivity;
import me.zhouzhuo810.studytool.view.act.homework.HomeWorkActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeworkCategoriesTest extends HomeworkTestBase {

    private MainActivity main;

    /** Starts the main screen, taps the homework tab and returns the tab's view. */
    private View openHomeworkTab() {
        main = start(MainActivity.class, new Intent());
        TabBar tabBar = main.findViewById(R.id.tab_bar);
        // Child 2 of the tab bar is taken as the homework tab; idle lets the fragment transaction
        // commit before the lookup by tag.
        tabBar.getChildAt(2).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentByTag(HomeworkFragment.class.getName()).getView();
    }

    /**
     * Reads the category name shown in the row at the given adapter position.
     */
    private static String name(SwipeRecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.tv_type_name)).getText().toString();
    }

    /** Add two categories, rename one, drag it to the top, open it, delete it with its homework. */
    @Test
    public void addRenameReorderOpenDeleteCategory() throws Exception {
        View tab = openHomeworkTab();
        TitleBar titleBar = tab.findViewById(R.id.title_bar);
        SwipeRecyclerView rv = tab.findViewById(R.id.rv);
        // With no categories stored, the tv_no_data notice is visible.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_no_data).getVisibility());

        right(titleBar);
        input("语文");
        right(titleBar);
        input("数学");
        // Both names are saved, and the empty notice hides once rows exist.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_no_data).getVisibility());
        // the newest comes first
        assertEquals("数学", name(rv, 0));

        // rename 语文 (row 1) through the long-press menu
        row(rv, 1).performLongClick();
        // In the long-press menu, entry 0 renames and entry 1 deletes, as the delete step below
        // uses.
        choose(0);
        input("英语");
        // The renamed row is looked up by its new name so its id can be followed through the
        // reorder, the open and the delete.
        HomeworkTypeTable english = LitePal.where("name = ?", "英语").find(HomeworkTypeTable.class).get(0);
        assertEquals("英语", name(rv, 1));

        // drag 英语 to the top: the order is stored
        drag(rv, 1, 0);
        // After the drag, sort indexes count from the top starting at 1: 英语 is 1 and 数学 is 2.
        assertEquals(1, LitePal.find(HomeworkTypeTable.class, english.getId()).getSortIndex());
        assertEquals(2, LitePal.where("name = ?", "数学").find(HomeworkTypeTable.class).get(0).getSortIndex());
        assertEquals("英语", name(rv, 0));

        // tapping it opens its homework list
        row(rv, 0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeWorkActivity.class.getName(), open.getComponent().getClassName());
        // getLongExtra defaults to 0, which never equals a saved row's id, so a missing extra
        // fails here.
        assertEquals(english.getId(), open.getLongExtra("typeId", 0));
        assertEquals("英语", open.getStringExtra("typeName"));

        // delete it: its homework goes with it, the other category's stays
        HomeworkTypeTable math = LitePal.where("name = ?", "数学").find(HomeworkTypeTable.class).get(0);
        // One homework for each category, so the delete can show that only its own category's rows
        // go.
        work(english.getId(), "英语", "背单词", 1);
        work(math.getId(), "数学", "练习册", 2);
        row(rv, 0).performLongClick();
        choose(1);
        answer(true);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("数学", name(rv, 0));
        // LitePal.find returns null for the deleted id.
        assertEquals(null, LitePal.find(HomeworkTypeTable.class, english.getId()));
        List<HomeworkTable> left = LitePal.where("workTypeId = ?", "" + english.getId()).find(HomeworkTable.class);
        assertEquals(0, left.size());
        // One homework is left in total, the math one.
        assertEquals(1, LitePal.count(HomeworkTable.class));
    }

    /** An empty name is refused when adding and when renaming; cancelling a delete keeps the category. */
    @Test
    public void emptyNamesAndCancelledDeleteChangeNothing() {
        // One category is seeded before the tab opens, so the list starts with a row to
        // long-press.
        type("语文", 1);
        View tab = openHomeworkTab();
        SwipeRecyclerView rv = tab.findViewById(R.id.rv);

        right((TitleBar) tab.findViewById(R.id.title_bar));
        input("");
        // Adding and renaming use different toast texts for an empty name, so each is checked on
        // its own path.
        assertEquals("分类名称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, LitePal.count(HomeworkTypeTable.class));

        row(rv, 0).performLongClick();
        choose(0);
        input("");
        assertEquals("类型名称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("语文", name(rv, 0));

        row(rv, 0).performLongClick();
        choose(1);
        // answer(false) cancels the delete; both the table and the adapter still hold the one
        // category.
        answer(false);
        assertEquals(1, LitePal.count(HomeworkTypeTable.class));
        assertEquals(1, rv.getAdapter().getItemCount());
    }
}
