/*
 * Mutable bean for a text translation reply: elapsed time, error code, a type string, and nested
 * lists that pair source text with translated text. Setters let any code fill or change it, and
 * getters return the stored objects themselves.
 */
package me.zhouzhuo810.studytool.data.api.entity;

import java.util.List;

/**
 * errorCode is 0 until set, so it cannot tell an unset response from a reported 0.
 */
public class TextTranslateResult {

    private int elapsedTime;
    private int errorCode;
    private String type;
    /**
     * Nested lists: the outer list, any inner list, or any bean in them may be null until set.
     */
    private List<List<TranslateResultBean>> translateResult;

    public int getElapsedTime() {
        return elapsedTime;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The list returned is the stored object, so changes made through it change this result.
     */
    public List<List<TranslateResultBean>> getTranslateResult() {
        return translateResult;
    }

    public String getType() {
        return type;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The reference is stored as given, not copied, so later changes by the caller show up here.
     */
    public void setTranslateResult(List<List<TranslateResultBean>> translateResult) {
        this.translateResult = translateResult;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Each bean pairs one source string with its target string; both are null until set.
     */
    public static class TranslateResultBean {

        private String src;
        private String tgt;

        public String getSrc() {
            return src;
        }

        public String getTgt() {
            return tgt;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public void setTgt(String tgt) {
            this.tgt = tgt;
        }
    }
}
