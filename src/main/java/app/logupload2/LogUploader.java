/*
 * Collects recent log files, zips them and uploads the archive, with retries for both steps.
 * upload2 builds an UploadFileHelper from the crash file path: its prefix names the directory
 * scanned for .log files, its baseName gives the archive path, and its info field carries the
 * upload descriptor from zipping to the upload chain. Files are zipped into a temporary New_ file,
 * which is renamed to the final name, labelled and handed to DefaultUploadStrategy. After a
 * successful upload, counters in DataBaseApi are updated and the scanned directory is deleted;
 * getInstance lazily creates one shared instance.
 */
package app.logupload2;

import android.text.TextUtils;

import app.image.yuv.FileLabelSetter;
import java.io.FileOutputStream;
import app.log.util.LogUtils;
import app.log2.Logger;
import app.log2.CrashLogger;
import b.d.u.n.strategy.DefaultUploadStrategy;
import b.d.u.n.util.UploadFileHelper;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.logupload.LogUploadInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogUploader {
    public static final String TAG = "a";

    public static final Object LOCK = new Object();

    /**
     * Volatile so that the double-checked locking in getInstance() publishes a fully built
     * instance.
     */
    public static volatile LogUploader instance = null;

    public static LogUploader getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new LogUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when an archive of at least two recent log files was built and an upload
     * attempt returned 0; every other path ends at the shared false return at the bottom.
     */
    public boolean upload2() {
        boolean success = true;
        boolean readyToUpload = false;

        app.log2.Logger.requestFlush();

        CrashLogger.scheduleFlush();

        UploadFileHelper uploadFileHelper = new UploadFileHelper(LogUtils.getCrashFilePath());
        // Without a baseName no archive path can be formed, so the method goes straight to the
        // false return.
        if (uploadFileHelper.baseName != null) {
            // The final archive name is baseName, then the current millisecond time, then .zip;
            // for example, baseName /d/crash_ at time 123 gives /d/crash_123.zip.
            File zipFile = new File(uploadFileHelper.baseName + System.currentTimeMillis() + ".zip");
            File parent = zipFile.getParentFile();
            if (parent != null) {
                String path = parent.getPath();
                String name = zipFile.getName();
                // Without a parent path or a name the temporary archive path cannot be built, so
                // readyToUpload stays false.
                if (!(path == null || name == null)) {
                    String logDirPath = uploadFileHelper.prefix;
                    List fileList = new ArrayList();
                    Logger.logInfo(true, LogUtils.LOG_TAG, new Object[]{"getAPPFiles() execute"});

                    // With no prefix the list stays empty, so nothing is zipped and upload2
                    // returns false.
                    if (logDirPath != null) {
                        File prefixFile = new File(logDirPath);
                        // 只取七天内的日志作为这次上传的内容
                        Date nowDate = new Date();
                        Calendar cd = Calendar.getInstance();
                        cd.setTime(nowDate);
                        cd.add(Calendar.DAY_OF_MONTH, -7);
                        // Files modified at or before this instant are excluded; a file stamped
                        // exactly at the cutoff is dropped because the test uses <=.
                        long sevenDaysAgoMillis = cd.getTimeInMillis();
                        if (prefixFile.isDirectory()) {
                            File[] files = prefixFile.listFiles();
                            if (files != null) {
                                for (File file : files) {
                                    if (file == null) {
                                        Logger.logError(true, LogUtils.LOG_TAG, "file is null");
                                    } else {
                                        // NFKC normalization lets the .log suffix test match
                                        // compatibility-equivalent characters in the name, such as
                                        // a full-width dot or full-width letters.
                                        String normalizedFileName = Normalizer.normalize(file.getName(), Normalizer.Form.NFKC);
                                        // 只把sevenDaysAgoMillis后的内容加入filePathList
                                        if (!file.isFile() || !normalizedFileName.endsWith(".log") || file.lastModified() <= sevenDaysAgoMillis) {
                                        } else {
                                            // Only regular files that end in .log and are newer
                                            // than the cutoff reach this point; subdirectories are
                                            // never descended into.
                                            fileList.add(file.getPath());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    Logger.logInfo(false, UploadFileHelper.TAG, new Object[]{"filePathList sort by time finished"});
                    int length = fileList.size();
                    // At least two files are needed. With zero or one file nothing is zipped,
                    // readyToUpload stays false and the method returns false.
                    if (length > 1) {
                        StringBuilder stringBuilder = new StringBuilder(path);
                        // The archive is first written under a temporary New_ name in the same
                        // directory, e.g. /d/New_crash_123.zip. It is renamed to the final name
                        // only after zipping succeeds, so a partly written archive never carries
                        // the final name.
                        stringBuilder.append(File.separator).append("New_").append(name);
                        String absolutePath = stringBuilder.toString();
                        File[] fileArray = new File[length];
                        for (int i = 0; i < length; i++) {
                            fileArray[i] = new File((String) fileList.get(i));
                        }
                        File absolutePathFile = new File(absolutePath);

                        boolean zipFlag = false;
                        // Up to two zipping attempts are made. Each one reopens the temporary file
                        // with FileOutputStream, which truncates it, so a failed attempt leaves no
                        // stale entries for the retry.
                        for (int i = 0; i < 2; i++) {
                            File resultZipFile = absolutePathFile;
                            ZipOutputStream zos = null;
                            try {
                                zos = new ZipOutputStream(new FileOutputStream(resultZipFile));
                                // A 1 KiB copy buffer, reused for every entry of this attempt.
                                byte[] bs = new byte[1024];

                                // a file that cannot be read fails the whole attempt
                                boolean entryFailed = false;
                                for (File file : fileArray) {
                                    // Null slots and files over 2,097,152 bytes (2 MiB) are
                                    // skipped silently: they neither fail the attempt nor appear
                                    // in the archive.
                                    if (file != null && file.length() <= 2097152) {
                                        FileInputStream fis = null;
                                        BufferedInputStream bis = null;
                                        try {
                                            fis = new FileInputStream(file);
                                            bis = new BufferedInputStream(fis);
                                            // Entries are flat and named by the file name alone;
                                            // the names stay unique because every file came from a
                                            // single directory listing.
                                            zos.putNextEntry(new ZipEntry(file.getName()));
                                            // read returns -1 at end of stream, so the copy loop
                                            // stops on the first non-positive count.
                                            int bytesRead = bis.read(bs);
                                            while (bytesRead > 0) {
                                                zos.write(bs, 0, bytesRead);
                                                bytesRead = bis.read(bs);
                                            }
                                            zos.closeEntry();
                                        } catch (FileNotFoundException fileNotFoundException) {
                                            Logger.logError(false, UploadFileHelper.TAG, "FileNotFound fail");
                                            entryFailed = true;
                                        } catch (IOException ioException) {
                                            Logger.logError(false, UploadFileHelper.TAG, "IO fail");
                                            entryFailed = true;
                                        } finally {
                                            // Both input streams go to the helper for closing on
                                            // every outcome, including the failure paths above.
                                            uploadFileHelper.closeInputStream(fis);
                                            uploadFileHelper.closeInputStream(bis);
                                        }
                                        // After a failed entry the remaining files are not tried,
                                        // and the whole attempt counts as failed.
                                        if (entryFailed) {
                                            break;
                                        }
                                    }
                                }
                                // True only when every file of allowed size was copied. An
                                // exception while opening the output skips this line and leaves
                                // zipFlag false.
                                zipFlag = !entryFailed;
                            } catch (FileNotFoundException e) {
                                Logger.logError(false, UploadFileHelper.TAG, "FileNotFound fail");
                            } catch (IOException e) {
                                Logger.logError(false, UploadFileHelper.TAG, "zip file exception");
                            } finally {
                                uploadFileHelper.closeOutputStream(zos);
                            }
                            // A good attempt ends the retry loop; after the second failure one
                            // summary line is logged.
                            if (zipFlag) {
                                break;
                            } else if (i == 1) {
                                Logger.logInfo(false, UploadFileHelper.TAG, new Object[]{"zipFlag fail!"});
                            }
                        }

                        if (zipFlag) {
                            Logger.logInfo(false, UploadFileHelper.TAG, new Object[]{"zip resultZipFile good"});
                            Logger.logInfo(true, UploadFileHelper.TAG, new Object[]{"fileRenameTo() execute"});
                            // Moves the finished archive from the New_ name to the final
                            // baseName-timestamp name, which the label and the upload descriptor
                            // below refer to.
                            absolutePathFile.renameTo(zipFile);
                            FileLabelSetter.setFileLabel(zipFile.getPath(), "S2", 0);
                            StringBuilder message = new StringBuilder("zip targetZipFilename is :");
                            Logger.logInfo(false, UploadFileHelper.TAG, new Object[]{message.append(zipFile.getName()).toString()});
                        } else {
                            success = false;
                        }
                        if (success) {
                            // The descriptor built from the final archive is stored on the helper
                            // and reused by every upload attempt below.
                            uploadFileHelper.info = LogUploadInfo.getLogUploadInfo(zipFile);
                        }
                        readyToUpload = success;
                    }
                }
            }
        }

        if (readyToUpload) {
            // Up to three upload attempts, each building a fresh chain from DefaultUploadStrategy
            // for the same descriptor.
            for (int i = 0; i < 3; i++) {
                // A result of 0 counts as success and 107 allows another attempt; any other value
                // stops retrying at once.
                int result = DefaultUploadStrategy.getInstance().createUploadChain(uploadFileHelper.info).upload(uploadFileHelper.info);
                if (result == 0) {
                    // The stored success count goes up by one for each successful upload, e.g. 4
                    // becomes 5.
                    int uploadSucessRecordNum = DataBaseApi.getUploadSuccessTimes();
                    DataBaseApi.setUploadSuccessTimes(uploadSucessRecordNum + 1);
                    Logger.logInfo(false, UploadFileHelper.TAG, new Object[]{"today, upload success times = ", Integer.valueOf(uploadSucessRecordNum + 1)});
                    // The archive's size is added to the stored data total; with no descriptor the
                    // total is written back unchanged.
                    long todayUsedData = DataBaseApi.getUsedDataWifi();
                    if (uploadFileHelper.info != null) {
                        todayUsedData += uploadFileHelper.info.getSize();
                    }
                    DataBaseApi.setUsedDataWifi(todayUsedData);

                    // Despite its name, files is the scanned log directory (the helper's prefix).
                    // It is both the copy source below and the path deleted afterwards.
                    File files = new File(uploadFileHelper.prefix);
                    // In debug builds, each entry whose normalized name contains Debug_ is copied
                    // into the logs directory before the source directory is deleted, so those
                    // copies outlive the upload.
                    if (LogUtils.isDebugBuild()) {
                        Logger.logInfo(false, UploadFileHelper.TAG, new Object[]{"debug version copyCrashFile begin"});
                        if (files.isDirectory()) {
                            File[] logFiles = files.listFiles();
                            if (!(logFiles == null || logFiles.length == 0)) {
                                for (File logFile : logFiles) {
                                    if (logFile != null) {
                                        String fileName = Normalizer.normalize(logFile.getName(), Normalizer.Form.NFKC);
                                        if (fileName.contains("Debug_")) {
                                            // The target path is getLogsDirPath() with the file
                                            // name appended directly; no separator is added here.
                                            File targetFile = new File(LogUtils.getLogsDirPath() + fileName);
                                            FileChannel inputChannel = null;
                                            FileChannel outputChannel = null;
                                            try {
                                                inputChannel = new FileInputStream(logFile).getChannel();
                                                outputChannel = new FileOutputStream(targetFile).getChannel();
                                                if (!(inputChannel == null || outputChannel == null)) {
                                                    // Copies the whole file from position 0 in one
                                                    // transferFrom call, sized by the source channel's
                                                    // current length.
                                                    outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
                                                }
                                                // On the normal path both channels are closed here
                                                // inside the try; the catch blocks repeat the
                                                // closing for the failure paths.
                                                if (inputChannel != null) {
                                                    try {
                                                        inputChannel.close();
                                                    } catch (IOException closeException) {
                                                        Logger.logError(true, UploadFileHelper.TAG, " inputChannel close exception");
                                                    }
                                                }
                                                if (outputChannel != null) {
                                                    try {
                                                        outputChannel.close();
                                                    } catch (IOException closeException) {
                                                        Logger.logError(true, UploadFileHelper.TAG, " outputChannel close exception");
                                                    }
                                                }
                                            } catch (IOException e) {
                                                // An IOException abandons only this file's copy;
                                                // after the opened channels are closed, the loop
                                                // moves on to the next file.
                                                Logger.logError(true, UploadFileHelper.TAG, " debug crash log copy exception");
                                                if (inputChannel != null) {
                                                    try {
                                                        inputChannel.close();
                                                    } catch (IOException closeException) {
                                                        Logger.logError(true, UploadFileHelper.TAG, " inputChannel close exception");
                                                    }
                                                }
                                                if (outputChannel != null) {
                                                    try {
                                                        outputChannel.close();
                                                    } catch (IOException closeException) {
                                                        Logger.logError(true, UploadFileHelper.TAG, " outputChannel close exception");
                                                    }
                                                }
                                            } catch (Throwable throwable) {
                                                // Any other throwable closes both channels and is
                                                // rethrown, ending upload2 before the deletion and
                                                // the success return.
                                                if (inputChannel != null) {
                                                    try {
                                                        inputChannel.close();
                                                    } catch (IOException closeException) {
                                                        Logger.logError(true, UploadFileHelper.TAG, " inputChannel close exception");
                                                    }
                                                }
                                                if (outputChannel != null) {
                                                    try {
                                                        outputChannel.close();
                                                    } catch (IOException closeException) {
                                                        Logger.logError(true, UploadFileHelper.TAG, " outputChannel close exception");
                                                    }
                                                }
                                                throw throwable;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The scanned directory itself, not just the zipped files, is passed to
                    // UploadFileHelper.deleteRecursively; an empty path skips the call.
                    String logPath = files.getPath();
                    if (!TextUtils.isEmpty(logPath)) {
                        UploadFileHelper.deleteRecursively(new File(logPath));
                    }
                    Logger.logInfo(true, UploadFileHelper.TAG, new Object[]{" uploadLogZip success finished"});
                }
                // A zero result returns true right after the bookkeeping above; 107 falls through
                // to the next attempt.
                if (result == 0) {
                    success = true;
                    Logger.logInfo(true, TAG, new Object[]{"upload()"});
                    return success;
                } else if (result != 107) {
                    Logger.logError(true, UploadFileHelper.TAG, " uploadLogZip fail finished");
                    break;
                }
            }
        }
        // Reached when no archive was built, when an upload returned a code other than 0 or 107,
        // or after three results of 107.
        success = false;
        Logger.logInfo(true, TAG, new Object[]{"upload()"});
        return success;
    }
}
