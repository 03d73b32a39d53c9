package me.zhouzhuo810.studytool.common.utils;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.studytool.data.api.entity.BackupEntity;
import me.zhouzhuo810.studytool.data.db.table.DayCountTable;
import me.zhouzhuo810.studytool.data.db.table.DayCountTypeTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkPicTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTypeTable;
import me.zhouzhuo810.studytool.data.db.table.LessonRowTable;
import me.zhouzhuo810.studytool.data.db.table.LessonTable;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;
import me.zhouzhuo810.studytool.data.db.table.WordGroupTable;
import me.zhouzhuo810.studytool.data.db.table.WordTable;

/**
 * Rebuilds local tables from a backup tree. Each parent row is saved first so that its newly
 * generated id can be written into its children. Ids held in the backup are never reused as row
 * ids.
 */
public class BackupRestoreUtils {
    /**
     * Saves one level of notes under pid, then recurses into each note's own children, so nesting
     * depth follows the backup. A null or empty list ends the recursion.
     */
    private static void saveNoteTables(List<BackupEntity.BackupNoteTable> noteTable, long pid) {
        if (CollectionUtils.isEmpty(noteTable)) {
            return;
        }
        for (BackupEntity.BackupNoteTable backupNoteTable : noteTable) {
            NoteTable noteTable1 = new NoteTable();
            noteTable1.setContent(backupNoteTable.getContent());
            noteTable1.setPid(pid);
            noteTable1.setSortCode(backupNoteTable.getSortCode());
            noteTable1.setDelete(backupNoteTable.isDelete());
            noteTable1.setDir(backupNoteTable.isDir());
            noteTable1.setDirName(backupNoteTable.getDirName());
            noteTable1.setTitle(backupNoteTable.getTitle());
            noteTable1.setTop(backupNoteTable.isTop());
            noteTable1.setUpdateTime(backupNoteTable.getUpdateTime());
            noteTable1.setCreateTime(backupNoteTable.getCreateTime());
            // Children are saved only when the parent insert succeeds. On failure the whole
            // subtree is skipped, since there is no id to link it to, and the loop goes on with
            // the next sibling.
            if (noteTable1.save()) {
                long pId = noteTable1.getId();
                saveNoteTables(backupNoteTable.getNoteTable(), pId);
            }
        }
    }

    /**
     * Restores lessons, words, homework, notes and day counts, in that order. Every row is
     * inserted as a new record; nothing here clears or matches rows already stored. A failed save
     * drops only that row's descendants. A null backupEntity throws at the first getter.
     */
    public static void restoreBackup(BackupEntity backupEntity) {
        // 恢复课程数据
        List<BackupEntity.BackupLessonTable> backupLessonTables = backupEntity.getLessonTable();
        if (!CollectionUtils.isEmpty(backupLessonTables)) {
            for (BackupEntity.BackupLessonTable lessonTable : backupLessonTables) {
                LessonTable lessonTable1 = new LessonTable();
                lessonTable1.setDelete(lessonTable.isDelete());
                lessonTable1.setGroupName(lessonTable.getGroupName());
                lessonTable1.setSortIndex(lessonTable.getSortIndex());
                lessonTable1.setCreateTime(lessonTable.getCreateTime());
                lessonTable1.setUpdateTime(lessonTable.getUpdateTime());
                lessonTable1.setFixTime(lessonTable.isFixTime());
                // The id exists only after save, and lessonId becomes the groupId of every row
                // restored below it.
                if (lessonTable1.save()) {
                    long lessonId = lessonTable1.getId();
                    List<BackupEntity.BackupLessonTable.BackupLessonRowTable> backupLessonRowTables = lessonTable.getLessonRowTable();
                    if (!CollectionUtils.isEmpty(backupLessonRowTables)) {
                        for (BackupEntity.BackupLessonTable.BackupLessonRowTable backupLessonRowTable : backupLessonRowTables) {
                            LessonRowTable lessonRowTable = new LessonRowTable();
                            lessonRowTable.setDelete(backupLessonRowTable.isDelete());
                            lessonRowTable.setSortNo(backupLessonRowTable.getSortNo());
                            lessonRowTable.setPeriod(backupLessonRowTable.getPeriod());
                            // Links to the id just generated for the lesson, not to anything
                            // carried in the backup.
                            lessonRowTable.setGroupId(lessonId);
                            lessonRowTable.setCreateTime(backupLessonRowTable.getCreateTime());
                            lessonRowTable.setUpdateTime(backupLessonRowTable.getUpdateTime());
                            lessonRowTable.setWeek1(backupLessonRowTable.getWeek1());
                            lessonRowTable.setWeek2(backupLessonRowTable.getWeek2());
                            lessonRowTable.setWeek3(backupLessonRowTable.getWeek3());
                            lessonRowTable.setWeek4(backupLessonRowTable.getWeek4());
                            lessonRowTable.setWeek5(backupLessonRowTable.getWeek5());
                            lessonRowTable.setWeek6(backupLessonRowTable.getWeek6());
                            lessonRowTable.setWeek7(backupLessonRowTable.getWeek7());
                            lessonRowTable.save();
                        }
                    }
                }
            }
        }
        // 恢复单词数据
        List<BackupEntity.BackupWordGroupTable> backupWordGroupTables = backupEntity.getWordGroupTable();
        if (!CollectionUtils.isEmpty(backupWordGroupTables)) {
            for (BackupEntity.BackupWordGroupTable wordGroupTable : backupWordGroupTables) {
                WordGroupTable backupWordGroupTable1 = new WordGroupTable();
                backupWordGroupTable1.setGroupName(wordGroupTable.getGroupName());
                backupWordGroupTable1.setServerGroupId(wordGroupTable.getServerGroupId());
                backupWordGroupTable1.setCreateTime(wordGroupTable.getCreateTime());
                backupWordGroupTable1.setUpdateTime(wordGroupTable.getUpdateTime());
                backupWordGroupTable1.setFinishCount(wordGroupTable.getFinishCount());
                backupWordGroupTable1.setTodoCount(wordGroupTable.getTodoCount());
                backupWordGroupTable1.setWordCount(wordGroupTable.getWordCount());
                // The new local id, not serverGroupId, links the words below. serverGroupId is
                // copied as a plain value only.
                if (backupWordGroupTable1.save()) {
                    long wordGrouId = backupWordGroupTable1.getId();
                    List<BackupEntity.BackupWordGroupTable.BackupWordTable> backupWordTables = wordGroupTable.getWordTable();
                    if (!CollectionUtils.isEmpty(backupWordTables)) {
                        for (BackupEntity.BackupWordGroupTable.BackupWordTable wordTable : backupWordTables) {
                            WordTable wordTable1 = new WordTable();
                            wordTable1.setWord(wordTable.getWord());
                            wordTable1.setExample(wordTable.getExample());
                            wordTable1.setOk(wordTable.isOk());
                            wordTable1.setTranslation(wordTable.getTranslation());
                            wordTable1.setVoice(wordTable.getVoice());
                            wordTable1.setGroupId(wordGrouId);
                            wordTable1.setMemoryCount(wordTable.getMemoryCount());
                            wordTable1.setNoCount(wordTable.getNoCount());
                            wordTable1.setYesCount(wordTable.getYesCount());
                            wordTable1.setCreateTime(wordTable.getCreateTime());
                            wordTable1.setUpdateTime(wordTable.getUpdateTime());
                            wordTable1.setDelete(wordTable.isDelete());
                            wordTable1.save();
                        }
                    }
                }
            }
        }
        // 恢复作业数据
        List<BackupEntity.BackupHomeworkTypeTable> backupHomeworkTypeTables = backupEntity.getHomeworkTypeTable();
        if (!CollectionUtils.isEmpty(backupHomeworkTypeTables)) {
            for (BackupEntity.BackupHomeworkTypeTable homeworkTypeTable : backupHomeworkTypeTables) {
                HomeworkTypeTable backupTypeTable = new HomeworkTypeTable();
                backupTypeTable.setWorkCount(homeworkTypeTable.getWorkCount());
                backupTypeTable.setName(homeworkTypeTable.getName());
                backupTypeTable.setDelete(homeworkTypeTable.isDelete());
                backupTypeTable.setSortIndex(homeworkTypeTable.getSortIndex());
                backupTypeTable.setCreateTime(homeworkTypeTable.getCreateTime());
                backupTypeTable.setUpdateTime(homeworkTypeTable.getUpdateTime());
                // Three levels are nested here: type, then homework, then pictures. Each level
                // waits for its parent's save to get an id.
                if (backupTypeTable.save()) {
                    long typeId = backupTypeTable.getId();
                    List<BackupEntity.BackupHomeworkTypeTable.BackupHomeworkTable> backupHomeworkTable = homeworkTypeTable.getHomeworkTable();
                    if (!CollectionUtils.isEmpty(backupHomeworkTable)) {
                        for (BackupEntity.BackupHomeworkTypeTable.BackupHomeworkTable homeworkTable : backupHomeworkTable) {
                            HomeworkTable backupHomeworkTable1 = new HomeworkTable();
                            backupHomeworkTable1.setWorkTypeId(typeId);
                            backupHomeworkTable1.setComplete(homeworkTable.getComplete());
                            backupHomeworkTable1.setHint(homeworkTable.isHint());
                            backupHomeworkTable1.setDelete(homeworkTable.isDelete());
                            backupHomeworkTable1.setPicCount(homeworkTable.getPicCount());
                            backupHomeworkTable1.setContent(homeworkTable.getContent());
                            backupHomeworkTable1.setSubject(homeworkTable.getSubject());
                            backupHomeworkTable1.setSubmitTime(homeworkTable.getSubmitTime());
                            backupHomeworkTable1.setHintTime(homeworkTable.getHintTime());
                            backupHomeworkTable1.setSortIndex(homeworkTable.getSortIndex());
                            backupHomeworkTable1.setCreateTime(homeworkTable.getCreateTime());
                            backupHomeworkTable1.setUpdateTime(homeworkTable.getUpdateTime());
                            // Pictures are saved only under a homework row that was stored. Only
                            // the path strings are copied; no file is read or moved here.
                            if (backupHomeworkTable1.save()) {
                                long homeworkId = backupHomeworkTable1.getId();
                                List<BackupEntity.BackupHomeworkTypeTable.BackupHomeworkTable.BackupHomeworkPicTable> homeworkPicTable = homeworkTable.getHomeworkPicTable();
                                if (!CollectionUtils.isEmpty(homeworkPicTable)) {
                                    for (BackupEntity.BackupHomeworkTypeTable.BackupHomeworkTable.BackupHomeworkPicTable homeworkPicTableTable : homeworkPicTable) {
                                        HomeworkPicTable backupHomeworkPicTable = new HomeworkPicTable();
                                        backupHomeworkPicTable.setWorkId(homeworkId);
                                        backupHomeworkPicTable.setRealFilePath(homeworkPicTableTable.getRealFilePath());
                                        backupHomeworkPicTable.setFilePath(homeworkPicTableTable.getFilePath());
                                        backupHomeworkPicTable.setCreateTime(homeworkPicTableTable.getCreateTime());
                                        backupHomeworkPicTable.setUpdateTime(homeworkPicTableTable.getUpdateTime());
                                        backupHomeworkPicTable.save();
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        // 恢复笔记数据
        List<BackupEntity.BackupNoteTable> noteTable = backupEntity.getNoteTable();
        // Root notes are saved with pid 0. Each nested note gets the new id of the note that
        // contains it, through the recursion.
        saveNoteTables(noteTable, 0);
        List<BackupEntity.BackupDayCountTypeTable> backupDayCountTypeTables = backupEntity.getDayCountTypeTable();
        if (!CollectionUtils.isEmpty(backupDayCountTypeTables)) {
            for (BackupEntity.BackupDayCountTypeTable dayCountTypeTable : backupDayCountTypeTables) {
                DayCountTypeTable backupDayCountTypeTable = new DayCountTypeTable();
                backupDayCountTypeTable.setName(dayCountTypeTable.getName());
                backupDayCountTypeTable.setDelete(dayCountTypeTable.isDelete());
                backupDayCountTypeTable.setSortIndex(dayCountTypeTable.getSortIndex());
                backupDayCountTypeTable.setCreateTime(dayCountTypeTable.getCreateTime());
                backupDayCountTypeTable.setUpdateTime(dayCountTypeTable.getUpdateTime());
                // Day counts are linked through the type's new id, so they are skipped if this
                // save fails.
                if (backupDayCountTypeTable.save()) {
                    long typeId = backupDayCountTypeTable.getId();
                    List<BackupEntity.BackupDayCountTypeTable.BackupDayCountTable> backupDayCountTables = dayCountTypeTable.getDayCountTable();
                    if (!CollectionUtils.isEmpty(backupDayCountTables)) {
                        for (BackupEntity.BackupDayCountTypeTable.BackupDayCountTable dayCountTable : backupDayCountTables) {
                            DayCountTable backupDayCountTable1 = new DayCountTable();
                            backupDayCountTable1.setContent(dayCountTable.getContent());
                            backupDayCountTable1.setRepeatType(dayCountTable.getRepeatType());
                            backupDayCountTable1.setRepeat(dayCountTable.isRepeat());
                            backupDayCountTable1.setDelete(dayCountTable.isDelete());
                            backupDayCountTable1.setLunar(dayCountTable.isLunar());
                            backupDayCountTable1.setTop(dayCountTable.isTop());
                            backupDayCountTable1.setTypeId(typeId);
                            backupDayCountTable1.setTargetTime(dayCountTable.getTargetTime());
                            backupDayCountTable1.setCreateTime(dayCountTable.getCreateTime());
                            backupDayCountTable1.setUpdateTime(dayCountTable.getUpdateTime());
                            backupDayCountTable1.save();
                        }
                    }
                }

            }
        }
    }
}
