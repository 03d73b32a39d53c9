/*
 * Builds a single JSON backup of the app's non-deleted study data and serves the backup archives
 * over HTTP. exportData first zips the cache directory and the image-compression directory into a
 * uniquely named archive under StoragePaths.backupImgDir. It then records the zip outcome and the
 * file name, and appends one top-level array per table family, with child rows nested inside their
 * parents; writeNoteTable handles the note tree by recursion. A client reads fileName from that
 * JSON and then asks getFileBody for the archive, which only returns files whose canonical path
 * lies inside the backup directory.
 */
package me.zhouzhuo810.studytool.data.api.backup;

import android.os.Environment;

import com.orhanobut.logger.Logger;
import com.yanzhenjie.andserver.framework.body.FileBody;
import com.yanzhenjie.andserver.framework.body.JsonBody;
import com.yanzhenjie.andserver.http.ResponseBody;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.core.FileKit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.studytool.common.utils.ZipUtils;
import me.zhouzhuo810.studytool.common.utils.ShareImageUtils;
import me.zhouzhuo810.studytool.storage.StoragePaths;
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

import org.json.JSONException;
import org.json.JSONStringer;
import org.litepal.LitePal;

/**
 * Holds no fields: every call reads LitePal afresh, so the one instance built by
 * RouteMappingAdapter is shared by both route handlers.
 */
public class BackupExporter {

    /**
     * Writes the non-deleted notes whose pid equals the given id as a "NoteTable" array, recursing
     * into each note before closing it so children nest inside their parent object. It must be
     * called while an object is open and a key may be written. When there are no matching rows
     * nothing is written, so leaf notes carry no NoteTable key. Example: root note 5 (pid 0) with
     * child 9 (pid 5) yields {"NoteTable":[{"id":5,...,"NoteTable":[{"id":9,...}]}]}.
     */
    private void writeNoteTable(JSONStringer jsonStringer, long pid) {
        // LitePal binds each ? to the string arguments in order, so the long pid is turned into
        // text with + "" and isDelete is matched against "0".
        List<NoteTable> tables = LitePal.where("isDelete = ? AND pid = ?", "0", pid + "").find(NoteTable.class);
        try {
            if (!CollectionUtils.isEmpty(tables)) {
                jsonStringer.key("NoteTable").array();
                for (NoteTable table : tables) {
                    jsonStringer.object()
                            .key("id")
                            .value(table.getId())
                            .key("pid")
                            .value(table.getPid())
                            .key("dirName")
                            .value(table.getDirName())
                            .key("title")
                            .value(table.getTitle())
                            .key("isTop")
                            .value(table.isTop())
                            .key("content")
                            .value(table.getContent())
                            .key("sortCode")
                            .value(table.getSortCode())
                            .key("isDir")
                            .value(table.isDir())
                            .key("isDelete")
                            .value(table.isDelete())
                            .key("createTime")
                            .value(table.getCreateTime())
                            .key("updateTime")
                            .value(table.getUpdateTime());
                    // The recursion runs after updateTime and before endObject, so the child array
                    // becomes the last key of this note's object; its depth equals the folder
                    // nesting depth.
                    writeNoteTable(jsonStringer, table.getId());
                    jsonStringer.endObject();
                }
                jsonStringer.endArray();
            }
        } catch (JSONException e) {
            // The exception is printed and swallowed, so the caller carries on writing into the
            // same stringer.
            e.printStackTrace();
        }
    }

    /**
     * Returns the whole backup as one JSON object. Key order is zipOk (only when zipping did not
     * throw), then fileName (always), then LessonTable, WordGroupTable, HomeworkTypeTable,
     * NoteTable and DayCountTypeTable. Each of the table keys appears only when it has at least
     * one non-deleted top-level row. Every section catches its own JSONException, so a later
     * section still runs.
     */
    public ResponseBody exportData() {
        JSONStringer stringer = new JSONStringer();
        try {
            // The root object must be open before any key is written; it is closed only at the end
            // of the method.
            stringer.object();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //zip file
        List<File> files = new ArrayList<>();
        // Uses the external cache dir when external storage is mounted. getExternalCacheDir can
        // still return null, which is why the internal cache dir is the fallback below.
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = Tiny.getInstance().getApplication().getExternalCacheDir();
        }
        if (dir == null) {
            dir = Tiny.getInstance().getApplication().getCacheDir();
        }
        // The zip input is these two directories: the chosen cache dir and FileKit's default
        // compress directory.
        files.add(dir);
        files.add(FileKit.getDefaultFileCompressDirectory());

        //backups dir
        File backupDir = new File(StoragePaths.backupImgDir);
        // Created up front so the archive can be written into it.
        if (!backupDir.exists()) {
            backupDir.mkdirs();
        }

        // A fresh UUID name per export keeps earlier archives from being overwritten, and it is
        // the name a client later passes to the files route.
        String zipFileName = ShareImageUtils.createUuid() + ".zip";
        // Plain concatenation, so backupImgDir is expected to end with a separator; getFileBody
        // builds its path the same way, which keeps the two in step.
        String zipFilePath = StoragePaths.backupImgDir + zipFileName;
        try {
            // If zipFiles throws IOException, the zipOk key is left out entirely rather than
            // written as false.
            boolean zipOk = ZipUtils.zipFiles(files, new File(zipFilePath));
            stringer.key("zipOk").value(zipOk);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // fileName is written even when zipping failed, so a client has to check zipOk before
            // fetching the archive.
            stringer.key("fileName").value(zipFileName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Lessons are ordered by sortIndex. Each lesson object always gets a LessonRowTable array,
        // empty when it has no rows, because the array is opened before the row query runs.
        List<LessonTable> lessons = LitePal.where("isDelete = ?", "0")
                .order("sortIndex")
                .find(LessonTable.class);
        try {
            if (!CollectionUtils.isEmpty(lessons)) {
                stringer.key("LessonTable").array();
                for (LessonTable lesson : lessons) {
                    stringer.object()
                            .key("id").value(lesson.getId())
                            .key("groupName").value(lesson.getGroupName())
                            .key("sortIndex").value(lesson.getSortIndex())
                            .key("isFixTime").value(lesson.isFixTime())
                            .key("createTime").value(lesson.getCreateTime())
                            .key("updateTime").value(lesson.getUpdateTime())
                            .key("LessonRowTable").array();
                    // Rows are matched by groupId only, with no isDelete filter, so deleted rows
                    // are exported with their isDelete flag set; they are ordered by sortNo.
                    List<LessonRowTable> lessonRows = LitePal.where("groupId = ?", lesson.getId() + "").order("sortNo").find(LessonRowTable.class);
                    if (!CollectionUtils.isEmpty(lessonRows)) {
                        for (LessonRowTable lessonRow : lessonRows) {
                            stringer.object()
                                    .key("id").value(lessonRow.getId())
                                    .key("groupId").value(lessonRow.getGroupId())
                                    .key("isDelete").value(lessonRow.isDelete())
                                    .key("createTime").value(lessonRow.getCreateTime())
                                    .key("updateTime").value(lessonRow.getUpdateTime())
                                    .key("sortNo").value(lessonRow.getSortNo())
                                    .key("period").value(lessonRow.getPeriod())
                                    .key("week1").value(lessonRow.getWeek1())
                                    .key("week2").value(lessonRow.getWeek2())
                                    .key("week3").value(lessonRow.getWeek3())
                                    .key("week4").value(lessonRow.getWeek4())
                                    .key("week5").value(lessonRow.getWeek5())
                                    .key("week6").value(lessonRow.getWeek6())
                                    .key("week7").value(lessonRow.getWeek7())
                                    .endObject();
                        }
                    }
                    // Closes the row array and then the lesson object; these calls must mirror the
                    // object() and array() calls above.
                    stringer.endArray()
                            .endObject();
                }
                stringer.endArray();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Word groups are not ordered in the query. Each one carries a WordTable array that is
        // always present, even when empty.
        List<WordGroupTable> wordGroups = LitePal.where("isDelete = ?", "0").find(WordGroupTable.class);
        try {
            if (!CollectionUtils.isEmpty(wordGroups)) {
                stringer.key("WordGroupTable").array();
                for (WordGroupTable gt : wordGroups) {
                    stringer.object()
                            .key("id").value(gt.getId())
                            .key("groupName").value(gt.getGroupName())
                            .key("wordCount").value(gt.getWordCount())
                            .key("finishCount").value(gt.getFinishCount())
                            .key("todoCount").value(gt.getTodoCount())
                            .key("isDelete").value(gt.isDelete())
                            .key("serverGroupId").value(gt.getServerGroupId())
                            .key("createTime").value(gt.getCreateTime())
                            .key("updateTime").value(gt.getUpdateTime())
                            .key("WordTable").array();
                    // Unlike lesson rows, words are filtered on isDelete, and they are listed
                    // newest createTime first.
                    List<WordTable> words = LitePal.where("groupId = ? AND isDelete = ?", gt.getId() + "", "0").order("createTime desc").find(WordTable.class);
                    if (!CollectionUtils.isEmpty(words)) {
                        for (WordTable t : words) {
                            stringer.object()
                                    .key("id").value(t.getId())
                                    .key("groupId").value(t.getGroupId())
                                    .key("isDelete").value(t.isDelete())
                                    .key("word").value(t.getWord())
                                    .key("voice").value(t.getVoice())
                                    .key("translation").value(t.getTranslation())
                                    .key("example").value(t.getExample())
                                    .key("isOk").value(t.isOk())
                                    .key("memoryCount").value(t.getMemoryCount())
                                    .key("yesCount").value(t.getYesCount())
                                    .key("noCount").value(t.getNoCount())
                                    .key("createTime").value(t.getCreateTime())
                                    .key("updateTime").value(t.getUpdateTime())
                                    .endObject();
                        }
                    }
                    stringer.endArray()
                            .endObject();
                }
                stringer.endArray();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Three levels deep: homework type, then its non-deleted homework (newest first), then
        // each homework's pictures, with each child list nested as an array inside its parent
        // object.
        List<HomeworkTypeTable> homeworkTypes = LitePal.where("isDelete = ?", "0").find(HomeworkTypeTable.class);
        try {
            if (!CollectionUtils.isEmpty(homeworkTypes)) {
                stringer.key("HomeworkTypeTable").array();
                for (HomeworkTypeTable ht : homeworkTypes) {
                    stringer.object()
                            .key("id")
                            .value(ht.getId())
                            .key("name")
                            .value(ht.getName())
                            .key("workCount")
                            .value(ht.getWorkCount())
                            .key("isDelete")
                            .value(ht.isDelete())
                            .key("sortIndex")
                            .value(ht.getSortIndex())
                            .key("createTime")
                            .value(ht.getCreateTime())
                            .key("updateTime")
                            .value(ht.getUpdateTime())
                            .key("HomeworkTable")
                            .array();
                    List<HomeworkTable> homeworks = LitePal.where("workTypeId = ? AND isDelete = ?", ht.getId() + "", "0").order("createTime desc").find(HomeworkTable.class);
                    if (!CollectionUtils.isEmpty(homeworks)) {
                        for (HomeworkTable t : homeworks) {
                            stringer.object()
                                    .key("id")
                                    .value(t.getId())
                                    .key("complete")
                                    .value(t.getComplete())
                                    .key("isDelete")
                                    .value(t.isDelete())
                                    .key("picCount")
                                    .value(t.getPicCount())
                                    .key("subject")
                                    .value(t.getSubject())
                                    .key("content")
                                    .value(t.getContent())
                                    .key("hintTime")
                                    .value(t.getHintTime())
                                    .key("submitTime")
                                    .value(t.getSubmitTime())
                                    .key("isHint")
                                    .value(t.isHint())
                                    .key("sortIndex")
                                    .value(t.getSortIndex())
                                    .key("workTypeId")
                                    .value(t.getWorkTypeId())
                                    .key("createTime")
                                    .value(t.getCreateTime())
                                    .key("updateTime")
                                    .value(t.getUpdateTime())
                                    .key("HomeworkPicTable")
                                    .array();
                            // Pictures are matched by workId alone, so every picture row of the
                            // homework is exported, with both filePath and realFilePath.
                            List<HomeworkPicTable> homeworkPics = LitePal.where("workId = ?", t.getId() + "").find(HomeworkPicTable.class);
                            if (!CollectionUtils.isEmpty(homeworkPics)) {
                                for (HomeworkPicTable pt : homeworkPics) {
                                    stringer.object()
                                            .key("id").value(pt.getId())
                                            .key("workId").value(pt.getWorkId())
                                            .key("filePath").value(pt.getFilePath())
                                            .key("realFilePath").value(pt.getRealFilePath())
                                            .key("createTime").value(pt.getCreateTime())
                                            .key("updateTime").value(pt.getUpdateTime())
                                            .endObject();
                                }
                            }
                            // Closes the picture array and the homework object; the pair after the
                            // loop closes this type's HomeworkTable array and the type object.
                            stringer.endArray()
                                    .endObject();
                        }
                    }
                    stringer.endArray()
                            .endObject();
                }
                stringer.endArray();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Notes go between homework and day counts; pid 0 selects the root-level notes, and the
        // recursion writes the whole tree beneath them.
        writeNoteTable(stringer, 0);

        // Day count types, each with its non-deleted DayCountTable entries newest first; fields
        // such as repeatType and targetTime are copied as stored.
        List<DayCountTypeTable> dayCountTypes = LitePal.where("isDelete = ?", "0").find(DayCountTypeTable.class);
        try {
            if (!CollectionUtils.isEmpty(dayCountTypes)) {
                stringer.key("DayCountTypeTable").array();
                for (DayCountTypeTable dt : dayCountTypes) {
                    stringer.object()
                            .key("id")
                            .value(dt.getId())
                            .key("name")
                            .value(dt.getName())
                            .key("sortIndex")
                            .value(dt.getSortIndex())
                            .key("isDelete")
                            .value(dt.isDelete())
                            .key("createTime")
                            .value(dt.getCreateTime())
                            .key("updateTime")
                            .value(dt.getUpdateTime())
                            .key("DayCountTable")
                            .array();
                    List<DayCountTable> dayCounts = LitePal.where("typeId = ? AND isDelete = ?", dt.getId() + "", "0").order("createTime desc").find(DayCountTable.class);
                    if (!CollectionUtils.isEmpty(dayCounts)) {
                        for (DayCountTable t : dayCounts) {
                            stringer.object()
                                    .key("id")
                                    .value(t.getId())
                                    .key("typeId")
                                    .value(t.getTypeId())
                                    .key("isDelete")
                                    .value(t.isDelete())
                                    .key("content")
                                    .value(t.getContent())
                                    .key("isLunar")
                                    .value(t.isLunar())
                                    .key("isRepeat")
                                    .value(t.isRepeat())
                                    .key("isTop")
                                    .value(t.isTop())
                                    .key("sortIndex")
                                    .value(t.getSortIndex())
                                    .key("repeatType")
                                    .value(t.getRepeatType())
                                    .key("targetTime")
                                    .value(t.getTargetTime())
                                    .key("createTime")
                                    .value(t.getCreateTime())
                                    .key("updateTime")
                                    .value(t.getUpdateTime())
                                    .endObject();
                        }
                    }
                    stringer.endArray()
                            .endObject();
                }
                stringer.endArray();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Closes the root object opened at the start, so toString below yields the finished
            // document.
            stringer.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JsonBody(stringer.toString());
    }

    /**
     * Resolves fileName against the backup directory and returns it as a FileBody. A name that
     * resolves outside that directory, for example "../x", throws IllegalArgumentException, which
     * reaches the HTTP layer through FileRequestHandler. Whether the file exists is only logged
     * and does not change the result.
     */
    public ResponseBody getFileBody(String fileName) {
        File file = new File(StoragePaths.backupImgDir + fileName);
        if (!isInsideDir(new File(StoragePaths.backupImgDir), file)) {
            throw new IllegalArgumentException("Invalid file name: " + fileName);
        }
        Logger.e("file.exists()=" + file.exists());
        return new FileBody(file);
    }

    /**
     * Compares canonical paths, which resolve "..", "." and symbolic links, so the check sees the
     * real location. The prefix always ends with a separator, so for base /data/bk a target
     * /data/bk2/x fails; the directory itself also fails, because its canonical path has no
     * trailing separator. Any IOException during resolution counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
