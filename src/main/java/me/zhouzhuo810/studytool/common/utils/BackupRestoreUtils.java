/*
 * Rebuilds the app's local tables from a parsed backup by inserting fresh rows. The sections are
 * lessons with their timetable rows, word groups with their words, homework types with homework
 * and each homework's pictures, the note tree, and then day-count types with their entries. Each
 * parent is saved first, and the id it gets on save becomes the foreign key written into its
 * children, so ids held in the backup are never reused. A child list is only visited when its
 * parent's save returns true. Nothing here clears or matches existing rows, and no section uses
 * another section's ids.
 */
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

public class BackupRestoreUtils {
    /**
     * Inserts one level of notes under parent pid, then recurses into each saved note's own
     * children, giving them that note's new id as their pid. The tree is thus rebuilt depth-first,
     * and recursion depth equals nesting depth. For example, a folder saved as id 12 has its two
     * child notes saved with pid 12 before the next sibling is handled.
     */
    private static void saveNoteTables(List<BackupEntity.BackupNoteTable> noteTable, long pid) {
        // An empty child list ends the recursion for that branch.
        if (CollectionUtils.isEmpty(noteTable)) {
            return;
        }
        for (BackupEntity.BackupNoteTable backupNoteTable : noteTable) {
            NoteTable note = new NoteTable();
            note.setContent(backupNoteTable.getContent());
            note.setPid(pid);
            note.setSortCode(backupNoteTable.getSortCode());
            // Delete and directory flags are copied as stored, so notes marked deleted in the
            // backup come back marked deleted.
            note.setDelete(backupNoteTable.isDelete());
            note.setDir(backupNoteTable.isDir());
            note.setDirName(backupNoteTable.getDirName());
            note.setTitle(backupNoteTable.getTitle());
            note.setTop(backupNoteTable.isTop());
            note.setUpdateTime(backupNoteTable.getUpdateTime());
            note.setCreateTime(backupNoteTable.getCreateTime());
            // If this save fails, the note's whole subtree is dropped, since there is no id to
            // hang the children on.
            if (note.save()) {
                long noteId = note.getId();
                saveNoteTables(backupNoteTable.getNoteTable(), noteId);
            }
        }
    }

    /**
     * Expects a non-null entity, which is dereferenced at once with no check. Nothing here catches
     * exceptions or opens a transaction, so an exception partway leaves earlier sections inserted
     * and skips the rest.
     */
    public static void restoreBackup(BackupEntity backupEntity) {
        // 恢复课程数据
        List<BackupEntity.BackupLessonTable> backupLessonTables = backupEntity.getLessonTable();
        // An empty lesson list skips only this section; the later sections still run.
        if (!CollectionUtils.isEmpty(backupLessonTables)) {
            for (BackupEntity.BackupLessonTable backupLessonTable : backupLessonTables) {
                LessonTable lesson = new LessonTable();
                // Soft-delete flags and create/update timestamps are copied verbatim throughout
                // rather than reset to the restore time.
                lesson.setDelete(backupLessonTable.isDelete());
                lesson.setGroupName(backupLessonTable.getGroupName());
                lesson.setSortIndex(backupLessonTable.getSortIndex());
                lesson.setCreateTime(backupLessonTable.getCreateTime());
                lesson.setUpdateTime(backupLessonTable.getUpdateTime());
                lesson.setFixTime(backupLessonTable.isFixTime());
                // Timetable rows are restored only for a lesson that saved; on failure its rows
                // are skipped.
                if (lesson.save()) {
                    long lessonId = lesson.getId();
                    List<BackupEntity.BackupLessonTable.BackupLessonRowTable> backupLessonRowTables = backupLessonTable.getLessonRowTable();
                    if (!CollectionUtils.isEmpty(backupLessonRowTables)) {
                        for (BackupEntity.BackupLessonTable.BackupLessonRowTable backupLessonRowTable : backupLessonRowTables) {
                            LessonRowTable lessonRowTable = new LessonRowTable();
                            lessonRowTable.setDelete(backupLessonRowTable.isDelete());
                            lessonRowTable.setSortNo(backupLessonRowTable.getSortNo());
                            lessonRowTable.setPeriod(backupLessonRowTable.getPeriod());
                            // Links the row to the lesson saved just above through its new id, not
                            // the id held in the backup.
                            lessonRowTable.setGroupId(lessonId);
                            lessonRowTable.setCreateTime(backupLessonRowTable.getCreateTime());
                            lessonRowTable.setUpdateTime(backupLessonRowTable.getUpdateTime());
                            // The seven week fields are copied as-is with no checks.
                            lessonRowTable.setWeek1(backupLessonRowTable.getWeek1());
                            lessonRowTable.setWeek2(backupLessonRowTable.getWeek2());
                            lessonRowTable.setWeek3(backupLessonRowTable.getWeek3());
                            lessonRowTable.setWeek4(backupLessonRowTable.getWeek4());
                            lessonRowTable.setWeek5(backupLessonRowTable.getWeek5());
                            lessonRowTable.setWeek6(backupLessonRowTable.getWeek6());
                            lessonRowTable.setWeek7(backupLessonRowTable.getWeek7());
                            // The result is ignored, so a row that fails to save is lost silently
                            // and the loop continues.
                            lessonRowTable.save();
                        }
                    }
                }
            }
        }
        // 恢复单词数据
        List<BackupEntity.BackupWordGroupTable> backupWordGroupTables = backupEntity.getWordGroupTable();
        if (!CollectionUtils.isEmpty(backupWordGroupTables)) {
            for (BackupEntity.BackupWordGroupTable backupWordGroupTable : backupWordGroupTables) {
                WordGroupTable wordGroup = new WordGroupTable();
                wordGroup.setGroupName(backupWordGroupTable.getGroupName());
                // The server group id is copied unchanged; only the local id is new.
                wordGroup.setServerGroupId(backupWordGroupTable.getServerGroupId());
                wordGroup.setCreateTime(backupWordGroupTable.getCreateTime());
                wordGroup.setUpdateTime(backupWordGroupTable.getUpdateTime());
                wordGroup.setFinishCount(backupWordGroupTable.getFinishCount());
                wordGroup.setTodoCount(backupWordGroupTable.getTodoCount());
                wordGroup.setWordCount(backupWordGroupTable.getWordCount());
                // A failed group save skips all of that group's words.
                if (wordGroup.save()) {
                    long wordGroupId = wordGroup.getId();
                    List<BackupEntity.BackupWordGroupTable.BackupWordTable> backupWordTables = backupWordGroupTable.getWordTable();
                    if (!CollectionUtils.isEmpty(backupWordTables)) {
                        for (BackupEntity.BackupWordGroupTable.BackupWordTable backupWordTable : backupWordTables) {
                            WordTable word = new WordTable();
                            word.setWord(backupWordTable.getWord());
                            word.setExample(backupWordTable.getExample());
                            word.setOk(backupWordTable.isOk());
                            word.setTranslation(backupWordTable.getTranslation());
                            word.setVoice(backupWordTable.getVoice());
                            // Points each word at the group's new local id.
                            word.setGroupId(wordGroupId);
                            word.setMemoryCount(backupWordTable.getMemoryCount());
                            word.setNoCount(backupWordTable.getNoCount());
                            word.setYesCount(backupWordTable.getYesCount());
                            word.setCreateTime(backupWordTable.getCreateTime());
                            word.setUpdateTime(backupWordTable.getUpdateTime());
                            word.setDelete(backupWordTable.isDelete());
                            // The save result is ignored, as with the lesson rows.
                            word.save();
                        }
                    }
                }
            }
        }
        // 恢复作业数据
        List<BackupEntity.BackupHomeworkTypeTable> backupHomeworkTypeTables = backupEntity.getHomeworkTypeTable();
        if (!CollectionUtils.isEmpty(backupHomeworkTypeTables)) {
            for (BackupEntity.BackupHomeworkTypeTable backupHomeworkTypeTable : backupHomeworkTypeTables) {
                HomeworkTypeTable homeworkType = new HomeworkTypeTable();
                // The work count comes from the backup, not from counting the homework restored
                // below.
                homeworkType.setWorkCount(backupHomeworkTypeTable.getWorkCount());
                homeworkType.setName(backupHomeworkTypeTable.getName());
                homeworkType.setDelete(backupHomeworkTypeTable.isDelete());
                homeworkType.setSortIndex(backupHomeworkTypeTable.getSortIndex());
                homeworkType.setCreateTime(backupHomeworkTypeTable.getCreateTime());
                homeworkType.setUpdateTime(backupHomeworkTypeTable.getUpdateTime());
                if (homeworkType.save()) {
                    long typeId = homeworkType.getId();
                    List<BackupEntity.BackupHomeworkTypeTable.BackupHomeworkTable> backupHomeworkTables = backupHomeworkTypeTable.getHomeworkTable();
                    if (!CollectionUtils.isEmpty(backupHomeworkTables)) {
                        for (BackupEntity.BackupHomeworkTypeTable.BackupHomeworkTable backupHomeworkTable : backupHomeworkTables) {
                            HomeworkTable homework = new HomeworkTable();
                            // The new type id ties each homework to the type saved just above.
                            homework.setWorkTypeId(typeId);
                            homework.setComplete(backupHomeworkTable.getComplete());
                            homework.setHint(backupHomeworkTable.isHint());
                            homework.setDelete(backupHomeworkTable.isDelete());
                            // The picture count is copied, independent of how many picture rows
                            // actually save below.
                            homework.setPicCount(backupHomeworkTable.getPicCount());
                            homework.setContent(backupHomeworkTable.getContent());
                            homework.setSubject(backupHomeworkTable.getSubject());
                            homework.setSubmitTime(backupHomeworkTable.getSubmitTime());
                            homework.setHintTime(backupHomeworkTable.getHintTime());
                            homework.setSortIndex(backupHomeworkTable.getSortIndex());
                            homework.setCreateTime(backupHomeworkTable.getCreateTime());
                            homework.setUpdateTime(backupHomeworkTable.getUpdateTime());
                            // Only a saved homework gets its pictures. At three levels deep, a
                            // failure at any level drops everything beneath it.
                            if (homework.save()) {
                                long homeworkId = homework.getId();
                                List<BackupEntity.BackupHomeworkTypeTable.BackupHomeworkTable.BackupHomeworkPicTable> backupHomeworkPicTables = backupHomeworkTable.getHomeworkPicTable();
                                if (!CollectionUtils.isEmpty(backupHomeworkPicTables)) {
                                    for (BackupEntity.BackupHomeworkTypeTable.BackupHomeworkTable.BackupHomeworkPicTable backupHomeworkPicTable : backupHomeworkPicTables) {
                                        HomeworkPicTable homeworkPic = new HomeworkPicTable();
                                        homeworkPic.setWorkId(homeworkId);
                                        // Only the stored path strings are copied; no image file
                                        // is read, copied or checked here.
                                        homeworkPic.setRealFilePath(backupHomeworkPicTable.getRealFilePath());
                                        homeworkPic.setFilePath(backupHomeworkPicTable.getFilePath());
                                        homeworkPic.setCreateTime(backupHomeworkPicTable.getCreateTime());
                                        homeworkPic.setUpdateTime(backupHomeworkPicTable.getUpdateTime());
                                        homeworkPic.save();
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
        // Top-level notes are saved with pid 0, and saveNoteTables handles the nesting below them.
        saveNoteTables(noteTable, 0);
        // Day-count types and their entries are restored last, with the same parent-first pattern.
        List<BackupEntity.BackupDayCountTypeTable> backupDayCountTypeTables = backupEntity.getDayCountTypeTable();
        if (!CollectionUtils.isEmpty(backupDayCountTypeTables)) {
            for (BackupEntity.BackupDayCountTypeTable backupDayCountTypeTable : backupDayCountTypeTables) {
                DayCountTypeTable dayCountType = new DayCountTypeTable();
                dayCountType.setName(backupDayCountTypeTable.getName());
                dayCountType.setDelete(backupDayCountTypeTable.isDelete());
                dayCountType.setSortIndex(backupDayCountTypeTable.getSortIndex());
                dayCountType.setCreateTime(backupDayCountTypeTable.getCreateTime());
                dayCountType.setUpdateTime(backupDayCountTypeTable.getUpdateTime());
                // A failed type save skips all of its entries.
                if (dayCountType.save()) {
                    long typeId = dayCountType.getId();
                    List<BackupEntity.BackupDayCountTypeTable.BackupDayCountTable> backupDayCountTables = backupDayCountTypeTable.getDayCountTable();
                    if (!CollectionUtils.isEmpty(backupDayCountTables)) {
                        for (BackupEntity.BackupDayCountTypeTable.BackupDayCountTable backupDayCountTable : backupDayCountTables) {
                            DayCountTable dayCount = new DayCountTable();
                            dayCount.setContent(backupDayCountTable.getContent());
                            // Repeat, lunar and top flags and the target time are copied
                            // unchanged.
                            dayCount.setRepeatType(backupDayCountTable.getRepeatType());
                            dayCount.setRepeat(backupDayCountTable.isRepeat());
                            dayCount.setDelete(backupDayCountTable.isDelete());
                            dayCount.setLunar(backupDayCountTable.isLunar());
                            dayCount.setTop(backupDayCountTable.isTop());
                            // Entries link to the type's new local id.
                            dayCount.setTypeId(typeId);
                            dayCount.setTargetTime(backupDayCountTable.getTargetTime());
                            dayCount.setCreateTime(backupDayCountTable.getCreateTime());
                            dayCount.setUpdateTime(backupDayCountTable.getUpdateTime());
                            // The result is ignored, so failed entries are skipped silently.
                            dayCount.save();
                        }
                    }
                }

            }
        }
    }
}
