/*
 * A homework category persisted through LitePal and passed between Android components as a
 * Parcelable. It holds a name, timestamps, a soft-delete flag, a stored homework count and a sort
 * position. The Parcel constructor and writeToParcel must stay in the same field order: id, name,
 * createTime, updateTime, isDelete, workCount, sortIndex.
 */
package me.zhouzhuo810.studytool.data.db.table;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 作业类型表
 */
public class HomeworkTypeTable extends LitePalSupport implements Parcelable {

    private long id;//id

    private String name;//类型名

    private long createTime;//创建时间

    private long updateTime;//修改时间

    /**
     * A row inserted without this value reads back as false, meaning not deleted.
     */
    @Column(defaultValue = "0")
    private boolean isDelete;//是否软删除

    /**
     * A stored number that is not recomputed from homework rows here. Callers that add, move or
     * soft-delete homework must adjust it themselves or it drifts.
     */
    private int workCount;//作业数

    private int sortIndex;

    /**
     * Explicit no-arg constructor, needed because declaring the Parcel constructor removes the
     * implicit one.
     */
    public HomeworkTypeTable() {
    }

    /**
     * The read order must match writeToParcel exactly. Inserting a field in only one of the two
     * places shifts every later value.
     */
    protected HomeworkTypeTable(Parcel in) {
        id = in.readLong();
        name = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
        isDelete = in.readByte() != 0;
        workCount = in.readInt();
        sortIndex = in.readInt();
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<HomeworkTypeTable> CREATOR = new Creator<HomeworkTypeTable>() {
        @Override
        public HomeworkTypeTable createFromParcel(Parcel in) {
            return new HomeworkTypeTable(in);
        }

        @Override
        public HomeworkTypeTable[] newArray(int size) {
            return new HomeworkTypeTable[size];
        }
    };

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

    public int getWorkCount() {
        return workCount;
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

    public void setWorkCount(int workCount) {
        this.workCount = workCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
        parcel.writeString(name);
        parcel.writeLong(createTime);
        parcel.writeLong(updateTime);
        // Written as byte 1 or 0 and read back with a nonzero check.
        parcel.writeByte((byte) (isDelete ? 1 : 0));
        parcel.writeInt(workCount);
        parcel.writeInt(sortIndex);
    }
}
