/*
 * Read-only reply for one word lookup. The error code sits at the top, and a nested basic object
 * holds two phonetic strings and a list of explanations; two fields are mapped from hyphenated
 * JSON keys by Gson annotations.
 */
package me.zhouzhuo810.studytool.data.api.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Dictionary lookup of one word. errorCode 0 means found; basic holds the phonetics and the
 * explanations.
 */
public class WordQueryResult {

    private int errorCode;
    /**
     * Null when the reply carries no basic object, so check it before reading phonetics.
     */
    private BasicBean basic;

    public int getErrorCode() {
        return errorCode;
    }

    public BasicBean getBasic() {
        return basic;
    }

    public static class BasicBean {

        /**
         * A hyphenated key cannot be a Java field name, so SerializedName maps it; without the
         * annotation the field would stay null.
         */
        @SerializedName("uk-phonetic")
        private String ukphonetic;
        @SerializedName("us-phonetic")
        private String usphonetic;
        /**
         * Null when the reply has no explains array.
         */
        private List<String> explains;

        public String getUkphonetic() {
            return ukphonetic;
        }

        public String getUsphonetic() {
            return usphonetic;
        }

        public List<String> getExplains() {
            return explains;
        }
    }
}
