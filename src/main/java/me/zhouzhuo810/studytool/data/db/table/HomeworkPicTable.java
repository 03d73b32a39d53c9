/*
 * A homework image row persisted through LitePal, linked to its homework by workId. It also
 * implements Parcelable so it can be passed between Android components. The Parcel constructor and
 * writeToParcel must handle the same six fields in the same order, and only those six travel
 * through a parcel. Any state inherited from LitePalSupport is not written.
 */
package me.zhouzhuo810.studytool.data.db.table;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

/**
 * 作业图片表
 */
public class HomeworkPicTable extends LitePalSupport implements Parcelable {

    private long id;

    private String filePath;//图片路径

    /**
     * Stored independently of filePath. Nothing here derives one path from the other or checks
     * that either file exists.
     */
    private String realFilePath;//真实图片路径

    private long createTime;

    private long updateTime;

    /**
     * Id of the owning homework row. No constraint here forces it to match an existing homework.
     */
    private long workId;//作业id

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this no-arg
     * form is restated so that `new HomeworkPicTable()` still compiles.
     */
    public HomeworkPicTable() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: id, filePath, realFilePath,
     * createTime, updateTime, workId. A new field must be added at the same position in both
     * places.
     */
    protected HomeworkPicTable(Parcel in) {
        id = in.readLong();
        filePath = in.readString();
        realFilePath = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
        workId = in.readLong();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<HomeworkPicTable> CREATOR = new Creator<HomeworkPicTable>() {
        @Override
        public HomeworkPicTable createFromParcel(Parcel in) {
            return new HomeworkPicTable(in);
        }

        @Override
        public HomeworkPicTable[] newArray(int size) {
            return new HomeworkPicTable[size];
        }
    };

    public long getCreateTime() {
        return createTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getId() {
        return id;
    }

    public String getRealFilePath() {
        return realFilePath;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getWorkId() {
        return workId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRealFilePath(String realFilePath) {
        this.realFilePath = realFilePath;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWorkId(long workId) {
        this.workId = workId;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
        parcel.writeString(filePath);
        parcel.writeString(realFilePath);
        parcel.writeLong(createTime);
        parcel.writeLong(updateTime);
        parcel.writeLong(workId);
    }
}
