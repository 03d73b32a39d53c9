/*
 * Main screen: a TabBar whose tabs come from the saved comma-separated id list under
 * "sp_opened_tab_ids", with each id tied to one fragment in a shared container. initData builds
 * icons and names from that list, MainTabSelectListener turns a clicked position back into an id,
 * and showTabFragment adds or shows that id's fragment. refreshTabs rebuilds after the list
 * changes. Below Android Q a runtime storage and phone-state request is made once the listeners
 * are set. Back needs a second press within two seconds to finish.
 */
package me.zhouzhuo810.studytool.view.act;

import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.jude.swipbackhelper.SwipeBackHelper;

import com.yanzhenjie.permission.AndPermission;

import java.util.Arrays;

import me.zhouzhuo810.magpiex.ui.widget.TabBar;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.common.utils.TabConfigUtils;
import me.zhouzhuo810.studytool.note.DayCountFragment;
import me.zhouzhuo810.studytool.note.HomeworkFragment;
import me.zhouzhuo810.studytool.note.NoteListFragment;
import me.zhouzhuo810.studytool.note.SettingFragment;
import me.zhouzhuo810.studytool.note.TableManageFragment;
import me.zhouzhuo810.studytool.note.WordFragment;

/**
 * 主界面
 */
public class MainActivity extends BaseDialogActivity {

    /**
     * Starts at 0, so the first back press is always far more than 2000 ms later and only shows
     * the toast.
     */
    private long lastBackPressTime = 0;
    private TabBar tabBar;
    private TableManageFragment tableManageFragment;
    private WordFragment wordFragment;
    private HomeworkFragment homeworkFragment;
    private NoteListFragment noteListFragment;
    private DayCountFragment dayCountFragment;
    private SettingFragment settingFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        tabBar = findViewById(R.id.tab_bar);
    }

    @Override
    public void initData() {
        // With nothing saved, all six ids 0 to 5 are shown in order; the same default is used in
        // refreshTabs and MainTabSelectListener so the three stay in step.
        final String tabIds = SpUtils.getString("sp_opened_tab_ids", "0,1,2,3,4,5");
        tabBar.setNormalIcons(TabConfigUtils.tabNormalIcons(tabIds))
                .setPressedIcons(TabConfigUtils.tabPressIcons(tabIds))
                .setTabNames(TabConfigUtils.tabNamesFromIndices(tabIds))
                .update();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initListeners() {
        // The listener is attached before the first selection so that, if setSelection reports
        // through it, tab 0's fragment is shown.
        tabBar.setOnTabBarClickListener(new MainTabSelectListener(this));

        tabBar.setSelection(0);

        requestStoragePermission();
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onSwipeBack() {

    }

    /**
     * Rebuilds the tabs from the saved ids after the module settings change, keeping the settings
     * tab (id 5) selected while it is shown.
     */
    public void refreshTabs() {
        initData();
        // Finds where id 5 sits in the saved list, e.g. "0,2,5" gives position 2; when 5 is not in
        // the list indexOf returns -1 and Math.max selects the first tab instead.
        int position = Arrays.asList(SpUtils.getString("sp_opened_tab_ids", "0,1,2,3,4,5").split(",")).indexOf("5");
        tabBar.setSelection(Math.max(position, 0));
    }

    //	请求存储和手机状态权限
    private void requestStoragePermission() {
        // From Android Q on no runtime request is made here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")
                .onDenied(new PermissionDeniedAction(this))
                .onGranted(new PermissionGrantedAction(this))
                .start();
    }

    /**
     * id is a saved tab id, not the tab position; the position travels in bundle under "index".
     * Each case keeps the fragment addOrShowFragment returns in its field.
     */
    void showTabFragment(int id, Bundle bundle) {
        switch (id) {
            case 0: {
                tableManageFragment = addOrShowFragment(R.id.fgm_container, TableManageFragment.class, bundle);
            }
            break;
            case 1: {
                wordFragment = addOrShowFragment(R.id.fgm_container, WordFragment.class, bundle);
            }
            break;
            case 2: {
                homeworkFragment = addOrShowFragment(R.id.fgm_container, HomeworkFragment.class, bundle);
            }
            break;
            case 3: {
                noteListFragment = addOrShowFragment(R.id.fgm_container, NoteListFragment.class, bundle);
            }
            break;
            case 4: {
                dayCountFragment = addOrShowFragment(R.id.fgm_container, DayCountFragment.class, bundle);
            }
            break;
            case 5: {
                settingFragment = addOrShowFragment(R.id.fgm_container, SettingFragment.class, bundle);
            }
            break;
            // An id outside 0 to 5 shows nothing.
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        // Example: a press at time t shows the toast and records t; a second press before t + 2000
        // ms finishes, while one after that shows the toast again and resets the time.
        if (time - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出App", Toast.LENGTH_SHORT).show();
            lastBackPressTime = time;
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
