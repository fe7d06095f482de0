/*
 * Callbacks a file transfer task hands to FileTransferManager: its id, its timeout, its target
 * device config, and events for connection, timeout, errors, and received results or file parts.
 */
package app.connection.local.file;

import app.connection.config.LocalConnectionConfig;

import com.huawei.belnevex.http2utils.connection.local.file.model.FileMessageResult;
import com.huawei.belnevex.http2utils.connection.local.file.model.TransferFileMode;

/**
 * Interface class of file transfer
 */
public interface FileTaskCallback {
    public String getTaskId();

    /**
     * Milliseconds; used both as the task's timeout delay and as the minimum lifetime of its
     * socket.
     */
    public long getTimeout();

    public void onConnect();

    public void onTimeout();

    public void onError(String errorMessage);

    public LocalConnectionConfig getHdConfig();

    public void onReceivePartResult(FileMessageResult message);

    public void onReceiveFilePart(TransferFileMode result);

    public void onCannotConnect(int code, String reason);
}
