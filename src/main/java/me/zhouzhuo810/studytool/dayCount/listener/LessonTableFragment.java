/*
 * Shows one lesson timetable stored with LitePal as a nine-column grid and lets each cell be
 * edited. refreshData() loads the LessonTable named by groupId and its LessonRowTable rows ordered
 * by sortNo. fillTable() then rebuilds rows, a header plus one row per lesson, and posts the new
 * size to the Table view. The view gets cell objects from CellFactory and per-cell styles from
 * CellDrawer, and both read rows and the selection fields. Taps go through CellClickListener to
 * the time pickers or an input dialog, and saving, onVisible and LessonTableChangeEvent each call
 * refreshData() again.
 */
package me.zhouzhuo810.studytool.dayCount.listener;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;

import androidx.annotation.Nullable;

import com.keqiang.table.Table;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.zhouzhuo810.magpiex.ui.fgm.BaseFragment;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.magpiex.utils.ResourceUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.common.utils.DateUtils;
import me.zhouzhuo810.studytool.data.db.table.LessonRowTable;
import me.zhouzhuo810.studytool.data.db.table.LessonTable;
import me.zhouzhuo810.studytool.data.event.LessonTableChangeEvent;
import me.zhouzhuo810.studytool.view.widget.TableCellRenderer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class LessonTableFragment extends BaseFragment {


    /**
     * Id of the timetable shown, read from the "groupId" argument in initData(). When it is 0,
     * refreshData() only shows a toast and loads nothing.
     */
    private long groupId;
    Table<com.keqiang.table.model.Cell> table;
    /**
     * Model behind the view: index 0 is the header and index i + 1 is built from lessons[i]. Each
     * row holds nine cells in column order: sort number, period, then Monday through Sunday.
     */
    List<Row> rows;
    /**
     * Selected cell, used by CellDrawer for the outlined border and by CellClickListener to find
     * the lesson. It starts at row 1, column 1, so the first lesson's period is outlined before
     * any tap. A value of -1 in either field turns the outline off.
     */
    int selectedRow = 1;
    int selectedColumn = 1;
    /**
     * A single paint used for measuring. TextCell.measureWidth() sets its size for each cell, and
     * PlaceholderCell reads that size for its height.
     */
    Paint paint;
    /**
     * Holds the most recently built pickers so the header button listeners can reach them; each
     * show call replaces the one before.
     */
    com.bigkoo.pickerview.view.TimePickerView startPicker;
    com.bigkoo.pickerview.view.TimePickerView endPicker;

    /**
     * lessons[i] backs table row i + 1. It is replaced on each refreshData() and must stay in step with
     * rows.
     */
    List<LessonRowTable> lessons;


    /**
     * Opens the end picker after a start has been chosen. The start text goes into the saved
     * period, and date sets the initial wheel position, so the end defaults to the chosen start.
     */
    void showEndTimePicker(String start, Date date, LessonRowTable lessonRow) {
        Calendar sdate = Calendar.getInstance();
        sdate.setTime(date);

        Calendar startDate = Calendar.getInstance();
        // Month 0 is January. The day of month stays today's, and milliseconds are not reset.
        startDate.set(Calendar.YEAR, 1900);
        startDate.set(Calendar.MONTH, 0);
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);

        // The upper limit is midnight today five years ahead, so the range runs from 1900 up to
        // that point.
        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.HOUR_OF_DAY, 0);
        endDate.set(Calendar.MINUTE, 0);
        endDate.set(Calendar.SECOND, 0);
        endDate.add(Calendar.YEAR, 5);

        // The type flags follow the label order (year, month, day, hour, minute, second), so only
        // the hour and minute wheels are shown.
        com.bigkoo.pickerview.builder.TimePickerBuilder endTimeBuilder = new com.bigkoo.pickerview.builder.TimePickerBuilder(getContext(), new EndTimeSelectListener(this, lessonRow, start))
                .setLayoutRes(R.layout.layout_add_hint, new EndPickerLayoutListener(this))
                .setType(new boolean[]{false, false, false, true, true, false})
                .setContentTextSize(18)
                .setTitleSize(20)
                .setTitleText("Title")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.colorAccent))
                .setCancelColor(getResources().getColor(R.color.colorAccent))
                .setTitleBgColor(getResources().getColor(R.color.colorText))
                .setTextColorCenter(Color.BLUE)
                .setTextColorOut(Color.BLUE)
                .setDividerColor(0xFF666666)
                .setBgColor(Color.WHITE)
                .setDate(sdate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false);

        // Assigned before show(), because the header buttons look up endPicker only when clicked.
        endPicker = endTimeBuilder.build();
        endPicker.setDate(sdate);
        endPicker.show();
    }

    void showStartTimePicker(String content, LessonRowTable lessonRow) {
        // Reuses the stored start as the initial wheel position: "08:00 ~ 08:45" passes "08:00" to
        // parseTime. A cell without " ~ ", such as an empty one, starts at the current time.
        Date startDate = content.contains(" ~ ") ? DateUtils.parseTime(content.split(" ~ ")[0]) : new Date();

        Calendar sdate = Calendar.getInstance();
        sdate.setTime(startDate);

        Calendar rangeStart = Calendar.getInstance();
        rangeStart.set(Calendar.YEAR, 1900);
        rangeStart.set(Calendar.MONTH, 0);
        rangeStart.set(Calendar.HOUR_OF_DAY, 0);
        rangeStart.set(Calendar.MINUTE, 0);
        rangeStart.set(Calendar.SECOND, 0);

        Calendar rangeEnd = Calendar.getInstance();
        rangeEnd.set(Calendar.HOUR_OF_DAY, 0);
        rangeEnd.set(Calendar.MINUTE, 0);
        rangeEnd.set(Calendar.SECOND, 0);
        rangeEnd.add(Calendar.YEAR, 5);

        com.bigkoo.pickerview.builder.TimePickerBuilder startTimeBuilder = new com.bigkoo.pickerview.builder.TimePickerBuilder(getContext(), new StartTimeSelectListener(this, lessonRow))
                .setLayoutRes(R.layout.layout_add_hint, new StartPickerLayoutListener(this))
                .setType(new boolean[]{false, false, false, true, true, false})
                .setContentTextSize(18)
                .setTitleSize(20)
                .setTitleText("Title")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.colorAccent))
                .setCancelColor(getResources().getColor(R.color.colorAccent))
                .setTitleBgColor(getResources().getColor(R.color.colorText))
                .setTextColorCenter(Color.BLUE)
                .setTextColorOut(Color.BLUE)
                .setDividerColor(0xFF666666)
                .setBgColor(Color.WHITE)
                .setDate(sdate)
                .setRangDate(rangeStart, rangeEnd)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false);

        // Assigned before show(), because the header buttons look up startPicker only when clicked.
        startPicker = startTimeBuilder.build();
        startPicker.setDate(sdate);
        startPicker.show();
    }

    private void fillTable(List<LessonRowTable> lessonRows) {
        // One extra row for the header; for example, 6 lessons give 7 rows.
        int rowCount = lessonRows.size() + 1;
        int columnCount = 0;
        if (rows == null) {
            rows = new ArrayList<>();
        } else {
            rows.clear();
        }
        // The header goes in first so that lesson i lands at index i + 1, in step with lessons[i].
        addHeaderRow();

        for (int i = 0; i < lessonRows.size(); i++) {
            LessonRowTable lr = lessonRows.get(i);
            Row row = new Row();
            rows.add(row);
            List<Cell> pool = new ArrayList<>();
            row.cells = pool;
            // Stripes the rows: the first lesson (table row 1) is white, the second uses colorBg,
            // and so on alternately.
            int bg = i % 2 == 0 ? Color.WHITE : ResourceUtils.getColor(R.color.colorBg);
            int tc = ResourceUtils.getColor(R.color.colorText);

            Cell rc1 = new Cell();
            rc1.text = lr.getSortNo();
            rc1.backgroundColor = bg;
            pool.add(rc1);

            Cell rc2 = new Cell();
            rc2.text = lr.getPeriod();
            rc2.backgroundColor = bg;
            pool.add(rc2);

            Cell rc3 = new Cell();
            rc3.text = lr.getWeek1();
            rc3.backgroundColor = bg;
            pool.add(rc3);

            Cell rc4 = new Cell();
            rc4.text = lr.getWeek2();
            rc4.backgroundColor = bg;
            pool.add(rc4);

            Cell rc5 = new Cell();
            rc5.text = lr.getWeek3();
            rc5.backgroundColor = bg;
            pool.add(rc5);

            Cell rc6 = new Cell();
            rc6.text = lr.getWeek4();
            rc6.backgroundColor = bg;
            pool.add(rc6);

            Cell rc7 = new Cell();
            rc7.text = lr.getWeek5();
            rc7.backgroundColor = bg;
            pool.add(rc7);

            Cell rc8 = new Cell();
            rc8.text = lr.getWeek6();
            rc8.backgroundColor = bg;
            pool.add(rc8);

            Cell rc9 = new Cell();
            rc9.text = lr.getWeek7();
            rc9.backgroundColor = bg;
            pool.add(rc9);
            // Every lesson row has nine cells, so the column count ends at 9. refreshData() never
            // passes an empty list here, so the count does not stay 0.
            columnCount = pool.size();
        }

        // Restores the shared paint's size, which TextCell.measureWidth() changes while measuring each cell.
        paint.setTextSize(ResourceUtils.getScaledValue(40));
        // The size change is posted to run on the view's queue after this rebuild. If post throws,
        // the trace is printed, rows is already rebuilt, and the table keeps its old size.
        try {
            table.post(new RefreshTableRunnable(this, rowCount, columnCount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds row 0 with the column titles; the lesson rows follow the same column order, and taps
     * on this row are ignored.
     */
    private void addHeaderRow() {
        Row row = new Row();
        rows.add(row);
        List<Cell> pool = new ArrayList<>();
        row.cells = pool;
        int bg = ResourceUtils.getColor(R.color.colorBg);

        Cell rc = new Cell();
        rc.text = "序号";
        rc.backgroundColor = bg;
        pool.add(rc);

        Cell rc1 = new Cell();
        rc1.text = "时间段";
        rc1.backgroundColor = bg;
        pool.add(rc1);

        Cell rc2 = new Cell();
        rc2.text = "周一";
        rc2.backgroundColor = bg;
        pool.add(rc2);

        Cell rc3 = new Cell();
        rc3.text = "周二";
        rc3.backgroundColor = bg;
        pool.add(rc3);

        Cell rc4 = new Cell();
        rc4.text = "周三";
        rc4.backgroundColor = bg;
        pool.add(rc4);

        Cell rc5 = new Cell();
        rc5.text = "周四";
        rc5.backgroundColor = bg;
        pool.add(rc5);

        Cell rc6 = new Cell();
        rc6.text = "周五";
        rc6.backgroundColor = bg;
        pool.add(rc6);

        Cell rc7 = new Cell();
        rc7.text = "周六";
        rc7.backgroundColor = bg;
        pool.add(rc7);

        Cell rc8 = new Cell();
        rc8.text = "周日";
        rc8.backgroundColor = bg;
        pool.add(rc8);
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        table = findView(R.id.table);
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Scaled 40 matches the Cell textSize default, and fillTable() sets it back to this value
        // after measuring has changed it.
        paint.setTextSize(ResourceUtils.getScaledValue(40));
        paint.setColor(Color.BLACK);

        table.getTableConfig().setMinColumnWidth(ResourceUtils.getScaledValue(150));
        table.getTableConfig().setMinRowHeight(ResourceUtils.getScaledValue(60));
        table.getTableConfig().setHighLightSelectRow(false);
        table.getTableConfig().setHighLightSelectColumn(false);
        // Connects touch handling, drawing and cell creation to the helper classes, each of which
        // reads this fragment's rows and selection fields.
        table.getTouchHelper().setCellClickListener(new CellClickListener(this));
        table.setCellDraw(new CellDrawer());
        table.setCellFactory(new CellFactory(this));
        table.getTableConfig().setRowDragChangePosType(0);
        table.getTableConfig().setColumnDragChangePosType(0);
    }

    @Override
    public void refreshData(String... changes) {
        super.refreshData(changes);
        // Column 0 is always fixed. Column 1, the period, is fixed only while the timetable has
        // fixed times and is released otherwise, so the setting follows each reload.
        table.getTableConfig().addColumnFix(0, 2);
        if (groupId == 0) {
            ToastUtils.showLongToast("该课程表不存在或已被删除");
            return;
        }
        LessonTable lessonTable = LitePal.find(LessonTable.class, groupId);
        if (lessonTable == null) {
            ToastUtils.showLongToast("该课程表不存在或已被删除");
            return;
        }

        if (lessonTable.isFixTime()) {
            table.getTableConfig().addColumnFix(1, 2);
        } else {
            table.getTableConfig().removeColumnFix(1, 2);
        }
        // groupId is passed as a string for the placeholder. The sortNo order decides which lesson
        // backs each table row.
        lessons = LitePal.where("groupId = ?", groupId + "").order("sortNo").find(LessonRowTable.class);
        // With no lessons, asyncReDraw() is called on the table and fillTable is skipped, so rows keeps
        // whatever it held before.
        if (CollectionUtils.isEmpty(lessons)) {
            table.asyncReDraw();
            return;
        }
        fillTable(lessons);
    }

    @Override
    public void initData() {
        // groupId must be read before the first refreshData(), or the load reports the table as missing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupId = bundle.getLong("groupId");
        }
        refreshData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_child_table;
    }

    @Override
    public void initListeners() {
        // nothing to do
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads each time the page becomes visible, so changes saved elsewhere are picked up.
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonChange(LessonTableChangeEvent e) {
        // Posting to the table delays the reload to a later pass of the main thread instead of
        // running it inside event delivery.
        table.post(new ReloadRunnable(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so change events sent while the fragment is
        // stopped do not reach onLessonChange.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One table row, with its cells indexed by column.
     */
    public static class Row {
        public List<Cell> cells;
    }

    /**
     * Plain data for one cell. CellDrawer reads its style fields, and textSize also drives
     * TextCell's measuring.
     */
    public static class Cell {
        String text;
        private boolean bold = false;
        private boolean italic = false;
        private int textColor = Color.BLACK;
        int textSize = ResourceUtils.getScaledValue(40);
        private int backgroundColor = Color.WHITE;
        private int borderWidth = 2;
        private int borderColor = Color.GRAY;
        private int gravity = Gravity.CENTER;
    }

    /**
     * Gives each cell its style from rows. A single CellStyle object is reused and changed on
     * every call rather than created per cell.
     */
    public class CellDrawer extends TableCellRenderer<com.keqiang.table.model.Cell> {

        CellStyle style = new CellStyle();

        {
            style.setTextColor(Color.BLACK);
            style.setTextSize(ResourceUtils.getScaledValue(40));
            style.setBorderColor(ResourceUtils.getColor(R.color.colorBlack20));
            style.setGravity(Gravity.CENTER);
            style.setFilled(true);
            style.setBackgroundColor(Color.WHITE);
            style.setPaddingTop(ResourceUtils.getScaledValue(25));
            style.setPaddingBottom(ResourceUtils.getScaledValue(25));
            style.setPaddingLeft(ResourceUtils.getScaledValue(10));
            style.setPaddingRight(ResourceUtils.getScaledValue(10));
            style.setMultiLine(true);
        }

        public CellDrawer() {
        }

        @Override
        public CellStyle getCellStyle(int rowIndex, int columnIndex) {
            // The border is reset on every call so that the selected cell's accent border does not
            // carry over to the next cell styled.
            style.setBorderColor(ResourceUtils.getColor(R.color.colorBlack20));
            style.setBorderWidth(2);
            // For indices outside rows, the style comes back with the bold, colours and padding
            // the previous call left; only the border is reset.
            if (rowIndex >= rows.size() || columnIndex >= rows.get(rowIndex).cells.size()) {
                return style;
            }
            boolean bold = rows.get(rowIndex).cells.get(columnIndex).bold;
            boolean italic = rows.get(rowIndex).cells.get(columnIndex).italic;
            int bc = rows.get(rowIndex).cells.get(columnIndex).backgroundColor;
            int tc = rows.get(rowIndex).cells.get(columnIndex).textColor;
            int ts = rows.get(rowIndex).cells.get(columnIndex).textSize;
            int pv = ResourceUtils.getScaledValue(20);
            int ph = ResourceUtils.getScaledValue(20);
            style.setBold(bold);
            style.setItalic(italic);
            // A value of 0 counts as unset and falls back to white background, black text or
            // scaled size 40.
            style.setBackgroundColor(bc == 0 ? Color.WHITE : bc);
            style.setTextColor(tc == 0 ? Color.BLACK : tc);
            style.setTextSize(ts == 0 ? (float) ResourceUtils.getScaledValue(40) : ts);
            style.setPaddingLeft(ph);
            style.setPaddingRight(ph);
            style.setPaddingTop(pv);
            style.setPaddingBottom(pv);
            // highlight the selected cell
            if (selectedRow != -1 && selectedColumn != -1) {
                if (selectedRow == rowIndex && selectedColumn == columnIndex) {
                    style.setBorderColor(ResourceUtils.getColor(R.color.colorAccent));
                    style.setBorderWidth(ResourceUtils.getScaledValue(6));
                }
            }

            return style;
        }

        @Override
        public void onCellDraw(com.keqiang.table.interfaces.ITable<com.keqiang.table.model.Cell> tableInfo, Canvas c, com.keqiang.table.model.Cell cell, Rect drawRect, int mergeColumn, int mergeRow) {
            // Drawing is left to TableCellRenderer; all per-cell differences come from
            // getCellStyle.
            super.onCellDraw(tableInfo, c, cell, drawRect, mergeColumn, mergeRow);
        }
    }
}
