/*
 * Maps one page of a shared word-group listing: indexPage, totalPage and totalRow describe the
 * paging, and rows holds the groups on that page. Values are stored as received, and nothing
 * checks that indexPage lies within totalPage or that rows.size() fits totalRow.
 */
package me.zhouzhuo810.studytool.data.api.entity;

import java.util.List;

public class ShareWordGroupListEntity {

    /**
     * The paging fields are plain ints that default to 0. This class does not flag a page as the
     * last one, so callers decide whether more pages remain by comparing indexPage with totalPage
     * themselves.
     */
    private int indexPage;
    private int totalPage;
    private int totalRow;
    /**
     * rows is null, not empty, if it was never set.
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
     * One shared group summary. id is a String and oldWorkGroupId a long: two separate identifiers
     * with no conversion between them here. createTime and createTimeMills are likewise stored
     * side by side, and neither is derived from the other.
     */
    public static class DataEntity {

        /**
         * goodCount, badCount, downloadCount and wordCount are counters stored as given; nothing
         * here derives or limits them.
         */
        private int badCount;
        private String createTime;
        private long createTimeMills;
        private String deviceId;
        private int downloadCount;
        private int goodCount;
        private String groupName;
        private String id;
        private String nickName;
        private long oldWorkGroupId;
        private int wordCount;

        public int getBadCount() {
            return badCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public long getCreateTimeMills() {
            return createTimeMills;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public int getDownloadCount() {
            return downloadCount;
        }

        public int getGoodCount() {
            return goodCount;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public long getOldWorkGroupId() {
            return oldWorkGroupId;
        }

        public int getWordCount() {
            return wordCount;
        }

        public void setBadCount(int badCount) {
            this.badCount = badCount;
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

        public void setDownloadCount(int downloadCount) {
            this.downloadCount = downloadCount;
        }

        public void setGoodCount(int goodCount) {
            this.goodCount = goodCount;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOldWorkGroupId(long oldWorkGroupId) {
            this.oldWorkGroupId = oldWorkGroupId;
        }

        public void setWordCount(int wordCount) {
            this.wordCount = wordCount;
        }
    }
}
