/*
 * A LitePal-persisted lesson group, holding a group name, a fixed-time flag, a soft-delete flag, a
 * sort position and timestamps. Unlike the other table classes, none of its boolean columns
 * carries a @Column defaultValue annotation, so their column defaults are whatever LitePal
 * applies. The object is a plain holder, and changes persist only through a LitePal save or
 * update.
 */
package me.zhouzhuo810.studytool.data.db.table;

import org.litepal.crud.LitePalSupport;

/**
 * 课程表
 */
public class LessonTable extends LitePalSupport {

    private String groupName;       //分类名
    private long id;                //id
    private boolean isDelete;       //是否软删除
    /**
     * Stored as given. No other field here depends on it.
     */
    private boolean isFixTime;      //是否固定时间

    /**
     * Stored as given, with no uniqueness or range check here, so two rows may share a value.
     */
    private int sortIndex;//排序顺序

    private long createTime;        //创建时间
    private long updateTime;        //更新时间

    public long getCreateTime() {
        return createTime;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getId() {
        return id;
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

    public boolean isFixTime() {
        return isFixTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setFixTime(boolean fixTime) {
        isFixTime = fixTime;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Prints only id and sortIndex, which is enough to trace ordering in logs without printing the
     * group name or flags.
     */
    @Override
    public String toString() {
        return "LessonTable{" +
                "id=" + id +
                ", sortIndex=" + sortIndex +
                '}';
    }
}
