/*
 * Rebuilds the archive at logPath from "HrsLog" files under logDir, in the same steps as
 * AppLogZipTask. It deletes the old archive, then removes numbered log files once their running
 * size passes a limit that depends on whether the app is debuggable. It zips the rest into a
 * "New_" file beside the old archive, renames that file to logPath, and retries a failed zip once.
 */
package app.logupload.task;

import app.feedback.files.LogUploadUtils;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.log.Helpers;

import java.io.File;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HrsLogZipTask class.
 */

public class HrsLogZipTask implements Runnable {
    /**
     * This uses AppLogZipTask's simple name, so both tasks log under the same tag.
     */
    public static final String TAG = AppLogZipTask.class.getSimpleName();

    public String zipPath;

    public String logDir;

    public String logPath;

    public boolean debugMode = false;

    /**
     * This is only a default: run() sets 40000000 when the app is debuggable and 20000000
     * otherwise.
     */
    public int sizeLimit = 40000000;

    /**
     * constructor.
     *
     * @param logPath hrs log path.
     * @param logDir hrs log path dir.
     */
    public HrsLogZipTask(String logPath, String logDir) {
        this.logPath = logPath;
        this.logDir = logDir;
    }

    @Override
    public void run() {
        if (logPath == null) {
            Logger.logError(true, TAG, "invalid log path");
            return;
        }
        File oldZipFile = new File(logPath);
        String logParentPath = oldZipFile.getParentFile().getPath();
        String oldZipName = oldZipFile.getName();
        StringBuilder bld = Helpers.newBuilderOf(logParentPath);
        // The temporary path is the parent directory, the separator, "New_" and the old name, so
        // /a/b/hrs.zip gives /a/b/New_hrs.zip.
        zipPath = Helpers.appendThreeReturn(bld, File.separator, "New_", oldZipName);

        LogUploadUtils.deleteFile(oldZipFile);

        debugMode = LogUploadUtils.isDebuggable(AppEnvironment.appContext);
        sizeLimit = debugMode
                ? 40000000
                : 20000000;
        Logger.logInfo(true, TAG, "mIsDebug is", debugMode, "app file Size Limit is", sizeLimit);

        // 初始化数组，并获取logDir目录下的所有文件列表
        List<String> filePathList = new ArrayList<>(10);
        filePathList = LogUploadUtils.collectLogFiles(logDir,
                filePathList, "HrsLog");

        LogUploadUtils.sortFilesByTime(filePathList);
        // This check runs after sortFilesByTime has already been given the list.
        if (null == filePathList) {
            Logger.logError(true, TAG, "filterFileListByFileSize filePathList is null");
        } else {
            int appLogSize = 0;
            // Matches paths whose last name is a number from 0 to 59 followed by "log", such as
            // /x/3.log or /x/59.log; any other file is kept and not counted.
            Pattern appLogFileName = Pattern.compile("^.*/[0-5]?[0-9].log$");

            for (ListIterator<String> iterator = filePathList.listIterator(); iterator.hasNext();) {
                String fileName = iterator.next();
                // 加入nfkc 归一化
                fileName = Normalizer.normalize(fileName, Normalizer.Form.NFKC);
                // 过滤fileName文件名
                Matcher appLogFileNameMatcher = appLogFileName.matcher(fileName);
                if (appLogFileNameMatcher.matches()) {

                    File appLogFile = new File(fileName);
                    if (appLogFile.exists() && appLogFile.isFile()) {
                        appLogSize += appLogFile.length();
                    }
                    // 日志总大小超过限制则从列表中移除之后的文件
                    if (appLogSize > sizeLimit) {
                        // The sum only grows, so once it passes the limit, this file and every
                        // later matching file are removed. For example, in a debug build sizes of
                        // 30000000 then 15000000 reach 45000000, which removes the second file.
                        iterator.remove();
                    }
                }
            }
        }

        if (null == filePathList || filePathList.isEmpty()) {
            Logger.logError(true, TAG, "filePathList invalid");
        } else {
            Logger.logInfo(true, TAG,
                    "Filter fileName in 3 days done, filePathList size =  ", filePathList.size());
            File[] zipFiles = new File[filePathList.size()];
            for (int i = 0; i < filePathList.size(); i++) {
                File aFile = new File(filePathList.get(i));
                zipFiles[i] = aFile;
            }
            int resultCount = 0;
            File zipFile = new File(zipPath);
            // At most two attempts. Once a zip succeeds the loop ends, even when the rename fails
            // and the archive keeps its "New_" name.
            while (resultCount < 2) {
                if (!LogUploadUtils.zipFiles(zipFiles, zipFile)) {
                    Logger.logError(true, TAG, "zip fail!");
                } else {
                    if (!zipFile.renameTo(oldZipFile)) {
                        Logger.logError(true, TAG, "zip rename fail!");
                    }
                    break;
                }
                resultCount++;
            }
        }
    }
}
