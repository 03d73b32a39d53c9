/*
 * Shows the user's course and day tables as pages of a ViewPager and creates new ones. A table is
 * a LessonTable row plus one LessonRowTable per period, seeded from a string-array resource. After
 * creation the pages are reloaded from the database and home-screen widgets are updated. initViews
 * must run before initData, which builds pagerAdapter, and both must run before refreshData, which
 * uses emptyView and pagerAdapter. On first use onResume creates a default course table; later
 * resumes just reload.
 */
package me.zhouzhuo810.studytool.note;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import me.zhouzhuo810.magpiex.ui.fgm.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo810.magpiex.ui.widget.Indicator;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.magpiex.utils.ResourceUtils;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.adapter.LessonPagerAdapter;
import me.zhouzhuo810.studytool.common.utils.LessonWidgetUtils;
import me.zhouzhuo810.studytool.data.db.table.LessonRowTable;
import me.zhouzhuo810.studytool.data.db.table.LessonTable;
import me.zhouzhuo810.studytool.view.widget.NoConflictViewPager;
import me.zhouzhuo810.studytool.view.widget.TwoButtonInputDialog;

import org.litepal.LitePal;

public class TableManageFragment extends BaseFragment {

    private TitleBar titleBar;
    private Indicator indicator;
    private NoConflictViewPager viewPager;
    /**
     * Names of the loaded tables in page order, rebuilt on every refreshData.
     */
    private List<String> groupNames;
    /**
     * Non-deleted tables ordered by sortIndex; each one becomes one pager page.
     */
    private List<LessonTable> lessons;
    private LessonPagerAdapter pagerAdapter;
    /**
     * The most recent input dialog, kept so onDestroyView can dismiss it.
     */
    private TwoButtonInputDialog inputDialog;
    private ImageView manageIcon;
    private View emptyView;


    /**
     * Seeds a day table with one row per entry of R.array.one_days_model, in array order.
     */
    private void insertOneDayRows(long groupId) {
        String[] def_period = ResourceUtils.getStringArray(R.array.one_days_model);
        for (int i = 0; i < def_period.length; i++) {
            String p = def_period[i];
            LessonRowTable lessonRow = new LessonRowTable();
            lessonRow.setGroupId(groupId);
            lessonRow.setCreateTime(System.currentTimeMillis());
            lessonRow.setDelete(false);
            lessonRow.setPeriod(p);
            // Sort numbers have two digits: index 0 gives "01" and index 9 gives "10", so text
            // order matches numeric order for up to 99 rows.
            lessonRow.setSortNo(String.format("%02d", i + 1));
            // All seven day columns start as empty strings rather than null.
            lessonRow.setWeek1("");
            lessonRow.setWeek2("");
            lessonRow.setWeek3("");
            lessonRow.setWeek4("");
            lessonRow.setWeek5("");
            lessonRow.setWeek6("");
            lessonRow.setWeek7("");
            lessonRow.save();
        }
    }

    /**
     * Creates a day table named groupName. sortIndex is one more than the count of non-deleted
     * tables, so with 3 tables the new one gets 4 and sorts last.
     */
    void createTableWithOneDay(String groupName, boolean showToast, boolean fixTime) {
        int count = LitePal.where("isDelete = ?", "0").count(LessonTable.class);
        LessonTable table = new LessonTable();
        table.setCreateTime(System.currentTimeMillis());
        table.setDelete(false);
        table.setSortIndex(count + 1);
        table.setGroupName(groupName);
        table.setFixTime(fixTime);
        if (table.save()) {
            if (showToast) {
                ToastUtils.showLongToast("创建成功！");
            }
            // Rows are inserted only after a successful save, because they need the table's
            // generated id as their groupId.
            insertOneDayRows(table.getId());
            refreshData();
            LessonWidgetUtils.updateAllWidgets();
        } else {
            if (showToast) {
                ToastUtils.showLongToast("创建失败！");
            }
        }
    }

    /**
     * Same steps as insertOneDayRows but seeded from R.array.def_period, giving a course table one
     * row per default period.
     */
    private void insertDefaultPeriodRows(long groupId) {
        String[] def_period = ResourceUtils.getStringArray(R.array.def_period);
        for (int i = 0; i < def_period.length; i++) {
            String p = def_period[i];
            LessonRowTable lessonRow = new LessonRowTable();
            lessonRow.setGroupId(groupId);
            lessonRow.setCreateTime(System.currentTimeMillis());
            lessonRow.setDelete(false);
            lessonRow.setPeriod(p);
            lessonRow.setSortNo(String.format("%02d", i + 1));
            lessonRow.setWeek1("");
            lessonRow.setWeek2("");
            lessonRow.setWeek3("");
            lessonRow.setWeek4("");
            lessonRow.setWeek5("");
            lessonRow.setWeek6("");
            lessonRow.setWeek7("");
            lessonRow.save();
        }
    }

    /**
     * Course-table counterpart of createTableWithOneDay, with the same sortIndex rule and
     * save-then-seed order; only the period template differs.
     */
    void createTableWithDefaultPeriods(String groupName, boolean showToast, boolean fixTime) {
        int count = LitePal.where("isDelete = ?", "0").count(LessonTable.class);
        LessonTable table = new LessonTable();
        table.setCreateTime(System.currentTimeMillis());
        table.setDelete(false);
        table.setFixTime(fixTime);
        table.setSortIndex(count + 1);
        table.setGroupName(groupName);
        if (table.save()) {
            if (showToast) {
                ToastUtils.showLongToast("创建成功！");
            }
            insertDefaultPeriodRows(table.getId());
            refreshData();
            LessonWidgetUtils.updateAllWidgets();
        } else {
            if (showToast) {
                ToastUtils.showLongToast("创建失败！");
            }
        }
    }

    /**
     * The item order must match the position checks in CourseTableChoiceListener: 0 is a course
     * table, 1 is a day table.
     */
    final void showNewTableMenu() {
        String[] items = new String[]{"课程表", "日程表"};
        showListDialog(items, true, new CourseTableChoiceListener(this));
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findView(R.id.title_bar);
        indicator = findView(R.id.indicator);
        emptyView = findView(R.id.tv_no_data);
        viewPager = findView(R.id.view_pager);
        manageIcon = findView(R.id.iv_manage);
    }

    /**
     * Builds a new TwoButtonInputDialog on every call after hideDialogs() and replaces inputDialog
     * with it. fixTime sets the dialog's starting state, which later reaches the callback's
     * onPositiveClick; cancel is passed to setCancelable.
     */
    public void showInputDialog(String title, String defaultText, String hint, boolean fixTime, boolean cancel, DialogInterface.OnDismissListener dismissListener, TwoButtonInputDialog.ButtonCallback callback) {
        hideDialogs();
        inputDialog = new TwoButtonInputDialog();
        inputDialog.setTitle(title);
        inputDialog.setDefaultText(defaultText);
        inputDialog.setHint(hint);
        inputDialog.setFixTime(fixTime);
        inputDialog.setInputType(InputType.TYPE_CLASS_TEXT);
        inputDialog.setLeftText(getString(R.string.magpie_cancel_text));
        inputDialog.setRightText(getString(R.string.magpie_ok_text));
        inputDialog.setOnDismissListener(dismissListener);
        inputDialog.setCallback(callback);
        inputDialog.setCancelable(cancel);
        // The dialog is shown on the child fragment manager, tagged with this class's simple name.
        inputDialog.show(getChildFragmentManager(), TableManageFragment.class.getSimpleName());
    }


    @Override
    public void refreshData(String... params) {
        super.refreshData(params);
        // Reloads from the database on every call rather than reusing the previous list.
        lessons = LitePal.where("isDelete = ?", "0").order("sortIndex").find(LessonTable.class);

        // A null or an empty result both show emptyView, and pagerAdapter still receives lessons
        // either way.
        if (lessons != null) {
            if (groupNames == null) {
                groupNames = new ArrayList<>();
            } else {
                groupNames.clear();
            }
            for (LessonTable l : lessons) {
                groupNames.add(l.getGroupName());
            }
            if (groupNames.size() != 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }


        // Needs initData to have created pagerAdapter first.
        pagerAdapter.setLessons(lessons);
    }

    @Override
    public void initData() {
        titleBar.setOnTitleClickListener(new TitleBarListener(this));
        groupNames = new ArrayList<>();
        pagerAdapter = new LessonPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // One page on each side of the current one is kept alive.
        viewPager.setOffscreenPageLimit(1);

        indicator.setViewPager(viewPager);
        // Starts on the first table with no scroll animation.
        indicator.setCurrentItem(0, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_table;
    }

    @Override
    public void initListeners() {
        manageIcon.setOnClickListener(new ManageTableClickListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (inputDialog != null) {
            // Dismisses the last input dialog and its keyboard so it does not outlive the
            // fragment's view.
            inputDialog.hideKeyboardAndDismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Defaults to true, so a fresh install counts as first use.
        boolean isFirstTime = SpUtils.getBoolean("sp_key_of_is_first_use", true);
        if (isFirstTime) {
            // The flag is cleared before the table is created, so the default table is tried only
            // once, even if that save fails.
            SpUtils.putBoolean("sp_key_of_is_first_use", false);
            // No toast here; on success createTableWithDefaultPeriods calls refreshData itself, so
            // the else branch is the only other refresh.
            createTableWithDefaultPeriods("默认课表", false, false);
        } else {
            refreshData();
        }
    }

}
