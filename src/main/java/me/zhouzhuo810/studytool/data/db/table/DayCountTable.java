/*
 * A LitePal-persisted day-count entry, holding the content, target time, repeat settings,
 * lunar/top/soft-delete flags, sort position, a type id and timestamps. Three fields are marked
 * @Column(ignore = true): isPass, showContent and leftDay. They are never written to the table and
 * hold values computed for display. Setters change only the in-memory object, and the row changes
 * only when a LitePal save or update runs.
 */
package me.zhouzhuo810.studytool.data.db.table;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 日子数表
 */
public class DayCountTable extends LitePalSupport {

    /**
     * repeatType is a plain int and setRepeatType accepts any value, so these constants are the
     * only record of the accepted codes, and a value outside 0–3 would still be stored.
     */
    public static final int REPEAT_TYPE_NONE = 0;//重复类型 0：不重复 1：每周 2:每月  3：每年
    public static final int REPEAT_TYPE_WEEK = 1;//重复类型 0：不重复 1：每周 2:每月  3：每年
    public static final int REPEAT_TYPE_MONTH = 2;//重复类型 0：不重复 1：每周 2:每月  3：每年
    public static final int REPEAT_TYPE_YEAR = 3;//重复类型 0：不重复 1：每周 2:每月  3：每年

    /**
     * Not a column. After a row is loaded this is false until a caller sets it.
     */
    @Column(ignore = true)
    private boolean isPass;
    private String content;         //内容
    private long id;                //id
    /**
     * A defaultValue of "0" on a boolean column makes a row inserted without this value read back
     * as false.
     */
    @Column(defaultValue = "0")
    private boolean isDelete;       //是否软删除
    /**
     * Stored as a long with no unit stated here. Its meaning depends on how callers write it and
     * read it back.
     */
    private long targetTime;        //目标时间
    private int repeatType;         //重复类型 0：不重复 1：每周 2:每月  3：每年
    @Column(defaultValue = "0")
    private boolean isLunar;        //是否阴历时间
    @Column(defaultValue = "0")
    private boolean isTop;          //是否置顶
    private int sortIndex;//位置
    /**
     * Links the entry to a type record by id. Nothing here checks that the referenced type exists
     * or has not been soft-deleted.
     */
    private long typeId;            //类型id


    private long createTime;        //创建时间
    private long updateTime;        //修改时间

    @Column(ignore = true)
    private String showContent;     //显示的内容

    /**
     * Not persisted. After a row is loaded it is 0 until a caller computes and sets it again.
     */
    @Column(ignore = true)
    private long leftDay;           //剩余天数

    /**
     * isRepeat is independent of repeatType. The setters keep no link between them, so an entry
     * could have isRepeat false while repeatType is WEEK.
     */
    @Column(defaultValue = "0")
    private boolean isRepeat;       //是否重复显示

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public long getLeftDay() {
        return leftDay;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public String getShowContent() {
        return showContent;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public long getTargetTime() {
        return targetTime;
    }

    public long getTypeId() {
        return typeId;
    }

    public long getUpdateTime() {
        return updateTime;
    }


    public boolean isDelete() {
        return isDelete;
    }

    public boolean isLunar() {
        return isLunar;
    }

    public boolean isPass() {
        return isPass;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Marks the row as soft-deleted without removing it. Queries must filter on this flag for the
     * entry to stay hidden.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLeftDay(long leftDay) {
        this.leftDay = leftDay;
    }

    public void setLunar(boolean lunar) {
        isLunar = lunar;
    }

    public void setPass(boolean pass) {
        isPass = pass;
    }

    public void setRepeat(boolean repeat) {
        isRepeat = repeat;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setTargetTime(long targetTime) {
        this.targetTime = targetTime;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
