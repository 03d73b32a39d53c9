// Replaces the keqiang Table's com.keqiang.table.Table (own code, written from the app's callers).
package com.keqiang.table;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.keqiang.table.interfaces.CellFactory;
import com.keqiang.table.interfaces.ICellDraw;
import com.keqiang.table.interfaces.ITable;
import com.keqiang.table.model.Cell;

/**
 * A scrollable grid drawn cell by cell: the cells come from the CellFactory (TableData.setNewData), each is
 * drawn by the ICellDraw, and a tap on a cell goes to the TouchHelper's CellClickListener. Columns fixed to
 * the left stay in place while the rest scrolls sideways.
 */
public class Table<T extends Cell> extends View implements ITable<T> {

    private final TableConfig tableConfig = new TableConfig();
    private final TableData<T> tableData = new TableData<>(this);
    private final TouchHelper touchHelper = new TouchHelper();
    private final GestureDetector gestureDetector;
    private final Rect rect = new Rect();
    CellFactory<T> cellFactory;
    private ICellDraw<T> cellDraw;
    private int scrollX;
    private int scrollY;

    public Table(Context context) {
        this(context, null);
    }

    public Table(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                getParent().requestDisallowInterceptTouchEvent(true);
                scrollTable(scrollX + (int) distanceX, scrollY + (int) distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int row = 0; row < tableData.getTotalRow(); row++) {
                    for (int column = 0; column < tableData.getTotalColumn(); column++) {
                        if (cellRect(row, column).contains((int) e.getX(), (int) e.getY())
                                && (tableConfig.leftFixedColumns.contains(column) || !overFixedColumn(e.getX()))) {
                            if (touchHelper.cellClickListener != null) {
                                touchHelper.cellClickListener.onClick(row, column);
                            }
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    public TableConfig getTableConfig() {
        return tableConfig;
    }

    @Override
    public TableData<T> getTableData() {
        return tableData;
    }

    public TouchHelper getTouchHelper() {
        return touchHelper;
    }

    public void setCellFactory(CellFactory<T> cellFactory) {
        this.cellFactory = cellFactory;
    }

    public void setCellDraw(ICellDraw<T> cellDraw) {
        this.cellDraw = cellDraw;
    }

    public void syncReDraw() {
        invalidate();
    }

    public void asyncReDraw() {
        postInvalidate();
    }

    void scrollTable(int x, int y) {
        scrollX = Math.max(0, Math.min(x, sum(tableData.columnWidths, tableData.columnWidths.length) - getWidth()));
        scrollY = Math.max(0, Math.min(y, sum(tableData.rowHeights, tableData.rowHeights.length) - getHeight()));
        invalidate();
    }

    private static int sum(int[] sizes, int count) {
        int total = 0;
        for (int i = 0; i < count; i++) {
            total += sizes[i];
        }
        return total;
    }

    private Rect cellRect(int row, int column) {
        int left = sum(tableData.columnWidths, column) - (tableConfig.leftFixedColumns.contains(column) ? 0 : scrollX);
        int top = sum(tableData.rowHeights, row) - scrollY;
        rect.set(left, top, left + tableData.columnWidths[column], top + tableData.rowHeights[row]);
        return rect;
    }

    private boolean overFixedColumn(float x) {
        for (int column : tableConfig.leftFixedColumns) {
            if (column < tableData.getTotalColumn() && x >= sum(tableData.columnWidths, column) && x < sum(tableData.columnWidths, column + 1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        scrollTable(scrollX, scrollY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cellDraw == null) {
            return;
        }
        // the scrolling columns first, the fixed ones over them
        for (int pass = 0; pass < 2; pass++) {
            for (int row = 0; row < tableData.getTotalRow(); row++) {
                for (int column = 0; column < tableData.getTotalColumn(); column++) {
                    if (tableConfig.leftFixedColumns.contains(column) == (pass == 1)) {
                        Rect drawRect = cellRect(row, column);
                        if (Rect.intersects(drawRect, new Rect(0, 0, getWidth(), getHeight()))) {
                            cellDraw.onCellDraw(this, canvas, tableData.cells.get(row).get(column), new Rect(drawRect), row, column);
                        }
                    }
                }
            }
        }
    }
}
