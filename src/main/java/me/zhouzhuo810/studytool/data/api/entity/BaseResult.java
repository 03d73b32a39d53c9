/*
 * Read-only reply holder with no setters, so only deserialization fills it; code stays 0 and msg
 * null when the reply lacks them.
 */
package me.zhouzhuo810.studytool.data.api.entity;

/**
 * Plain server reply: code 1 means success, msg is the text to show.
 */
public class BaseResult {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
