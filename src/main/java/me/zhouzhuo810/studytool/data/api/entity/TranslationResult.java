/*
 * A translation lookup response: an error code, a message, and a data block holding a short
 * translation (fanyi) and an explain part with the word, its phonetics and a list of translations.
 * The fields nest TranslationResult → DataEntity → ExplainEntity → PhoneticEntity, and any level
 * may be null if it was never set. Only the two phonetic fields use Gson's @SerializedName, so
 * their JSON keys differ from the field names. Every other field is matched by its own name.
 */
package me.zhouzhuo810.studytool.data.api.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TranslationResult {

    private DataEntity data;
    /**
     * This class gives no meaning to error values. Callers decide which codes count as success, so
     * the field is int rather than boolean.
     */
    private int error;
    private String msg;

    public DataEntity getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataEntity {

        private ExplainEntity explain;
        /**
         * fanyi is a single string, while ExplainEntity.translation is a list. The two are filled
         * separately and never derived from each other.
         */
        private String fanyi;

        public ExplainEntity getExplain() {
            return explain;
        }

        public String getFanyi() {
            return fanyi;
        }

        public void setExplain(ExplainEntity explain) {
            this.explain = explain;
        }

        public void setFanyi(String fanyi) {
            this.fanyi = fanyi;
        }

        public static class ExplainEntity {

            private PhoneticEntity phonetic;
            private String word;
            /**
             * The list is returned and stored by reference, so it is never copied, and it may be
             * null or empty when no entries exist.
             */
            private List<String> translation;

            public PhoneticEntity getPhonetic() {
                return phonetic;
            }

            public List<String> getTranslation() {
                return translation;
            }

            public String getWord() {
                return word;
            }

            public void setPhonetic(PhoneticEntity phonetic) {
                this.phonetic = phonetic;
            }

            public void setTranslation(List<String> translation) {
                this.translation = translation;
            }

            public void setWord(String word) {
                this.word = word;
            }

            /**
             * Holds both pronunciations of a word. Either field may be null independently of the
             * other.
             */
            public static class PhoneticEntity {
                /**
                 * 美 : 美式音标
                 * 英 : 英式音标
                 */

                @SerializedName("美")
                private String american;
                /**
                 * Gson reads and writes this field under the given key rather than "english".
                 * Renaming the Java field is therefore safe, but changing the annotation value
                 * breaks the mapping.
                 */
                @SerializedName("英")
                private String english;

                public String getAmerican() {
                    return american;
                }

                public String getEnglish() {
                    return english;
                }

                public void setAmerican(String american) {
                    this.american = american;
                }

                public void setEnglish(String english) {
                    this.english = english;
                }
            }
        }
    }
}
