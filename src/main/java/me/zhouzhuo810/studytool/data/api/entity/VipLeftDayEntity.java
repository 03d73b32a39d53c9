/*
 * Read-only reply for a device's membership: code and msg, plus a data object with days left and a
 * forever flag.
 */
package me.zhouzhuo810.studytool.data.api.entity;

/**
 * Membership of a device: days left, or forever.
 */
public class VipLeftDayEntity {

    private int code;
    private String msg;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Null when the reply has no data object, so check it before reading leftDays or forever.
     */
    public DataEntity getData() {
        return data;
    }

    /**
     * leftDays stays 0 and forever false when the reply leaves them out.
     */
    public static class DataEntity {

        private int leftDays;
        private boolean forever;

        public int getLeftDays() {
            return leftDays;
        }

        public boolean isForever() {
            return forever;
        }
    }
}
