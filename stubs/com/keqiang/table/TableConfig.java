// Replaces the keqiang Table's com.keqiang.table.TableConfig (own code, written from the app's callers).
package com.keqiang.table;

import java.util.HashSet;
import java.util.Set;

/**
 * Sizes and fixed columns of a Table. Highlighting the selected row or column and dragging rows or columns
 * to move them are off in this stand-in whatever is set.
 */
public class TableConfig {

    /**
     * A column fixed this way stays at the left while the table scrolls sideways.
     */
    public static final int FIX_COLUMN_LEFT = 2;

    int minRowHeight;
    int minColumnWidth;
    final Set<Integer> leftFixedColumns = new HashSet<>();

    public void setMinRowHeight(int minRowHeight) {
        this.minRowHeight = minRowHeight;
    }

    public void setMinColumnWidth(int minColumnWidth) {
        this.minColumnWidth = minColumnWidth;
    }

    public void setHighLightSelectRow(boolean highLight) {
    }

    public void setHighLightSelectColumn(boolean highLight) {
    }

    public void setRowDragChangePosType(int type) {
    }

    public void setColumnDragChangePosType(int type) {
    }

    public void addColumnFix(int column, int fixType) {
        if (fixType == FIX_COLUMN_LEFT) {
            leftFixedColumns.add(column);
        }
    }

    public void removeColumnFix(int column, int fixType) {
        if (fixType == FIX_COLUMN_LEFT) {
            leftFixedColumns.remove(column);
        }
    }
}
