// Replaces the keqiang Table's com.keqiang.table.interfaces.CellClickListener (own code, written from the app's callers).
package com.keqiang.table.interfaces;

public interface CellClickListener {

    void onClick(int row, int column);
}
