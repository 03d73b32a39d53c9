/*
 * Read-only reply holder with code and msg at the top and a list of name and value entries; with
 * no setters, deserialization alone fills it.
 */
package me.zhouzhuo810.studytool.data.api.entity;

import java.util.List;

/**
 * Config entries of one name from the server; each entry has a display name and a value (dicNote).
 */
public class DicListEntity {

    private int code;
    private String msg;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Null when the reply has no data array, so check it before iterating.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Static, so entries can be created without an outer instance.
     */
    public static class DataEntity {

        private String dicName;
        private String dicNote;

        public String getDicName() {
            return dicName;
        }

        public String getDicNote() {
            return dicNote;
        }
    }
}
