/*
 * Writes feedback JSON to a "<fileBaseName>_feedbackui.log" file in a capture directory, then zips
 * that file together with any attachments into zipPath. The JSON file is deleted afterwards. If no
 * directory was given, run() falls back to the phone-service log path held in captureDir. A
 * missing JSON object or empty JSON text stops the task before any zip is made.
 */
package app.logupload.task;

import android.text.TextUtils;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.feedback.files.LogUploadUtils;
import app.feedback.files.StreamCloser;
import app.image.yuv.FileLabelSetter;
import app.log.Helpers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * FeedbackCaptureTask class.
 */

public class FeedbackCaptureTask implements Runnable {
    public static final String TAG = "c";

    public File[] attachments;

    public String zipPath;

    /**
     * run() copies this value into captureDirPath when the constructor received no directory.
     */
    public String captureDir = AppEnvironment.getPhoneServiceLogPath();

    /**
     * This holds the directory passed to the constructor; it may be null or empty until run()
     * replaces it.
     */
    public String captureDirPath;

    public JSONObject feedbackData;

    public String fileBaseName;

    /**
     * constructor.
     *
     * @param captureDir path dir.
     * @param feedbackData feedbackData json data.
     * @param attachments attachments.
     * @param zipPath zip path.
     * @param fileBaseName file base name.
     */
    public FeedbackCaptureTask(String captureDir, JSONObject feedbackData,
            File[] attachments, String zipPath, String fileBaseName) {
        this.captureDirPath = captureDir;
        this.feedbackData = feedbackData;
        if (attachments != null) {
            // The array is cloned, so later changes to the caller's array do not change the list
            // that gets zipped; the File objects themselves are shared.
            this.attachments = attachments.clone();
        } else {
            this.attachments = null;
        }
        this.zipPath = zipPath;
        this.fileBaseName = fileBaseName;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(captureDirPath)) {
            captureDirPath = captureDir;
        }
        File captureDirFile = new File(captureDirPath);
        // A failure to create the directory is only logged, and the task carries on; the write
        // that follows then fails and is caught below.
        if (!captureDirFile.exists() && !captureDirFile.mkdirs()) {
            Logger.logWarn(true, TAG, "create capture dir fail");
        }
        StringBuilder bld = new StringBuilder().append(captureDirPath).append(File.separator);
        File captureJson = new File(Helpers.appendTwoStrings(bld,
                fileBaseName, "_feedbackui.log"));
        // Any earlier JSON file of the same name is removed before the null checks, so an early
        // return still leaves no stale file behind.
        LogUploadUtils.deleteZipFile(captureJson);

        if (feedbackData == null) {
            Logger.logError(false, TAG, "mJsonFeedbackData is null");
            return;
        }
        String jsonData = feedbackData.toString();
        if (TextUtils.isEmpty(jsonData)) {
            Logger.logError(false, TAG, "jsonFeedbackDataStr isEmpty");
            return;
        }
        OutputStream out = null;
        BufferedWriter writer = null;
        try {
            out = app.common.util.FileUtils.openOutputStream(captureJson, false);
            // The label is applied after the stream opens the file and before any data is written.
            FileLabelSetter.setFileLabel(captureJson.getPath(), "S2", 0);
            writer = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
            // The JSON is written as UTF-8 followed by the platform line separator, then flushed.
            writer.append(jsonData).append(System.lineSeparator());
            writer.flush();
        } catch (FileNotFoundException e) {
            Logger.logError(true, TAG, "file is invalid");
        } catch (UnsupportedEncodingException e) {
            Logger.logError(true, TAG, "creatCaptureUIlog UnsupportedEncodingException");
        } catch (IOException e) {
            Logger.logError(true, TAG, "creatCaptureUIlog IOException");
        } finally {
            // Both the raw stream and its writer get closed; if one close fails, the other still
            // runs.
            StreamCloser.closeQuietly(out, TAG);
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException stateException) {
                    Logger.logError(true, TAG, "shutdown IOException");
                }
            }
        }

        // Zipping still happens after a caught write error, with whatever the JSON file holds.
        File[] zipFiles = null;
        if (attachments != null && attachments.length > 0) {
            zipFiles = new File[attachments.length + 1];
            System.arraycopy(attachments, 0, zipFiles, 0, attachments.length);
            // The JSON file always comes last, after the attachments in their given order; with no
            // attachments it is the only entry.
            zipFiles[attachments.length] = captureJson;
        } else {
            zipFiles = new File[1];
            zipFiles[0] = captureJson;
        }
        File zipFile = new File(zipPath);
        Logger.logInfo(true, TAG,
                "feedbackcapture UI data, start to zip ui file!");
        if (LogUploadUtils.zipFiles(zipFiles, zipFile)) {
            Logger.logInfo(true, TAG, "feedbackcaptureUIZIPFile zip good");
        } else {
            Logger.logWarn(true, TAG, "zip fail!");
        }
        // The JSON file is deleted whether or not the zip succeeded.
        LogUploadUtils.deleteFile(captureJson);
    }
}
