/*
 * Mutable bean for a word meaning reply: a status number and a content object that holds five ph_
 * strings and a list of meanings. Both levels have plain getters and setters with no checks, and
 * lists and objects are kept by reference.
 */
package me.zhouzhuo810.studytool.data.api.entity;

import java.util.List;

/**
 * If this is filled by name-based JSON mapping, the snake_case field names are the keys read, so
 * renaming a field stops it being filled.
 */
public class WordMeanResult {

    /**
     * Null until set, so every read of its fields needs a null check first.
     */
    private ContentBean content;
    /**
     * 0 until set, so an unset status looks the same as a reported 0.
     */
    private int status;

    public ContentBean getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested, so it can be built and filled on its own before setContent.
     */
    public static class ContentBean {

        /**
         * These five ph_ strings are all null until set; nothing here checks their form.
         */
        private String ph_am;
        private String ph_am_mp3;
        private String ph_en;
        private String ph_en_mp3;
        private String ph_tts_mp3;
        /**
         * Null until set; check it before reading meanings from it.
         */
        private List<String> word_mean;

        public String getPh_am() {
            return ph_am;
        }

        public String getPh_am_mp3() {
            return ph_am_mp3;
        }

        public String getPh_en() {
            return ph_en;
        }

        public String getPh_en_mp3() {
            return ph_en_mp3;
        }

        public String getPh_tts_mp3() {
            return ph_tts_mp3;
        }

        /**
         * Returns the stored list itself, so changes made through it change this bean.
         */
        public List<String> getWord_mean() {
            return word_mean;
        }

        public void setPh_am(String ph_am) {
            this.ph_am = ph_am;
        }

        public void setPh_am_mp3(String ph_am_mp3) {
            this.ph_am_mp3 = ph_am_mp3;
        }

        public void setPh_en(String ph_en) {
            this.ph_en = ph_en;
        }

        public void setPh_en_mp3(String ph_en_mp3) {
            this.ph_en_mp3 = ph_en_mp3;
        }

        public void setPh_tts_mp3(String ph_tts_mp3) {
            this.ph_tts_mp3 = ph_tts_mp3;
        }

        /**
         * Stores the caller's list reference without copying it.
         */
        public void setWord_mean(List<String> word_mean) {
            this.word_mean = word_mean;
        }
    }
}
