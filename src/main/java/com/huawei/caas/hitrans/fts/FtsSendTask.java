/*
 * Sends one file to a remote peer in 1 MiB fragments with resume support, driving every step
 * through the private SendLooper so that commands from the channel, the user and timers are
 * handled as queued messages. sendInit opens the file, derives the fragment count and looks up a
 * stored resume record; a resumed transfer first negotiates with a digest of the already delivered
 * prefix, otherwise sendFile starts at once. sendFile and sendFileInternal send one fragment per
 * message and keep at most eight unacknowledged seqs in mSendDataDeque, while processDataReceive
 * routes replies to processNegotiate or processProgress. processProgress tracks acknowledged seqs
 * in a bitset and persists the offset of the lowest contiguous one. Commands that cannot run while
 * paused, disconnected or with a full window are cached in mPendingCmd and replayed later, and
 * timeouts either rewind to the persisted offset or end the transfer with an error.
 */
package com.huawei.caas.hitrans.fts;

import android.os.Message;
import android.text.TextUtils;

import com.huawei.caas.hitrans.provider.CaasFtsFile;
import com.huawei.caas.hitrans.provider.FindFtsFileEntity;
import com.huawei.caas.hitrans.provider.HiTransDataBaseManager;
import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.usp.UspLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.BitSet;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 发送文件任务
 *
 */
public class FtsSendTask extends FtsTask {
    /**
     * 发送端初始化，打开文件
     */
    public static final int CMD_INIT = 1;

    /**
     * 发送端发送数据
     */
    public static final int CMD_SEND_FILE = 2;

    /**
     * 处理接收到的数据
     */
    public static final int CMD_PROCESS_DATA_RECEIVE = 3;

    /**
     * 重发刷新所有数据
     */
    public static final int CMD_REFRESH_DATA = 4;

    /**
     * 暂停
     */
    public static final int CMD_PAUSE = 5;

    /**
     * 协商
     */
    public static final int CMD_NEGOTIATE = 6;

    /**
     * 等待连接
     */
    public static final int TIME_OUT_WAIT_CONNECTED = 101;

    /**
     * 等待协商结果
     */
    public static final int TIME_OUT_WAIT_NEGOTIATE_FAIL = 102;

    /**
     * 等待offer data结果
     */
    public static final int TIME_OUT_WAIT_OFFER_DATA_FAIL = 103;

    /**
     * 等待接收数据结果
     */
    public static final int TIME_OUT_WAIT_RECEIVE_DATA_FAIL = 104;

    /**
     * 通道状态变化
     */
    public static final int CMD_CHANNEL_STATE_CHANGE = 7;

    /**
     * 发送端重新开始的命令
     */
    public static final int CMD_RESUME = 8;

    public static final String TAG = "HiFts_SendTsk";

    // 发送窗口的最大分片数
    public static final int SEND_WINDOW_COUNT = 8;

    public static final long FIRST_WAIT_TIME = 12 * 1000;

    public static final long SECOND_WAIT_TIME = 18 * 1000;

    public static final long FINAL_WAIT_TIME = 60 * 1000;

    /**
     * Successive waits, in milliseconds, for receiver replies once every fragment has been handed
     * to the channel. postWaitReceiveDataTimeout takes the entry at mWaitReceiveDataFailTimes and
     * then advances it, so the first wait is 12 s, the second 18 s and the third and any later one
     * 60 s. The array length also sets MAX_WAIT_DATA_TIMEOUT.
     */
    public static final long[] WAIT_RECEIVE_DATA_TIMEOUT = {FIRST_WAIT_TIME, SECOND_WAIT_TIME, FINAL_WAIT_TIME};

    // 等待接收端回复超时的最大次数
    public static final int MAX_WAIT_DATA_TIMEOUT = WAIT_RECEIVE_DATA_TIMEOUT.length;

    /**
     * 发送seq的队列
     */
    public final LinkedBlockingDeque<Integer> mSendDataDeque;

    /**
     * 发送文件
     */
    public RandomAccessFile mSendFile;

    /**
     * 数据库文件实体
     */
    public CaasFtsFile mCaasFtsFile;

    /**
     * 已接收到的seq数
     */
    public BitSet mReceiveDataBitSet;

    /**
     * 已发送长度
     */
    public long mSendLength;

    /**
     * 断点续传开始时的偏移量
     */
    public long mStashLength;

    /**
     * 剩余待发送分片数
     */
    public int mReserve;

    /**
     * 最小未确认的seq
     */
    public int mMinSeq;

    /**
     * 当前发送的seq
     */
    public int mSeq;

    /**
     * 一共需要分片发送多少次
     */
    public int mTotalFragmentCount;

    /**
     * 是否已经插入过caas_fts_file
     */
    public boolean mHasInsert;

    /**
     * 暂停时缓存的命令
     */
    public int mPendingCmd;

    /**
     * 等待接收数据超时次数
     */
    public int mWaitReceiveDataFailTimes;

    /**
     * constructor
     *
     * @param fileId   fileId
     * @param filePath filePath
     */
    public FtsSendTask(short fileId, String filePath) {
        super(fileId, filePath);
        // -1 marks that no command is cached. The deque capacity bounds the send window to
        // SEND_WINDOW_COUNT unacknowledged seqs, because sendFile stops when its offer fails.
        mPendingCmd = -1;
        mSendDataDeque = new LinkedBlockingDeque<>(SEND_WINDOW_COUNT);
        // The public entry points below only queue commands to this looper; the private handlers
        // run from its handleMessage.
        mLooper = new SendLooper();
    }

    /**
     * 发送任务不处理ack
     */
    @Override
    public void onAck(int seq) {
        // ignore
    }


    @Override
    public boolean isSendTask() {
        return true;
    }

    @Override
    public void release() {
        super.release();
        // Closes the file opened by sendInit and drops any seqs still counted in the window.
        FtsTask.safeClose(mSendFile);
        mSendDataDeque.clear();
    }


    /**
     * 暂停
     */
    @Override
    public void pause() {
        // Only queues the command, so the pause is handled between looper messages, and therefore
        // between fragments, never in the middle of a send.
        mLooper.sendCommand(CMD_PAUSE);
    }

    /**
     * 恢复
     */
    @Override
    public void resume() {
        mLooper.sendCommand(CMD_RESUME);
    }

    @Override
    public void safeRun() {
        UspLog.i(TAG, new StringBuilder("start send file-").append(getFileId()).toString());
        // CMD_INIT is queued before the looper starts, so it is the first message handled;
        // handleMessage drops any other command that arrives before sendInit has set mCaasFtsFile.
        mLooper.sendCommand(CMD_INIT);
        mLooper.run();
    }

    @Override
    public void finish() {
        UspLog.i(TAG, "finishing");
    }

    @Override
    public void onDataReceived(byte[] data, int dataLen) {
        // Copies the first dataLen bytes so that later changes to the caller's array cannot affect
        // the queued message.
        byte[] copyData = Arrays.copyOfRange(data, 0, dataLen);
        mLooper.sendCommand(CMD_PROCESS_DATA_RECEIVE, copyData, dataLen);
    }

    @Override
    public void cancel() {
        // sendFile and sendNegotiate check this flag and report an error if either runs after it
        // is set.
        mIsCanceled = true;
        mLooper.quit();
    }

    /**
     * 通道状态改变，交由消息队列串行处理
     *
     * @param connectionId connectionId
     * @param state        连接状态
     * @param extra        附加信息
     */
    @Override
    public void onStateChanged(String connectionId, int state, int extra) {
        // The new state travels in arg1 and is read back by processChannelState.
        mLooper.sendCommand(CMD_CHANNEL_STATE_CHANGE, null, state);
    }

    /**
     * 提供给外层修改seq的值
     */
    public void setSeq(int seq) {
        mSeq = seq;
    }

    public int getSeq() {
        return mSeq;
    }

    private class SendLooper extends FtsMessageLooper {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            int what = msg.what;
            // Init is always accepted, including the delayed retry from tryAccessFileAgain. Until
            // an init succeeds, mCaasFtsFile stays null and every other command is ignored.
            if (what == CMD_INIT) {
                sendInit();
                return;
            } else if (mCaasFtsFile == null) {
                UspLog.w(TAG, new StringBuilder("call something before init, ignore ").append(msg.what).toString());
                return;
            }
            switch (what) {
                case CMD_SEND_FILE:
                    sendFile();
                    break;
                case CMD_PROCESS_DATA_RECEIVE:
                    if (msg.obj instanceof byte[]) {
                        processDataReceive((byte[]) msg.obj, msg.arg1);
                    }
                    break;
                case CMD_REFRESH_DATA:
                    refreshAllDataInternal(true);
                    break;
                case CMD_NEGOTIATE:
                    sendNegotiate();
                    break;
                case CMD_CHANNEL_STATE_CHANGE:
                    processChannelState(msg.arg1);
                    break;
                case CMD_PAUSE:
                    handlePause();
                    break;
                case CMD_RESUME:
                    handleResume();
                    break;
                // Values not matched above fall through to processTimeout, which handles the
                // TIME_OUT_ constants and ignores anything else.
                default:
                    processTimeout(what);
                    break;
            }
        }

        private void processTimeout(int what) {
            switch (what) {
                case TIME_OUT_WAIT_NEGOTIATE_FAIL:
                    notifyErrorAndQuitLooper(1009, "TIME_OUT_WAIT_NEGOTIATE_FAIL", 60);
                    break;
                case TIME_OUT_WAIT_OFFER_DATA_FAIL:
                    notifyErrorAndQuitLooper(1009, "TIME_OUT_WAIT_OFFER_DATA_FAIL", 61);
                    break;
                case TIME_OUT_WAIT_RECEIVE_DATA_FAIL:
                    // 刷新所有数据，如果超过3次还没收到回复，则停止传输
                    if (mWaitReceiveDataFailTimes < MAX_WAIT_DATA_TIMEOUT) {
                        UspLog.w(TAG, new StringBuilder("refresh all data come from time out ")
                                .append(mWaitReceiveDataFailTimes).toString());
                        refreshAllDataInternal(true);
                    } else {
                        notifyErrorAndQuitLooper(1009, "TIME_OUT_WAIT_RECEIVE_DATA_FAIL", 62);
                    }
                    break;
                case TIME_OUT_WAIT_CONNECTED:
                    notifyErrorAndQuitLooper(1014, "TIME_OUT_WAIT_CONNECTED", 42);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 打开文件并查找断点续传记录
     */
    private void sendInit() {
        // Prefers a random-access file; when that cannot be opened, it falls back to a channel on
        // the parcel file descriptor, and readData reads from whichever one is set.
        mSendFile = openRandomFile("r");
        if (mSendFile == null && mParcelFile != null) {
            mParcelFileChannel = new FileInputStream(mParcelFile.getFileDescriptor()).getChannel();
            UspLog.i(TAG, "init with parcel ");
        }
        if (mSendFile == null && mParcelFileChannel == null) {
            UspLog.i(TAG, new StringBuilder("sendInit fail parcel = ").append(mParcelFile).toString());
            processFileNotFoundException(new FileNotFoundException("File access Fail"));
            return;
        }

        // This point is reached only after a source opened, so the retry counter used by
        // tryAccessFileAgain is cleared only on success.
        mSendDataErrorTimes = 0;
        mOffset = 0;
        // Ceiling division into 1 MiB fragments. A file of 5 MiB plus 10 bytes gives (5242890 +
        // 1048575) / 1048576 = 6 fragments, so mReserve starts at 5, the count still to send after
        // seq 0. An empty file gives 0 fragments and mReserve -1, so the first sendFile goes
        // straight to waiting for replies.
        mTotalFragmentCount = (int) ((mFileLength + 1048576L - 1)
                / 1048576L);
        mReserve = mTotalFragmentCount - 1;
        mSeq = 0;
        mMinSeq = 0;
        // Indexed by seq, which counts from 0 at the fragment where this run starts rather than
        // from the start of the file.
        mReceiveDataBitSet = new BitSet(mTotalFragmentCount + 1);
        FindFtsFileEntity entity = createFindFtsEntity();
        mCaasFtsFile = HiTransDataBaseManager.getInstance().findCaasFileSync(entity);
        // 没查到则新建数据库数据
        if (!isCaasFtsFileValid(mCaasFtsFile)) {
            mCaasFtsFile = new CaasFtsFile();
            mCaasFtsFile.setFilePath(mFilePath);
            mCaasFtsFile.setFileLength(mFileLength);
            mCaasFtsFile.setFileOffset(mOffset);
            mCaasFtsFile.setRemoteComId(mFileChannel.getRemoteComId());
            mCaasFtsFile.setHashFilePath(entity.getShaFileTag());
        } else {
            // 查到有效记录则从记录的偏移继续发送
            mOffset = mCaasFtsFile.getFileOffset();
            // On resume, mSendLength starts at the stored offset so that progress and the
            // completion check count from the start of the file, and mStashLength keeps that base
            // for the offsets processProgress stores. Example: a 6-fragment file with stored
            // offset 2 MiB gives shotIndex 2, mTotalFragmentCount 4 and mReserve 3, while seq
            // restarts at 0.
            mSendLength = mOffset;
            mStashLength = mOffset;

            int shotIndex = (int) (mOffset / 1048576L);
            mTotalFragmentCount = mTotalFragmentCount - shotIndex;
            mReserve = mTotalFragmentCount - 1;
            // This value, computed over the already delivered length, becomes the payload of
            // createNegotiateData.
            mOffsetFileSha = generateFileSha(mSendFile, mSendLength);
            mHasInsert = true;
        }
        UspLog.d(TAG, new StringBuilder("offset = ").append(mOffset).append(" mSendLength = ")
                .append(mSendLength).append(" mSeq = ").append(mSeq).append(" mMinSeq = ").append(mSeq)
                .append(" mReserve = ").append(mReserve).append(" mFileLength = ").append(mFileLength)
                .append(" mTotalfragment ").append(mTotalFragmentCount).toString());
        // A resumed transfer negotiates first; a fresh one starts sending.
        mLooper.sendCommand(mHasInsert ? CMD_NEGOTIATE : CMD_SEND_FILE);
    }

    private boolean isCaasFtsFileValid(CaasFtsFile fts) {
        if (fts == null) {
            UspLog.i(TAG, "no found fts file");
            return false;
        }
        // A record is reused only when its own validity check passes, the file length is
        // unchanged, the stored offset lies within the file and the path matches.
        if (!fts.isValid() || mFileLength != fts.getFileLength()
                || fts.getFileOffset() > mFileLength || !fts.getFilePath().equals(mFilePath)) {
            UspLog.e(TAG, "invalid fts file, so just delete the record");
            HiTransDataBaseManager.getInstance().deleteFtsFileSync(fts);
            return false;
        }
        return true;
    }

    private FindFtsFileEntity createFindFtsEntity() {
        FindFtsFileEntity findFtsFileEntity = new FindFtsFileEntity();
        findFtsFileEntity.setRemoteComId(mFileChannel.getRemoteComId());
        // The lookup key combines the remote id, a tag from generateFileSha over the full file
        // length, and the path.
        findFtsFileEntity.setShaFileTag(generateFileSha(mSendFile, mFileLength));
        findFtsFileEntity.setFilePath(mFilePath);
        return findFtsFileEntity;
    }

    private void refreshAllDataInternal(boolean clearDeque) {
        if (mCaasFtsFile == null) {
            return;
        }
        // Rewinds to the offset last persisted from an in-order reply, moves mSeq back to mMinSeq
        // and returns the in-flight fragments to mReserve. Example: mMinSeq 2 and mSeq 5 give a
        // cached window of 3, so mSeq becomes 2 and mReserve grows by 3; sendFile then skips any
        // of those seqs already marked in mReceiveDataBitSet.
        mOffset = mCaasFtsFile.getFileOffset();
        int cachedWindowSize = mSeq - mMinSeq;
        mSeq = mSeq - cachedWindowSize;
        mReserve = mReserve + cachedWindowSize;
        if (clearDeque) {
            mSendDataDeque.clear();
        }
        UspLog.i(TAG, new StringBuilder("refresh all data offset ").append(mOffset).append(" cachedWindowSize ").append(cachedWindowSize)
                .append(" mSeq ").append(mSeq).append(" mReserve ").append(mReserve).toString());
        // A new CMD_SEND_FILE is queued only if sending was waiting on the window or reply
        // timeout; if neither is pending, nothing is queued here.
        if (mRunnableMap.get(TIME_OUT_WAIT_OFFER_DATA_FAIL) != null) {
            cancelRunnable(TIME_OUT_WAIT_OFFER_DATA_FAIL);
            UspLog.i(TAG, "send file from refresh data with cancel wait offer data");
            mLooper.sendCommand(CMD_SEND_FILE);
        }
        if (mRunnableMap.get(TIME_OUT_WAIT_RECEIVE_DATA_FAIL) != null) {
            cancelRunnable(TIME_OUT_WAIT_RECEIVE_DATA_FAIL);
            UspLog.i(TAG, "send file from refresh data with cancel receive all data");
            mLooper.sendCommand(CMD_SEND_FILE);
        }
    }

    // 发送文件
    private void sendFile() {
        // mReserve below zero means the last fragment (sent with mReserve 0) has already gone to
        // the channel.
        if (mReserve < 0) {
            // 所有分片已发送
            postWaitReceiveDataTimeout();
            return;
        } else if (mState == 3) {
            mPendingCmd = CMD_SEND_FILE;
            return;
        } else if (getChannelState() != 2) {
            mPendingCmd = CMD_SEND_FILE;
            postTimeout(TIME_OUT_WAIT_CONNECTED, 100000L);
            return;
        } else if (mIsCanceled) {
            notifyErrorAndQuitLooper(1006, "cancel in sendFile");
            return;
        }
        startSpeedReporter();

        // After a rewind, fragments already acknowledged are skipped and the offset moves in 1 MiB
        // steps; if this uses up mReserve, only the wait for replies remains.
        while (mReceiveDataBitSet.get(mSeq)) {
            UspLog.w(TAG, new StringBuilder("has received seq ").append(mSeq).toString());
            mSeq++;
            mReserve--;
            mOffset += 1048576L;
            if (mReserve < 0) {
                postWaitReceiveDataTimeout();
                return;
            }
        }

        // A window slot is reserved before the fragment is read. When eight seqs are already
        // queued the offer fails; processProgress then polls a slot free and replays the cached
        // command when a reply arrives.
        boolean isOfferSuccess = mSendDataDeque.offer(mSeq);
        // 发送窗口已满，等待接收端回复后再发送
        if (!isOfferSuccess) {
            UspLog.i(TAG, "data deque full");
            mPendingCmd = CMD_SEND_FILE;
            postTimeout(TIME_OUT_WAIT_OFFER_DATA_FAIL, 100000L);
            return;
        }
        // 创建数据
        SendMessageHeader header = constructSendMessageHeader(false);
        byte[] data = createDataBuffer(header);
        UspLog.d(TAG, "get header " + header);
        if (data == null) {
            notifyErrorAndQuitLooper(1015, "create data buffer fail", 11);
            return;
        }
        // header.getLen() is the payload length, which sendFileInternal adds to the offset.
        sendFileInternal(data, header.getLen());
    }

    private SendMessageHeader constructSendMessageHeader(boolean isNegotiate) {
        SendMessageHeader messageHeader = new SendMessageHeader();
        messageHeader.setVersion((byte) 1);
        // The seq is relative to this run while the offset is absolute in the file, and rsv
        // carries how many fragments remain after this one. Special type 1 marks a negotiation
        // message.
        messageHeader.setOffset(mOffset);
        messageHeader.setType((byte) 1);
        messageHeader.setFileId(mFileId);
        messageHeader.setSeq(mSeq);
        messageHeader.setTimeStamp(System.currentTimeMillis());
        messageHeader.setRsv(mReserve);
        messageHeader.setSpecialType(isNegotiate ? (byte) 1 : (byte) 0);
        return messageHeader;
    }

    private byte[] createDataBuffer(SendMessageHeader header) {
        byte[] sendData = null;
        // Each fragment reads at most 1 MiB from the header offset.
        byte[] sendBuffer = new byte[1048576];
        long originOffset;
        // read data and insert the header at the beginning
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            originOffset = header.getOffset();
            int readLen = readData(header.getOffset(), sendBuffer);
            if (readLen < 0) {
                UspLog.e(TAG, "read len < 0");
                throw new IOException("read len < 0");
            }
            // For the last fragment, the length is taken from the file length instead of the read
            // count. With a file of 5 MiB plus 10 bytes at offset 5 MiB, it is 10.
            if (mReserve == 0) {
                UspLog.i(TAG, "last file readLen " + readLen);
                readLen = (int) (mFileLength - originOffset);
            }
            header.setLen(readLen);
            byte[] messageHeaderBytes = header.toByteArray();
            if (messageHeaderBytes == null) {
                UspLog.e(TAG, "header bytes to bytes error");
                throw new IOException("header bytes to bytes error");
            }
            bos.write(messageHeaderBytes);
            bos.write(sendBuffer, 0, readLen);
            sendData = bos.toByteArray();
        } catch (IOException e) {
            UspLog.e(TAG, "Io exception in createSendDataBuffer");
        }
        return sendData;
    }

    private void sendFileInternal(final byte[] byteToSend, int len) {
        // On success, seq, remaining count and offset advance, and the next fragment is queued as
        // a new message, so replies and other commands are handled between fragments.
        int result = mFileChannel.sendData(byteToSend, mSeq, getAesKey(), mFileId);
        if (result == 0) {
            mSendDataErrorTimes = 0;
            mSeq++;
            mReserve--;
            mOffset += len;
            if (mReserve >= 0) {
                mLooper.sendCommand(CMD_SEND_FILE);
            } else {
                postWaitReceiveDataTimeout();
            }
        } else {
            // Failures are retried after 1 s. mSendDataErrorTimes is shared with negotiation and
            // file-access retries and is cleared on success, so the fourth failure in a row ends
            // the transfer.
            UspLog.w(TAG, "send file result " + result);
            mSendDataErrorTimes++;
            if (mSendDataErrorTimes < 4) {
                mLooper.postDelay(CMD_SEND_FILE, 1000L);
            } else {
                notifyErrorAndQuitLooper(1001, "send data retry too much times", 26);
            }
        }
    }

    private void sendNegotiate() {
        int channelState = getChannelState();
        // This uses the same connection gate as sendFile: wait up to 100 s for state 2, then
        // replay through processChannelState.
        if (channelState != 2) {
            mPendingCmd = CMD_NEGOTIATE;
            postTimeout(TIME_OUT_WAIT_CONNECTED, 100000L);
            return;
        } else if (mIsCanceled) {
            notifyErrorAndQuitLooper(1006, "cancel in negotiate");
            return;
        }

        byte[] sendData;
        SendMessageHeader messageHeader = constructSendMessageHeader(true);
        sendData = createNegotiateData(messageHeader);
        if (sendData == null) {
            notifyErrorAndQuitLooper(1015, "create negotiate data fail", 12);
            return;
        }
        int result = mFileChannel.sendData(sendData, mSeq, getAesKey(), mFileId);
        if (result == 0) {
            // Caching CMD_NEGOTIATE after a successful send means a reconnect replays the
            // negotiation until processNegotiate clears it; the reply must arrive within 100 s.
            mPendingCmd = CMD_NEGOTIATE;
            mSendDataErrorTimes = 0;
            postTimeout(TIME_OUT_WAIT_NEGOTIATE_FAIL, 100000L);
        } else {
            UspLog.w(TAG, "send negotiate result " + result);
            mSendDataErrorTimes++;
            if (mSendDataErrorTimes < 4) {
                mLooper.postDelay(CMD_NEGOTIATE, 1000L);
            } else {
                notifyErrorAndQuitLooper(1001, "send negotiate retry too much times", 27);
            }
        }
    }

    private byte[] createNegotiateData(SendMessageHeader messageHeader) {
        byte[] sendData = null;
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            // The payload is the UTF-8 form of the digest that sendInit computed for the delivered
            // prefix, and the header length is its byte count.
            byte[] shaFile = mOffsetFileSha.getBytes(StandardCharsets.UTF_8);
            messageHeader.setLen(shaFile.length);
            byte[] messageHeaderBytes = messageHeader.toByteArray();
            if (messageHeaderBytes == null) {
                throw new IOException();
            }
            bos.write(messageHeaderBytes);
            bos.write(shaFile);
            sendData = bos.toByteArray();
        } catch (IOException e) {
            UspLog.e(TAG, "create negotiate data fail");
        }
        return sendData;
    }

    private void processChannelState(int newState) {
        UspLog.i(TAG, "processChannelState " + newState);
        // State 2 clears the connect timeout and replays any cached command. State 3 also rewinds
        // the window through CMD_REFRESH_DATA. Every state other than 2 marks the speed reporter
        // as disconnected.
        if (newState == 2) {
            mSpeedReporter.setChannelState(true);
            cancelRunnable(TIME_OUT_WAIT_CONNECTED);
            if (mPendingCmd != -1) {
                mLooper.sendCommand(mPendingCmd);
                mPendingCmd = -1;
            }
        } else {
            mSpeedReporter.setChannelState(false);
        }
        if (newState == 3) {
            mLooper.sendCommand(CMD_REFRESH_DATA);
        }
    }

    // 只有收到最小未确认seq的回复时，才刷新数据库中记录的偏移
    private void processProgress(ResponseMessage responseMessage) {
        // Out-of-range replies are dropped before any counter changes.
        if (!isResponseInRange(responseMessage)) {
            UspLog.e(TAG, "receive out of range response");
            return;
        }
        // 未记录过的seq才计入进度
        if (!mReceiveDataBitSet.get(responseMessage.getSeq())) {
            // A repeated reply for a seq already in the bitset adds no bytes, so counted bytes
            // cannot exceed the file length through duplicates.
            mSendLength += responseMessage.getLen();
            mSpeedReporter.add(responseMessage.getLen());
        }

        // Completion is judged by acknowledged bytes, including the resumed base, reaching the
        // file length. The resume record is then deleted and the looper stops.
        if (mSendLength == mFileLength) {
            onProgressChanged(100);
            // 通知发送完成
            notifyFtsStateChanged(1013, "");
            HiTransDataBaseManager.getInstance().deleteFtsFileSync(mCaasFtsFile);
            cancelRunnable(TIME_OUT_WAIT_RECEIVE_DATA_FAIL);
            mLooper.quit();
            return;
        }
        onProgressChanged(mSendLength * 100.0 / mFileLength);

        // Only the reply for the lowest unacknowledged seq moves the persisted offset, and it
        // skips over later seqs already acknowledged. Example: with mMinSeq 0 and seqs 1 and 2
        // already set, a reply for 0 moves mMinSeq to 3 and stores 3 MiB plus mStashLength.
        if (mMinSeq == responseMessage.getSeq()) {
            while (mReceiveDataBitSet.get(mMinSeq + 1)) {
                mMinSeq++;
            }
            mMinSeq = mMinSeq + 1;
            long fileOffset = mMinSeq * 1048576L + mStashLength;
            mCaasFtsFile.setFileOffset(fileOffset);
            // The first persisted offset inserts the record built in sendInit; later ones update
            // it.
            if (mHasInsert) {
                HiTransDataBaseManager.getInstance().updateFtsFileSync(mCaasFtsFile);
            } else {
                HiTransDataBaseManager.getInstance().insertFtsFileSync(mCaasFtsFile);
                mHasInsert = true;
            }
        }

        // poll removes the head of the deque, freeing one window slot whichever seq replied, and a
        // pending window timeout is cancelled.
        mReceiveDataBitSet.set(responseMessage.getSeq());
        mSendDataDeque.poll();
        cancelRunnable(TIME_OUT_WAIT_OFFER_DATA_FAIL);
        // 发送窗口有空位，继续发送
        if (mPendingCmd == CMD_SEND_FILE) {
            mLooper.sendCommand(CMD_SEND_FILE);
            mPendingCmd = -1;
        }
    }

    private boolean isResponseInRange(ResponseMessage responseMessage) {
        long seq = responseMessage.getSeq();
        long len = responseMessage.getLen();
        // A reply is in range when its seq lies within this run's fragments, its length is 0 to 1
        // MiB, and the seq was either already counted or its length fits in the bytes not yet
        // acknowledged. For example, with 10 bytes left, a new reply claiming 1 MiB is rejected.
        if (seq < 0 || seq >= mTotalFragmentCount) {
            return false;
        }
        if (len < 0 || len > 1048576L) {
            return false;
        }
        return mReceiveDataBitSet.get((int) seq) || len <= mFileLength - mSendLength;
    }

    private void processNegotiate(ResponseMessage responseMessage) {
        // 收到协商回复，解除协商超时
        cancelRunnable(TIME_OUT_WAIT_NEGOTIATE_FAIL);
        if (mPendingCmd == CMD_NEGOTIATE) {
            mPendingCmd = -1;
        }

        // 协商成功即继续发送文件，继续发送时原偏移量不改变
        if (responseMessage.getResponseCode() != 0) {
            // A non-zero code restarts from the start of the file: offsets and counts are reset
            // and the stored record is deleted. Setting mHasInsert to false makes the next
            // in-order reply insert the record again.
            mOffset = 0;
            mTotalFragmentCount = (int) ((mFileLength + 1048576L - 1)
                    / 1048576L);
            mReserve = mTotalFragmentCount - 1;
            mSendLength = mOffset;
            mStashLength = mOffset;
            HiTransDataBaseManager.getInstance().deleteFtsFileSync(mCaasFtsFile);
            mHasInsert = false;
            UspLog.d(TAG, "negotiate fail, delete database data end");
        }
        mLooper.sendCommand(CMD_SEND_FILE);
    }


    private void processDataReceive(byte[] data, int dataLen) {
        if (mCaasFtsFile == null) {
            UspLog.e(TAG, "invalid caas fts file");
            return;
        }

        ResponseMessage responseMessage;
        try {
            // A reply that cannot be parsed ends the transfer, while replies for another file id
            // are ignored.
            responseMessage = ResponseMessage.createHeader(data, dataLen);
        } catch (IOException e) {
            notifyErrorAndQuitLooper(1015, "io exception in processDataReceive", 10);
            return;
        }
        if (responseMessage.getFileId() != mFileId) {
            UspLog.e(TAG, "receive error response");
            return;
        }

        UspLog.d(TAG, "receive response " + responseMessage);
        // Special type 1 marks the reply to negotiation, matching the flag set by
        // constructSendMessageHeader.
        if (responseMessage.getSpecialType() == 1) {
            processNegotiate(responseMessage);
        } else {
            processProgress(responseMessage);
        }
    }

    private void postWaitReceiveDataTimeout() {
        // 超过次数后固定使用最终等待时间
        if (mWaitReceiveDataFailTimes < WAIT_RECEIVE_DATA_TIMEOUT.length) {
            // The array entry is chosen before the counter increments, so counter 0 posts 12 s and
            // becomes 1.
            postTimeout(TIME_OUT_WAIT_RECEIVE_DATA_FAIL, WAIT_RECEIVE_DATA_TIMEOUT[mWaitReceiveDataFailTimes++]);
        } else {
            postTimeout(TIME_OUT_WAIT_RECEIVE_DATA_FAIL, FINAL_WAIT_TIME);
        }
    }

    private int readData(long offset, byte[] data) throws IOException {
        // Reads from whichever source sendInit opened. It returns -1 when neither exists, which
        // createDataBuffer turns into an IOException.
        if (mSendFile != null) {
            mSendFile.seek(offset);
            return mSendFile.read(data);
        } else if (mParcelFileChannel != null) {
            mParcelFileChannel.position(offset);
            return mParcelFileChannel.read(ByteBuffer.wrap(data));
        } else {
            return -1;
        }
    }

    private int getFileNameLen(String path) {
        // Returns the length of the last path segment. For "/sdcard/a.txt", pos is 7 and the
        // result is 13 - 7 - 1 = 5; with the separator at index 0 or absent, it returns the whole
        // path length.
        int pos = path.lastIndexOf(File.separator);
        return pos > 0 ? path.length() - pos - 1 : path.length();
    }

    private void processFileNotFoundException(FileNotFoundException ex) {
        // Logs only a masked path and lengths, then classifies the error by the exception's detail
        // message.
        UspLog.e(TAG, new StringBuilder("mask path ").append(MoreStrings.maskFilePath(mFilePath)).append(" path len ")
                .append(mFilePath.length()).append(" name len ").append(getFileNameLen(mFilePath)).toString());
        if (ex == null) {
            notifyErrorAndQuitLooper(1015, "file not find ex is null");
            return;
        }
        String detailMessage = ex.getMessage();
        if (TextUtils.isEmpty(detailMessage)) {
            UspLog.e(TAG, "detail message is null or empty");
            notifyErrorAndQuitLooper(1015, "file not find ex can not get detail", 13);
            return;
        }
        // Permission and missing-file errors retry init; directory, invalid-path and other errors
        // end at once with distinct sub-codes.
        if (detailMessage.contains("EACCES") && detailMessage.contains("Permission denied")) {
            UspLog.e(TAG, new StringBuilder("FileNotFoundException come from Permission denied ").append(mSendDataErrorTimes).toString());
            tryAccessFileAgain("file not find Permission denied", 1);
        } else if (detailMessage.contains("ENOENT") && detailMessage.contains("No such file or directory")) {
            UspLog.e(TAG, new StringBuilder("FileNotFoundException come from No such file ").append(mSendDataErrorTimes).toString());
            tryAccessFileAgain("file not find No such file", 2);
        } else if (detailMessage.contains("EISDIR") && detailMessage.contains("Is a directory")) {
            UspLog.e(TAG, "FileNotFoundException come from Is a directory");
            notifyErrorAndQuitLooper(1015, "file not find Is a directory", 3);
        } else if (detailMessage.contains("Invalid file path")) {
            UspLog.e(TAG, "FileNotFoundException come from Invalid file path");
            notifyErrorAndQuitLooper(1015, "file not find Invalid file path", 5);
        } else {
            UspLog.e(TAG, "FileNotFoundException come from unknown exception");
            notifyErrorAndQuitLooper(1015, "file not find unknown error", 4);
        }
    }

    private void tryAccessFileAgain(String errorMessage, int errorFrom) {
        // The counter is shared with sending, and sendInit clears it only after a source opens, so
        // at most three delayed re-inits, 5 s apart, run before the error is reported.
        mSendDataErrorTimes++;
        if (mSendDataErrorTimes < 4) {
            mLooper.postDelay(CMD_INIT, 5000L);
        } else {
            notifyErrorAndQuitLooper(1015, errorMessage, errorFrom);
        }
    }

    private void handleResume() {
        // Only a task in state 3 can resume. The state is set to 1 before replaying, so sendFile
        // does not cache the command again.
        if (mState != 3) {
            UspLog.e(TAG, "invalid call resume");
            return;
        }
        UspLog.i(TAG, new StringBuilder("handle resume with pending cmd").append(mPendingCmd).toString());
        mSpeedReporter.setPauseState(false);
        // 先改为运行状态，再发送缓存的命令
        mState = 1;
        if (mPendingCmd != -1) {
            mLooper.sendCommand(mPendingCmd);
            mPendingCmd = -1;
        }
    }

    private void startSpeedReporter() {
        // Guarded by mIsStartSpeedReporter, so the first fragment sent reports 1012 and starts the
        // reporter once while the flag stays set.
        if (!mIsStartSpeedReporter) {
            mIsStartSpeedReporter = true;
            notifyFtsStateChanged(1012, "");
            mSpeedReporter.start();
        }
    }

    private void onProgressChanged(double progress) {
        // Progress goes to the listener as a percentage, with the file length and acknowledged
        // bytes; nothing is reported when there is no listener.
        if (mStateListener != null) {
            mStateListener.onProgressChanged(mRemoteComId, mFileId,
                    progress, mFileLength, mSendLength);
        }
    }

}
