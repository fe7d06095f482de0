/*
 * Handles the phone side of TV screenshots: it builds the request command, checks that external
 * storage can hold the image, and receives the image in chunks. handleReceivedMessage parses each
 * message and appends its bytes to a file under TVScreenshots. It publishes the progress
 * percentage through PrefsUtil and KeyedEventBus. Once the file reaches the announced size, it
 * sends an action-2 "transferscreencap:" reply, has the media scanner index the file and clears
 * the "is_receiving_screenshot" preference. prepareScreenshotDir returns false on a missing
 * permission, too little free space or a folder it cannot create.
 */
package app.remote.control;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import app.bus.KeyedEventBus;
import app.log2.Logger;
import b.d.u.b.b.device.OverlayPermissionChecker;
import app.common.ui.util.AppEnvironment;
import app.common.util.PrefsUtil;
import app.json.JsonHelper;
import app.log.Helpers;
import app.remote.socket.RemoteControlManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.belnevex.tvcontrollerclient.R;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 类名: ScreenshotHelper <br> 功能描述: ScreenshotHelper<br>
 */
public class ScreenshotHelper {
    public static final String TAG = "h";
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final int corePoolSize = cpuCount + 1;
    public static final int maxPoolSize = cpuCount + 1;
    public static final ThreadFactory threadFactory = new HttpThreadFactory();

    static {
        // 创建一个线程池
        new ThreadPoolExecutor(corePoolSize, maxPoolSize, 5L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            threadFactory, new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * With true the JSON part is {"version":2}, otherwise {"version":1}. It is appended to the
     * builder that Helpers.newBuilderOf returns for "screencap:".
     */
    public static String buildScreencapCommand(boolean isNeedRequestVerSionCode) {
        StringBuilder builder = Helpers.newBuilderOf("screencap:");
        JSONObject content = new JSONObject();
        content.put("version", isNeedRequestVerSionCode ? 2 : 1);
        builder.append(content.toString());
        return builder.toString();
    }

    /**
     * 刷新文件
     *
     * @param path 参数
     */
    public static void refreshMediaFile(String path) {
        Context context = AppEnvironment.appContext;
        if (context == null) {
            Logger.logError(true, TAG, "context is null");
            return;
        }
        if (Helpers.fileExists(path)) {
            // The scan broadcast asks the media scanner to index just this file, so gallery apps
            // can show it. A missing file only logs.
            Intent intentBroadcast = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intentBroadcast.setData(Uri.fromFile(new File(path)));
            Logger.logInfo(true, TAG, "refresh media file");
            context.sendBroadcast(intentBroadcast);
        } else {
            Logger.logError(true, TAG, "file is not exist!");
        }
    }

    /**
     * prepareScreenshotDir
     *
     * @param context context
     * @return boolean
     */
    public static boolean prepareScreenshotDir(Context context) {
        if (context == null) {
            Logger.logError(true, TAG, "context is null");
            return false;
        }
        // Without write permission no storage checks run and the caller just gets false.
        if (!OverlayPermissionChecker.getInstance().hasPermissions(context,
            new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            Logger.logInfo(true, TAG, "don't granted exteral storage permission");
            return false;
        }
        Logger.logInfo(false, TAG, "checkMemoryEnough");
        boolean isMemoryEnough = false;
        String status = Environment.getExternalStorageState();
        if (!TextUtils.equals(status, Environment.MEDIA_MOUNTED)) {
            Logger.logInfo(true, TAG, "external storage not mounted");
        } else {
            File path = Environment.getExternalStorageDirectory();
            if (path == null) {
                Logger.logInfo(true, TAG, "can't get external storage");
            } else {
                // Free space in MiB is available blocks times block size, divided by 1024*1024.
                // For example, 25600 free blocks of 4096 bytes is 104857600 bytes, or 100 MiB,
                // which passes the check; exactly 50 MiB does not, since the test is strictly
                // greater.
                StatFs sf = new StatFs(path.getPath());
                long inflectionSize = 50L;
                long availCount = sf.getAvailableBlocksLong();
                long availSize = sf.getBlockSizeLong() * availCount;
                long memoryFull = availSize / (1024 * 1024);
                isMemoryEnough = (memoryFull > inflectionSize);
            }
        }
        // Besides returning false, low space also shows a toast to the user.
        if (!isMemoryEnough) {
            Logger.logInfo(true, TAG, "don't have enough memory");
            ToastUtil.showShortToast(com.huawei.belderel.R.string.update_low_memory);
            return false;
        }
        boolean isDirExist = true;
        try {
            File destDir = new File(Environment.getExternalStorageDirectory().getCanonicalPath()
                + File.separator + "TVScreenshots");
            // If a plain file named TVScreenshots exists, it fails isDirectory and mkdir returns
            // false because the path is taken, so the method returns false.
            if (!destDir.exists() || !destDir.isDirectory()) {
                Logger.logInfo(true, TAG, "Screen shot dir is not exits, create it");
                isDirExist = destDir.mkdir();
                if (!isDirExist) {
                    Logger.logInfo(true, TAG, "create directory failed");
                }
            }
        } catch (IOException e) {
            Logger.logError(true, TAG, "create screenshot dir meet exception");
        }
        if (!isDirExist) {
            Logger.logInfo(true, TAG, "create screnshot dir failed");
            return false;
        }
        return true;
    }

    /**
     * 收到消息
     *
     * @param msg msg
     */
    public static void handleReceivedMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            Logger.logError(true, TAG, "receive msg is null");
            return;
        }
        // Messages shorter than 18 characters are rejected, and the first 18 are dropped before
        // parsing. 18 is the length of the "transferscreencap:" prefix used for the reply below.
        if (msg.length() < 18) {
            Logger.logError(true, TAG, "receive msg is invalied");
            return;
        }
        String substring = msg.substring(18);
        JSONObject jsonObject = JsonHelper.parseJsonObject(substring);
        if (jsonObject == null) {
            Logger.logError(true, TAG, "jsonObject is invalied");
            return;
        }
        if (jsonObject.getInteger("action") == null) {
            Logger.logError(true, TAG, "action msg is invalied");
            return;
        }
        // The in-progress flag is set for any message that has an action, whatever its value.
        // Within this method it is cleared only on completion or on an IOException.
        if (!PrefsUtil.getBoolean(AppEnvironment.appContext, "is_receiving_screenshot",
            false)) {
            PrefsUtil.saveBoolean(AppEnvironment.appContext, "is_receiving_screenshot", true);
        }
        // Only action 1 carries image data; the null check above keeps this unboxing from
        // throwing.
        if (jsonObject.getInteger("action") == 1) {
            byte[] bytes = jsonObject.getBytes("data");
            if (bytes == null) {
                Logger.logError(true, TAG, "can't get data");
                return;
            }
            String fileName = jsonObject.getString("name");
            if (TextUtils.isEmpty(fileName)) {
                Logger.logError(true, TAG, "handleActionThree file name is empty");
                return;
            }
            // 文件名不能包含路径分隔符，防止写到截图目录之外
            if (fileName.contains(File.separator)) {
                Logger.logError(true, TAG, "handleActionThree file name is invalid");
                return;
            }
            FileOutputStream fos = null;
            try {
                long filelength;

                // 创建文件
                String dir = Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator
                    + "TVScreenshots" + File.separator;
                String path = dir + fileName;
                File outFile = new File(path);
                new File(dir).mkdirs();
                // Opened in append mode, so each action-1 message adds its chunk to the end of the
                // file. Bytes already stored under the same name also count toward the length.
                fos = new FileOutputStream(outFile, true);
                fos.write(bytes);
                fos.flush();
                // The length is read after flush, so it includes this chunk.
                filelength = outFile.length();
                // 获取到文件的大小

                int imageSize = jsonObject.getInteger("size") == null ? 0 : jsonObject.getInteger("size");
                int percentage = imageSize == 0 ? 0 : (int) (filelength * 100 / imageSize);
                Logger.logDebug(true, TAG, ("receive fileLength percent:" + percentage));
                PrefsUtil.saveInt(AppEnvironment.appContext, "receiving_screenshot_percentage",
                    percentage);
                KeyedEventBus.post(new KeyedEventBus.Event("screenshot_receive_percentage_update",
                    percentage));
                // The transfer is done once the file is at least the announced size. With a
                // missing or zero size, this holds after the first chunk.
                if (filelength >= imageSize) {
                    Map<String, Object> map = new HashMap<>(2);
                    map.put("action", 2);
                    map.put("name", fileName);
                    String secondMsg = "transferscreencap:" + JSON.toJSONString(map);
                    // 发送给服务端
                    RemoteControlManager.getInstance().sendRemoteCommand(secondMsg);
                    // 刷新文件系统，使显示手机上公共图库能显示出来
                    refreshMediaFile(path);
                    PrefsUtil.saveBoolean(AppEnvironment.appContext, "is_receiving_screenshot", false);
                    // Listeners of "screenshot_finish" receive the full path of the saved file.
                    KeyedEventBus.post(new KeyedEventBus.Event("screenshot_finish", path));
                }
            } catch (IOException e) {
                Logger.logError(true, TAG, "handleActionThree : meet exception");
                // Resetting the flag stops the transfer from showing as in progress. The partial
                // file is left on disk.
                PrefsUtil.saveBoolean(AppEnvironment.appContext, "is_receiving_screenshot", false);
            } finally {
                // The stream is closed here so it is released after both success and failure.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    Logger.logError(true, TAG, "close fos meet exception");
                }
            }
        } else {
            Logger.logInfo(true, TAG, "invaild command");
        }
    }
}
