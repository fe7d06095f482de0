/*
 * Sends a local file to the TV side of a local connection in 512 KiB parts and reports progress to
 * a bound client over Messenger. A client binds, sends MESSAGE_REPLY_UPDATE to set its reply
 * Messenger, then sends MESSAGE_FILE_TRANSFER carrying an AppInformation. sendFile opens the
 * stream and registers a task with FileTransferManager. When that connects, the single worker
 * thread runs connect, which reads and sends parts and is held back by mSemaphore. Each part
 * result releases a permit and drives updateUi or handleTransferError. The fields mReplyTo,
 * mFileInputStream, mSemaphore, the progress fields and the static flags are shared by the
 * handler, the transfer callbacks and the worker thread.
 */
package com.huawei.belnevex.launcher.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import app.blur.JsonUtils;
import app.blur.MessageSender;
import app.log2.Logger;
import app.common.util.ValueUtil;
import app.connection.config.LocalConnectionConfig;
import app.connection.local.file.FileTaskCallback;
import app.connection.local.file.FileTransferManager;
import app.local.websocket.LocalConnectionManager;
import app.log.Helpers;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.belnevex.http2utils.connection.local.file.model.FileMessageContent;
import com.huawei.belnevex.http2utils.connection.local.file.model.FileMessageResult;
import com.huawei.belnevex.http2utils.connection.local.file.model.TransferFileMode;
import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.appinstall.ApplicationInstallActivity;
import com.huawei.belnevex.launcher.data.appinstall.AppInformation;
import com.huawei.belnevex.launcher.data.appinstall.FileDate;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SendFileService extends Service {
    /**
     * Size of one part, 524,288 bytes; sendFile rounds the part count up, so a 1,200,000-byte file
     * gives 2 full parts plus one of 151,424 bytes, 3 in all.
     */
    public static final int ONE_SEND_SIZE = 512 * 1024;
    public static final int MIN_SEND_SIZE = 0;
    /**
     * Used twice: as the permit count of mSemaphore and as the number of seconds connect waits for
     * a permit after each part.
     */
    public static final int MAX_SEND_SIZE = 20;
    public static final int DEFAULT_INDEX = 1;
    public static final String TAG = "SendFileService";
    public static final long KEEP_ALIVE = 5L;
    public static final int HANDLER_REGISTER_ERROR = 1;
    /**
     * 24 hours in milliseconds, 86,400,000, handed to FileTransferManager through the task
     * callback's getTimeout.
     */
    public static final long TIME_OUT = 24 * 60 * 60 * 1000L;

    public static final String ACTION_TYPE_START = "file";
    public static final String ACTION_TYPE_END = "END";
    public static final String REASON_SEND_TIME_OUT = "send_time_out";
    public static final String REASON_TRANSFER_TIME_OUT = "transfer_time_out";
    public static final String REASON_UNKNOWN_ERROR = "unknown_error";
    public static final String REASON_REGISTER_ERROR = "register_error";
    public static final String CHANNEL_NAME = "app_install_project";
    public static final String NOTIFICATION_ID = "app_install_notification";

    public static final int BYTES_BUFFER_SIZE = 1024;
    public static final String CALLBACK_FAILED = "failed";
    public static final String CALLBACK_RESULT = "result";
    public static final String CALLBACK_RESULT_SUCCESS = "success";
    /**
     * Listener requests are all sent as request 501: command "4" with type "1" registers this
     * phone for download notices, and command "6" with type "2" cancels that registration.
     */
    public static final String COMMAND_CANCEL_LISTENER_COMMAND = "6";
    public static final String COMMAND_CANCEL_TYPE = "2";
    public static final String COMMAND_GO_LISTENER_COMMAND = "4";
    public static final String COMMAND_QUERY_DOWNLOAD_TYPE = "1";
    public static final String COMMAND_REQUEST_DOWNLOAD = "501";
    public static final String COMMAND_VALUE_COMMAND = "command";
    public static final String COMMAND_VALUE_PHONEID = "phoneId";
    public static final String COMMAND_VALUE_TYPE = "type";
    public static final String COMMAND_VALUE_VALUE = "value";
    public static final int FILE_EOF = -1;
    /**
     * Masks a signed byte to its unsigned value 0 to 255 before hex conversion in byte2Hex.
     */
    public static final int HEX_FF = 255;
    public static final int MESSAGE_FILE_TRANSFER = 1;
    public static final int MESSAGE_REPLY_UPDATE = 5;
    public static final int MESSAGE_SERVICE_ERROR = 8;
    public static final int MESSAGE_SERVICE_PROGRESS = 4;
    public static final int MESSAGE_STOP_SERVICE = 3;
    public static final String RECEIVE_SUCCESS = "success";
    public static final String RECEIVE_UNKNOWN_HANDLER = "UNKNOWN_HANDLER";
    public static final String SHA_256_INSTANCE = "SHA-256";
    public static final String ZERO_STRING = "0";

    /**
     * Static, so it outlives one instance; set by connect, cleared by handleTransferError,
     * onDestroy, and updateUi on completion, and read when a stop request arrives.
     */
    public static boolean sIsTransferring = false;
    /**
     * Replaced with 20 fresh permits at the start of each connect run; handleResult releases one
     * permit per part result received.
     */
    public Semaphore mSemaphore = new Semaphore(MAX_SEND_SIZE);
    /**
     * Owned by the current transfer: opened in sendFile, read on the worker thread, and closed by
     * sendEndData, handleTransferError or onDestroy.
     */
    public FileInputStream mFileInputStream;
    public String mCurrentFileName = "";
    /**
     * Progress values copied into every progress bundle; they change only when a success result
     * without a file path arrives.
     */
    public int mCurrentSent = 0;
    public int mTotalSendNum = 0;

    /**
     * Static flag true between onCreate and onDestroy, exposed through isLaunch.
     */
    public static boolean sIsLaunch = false;
    public Messenger mMessenger = new Messenger(new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message == null) {
                return;
            }
            int what = message.what;
            // The acknowledgement goes back as soon as sendFile returns, which is only after the
            // task is registered; the parts themselves are sent later on the worker thread.
            if (what == MESSAGE_FILE_TRANSFER) {
                handleFileTransfer(message);
                replyToMessage(MESSAGE_FILE_TRANSFER, null);
            } else if (what == MESSAGE_STOP_SERVICE) {
                Logger.info(true, TAG, "stop self");
                // Dropping the reply target stops further progress messages; the service stops
                // itself only when no transfer is running, otherwise it keeps sending.
                mReplyTo = null;
                if (!sIsTransferring) {
                    stopSelf();
                }
            } else if (what == MESSAGE_REPLY_UPDATE) {
                Logger.info(true, TAG, "replyTo update");
                // The new reply target immediately gets the current progress bundle, so a client
                // that rebinds mid-transfer can resume its display.
                mReplyTo = message.replyTo;
                Message reply = Message.obtain();
                reply.what = MESSAGE_REPLY_UPDATE;
                reply.setData(getTransferBundle());
                try {
                    if (mReplyTo != null) {
                        mReplyTo.send(reply);
                    }
                } catch (RemoteException except) {
                    Logger.error(false, TAG, "RemoteException");
                }
            } else {
                Logger.error(false, TAG, "other");
            }
        }
    });
    /**
     * Receives register failures posted by handleRegisterError on the main looper; every message,
     * whatever its what, is also forwarded to the client.
     */
    public Handler mErrorHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message == null) {
                return;
            }
            // on a register failure, unregister first and register again once that succeeds
            if (message.what == HANDLER_REGISTER_ERROR) {
                Logger.error(false, TAG, "register fail");

                // The unregister response is parsed here; only a result string equal to "success"
                // leads to a fresh registration, so a failed unregister ends the retry.
                MessageSender.sendToTv(HDDeviceId.getDeviceId(), getUnregisterCommand(), response -> {
                    JSONObject resultData = JsonUtils.parseJsonObject(response);
                    Object result = resultData.get(CALLBACK_RESULT);
                    if (!(result instanceof String)) {
                        return;
                    }
                    if (CALLBACK_RESULT_SUCCESS.equals(result)) {
                        setRegisterListener();
                    }
                    Logger.info(true, TAG, "outing install listener success");
                });
            }
            // The client gets the same what code and the failure reason string as obj.
            replyToMessage(message.what, message.obj);
        }
    };
    /**
     * Reply target of the bound client; null until MESSAGE_REPLY_UPDATE arrives and after
     * MESSAGE_STOP_SERVICE, in which case replies are logged and dropped.
     */
    public Messenger mReplyTo;
    /**
     * Holds the caller's task id from AppInformation; it is reported in the bundle and passed to
     * finishTask, while wire messages carry the UUID stored in FileDate.
     */
    public String mCurrentTaskId = "";

    // USE THREAD POOL TO HANDLE TRANSMISSION
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(1, 1,
            KEEP_ALIVE, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            // One core and one maximum thread with an unbounded queue, so connect loops run one at
            // a time and a second transfer's loop waits until the first returns.
            return new Thread(runnable, "file-transfer-thread");
        }
    }, new ThreadPoolExecutor.AbortPolicy());

    /**
     * calculateFileShaValue
     *
     * @param filePath filePath
     * @return String
     */
    public static String calculateFileShaValue(final String filePath) {
        // Returns an empty string for a missing path, an empty file, or any read or digest
        // failure, so callers cannot tell these cases apart.
        if (!isFileExist(filePath)) {
            return "";
        }
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(filePath, "r");
            MessageDigest digest = MessageDigest.getInstance(SHA_256_INSTANCE);
            byte[] buffer = new byte[BYTES_BUFFER_SIZE];
            int length;
            boolean isEnoughData = false;
            // Feeds the file to SHA-256 in 1,024-byte reads; only the bytes actually read are
            // hashed, so a final short read of 300 bytes adds just those 300.
            while ((length = file.read(buffer, 0, BYTES_BUFFER_SIZE)) != FILE_EOF) {
                isEnoughData = true;
                digest.update(buffer, 0, length);
            }
            // A zero-length file never enters the loop and yields an empty hash rather than the
            // digest of no data.
            if (!isEnoughData) {
                Logger.info(true, TAG, "get update data failure.");
                return "";
            }
            String calHash = byte2Hex(digest.digest());
            Logger.info(true, TAG, "calHash " + calHash);
            return calHash;
        } catch (IOException except) {
            Logger.error(false, TAG, "Calculate the hash code throw io exception ");
        } catch (NoSuchAlgorithmException ex) {
            Logger.error(false, TAG, "Calculate the hash code throw no algorithm ");
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException exception) {
                    Logger.error(false, TAG, "Close the file stream failure.");
                }
            }
        }
        return "";
    }

    /**
     * Builds lower-case hex two characters per byte, so a 32-byte SHA-256 digest gives a
     * 64-character string.
     */
    public static String byte2Hex(byte[] byteNum) {
        StringBuffer strBuf = new StringBuffer(0);
        for (byte anInt : byteNum) {
            // Without the mask, a byte of -1 would print as ffffffff; masked it is "ff", and a
            // byte of 10 gives "a", which the next step pads to "0a".
            String temp = Integer.toHexString(anInt & HEX_FF);
            if (temp.length() == 1) {
                strBuf.append(ZERO_STRING);
            }
            strBuf.append(temp);
        }
        return strBuf.toString();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients talk to the service only through this Messenger, whose handler runs the what
        // codes above.
        return mMessenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(true, TAG, "onCreate()");
        sIsLaunch = true;
        // Registration with the TV starts as soon as the service is created; any "failed" response
        // goes through handleRegisterError and the retry handler.
        setRegisterListener();
    }

    /**
     * onStartCommand
     *
     * @param intent intent
     * @param flags flags
     * @param startId startId
     * @return int
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Puts the service in the foreground with notification id 1 whose tap opens
        // ApplicationInstallActivity in a new or reused top task.
        Logger.info(true, TAG, "onStartCommand()");
        Intent notificationIntent = new Intent(this, ApplicationInstallActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Notification.Builder builder = new Notification.Builder(getApplicationContext())
                .setContentIntent(PendingIntent.getActivity(this, 0, notificationIntent, 0))
                .setSmallIcon(R.drawable.ic_belnevex_launcher)
                .setContentTitle(getResources().getString(com.huawei.belderel.R.string.app_install_local))
                .setContentText(getString(com.huawei.belderel.R.string.app_install_click_look_more))
                .setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 一个NotificationChannel对应一种类型的通知，这里创建通知渠道
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_ID,
                    CHANNEL_NAME, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.enableLights(false); // 关闭指示灯
            notificationChannel.setShowBadge(false); // 关闭右上角的点
            // 在锁屏中隐藏或显示通知
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

            // The channel is created only when the system returns a NotificationManager; the
            // builder still gets the channel id either way.
            if (getSystemService(Context.NOTIFICATION_SERVICE) instanceof NotificationManager) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            builder.setChannelId(NOTIFICATION_ID);
        }
        // 这个参数是通知提示播放何种铃声，可以自定义铃声，也可以使用系统默认的铃声
        Notification notification = builder.build();
        // Set after build so the posted notification plays the default sound.
        notification.defaults = Notification.DEFAULT_SOUND;
        startForeground(1, notification);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    public static boolean isLaunch() {
        return sIsLaunch;
    }

    public static boolean isTransferring() {
        return sIsTransferring;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.info(true, TAG, " onTaskRemoved()");
        // Stops the service when the user removes the app task, which runs onDestroy and finishes
        // any running transfer.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        Logger.info(true, TAG, "onDestroy()");
        sIsLaunch = false;
        sIsTransferring = false;
        // The cancel request is sent and its response ignored; the task is then finished and the
        // stream closed, which makes a still-running read loop fail with an IOException.
        setCancelListener();
        stopForeground(true);
        FileTransferManager.Holder.INSTANCE.finishTask(mCurrentTaskId);
        closeFileInputStream();
        super.onDestroy();
    }

    private void closeFileInputStream() {
        if (mFileInputStream != null) {
            try {
                mFileInputStream.close();
            } catch (IOException except) {
                Logger.error(false, TAG, "IOException is error");
            }
        }
    }

    /**
     * Sends a bare what/obj message; obj is either null, a reason string or an
     * IllegalArgumentException whose message carries the reason.
     */
    private void replyToMessage(int what, Object object) {
        if (mReplyTo == null) {
            Logger.error(false, TAG, "replyTo invalid");
            return;
        }
        Message message = Message.obtain();
        message.what = what;
        message.obj = object;
        try {
            mReplyTo.send(message);
        } catch (RemoteException except) {
            Logger.error(false, TAG, "RemoteException");
        }
    }

    private void replyUnknownError() {
        handleTransferError(REASON_UNKNOWN_ERROR);
    }

    /**
     * The request body is command "4", type "1" and a value map holding this phone's device id;
     * the TV response is checked by handleRegisterError.
     */
    private void setRegisterListener() {
        Map<String, String> value = new HashMap<>(16);
        value.put(COMMAND_VALUE_PHONEID, BelneVexUtils.getCurrentDeviceId());
        Map<String, Object> params = new HashMap<>(16);
        params.put(COMMAND_VALUE_COMMAND, COMMAND_GO_LISTENER_COMMAND);
        params.put(COMMAND_VALUE_TYPE, COMMAND_QUERY_DOWNLOAD_TYPE);
        params.put(COMMAND_VALUE_VALUE, value);
        String command = MessageSender.buildCommandJson(COMMAND_REQUEST_DOWNLOAD, "", params);
        Logger.info(true, TAG, "sendControlMessage", command);
        MessageSender.sendToTv(HDDeviceId.getDeviceId(), command, response -> {
            handleRegisterError(response, HANDLER_REGISTER_ERROR);
        });
    }

    /**
     * Fire-and-forget unregister; the response callback does nothing.
     */
    private void setCancelListener() {
        MessageSender.sendToTv(HDDeviceId.getDeviceId(), getUnregisterCommand(), response -> {

        });
    }

    private String getUnregisterCommand() {
        Map<String, Object> params = new HashMap<>(16);
        params.put(COMMAND_VALUE_COMMAND, COMMAND_CANCEL_LISTENER_COMMAND);
        params.put(COMMAND_VALUE_TYPE, COMMAND_CANCEL_TYPE);
        return MessageSender.buildCommandJson(COMMAND_REQUEST_DOWNLOAD, "",
                params);
    }

    /**
     * Acts only when the response is non-empty and both result and reason are strings; a result of
     * "failed" both starts the unregister-then-register retry and reports register_error to the
     * client.
     */
    private void handleRegisterError(String response, int what) {
        if (TextUtils.isEmpty(response)) {
            Logger.error(false, TAG, "result invalid");
            return;
        }
        JSONObject json = JsonUtils.parseJsonObject(response);
        Object result = json.get(CALLBACK_RESULT);
        if (!(result instanceof String)) {
            return;
        }
        Object reason = json.get("reason");
        if (!(reason instanceof String)) {
            return;
        }
        if (CALLBACK_FAILED.equals(result)) {
            // reply the message
            Message message = Message.obtain();
            message.what = what;
            message.obj = reason;
            mErrorHandler.sendMessage(message);
            handleTransferError(REASON_REGISTER_ERROR);
        }
    }

    /**
     * obj must be an AppInformation; anything else is logged and ignored, while the caller still
     * sends its MESSAGE_FILE_TRANSFER acknowledgement.
     */
    private void handleFileTransfer(Message msg) {
        Object obj = msg.obj;
        if (!(obj instanceof AppInformation)) {
            Logger.error(false, TAG, "app info invalid");
            return;
        }
        AppInformation appInformation = (AppInformation) obj;
        try {
            sendFile(appInformation.getPath(), appInformation.getName(), appInformation.getTaskId());
            // Status 2 is set once the task is registered, not when the TV has received the file.
            appInformation.setStatus(2);
        } catch (FileNotFoundException e) {
            Logger.error(false, TAG, "FileNotFoundException");
            replyToMessage(MESSAGE_SERVICE_ERROR, new IllegalArgumentException(REASON_UNKNOWN_ERROR));
        }
    }

    /**
     * File.length is 0 for a missing file, but the FileInputStream constructor then throws
     * FileNotFoundException, which handleFileTransfer turns into an unknown_error reply.
     */
    private void sendFile(String path, String name, String taskId) throws FileNotFoundException {
        File file = new File(path);
        long fileLength = file.length();
        Logger.info(true, TAG, Helpers.concatStringLong("fileLength", fileLength));
        // Ceiling division by 524,288: exactly 1,048,576 bytes gives 2 + 0 = 2 parts, 1,048,577
        // gives 2 + 1 = 3, and an empty file gives 0.
        int partNum = (int) (fileLength / ONE_SEND_SIZE + (fileLength % ONE_SEND_SIZE == 0 ? MIN_SEND_SIZE : DEFAULT_INDEX));
        Logger.info(true, TAG, partNum + "totalPartCount");
        mFileInputStream = new FileInputStream(file);
        Logger.info(true, TAG, Helpers.newBuilderOf("file name: ")
                .append(file.getName())
                .append(" file length: ")
                .append(fileLength)
                .append(" total count: ")
                .append(partNum)
                .append(" task id: ")
                .append(taskId)
                .toString());
        LocalConnectionConfig config = LocalConnectionManager.getInstance().localConfig;
        mCurrentTaskId = taskId;
        // A fresh random UUID becomes the transfer's wire task id, separate from the caller's
        // taskId kept in mCurrentTaskId.
        FileDate fileData = new FileDate(ONE_SEND_SIZE,
                partNum, fileLength, UUID.randomUUID().toString(), name, mFileInputStream, config);
        sendFileData(fileData, MAX_SEND_SIZE, MIN_SEND_SIZE, partNum, path);
    }

    /**
     * Runs on the worker thread: reads the stream part by part, sends each part, and after each
     * send waits for a permit, so sending stays at most about 20 parts ahead of the part results.
     */
    private void connect(FileDate fileData, int maxSendSize, String path) {
        Logger.info(true, TAG, "THREAD POOL EXECUTOR");
        // Parts 1 to 20 take the 20 permits at once; after part 21 is sent the loop blocks until
        // handleResult releases one or 20 seconds pass.
        mSemaphore = new Semaphore(MAX_SEND_SIZE);
        sIsTransferring = true;
        byte[] currentPartData = new byte[fileData.getPartLength()];
        int length;
        int count = 0;
        try {
            // read may return fewer bytes than the buffer holds, usually only for the last part,
            // and length records that.
            while ((length = fileData.getFileInputStream().read(currentPartData)) != -1) {
                // The buffer is reused on the next read, so each message gets its own copy trimmed
                // to the bytes read.
                byte[] data = Arrays.copyOfRange(currentPartData, 0, length);
                TransferFileMode fileMode = new TransferFileMode();
                fileMode.setAction(1);
                fileMode.setTotalPartCount(fileData.getTotalPartCount());
                fileMode.setTotalSize(fileData.getFileLength());
                fileMode.setTaskId(fileData.getTaskId());
                fileMode.setFileName(fileData.getApkName());
                fileMode.setCurrentPartSize(length);
                fileMode.setCurrentPartData(data);
                // byteIndex uses count before the increment and currentIndex after it, so the
                // third part has byteIndex 1,048,576 and currentIndex 3.
                fileMode.setByteIndex(fileData.getPartLength() * count);
                count++;
                fileMode.setCurrentIndex(count);
                FileMessageContent msg = new FileMessageContent();
                msg.setAction(ACTION_TYPE_START);
                msg.setTaskId(fileData.getTaskId());
                msg.setSenderId(BelneVexUtils.getCurrentDeviceId());
                msg.setParam(fileMode);
                sendDirective(fileData, msg);
                try {
                    // The first argument is a timeout in seconds here, and one permit is taken per
                    // part; no permit within 20 seconds ends the transfer with send_time_out and
                    // no end message.
                    if (mSemaphore.tryAcquire(maxSendSize, TimeUnit.SECONDS)) {
                        Logger.info(true, TAG, "success" + System.currentTimeMillis());
                    } else {
                        Logger.info(true, TAG, "fail" + System.currentTimeMillis());
                        handleTransferError(REASON_SEND_TIME_OUT);
                        return;
                    }
                } catch (InterruptedException except) {
                    Logger.error(false, TAG, "InterruptedException");
                    // After an interruption the loop exits early, and sendEndData then sends
                    // nothing, because count is below the total.
                    break;
                }
            }
            // Reached after a full read, or after an interrupt; the end message goes out only when
            // every part was sent.
            sendEndData(count, fileData, path, currentPartData);
        } catch (IOException except) {
            Logger.error(false, TAG, "send file failed");
        }
    }

    /**
     * The end message reuses the file-part shape with action END, one part of size 1, and carries
     * the SHA-256 of the whole file for the receiver to check.
     */
    private void sendEndData(int count, FileDate fileData, String path, byte[] currentPartData) {
        // An empty file has 0 parts and count 0, so it still gets an end message, with an empty
        // hash.
        if (count == fileData.getTotalPartCount()) {
            // The one data byte is the first byte left in the buffer from the last read, or a zero
            // byte when nothing was read.
            byte[] data = Arrays.copyOfRange(currentPartData, 0, 1);
            TransferFileMode fileMode = new TransferFileMode();
            fileMode.setAction(1);
            fileMode.setTotalPartCount(1);
            fileMode.setTotalSize(fileData.getFileLength());
            fileMode.setTaskId(fileData.getTaskId());
            fileMode.setFileName(fileData.getApkName());
            fileMode.setCurrentPartSize(1L);
            fileMode.setCurrentPartData(data);
            fileMode.setByteIndex(fileData.getPartLength());
            fileMode.setCurrentIndex(1);

            FileMessageContent msg = new FileMessageContent();
            msg.setAction(ACTION_TYPE_END);
            msg.setTaskId(fileData.getTaskId());
            msg.setSenderId(BelneVexUtils.getCurrentDeviceId());
            msg.setParam(fileMode);
            // Hashing rereads the whole file from its path on the worker thread before the end
            // message is sent.
            msg.setFileHash(calculateFileShaValue(path));
            FileTransferManager.Holder.INSTANCE.sendContent(fileData.getLocalNetConfig().tvId, msg);
            closeFileInputStream();
            Logger.info(true, TAG, "end");
        }
    }

    /**
     * Registers the transfer with FileTransferManager; nothing is sent until its onConnect
     * callback arrives.
     */
    private void sendFileData(FileDate fileData, int maxSendSize, int minSendSize, int partNum, String path) {
        FileTransferManager.Holder.INSTANCE.startTask(new FileTaskCallback() {
            @Override
            public void onReceiveFilePart(TransferFileMode mode) {
                Logger.info(true, TAG, "onReceiveFilePart");
            }

            @Override
            public void onReceivePartResult(FileMessageResult result) {
                handleResult(result, minSendSize, partNum);
            }

            @Override
            public void onConnect() {
                Logger.info(true, TAG, "onConnect ");
                // Sending is moved off the callback thread to the single worker, so a slow or
                // blocked loop never holds up part results, which must arrive to release permits.
                SendFileService.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        SendFileService.this.connect(fileData, maxSendSize, path);
                    }
                });
            }

            @Override
            public void onCannotConnect(int reason, String message) {
                Logger.info(true, TAG, Helpers.concatStringInt("onCannotConnect code", reason));
                // The connection failure message becomes the error reason; if it is empty,
                // handleTransferError only resets state and sends nothing to the client.
                handleTransferError(message);
            }

            @Override
            public void onTimeout() {
                Logger.info(true, TAG, "onTimeout");
                handleTransferError(REASON_TRANSFER_TIME_OUT);
            }

            @Override
            public String getTaskId() {
                Logger.info(true, TAG, Helpers.newBuilderOf("getTaskId: ").append(fileData.getTaskId()).toString());
                return fileData.getTaskId();
            }

            @Override
            public LocalConnectionConfig getHdConfig() {
                return fileData.getLocalNetConfig();
            }

            @Override
            public long getTimeout() {
                // Gives the manager a 24-hour limit; when it fires, onTimeout reports
                // transfer_time_out.
                return TIME_OUT;
            }

            @Override
            public void onError(String reason) {
                Logger.error(false, TAG, "transfer onError");
                handleTransferError(reason);
            }
        });
    }

    /**
     * Every non-null result releases a permit before its content is checked, so even a failure
     * result unblocks the sender, and the error path then closes the stream.
     */
    private void handleResult(FileMessageResult result, int minSendSize, int partNum) {
        if (result == null) {
            Logger.error(true, TAG, "result invalid");
            return;
        }
        String fileResult = result.getResult();
        // The release must happen for each part result, or connect would time out after 20 seconds
        // once the first 20 permits are used up.
        mSemaphore.release();
        if (RECEIVE_UNKNOWN_HANDLER.equals(fileResult)) {
            handleTransferError(RECEIVE_UNKNOWN_HANDLER);
        } else {
            JSONObject json = JsonUtils.parseJsonObject(fileResult);
            handleResultData(json, minSendSize, partNum);
        }
        Logger.error(false, TAG, Helpers.newBuilderOf("onReceivePartResult: ").append(result.toString()).toString());

    }

    private void sendDirective(FileDate fileData, FileMessageContent msg) {
        FileTransferManager.Holder.INSTANCE.sendContent(fileData.getLocalNetConfig().tvId, msg);
    }

    /**
     * Copies several fields as strings; only result, fileName, currentIndex and filePath feed the
     * outcome, and any result other than "success", including a missing one, is treated as
     * unknown_error.
     */
    private void handleResultData(JSONObject json, int minSendSize, int partNum) {
        if (json == null) {
            Logger.error(true, TAG, "json invalid");
            return;
        }
        try {
            Object resultData = json.get(CALLBACK_RESULT);
            String result = null;
            if (resultData != null) {
                result = json.get(CALLBACK_RESULT).toString();
            }
            String reason = null;
            if (json.containsKey("reason")) {
                reason = json.get("reason").toString();
            }
            String name = null;
            if (json.containsKey("fileName")) {
                name = json.get("fileName").toString();
            }
            String currentBytes = null;
            if (json.containsKey("currentBytes")) {
                currentBytes = json.get("currentBytes").toString();
            }
            String currentIndex = null;
            if (json.containsKey("currentIndex")) {
                currentIndex = json.get("currentIndex").toString();
            }
            String taskId = null;
            if (json.containsKey("taskId")) {
                taskId = json.get("taskId").toString();
            }
            String bytesIndex = null;
            if (json.containsKey("bytesIndex")) {
                bytesIndex = json.get("bytesIndex").toString();
            }
            String filePath = null;
            if (json.containsKey("filePath")) {
                filePath = json.get("filePath").toString();
            }
            // A filePath present in a success result marks the whole file as received; without it
            // the result is a per-part progress update.
            if (RECEIVE_SUCCESS.equals(result)) {
                updateUi(filePath, name, currentIndex, partNum);
            } else {
                handleTransferError(REASON_UNKNOWN_ERROR);
            }
        } catch (JSONException e) {
            Logger.error(false, TAG, "success receiver JSONException");
        }
    }

    /**
     * Resets the transfer flag and closes the stream on every call, but finishes the task and
     * informs the client only for a non-empty reason.
     */
    private void handleTransferError(String errorInfo) {
        sIsTransferring = false;
        closeFileInputStream();
        // An empty reason means the caller already has nothing to report, so the task stays
        // registered with the manager.
        if (TextUtils.isEmpty(errorInfo)) {
            return;
        }
        FileTransferManager.Holder.INSTANCE.finishTask(mCurrentTaskId);
        replyToMessage(MESSAGE_SERVICE_ERROR, new IllegalArgumentException(errorInfo));
    }

    /**
     * Sends MESSAGE_SERVICE_PROGRESS with the current bundle; on completion the bundle still holds
     * the last part's progress values.
     */
    private void updateUi(String path, String name, String index, int partNum) {
        Message msg = Message.obtain();
        msg.what = MESSAGE_SERVICE_PROGRESS;
        // For a progress update, index is the receiver's currentIndex string and partNum the local
        // part count, so the client sees counts such as 3 of 3.
        if (path == null) {
            mCurrentFileName = name;
            mCurrentSent = ValueUtil.toIntObject(index);
            mTotalSendNum = ValueUtil.toIntObject(Integer.valueOf(partNum));
        } else {
            Logger.info(false, TAG, "download finish");
            sIsTransferring = false;
        }
        msg.setData(getTransferBundle());
        try {
            if (mReplyTo != null) {
                Logger.info(true, TAG, "reply progress");
                mReplyTo.send(msg);
            }
        } catch (RemoteException e) {
            Logger.error(false, TAG, "success receiver RemoteException");
        }
    }

    /**
     * Keys are fileName, count, totalCount and currentTaskId, used by both the progress and the
     * reply-update messages.
     */
    private Bundle getTransferBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("fileName", mCurrentFileName);
        Logger.info(true, TAG, Helpers.newBuilderOf("current count").append(mCurrentSent).toString());
        bundle.putInt("count", mCurrentSent);
        bundle.putInt("totalCount", mTotalSendNum);
        bundle.putString("currentTaskId", mCurrentTaskId);
        return bundle;
    }

    /**
     * Returns false for a null or empty path and logs only the name of a missing file.
     */
    public static boolean isFileExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File file = new File(path);
        if (!file.exists()) {
            Logger.info(true, TAG, Helpers.newBuilderOf("File does not exist ")
                    .append(file.getName())
                    .toString());
            return false;
        }
        return true;
    }
}
