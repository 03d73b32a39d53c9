/*
 * LitePal model for one row of a course table, linked to its table by groupId. It holds a
 * period-number string, a time range and one text cell for each weekday, plus a soft-delete flag
 * and two timestamps. LitePalSupport gives it its save, update and delete methods, and every field
 * is stored as a column of the same name.
 */
package me.zhouzhuo810.studytool.data.db.table;

import org.litepal.crud.LitePalSupport;

/**
 * 课程表的一行
 */
public class LessonRowTable extends LitePalSupport {

    /**
     * No setter exists here, so code in this class never assigns the id.
     */
    private long id;                //id
    private long groupId;           //所属课程表id
    /**
     * Setting it leaves the row in the database; anything listing live rows has to check this flag
     * itself.
     */
    private boolean isDelete;       //是否软删除
    /**
     * A string, so comparing two values orders them as text: "10" comes before "2".
     */
    private String sortNo;          //节次
    private String period;          //时间段
    /**
     * Each weekday cell is free text, null until set; the seven fields run in the same order as
     * their getters and setters.
     */
    private String week1;           //周一
    private String week2;           //周二
    private String week3;           //周三
    private String week4;           //周四
    private String week5;           //周五
    private String week6;           //周六
    private String week7;           //周日
    /**
     * Both timestamps are set only by callers; nothing in this class fills or refreshes them.
     */
    private long createTime;        //创建时间
    private long updateTime;        //更新时间

    public long getId() {
        return id;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * Writes the isDelete column value; the getter isDelete reads it back.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getWeek1() {
        return week1;
    }

    public void setWeek1(String week1) {
        this.week1 = week1;
    }

    public String getWeek2() {
        return week2;
    }

    public void setWeek2(String week2) {
        this.week2 = week2;
    }

    public String getWeek3() {
        return week3;
    }

    public void setWeek3(String week3) {
        this.week3 = week3;
    }

    public String getWeek4() {
        return week4;
    }

    public void setWeek4(String week4) {
        this.week4 = week4;
    }

    public String getWeek5() {
        return week5;
    }

    public void setWeek5(String week5) {
        this.week5 = week5;
    }

    public String getWeek6() {
        return week6;
    }

    public void setWeek6(String week6) {
        this.week6 = week6;
    }

    public String getWeek7() {
        return week7;
    }

    public void setWeek7(String week7) {
        this.week7 = week7;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
