/*
 * Maps a response envelope for one downloaded word group: code and msg carry the status, and data
 * holds the group's name, id, count and list of words. Every type here is a plain mutable holder
 * with getters and setters, and nothing is validated or converted.
 */
package me.zhouzhuo810.studytool.data.api.entity;

import java.util.List;

public class DownloadWordGroupEntity {

    /**
     * code and msg are stored as received. This class does not decide which code means success, so
     * callers must check code before trusting data, which may be null.
     */
    private int code;
    private DataEntity data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataEntity {

        private String groupName;
        private String id;
        /**
         * wordCount is an Integer, not an int, so it can be null when absent, and unboxing it
         * directly, as in int n = getWordCount(), then throws a NullPointerException. It is stored
         * apart from words and need not equal words.size().
         */
        private Integer wordCount;
        private List<WordEntity> words;

        public String getGroupName() {
            return groupName;
        }

        public String getId() {
            return id;
        }

        public Integer getWordCount() {
            return wordCount;
        }

        public List<WordEntity> getWords() {
            return words;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setWordCount(Integer wordCount) {
            this.wordCount = wordCount;
        }

        public void setWords(List<WordEntity> words) {
            this.words = words;
        }

        public static class WordEntity {

            /**
             * createTime is a String while createTimeMills is a long; both are stored as received,
             * and neither is parsed from the other. Ids here are Strings, unlike the long ids in
             * the backup tables, so moving a word into that form needs a conversion.
             */
            private String createTime;
            private long createTimeMills;
            private String deviceId;
            private String example;
            private String id;
            private String translation;
            private String voice;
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

            public String getVoice() {
                return voice;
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

            public void setVoice(String voice) {
                this.voice = voice;
            }

            public void setWords(String words) {
                this.words = words;
            }
        }
    }
}
