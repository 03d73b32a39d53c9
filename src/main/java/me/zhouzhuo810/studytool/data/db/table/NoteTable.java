/*
 * Notes and folders stored together in one LitePal table, linked into a tree by pid. Rows with
 * isDir set act as folders, and pid holds the id of the parent row. DEFAULT_PID marks a row with
 * no parent. The table carries both dirName and title/content columns, and nothing here stops a
 * row from filling either set. isTop and sortCode are plain stored values, and the class does no
 * sorting itself.
 */
package me.zhouzhuo810.studytool.data.db.table;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 笔记表
 */
public class NoteTable extends LitePalSupport {

    /**
     * A new NoteTable's pid is Java's long default of 0, so an object whose pid was never set
     * already equals DEFAULT_PID.
     */
    public static final long DEFAULT_PID = 0;

    private long id;                //id

    /**
     * Not checked against existing rows, and nothing here prevents a row from naming itself or a
     * non-folder as its parent.
     */
    private long pid;               //父id

    private String dirName;         //目录名称

    private String title;           //标题

    @Column(defaultValue = "0")
    private boolean isTop;          //是否置顶

    private String content;         //内容

    /**
     * This table names its ordering field sortCode, while the other tables use sortIndex.
     */
    private int sortCode;           //排序字段

    /**
     * Inserted rows without this value read back as false, meaning they are notes rather than
     * folders.
     */
    @Column(defaultValue = "0")
    private boolean isDir;          //是否是文件夹

    @Column(defaultValue = "0")
    private boolean isDelete;       //是否软删除

    private long createTime;        //创建时间

    private long updateTime;        //修改时间

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDirName() {
        return dirName;
    }

    public long getId() {
        return id;
    }

    public long getPid() {
        return pid;
    }

    public int getSortCode() {
        return sortCode;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public boolean isDir() {
        return isDir;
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

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setDir(boolean dir) {
        isDir = dir;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public void setSortCode(int sortCode) {
        this.sortCode = sortCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Prints every field, including the full content. The leading newline puts each note on its
     * own line when a list is printed, for example "[\nNoteTable{id=1, ...}, \nNoteTable{id=2,
     * ...}]".
     */
    @Override
    public String toString() {
        return "\nNoteTable{" +
                "id=" + id +
                ", pid=" + pid +
                ", dirName='" + dirName + '\'' +
                ", title='" + title + '\'' +
                ", isTop=" + isTop +
                ", content='" + content + '\'' +
                ", sortCode=" + sortCode +
                ", isDir=" + isDir +
                ", isDelete=" + isDelete +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }
}
