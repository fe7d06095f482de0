/*
 * Holds everything one log upload needs: file details, device and build data, server endpoint,
 * auth and signing values, retry counters, accumulated error codes and, for patch uploads, a list
 * of per-file entries with a cursor. getLogUploadInfo fills a new instance from a log file and
 * device utilities, then calls buildCommonParam, which turns the device fields into a URL-encoded
 * query string stored in mCommonParam. Several setters ignore empty input, so a field set that way
 * keeps its earlier value. buildCommonParam leaves mCommonParam untouched when any field it needs
 * is empty. The class and its nested patch entry are Serializable, so an instance can be passed as
 * a whole.
 */
package com.huawei.smarthome.logupload;

import android.text.TextUtils;

import app.log2.Logger;
import app.log.util.LogUtils;
import app.domain.grs.DomainManager;
import app.logupload2.LogUploadManager;
import b.d.u.n.util.UrlSigner;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.time.LocalDateTime;
import java.util.ArrayList;

/**
 * 上传的日志信息实体类
 *
 */
public class LogUploadInfo implements Serializable {
    /**
     * Used as the user type for every instance built by getLogUploadInfo.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * 状态 1-未加密
     */
    public static final int STATUS_UNENCRYPTED = 1;

    /**
     * 默认字符编码
     */
    public static final String DEFAULT_CHARSET_NAME = "UTF-8";

    public static final String TAG = LogUploadInfo.class.getSimpleName();

    /**
     * A fixed serialVersionUID keeps serialized instances readable across changes to the class as
     * long as this value stays the same; changing it makes earlier serialized instances fail to
     * deserialize.
     */
    public static final long serialVersionUID = 1486234242L;

    /**
     * Stays null until buildCommonParam succeeds or setCommonParam is called, so a device field
     * that is empty when getLogUploadInfo runs leaves it null.
     */
    public String mCommonParam = null;

    /**
     * 是否已加密
     */
    public boolean mIsEncrypt = false;

    public String mPolicy = null;

    public String mConnectUrl = null;

    /**
     * 是否是反馈日志 true - 是 false - 否
     */
    public boolean mIsFeedbackUpload = false;

    /**
     * 反馈标识 包名
     */
    public String mFeedbackPackageName;

    /**
     * 日志文件的id
     */
    public long mId;

    /**
     * 文件路径
     */
    public String mFilePath;

    /**
     * 文件大小
     */
    public long mSize;

    /**
     * 授权token
     */
    public String mAccessToken;

    public boolean mIsPrivacy;

    public int mFlags;

    public int mChannelId;

    /**
     * 文件唯一Id
     */
    public String mFileUniqueFlag;

    /**
     * 开始上传时间戳
     */
    public long mStartTime;

    /**
     * 安全签名
     */
    public String mSign;

    public String mUrlSign;

    public String mSecret;

    /**
     * 当前时间
     */
    public String mCurrentTime;

    /**
     * 产品名称
     */
    public String mProductName;

    /**
     * 压缩时间
     */
    public String mZipTime;

    /**
     * 日志上传接口地址
     */
    public String mInterfaceUrl = null;

    /**
     * 域名
     */
    public String mHost;

    /**
     * 端口
     */
    public int mPort;

    /**
     * getLogUploadInfo sets this to 1; otherwise it changes only through setVersionType.
     */
    public int mVersionType;

    /**
     * 用户版本
     */
    public int mUserType;

    /**
     * 移动国家代码
     */
    public String mMcc;

    /**
     * 错误码，以";"分隔累加
     */
    public String mUploadErrorCode = "";

    /**
     * 手机版本
     */
    public String mSystemVersion;

    /**
     * emui版本
     */
    public String mEmuiVersion;

    /**
     * 手机型号
     */
    public String mModel;

    /**
     * 序列号
     */
    public String mSn;

    public String mRomVersion;

    public String mResponse;

    public String mServerAddress;

    public int mGetServerAddressRetryTimes;

    public int mGetAuthRetryTimes;

    public int mResumeGetAuthRetryTimes;

    public int mStatisticsRetryTimes;

    public String mIssueSort;

    public String mTaskId;

    /**
     * getLogUploadInfo does not set this, so new instances keep STATUS_UNENCRYPTED until setStatus
     * stores another int.
     */
    public int mStatus = STATUS_UNENCRYPTED;

    public String mUploadPeriod = null;

    /**
     * Starts at 0 and changes only through setProcessPolicyRetryState.
     */
    public int mProcessPolicyRetryState = 0;

    /**
     * 文件绝对路径加密后字符串
     */
    public String mEncryptFileString;

    public String mDiagnoseTag;

    /**
     * patch上传需要的文件保存结构
     */
    public ArrayList<PatchUploadInfo> mPatchUploadInfoList;

    /**
     * patch上传文件数量
     */
    public int mPatchNumber;

    /**
     * patch上传列表游标，用以遍历下一个应该上传的patch文件
     */
    public int mPatchListCursor;

    /**
     * patch上传所写的压缩文件
     */
    public File mUploadFile;

    public String mContentRange;

    /**
     * patch上传需要的文件实体类
     */
    public static class PatchUploadInfo implements Serializable {
        /**
         * The nested entry has its own fixed serialVersionUID because it is serialized inside the
         * outer instance's list; the same compatibility rule applies.
         */
        public static final long serialVersionUID = 1315239541035135378L;

        public String mFilePath;
        public String mFileMd5;
        public String mFileSha256;
        public long mFileSize;
        public String mUploadMethod;
        public String mUploadUrl;
        public String mUploadHeaders;

        /**
         * Fields start null or 0. Each setter returns this, so an entry can be built in one
         * chained expression such as new PatchUploadInfo().setFilePath(p).setFileSize(n).
         */
        public PatchUploadInfo() {}

        public String getFilePath() {
            return mFilePath;
        }

        public PatchUploadInfo setFilePath(String filePath) {
            this.mFilePath = filePath;
            return this;
        }

        public String getFileMd5() {
            return mFileMd5;
        }

        public PatchUploadInfo setFileMd5(String md5) {
            this.mFileMd5 = md5;
            return this;
        }

        public String getFileSha256() {
            return mFileSha256;
        }

        public PatchUploadInfo setFileSha256(String fileSha256) {
            this.mFileSha256 = fileSha256;
            return this;
        }

        public long getFileSize() {
            return mFileSize;
        }

        public PatchUploadInfo setFileSize(long fileSize) {
            this.mFileSize = fileSize;
            return this;
        }

        public String getUploadMethod() {
            return mUploadMethod;
        }

        public PatchUploadInfo setUploadMethod(String method) {
            this.mUploadMethod = method;
            return this;
        }

        public String getUploadUrl() {
            return mUploadUrl;
        }

        public PatchUploadInfo setUploadUrl(String url) {
            this.mUploadUrl = url;
            return this;
        }

        public String getUploadHeaders() {
            return mUploadHeaders;
        }

        public PatchUploadInfo setUploadHeaders(String headers) {
            this.mUploadHeaders = headers;
            return this;
        }

        @Override
        public String toString() {
            // Lists all seven fields and wraps the string values in single quotes, so a null value
            // prints as mFileMd5='null'.
            StringBuilder builder = new StringBuilder();
            builder.append("PatchUploadInfo{")
                    .append("mFilePath='").append(mFilePath).append('\'')
                    .append(", mFileMd5='").append(mFileMd5).append('\'')
                    .append(", mFileSha256='").append(mFileSha256).append('\'')
                    .append(", mFileSize=").append(mFileSize)
                    .append(", mUploadMethod='").append(mUploadMethod).append('\'')
                    .append(", mUploadUrl='").append(mUploadUrl).append('\'')
                    .append(", mUploadHeaders='").append(mUploadHeaders).append('\'')
                    .append('}');
            return builder.toString();
        }
    }

    /**
     * 日志实体
     *
     * @param logFile 日志文件
     * @return LogUploadInfo 实体
     */
    public static LogUploadInfo getLogUploadInfo(File logFile) {
        // Returns null for a null or nonexistent file, so callers must check before use.
        if (logFile == null || !logFile.exists()) {
            return null;
        }
        LogUploadInfo uploadInfo = new LogUploadInfo();
        // If the canonical path cannot be resolved, the error is logged and mFilePath stays null,
        // but the rest of the instance is still built and returned.
        try {
            uploadInfo.setFilePath(logFile.getCanonicalPath());
        } catch (IOException exception) {
            Logger.logError(true, TAG, "IOException");
        }
        // The length is read once here, so later growth of the file is not reflected in mSize.
        uploadInfo.setSize(logFile.length());
        uploadInfo.setIsEncrypt(true);
        uploadInfo.setPrivacy(true);
        uploadInfo.setFlags(1);
        uploadInfo.setChannelId(LogUploadManager.getInstance().channelId);
        uploadInfo.setStartTime(System.currentTimeMillis());
        // getProductId feeds both mProductName here and mModel below.
        uploadInfo.setProductName(LogUtils.getProductId());
        // A fixed non-empty rom version is set, so buildCommonParam's romVersion check always
        // passes for instances built here.
        uploadInfo.setRomVersion("1.1.1.1");
        // Zip time is the current local time formatted by LogUtils.TIME_FORMATTER; setZipTime
        // would ignore an empty result and leave the field null.
        uploadInfo.setZipTime(LogUtils.TIME_FORMATTER.format(LocalDateTime.now()));
        // The interface URL and the host are looked up from DomainManager under two separate keys,
        // while the port is a fixed number.
        uploadInfo.setInterfaceUrl(DomainManager.getInstance()
                .getUrl("url_logupload"));
        uploadInfo.setHost(DomainManager.getInstance()
                .getUrl("url_log_backup"));
        uploadInfo.setPort(6447);
        uploadInfo.setVersionType(1);
        uploadInfo.setUserType(DEFAULT_VALUE);
        // setMcc and setSystemVersion ignore empty values and leave their field null;
        // buildCommonParam then returns "" and mCommonParam stays null.
        uploadInfo.setMcc(LogUtils.getMobileCountryCode());
        uploadInfo.setSystemVersion(LogUtils.getAndroidVersion());
        uploadInfo.setEmuiVersion(LogUtils.getEmuiVersion());
        uploadInfo.setModel(LogUtils.getProductId());
        uploadInfo.setSn(LogUtils.getUuid());
        // Must run after every field it reads has been set above. Its return value is dropped
        // because the result is also stored in mCommonParam.
        uploadInfo.buildCommonParam();
        return uploadInfo;
    }

    /**
     * 构建公共参数，sn以哈希值上传
     *
     * @return String
     */
    public String buildCommonParam() {
        // The emptiness checks are split into two groups, each with its own log message. If any of
        // the six fields is empty, the method returns "" without touching mCommonParam.
        if (TextUtils.isEmpty(mModel) || TextUtils.isEmpty(mRomVersion)
                || TextUtils.isEmpty(mEmuiVersion)) {
            Logger.logInfo(false, TAG, "mModel || mRomVersion || mEmuiVersion isEmpty");
            return "";
        }

        if (TextUtils.isEmpty(mSystemVersion)
                || TextUtils.isEmpty(mMcc) || TextUtils.isEmpty(mSn)) {
            Logger.logInfo(false, TAG, "mSystemVersion || mMcc || mSn isEmpty");
            return "";
        }
        try {
            // The serial number goes into the string only as the output of UrlSigner.sha256Hex,
            // never in raw form.
            String shaSn = UrlSigner.sha256Hex(mSn);
            // Each key and value is URL-encoded as UTF-8 and joined as key=value pairs with &, in
            // the fixed order model, romVersion, emuiVersion, osVersion, countryCode, shaSN. For
            // example, model "P 40" becomes model=P+40, because URLEncoder turns spaces into plus
            // signs.
            mCommonParam =
                    URLEncoder.encode("model", DEFAULT_CHARSET_NAME)
                            + "=" + URLEncoder.encode(mModel, DEFAULT_CHARSET_NAME)
                            + "&" + URLEncoder.encode("romVersion", DEFAULT_CHARSET_NAME)
                            + "=" + URLEncoder.encode(mRomVersion, DEFAULT_CHARSET_NAME)
                            + "&" + URLEncoder.encode("emuiVersion", DEFAULT_CHARSET_NAME)
                            + "=" + URLEncoder.encode(mEmuiVersion, DEFAULT_CHARSET_NAME)
                            + "&" + URLEncoder.encode("osVersion", DEFAULT_CHARSET_NAME)
                            + "=" + URLEncoder.encode(mSystemVersion, DEFAULT_CHARSET_NAME)
                            + "&" + URLEncoder.encode("countryCode", DEFAULT_CHARSET_NAME)
                            + "=" + URLEncoder.encode(mMcc, DEFAULT_CHARSET_NAME)
                            + "&" + URLEncoder.encode("shaSN", DEFAULT_CHARSET_NAME)
                            + "=" + URLEncoder.encode(shaSn, DEFAULT_CHARSET_NAME);
        } catch (UnsupportedEncodingException error) {
            // Java always supports UTF-8, so this path is not expected; if it is hit, mCommonParam
            // keeps whatever it held before.
            Logger.logError(false, TAG, "buildCommonParam UnsupportedEncodingException");
        }
        // Returns the stored field, so on success the caller gets the same string that
        // getCommonParam will return.
        return mCommonParam;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setUploadFile(File uploadFile) {
        mUploadFile = uploadFile;
    }

    public File getUploadFile() { return mUploadFile; }

    public String getContentRange() {
        return mContentRange;
    }

    public void setContentRange(String contentRange) {
        mContentRange = contentRange;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String logFilePath) {
        mFilePath = logFilePath;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public boolean getIsEncrypt() {
        return mIsEncrypt;
    }

    public void setIsEncrypt(boolean isEncrypt) {
        mIsEncrypt = isEncrypt;
    }

    public String getPolicy() {
        return mPolicy;
    }

    public void setPolicy(String policy) {
        mPolicy = policy;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public boolean isPrivacy() {
        return mIsPrivacy;
    }

    public void setPrivacy(boolean isPrivacy) {
        mIsPrivacy = isPrivacy;
    }

    public int getFlags() {
        return mFlags;
    }

    public void setFlags(int flags) {
        mFlags = flags;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public void setChannelId(int channelId) {
        mChannelId = channelId;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public String getFileUniqueFlag() {
        return mFileUniqueFlag;
    }

    public void setFileUniqueFlag(String fileUniqueFlag) {
        mFileUniqueFlag = fileUniqueFlag;
    }

    /**
     * 获取tag
     *
     * @return String
     */
    public String getDiagnoseTag() {
        return mDiagnoseTag;
    }

    public void setDiagnoseTag(String diagnoseTag) {
        mDiagnoseTag = diagnoseTag;
    }

    public String getSign() {
        return mSign;
    }

    public void setSign(String sign) {
        mSign = sign;
    }

    public String getCurrentTime() {
        return mCurrentTime;
    }

    public void setCurrentTime(String currentTime) {
        mCurrentTime = currentTime;
    }

    public String getEncryptFileString() {
        return mEncryptFileString;
    }

    public void setEncryptFileString(String encryptFileString) {
        mEncryptFileString = encryptFileString;
    }

    public void setUrlSign(String urlSign) {
        mUrlSign = urlSign;
    }

    public String getUrlSign() {
        return mUrlSign;
    }

    public String getSecret() {
        return mSecret;
    }

    /**
     * Empty or null input is ignored and the previous secret is kept. setProductName, setZipTime,
     * setMcc, setSystemVersion, setRomVersion and setUploadPeriod use the same guard, so none of
     * these setters can clear its field.
     */
    public void setSecret(String secret) {
        if (!TextUtils.isEmpty(secret)) {
            mSecret = secret;
        }
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String productName) {
        if (!TextUtils.isEmpty(productName)) {
            mProductName = productName;
        }
    }

    public String getZipTime() {
        return mZipTime;
    }

    public void setZipTime(String zipTime) {
        if (!TextUtils.isEmpty(zipTime)) {
            mZipTime = zipTime;
        }
    }

    public String getInterfaceUrl() {
        return mInterfaceUrl;
    }

    public void setInterfaceUrl(String interfaceUrl) {
        mInterfaceUrl = interfaceUrl;
    }

    public String getCommonParam() {
        return mCommonParam;
    }

    /**
     * 设置公共参数
     *
     * @param commonParam commonParam
     */
    public void setCommonParam(String commonParam) {
        this.mCommonParam = commonParam;
    }

    public String getHost() {
        return mHost;
    }

    public void setHost(String host) {
        mHost = host;
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int port) {
        mPort = port;
    }

    public int getVersionType() {
        return mVersionType;
    }

    public void setVersionType(int versionType) {
        mVersionType = versionType;
    }

    public int getUserType() {
        return mUserType;
    }

    public void setUserType(int userType) {
        mUserType = userType;
    }

    public String getMcc() {
        return mMcc;
    }

    /**
     * The parameter shadows the field, hence this.mMcc for the assignment.
     */
    public void setMcc(String mMcc) {
        if (!TextUtils.isEmpty(mMcc)) {
            this.mMcc = mMcc;
        }
    }

    public String getSystemVersion() {
        return mSystemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        if (!TextUtils.isEmpty(systemVersion)) {
            mSystemVersion = systemVersion;
        }
    }

    public String getEmuiVersion() {
        return mEmuiVersion;
    }

    public void setEmuiVersion(String emuiVersion) {
        mEmuiVersion = emuiVersion;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        mModel = model;
    }

    public String getSn() {
        return mSn;
    }

    public void setSn(String sn) {
        mSn = sn;
    }

    public String getRomVersion() {
        return mRomVersion;
    }

    public void setRomVersion(String romVersion) {
        if (!TextUtils.isEmpty(romVersion)) {
            mRomVersion = romVersion;
        }
    }

    public String getResponse() {
        return mResponse;
    }

    public void setResponse(String response) {
        mResponse = response;
    }

    public String getServerAddress() {
        return mServerAddress;
    }

    public void setServerAddress(String serverAddress) {
        mServerAddress = serverAddress;
    }

    public int getGetServerAddressRetryTimes() {
        return mGetServerAddressRetryTimes;
    }

    public void setGetServerAddressRetryTimes(int getServerAddressRetryTimes) {
        this.mGetServerAddressRetryTimes = getServerAddressRetryTimes;
    }

    public int getGetAuthRetryTimes() {
        return mGetAuthRetryTimes;
    }

    public void setGetAuthRetryTimes(int getAuthRetryTimes) {
        mGetAuthRetryTimes = getAuthRetryTimes;
    }

    public int getResumeGetAuthRetryTimes() {
        return mResumeGetAuthRetryTimes;
    }

    public void setResumeGetAuthRetryTimes(int resumeGetAuthRetryTimes) {
        mResumeGetAuthRetryTimes = resumeGetAuthRetryTimes;
    }

    public int getStatisticsRetryTimes() {
        return mStatisticsRetryTimes;
    }

    public void setStatisticsRetryTimes(int statisticsRetryTimes) {
        mStatisticsRetryTimes = statisticsRetryTimes;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * The argument, although named flags, is stored in mStatus, not mFlags.
     */
    public void setStatus(int flags) {
        mStatus = flags;
    }

    public String getUploadPeriod() {
        return mUploadPeriod;
    }

    public void setUploadPeriod(String uploadPeriod) {
        if (!TextUtils.isEmpty(uploadPeriod)) {
            mUploadPeriod = uploadPeriod;
        }
    }

    public int getProcessPolicyRetryState() {
        return mProcessPolicyRetryState;
    }

    public void setProcessPolicyRetryState(int processPolicyRetryState) {
        mProcessPolicyRetryState = processPolicyRetryState;
    }

    public String getIssueSort() {
        return mIssueSort;
    }

    public void setIssueSort(String issueSort) {
        mIssueSort = issueSort;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }

    public String getUploadErrorCode() {
        return mUploadErrorCode;
    }

    /**
     * 追加错误码
     *
     * @param UploadErrorCode UploadErrorCode
     */
    public void setUploadErrorCode(String UploadErrorCode) {
        // Each non-empty code is appended followed by ";", so codes accumulate. Starting from "",
        // adding "E1" then "E2" gives "E1;E2;". Null or empty codes are ignored, and no method
        // here clears the string.
        if (!TextUtils.isEmpty(UploadErrorCode)) {
            StringBuilder builder = new StringBuilder();
            mUploadErrorCode = builder.append(mUploadErrorCode)
                    .append(UploadErrorCode).append(";").toString();
        }
    }

    public String getConnectUrl() {
        return mConnectUrl;
    }

    public void setConnectUrl(String connectUrl) {
        mConnectUrl = connectUrl;
    }

    public boolean isFeedbackUpload() {
        return mIsFeedbackUpload;
    }

    public void setFeedbackUpload(boolean isFeedbackUpload) {
        mIsFeedbackUpload = isFeedbackUpload;
    }

    public void setFeedbackPackageName(String feedbackPackageName) {
        this.mFeedbackPackageName = feedbackPackageName;
    }

    public String getFeedbackPackageName() {
        return mFeedbackPackageName;
    }

    /**
     * Returns the stored reference, so changes made through it change this instance's list.
     */
    public ArrayList<PatchUploadInfo> getPatchUploadInfoList() {
        return mPatchUploadInfoList;
    }

    public void setPatchUploadInfoList(ArrayList<PatchUploadInfo> patchUploadInfoList) {
        // Clearing the list also zeroes the count and the cursor, keeping the three patch fields
        // consistent with each other.
        if (patchUploadInfoList == null) {
            this.mPatchUploadInfoList = null;
            this.mPatchNumber = 0;
            this.mPatchListCursor = 0;
            return;
        }
        // The list is stored by reference, and mPatchNumber records its size at this moment. Later
        // additions to the same list change size() but not mPatchNumber. Every new list restarts
        // the cursor at 0.
        this.mPatchUploadInfoList = patchUploadInfoList;
        this.mPatchNumber = this.mPatchUploadInfoList.size();
        this.mPatchListCursor = 0;
    }

    /**
     * Returns the count captured by setPatchUploadInfoList, not the list's current size.
     */
    public int getPatchNumber() {
        return mPatchNumber;
    }

    public int getPatchListCursor() {
        // 做一层强行防护
        if (this.mPatchUploadInfoList == null) {
            return 0;
        }
        // The cursor reads as 0 once it runs past the end; for example, with 3 entries a cursor of
        // 3 reads as 0. Only the upper bound is checked, so a negative value is returned
        // unchanged.
        return this.mPatchListCursor < this.mPatchUploadInfoList.size() ?
                this.mPatchListCursor : 0;
    }

    public void setPatchListCursor(int patchListCursor) {
        // Stores any value without a range check; getPatchListCursor applies the bound when the
        // cursor is read.
        this.mPatchListCursor = patchListCursor;
    }

    @Override
    public String toString() {
        // Prints the file, device and endpoint fields only; the token, signs, secret, patch list
        // and retry counters are left out.
        StringBuilder builder = new StringBuilder();
        builder.append("LogUploadInfo{")
                .append("filePath=").append(mFilePath)
                .append(", mIsEncrypt=").append(mIsEncrypt)
                .append(", privacy=").append(mIsPrivacy)
                .append(", flags=").append(mFlags)
                .append(", channelId=").append(mChannelId)
                .append(", startTime=").append(mStartTime)
                .append(", productName=").append(mProductName)
                .append(", romVersion=").append(mRomVersion)
                .append(", zipTime=").append(mZipTime)
                .append(", interfaceUrl=").append(mInterfaceUrl)
                .append(", host=").append(mHost)
                .append(", port=").append(mPort)
                .append(", versionType=").append(mVersionType)
                .append(", userType=").append(mUserType)
                .append(", mcc=").append(mMcc)
                .append(", systemVersion=").append(mSystemVersion)
                .append(", emuiVersion=").append(mEmuiVersion)
                .append(", model=").append(mModel)
                .append(", Sn=").append(mSn).append('}');
        return builder.toString();
    }
}
