/*
 * Flattens a chat message list into lookup tables for showing media. handleMessageList walks the
 * messages once. It collects media messages into messageList and builds one MediaEntity per
 * attached file in mediaEntityList, recording where each file key sits both in the input list and
 * in the entity list. Other content kinds only get key-to-position entries in fileMediaKeyIndexMap
 * or msgIdIndexMap. Every call to handleMessageList with a non-null list clears and rebuilds these
 * public tables, so readers such as subclasses and the view holders created here see the state
 * left by the last such call.
 */
package app.chat.adapter;

import androidx.collection.LongSparseArray;


import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.util.JsonUtils;
import app.chat.adapter.item.ChatMessageViewHolder;
import app.log2.Logger;
import chat.media.util.MediaDataParser;
import chat.media.util.MediaTypeMapper;

import com.huawei.belnevex.message.chat.adapter.viewholder.ViewTypeEnum;
import com.huawei.belnevex.message.himsg.model.FileMediaKey;
import com.huawei.belnevex.message.himsg.model.MessageFileItem;
import com.huawei.belnevex.message.himsg.model.MessageItem;
import com.huawei.mediaselector.bean.MediaEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * An abstract adapter for media-related messages
 *
 */
public abstract class MediaMessageAdapter extends RecyclerView.Adapter<ChatMessageViewHolder> {
    public static final String TAG = MediaMessageAdapter.class.getSimpleName();
    /**
     * Represents video and image information
     */
    public List<MediaEntity> mediaEntityList;

    /**
     * Media messages kept by the last handleMessageList call, in input order; messages of other
     * content kinds are left out.
     */
    public List<MessageItem> messageList = new ArrayList<>();

    // Media is the key to match the index of the corresponding message in the adapter
    public Map<String, Integer> mediaKeyToMessageIndex = new HashMap<>();

    // Media key to the index in the media entity list
    public Map<String, Integer> mediaKeyToMediaIndex = new HashMap<>();

    // Multimedia messages are matched with the file path
    public Map<String, String> messagePathMap = new HashMap<>();

    public LinearLayoutManager layoutManager;

    /**
     * Appendix messages need to be listed
     */
    public List<MessageItem> messageItems = new ArrayList<>();

    /**
     * Maps a file media key to its message's position in the list passed to handleMessageList; it
     * is filled for media files only when requested, and for the first file of messages accepted
     * by isTypeFive.
     */
    public Map<FileMediaKey, Integer> fileMediaKeyIndexMap = new HashMap<>();
    /**
     * Maps a message id to its position in the input list, for messages accepted by isTypeTwo.
     */
    public LongSparseArray<Integer> msgIdIndexMap = new LongSparseArray<>();

    /**
     * mediaEntityList is created here so handleMessageList can clear it without a null check.
     */
    public MediaMessageAdapter() {
        // allocation whose result is not kept
        new ArrayList<>();
        mediaEntityList = new ArrayList<>();
    }


    /**
     * Obtains the media entity list
     *
     * @return Media entities list
     */
    public List<MediaEntity> getMediaEntityList() {
        Logger.logInfo(true, TAG, "getMediaEntityList enter");
        // The field is public and can be reassigned, so the size is logged only when it is
        // non-null.
        if (mediaEntityList != null) {
            Logger.logObjects(true, TAG, "getMediaEntityList: size " + mediaEntityList.size());
        }
        return mediaEntityList;
    }

    /**
     * Obtains the mapping between multimedia messages and files
     *
     * @return message path map
     */
    public Map<String, String> getMessagePathMap() {
        Logger.logInfo(true, TAG, "getMessagePathMap enter");
        return messagePathMap;
    }

    /**
     * Create sub-VIEWholder
     *
     * @param parent ViewGroup
     * @param viewType viewType
     * @return viewHolder
     */
    @Override
    public ChatMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type integer is mapped back to an enum constant, which builds the holder; the
        // holder is then given a reference to this adapter.
        ChatMessageViewHolder viewHolder = ViewTypeEnum.valueOf(viewType).createViewHolder(parent);
        viewHolder.adapter = this;
        return viewHolder;
    }


    /**
     * Search the index of media in the list by mediaKey
     *
     * @param mediaKey media key
     * @return index
     */
    public int getMediaIndexByKey(String mediaKey) {
        // Keys are the JSON form of a FileMediaKey, as written in handleMessageList; checking for
        // null first returns -1 for an unknown key instead of failing when unboxing null.
        if (mediaKeyToMediaIndex.get(mediaKey) == null) {
            return -1;
        }
        return mediaKeyToMediaIndex.get(mediaKey);
    }

    /**
     * Check for the same mediaKey
     *
     * @param mediaKeyObject media key
     * @param messageFileItem messageFileItem
     * @return true if is same media key,false is in opposite
     */
    public static boolean isSameMediaKey(FileMediaKey mediaKeyObject, MessageFileItem messageFileItem) {
        // Objects.equals delegates to FileMediaKey.equals and treats two null keys as the same;
        // messageFileItem itself must be non-null.
        FileMediaKey messageKeyData = messageFileItem.getMediaKey();
        return Objects.equals(messageKeyData, mediaKeyObject);
    }

    /**
     * Rebuilds every lookup table from messages. Positions stored in mediaKeyToMessageIndex,
     * fileMediaKeyIndexMap and msgIdIndexMap are indexes into messages itself, counting skipped
     * items, while mediaKeyToMediaIndex holds positions in mediaEntityList. isNeedFileMediaKey
     * controls whether media files also go into fileMediaKeyIndexMap. A null list leaves all
     * tables as they were.
     */
    public void handleMessageList(List<MessageItem> messages, boolean isNeedFileMediaKey) {
        if (messages == null) {
            return;
        }

        Logger.logInfo(true, TAG, "handleMessageList.");

        // Save the original news list
        messageItems = messages;
        // messageItems keeps the caller's list reference, and the tables are emptied before
        // rebuilding so that no entry from an earlier list survives.
        messageList.clear();
        mediaKeyToMessageIndex.clear();
        fileMediaKeyIndexMap.clear();
        mediaEntityList.clear();
        msgIdIndexMap.clear();
        mediaKeyToMediaIndex.clear();


        int messageSize = messages.size();
        // count is the next free position in mediaEntityList and runs across all messages. For
        // example, messages [A with two files, a text, B with one file] give entity positions 0
        // and 1 for A and 2 for B, while both of A's keys map to message index 0 and B's key maps
        // to 2.
        int count = 0;
        int fileCount = 0;
        for (int index = 0; index < messageSize; ++index) {
            MessageItem messageItem = messages.get(index);
            // A null item is skipped; later messages are still indexed.
            if (messageItem == null) {
                continue;
            }
            // Messages whose msgOpt equals 4 are left out of every table.
            if (messageItem.getMsgOpt() == 4) {
                continue;
            }
            int contentType = messageItem.getContentType();
            // picture message
            if (MediaDataParser.isMediaType(contentType) && !MediaDataParser.isTypeSix(messageItem.getMsgOpt())) {
                // A media message is kept in messageList even when it has no files, so messageList
                // can hold more messages than contribute entities.
                messageList.add(messageItem);
                List<MessageFileItem> messageFileItems = messageItem.getMessageFileItems();
                if (messageFileItems == null || messageFileItems.isEmpty()) {
                    continue;
                } else {
                    int mediaKeyNum = messageFileItems.size();
                    // fileCount restarts for each message and serves only for logging; a null file
                    // item is skipped without using up an entity position.
                    for (fileCount = 0; fileCount < mediaKeyNum; ++fileCount) {
                        MessageFileItem messageFileItem = messageFileItems.get(fileCount);
                        if (messageFileItem == null) {
                            continue;
                        }
                        Logger.logInfo(true, TAG,
                            "handleMessageMediaList." + messageFileItem.getMediaKey().formatLogInfo()
                                + ", index:" + index + ", fileIndex:" + fileCount);

                        MediaEntity mediaEntity = new MediaEntity.Builder().build();
                        // Negative thumbnail sizes are clamped to 0.
                        mediaEntity.setWidth(Math.max(messageFileItem.getThumbWidth(), 0));
                        mediaEntity.setHeight(Math.max(messageFileItem.getThumbHeight(), 0));
                        mediaEntity.setPath(messageFileItem.getFileLocalPath());
                        mediaEntity.setThumbPath(messageFileItem.getThumbLocalPath());
                        mediaEntity.setMediaType(MediaTypeMapper.getMediaType(messageItem.getContentType()));
                        int contentTypeInfo = messageItem.getContentType();
                        Logger.logInfo(true, TAG, "isVideo. contentType: " + contentTypeInfo);
                        // The entity is flagged as video only when the content type equals 3; its
                        // media type is set separately by MediaTypeMapper.
                        mediaEntity.setVideo(contentTypeInfo == 3);

                        if (isNeedFileMediaKey) {
                            fileMediaKeyIndexMap.put(messageFileItem.getMediaKey(), index);
                        }
                        // The key's JSON text is the entity id and the key of both string maps, so
                        // getMediaIndexByKey must receive the same JSON text; a repeated key
                        // overwrites the earlier map entries while still adding another entity.
                        mediaEntity.setMediaId(JsonUtils.toJson(messageFileItem.getMediaKey()));
                        mediaKeyToMessageIndex.put(JsonUtils.toJson(messageFileItem.getMediaKey()), index);
                        mediaKeyToMediaIndex.put(JsonUtils.toJson(messageFileItem.getMediaKey()), count);
                        mediaEntityList.add(mediaEntity);
                        count++;
                    }

                }
            } else if (MediaDataParser.isTypeFive(contentType)) {
                // Only the first file of such a message is recorded, whatever isNeedFileMediaKey
                // is.
                MessageFileItem messageFileItem = messageItem.getFirstMessageFileItem();
                if (messageFileItem != null) {
                    fileMediaKeyIndexMap.put(messageFileItem.getMediaKey(), index);
                    Logger.logInfo(true, TAG, "handleMessageList."
                        + messageFileItem.getMediaKey().formatLogInfo() + " index: " + index);
                }
            } else if (MediaDataParser.isTypeTwo(contentType)) {
                msgIdIndexMap.put(messageItem.getId(), index);
            } else {
                Logger.logInfo(true, TAG, "handleMessageList default.");
            }
        }
        Logger.logInfo(
            true,
            TAG,
            "handleMessageList."
                + "videoImageMessageListSize: "
                + messageList.size()
                + ", mediaEntityListSize: "
                + mediaEntityList.size());
    }
}
