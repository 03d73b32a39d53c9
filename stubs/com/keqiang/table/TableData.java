// Replaces the keqiang Table's com.keqiang.table.TableData (own code, written from the app's callers).
package com.keqiang.table;

import com.keqiang.table.model.Cell;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of a Table: setNewData asks the CellFactory for every position and measures rows and columns.
 */
public class TableData<T extends Cell> {

    private final Table<T> table;
    final List<List<T>> cells = new ArrayList<>();
    int[] rowHeights = new int[0];
    int[] columnWidths = new int[0];
    private int totalRow;
    private int totalColumn;

    TableData(Table<T> table) {
        this.table = table;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public int getTotalColumn() {
        return totalColumn;
    }

    public void setNewData(int totalRow, int totalColumn) {
        this.totalRow = totalRow;
        this.totalColumn = totalColumn;
        cells.clear();
        rowHeights = new int[totalRow];
        columnWidths = new int[totalColumn];
        for (int row = 0; row < totalRow; row++) {
            List<T> line = new ArrayList<>();
            rowHeights[row] = table.getTableConfig().minRowHeight;
            for (int column = 0; column < totalColumn; column++) {
                T cell = table.cellFactory.get(row, column);
                line.add(cell);
                rowHeights[row] = Math.max(rowHeights[row], cell.measureHeight());
                columnWidths[column] = Math.max(Math.max(columnWidths[column], table.getTableConfig().minColumnWidth), cell.measureWidth());
            }
            cells.add(line);
        }
        table.scrollTable(0, 0);
    }
}
