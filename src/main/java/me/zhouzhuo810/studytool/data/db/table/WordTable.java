/*
 * LitePal-persisted record for one word. It holds the text, the meaning, an example sentence, a
 * voice link and two pronunciation links, along with counters for right answers, wrong answers and
 * memorisations, an isOk flag, a soft-delete flag, the owning group id and timestamps. There is no
 * logic here: every field is read and written directly through its accessor. Counters and flags
 * change only when a caller sets them and saves the row, so keeping them consistent is up to the
 * calling code.
 */
package me.zhouzhuo810.studytool.data.db.table;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class WordTable extends LitePalSupport {

    /**
     * Local primary key, filled in by the caller or by LitePal when the row is saved.
     */
    private long id;
    private String word;
    private String translation; // 意思
    private String example; // 例句
    private String voice; // 语音下载链接
    private int yesCount; // 正确次数
    private int noCount; // 错误次数
    private int memoryCount; // 记忆次数
    /**
     * Defaults to 0, so a word saved without setting this reads back as not done.
     */
    @Column(defaultValue = "0")
    private boolean isOk;
    /**
     * Soft-delete marker, defaulting to 0. Rows stay in the table and a caller must filter on this
     * column to hide them.
     */
    @Column(defaultValue = "0")
    private boolean isDelete;
    /**
     * Owning group id, stored as a plain long. Nothing in this class checks that a group with that
     * id exists.
     */
    private long groupId;

    /**
     * The two pronunciation links are separate from voice, so a word can carry up to three audio
     * references.
     */
    private String amMP3; // 美式发音
    private String enMP3; // 英式发音

    /**
     * The boolean accessors are isOk() and setOk(), not getIsOk().
     */
    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public int getYesCount() {
        return yesCount;
    }

    public void setYesCount(int yesCount) {
        this.yesCount = yesCount;
    }

    public int getNoCount() {
        return noCount;
    }

    public void setNoCount(int noCount) {
        this.noCount = noCount;
    }

    public int getMemoryCount() {
        return memoryCount;
    }

    public void setMemoryCount(int memoryCount) {
        this.memoryCount = memoryCount;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getAmMP3() {
        return amMP3;
    }

    public void setAmMP3(String amMP3) {
        this.amMP3 = amMP3;
    }

    public String getEnMP3() {
        return enMP3;
    }

    public void setEnMP3(String enMP3) {
        this.enMP3 = enMP3;
    }

    /**
     * These two fields come after the accessors but are still ordinary persisted fields, just like
     * the ones declared at the top.
     */
    private long createTime;

    private long updateTime;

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
