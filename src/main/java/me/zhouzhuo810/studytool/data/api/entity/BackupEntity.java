/*
 * Holds one backup snapshot as a tree of plain mutable objects. The root keeps five lists of
 * top-level records plus a file name and a zip flag, and each record type nests its children as a
 * further list: type to day counts, type to homework to pictures, lesson group to rows, word group
 * to words, and note to notes. Nothing here reads, writes or checks data; callers fill the tree
 * through setters and read it back through getters. Counts and parent ids stored beside the nested
 * lists are never recomputed or checked against those lists.
 */
package me.zhouzhuo810.studytool.data.api.entity;

import java.util.List;

/**
 * Root of the tree. A new instance has all five lists null and zipOk false until they are set, so
 * readers must treat a null list as absent rather than empty.
 */
public class BackupEntity {
    /**
     * These field names start with a capital letter, while the accessors use lowercase property
     * names such as getNoteTable and setNoteTable. A serializer that maps by field name sees
     * "NoteTable", and one that maps by bean property sees "noteTable", so renaming a field can
     * change the stored key.
     */
    private List<BackupNoteTable> NoteTable;
    private List<BackupDayCountTypeTable> DayCountTypeTable;
    private List<BackupHomeworkTypeTable> HomeworkTypeTable;
    private List<BackupLessonTable> LessonTable;
    private List<BackupWordGroupTable> WordGroupTable;

    /**
     * fileName and zipOk describe the backup file rather than its contents and are set
     * independently of the lists; nothing here ties zipOk to whether fileName is set.
     */
    private String fileName;
    private boolean zipOk;

    /**
     * Returns the stored list itself, not a copy: adding to it changes this entity. It is null if
     * setDayCountTypeTable was never called.
     */
    public List<BackupDayCountTypeTable> getDayCountTypeTable() {
        return DayCountTypeTable;
    }

    public String getFileName() {
        return fileName;
    }

    public List<BackupHomeworkTypeTable> getHomeworkTypeTable() {
        return HomeworkTypeTable;
    }

    public List<BackupLessonTable> getLessonTable() {
        return LessonTable;
    }

    public List<BackupNoteTable> getNoteTable() {
        return NoteTable;
    }

    public List<BackupWordGroupTable> getWordGroupTable() {
        return WordGroupTable;
    }

    /**
     * Reads false until setZipOk(true) is called; that default comes from the Java boolean
     * default, not from any check.
     */
    public boolean isZipOk() {
        return zipOk;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show through getDayCountTypeTable. Passing null clears the table.
     */
    public void setDayCountTypeTable(List<BackupDayCountTypeTable> dayCountTypeTable) {
        DayCountTypeTable = dayCountTypeTable;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setHomeworkTypeTable(List<BackupHomeworkTypeTable> homeworkTypeTable) {
        HomeworkTypeTable = homeworkTypeTable;
    }

    public void setLessonTable(List<BackupLessonTable> lessonTable) {
        LessonTable = lessonTable;
    }

    public void setNoteTable(List<BackupNoteTable> noteTable) {
        NoteTable = noteTable;
    }

    public void setWordGroupTable(List<BackupWordGroupTable> wordGroupTable) {
        WordGroupTable = wordGroupTable;
    }

    public void setZipOk(boolean zipOk) {
        this.zipOk = zipOk;
    }

    /**
     * One group of day-count records, with its children in DayCountTable. Each child also carries
     * its own typeId, which nothing here keeps equal to this object's id, so code that moves a
     * child between groups must update both the list and the child's typeId.
     */
    public static class BackupDayCountTypeTable {
        private List<BackupDayCountTable> DayCountTable;
        /**
         * createTime and updateTime are plain longs with no unit or ordering enforced. An unset
         * one reads as 0, and nothing stops updateTime from being earlier than createTime.
         */
        private long createTime;
        private long id;
        /**
         * The field is named isDelete, but the accessors are isDelete() and setDelete(), so the
         * bean property is "delete" while the field is "isDelete". Every nested record type below
         * except the picture record repeats this pattern.
         */
        private boolean isDelete;
        private String name;
        /**
         * sortIndex is kept exactly as given. Nothing here checks for duplicates or gaps, so two
         * groups may share an index, and their relative order then depends on whoever sorts them.
         */
        private int sortIndex;
        private long updateTime;

        public long getCreateTime() {
            return createTime;
        }

        public List<BackupDayCountTable> getDayCountTable() {
            return DayCountTable;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public boolean isDelete() {
            return isDelete;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDayCountTable(List<BackupDayCountTable> dayCountTable) {
            DayCountTable = dayCountTable;
        }

        /**
         * Sets only the flag: the record stays in its parent list either way, so a reader that
         * skips deleted entries must check isDelete() itself.
         */
        public void setDelete(boolean delete) {
            isDelete = delete;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * A single dated entry inside a BackupDayCountTypeTable. Because it is a static nested
         * class, it can be created without any enclosing instance, so code can build children
         * before attaching them to a group.
         */
        public static class BackupDayCountTable {
            private String content;
            private long createTime;
            private long id;
            private boolean isDelete;
            /**
             * isRepeat and repeatType are stored separately and nothing links them, so repeatType
             * keeps whatever int it holds even when isRepeat is false. No range is checked on
             * repeatType.
             */
            private boolean isLunar;
            private boolean isRepeat;
            /**
             * isTop sits beside sortIndex; how the two combine when ordering entries is left to
             * the reader, since neither is checked here.
             */
            private boolean isTop;
            private int repeatType;
            private int sortIndex;
            /**
             * isLunar is only a flag stored next to targetTime; this class never converts or
             * adjusts targetTime, and an unset targetTime reads as 0.
             */
            private long targetTime;
            private long typeId;
            private long updateTime;

            public String getContent() {
                return content;
            }

            public long getCreateTime() {
                return createTime;
            }

            public long getId() {
                return id;
            }

            public int getRepeatType() {
                return repeatType;
            }

            public int getSortIndex() {
                return sortIndex;
            }

            public long getTargetTime() {
                return targetTime;
            }

            public long getTypeId() {
                return typeId;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public boolean isDelete() {
                return isDelete;
            }

            public boolean isLunar() {
                return isLunar;
            }

            public boolean isRepeat() {
                return isRepeat;
            }

            public boolean isTop() {
                return isTop;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setDelete(boolean delete) {
                isDelete = delete;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setLunar(boolean lunar) {
                isLunar = lunar;
            }

            public void setRepeat(boolean repeat) {
                isRepeat = repeat;
            }

            public void setRepeatType(int repeatType) {
                this.repeatType = repeatType;
            }

            public void setSortIndex(int sortIndex) {
                this.sortIndex = sortIndex;
            }

            public void setTargetTime(long targetTime) {
                this.targetTime = targetTime;
            }

            public void setTop(boolean top) {
                isTop = top;
            }

            public void setTypeId(long typeId) {
                this.typeId = typeId;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }
        }
    }

    /**
     * A homework category with its homework records in HomeworkTable. workCount is stored
     * separately and never computed, so a type holding three homework entries still reports
     * workCount 0 unless a caller sets it.
     */
    public static class BackupHomeworkTypeTable {
        private List<BackupHomeworkTable> HomeworkTable;
        private long createTime;
        private long id;
        private boolean isDelete;
        private String name;
        private int sortIndex;
        private long updateTime;
        private int workCount;

        public long getCreateTime() {
            return createTime;
        }

        public List<BackupHomeworkTable> getHomeworkTable() {
            return HomeworkTable;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getWorkCount() {
            return workCount;
        }

        public boolean isDelete() {
            return isDelete;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDelete(boolean delete) {
            isDelete = delete;
        }

        public void setHomeworkTable(List<BackupHomeworkTable> homeworkTable) {
            HomeworkTable = homeworkTable;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setWorkCount(int workCount) {
            this.workCount = workCount;
        }

        /**
         * One homework record, with its pictures in HomeworkPicTable and its owning category in
         * workTypeId. picCount is stored on its own and matches HomeworkPicTable.size() only if
         * callers keep the two in step.
         */
        public static class BackupHomeworkTable {
            private List<BackupHomeworkPicTable> HomeworkPicTable;
            /**
             * complete is an int rather than a boolean, and no range is checked, so any int passed
             * to setComplete is kept.
             */
            private int complete;
            private String content;
            private long createTime;
            /**
             * hintTime and isHint are independent: a nonzero hintTime may sit beside isHint false,
             * and the reverse, because neither setter touches the other field.
             */
            private long hintTime;
            private long id;
            private boolean isDelete;
            private boolean isHint;
            private int picCount;
            private int sortIndex;
            private String subject;
            /**
             * submitTime, hintTime, createTime and updateTime are all raw longs. An unset one
             * reads as 0, which a reader cannot tell apart from an explicit 0.
             */
            private long submitTime;
            private long updateTime;
            private long workTypeId;

            public int getComplete() {
                return complete;
            }

            public String getContent() {
                return content;
            }

            public long getCreateTime() {
                return createTime;
            }

            public long getHintTime() {
                return hintTime;
            }

            public List<BackupHomeworkPicTable> getHomeworkPicTable() {
                return HomeworkPicTable;
            }

            public long getId() {
                return id;
            }

            public int getPicCount() {
                return picCount;
            }

            public int getSortIndex() {
                return sortIndex;
            }

            public String getSubject() {
                return subject;
            }

            public long getSubmitTime() {
                return submitTime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public long getWorkTypeId() {
                return workTypeId;
            }

            public boolean isDelete() {
                return isDelete;
            }

            public boolean isHint() {
                return isHint;
            }

            public void setComplete(int complete) {
                this.complete = complete;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setDelete(boolean delete) {
                isDelete = delete;
            }

            public void setHint(boolean hint) {
                isHint = hint;
            }

            public void setHintTime(long hintTime) {
                this.hintTime = hintTime;
            }

            public void setHomeworkPicTable(List<BackupHomeworkPicTable> homeworkPicTable) {
                HomeworkPicTable = homeworkPicTable;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setPicCount(int picCount) {
                this.picCount = picCount;
            }

            public void setSortIndex(int sortIndex) {
                this.sortIndex = sortIndex;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setSubmitTime(long submitTime) {
                this.submitTime = submitTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public void setWorkTypeId(long workTypeId) {
                this.workTypeId = workTypeId;
            }

            /**
             * A picture attached to one homework record. It is the only nested record type without
             * an isDelete flag, so it cannot be marked deleted here. workId names the owning
             * homework separately from the nesting.
             */
            public static class BackupHomeworkPicTable {
                private long createTime;
                /**
                 * filePath and realFilePath are two separate strings. Neither is derived from the
                 * other or checked against the file system, and either may be null.
                 */
                private String filePath;
                private long id;
                private String realFilePath;
                private long updateTime;
                private long workId;

                public long getCreateTime() {
                    return createTime;
                }

                public String getFilePath() {
                    return filePath;
                }

                public long getId() {
                    return id;
                }

                public String getRealFilePath() {
                    return realFilePath;
                }

                public long getUpdateTime() {
                    return updateTime;
                }

                public long getWorkId() {
                    return workId;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public void setFilePath(String filePath) {
                    this.filePath = filePath;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public void setRealFilePath(String realFilePath) {
                    this.realFilePath = realFilePath;
                }

                public void setUpdateTime(long updateTime) {
                    this.updateTime = updateTime;
                }

                public void setWorkId(long workId) {
                    this.workId = workId;
                }
            }
        }
    }

    /**
     * A lesson group whose rows are held in LessonRowTable. Each row's groupId is a separate
     * field, and nothing here keeps it equal to this id.
     */
    public static class BackupLessonTable {
        private List<BackupLessonRowTable> LessonRowTable;
        private long createTime;
        private String groupName;
        private long id;
        private boolean isDelete;
        /**
         * isFixTime is stored only as a flag; this class does not change its rows' period values
         * based on it.
         */
        private boolean isFixTime;
        private int sortIndex;
        private long updateTime;

        public long getCreateTime() {
            return createTime;
        }

        public String getGroupName() {
            return groupName;
        }

        public long getId() {
            return id;
        }

        public List<BackupLessonRowTable> getLessonRowTable() {
            return LessonRowTable;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public boolean isDelete() {
            return isDelete;
        }

        public boolean isFixTime() {
            return isFixTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDelete(boolean delete) {
            isDelete = delete;
        }

        public void setFixTime(boolean fixTime) {
            isFixTime = fixTime;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setLessonRowTable(List<BackupLessonRowTable> lessonRowTable) {
            LessonRowTable = lessonRowTable;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * One row of a lesson group. Its sort key sortNo is a String, unlike the int sort fields
         * elsewhere, so if rows are compared as text "10" comes before "2".
         */
        public static class BackupLessonRowTable {
            private long createTime;
            private long groupId;
            private long id;
            private boolean isDelete;
            private String period;
            private String sortNo;
            private long updateTime;
            /**
             * week1 to week7 are seven separate fields rather than a list, so code that walks a
             * row must call each accessor by name. A null entry means that slot was never set.
             */
            private String week1;
            private String week2;
            private String week3;
            private String week4;
            private String week5;
            private String week6;
            private String week7;

            public long getCreateTime() {
                return createTime;
            }

            public long getGroupId() {
                return groupId;
            }

            public long getId() {
                return id;
            }

            public String getPeriod() {
                return period;
            }

            public String getSortNo() {
                return sortNo;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public String getWeek1() {
                return week1;
            }

            public String getWeek2() {
                return week2;
            }

            public String getWeek3() {
                return week3;
            }

            public String getWeek4() {
                return week4;
            }

            public String getWeek5() {
                return week5;
            }

            public String getWeek6() {
                return week6;
            }

            public String getWeek7() {
                return week7;
            }

            public boolean isDelete() {
                return isDelete;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setDelete(boolean delete) {
                isDelete = delete;
            }

            public void setGroupId(long groupId) {
                this.groupId = groupId;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public void setSortNo(String sortNo) {
                this.sortNo = sortNo;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public void setWeek1(String week1) {
                this.week1 = week1;
            }

            public void setWeek2(String week2) {
                this.week2 = week2;
            }

            public void setWeek3(String week3) {
                this.week3 = week3;
            }

            public void setWeek4(String week4) {
                this.week4 = week4;
            }

            public void setWeek5(String week5) {
                this.week5 = week5;
            }

            public void setWeek6(String week6) {
                this.week6 = week6;
            }

            public void setWeek7(String week7) {
                this.week7 = week7;
            }
        }
    }

    /**
     * A note that can hold child notes in its own NoteTable, so notes form a tree of any depth.
     * pid is a separate id field that nothing here keeps consistent with where the note sits in
     * that tree. Code that walks the tree recursively must handle a null NoteTable at the leaves.
     */
    public static class BackupNoteTable {
        private String content;
        private long createTime;
        private String dirName;
        private long id;
        private boolean isDelete;
        /**
         * isDir and dirName are independent fields: a note with isDir false may still carry a
         * dirName. title and content are stored whatever isDir says.
         */
        private boolean isDir;
        private boolean isTop;
        private long pid;
        /**
         * A recursive walk ends only if no note appears among its own descendants; nothing here
         * checks for that.
         */
        private List<BackupNoteTable> NoteTable;
        /**
         * Ordering here uses sortCode rather than the sortIndex name used by the other record
         * types, so code written for sortIndex does not read this field.
         */
        private int sortCode;
        private String title;
        private long updateTime;

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDirName() {
            return dirName;
        }

        public long getId() {
            return id;
        }

        public List<BackupNoteTable> getNoteTable() {
            return NoteTable;
        }

        public long getPid() {
            return pid;
        }

        public int getSortCode() {
            return sortCode;
        }

        public String getTitle() {
            return title;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public boolean isDelete() {
            return isDelete;
        }

        public boolean isDir() {
            return isDir;
        }

        public boolean isTop() {
            return isTop;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDelete(boolean delete) {
            isDelete = delete;
        }

        public void setDir(boolean dir) {
            isDir = dir;
        }

        public void setDirName(String dirName) {
            this.dirName = dirName;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setNoteTable(List<BackupNoteTable> noteTable) {
            NoteTable = noteTable;
        }

        public void setPid(long pid) {
            this.pid = pid;
        }

        public void setSortCode(int sortCode) {
            this.sortCode = sortCode;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTop(boolean top) {
            isTop = top;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }

    public static class BackupWordGroupTable {
        private List<BackupWordTable> WordTable;
        private long createTime;
        private int finishCount;
        private String groupName;
        private long id;
        private boolean isDelete;
        /**
         * serverGroupId is a String while id is a long, so the two identifiers cannot be compared
         * without a conversion. When unset, they read as null and 0 respectively.
         */
        private String serverGroupId;
        private int todoCount;
        private long updateTime;
        private int wordCount;

        public long getCreateTime() {
            return createTime;
        }

        public int getFinishCount() {
            return finishCount;
        }

        public String getGroupName() {
            return groupName;
        }

        public long getId() {
            return id;
        }

        public String getServerGroupId() {
            return serverGroupId;
        }

        public int getTodoCount() {
            return todoCount;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getWordCount() {
            return wordCount;
        }

        public List<BackupWordTable> getWordTable() {
            return WordTable;
        }

        public boolean isDelete() {
            return isDelete;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDelete(boolean delete) {
            isDelete = delete;
        }

        public void setFinishCount(int finishCount) {
            this.finishCount = finishCount;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setServerGroupId(String serverGroupId) {
            this.serverGroupId = serverGroupId;
        }

        public void setTodoCount(int todoCount) {
            this.todoCount = todoCount;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setWordCount(int wordCount) {
            this.wordCount = wordCount;
        }

        public void setWordTable(List<BackupWordTable> wordTable) {
            WordTable = wordTable;
        }

        /**
         * A single word entry. groupId is carried separately from the word's place in a group's
         * WordTable.
         */
        public static class BackupWordTable {
            private long createTime;
            private String example;
            private long groupId;
            private long id;
            private boolean isDelete;
            /**
             * isOk, yesCount, noCount and memoryCount are all stored as given. None is derived
             * from the others, and nothing here bounds the int counters.
             */
            private boolean isOk;
            private int memoryCount;
            private int noCount;
            private String translation;
            private long updateTime;
            /**
             * voice, example and translation are optional strings and read as null until set.
             */
            private String voice;
            private String word;
            private int yesCount;

            public long getCreateTime() {
                return createTime;
            }

            public String getExample() {
                return example;
            }

            public long getGroupId() {
                return groupId;
            }

            public long getId() {
                return id;
            }

            public int getMemoryCount() {
                return memoryCount;
            }

            public int getNoCount() {
                return noCount;
            }

            public String getTranslation() {
                return translation;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public String getVoice() {
                return voice;
            }

            public String getWord() {
                return word;
            }

            public int getYesCount() {
                return yesCount;
            }

            public boolean isDelete() {
                return isDelete;
            }

            public boolean isOk() {
                return isOk;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setDelete(boolean delete) {
                isDelete = delete;
            }

            public void setExample(String example) {
                this.example = example;
            }

            public void setGroupId(long groupId) {
                this.groupId = groupId;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setMemoryCount(int memoryCount) {
                this.memoryCount = memoryCount;
            }

            public void setNoCount(int noCount) {
                this.noCount = noCount;
            }

            public void setOk(boolean ok) {
                isOk = ok;
            }

            public void setTranslation(String translation) {
                this.translation = translation;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public void setVoice(String voice) {
                this.voice = voice;
            }

            public void setWord(String word) {
                this.word = word;
            }

            public void setYesCount(int yesCount) {
                this.yesCount = yesCount;
            }
        }
    }
}
