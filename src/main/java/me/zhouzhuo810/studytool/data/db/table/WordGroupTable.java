package me.zhouzhuo810.studytool.data.db.table;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class WordGroupTable extends LitePalSupport {

    /**
     * Local primary key. It is a long, while the matching server id below is kept separately as a
     * String.
     */
    private long id;
    private String groupName;
    private int wordCount; // 已添加的单词总数
    private int todoCount; // 未完成的单词数
    private int finishCount; // 已完成的单词数
    private long createTime;
    private long updateTime;
    /**
     * Identifier on the server side, kept as text and independent of the local id. It is null
     * until a caller sets it.
     */
    private String serverGroupId;
    /**
     * LitePal uses this default when it creates the column, so rows without an explicit value read
     * back as false.
     */
    @Column(defaultValue = "0")
    private boolean isDelete;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public int getTodoCount() {
        return todoCount;
    }

    public void setTodoCount(int todoCount) {
        this.todoCount = todoCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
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

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * The Java field is isDelete, but the accessors are isDelete() and setDelete().
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public String getServerGroupId() {
        return serverGroupId;
    }

    public void setServerGroupId(String serverGroupId) {
        this.serverGroupId = serverGroupId;
    }
}
