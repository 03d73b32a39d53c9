/*
 * A homework record persisted through LitePal, holding subject, content, progress, picture count,
 * reminder and due times, a type id, sort position and soft-delete flag. It is also Parcelable so
 * a record can be handed between Android components. Its Parcel constructor and writeToParcel
 * exchange thirteen values in a fixed order. The count and type-id style fields are stored values
 * that callers must keep up to date; nothing here derives them from other rows.
 */
package me.zhouzhuo810.studytool.data.db.table;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 作业表
 */
public class HomeworkTable extends LitePalSupport implements Parcelable {

    private long id;                    //id

    /**
     * An int with no range enforced, so any value set is stored and parceled unchanged.
     */
    private int complete;               //完成进度

    /**
     * Stored, not counted. Adding or removing rows that refer to this homework does not change it
     * unless a caller updates it.
     */
    private int picCount;               //图片数量

    @Column(defaultValue = "0")
    private boolean isDelete;           //是否软删除

    private String subject;             //科目

    private String content;             //作业内容

    /**
     * hintTime and submitTime are separate longs. Nothing here orders them or ties hintTime to
     * isHint.
     */
    private long hintTime;              //提醒时间

    private long submitTime;              //截止时间

    /**
     * Unlike isDelete, this column carries no defaultValue annotation.
     */
    private boolean isHint;             //是否提醒

    private long createTime;            //创建时间

    private long updateTime;            //修改时间

    private long workTypeId;            //作业类型id

    private int sortIndex;              //排序顺序

    /**
     * Restores the no-arg constructor that Java drops once the Parcel constructor is declared.
     */
    public HomeworkTable() {
    }

    /**
     * Must mirror writeToParcel value for value. For example, swapping the two readInt calls for
     * complete and picCount would not fail but would silently exchange their values, because both
     * are ints.
     */
    protected HomeworkTable(Parcel in) {
        id = in.readLong();
        complete = in.readInt();
        picCount = in.readInt();
        // Booleans travel as one byte, and any nonzero byte reads back as true.
        isDelete = in.readByte() != 0;
        subject = in.readString();
        content = in.readString();
        hintTime = in.readLong();
        submitTime = in.readLong();
        isHint = in.readByte() != 0;
        createTime = in.readLong();
        updateTime = in.readLong();
        workTypeId = in.readLong();
        sortIndex = in.readInt();
    }

    /**
     * Android requires this static CREATOR field to rebuild HomeworkTable objects and arrays from
     * a Parcel.
     */
    public static final Creator<HomeworkTable> CREATOR = new Creator<HomeworkTable>() {
        @Override
        public HomeworkTable createFromParcel(Parcel in) {
            return new HomeworkTable(in);
        }

        @Override
        public HomeworkTable[] newArray(int size) {
            return new HomeworkTable[size];
        }
    };

    public int getComplete() {
        return complete;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getHintTime() {
        return hintTime;
    }

    public long getId() {
        return id;
    }

    public int getPicCount() {
        return picCount;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public String getSubject() {
        return subject;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getWorkTypeId() {
        return workTypeId;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public boolean isHint() {
        return isHint;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setHint(boolean hint) {
        isHint = hint;
    }

    public void setHintTime(long hintTime) {
        this.hintTime = hintTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWorkTypeId(long workTypeId) {
        this.workTypeId = workTypeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
        parcel.writeInt(complete);
        parcel.writeInt(picCount);
        // A boolean is written as byte 1 or 0 to match the readByte() != 0 check when reading.
        parcel.writeByte((byte) (isDelete ? 1 : 0));
        parcel.writeString(subject);
        parcel.writeString(content);
        parcel.writeLong(hintTime);
        parcel.writeLong(submitTime);
        parcel.writeByte((byte) (isHint ? 1 : 0));
        parcel.writeLong(createTime);
        parcel.writeLong(updateTime);
        parcel.writeLong(workTypeId);
        parcel.writeInt(sortIndex);
    }
}
