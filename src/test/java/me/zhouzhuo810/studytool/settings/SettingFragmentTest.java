/*
 * Drives the settings tab of MainActivity through its module list and checks that each switch or
 * drag is written to shared preferences and rebuilds the tab bar at once. Each test starts
 * MainActivity, calls openSettings to tap the last tab and take the module list from the shown
 * SettingFragment, then clicks or drags row holders and calls idle before asserting. Tab ids are
 * kept as comma-separated lists: sp_opened_tab_ids holds the visible tabs and sp_all_tab_ids holds
 * the full order.
 */
package me.zhouzhuo810.studytool.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.yanzhenjie.recyclerview.SwipeRecyclerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import me.zhouzhuo810.magpiex.ui.widget.TabBar;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.note.SettingFragment;
import me.zhouzhuo810.studytool.view.act.AboutActivity;
import me.zhouzhuo810.studytool.view.act.MainActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingFragmentTest extends SettingsTestBase {

    /** On tab 5, close a module and drag another to the top; MainActivity's tabs follow. */
    @Test
    public void hideAndReorderModules() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        SwipeRecyclerView rv = openSettings(main);
        // One row per module, six in all; the settings row is last, at position 5.
        assertEquals(6, rv.getAdapter().getItemCount());

        // close 单词 (row 1)
        holder(rv, 1).itemView.findViewById(R.id.rl_switch).performClick();
        idle();
        // Id 1 drops out of the opened list and the other ids keep their order.
        assertEquals("0,2,3,4,5", SpUtils.getString("sp_opened_tab_ids"));
        assertEquals("课程表,作业,笔记,倒数日,设置", tabNames(main));

        // drag 倒数日 (row 4) up to the top, one step at a time, then let go
        drag(rv, 4, 0);
        // Moving id 4 from row 4 to row 0 shifts ids 0 to 3 down one place. The closed id 1 stays
        // in the full order, so closing a module and ordering modules are stored apart.
        assertEquals("4,0,1,2,3,5", SpUtils.getString("sp_all_tab_ids"));
        // The tabs take the new full order and keep only the opened ids, so 单词 (id 1) is still
        // absent.
        assertEquals("倒数日,课程表,作业,笔记,设置", tabNames(main));
        // the settings tab stays selected after the tabs are rebuilt
        assertTrue(shownSetting(main) != null);

        // the page lists the saved order when opened again
        MainActivity again = start(MainActivity.class, new Intent());
        SwipeRecyclerView rv2 = openSettings(again);
        assertEquals("倒数日", ((TextView) holder(rv2, 0).itemView.findViewById(R.id.tv_name)).getText().toString());

        // the about row opens the About page
        holder(rv2, 0).itemView.getRootView().findViewById(R.id.ll_about).performClick();
        // Robolectric records the started intent without launching it, so the target is checked
        // through the intent.
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
    }

    /** One module always stays on: the settings row has no switch, so closing all others leaves it. */
    @Test
    public void settingsModuleStaysOn() {
        MainActivity main = start(MainActivity.class, new Intent());
        SwipeRecyclerView rv = openSettings(main);
        // The settings row hides its switch, so it can never be closed from this list.
        assertEquals(View.GONE, holder(rv, 5).itemView.findViewById(R.id.rl_switch).getVisibility());
        // Rows 0 to 4 are every module except settings.
        for (int i = 0; i < 5; i++) {
            holder(rv, i).itemView.findViewById(R.id.rl_switch).performClick();
            idle();
        }
        assertEquals("5", SpUtils.getString("sp_opened_tab_ids"));
        assertEquals("设置", tabNames(main));
        // No toast is shown, so closing every other module needs no warning.
        assertNull(ShadowToast.getTextOfLatestToast());

        // opening one again puts it back in its place
        holder(rv, 3).itemView.findViewById(R.id.rl_switch).performClick();
        idle();
        assertEquals("笔记,设置", tabNames(main));
    }

    /**
     * The last tab bar child is settings, which can't be closed. A NullPointerException follows if
     * the fragment is not shown after the click.
     */
    private SwipeRecyclerView openSettings(MainActivity main) {
        TabBar tabBar = main.findViewById(R.id.tab_bar);
        tabBar.getChildAt(tabBar.getChildCount() - 1).performClick();
        idle();
        SettingFragment f = shownSetting(main);
        return f.getView().findViewById(R.id.rv_module);
    }

    /**
     * The fragment is tagged with its class name. Hidden counts as not shown, because tab
     * fragments stay added when another tab is picked.
     */
    private static SettingFragment shownSetting(MainActivity main) {
        SettingFragment f = (SettingFragment) main.getSupportFragmentManager().findFragmentByTag(SettingFragment.class.getName());
        return f != null && !f.isHidden() ? f : null;
    }
}
