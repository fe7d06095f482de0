/*
 * Groups the values for handling one APK file in parts: part length, total part count, file
 * length, task id, APK name, the open FileInputStream to read from and a LocalConnectionConfig.
 * All values arrive through the constructor and can be replaced later through the setters.
 */
package com.huawei.belnevex.launcher.data.appinstall;

import app.connection.config.LocalConnectionConfig;

import java.io.FileInputStream;

public class FileDate {

    public int mPartLength;
    public int mTotalPartCount;
    /**
     * Boxed, so a null length passes the constructor and fails only when it is unboxed.
     */
    public Long mFileLength;
    public String mTaskId;
    public String mApkName;
    /**
     * Only holds the stream; nothing here opens or closes it, so whoever created it has to close
     * it.
     */
    public FileInputStream mFileInputStream;
    public LocalConnectionConfig mLocalNetConfig;

    public FileDate(int partLength,
                    int totalPartCount,
                    Long fileLength,
                    String taskId,
                    String apkName,
                    FileInputStream fileInputStream,
                    LocalConnectionConfig localNetConfig) {
        // Values are stored without checks: a partLength of 4096 with a totalPartCount of 1 for a
        // fileLength of 10000 is accepted, even though ceil(10000 / 4096) is 3.
        mPartLength = partLength;
        mTotalPartCount = totalPartCount;
        mFileLength = fileLength;
        mTaskId = taskId;
        mApkName = apkName;
        mFileInputStream = fileInputStream;
        mLocalNetConfig = localNetConfig;
    }

    public String getApkName() {
        return mApkName;
    }

    public FileInputStream getFileInputStream() {
        return mFileInputStream;
    }

    public Long getFileLength() {
        return mFileLength;
    }

    public LocalConnectionConfig getLocalNetConfig() {
        return mLocalNetConfig;
    }

    public int getPartLength() {
        return mPartLength;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public int getTotalPartCount() {
        return mTotalPartCount;
    }

    public void setApkName(String apkName) {
        mApkName = apkName;
    }

    public void setFileInputStream(FileInputStream fileInputStream) {
        mFileInputStream = fileInputStream;
    }

    public void setFileLength(Long fileLength) {
        mFileLength = fileLength;
    }

    public void setLocalNetConfig(LocalConnectionConfig localNetConfig) {
        mLocalNetConfig = localNetConfig;
    }

    public void setPartLength(int partLength) {
        mPartLength = partLength;
    }

    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }

    public void setTotalPartCount(int totalPartCount) {
        mTotalPartCount = totalPartCount;
    }
}
