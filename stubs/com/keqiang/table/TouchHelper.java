// Replaces the keqiang Table's com.keqiang.table.TouchHelper (own code, written from the app's callers).
package com.keqiang.table;

import com.keqiang.table.interfaces.CellClickListener;

/**
 * Holds what a tap on a cell calls.
 */
public class TouchHelper {

    CellClickListener cellClickListener;

    public void setCellClickListener(CellClickListener listener) {
        cellClickListener = listener;
    }
}
