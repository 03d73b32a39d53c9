/*
 * Drives the main screen's fifth tab on an empty database under Robolectric. It checks that the
 * first visit creates one default type page, with the tab's empty view hidden. It then checks that
 * adding a type through the title bar's right button and the name dialog appends both a pager page
 * and a stored type row. start, idle, right and input are inherited helpers.
 */
package me.zhouzhuo810.studytool.day;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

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
import me.zhouzhuo810.studytool.data.db.table.DayCountTypeTable;
import me.zhouzhuo810.studytool.note.DayCountFragment;
import me.zhouzhuo810.studytool.view.act.MainActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DayCountTabTest extends DayTestBase {

    /** The first visit creates the first type as a page; adding a type adds a page after it. */
    @Test
    public void firstUseCreatesTypeAndAddingTypeAddsPage() {
        MainActivity main = start(MainActivity.class, new Intent());
        TabBar tabBar = main.findViewById(R.id.tab_bar);
        // Child 4 of the tab bar is the day-counter tab; idle lets the fragment transaction and
        // the first-use setup finish before anything is looked up.
        tabBar.getChildAt(4).performClick();
        idle();
        // The fragment is found by its class name used as tag, so the tab must have been shown
        // once before this lookup.
        View tab = main.getSupportFragmentManager().findFragmentByTag(DayCountFragment.class.getName()).getView();
        ViewPager pager = tab.findViewById(R.id.view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("考试倒计时", pager.getAdapter().getPageTitle(0));
        // the tab's own empty view (the page has one of the same id)
        assertEquals(View.GONE, ((ViewGroup) pager.getParent()).getChildAt(1).getVisibility());

        right((TitleBar) tab.findViewById(R.id.title_bar));
        // An empty name is refused with a toast and adds no page, so the right button has to be
        // tapped again to reopen the dialog.
        input("");
        assertEquals("请输入类型名称", ShadowToast.getTextOfLatestToast());
        right((TitleBar) tab.findViewById(R.id.title_bar));
        input("生日");
        assertEquals("创建成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("生日", pager.getAdapter().getPageTitle(1));
        // Only rows not soft-deleted, in sort order: the first-use type at index 0 and the new
        // one, which gets sortIndex 2, one past the first.
        List<DayCountTypeTable> types = LitePal.where("isDelete = ?", "0").order("sortIndex").find(DayCountTypeTable.class);
        assertEquals(2, types.size());
        assertEquals("生日", types.get(1).getName());
        assertEquals(2, types.get(1).getSortIndex());
    }
}
