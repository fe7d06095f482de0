package com.huawei.caas.messages.engine.common;

import android.content.ContentProviderResult;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.im.model.DividedMessage;
import com.huawei.caas.messages.aidl.im.model.ForwardMessageInfo;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.engine.im.FragmentDbHandler;
import com.huawei.caas.messages.engine.im.HwMsgManager;
import com.huawei.caas.messages.engine.im.MessageDataManager;
import com.huawei.caas.messages.engine.mts.common.MtsMessageFileContent;
import com.huawei.caas.messages.engine.provider.SqlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Receive slice fragment.
 */
public class FragmentReceiver {
    public static final String TAG = "FragmentReceiver";

    /**
     * 7 × 24 × 3600 × 1000 = 604,800,000 ms, evaluated in int. It stays below Integer.MAX_VALUE,
     * so nothing overflows before widening to long.
     */
    public static final long DELETE_FRAGMENTS_DELAY = 7 * 24 * 3600 * 1000;

    /**
     * Keyed by source message id. Holds only messages of more than one fragment that are still
     * being assembled.
     */
    public static Map<String, DividedMessage> slicedMsgMap = new HashMap<>();

    /**
     * True until reBuildFragmentInfo has loaded the persisted fragments once. setIsFirstMsg(true)
     * lets it run again.
     */
    public static boolean isFirstMsg = true;

    /**
     * match the fragments of one message, and build whole msg.
     *
     * @param context context.
     * @param frgInfo one fragment of one message.
     * @return boolean, if all match success 'true' else 'false'
     */
    public static boolean isAllFragmentsSpliced(Context context, Bundle frgInfo) {
        if (frgInfo == null) {
            return false;
        }
        String sourceMsgId = frgInfo.getString("fragment_source_msg_id");
        if (TextUtils.isEmpty(sourceMsgId)) {
            return false;
        }
        // Missing keys default to -1, so a bundle without a count or offset is rejected by the
        // range check below.
        int frgOffset = frgInfo.getInt("fragment_offset", -1);
        int fileSize = frgInfo.getInt("fragment_file_size", -1);
        // fileSize is the fragment count, and offsets must lie in [0, count).
        if (frgOffset < 0 || frgOffset >= fileSize) {
            return false;
        }
        // 'slicedMsgMap' only record slice message.
        if (slicedMsgMap.containsKey(sourceMsgId)) {
            // Piece message was received before, so get out all memory Object in Map
            DividedMessage dividedObject = slicedMsgMap.get(sourceMsgId);
            Set<Integer> offsets = dividedObject.getOffsets();
            // A repeated offset is dropped and not stored again. The offset is recorded before the
            // database insert and removed again if that insert fails, so a resent fragment is
            // accepted.
            if (offsets.contains(frgOffset)) {
                return false;
            }
            offsets.add(frgOffset);
            // If every other fragment is already stored, this one completes the message. It is
            // used from the bundle and never written to the database.
            if (dividedObject.getSavedInDbNum() == fileSize - 1) {
                return onReceiveLastFragment(dividedObject, frgInfo, sourceMsgId);
            } else {
                // not the last fragment, insert into db.
                insertFragmentIntoDbAndRecordNumber(context, dividedObject, frgInfo);
            }
        } else {
            // fileSize means the count of fragments.
            if (fileSize == 1) {
                // A one-fragment message needs no assembly and is never put in the map. Its
                // content stays as received.
                frgInfo.putString("global_message_id", sourceMsgId);
                return true;
            }
            // this is the first fragment received, so create a new object
            DividedMessage dividedObject = new DividedMessage();
            dividedObject.setSourceMsgId(sourceMsgId);
            dividedObject.getOffsets().add(frgOffset);
            // The entry goes into the map before the insert. The saved count rises only if the
            // insert succeeds.
            slicedMsgMap.put(sourceMsgId, dividedObject);
            insertFragmentIntoDbAndRecordNumber(context, dividedObject, frgInfo);
        }
        return false;
    }

    /**
     * do something with last fragments of message.
     *
     * @param dividedObject dividedObject.
     * @param frgInfo       frgInfo.
     * @param sourceMsgId   sourceMsgId.
     * @return boolean.
     */
    public static boolean onReceiveLastFragment(DividedMessage dividedObject,
        Bundle frgInfo, String sourceMsgId) {
        // if all other fragments plus this one is equals totally fragment counts.
        // build message content.
        // query 'other fragment' from db
        List<Bundle> others = MessageDataManager.getInstance().queryFragmentBySourceMsgId(sourceMsgId);
        // The stored rows must match the count of successful inserts exactly. Otherwise the
        // in-memory state is discarded and the message is not delivered. The database rows are not
        // deleted here.
        if (others != null && others.size() == dividedObject.getSavedInDbNum()) {
            // add into the current object
            dividedObject.getFrgList().addAll(others);
            // add this last fragment.
            dividedObject.getFrgList().add(frgInfo);
        } else {
            // update from database is not successful, we got a exception.
            slicedMsgMap.remove(sourceMsgId);
            return false;
        }
        return pieceTogetherFragmentsAndFillInBundle(frgInfo, sourceMsgId);
    }

    /**
     * assemble all fragment into entire one.
     *
     * @param headFrgInfo message info bundle
     * @param sourceMsgId  sourceMsgId
     * @return boolean
     */
    public static boolean pieceTogetherFragmentsAndFillInBundle(Bundle headFrgInfo, String sourceMsgId) {
        if (headFrgInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(sourceMsgId)) {
            return false;
        }
        StringBuilder content = new StringBuilder();
        // Precondition: the map holds an entry for sourceMsgId, otherwise this throws.
        List<Bundle> frgList = slicedMsgMap.get(sourceMsgId).getFrgList();
        String[] sortArry = new String[frgList.size()];
        for (int i = 0, len = frgList.size(); i < len; i++) {
            Bundle frgBundle = frgList.get(i);
            if (frgBundle == null) {
                continue;
            }
            // Get offset.
            int frgOffset = frgBundle.getInt("fragment_offset", -1);
            // The list size is the fragment count, so each offset indexes its own slot. An offset
            // outside it discards the whole message.
            if (frgOffset >= sortArry.length || frgOffset < 0) {
                // remove this message from the map, to prevent mistake in future.
                slicedMsgMap.remove(sourceMsgId);
                return false;
            }
            // get message content of this fragment.
            sortArry[frgOffset] = frgBundle.getString("message_content");
        }

        // Stitching message parts in offset order.
        for (String part : sortArry) {
            content.append(part);
        }
        // The assembled text replaces the fragment content in the caller's bundle, which carries
        // the result onward.
        headFrgInfo.putString("message_content", content.toString());
        headFrgInfo.putString("global_message_id", sourceMsgId);
        return true;
    }

    public static void insertFragmentIntoDbAndRecordNumber(Context context, DividedMessage dividedObject,
        Bundle frgInfo) {
        boolean isInsertSucc = insertOneFragmentIntoDb(context, frgInfo);
        // A result array that is null or empty counts as a failed insert and is not counted.
        if (isInsertSucc) {
            dividedObject.savedInDbNumIncrease();
        } else {
            dividedObject.getOffsets().remove(frgInfo.getInt("fragment_offset", -1));
        }
    }

    /**
     * Insert one fragment into db.
     *
     * @param context  context
     * @param one bundle.
     * @return boolean.
     */
    public static boolean insertOneFragmentIntoDb(Context context, Bundle one) {
        List<Bundle> frgBundles = new ArrayList<>(1);
        frgBundles.add(one);
        // insert one fragment into db by addFragmentToDb().
        ContentProviderResult[] result = MessageDataManager.getInstance().addFragmentToDb(context, frgBundles);
        return result != null && result.length != 0;
    }

    /**
     * be executed only once.
     */
    public synchronized static void reBuildFragmentInfo() {
        // The flag check and synchronized together make concurrent callers load the persisted
        // fragments only once.
        if (!isFirstMsg) {
            return;
        }
        Cursor cursor = MessageDataManager.getInstance().queryAllFragments();
        if (cursor == null) {
            isFirstMsg = false;
            return;
        }
        try {
            // The flag is cleared on every normal return. If reading throws, it stays true and the
            // next call retries.
            if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
                isFirstMsg = false;
                return;
            }
            do {
                String sourceMsgId = cursor
                        .getString(cursor.getColumnIndex("source_msg_id"));
                int offset = cursor.getInt(cursor.getColumnIndex("frg_offset"));
                long receivedTimestamp = cursor
                        .getLong(cursor.getColumnIndex("frg_timestamp"));
                if (slicedMsgMap.containsKey(sourceMsgId)) {
                    DividedMessage dividedObject = slicedMsgMap.get(sourceMsgId);
                    dividedObject.getOffsets().add(offset);
                    // Each stored row counts as one saved fragment, which is what
                    // onReceiveLastFragment compares against.
                    dividedObject.savedInDbNumIncrease();
                    // Each row overwrites the timestamp, so the entry keeps the value from the
                    // last row read for that id.
                    dividedObject.setLastFragTimestamp(receivedTimestamp);
                } else {
                    DividedMessage dividedObject = new DividedMessage();
                    dividedObject.setSourceMsgId(sourceMsgId);
                    dividedObject.getOffsets().add(offset);
                    dividedObject.savedInDbNumIncrease();
                    dividedObject.setLastFragTimestamp(receivedTimestamp);
                    slicedMsgMap.put(sourceMsgId, dividedObject);
                }
            } while (cursor.moveToNext());
        } finally {
            SqlUtil.closeQuietly(cursor);
        }
        if (slicedMsgMap.isEmpty()) {
            isFirstMsg = false;
            return;
        }
        // Stale messages are checked only after the map has been rebuilt from storage.
        deleteTimeOutFragment();
        isFirstMsg = false;
    }

    /**
     * delete slice fragment which slice is not finish more than 7 days.
     */
    public static void deleteTimeOutFragment() {
        Handler dbHandler;
        long nowTime = HwMsgManager.getServerCurrentTime();
        for (Map.Entry<String, DividedMessage> sliceMsg : slicedMsgMap.entrySet()) {
            DividedMessage dividedMessage = sliceMsg.getValue();
            // Age is measured against server time. Messages whose recorded fragment time is under
            // 7 days old are kept.
            if (nowTime - dividedMessage.getLastFragTimestamp() < DELETE_FRAGMENTS_DELAY) {
                continue;
            }
            String deleteSourceMsgId = dividedMessage.getSourceMsgId();
            dbHandler = FragmentDbHandler.getInstance();
            if (dbHandler != null) {
                // Deletion is posted to the database handler as what 1, with the source id as obj.
                // This loop never changes the map it iterates. If the handler is null, the message
                // waits for a later check.
                Message msg = dbHandler.obtainMessage(FragmentDbHandler.DELETE_FRAGMENTS_OF_ONE_MESSAGE_BY_SOURCE_ID, deleteSourceMsgId);
                msg.sendToTarget();
            }
        }
    }

    /**
     * delete all fragment of one intact message.
     *
     * @param sourceMsgId sourceMsgId
     */
    public static void deleteAllFragmentsOfOneMsg(String sourceMsgId) {
        int deleteNum = MessageDataManager.getInstance().deleteFragmentsBySourceId(sourceMsgId);
        DividedMessage dividedMessage = slicedMsgMap.get(sourceMsgId);
        if (dividedMessage != null) {
            // The entry leaves memory only when the deleted row count equals the recorded saved
            // count. Otherwise it stays.
            if (deleteNum == dividedMessage.getSavedInDbNum()) {
                slicedMsgMap.remove(sourceMsgId);
            }
        }
    }

    public static boolean isFirstMsg() {
        return isFirstMsg;
    }

    public static void setIsFirstMsg(boolean isFirstMsg) {
        FragmentReceiver.isFirstMsg = isFirstMsg;
    }

    public static Map<String, DividedMessage> getSlicedMsgMap() {
        return slicedMsgMap;
    }

    /**
     * if mts message forward must not include file path and file config.
     *
     * @param messageFileContents messagefileContents.
     */
    public static List<MessageFileContent> updateMtsFilePramForm(List<MessageFileContent> messageFileContents) {
        // Builds a new list and leaves the caller's list unchanged. A null list throws.
        List<MessageFileContent> mtsForwardList = new ArrayList<>(1);
        for (MessageFileContent messageFileContent : messageFileContents) {
            MtsMessageFileContent mtsMessageFileContentTemp = new MtsMessageFileContent(messageFileContent);
            mtsMessageFileContentTemp.setFilePath(null);
            mtsMessageFileContentTemp.setFileConfig(null);
            mtsForwardList.add(mtsMessageFileContentTemp);
        }
        return mtsForwardList;
    }

    /**
     * get amend forward message.
     *
     * @param forwardMessageInfo list info
     * @param layer current nesting layer
     * @return forwardMessageInfo list
     */
    public static List<ForwardMessageInfo> amendForwardMsgInfoList(List<ForwardMessageInfo> forwardMessageInfo,
        int layer) throws IllegalArgumentException {
        // Null or empty input yields a new empty list, never null.
        if (forwardMessageInfo == null || forwardMessageInfo.size() == 0) {
            forwardMessageInfo = new ArrayList<>(0);
            return forwardMessageInfo;
        }
        for (ForwardMessageInfo info : forwardMessageInfo) {
            if (info == null) {
                continue;
            }
            int contentType = info.getMsgContentType();
            // type 12 carries a nested forward message list
            if (contentType == 12) {
                // Depth limit: when called with layer 1, a type-12 item may hold one nested list,
                // and a type-12 item inside that list throws.
                if (layer > 1) {
                    throw new IllegalArgumentException("amendForwardMsgInfoList forward node height out of limit");
                }
                List<ForwardMessageInfo> tmp = amendForwardMsgInfoList(
                    info.getForwardMessageInfoList(), layer + 1);
                // The text content is replaced with the JSON of the amended nested list, so it
                // matches the list stored next.
                info.setTextContent(GsonUtils.parseJsonString(tmp));
                info.setForwardMessageInfoList(tmp);
            } else if (AdvancedCommonUtils.isSupportedByMergeForward(contentType)) {
                List<MessageFileContent> messageFileContents = info.getFileContentList();
                if (messageFileContents != null && !messageFileContents.isEmpty()) {
                    messageFileContents = updateMtsFilePramForm(messageFileContents);
                    // Copies without file path and config replace the original file list. Null or
                    // empty file lists are left as they are.
                    info.setFileContentList(messageFileContents);
                }
            }
        }
        // Items are changed in place, and the same list object is returned.
        return forwardMessageInfo;
    }
}
