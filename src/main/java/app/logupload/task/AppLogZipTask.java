/*
 * Rebuilds the application log archive at logPath. run() deletes the old archive, collects
 * "AppLog" files under logDir, and drops numbered log files once their running size passes a
 * limit. It zips the remaining files into a "New_" file next to the old archive, then renames that
 * file to logPath. The limit depends on whether the app is debuggable, and a failed zip is tried
 * once more.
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
 * AppLogZipTask class.
 */

public class AppLogZipTask implements Runnable {
    public static final String TAG = "a";

    public String zipPath = "";

    public String logDir = "";

    public String logPath;

    public boolean debugMode = false;

    /**
     * This is only a default: run() sets 40000000 when the app is debuggable and 20000000
     * otherwise.
     */
    public long sizeLimit = 20000000L;

    /**
     * constructor.
     *
     * @param logPath log pah.
     * @param logDir log dir.
     */
    public AppLogZipTask(String logPath, String logDir) {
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
        // The temporary archive sits beside the old one, so /a/b/log.zip gives /a/b/New_log.zip;
        // it takes the old path only after a successful zip.
        zipPath = Helpers.appendThreeReturn(bld, File.separator, "New_", oldZipName);

        LogUploadUtils.deleteFile(oldZipFile);

        debugMode = LogUploadUtils.isDebuggable(AppEnvironment.appContext);
        sizeLimit = debugMode
                ? 40000000L
                : 20000000L;
        Logger.logInfo(true, TAG, "isDebug is",
                debugMode, "app file Size Limit is", sizeLimit);
        List<String> filePathList = new ArrayList<>();
        // 获取文件夹下的文件列表
        filePathList = LogUploadUtils.collectLogFiles(logDir,
                filePathList, "AppLog");
        // 计算大小截取文件列表
        LogUploadUtils.sortFilesByTime(filePathList);
        int appLogSize = 0;
        // Matches paths whose last name is a number from 0 to 59 followed by "log", for example
        // /x/7.log or /x/42.log but not /x/app.log. Files that do not match are kept and are not
        // counted.
        Pattern appLogFileName = Pattern.compile("^.*/[0-5]?[0-9].log$");

        for (ListIterator<String> iterator = filePathList.listIterator(); iterator.hasNext(); ) {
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
                    // The total never shrinks, so once it exceeds the limit, this file and every
                    // later matching file are removed. For example, in a release build sizes of
                    // 15000000 then 6000000 reach 21000000, which drops the second file.
                    iterator.remove();
                }
            }
        }

        if (filePathList.isEmpty()) {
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
            // At most two zip attempts. A successful zip ends the loop even if the rename fails,
            // and the archive then stays under its "New_" name.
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
