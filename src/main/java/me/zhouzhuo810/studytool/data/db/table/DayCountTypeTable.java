/*
 * A LitePal-persisted category for day-count entries, holding a name, a sort position, a
 * soft-delete flag and timestamps. It is a plain holder, and a save or update must run before
 * field changes reach the table.
 */
package me.zhouzhuo810.studytool.data.db.table;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 日子数类型表
 */
public class DayCountTypeTable extends LitePalSupport {

    private String name;        //类型名
    private long id;            //id
    /**
     * Soft delete: the row stays in the table and reads as false when inserted without a value.
     */
    @Column(defaultValue = "0")
    private boolean isDelete;   //是否软删除
    /**
     * With no default annotation, a new object's sortIndex is Java's 0 until it is set.
     */
    private int sortIndex;

    private long createTime;    //创建时间
    private long updateTime;    //修改时间

    public long getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
