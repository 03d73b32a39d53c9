/*
 * One page of a paged shared-word list: the page index, the page count, the total row count, and
 * the rows on this page as DataEntity items. Both classes are plain mutable holders whose setters
 * store values as given, with no checks and no defaults beyond Java's. rows stays null until
 * setRows is called, so callers should expect null as well as an empty list.
 */
package me.zhouzhuo810.studytool.data.api.entity;

import java.util.List;

/**
 * <p>描述：共享生词列表</p>
 */
public class ShareWordListEntity {

    /**
     * The code never says whether page numbering starts at zero or one, and nothing relates
     * indexPage to totalPage, so a value past the last page is stored as is.
     */
    private int indexPage;
    private int totalPage;
    private int totalRow;
    /**
     * getRows returns this same list object, so changes made through it change this entity's rows.
     */
    private List<DataEntity> rows;

    public int getIndexPage() {
        return indexPage;
    }

    public List<DataEntity> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public void setIndexPage(int indexPage) {
        this.indexPage = indexPage;
    }

    public void setRows(List<DataEntity> rows) {
        this.rows = rows;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }

    /**
     * One shared word: its text, translation, example, an id, the device id it came from, and its
     * creation time.
     */
    public static class DataEntity {

        /**
         * The creation time is kept twice, as a string and as a long. The two setters are
         * independent, so setting one leaves the other unchanged.
         */
        private String createTime;
        private long createTimeMills;
        private String deviceId;
        private String example;
        private String id;
        private String translation;
        private String words;

        public String getCreateTime() {
            return createTime;
        }

        public long getCreateTimeMills() {
            return createTimeMills;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getExample() {
            return example;
        }

        public String getId() {
            return id;
        }

        public String getTranslation() {
            return translation;
        }

        public String getWords() {
            return words;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateTimeMills(long createTimeMills) {
            this.createTimeMills = createTimeMills;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setExample(String example) {
            this.example = example;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTranslation(String translation) {
            this.translation = translation;
        }

        public void setWords(String words) {
            this.words = words;
        }
    }
}
