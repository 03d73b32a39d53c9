/*
 * Lists the stored lesson tables that are not flagged deleted, ordered by sortIndex, in a
 * swipe-menu RecyclerView, and lets the user add, rename, delete and drag-reorder them. The shared
 * lessons field is what the adapter shows, what the swipe-menu handler indexes by adapter
 * position, what drag moves swap in place and what saveSortIndexes persists back as 1-based
 * sortIndex values. Each add, rename or delete reloads the list through refreshData, posts a
 * LessonTableChangeEvent and refreshes all lesson widgets. initData needs recyclerView from
 * initViews, and initListeners needs the adapter that initData builds.
 */
package me.zhouzhuo810.studytool.view.act.table;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;

import java.util.Collections;
import java.util.List;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.magpiex.ui.dialog.InputDialog;
import me.zhouzhuo810.magpiex.ui.dialog.ListDialog;
import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog;
import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.ResourceUtils;
import me.zhouzhuo810.magpiex.utils.StringUtils;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.adapter.LessonTableAdapter;
import me.zhouzhuo810.studytool.common.utils.LessonWidgetUtils;
import me.zhouzhuo810.studytool.data.db.table.LessonRowTable;
import me.zhouzhuo810.studytool.data.db.table.LessonTable;
import me.zhouzhuo810.studytool.data.event.LessonTableChangeEvent;
import me.zhouzhuo810.studytool.view.act.BaseDialogActivity;
import me.zhouzhuo810.studytool.view.widget.FixLinearLayoutManager;
import me.zhouzhuo810.studytool.view.widget.TwoButtonInputDialog;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * desc:课程表管理
 */
public class TableManageActivity extends BaseDialogActivity {

    private TitleBar titleBar;
    SwipeRecyclerView recyclerView;
    LessonTableAdapter adapter;
    /**
     * Adapter's backing list; refreshData replaces it with a new query result, while drags reorder
     * it in place until saveSortIndexes writes the order out.
     */
    List<LessonTable> lessons;

    /**
     * Option 0 creates a lesson table seeded with week rows, option 1 a schedule seeded with day
     * rows; both are stored as LessonTable records and differ only in which row template is
     * written.
     */
    final void showAddDialog() {
        showListDialog(new String[]{"课程表", "日程表"}, true, new ListDialog.OnItemClickListener() {
            @Override
            public void onDialogOption(int pos, String text) {
                if (pos == 0) {
                    showInputDialog("新增课程表", null, "请输入课程表名", false, new InputDialog.OnInputListener() {
                        @Override
                        public void onInput(String input) {
                            // Empty input only shows a toast; nothing is saved.
                            if (StringUtils.isEmpty(input)) {
                                ToastUtils.showToast("请输入课程表名称");
                            } else {
                                // Counts tables not flagged deleted so the new one is placed last,
                                // e.g. with 3 existing tables the new sortIndex is 4.
                                int count = LitePal.where("isDelete = ?", "0").count(LessonTable.class);
                                LessonTable lessonTable = new LessonTable();
                                lessonTable.setCreateTime(System.currentTimeMillis());
                                lessonTable.setDelete(false);
                                lessonTable.setSortIndex(count + 1);
                                lessonTable.setGroupName(input);
                                // Rows are only created when the save succeeds, since they need
                                // the id that save assigns.
                                if (lessonTable.save()) {
                                    ToastUtils.showToast("创建成功！");
                                    // Row groupId links each seeded row to this table, so getId
                                    // must be read after save.
                                    createWeekRows(lessonTable.getId());
                                    refreshData();
                                    // Event and widget update come after the list is reloaded, so
                                    // listeners and widgets see the new table.
                                    EventBus.getDefault().post(new LessonTableChangeEvent());
                                    LessonWidgetUtils.updateAllWidgets();
                                } else {
                                    ToastUtils.showToast("创建失败！");
                                }
                            }
                        }

                        @Override
                        public void onCancel(String input) {
                        }
                    });

                } else if (pos == 1) {
                    showInputDialog("新增日程表", null, "请输入日程表名", false, new InputDialog.OnInputListener() {
                        @Override
                        public void onInput(String input) {
                            if (StringUtils.isEmpty(input)) {
                                ToastUtils.showToast("请输入日程表名称");
                            } else {
                                // Same placement rule as the lesson-table branch: new schedule
                                // goes after all current tables.
                                int count = LitePal.where("isDelete = ?", "0").count(LessonTable.class);
                                LessonTable lessonTable = new LessonTable();
                                lessonTable.setCreateTime(System.currentTimeMillis());
                                lessonTable.setDelete(false);
                                lessonTable.setSortIndex(count + 1);
                                lessonTable.setGroupName(input);
                                if (lessonTable.save()) {
                                    ToastUtils.showToast("创建成功！");
                                    // Uses the one-day template instead of the weekly period
                                    // template.
                                    createDayRows(lessonTable.getId());
                                    refreshData();
                                    EventBus.getDefault().post(new LessonTableChangeEvent());
                                    LessonWidgetUtils.updateAllWidgets();
                                } else {
                                    ToastUtils.showToast("创建失败！");
                                }
                            }
                        }

                        @Override
                        public void onCancel(String input) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Renumbers each table by its current position in lessons, e.g. after dragging the third item
     * to the top, [C, A, B] saves C=1, A=2, B=3. Does nothing if lessons was never loaded. Every
     * table is saved, even ones whose index did not change.
     */
    final void saveSortIndexes() {
        if (lessons != null) {
            Log.e("TTT", "all=" + lessons);
            for (int i = 0; i < lessons.size(); i++) {
                LessonTable lessonTable = lessons.get(i);
                lessonTable.setSortIndex(i + 1);
                lessonTable.save();
            }
        }
    }

    /**
     * Writes one row per entry of the one_days_model array, in array order, with all seven week
     * cells empty.
     */
    private void createDayRows(long groupId) {
        String[] defPeriod = ResourceUtils.getStringArray(R.array.one_days_model);
        for (int i = 0; i < defPeriod.length; i++) {
            String name = defPeriod[i];
            LessonRowTable lessonRowTable = new LessonRowTable();
            lessonRowTable.setGroupId(groupId);
            lessonRowTable.setCreateTime(System.currentTimeMillis());
            lessonRowTable.setDelete(false);
            lessonRowTable.setPeriod(name);
            // Sort number is zero-padded to two digits: i=0 gives "01", i=9 gives "10"; past 99
            // entries it grows to three digits.
            lessonRowTable.setSortNo(String.format("%02d", i + 1));
            lessonRowTable.setWeek1("");
            lessonRowTable.setWeek2("");
            lessonRowTable.setWeek3("");
            lessonRowTable.setWeek4("");
            lessonRowTable.setWeek5("");
            lessonRowTable.setWeek6("");
            lessonRowTable.setWeek7("");
            lessonRowTable.save();
        }
    }

    /**
     * Dialog is prefilled with the current name and fixTime flag; on confirm both are written back
     * in one save.
     */
    private void renameTable(LessonTable lessonTable) {
        showConfirmDialog("重命名", lessonTable.getGroupName(), "请输入课程表名称", lessonTable.isFixTime(), false, null, new TwoButtonInputDialog.ButtonCallback() {
            @Override
            public void onPositiveClick(String value1, boolean value2) {
                // Empty name aborts without saving.
                if (value1.length() == 0) {
                    ToastUtils.showToast("请输入新的课程表名称");
                    return;
                }
                lessonTable.setGroupName(value1);
                lessonTable.setFixTime(value2);
                // Success toast, reload, event and widget update follow whatever save returns.
                lessonTable.save();

                ToastUtils.showToast("编辑成功！");
                refreshData();
                EventBus.getDefault().post(new LessonTableChangeEvent());
                LessonWidgetUtils.updateAllWidgets();
            }

            @Override
            public void onNegativeClick(String value1, boolean value2) {

            }
        });
    }

    /**
     * Same layout as createDayRows, but seeded from the def_period array, one row per period.
     */
    private void createWeekRows(long groupId) {
        String[] defPeriod = ResourceUtils.getStringArray(R.array.def_period);
        for (int i = 0; i < defPeriod.length; i++) {
            String name = defPeriod[i];
            LessonRowTable lessonRowTable = new LessonRowTable();
            lessonRowTable.setGroupId(groupId);
            lessonRowTable.setCreateTime(System.currentTimeMillis());
            lessonRowTable.setDelete(false);
            lessonRowTable.setPeriod(name);
            lessonRowTable.setSortNo(String.format("%02d", i + 1));
            lessonRowTable.setWeek1("");
            lessonRowTable.setWeek2("");
            lessonRowTable.setWeek3("");
            lessonRowTable.setWeek4("");
            lessonRowTable.setWeek5("");
            lessonRowTable.setWeek6("");
            lessonRowTable.setWeek7("");
            lessonRowTable.save();
        }
    }


    /**
     * Removes the table record itself by id rather than setting its delete flag, then removes its
     * rows by groupId.
     */
    private void deleteTable(long groupId) {
        int delete = LitePal.delete(LessonTable.class, groupId);
        // Rows are only removed when the table delete affected a record; otherwise the user is
        // told it no longer exists.
        if (delete > 0) {
            LitePal.deleteAll(LessonRowTable.class, "groupId = ?", groupId + "");
            ToastUtils.showToast("删除成功！");
            // Reload must come before renumbering so saveSortIndexes works on the remaining
            // tables, e.g. deleting the middle of sortIndex 1, 2, 3 leaves 1, 3, which becomes 1,
            // 2.
            refreshData();
            saveSortIndexes();
            EventBus.getDefault().post(new LessonTableChangeEvent());
            LessonWidgetUtils.updateAllWidgets();
        } else {
            ToastUtils.showToast("课程表不存在或已被删除！");
        }
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        // Both views must be found here because initData and initListeners use them without null
        // checks.
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(this));
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void refreshData(String... params) {
        super.refreshData(params);
        // Same query as initData; the new list replaces lessons and is handed to the adapter, so
        // later swaps and saves act on it.
        lessons = LitePal.where("isDelete = ?", "0").order("sortIndex").find(LessonTable.class);
        adapter.setData(lessons);
    }

    @Override
    public void onSwipeBack() {

    }

    @Override
    public void initData() {

        // Every row gets the same two right-side items; the order they are added in sets the menu
        // positions the click listener tests.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Width is scaled from 200 through ResourceUtils; height fills the row.
                SwipeMenuItem renameItem = new SwipeMenuItem(getApplicationContext())
                        .setBackground(new ColorDrawable(ResourceUtils.getColor(R.color.colorPrimary)))
                        .setWidth(ResourceUtils.getScaledValue(200))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setImage(R.mipmap.rename);
                rightMenu.addMenuItem(renameItem);

                // Delete item uses a fixed red-orange background instead of a theme color.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext())
                        .setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)))
                        .setWidth(ResourceUtils.getScaledValue(200))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setImage(R.mipmap.ic_delete);
                rightMenu.addMenuItem(deleteItem);
            }
        };

        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge bridge, int adapterPosition) {
                bridge.closeMenu();
                // menuPosition is the index of the tapped menu item, in the order the creator added
                // them (0 rename, 1 delete), while adapterPosition indexes the lessons list; swapping
                // the two would rename or delete the wrong thing.
                final int menuPosition = bridge.getPosition();
                // adapterPosition indexes lessons directly, which holds because the adapter is fed
                // that same list.
                final LessonTable lessonTable = lessons.get(adapterPosition);
                if (menuPosition == 0) {
                    renameTable(lessonTable);
                } else if (menuPosition == 1) {
                    // Id is captured before the confirm dialog, so the delete targets this record
                    // even if lessons is reloaded meanwhile.
                    final long id = lessonTable.getId();
                    showConfirmDialog("删除课程表", "确定删除么？", true, new TwoButtonDialog.OnButtonClickListener() {
                        @Override
                        public void onCancel(TextView textView) {

                        }

                        @Override
                        public void onConfirm(TextView textView) {
                            // deleteTable reports a missing record itself, so a second confirm on
                            // the same id only shows a toast.
                            deleteTable(id);
                        }
                    });

                }
            }
        });
        // Must run before the adapter is built, and the adapter must exist before refreshData or
        // initListeners call into it.
        lessons = LitePal.where("isDelete = ?", "0").order("sortIndex").find(LessonTable.class);
        adapter = new LessonTableAdapter(this, lessons);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_table_manage;
    }

    @Override
    public void initListeners() {
        titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onTitleClick(TextView tv) {

            }

            @Override
            public void onLeftClick(ImageView iv, MarkView mark, TextView tv) {
                // Back icon closes the screen; sort order is already saved on each drag end.
                closeActivity();
            }

            @Override
            public void onRightClick(ImageView iv, MarkView mark, TextView tv) {
                // Right title icon is the only entry point for adding tables.
                showAddDialog();
            }
        });

        recyclerView.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Comparing view types stops a drag from crossing into items of another type.
                int fromType = srcHolder.getItemViewType();
                int toType = targetHolder.getItemViewType();
                if (fromType != toType) {
                    // 不同一组的Item不能上下拖拽
                    return false;
                }
                int fromPosition = srcHolder.getAdapterPosition();// 得到拖动ViewHolder的position
                int toPosition = targetHolder.getAdapterPosition();// 得到目标ViewHolder的position
                // Swaps only in memory; a long drag is a series of neighbour swaps, and nothing is
                // stored until the drag ends.
                Collections.swap(lessons, fromPosition, toPosition);
                // notifyItemMoved keeps the on-screen order in step with the swapped list.
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;// 返回true表示处理了并可以换位置，返回false表示你没有处理并不能换位置
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                // 当某个Item被滑动删除的时候
            }
        });

        // Item的L状态改变监听。
        recyclerView.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Only the idle branch does work: when a drag or swipe ends, the whole current
                // order is written out.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // 拖拽的时候背景就透明了，这里我们可以添加一个特殊背景
                } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    // 在手指滑动的时候会回调这里，我们可以改变Item的透明度
                } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    // A failing save is caught and printed so it cannot crash the touch callback;
                    // the order then stays unsaved until the next idle.
                    try {
                        saveSortIndexes();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        // The adapter reports when a row's drag gesture starts and the activity starts the
        // RecyclerView drag for that holder.
        adapter.setListener(new LessonTableAdapter.LessonSortListener() {

            @Override
            public void onDragStart(BaseRecyclerAdapter.ViewHolder holder) {
                recyclerView.startDrag(holder);
            }
        });
    }
}
