/*
 * Carries the file-transfer tasks for one remote peer over a single P2P channel. Outgoing payloads
 * are encrypted after a 4-byte clear header and handed to the channel. Incoming payloads have that
 * header parsed to find the target task by file id, and are then decrypted with that task's AES
 * key and passed on. setP2pChannel registers this object as the channel's data receiver and state
 * listener and fixes the remote id that every task key is built from, so it has to run before
 * tasks are added. Channel state changes are passed on to every registered task. Once no task
 * remains, close shuts the channel and unregisters it from FileChannelManager.
 */
package com.huawei.caas.hitrans.fts;

import android.text.TextUtils;

import com.huawei.caas.hitrans.p2p.ChannelDataReceiver;
import com.huawei.caas.hitrans.p2p.ChannelStateListener;
import com.huawei.caas.hitrans.p2p.P2pChannel;
import com.huawei.caas.messages.aidl.common.utils.SecurityUtils;
import com.huawei.caas.messages.aidl.fts.mode.FtsTaskMap;
import com.huawei.usp.UspLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * FileChannel, which is used to send and receive file data
 *
 */
public class FileChannel implements ChannelDataReceiver, ChannelStateListener {
    public static final String TAG = "HiFts_FChanel";

    // bytes of header which will not be encrypted, which is used to store the message header
    public static final int UN_ENCRYPT_HEADER_LEN = 4;

    /**
     * Header bytes skipped before the message type byte. The clear header is one skipped byte, the
     * type byte and a 2-byte big-endian file id, which fill the 4 unencrypted bytes.
     */
    public static final int TYPE_OFFSET = 1;

    /**
     * Keys are built as "remoteComId_fileId", so equal file ids from different remotes stay apart.
     */
    public final TaskKeyMap<FtsTask> mFtsTasks;

    public P2pChannel mP2pChannel;

    /**
     * Holds the last channel state, copied in setP2pChannel and overwritten by onStateChanged.
     */
    public int mState;

    public String mRemoteComId;

    public FileChannel() {
        mFtsTasks = new TaskKeyMap<>();
    }

    public void addFtsTask(FtsTask task) {
        if (task == null) {
            return;
        }
        UspLog.w(TAG, "add FtsTask " + task.getFileId() + " @" + this);
        // The key uses mRemoteComId, which stays null until setP2pChannel has run.
        mFtsTasks.putTask(mRemoteComId, task.getFileId(), task);
    }

    public String getRemoteComId() {
        return mRemoteComId;
    }

    private enum MessageHeaderProperty {
        FILE_ID,
        MESSAGE_TYPE
    }

    /**
     * Reports state 0 with code 100 to the task before dropping it. The channel itself is torn
     * down only once no task is left, and a null task just triggers that emptiness check.
     */
    public synchronized void close(FtsTask task) {
        if (task != null) {
            UspLog.w(TAG, "close FtsTask " + task.getFileId());
            task.onStateChanged(mRemoteComId, 0, 100);
            mFtsTasks.removeTask(mRemoteComId, task.getFileId());
        }

        if (mFtsTasks.isEmpty() && mP2pChannel != null) {
            mP2pChannel.close();
            // Removing the entry makes a later FileChannelManager.create for this P2pChannel build
            // a fresh FileChannel instead of reusing this one.
            FileChannelManager.getInstance().removeFileChannel(mP2pChannel);
            mP2pChannel = null;
        }
    }

    /**
     * Cancels tasks directly instead of going through close, so no per-task state callback is
     * sent. The manager map entry is left for the caller to clear.
     */
    public synchronized void closeAllTask() {
        UspLog.i(TAG, "close all task");

        for (FtsTask task : mFtsTasks.values()) {
            task.cancel();
        }
        mFtsTasks.clear();

        if (mP2pChannel != null) {
            UspLog.i(TAG, "close p2p channel");
            mP2pChannel.close();
            mP2pChannel = null;
        }
    }

    @Override
    public void onDataReceived(byte[] data, int len) {
        Map<MessageHeaderProperty, Integer> headerProperties = parseMessageHeader(data, len);
        Integer fileId = headerProperties.get(MessageHeaderProperty.FILE_ID);
        Integer messageType = headerProperties.get(MessageHeaderProperty.MESSAGE_TYPE);
        // Both values are null when the header is shorter than 4 bytes, because parsing then stops
        // before either is stored. readShort is signed, so ids above 32767 come out negative and
        // are rejected here.
        if (fileId == null || messageType == null || fileId < 0) {
            UspLog.e(TAG, "receive data with error header");
            return;
        }

        FtsTask task = mFtsTasks.getTask(mRemoteComId, fileId);
        if (task == null) {
            UspLog.e(TAG, "no task to receive the data, fileId: " + fileId);
            return;
        }

        // Everything after the 4 clear bytes is decrypted, and the result keeps that header in
        // front.
        byte[] plainData = decryptData(data, UN_ENCRYPT_HEADER_LEN,
            len - UN_ENCRYPT_HEADER_LEN, task.getAesKey());
        if (plainData == null) {
            UspLog.e(TAG, "drop data which can't be decrypted, fileId: " + fileId);
            return;
        }
        // When the key is empty, decryptData hands back the same array, whose valid part may be
        // shorter than the buffer. For example, with a 4096-byte buffer and len 100, the task gets
        // the buffer with length 100; otherwise it gets the exact-sized new array.
        task.onDataReceived(plainData, plainData == data ? len : plainData.length);
    }

    @Override
    public void onAck(int requestId) {
    }

    @Override
    public void onStateChanged(String remoteComId, int state, int errorCode) {
        UspLog.i(TAG, "state changed from " + mState + " --> " + state);
        mState = state;

        for (FtsTask task : mFtsTasks.values()) {
            task.onStateChanged(remoteComId, state, errorCode);
        }
    }

    /**
     * Example: bytes [x, 2, 0, 5] give type 2 and file id 5, while [x, 1, 0x80, 0] give file id
     * -32768. On a read failure the map comes back partly or fully empty, never null.
     */
    private Map<MessageHeaderProperty, Integer> parseMessageHeader(byte[] data, int len) {
        Map<MessageHeaderProperty, Integer> headerProperties =
            new EnumMap<>(MessageHeaderProperty.class);
        try (
            ByteArrayInputStream bais = new ByteArrayInputStream(data, 0, len);
            DataInputStream dis = new DataInputStream(bais);) {
            // type
            dis.skipBytes(TYPE_OFFSET);

            byte messageType = dis.readByte();

            short fileId = dis.readShort();

            // messageType
            headerProperties.put(MessageHeaderProperty.MESSAGE_TYPE, (int) messageType);

            // fileId
            headerProperties.put(MessageHeaderProperty.FILE_ID, (int) fileId);
        } catch (IOException e) {
            UspLog.e(TAG, "receive error data");
        }

        return headerProperties;
    }

    public int getState() {
        return mState;
    }

    /**
     * A null argument leaves the previous channel and remote id in place.
     */
    public synchronized void setP2pChannel(P2pChannel p2pChannel) {
        if (p2pChannel == null) {
            UspLog.e(TAG, "p2p channel is null");
            return;
        }

        mP2pChannel = p2pChannel;
        mP2pChannel.setChannelDataReceiver(this);
        mP2pChannel.setChannelStateListener(this);
        mState = mP2pChannel.getState();
        mRemoteComId = p2pChannel.getRemoteComId();
    }

    /**
     * Returns 1001 if data, channel or key is missing, or if encryption yields no new array;
     * otherwise it returns the channel's own result.
     */
    public int sendData(byte[] data, int reqId, String aesKey,
        int messageType) {
        // The field is read once, so a concurrent close that nulls it cannot cause a failure
        // between the check and the send.
        P2pChannel p2pChannel = mP2pChannel;
        if (data == null || p2pChannel == null || TextUtils.isEmpty(aesKey)) {
            UspLog.e(TAG, "can't send data with aes key");
            return 1001;
        }

        // The caller must already have written the 4-byte clear header at the front of data.
        byte[] encryptData = encryptData(data, UN_ENCRYPT_HEADER_LEN,
            data.length - UN_ENCRYPT_HEADER_LEN, aesKey);
        if (encryptData == data) {
            UspLog.e(TAG, "can't send data which isn't encrypted");
            return 1001;
        }
        return p2pChannel.sendData(encryptData, reqId);
    }

    /**
     * Copies the first offset bytes unchanged, then encrypts from offset to the end; encryptLen is
     * only logged. On failure the input array is returned unchanged, and sendData detects this by
     * identity.
     */
    public static byte[] encryptData(byte[] data, int offset, int encryptLen, String aesKey) {
        if (data == null || data.length == 0) {
            return data;
        }

        try (ByteArrayOutputStream baos = new ByteArrayOutputStream();) {
            baos.write(data, 0, offset);
            if (SecurityUtils.encryptData(data, offset, data.length - offset, aesKey, baos)) {
                data = baos.toByteArray();
            } else {
                UspLog.w(TAG, "encrypt data fail L" + encryptLen);
            }
        } catch (IOException e) {
            UspLog.w(TAG, "encryptData fail with io exception");
        }

        return data;
    }

    /**
     * Returns null on failure, unlike encryptData. The input array is returned unchanged when it
     * is empty or the key is empty.
     */
    public byte[] decryptData(byte[] data, int offset, int decryptLen, String aesKey) {
        if (data == null || data.length == 0 || TextUtils.isEmpty(aesKey)) {
            return data;
        }

        try (ByteArrayOutputStream baos = new ByteArrayOutputStream();) {
            baos.write(data, 0, offset);
            if (SecurityUtils.decryptData(data, offset, decryptLen, aesKey, baos)) {
                return baos.toByteArray();
            } else {
                UspLog.w(TAG, "decrypt data fail L" + decryptLen);
            }
        } catch (IOException e) {
            UspLog.w(TAG, "decryptData fail");
        }

        return null;
    }

    private static class TaskKeyMap<V> extends FtsTaskMap<V, String, Integer> {
        @Override
        public String createKey(String remoteComId, Integer integer) {
            // Example: remote "abc" with file id 7 gives the key "abc_7".
            return remoteComId + "_" + integer;
        }

        @Override
        public boolean isInputInvalid(String remoteComId, Integer integer) {
            return TextUtils.isEmpty(remoteComId) || integer == null;
        }
    }
}
