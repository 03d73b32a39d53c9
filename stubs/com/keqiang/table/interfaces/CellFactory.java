// Replaces the keqiang Table's com.keqiang.table.interfaces.CellFactory (own code, written from the app's callers).
package com.keqiang.table.interfaces;

import com.keqiang.table.model.Cell;

/**
 * Makes the cell of each position when the table data is set.
 */
public interface CellFactory<T extends Cell> {

    T get(int row, int column);
}
