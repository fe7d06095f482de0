/*
 * Receives a file from a remote peer on one looper thread. Incoming packets are copied into a
 * bounded queue. Each queued packet is parsed and its payload written at its offset into a
 * RandomAccessFile or a parcel file channel, and then a response is sent back through sendData.
 * Negotiation packets get a response saying whether a received SHA string matches the local file
 * instead. The queue head is removed only after its response was sent, so a failed send retries
 * the same packet. CMD_INIT must be handled first, and other commands are dropped until a write
 * sink is open.
 */
package com.huawei.caas.hitrans.fts;

import android.os.Message;

import com.huawei.usp.UspLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.BitSet;
import java.util.concurrent.LinkedBlockingDeque;

public class FtsDownloadTask extends FtsTask {
    /**
     * Command codes 1 to 7 and timeout codes 101 to 103 share the Message.what space, and
     * handleMessage passes every code it does not match to processTimeout.
     */
    public static final int CMD_CHANNEL_STATE_CHANGE = 5;

    public static final int CMD_PROCESS_DATA_RECEIVE = 2;

    public static final int CMD_FINISH = 4;

    /**
     * Capacity of mDataQueue: once ten packets wait unprocessed, the next CMD_PROCESS_DATA_RECEIVE
     * fails the task with "full of cache".
     */
    public static final int DATA_CACHE_SIZE = 10;

    public static final int CMD_DOWN_FILE = 3;

    public static final int TIME_OUT_WAIT_RECEIVE_DATA_FAIL = 103;

    public static final int TIME_OUT_WAIT_RECEIVE_ACK_FAIL = 102;

    public static final int CMD_PAUSE = 6;

    public static final int CMD_RESUME = 7;

    // NOLINTNEXTLINE(readability-identifier-naming)
    public static final String TAG = "HiFts_DownTsk";

    public static final int CMD_INIT = 1;

    public static final int TIME_OUT_WAIT_CONNECTED = 101;

    /**
     * One of two write sinks set in init; when it is null, mParcelFileChannel is used, and with
     * both null no command except CMD_INIT is handled.
     */
    public RandomAccessFile mReceiveFile = null;

    /**
     * Sum of payload lengths of distinct seqs, so a repeated packet is not counted twice.
     */
    public long mDownloadLength = 0;

    /**
     * Offset carried by seq 0, or -1 until seq 0 has been acknowledged; progress is reported only
     * once it is known, as this offset plus mDownloadLength.
     */
    public long mSmallestSeqLength = -1;

    /**
     * Packets in arrival order; downLoadFile always works on the head.
     */
    public final LinkedBlockingDeque<byte[]> mDataQueue = new LinkedBlockingDeque<>(DATA_CACHE_SIZE);

    /**
     * One bit per seq already written, sized in init from the file length and used to spot
     * repeated packets.
     */
    public BitSet mReceiveSeqBitSet;

    public FtsDownloadTask(short fileId, String remoteComId) {
        super(fileId, remoteComId);
        mLooper = new DownLoadLooper();
    }

    /**
     * Handles messages taken by FtsMessageLooper.run, so every handler below runs on the thread
     * that called safeRun.
     */
    private class DownLoadLooper extends FtsMessageLooper {
        @Override
        public void handleMessage(Message message) {
            if (message == null) {
                return;
            }

            if (message.what == CMD_INIT) {
                init();
                return;
            }

            // Commands that need an open sink are logged and dropped if init failed or has not run
            // yet.
            if (mReceiveFile == null && null == mParcelFileChannel) {
                UspLog.w(TAG, "before init, ignore " + message.what);
                return;
            }

            switch (message.what) {
                case CMD_PROCESS_DATA_RECEIVE:
                    if (message.obj instanceof byte[]) {
                        // offer fails instead of blocking when the queue is full; downLoadFile
                        // then handles the queue head, which may be an older packet than the one
                        // just added.
                        if (mDataQueue.offer((byte[]) message.obj)) {
                            downLoadFile();
                        } else {
                            notifyErrorAndQuitLooper(1001, "full of cache", 25);
                        }
                    }
                    break;
                case CMD_FINISH:
                    // The ack-wait timeout posted after the last byte is no longer needed once the
                    // finish command arrives.
                    cancelRunnable(TIME_OUT_WAIT_RECEIVE_ACK_FAIL);
                    notifyFtsStateChanged(1013, "");
                    mLooper.quit();
                    break;
                case CMD_DOWN_FILE:
                    downLoadFile();
                    break;
                case CMD_CHANNEL_STATE_CHANGE:
                    processChannelState(message.arg1);
                    break;
                case CMD_PAUSE:
                    handlePause();
                    break;
                case CMD_RESUME:
                    handleResume();
                    break;
                default:
                    processTimeout(message.what);
                    break;
            }
        }

        private void processTimeout(int what) {
            switch (what) {
                case TIME_OUT_WAIT_CONNECTED:
                    notifyErrorAndQuitLooper(1014,
                            "TIME_OUT_WAIT_CONNECTED", 40);
                    break;
                case TIME_OUT_WAIT_RECEIVE_ACK_FAIL:
                    // Reached only after processCommonData saw every byte arrive, so a missing
                    // finish is still reported as success.
                    UspLog.w(TAG, "wait finish time out, but we already receive all data, just go finish");
                    notifyFtsStateChanged(1013, "");
                    mLooper.quit();
                    break;
                case TIME_OUT_WAIT_RECEIVE_DATA_FAIL:
                    notifyErrorAndQuitLooper(1014,
                            "TIME_OUT_WAIT_RECEIVE_DATA", 41);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void safeRun() {
        UspLog.i(TAG, "start down file-" + getFileId());

        // Queued before run starts so it is the first message handled; run then blocks this thread
        // until the looper quits.
        mLooper.sendCommand(CMD_INIT);

        mLooper.run();
    }

    @Override
    public void onAck(int seq) {
    }

    @Override
    public void onDataReceived(byte[] data, int len) {
        // Copies the first len bytes into a new array so the queued packet no longer depends on
        // the caller's buffer after this returns.
        byte[] copyData = Arrays.copyOfRange(data, 0, len);
        mLooper.sendCommand(CMD_PROCESS_DATA_RECEIVE, copyData);
    }

    @Override
    public void finish() {
        UspLog.i(TAG, "finishing");
        mLooper.sendCommand(CMD_FINISH);
    }

    @Override
    public void pause() {
        mLooper.sendCommand(CMD_PAUSE);
    }

    @Override
    public void resume() {
        mLooper.sendCommand(CMD_RESUME);
    }

    @Override
    public void onStateChanged(String remoteComId, int eventType, int fileId) {
        mLooper.sendCommand(CMD_CHANNEL_STATE_CHANGE, null, eventType);
    }

    @Override
    public void cancel() {
        // Quits directly rather than through a command, so queued packets are not processed.
        mIsCanceled = true;
        mLooper.quit();
    }

    @Override
    public void release() {
        super.release();
        FtsTask.safeClose(mReceiveFile);
        mReceiveFile = null;

        mDataQueue.clear();
    }

    private void handleResume() {
        // 3: paused
        if (mState != 3) {
            UspLog.e(TAG, "invalid call resume");
            return;
        }

        UspLog.i(TAG, "handle resume with pending cmd" + mPendingCmd);
        mSpeedReporter.setPauseState(false);
        // 1: running
        mState = 1;
        // A download deferred while paused is replayed; otherwise only the data-wait timeout is
        // posted again.
        if (mPendingCmd != -1) {
            mLooper.sendCommand(mPendingCmd);
            mPendingCmd = -1;
        } else {
            postTimeout(TIME_OUT_WAIT_RECEIVE_DATA_FAIL, 100000L);
        }
    }

    private void onProgressChanged(double process) {
        if (mStateListener != null) {
            // The last argument is the byte total that processCommonData also uses for the
            // percentage.
            mStateListener.onProgressChanged(mRemoteComId, mFileId, process, mFileLength,
                    mDownloadLength + mSmallestSeqLength);
        }
    }

    private void processChannelState(int state) {
        UspLog.i(TAG, "processChannelState " + state);
        // 2: channel connected
        if (state == 2) {
            // On connect, the speed reporter starts if it has not yet, the connect timeout is
            // cancelled, the data timeout is posted again, and any download deferred while
            // disconnected is replayed.
            startSpeedReporterAndSetState();
            mSpeedReporter.setChannelState(true);
            cancelRunnable(TIME_OUT_WAIT_CONNECTED);
            postTimeout(TIME_OUT_WAIT_RECEIVE_DATA_FAIL, 100000L);
            if (mPendingCmd != -1) {
                mLooper.sendCommand(mPendingCmd);
                mPendingCmd = -1;
            }
        } else {
            mSpeedReporter.setChannelState(false);
        }
    }

    private void processSendCommonDataFailed(int sendResult) {
        UspLog.w(TAG, "send common data result " + sendResult);
        mSendDataErrorTimes++;
        // Counts consecutive failures: failures one to three retry CMD_DOWN_FILE after 1 s with
        // the same queue head, and the fourth fails the task; a successful send resets the count.
        if (mSendDataErrorTimes < 4) {
            mLooper.postDelay(CMD_DOWN_FILE, 1000L);
        } else {
            notifyErrorAndQuitLooper(
                    1001, "down send data retry too much times", 24);
        }
    }

    private void downLoadFile() {
        // Peeks rather than polls, so the packet stays queued if the send fails or the task is
        // paused or disconnected.
        byte[] data = mDataQueue.peek();
        if (data == null || data.length == 0) {
            UspLog.e(TAG, "invalid download " + data);
            return;
        }

        // While paused or disconnected, CMD_DOWN_FILE is remembered so handleResume or
        // processChannelState can replay it.
        if (mState == 3) {
            mPendingCmd = CMD_DOWN_FILE;
            return;
        }

        if (getChannelState() != 2) {
            mPendingCmd = CMD_DOWN_FILE;
            postTimeout(TIME_OUT_WAIT_CONNECTED, 100000L);
            return;
        }
        if (mIsCanceled) {
            notifyErrorAndQuitLooper(1006, "cancel in sendFile");
            return;
        }

        SendMessageHeader header = null;
        try {
            header = SendMessageHeader.createHeader(data);
        } catch (IOException e) {
            notifyErrorAndQuitLooper(1015, "createHeader", 7);
            return;
        }
        UspLog.d(TAG, "receive send header " + header);
        // special type 1: negotiation message
        if (header.getSpecialType() == 1) {
            processNegotiate(data, header);
        } else {
            processCommonData(data, header);
        }
        // Runs after either branch, so each handled packet posts the data-wait timeout again.
        startSpeedReporterAndSetState();
        postTimeout(TIME_OUT_WAIT_RECEIVE_DATA_FAIL, 100000L);
    }

    private void init() {
        if (mFileLength > 0) {
            mOffset = 0;
            // one bit per 1 MiB block
            long fileBlockSize = (mFileLength + 1048576L - 1) / 1048576L + 1;
            mReceiveSeqBitSet = new BitSet((int) fileBlockSize);
            mReceiveFile = openRandomFile("rw");
            // The parcel channel is opened only when the random-access file could not be.
            if (mReceiveFile == null && mParcelFile != null) {
                FileOutputStream outputstream = new FileOutputStream(mParcelFile.getFileDescriptor());
                mParcelFileChannel = outputstream.getChannel();
                UspLog.i(TAG, "init with parcel");
            }
        }
        // Also reached when mFileLength is 0 or less, since then neither sink is opened.
        if (mReceiveFile == null && mParcelFileChannel == null) {
            notifyErrorAndQuitLooper(1015, "init error", 6);
            UspLog.e(TAG, "init fail both RandomFile and ParcelFile file len = "
                    + mFileLength + " " + mParcelFile);
        }
        postTimeout(TIME_OUT_WAIT_RECEIVE_DATA_FAIL, 100000L);
    }

    private void processCommonData(byte[] data, SendMessageHeader header) {
        // Rejects payloads longer than the packet, offsets where offset + len would pass
        // mFileLength, and seqs outside the BitSet; BitSet.size() is its allocated capacity, a
        // multiple of 64.
        if (!isPayloadInBounds(data, header.getLen()) || header.getOffset() < 0
                || header.getOffset() > mFileLength - header.getLen()
                || header.seq < 0 || header.seq >= mReceiveSeqBitSet.size()) {
            notifyErrorAndQuitLooper(
                    1015, "process common data fail", 9);
            return;
        }
        try {
            // The payload is written and the response sent before the duplicate check, so a
            // repeated seq is rewritten and acknowledged again but not counted.
            writeData(header.getOffset(), data, header.getLen());
            byte[] returnData = constructResponse(data, header, false);
            int ret = mFileChannel.sendData(returnData, header.getSeq(), getAesKey(), mFileId);
            if (ret == 0) {
                mSendDataErrorTimes = 0;
                mDataQueue.poll();
                if (header.seq == 0) {
                    mSmallestSeqLength = header.getOffset();
                }
                if (mReceiveSeqBitSet.get(header.seq)) {
                    if (!mDataQueue.isEmpty()) {
                        mLooper.sendCommand(CMD_DOWN_FILE);
                    }
                    UspLog.i(TAG, "receive same seq ignore "
                            + header.seq + " send cmd ?" + mDataQueue.isEmpty());
                    return;
                }
                mReceiveSeqBitSet.set(header.seq);
                mDownloadLength += header.getLen();
                mSpeedReporter.add(header.getLen());
                if (mSmallestSeqLength != -1) {
                    // Example: a 1000-byte file with seq 0 at offset 0 carrying 400 bytes and seq
                    // 1 carrying 600 gives 400 (40%), then 1000, which equals mFileLength and ends
                    // with 100%.
                    long currentLength = mSmallestSeqLength + mDownloadLength;
                    onProgressChanged(currentLength * 100.0 / mFileLength);
                    if (currentLength == mFileLength) {
                        onProgressChanged(100.0);
                        UspLog.d(TAG, "handle receive all downloaded");
                        // All bytes are in; the task now waits for CMD_FINISH, and on timeout
                        // finishes as success anyway.
                        postTimeout(TIME_OUT_WAIT_RECEIVE_ACK_FAIL, 60000L);
                        return;
                    }
                }
                // Each packet queues at most one CMD_DOWN_FILE, so a backlog drains one message at
                // a time between other commands.
                if (!mDataQueue.isEmpty()) {
                    UspLog.w(TAG, "still have some data, try call CMD_DOWN_FILE");
                    mLooper.sendCommand(CMD_DOWN_FILE);
                }
            } else {
                processSendCommonDataFailed(ret);
            }
        } catch (IOException e) {
            notifyErrorAndQuitLooper(
                    1015, "process common data fail", 9);
        }
    }

    private void processNegotiate(byte[] data, SendMessageHeader header) {
        if (!isPayloadInBounds(data, header.getLen())) {
            notifyErrorAndQuitLooper(
                    1015, "process negotiate fail", 8);
            return;
        }
        try {
            byte[] returnData = constructResponse(data, header, true);
            int ret = mFileChannel.sendData(returnData, header.getSeq(), getAesKey(), mFileId);
            // Uses the same 1 s retry and four-failure limit as processSendCommonDataFailed,
            // sharing mSendDataErrorTimes.
            if (ret != 0) {
                UspLog.w(TAG, "send negotiate result " + ret);
                mSendDataErrorTimes++;
                if (mSendDataErrorTimes < 4) {
                    mLooper.postDelay(CMD_DOWN_FILE, 1000L);
                } else {
                    notifyErrorAndQuitLooper(
                            1001, "down send negotiate retry too much", 23);
                }
            } else {
                mSendDataErrorTimes = 0;
                // Negotiation packets are never written to the file or counted in progress.
                mDataQueue.poll();
            }
        } catch (IOException e) {
            notifyErrorAndQuitLooper(
                    1015, "process negotiate fail", 8);
        }
    }

    private static boolean isPayloadInBounds(byte[] data, int len) {
        // payload starts after the 33-byte header
        return len >= 0 && len <= data.length - 33;
    }

    private void startSpeedReporterAndSetState() {
        // The first call reports state 1011 and starts the periodic speed reports; later calls do
        // nothing.
        if (!mIsStartSpeedReporter) {
            mIsStartSpeedReporter = true;
            notifyFtsStateChanged(1011, "");
            mSpeedReporter.start();
        }
    }

    private byte[] constructResponse(byte[] data, SendMessageHeader header, boolean isNegotiate)
            throws IOException {
        ResponseMessage responseMessage = new ResponseMessage();
        responseMessage.setVersion((byte) 1);
        responseMessage.setType((byte) 2);
        // Echoes file id, len, seq and special type from the request header.
        responseMessage.setFileId(header.getFileId());
        responseMessage.setLen(header.getLen());
        responseMessage.setSeq(header.getSeq());
        responseMessage.setTimeStamp(System.currentTimeMillis());
        responseMessage.setSpecialType(header.getSpecialType());
        if (isNegotiate) {
            // payload starts after the 33-byte header
            // NOLINTNEXTLINE(readability-string-compare, readability-magic-numbers)
            String recSha256Str = new String(
                    data, 33, header.getLen(), StandardCharsets.UTF_8);
            // Compares the UTF-8 payload with generateFileSha over mReceiveFile at the header
            // offset; response code 0 means a match, 1 a mismatch.
            String localSha256 = generateFileSha(mReceiveFile, header.getOffset());
            UspLog.i(TAG, "is negotiate match = " + recSha256Str.equals(localSha256));
            responseMessage.setResponseCode(recSha256Str.equals(localSha256)
                    ? (byte) 0 : (byte) 1);
        }
        return responseMessage.toByteArray();
    }

    private void writeData(long offset, byte[] data, int len) throws IOException {
        // Writes len payload bytes taken after the 33-byte header to whichever sink init opened;
        // with neither open, nothing is written.
        if (mReceiveFile != null) {
            mReceiveFile.seek(offset);
            // NOLINTNEXTLINE(readability-magic-numbers)
            mReceiveFile.write(data, 33, len);
        } else if (mParcelFileChannel != null) {
            mParcelFileChannel.position(offset);
            mParcelFileChannel.write(ByteBuffer.wrap(data,
                    // NOLINTNEXTLINE(readability-magic-numbers)
                    33, len));
        }
    }
}
