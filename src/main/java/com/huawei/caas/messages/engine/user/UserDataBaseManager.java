/*
 * Static helpers that read and write the message, thread and user-emoticon tables through SqlUtil,
 * each call aimed at a content URI that carries the current account as a userId query parameter.
 * init must run first, because every database call passes the shared sContext. The emoticon
 * helpers keep rows keyed by origin media id, and file path lookups read the first matching row.
 * The list variants run one single-item query per entry and return results at the same index.
 * Deleting an emoticon removes the local file first, then the table row.
 */
package com.huawei.caas.messages.engine.user;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.caas.messages.engine.common.SharedPreferencesUtils;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.im.MessageDataManager;
import com.huawei.caas.messages.engine.provider.MessageData;
import com.huawei.caas.messages.engine.provider.MessageTable;
import com.huawei.caas.messages.engine.provider.SqlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Used for user
 */
public class UserDataBaseManager {
    public static final String LOG_TAG = "UserDataBaseManager";
    /**
     * Set only by init and then shared by every method; before init it is null, and the helpers
     * pass that null straight to SqlUtil.
     */
    public static Context sContext;
    public static final int FAIL = -1;
    public static final String EQUAL_TO = " =? ";
    /**
     * TYPE_MEDIAID equals TYPE_ORIGIN (0) and TYPE_FILEPATH equals TYPE_THUMB (1), so callers
     * passing either constant of a pair get the same branch.
     */
    public static final int TYPE_MEDIAID = 0;
    public static final int TYPE_FILEPATH = 1;
    public static final int TYPE_ORIGIN = 0;
    public static final int TYPE_THUMB = 1;

    /**
     * Data class
     */
    public static class EmotQueryData {
        /**
         * userId
         */
        public String accountId;

        /**
         * origin fileId
         */
        public String originMediaId;

        /**
         * origin filePath
         */
        public String originFile;

        /**
         * thumb fileId
         */
        public String thumbMediaId;

        /**
         * thumb filePath
         */
        public String thumbFile;

        /**
         * native filePath
         */
        public String nativeFile;

        /**
         * native thumb filePath
         */
        public String nativeThumbFile;

        public String createTime;

        public String getAccountId() {
            return accountId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getNativeFile() {
            return nativeFile;
        }

        public String getNativeThumbFile() {
            return nativeThumbFile;
        }

        public String getOriginFile() {
            return originFile;
        }

        public String getOriginMediaId() {
            return originMediaId;
        }

        public String getThumbFile() {
            return thumbFile;
        }

        public String getThumbMediaId() {
            return thumbMediaId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setNativeFile(String nativeFile) {
            this.nativeFile = nativeFile;
        }

        public void setNativeThumbFile(String nativeThumbFile) {
            this.nativeThumbFile = nativeThumbFile;
        }

        public void setOriginFile(String originFile) {
            this.originFile = originFile;
        }

        public void setOriginMediaId(String originMediaId) {
            this.originMediaId = originMediaId;
        }

        public void setThumbFile(String thumbFile) {
            this.thumbFile = thumbFile;
        }

        public void setThumbMediaId(String thumbMediaId) {
            this.thumbMediaId = thumbMediaId;
        }
    }

    /**
     * Initialize
     *
     * @param context
     *            app context
     */
    public static synchronized void init(Context context) {
        // Only the first non-null context is kept and later calls are ignored; a null argument
        // leaves the field open for the next call to set it.
        if (sContext == null) {
            sContext = context;
        }
    }

    /**
     * Generate user emoticon table uri
     *
     * @return the uri
     */
    public static Uri generateUserEmoticonUri() {
        // The account id is read on every call, so after an account change the same helpers query
        // and write that account's emoticon rows.
        return MessageTable.UserEmoticon.CONTENT_URI.buildUpon()
                .appendQueryParameter("userId", SharedPreferencesUtils.getAccountId()).build();
    }

    /**
     * Insert message data to database
     *
     * @param data
     *            message to be saved
     */
    public static void insertMessageIntoDb(MessageData data) {
        // A null message is ignored, and any failed insert is not reported, since SqlUtil.insert's
        // returned URI is discarded.
        if (data == null) {
            return;
        }
        // Primitive getters are boxed so that ContentValues stores them as typed Long and Integer
        // columns rather than strings.
        ContentValues cv = new ContentValues();
        cv.put("thread_id", Long.valueOf(data.getThreadId()));
        cv.put("address", data.getAddress());
        cv.put("date", Long.valueOf(data.getDate()));
        cv.put("date_sent", Long.valueOf(data.getSentDate()));
        cv.put("read", Integer.valueOf(data.getRead()));
        cv.put("status", Integer.valueOf(data.getStatus()));
        cv.put("type", Integer.valueOf(data.getType()));
        cv.put("body", data.getBody());
        cv.put("content_type", Integer.valueOf(data.getContentType()));
        cv.put("global_msg_id", data.getGlobalMsgId());
        cv.put("msg_opt", Integer.valueOf(data.getMsgOpType()));
        cv.put("msg_service_type", Integer.valueOf(data.getMsgServiceType()));
        cv.put("msg_seq", Long.valueOf(data.getSeq()));
        cv.put("apply_id", data.getApplyId());
        // Unlike the emoticon helpers, this builds its Messages URI inline but scopes it to the
        // account in the same way.
        Uri.Builder builder = MessageTable.Messages.CONTENT_URI.buildUpon()
                .appendQueryParameter("userId", SharedPreferencesUtils.getAccountId());
        SqlUtil.insert(sContext, builder.build(), cv);
    }

    /**
     * Query emoticon mediaId by file
     *
     * @param filePath
     *            the file path
     * @param isThumb
     *            is thumb file
     * @return mediaId
     */
    public static synchronized String queryEmoticonMediaIdByFilePath(String filePath, int isThumb) {
        // A null path returns null itself, while a path with no matching row returns the empty
        // string, so callers can see either value.
        String mediaId = "";
        if (filePath == null) {
            return filePath;
        }
        String selection = "origin_filepath" + EQUAL_TO;
        String[] selectionArgs = new String[] {filePath};
        Uri uri = generateUserEmoticonUri();
        String[] projection = new String[] {"origin_mediaid", "thumb_mediaid"};
        // Try-with-resources closes the cursor on every exit, and a null cursor is simply not
        // closed.
        try (Cursor cursor = SqlUtil.query(sContext, uri, projection, selection, selectionArgs)) {
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                // Any non-zero isThumb reads thumb_mediaid, so 1 and 5 behave alike; 0 reads
                // origin_mediaid.
                mediaId = isThumb != 0 ? cursor.getString(cursor.getColumnIndex("thumb_mediaid"))
                        : cursor.getString(cursor.getColumnIndex("origin_mediaid"));
            }
        }
        return mediaId;
    }

    /**
     * Query emoticon thumb filePath by origin file
     *
     * @param originFile
     *            the origin file
     * @return thumb file path
     */
    public static String queryEmoticonThumbFilePathByOrigin(String originFile) {
        // Null input and an unmatched path both yield the empty string, never null.
        String thumbFile = "";
        if (originFile == null) {
            return thumbFile;
        }
        String selection = "origin_filepath" + EQUAL_TO;
        String[] selectionArgs = new String[] {originFile};
        Uri uri = generateUserEmoticonUri();
        String[] projection = new String[] {"thumb_filepath"};
        try (Cursor cursor = SqlUtil.query(sContext, uri, projection, selection, selectionArgs)) {
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                thumbFile = cursor.getString(cursor.getColumnIndex("thumb_filepath"));
            }
        }
        return thumbFile;
    }

    /**
     * switchApplyThreadToChatThread
     *
     * @param recipientIds
     *            the recipientIds
     * @param recipientNumber
     *            the recipientNumber
     * @param recipientName
     *            the recipientName
     * @return updated rows, 0 if no thread id, -1 if fail
     */
    public static int switchApplyThreadToChatThread(String recipientIds, String recipientNumber, String recipientName) {
        // Returns FAIL (-1) when init has not run, before any input is checked.
        if (sContext == null) {
            return FAIL;
        }
        // 空判
        if ((TextUtils.isEmpty(recipientIds)) || (TextUtils.isEmpty(recipientNumber))
                || (TextUtils.isEmpty(recipientName))) {
            return FAIL;
        }
        // Produces "recipient_number =? AND type =? " with the number and "0" as arguments,
        // matching threads of that number that already have type 0.
        String selection = "recipient_number" + EQUAL_TO + "AND " + "type" + EQUAL_TO;
        String[] selectionArgs = new String[] {recipientNumber, String.valueOf(0)};
        Uri.Builder builderSpecifiedThreadIdUri1 = MessageTable.Threads.CONTENT_URI.buildUpon()
                .appendQueryParameter("userId", SharedPreferencesUtils.getAccountId());
        // 判断数据库是否存在type为0且number = recipientNumber的行
        try (Cursor cursorCheck = SqlUtil.query(sContext, builderSpecifiedThreadIdUri1.build(), null, selection,
                selectionArgs)) {
            // An existing type-0 thread for this number makes the method return FAIL rather than
            // 0, so a repeated switch for the same number reports -1.
            if (cursorCheck != null && cursorCheck.getCount() > 0) {
                // 认为数据库已有值，不进行后续操作
                return FAIL;
            }
        }
        // The catch below covers only thread creation and the update; the pre-check query above is
        // outside it.
        try {
            // 根据recipientId获取或创建OriginThreadId
            long originThreadId = MessageDataManager.getOrCreateThreadId(sContext, recipientIds, recipientNumber,
                    recipientName, 20);

            // A non-positive id from getOrCreateThreadId means no thread to switch, reported as 0
            // rather than FAIL.
            if (originThreadId > 0) {
                // 修改对应行数据，尤其是type值
                builderSpecifiedThreadIdUri1.appendPath(String.valueOf(originThreadId));
                ContentValues cvInsert = new ContentValues();
                cvInsert.put("recipient_ids", recipientIds);
                cvInsert.put("recipient_number", recipientNumber);
                cvInsert.put("type", Integer.valueOf(0));
                // Returns the row count from SqlUtil.update, which is normally 1 for the thread-id
                // URI.
                return SqlUtil.update(sContext, builderSpecifiedThreadIdUri1.build(), cvInsert, null, null);
            } else {
                return 0;
            }
        } catch (IllegalStateException | IllegalArgumentException excption) {
            return FAIL;
        }
    }

    /**
     * Query emoticon thumb file by origin files
     *
     * @param originFiles
     *            the origin files
     * @param isFile 是否选择判断文件存在
     * @return thumb files
     */
    public static List<String> queryEmoticonThumbFilesPathByOrigins(List<String> originFiles, boolean isFile) {
        // Null or empty input returns null, not an empty list; otherwise the result has one entry
        // per input in the same order.
        if ((originFiles == null) || (originFiles.size() == 0)) {
            return null;
        }
        List<String> thumbFiles = new ArrayList<>(originFiles.size());
        for (String originFile : originFiles) {
            // With isFile true, a path also needs FileUtils.isFileHasContent to pass; e.g.
            // ["a.png", "", "b.png"] with isFile false gives [thumb of a, "", thumb of b].
            if ((!TextUtils.isEmpty(originFile)) && (!isFile || FileUtils.isFileHasContent(originFile))) {
                thumbFiles.add(queryEmoticonThumbFilePathByOrigin(originFile));
            } else {
                thumbFiles.add("");
            }
        }
        return thumbFiles;
    }

    /**
     * Query emoticon mediaId by origin files
     *
     * @param filePaths
     *            the origin files
     * @param isThumb
     *            是否获取缩略图
     * @param isFile 是否选择判断文件存在
     * @return media ids
     */
    public static List<String> queryEmoticonMediaIdByFilePaths(List<String> filePaths, int isThumb, boolean isFile) {
        // Same shape as the thumb-path batch: null for null or empty input, otherwise one id per
        // path and "" for skipped entries.
        if ((filePaths == null) || (filePaths.size() == 0)) {
            return null;
        }
        List<String> mediaId = new ArrayList<>(filePaths.size());
        for (String filePath : filePaths) {
            if ((!TextUtils.isEmpty(filePath)) && (!isFile || FileUtils.isFileHasContent(filePath))) {
                // Each accepted path takes the class lock of the synchronized single lookup, so
                // the batch runs one locked query per path.
                mediaId.add(queryEmoticonMediaIdByFilePath(filePath, isThumb));
            } else {
                mediaId.add("");
            }
        }
        return mediaId;
    }

    /**
     * Query filepath by mediaId for user emoticon
     *
     * @param mediaId
     *            the fileId
     * @param isThumb
     *            is thumb file
     * @return filePath
     */
    public static String queryEmoticonFilePathByMediaId(String mediaId, int isThumb) {
        // Looks up by origin_mediaid only, so a thumb media id passed here matches nothing and
        // yields "".
        String filePath = "";
        if (mediaId == null) {
            return filePath;
        }
        String selection = "origin_mediaid" + EQUAL_TO;
        String[] selectionArgs = new String[] {mediaId};
        Uri uri = generateUserEmoticonUri();
        String[] projection = new String[] {"origin_filepath", "thumb_filepath"};
        try (Cursor cursor = SqlUtil.query(sContext, uri, projection, selection, selectionArgs)) {
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                // isThumb 0 returns origin_filepath; any other value returns thumb_filepath.
                filePath = isThumb != 0
                        ? cursor.getString(cursor.getColumnIndex("thumb_filepath"))
                        : cursor.getString(cursor.getColumnIndex("origin_filepath"));
            }
        }
        return filePath;
    }

    /**
     * Insert user emoticon data to database
     *
     * @param emoticonQueryDatas
     *            data to be saved
     * @return the rows,equals -1 if fail
     */
    public static int insertUserEmoticon(List<EmotQueryData> emoticonQueryDatas) {
        // Returns FAIL for null or empty input, but a list of only null elements returns 0.
        if ((emoticonQueryDatas == null) || (emoticonQueryDatas.isEmpty())) {
            return FAIL;
        }
        // Counts only new inserts; rows updated in place are not added, so re-saving three known
        // emoticons returns 0.
        int rows = 0;
        for (EmotQueryData emoticonQueryData : emoticonQueryDatas) {
            if (emoticonQueryData == null) {
                continue;
            }
            ContentValues cv = new ContentValues();
            String selection = "origin_mediaid" + EQUAL_TO;
            String[] selectionArgs = new String[] {emoticonQueryData.getOriginMediaId()};
            cv.put("account_id", emoticonQueryData.getAccountId());
            cv.put("origin_filepath", emoticonQueryData.getOriginFile());
            cv.put("origin_mediaid", emoticonQueryData.getOriginMediaId());
            cv.put("thumb_filepath", emoticonQueryData.getThumbFile());
            cv.put("thumb_mediaid", emoticonQueryData.getThumbMediaId());
            cv.put("native_file", emoticonQueryData.getNativeFile());
            cv.put("native_thumbfile", emoticonQueryData.getNativeThumbFile());
            cv.put("create_time", emoticonQueryData.getCreateTime());
            // A row counts as present when its origin media id maps to a non-empty
            // origin_filepath, since TYPE_MEDIAID (0) selects the origin column; a null media id
            // gives "" and leads to an insert.
            String filePaths = queryEmoticonFilePathByMediaId(emoticonQueryData.getOriginMediaId(), TYPE_MEDIAID);
            if (!TextUtils.isEmpty(filePaths)) {
                // Overwrites every column, including account and create time, on the rows whose
                // origin_mediaid matches; the update count is ignored.
                SqlUtil.update(sContext, generateUserEmoticonUri(), cv, selection, selectionArgs);
            } else {
                Uri ret = SqlUtil.insert(sContext, generateUserEmoticonUri(), cv);
                if (ret != null) {
                    rows++;
                }
            }
        }
        return rows;
    }

    /**
     * delete emoticon tab picture
     *
     * @param tabId
     *            file path
     * @param type
     *            is thumb file
     */
    public static void deleteUserEmotByFilePath(String tabId, int type) {
        // An empty or null path is a no-op, so neither file nor row is touched.
        if (TextUtils.isEmpty(tabId)) {
            return;
        }
        String selection;
        // Here tabId is a file path: type 0 matches it against origin_filepath and any other type
        // matches it against thumb_filepath.
        if (type == TYPE_MEDIAID) {
            selection = "origin_filepath" + EQUAL_TO;
        } else {
            selection = "thumb_filepath" + EQUAL_TO;
        }
        // deleteUserFile is called with TYPE_FILEPATH, so tabId itself is the file to remove and
        // no lookup is made.
        String[] selectionArgs = new String[] {tabId};
        // 同时删除本地文件
        deleteUserFile(tabId, type, TYPE_FILEPATH);
        // Runs whether or not the file existed, so the row is removed even when only the database
        // entry remains.
        SqlUtil.delete(sContext, generateUserEmoticonUri(), selection, selectionArgs);
    }

    /**
     * Delete stickerFile
     *
     * @param tabId
     *            file path or emoticon fileId
     * @param emoticonType
     *            is thumb file
     * @param fileType
     *            filePath or tabId
     */
    public static void deleteUserFile(String tabId, int emoticonType, int fileType) {
        // With TYPE_FILEPATH the argument is already the path; any other fileType treats it as an
        // origin media id and looks up the origin or thumb path by emoticonType.
        String fileTabId = tabId;
        if (fileType != TYPE_FILEPATH) {
            // 获取本地tabId路径
            fileTabId = queryEmoticonFilePathByMediaId(tabId, emoticonType);
        }
        String fileTabName = FileUtils.getFileName(fileTabId);
        // Stops when no file name can be derived, as when the media id lookup found no row.
        if (TextUtils.isEmpty(fileTabName)) {
            return;
        }

        // Only a path that exists on disk is deleted.
        if (FileUtils.isFileExists(fileTabId)) {
            FileUtils.safetyDelete(new File(fileTabId));
        }
    }
}
