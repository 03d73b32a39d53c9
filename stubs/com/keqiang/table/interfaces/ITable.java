// Replaces the keqiang Table's com.keqiang.table.interfaces.ITable (own code, written from the app's callers).
package com.keqiang.table.interfaces;

import com.keqiang.table.TableData;
import com.keqiang.table.model.Cell;

public interface ITable<T extends Cell> {

    TableData<T> getTableData();
}
