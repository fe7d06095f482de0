/*
 * Base for a file-transfer callback that collects the parts of one incoming file, writes them to a
 * TVScreenshots directory on external storage, and hands the saved name to a subclass through
 * onFileSaved. Each part is checked against the random taskId, added to receivedBytes, stored, and
 * reported as a percentage through preferences and an event. When the byte total or the part count
 * is reached, the parts are sorted by index and written in order. The subclass is then notified,
 * the transfer task is finished, the media scanner is asked to index the file, the receiving flag
 * is cleared, and a finish event carries the path.
 */
package app.remote.socket;

import app.bus.KeyedEventBus;
import app.common.CommonUtils;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.PrefsUtil;
import app.connection.config.LocalConnectionConfig;
import app.connection.local.file.FileTaskCallback;
import app.connection.local.file.FileTransferManager;
import app.connection.utils.LogMasker;
import app.log.Helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.huawei.belnevex.http2utils.connection.local.file.model.FileMessageResult;
import com.huawei.belnevex.http2utils.connection.local.file.model.TransferFileMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

public abstract class ReceiveTask implements FileTaskCallback {
    /**
     * 任务的标识
     */
    public String taskId = UUID.randomUUID().toString();

    /**
     * Holds parts until the file is complete; arrival order does not matter because they are
     * sorted by index before writing.
     */
    public List<TransferFileMode> receivedParts = new ArrayList<>(5);

    /**
     * 保存 已接收的字节数，便于计算 百分比
     */
    public long receivedBytes = 0L;

    /**
     * 超时时间
     */
    public long timeout;

    /**
     * 电视连接时的信息
     */
    public LocalConnectionConfig hdConfig;

    /**
     * 保存文件后，通知系统扫描
     */
    public Context context;

    /**
     * A smaller timeout, such as the 0 that ScreenController passes, becomes 10000 ms.
     */
    public ReceiveTask(LocalConnectionConfig hdConfig, Context context, long timeout) {
        this.hdConfig = hdConfig;
        this.context = context;
        // 至少要保证 10s
        this.timeout = Math.max(timeout, 10000L);
    }

    @Override
    public void onReceivePartResult(FileMessageResult part) {
    }

    @Override
    public void onReceiveFilePart(TransferFileMode part) {
        if (part == null) {
            CommonUtils.logRemoteControlError("received file part is null.");
            return;
        }

        CommonUtils.logRemoteControlInfo(String.format(Locale.ENGLISH, "receive file part, task: %s, index: %d, length: %d",
                LogMasker.maskId(part.getTaskId()), part.getCurrentIndex(), part.getCurrentPartSize()));

        // 核对
        if (!Objects.equals(taskId, part.getTaskId())) {
            // Parts from another transfer are dropped before they count toward progress or
            // completion.
            CommonUtils.logRemoteControlError("task id check failed, release this part.");
            return;
        }

        byte[] fileData = part.getCurrentPartData();
        if (fileData == null) {
            CommonUtils.logRemoteControlError("current part data is null.");
            return;
        }

        // Only parts that pass the id and data checks add to the byte count.
        this.receivedBytes += fileData.length;

        receivedParts.add(part);

        // Progress is cumulative bytes over the file's total; for example, 30000 of 120000 bytes
        // gives 25. The multiply is done in long before dividing, so the result is not truncated
        // to 0.
        int progress = (int) (receivedBytes * 100L / part.getTotalSize());
        Logger.info(false, Helpers.concatStringInt("received file percent: ", progress));

        PrefsUtil.saveInt(AppEnvironment.appContext, "receiving_screenshot_percentage", progress);
        KeyedEventBus.post(new KeyedEventBus.Event("screenshot_receive_percentage_update", progress));

        // Either condition completes the file; for example, the third part of a 3-part file
        // triggers the write even if the byte counts disagree.
        if (this.receivedBytes >= part.getTotalSize() || receivedParts.size() >= part.getTotalPartCount()) {
            // 创建文件并保存
            CommonUtils.logRemoteControlInfo("receive all file, will create file.");
            // Parts are written in index order, so a part that arrives late still lands in its
            // place.
            receivedParts.sort(Comparator.comparingInt(TransferFileMode::getCurrentIndex));
            FileOutputStream fos = null;
            try {
                // baseDir ends with a separator, so the prefix check below matches only paths
                // inside the directory and not a sibling such as TVScreenshotsX.
                String baseDir = Environment.getExternalStorageDirectory().getCanonicalPath() +
                        File.separator + "TVScreenshots" + File.separator;
                String filePath = baseDir + part.getFileName();
                File file = new File(filePath);
                // Canonicalising resolves ".." segments, so a name like "../a.png" falls outside
                // baseDir and is rejected through the same catch as a write failure.
                if (!file.getCanonicalPath().startsWith(baseDir)) {
                    throw new IOException("file name is outside the screenshot directory.");
                }
                File parentDir = file.getParentFile();
                // mkdirs can also fail because the directory was just created elsewhere; the
                // exists check runs first to narrow that case.
                if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs()) {
                    throw new IOException("create screenshot directory failed.");
                }
                // Opening with false truncates any earlier file with the same name instead of
                // appending to it.
                fos = new FileOutputStream(file, false);
                for (TransferFileMode oneFile : receivedParts) {
                    byte[] fileDataBytes = oneFile.getCurrentPartData();
                    // Empty parts are skipped; the check also keeps the index-0 read in the log
                    // below in range.
                    if (fileDataBytes != null && fileDataBytes.length != 0) {

                        CommonUtils.logRemoteControlInfo(String.format(Locale.ENGLISH, "write file part: %d, part byte0: %d, length: %d",
                                oneFile.getCurrentIndex(), fileDataBytes[0], fileDataBytes.length));
                        fos.write(fileDataBytes);
                    }
                }
                fos.flush();
                // The list is emptied before the callbacks run so the next file starts with no
                // leftover parts.
                receivedParts.clear();
                // 通知接收到文件
                onFileSaved(part.getFileName());
                // 通知文件传输工具任务完成
                FileTransferManager.InstanceHolder.instance.finishTask(taskId);
                // 通知系统进行扫描
                scanMediaFile(filePath);
                // 重要：这里要清除 标志位
                PrefsUtil.saveBoolean(AppEnvironment.appContext, "is_receiving_screenshot", false);
                KeyedEventBus.post(new KeyedEventBus.Event("screenshot_finish", filePath));
            } catch (IOException e) {
                // On failure the parts are discarded, the task is finished and the flag is
                // cleared, as on success, but onFileSaved is not called and no finish event is
                // posted.
                CommonUtils.logRemoteControlError("write file failed.");
                receivedParts.clear();
                FileTransferManager.InstanceHolder.instance.finishTask(taskId);
                PrefsUtil.saveBoolean(AppEnvironment.appContext, "is_receiving_screenshot", false);
            } finally {
                // The stream is closed on both paths; a close error is only logged and does not
                // undo a save that has already been reported.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        CommonUtils.logRemoteControlError("close fos meet exception.");
                    }
                }
            }

        }
    }

    /**
     * 保存文件后，通知系统扫描
     */
    public final void scanMediaFile(String fileName) {
        // Without a context no broadcast can be sent; the saved file stays on disk either way.
        if (context == null) {
            CommonUtils.logRemoteControlError("context is null.");
            return;
        }

        if (!Helpers.fileExists(fileName)) {
            CommonUtils.logRemoteControlError("file is not exist!");
            return;
        }

        // The scan-file broadcast with a file URI asks the system media scanner to index this
        // single path, so it shows up in galleries.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(fileName));
        intent.setData(uri);
        CommonUtils.logRemoteControlInfo("refresh media file.");
        context.sendBroadcast(intent);
    }

    @Override
    public LocalConnectionConfig getHdConfig() {
        return hdConfig;
    }

    @Override
    public String getTaskId() {
        return taskId;
    }

    @Override
    public long getTimeout() {
        return timeout;
    }

    /**
     * 收到文件传输完成后，进行通知
     */
    public abstract void onFileSaved(String fileName);
}
