/*
 * Runnable that turns a file-download preparation response into download requests for one message.
 * run picks a path: when a forward-download-by-user URL is set every returned file is queued;
 * otherwise prepareDownload also queues thumbnails and splits files into a Wi-Fi list and a
 * cellular list by service type, content type, user initiation and big-file status. Both paths
 * write download URLs into the message's file contents, map "mediaId_contentIndex" to those
 * contents, and finish with one call to IPrepareDownloadDataCallback.downloadMediaFileApply; any
 * early return skips that call.
 */
package com.huawei.caas.messages.rcsmts;

import android.content.Context;

import com.huawei.caas.messages.rcsim.model.ForwardMessageInfo;
import com.huawei.caas.messages.rcsim.model.MessageFileContent;
import com.huawei.caas.messages.rcsim.model.MessageParams;
import com.huawei.caas.messages.rcsutil.RichMedia;
import com.huawei.caas.messages.rcsutil.TelephonyUtil;
import com.huawei.caas.messages.rcsutil.urlhttp.OutputFileInfoEntity;
import com.huawei.usp.UspLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PrepareDownloadFileDataTask implements Runnable {
    public static final String TAG = "PrepareDownloadFileDataTask";

    private static final int DEFAULT_CONTENT_TYPE = 0;

    /**
     * Response whose output file list drives the task; a null response, data or list ends the task
     * without a callback.
     */
    public HwRcsMtsResponse<FileResponseEntity> mRcsResponse;

    public HwRcsMtsApi.MtsMessageParams mRcsMsgParams;

    public Context mRcsContext;

    public IPrepareDownloadDataCallback mRcsCallBack;

    /**
     * Stores the references as given; nothing is checked until run, which rejects only null
     * params.
     */
    public PrepareDownloadFileDataTask(Context context, HwRcsMtsResponse<FileResponseEntity> response,
            HwRcsMtsApi.MtsMessageParams imParam, IPrepareDownloadDataCallback rcsCallBack) {
        mRcsResponse = response;
        mRcsMsgParams = imParam;
        mRcsContext = context;
        mRcsCallBack = rcsCallBack;
    }

    /**
     * Returns the content type used for the cellular decision. For a forwarded message it is the
     * type of the ForwardMessageInfo addressed by the file's content index, staying 0 when that
     * lookup yields null; otherwise it is the message's own type. 0 is not a type
     * shouldDownloadInCell accepts, so an unresolved forward entry stays off the cellular list
     * unless the user started the download.
     */
    private int updateSingleFileType(HwRcsMtsApi.MtsMessageParams params, OutputFileInfoEntity fileInfo){
        int singleFileType = DEFAULT_CONTENT_TYPE;
        if (params.getForwardMessageInfoList() != null) {
            List<ForwardMessageInfo> forwardMessageInfoList = params.getForwardMessageInfoList();
            ForwardMessageInfo currentForwardMessageInfo = getForwardMessageInfo(
                    fileInfo.getContentIndex(), forwardMessageInfoList);
            if (currentForwardMessageInfo != null) {
                singleFileType = currentForwardMessageInfo.getMsgContentType();
            }
        } else {
            singleFileType = params.getMsgContentType();
        }
        UspLog.d(TAG, String.format(Locale.ROOT, "updateSingleFileType, singleFileType:%d", singleFileType));
        return singleFileType;
    }

    /**
     * Splits the content index with HwRcsMtsUtils into outer and inner indexes. An inner index at
     * or past the list size gives null directly; an out-of-range outer index or a negative index
     * throws IndexOutOfBoundsException, which is caught and logged so the method still returns
     * null.
     */
    private ForwardMessageInfo getForwardMessageInfo(int contentIndex,
                                                     List<ForwardMessageInfo> forwardMessageInfoList){
        UspLog.d(TAG, "getForwardMessageInfo");
        int outerIndex = HwRcsMtsUtils.getOuterIndex(contentIndex);
        int innerIndex = HwRcsMtsUtils.getInnerIndex(contentIndex);
        UspLog.d(TAG, String.format(Locale.ROOT, "getForwardMessageInfo contentIndex is:%d, " +
                        "outerIndex is:%d,  innerIndex is:%d, ArraySize:%d",
                contentIndex, outerIndex, innerIndex, forwardMessageInfoList.size()));
        ForwardMessageInfo currentForwardMessageInfo = null;
        try {
            // An outer index of 1023 means the content sits directly in the top-level list
            if (outerIndex != 1023) {
                List<ForwardMessageInfo> subForwardMessageList =
                        forwardMessageInfoList.get(outerIndex).getForwardMessageInfoList();
                UspLog.d(TAG, String.format(Locale.ROOT, "getForwardMessageInfo contentType is:%d",
                        forwardMessageInfoList.get(outerIndex).getMsgContentType()));
                if (subForwardMessageList == null || subForwardMessageList.size() <= innerIndex) {
                    UspLog.d(TAG, "subForwardMessageList out of bounds array");
                    return null;
                }
                currentForwardMessageInfo = subForwardMessageList.get(innerIndex);
            } else {
                if (forwardMessageInfoList.size() <= innerIndex) {
                    UspLog.d(TAG, "getForwardMessageInfo, forwardMessageInfoList out of bounds array");
                    return null;
                }
                currentForwardMessageInfo = forwardMessageInfoList.get(innerIndex);
            }
        } catch (IndexOutOfBoundsException e) {
            UspLog.e(TAG, "getForwardMessageInfo, IndexOutOfBoundsException");
        }
        return currentForwardMessageInfo;
    }

    /**
     * A content index that resolves to more than one MessageFileContent counts as a big file; a
     * null list or one with a single entry does not.
     */
    private boolean isBelongBigFile(MessageParams params, int contentIndex) {
        boolean belongBigFile = false;
        List<MessageFileContent> fileContentList = HwRcsMtsUtils.getFileContentListByContentIndex(params, contentIndex);
        if (fileContentList != null && fileContentList.size() > 1) {
            belongBigFile = true;
        }
        UspLog.d(TAG, String.format(Locale.ROOT, "isBelongBigFile:%b", belongBigFile));
        return belongBigFile;
    }

    private boolean checkDownloadResponse(HwRcsMtsResponse<FileResponseEntity> response) {
        if (response == null || response.getData() == null || response.getData().getOutputFileInfoList() == null) {
            UspLog.e(TAG, "prepareDownload response data is null.");
            return false;
        }
        return true;
    }

    private boolean checkMtsFileContent(MessageFileContent fileContent) {
        if (!(fileContent instanceof HwRcsMtsApi.MtsMessageFileContent)) {
            UspLog.e(TAG, "prepareDownload wrong msg type");
            return false;
        }
        return true;
    }

    /**
     * Decides whether a full file goes on the cellular list. An automatic download of a big file
     * is always refused and a user-started download is always accepted; otherwise only content
     * types 2, 13 and 7 pass. For example, automatic, not big, type 13 gives true, while
     * automatic, not big, type 0 gives false.
     */
    private boolean shouldDownloadInCell(int singleFileType, boolean isDownloadByUser, boolean isBelongBigFile) {
        if (!isDownloadByUser && isBelongBigFile) {
            UspLog.e(TAG, "prepareDownload isBelongBigFile should that size");
            return false;
        }
        UspLog.d(TAG, String.format(Locale.ROOT,
                "prepareDownload shouldDownloadInCell add richMedia isByUser:%b, mediaType:%d",
                isDownloadByUser, singleFileType));
        if (isDownloadByUser || singleFileType == 2
                || singleFileType == 13
                || singleFileType == 7) {
            return true;
        }
        return false;
    }

    /**
     * Builds the thumbnail download item. The thumb's content index must already be copied from
     * its parent output file so the lookup finds the parent's file content, which gets the thumb
     * URL and is mapped under the thumb's media id; returns null, adding nothing, when that
     * content is not an MtsMessageFileContent.
     */
    private RichMedia updateMediaListAndMap(OutputFileInfoEntity thumbOutputFile, HwRcsMtsApi.MtsMessageParams params,
                                            HashMap<String, HwRcsMtsApi.MtsMessageFileContent> mediaMap) {
        UspLog.d(TAG, String.format(Locale.ROOT, "prepareDownload outputThumb MediaId: %s",
                thumbOutputFile.getMediaId()));
        int contentIndex = thumbOutputFile.getContentIndex();
        MessageFileContent fileContent = HwRcsMtsUtils.getFileContentByContentIndex(params, contentIndex);
        if (!(fileContent instanceof HwRcsMtsApi.MtsMessageFileContent)) {
            return null;
        }
        HwRcsMtsApi.MtsMessageFileContent mtsMessageFileContent = (HwRcsMtsApi.MtsMessageFileContent) fileContent;
        mtsMessageFileContent.setThumbDownloadUrl(thumbOutputFile.getUrl());
        mediaMap.put(thumbOutputFile.getMediaId() + "_" + thumbOutputFile.getContentIndex(), mtsMessageFileContent);
        RichMedia aMediaItem =
                new RichMedia(thumbOutputFile.getUrl(), thumbOutputFile.getMediaId(), true);
        aMediaItem.setContentIndex(contentIndex);
        aMediaItem.setAesKey(mtsMessageFileContent.getFileAesKey());
        return aMediaItem;
    }

    /**
     * Sends the Wi-Fi list when TelephonyUtil reports Wi-Fi, else the cellular list; the whole
     * media map is passed either way, so it can hold entries for items absent from the chosen
     * list.
     */
    private void downloadFullMediaFileApply(List<RichMedia> downLoadOkList, List<RichMedia> cellularNetList,
            HwRcsMtsApi.MtsMessageParams imMsg, HashMap<String, HwRcsMtsApi.MtsMessageFileContent> mediaMap) {
        UspLog.d(TAG, String.format(Locale.ROOT, "prepareDownload downloadFullMediaFileApply globalMsgId: %s",
            imMsg.getGlobalMsgId()));
        boolean isWifiCondition = TelephonyUtil.isWifiConnected(mRcsContext);
        UspLog.d(TAG, String.format(Locale.ROOT,
                "prepareDownload downloadFullMediaFileApply ok isWifiCondition:%b", isWifiCondition));
        if (isWifiCondition) {
            mRcsCallBack.downloadMediaFileApply(downLoadOkList, imMsg, mediaMap);
        } else {
            UspLog.d(TAG, "prepareDownload downloadFullMediaFileApply is cellular");
            mRcsCallBack.downloadMediaFileApply(cellularNetList, imMsg, mediaMap);

        }
    }

    /**
     * Handles each output file's thumbnail and then its full file. A file content of the wrong
     * type returns at once, dropping everything gathered so far without calling the callback.
     */
    private void prepareDownload(HwRcsMtsResponse<FileResponseEntity> response, HwRcsMtsApi.MtsMessageParams imParam) {
        UspLog.d(TAG, String.format(Locale.ROOT, "prepareDownload globalMsgId: %s", imParam.getGlobalMsgId()));
        if (!checkDownloadResponse(response)) {
            return;
        }
        List<OutputFileInfoEntity> outputFileInfoList = response.getData().getOutputFileInfoList();
        List<RichMedia> downLoadOkList = new ArrayList<>();
        List<RichMedia> cellularNetList = new ArrayList<>();
        HashMap<String, HwRcsMtsApi.MtsMessageFileContent> mediaMap = new HashMap<>();
        for(OutputFileInfoEntity outputFileInfo : outputFileInfoList) {
            OutputFileInfoEntity thumbOutputFile = outputFileInfo.getThumbOutputFile();
            if (thumbOutputFile != null && thumbOutputFile.getMediaId() != null) {
                // The thumb entry takes the parent's content index, so the lookup and the map key
                // both refer to the parent file.
                thumbOutputFile.setContentIndex(outputFileInfo.getContentIndex());
                // hasThumb is set even for user-started downloads, where the thumbnail itself is
                // not queued.
                imParam.setHasThumb(true);
                if (!imParam.getIsDownloadByUser()) {
                    RichMedia aMediaItem = updateMediaListAndMap(thumbOutputFile, imParam, mediaMap);
                    if (aMediaItem != null) {
                        cellularNetList.add(aMediaItem);
                        downLoadOkList.add(aMediaItem);
                    }
                }
            }
            MessageFileContent fileContent = HwRcsMtsUtils.getFileContentByContentIndex(imParam, outputFileInfo.getContentIndex());
            if (!checkMtsFileContent(fileContent)) {
                return;
            }
            HwRcsMtsApi.MtsMessageFileContent mtsMessageFileContent = (HwRcsMtsApi.MtsMessageFileContent) fileContent;
            mtsMessageFileContent.setFileDownloadUrl(outputFileInfo.getUrl());
            mediaMap.put(outputFileInfo.getMediaId() + "_" + outputFileInfo.getContentIndex(), mtsMessageFileContent);
            RichMedia richMedia = new RichMedia(outputFileInfo.getUrl(), outputFileInfo.getMediaId(), false);
            richMedia.setContentIndex(outputFileInfo.getContentIndex());
            richMedia.setAesKey(mtsMessageFileContent.getFileAesKey());
            boolean isBelongBigFile = isBelongBigFile(imParam, outputFileInfo.getContentIndex());
            // For service type 1 every full file goes on both lists, bypassing the content-type
            // and big-file rules below.
            if (HwRcsMtsUtils.getMessageServiceType(imParam.getMsgServiceType()) == 1) {
                cellularNetList.add(richMedia);
                downLoadOkList.add(richMedia);
                continue;
            }
            int singleFileType = updateSingleFileType(imParam, outputFileInfo);
            if (shouldDownloadInCell(singleFileType, imParam.getIsDownloadByUser(), isBelongBigFile)) {
                cellularNetList.add(richMedia);
            }
            // Traced for an automatic download of a big file: shouldDownloadInCell returned false
            // and this skip keeps it off the Wi-Fi list too, so only its thumbnail, if any, is
            // queued. A user-started big file lands on both lists.
            if (isBelongBigFile && !imParam.getIsDownloadByUser()) {
                continue;
            }
            downLoadOkList.add(richMedia);
        }
        downloadFullMediaFileApply(downLoadOkList, cellularNetList, imParam, mediaMap);
    }

    /**
     * Queues every output file with no thumbnails, network check or content-type rules, and aborts
     * without a callback on the first file content of the wrong type.
     */
    private void prepareFwdDownloadByUser(HwRcsMtsResponse<FileResponseEntity> response, HwRcsMtsApi.MtsMessageParams imMsg) {
        UspLog.d(TAG, String.format(Locale.ROOT, "prepareFwdDownloadByUser globalMsgId: %s", imMsg.getGlobalMsgId()));
        if (!checkDownloadResponse(response)) {
            return;
        }
        List<OutputFileInfoEntity> outputFileInfoList = response.getData().getOutputFileInfoList();
        List<RichMedia> imRichMediaList = new ArrayList<>();
        HashMap<String, HwRcsMtsApi.MtsMessageFileContent> mediaMap = new HashMap<>();
        for (OutputFileInfoEntity outputFileInfo : outputFileInfoList) {
            int contentIndex = outputFileInfo.getContentIndex();
            String outFileMediaId = outputFileInfo.getMediaId();
            MessageFileContent fileContent = HwRcsMtsUtils.getFileContentByContentIndex(imMsg, contentIndex);
            if (!(fileContent instanceof HwRcsMtsApi.MtsMessageFileContent)) {
                UspLog.e(TAG, "prepareFwdDownloadByUser, wrong msg type");
                return;
            }
            HwRcsMtsApi.MtsMessageFileContent mtsMessageFileContent = (HwRcsMtsApi.MtsMessageFileContent) fileContent;
            mtsMessageFileContent.setFileDownloadUrl(outputFileInfo.getUrl());
            mediaMap.put(outFileMediaId + "_" + outputFileInfo.getContentIndex(), mtsMessageFileContent);
            UspLog.d(TAG, String.format(Locale.ROOT, "prepareFwdDownloadByUser, mediaMap put outFileMediaId:%s", outFileMediaId));
            RichMedia richMedia = new RichMedia(outputFileInfo.getUrl(), outFileMediaId, false);
            richMedia.setContentIndex(contentIndex);
            richMedia.setAesKey(mtsMessageFileContent.getFileAesKey());
            imRichMediaList.add(richMedia);
        }
        UspLog.d(TAG, String.format(Locale.ROOT, "prepareFwdDownloadByUser, ok globalMsgId:%s", imMsg.getGlobalMsgId()));
        mRcsCallBack.downloadMediaFileApply(imRichMediaList, imMsg, mediaMap);
    }

    /**
     * Only null params stops the task here; a null response is caught inside each path, which then
     * skips the callback.
     */
    @Override
    public void run() {
         if (mRcsMsgParams == null) {
            UspLog.e(TAG, "prepare download mMsgParams is null");
            return;
        }
        // A non-null forward-by-user URL alone selects the forward path, whatever the response
        // holds.
        boolean isFwdFileDownload = mRcsMsgParams.getFwdDownloadByUserUrl() != null;
        UspLog.d(TAG, String.format(Locale.ROOT,
                "prepare download file globalMsg:%s, isFwdFileDownload:%b",
                mRcsMsgParams.getGlobalMsgId(), isFwdFileDownload));
        if (isFwdFileDownload) {
            prepareFwdDownloadByUser(mRcsResponse, mRcsMsgParams);
        } else {
            prepareDownload(mRcsResponse, mRcsMsgParams);
        }
    }

    /**
     * Receives the chosen download list, the params whose file contents now carry download URLs,
     * and the map from "mediaId_contentIndex" to those contents.
     */
    public interface IPrepareDownloadDataCallback {
        void downloadMediaFileApply(List<RichMedia> downLoadOkList, HwRcsMtsApi.MtsMessageParams imMsg,
                                    HashMap<String, HwRcsMtsApi.MtsMessageFileContent> mediaMap);
    }
}
