/*
 * Validates message file content and signatures, and classifies content types for forwarding and
 * MTS handling. File checks run from checkFileContentInternal through updateFilePathAndName into
 * either the share-file size test or the canonical-path and existence tests. They return 0 on
 * success, 1 for a duplicate display index and 3 for a bad file. Signature checks start at
 * checkFragmentSignature or checkForwardMsgSignature and parse the signature strings in
 * checkWhetherCanVerified. They then rebuild the signed text with getOriginal and verify it with
 * ECDSA in checkSignature, fetching the cloud key through a caller-supplied
 * CheckSignatureInterface.
 */
package com.huawei.caas.messages.engine.common;

import android.os.Bundle;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.CommonUtils;
import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.im.model.AccountInfo;
import com.huawei.caas.messages.aidl.im.model.ForwardMessageInfo;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.aidl.im.model.NewPipelineMsgContent;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.im.HwMessageData;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AdvancedCommonUtils {
    /**
     * 32 MiB (32 × 1024 × 1024); a share file payload must be strictly smaller than this.
     */
    public static final long DEFAULT_BIG_FILE_THRESHOLD = 33554432;
    public static final int ECDSA_ALGORITHM = 1;
    public static final long FILE_SIZE_UNIT = 1024;
    public static final int MIN_SIGN_BE_SPLIT_SIZE = 3;
    public static final int PRIORITY_DEFAULT = 3;
    public static final int PRIORITY_FIRST = 1;
    public static final int PRIORITY_FOURTH = 4;
    public static final int PRIORITY_SECOND = 2;
    public static final String TAG = "AdvancedCommonUtils";

    /**
     * Outcome of checkWhetherCanVerified. result is 1 when the signatures cannot be checked and
     * are skipped, -1 when they are malformed or unsupported, and 0 when verification can proceed.
     * Only with 0 are keyParam, msgSignParam and cloudPubKeyVer filled.
     */
    private static class Result {
        public int cloudPubKeyVer;
        public String[] keyParam;
        public String[] msgSignParam;
        public int result;

        public Result() {
        }

        /**
         * Returns this so each check in checkWhetherCanVerified can set the code and return in one
         * statement.
         */
        private Result setResult(int result2) {
            this.result = result2;
            return this;
        }
    }

    /**
     * Supplies the cloud public key for the version parsed from the public key signature; an empty
     * answer makes checkSignature fail.
     */
    public interface CheckSignatureInterface {
        String getCloudPublicKey(int cloudPubKeyVer);
    }

    /**
     * Builds the forward list for bundles that are not fragments; fillFwdMsg calls it with a
     * height of 0 and treats null as failure.
     */
    public interface OldFwdFillFunc {
        List<ForwardMessageInfo> getForwardMessage(Bundle bundle, int forwardNodeHeight);
    }

    /**
     * Share messages carry their file in memory, so only the byte array size is checked; other
     * messages are checked by path.
     */
    public static int updateFilePathAndName(MessageFileContent messageFileContent, boolean isShareMessage) {
        if (isShareMessage) {
            return isValidShareFile(messageFileContent.getShareFile()) ? 0 : 3;
        }
        return updateNormalFilePathAndName(messageFileContent);
    }

    /**
     * Both paths are first checked to be canonical, then, when set, to exist; on success the file
     * and thumbnail names are normalised through FileUtils.getRightFileName. An empty path is
     * skipped, so content with neither path passes with 0.
     */
    public static int updateNormalFilePathAndName(MessageFileContent messageFileContent) {
        int checkIsValidFilePath = checkIsValidFilePath(messageFileContent);
        if (checkIsValidFilePath != 0) {
            return checkIsValidFilePath;
        }
        String filePath = messageFileContent.getFilePath();
        if (!TextUtils.isEmpty(filePath)) {
            if (!Helpers.fileExists(filePath)) {
                return 3;
            }
            messageFileContent.setFileName(FileUtils.getRightFileName(messageFileContent.getFileName()));
        }
        String thumbPath = messageFileContent.getThumbPath();
        if (!TextUtils.isEmpty(thumbPath)) {
            if (!Helpers.fileExists(thumbPath)) {
                return 3;
            }
            messageFileContent.setThumbName(FileUtils.getRightFileName(messageFileContent.getThumbName()));
        }
        return 0;
    }

    public static boolean isValidShareFile(byte[] shareFile) {
        if (shareFile == null) {
            return false;
        }
        // Empty arrays and arrays of DEFAULT_BIG_FILE_THRESHOLD bytes or more are rejected.
        if (shareFile.length <= 0 || shareFile.length >= DEFAULT_BIG_FILE_THRESHOLD) {
            return false;
        }
        return true;
    }

    /**
     * The single content is checked before the list; the first nonzero code from any check is
     * returned and later entries are not examined.
     */
    public static int checkFileContentInternal(MessageFileContent messageFileContent, List<MessageFileContent> fileContentList, int msgContentType) {
        boolean isShareMessage = isShareMessage(msgContentType);
        if (messageFileContent != null) {
            int updateFilePathAndName = updateFilePathAndName(messageFileContent, isShareMessage);
            if (updateFilePathAndName != 0) {
                return updateFilePathAndName;
            }
        }
        if (fileContentList != null) {
            // Holds the display indexes seen so far. A repeat, such as two entries both at index
            // 0, returns 1 before the second entry's paths are checked; null entries are skipped
            // and record no index.
            List<Integer> arrayList = new ArrayList<>();
            for (MessageFileContent messageFileContent2 : fileContentList) {
                if (messageFileContent2 != null) {
                    if (arrayList.contains(messageFileContent2.getFileDisplayIndex())) {
                        return 1;
                    }
                    arrayList.add(Integer.valueOf(messageFileContent2.getFileDisplayIndex()));
                    int updateFilePathAndName2 = updateFilePathAndName(messageFileContent2, isShareMessage);
                    if (updateFilePathAndName2 != 0) {
                        return updateFilePathAndName2;
                    }
                }
            }
        }
        return 0;
    }

    public static boolean isShareMessage(int msgContentType) {
        if (msgContentType == 15 || msgContentType == 16 || msgContentType == 17 || msgContentType == 18) {
            return true;
        }
        return false;
    }

    /**
     * Only the presence of a nonempty public_key_signature string is tested; no signature is
     * verified here.
     */
    public static boolean checkIsSafeMsg(Bundle bundle) {
        if (bundle == null || TextUtils.isEmpty(bundle.getString("public_key_signature"))) {
            return false;
        }
        return true;
    }

    /**
     * True when checkWhetherCanVerified returns 1, meaning a signature is empty or uses an
     * algorithm above 1; malformed input (-1) gives false.
     */
    public static boolean checkIsUnVerified(String msgSignature, String pubKeySignature, int signAlgoInfo) {
        return checkWhetherCanVerified(msgSignature, pubKeySignature, signAlgoInfo).result == 1;
    }

    public static boolean checkForwardMsgSignature(MessageParams messageParams, int signAlgoInfo, CheckSignatureInterface checkSignatureInterface) {
        if (messageParams == null || checkSignatureInterface == null) {
            return false;
        }
        // Starts at depth 0, so the top list and one nested level are checked.
        return checkForwardSignature(messageParams.getForwardMessageInfoList(), 0, signAlgoInfo, messageParams, checkSignatureInterface);
    }

    public static boolean checkFragmentSignature(MessageParams messageParams, int signAlgoInfo, CheckSignatureInterface checkSignatureInterface) {
        String accountId;
        if (messageParams == null || checkSignatureInterface == null) {
            return false;
        }
        Result checkWhetherCanVerified = checkWhetherCanVerified(messageParams.getBase64MsgSignature(), messageParams.getBase64SignatureByCloud(), signAlgoInfo);
        int verifyResult = checkWhetherCanVerified.result;
        // -1 rejects the message. 1 accepts it without verifying but sets bit 1 of msgConfig. 0
        // goes on to real verification.
        if (verifyResult == -1) {
            return false;
        }
        if (verifyResult == 1) {
            messageParams.setMsgConfig(messageParams.getMsgConfig() | 1);
            return true;
        }
        // The signer account comes from the caller account info, falling back to the sender of an
        // HwMessageData.
        AccountInfo callerAccountInfo = messageParams.getCallerAccountInfo();
        if (callerAccountInfo == null) {
            accountId = messageParams instanceof HwMessageData ? ((HwMessageData) messageParams).getSenderAccountId() : null;
        } else {
            accountId = callerAccountInfo.getAccountId();
        }
        return checkSignature(getOriginal(accountId, messageParams.getTextContent(), messageParams.getFileContentList()), checkWhetherCanVerified, accountId, checkSignatureInterface);
    }

    public static boolean checkPublicKeyIsValid(String publicKey, String accountId, String signature, String cloudPublicKey) {
        // The cloud key signs the string publicKey_accountId, so a public key is accepted only
        // together with the account it was issued for.
        return EncryptUtil.ecdsaVerify(Helpers.concatThreeB(publicKey, "_", accountId).getBytes(StandardCharsets.UTF_8), signature, cloudPublicKey);
    }

    /**
     * Two-step chain: keyParam[1] is the sender's public key and keyParam[0] the cloud's signature
     * over it, checked against the cloud key for cloudPubKeyVer. Then msgSignParam[0] must verify
     * original under that public key. The Result must carry code 0, since only then are the arrays
     * set.
     */
    public static boolean checkSignature(String original, Result result, String accountId, CheckSignatureInterface checkSignatureInterface) {
        String[] strArr = result.keyParam;
        String[] strArr2 = result.msgSignParam;
        String cloudPublicKey = checkSignatureInterface.getCloudPublicKey(result.cloudPubKeyVer);
        if (TextUtils.isEmpty(cloudPublicKey)) {
            return false;
        } else if (!checkPublicKeyIsValid(strArr[1], accountId, strArr[0], cloudPublicKey) || !EncryptUtil.ecdsaVerify(original.getBytes(StandardCharsets.UTF_8), strArr2[0], strArr[1])) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkForwardSignature(List<ForwardMessageInfo> forwardMessageInfoList, int depth, int signAlgoInfo, MessageParams messageParams, CheckSignatureInterface checkSignatureInterface) {
        if (forwardMessageInfoList == null || forwardMessageInfoList.isEmpty()) {
            return true;
        }
        for (ForwardMessageInfo forwardMessageInfo : forwardMessageInfoList) {
            if (forwardMessageInfo != null) {
                // Ignored entries skip their own check, but their nested list is still visited
                // below.
                if (!shouldIgnoreSafeCheck(forwardMessageInfo)) {
                    Result checkWhetherCanVerified = checkWhetherCanVerified(forwardMessageInfo.getBase64MsgSignature(), forwardMessageInfo.getBase64PubKeySignature(), signAlgoInfo);
                    int verifyResult = checkWhetherCanVerified.result;
                    if (verifyResult == -1) {
                        return false;
                    }
                    if (verifyResult == 1) {
                        // The bit is set on the outer messageParams, so one unverifiable forwarded
                        // entry marks the whole message.
                        messageParams.setMsgConfig(messageParams.getMsgConfig() | 1);
                    } else {
                        AccountInfo callerAccountInfo = forwardMessageInfo.getCallerAccountInfo();
                        if (callerAccountInfo == null) {
                            // Unlike checkFragmentSignature there is no fallback account, so an
                            // entry without caller info fails.
                            return false;
                        } else if (!checkSignature(getOriginal(callerAccountInfo.getAccountId(), forwardMessageInfo.getTextContent(), forwardMessageInfo.getFileContentList()), checkWhetherCanVerified, callerAccountInfo.getAccountId(), checkSignatureInterface)) {
                            return false;
                        }
                    }
                }
                // At depth 0 each entry's nested list is checked with depth 1; at depth 1 the
                // recursion stops, so lists nested deeper than one level are not verified.
                if (!(depth > 0 || checkForwardSignature(forwardMessageInfo.getForwardMessageInfoList(), depth + 1, signAlgoInfo, messageParams, checkSignatureInterface))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean shouldIgnoreSafeCheck(ForwardMessageInfo forwardMessageInfo) {
        // Entries of type 12 and types above 32 are exempt from signature checks.
        if (forwardMessageInfo.getMsgContentType() == 12 || forwardMessageInfo.getMsgContentType() > 32) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 or 3; an empty path passes, while a set path must pass isValidCanonicalPath.
     */
    public static int checkIsValidFilePath(MessageFileContent messageFileContent) {
        if (messageFileContent == null) {
            return 3;
        }
        String filePath = messageFileContent.getFilePath();
        if (!TextUtils.isEmpty(filePath) && !isValidCanonicalPath(filePath)) {
            return 3;
        }
        String thumbPath = messageFileContent.getThumbPath();
        if (TextUtils.isEmpty(thumbPath) || isValidCanonicalPath(thumbPath)) {
            return 0;
        }
        return 3;
    }

    public static boolean isValidCanonicalPath(String path) {
        File file = new File(path);
        try {
            String canonicalPath = file.getCanonicalPath();
            // The canonical path must begin with the path as given, which rejects paths that
            // resolve elsewhere. For example, /data/a/../b resolves to /data/b and fails, and a
            // relative a.txt resolves under the working directory and fails too.
            if (TextUtils.isEmpty(canonicalPath) || !canonicalPath.startsWith(path)) {
                return false;
            }
            return true;
        } catch (IOException unused) {
            return false;
        }
    }

    /**
     * Rebuilds the signed text as accountId, then the text if nonempty, then each nonempty
     * realSentHash in list order, with no separators. Account u1, text hi and one hash h give
     * u1hih.
     */
    public static String getOriginal(String accountId, String textContent, List<MessageFileContent> fileContentList) {
        StringBuilder sb = new StringBuilder(accountId);
        if (!TextUtils.isEmpty(textContent)) {
            sb.append(textContent);
        }
        if (fileContentList == null || fileContentList.isEmpty()) {
            return sb.toString();
        }
        for (MessageFileContent messageFileContent : fileContentList) {
            if (!(messageFileContent == null || TextUtils.isEmpty(messageFileContent.getRealSentHash()))) {
                sb.append(messageFileContent.getRealSentHash());
            }
        }
        return sb.toString();
    }

    public static Result checkWhetherCanVerified(String msgSignature, String pubKeySignature, int signAlgoInfo) {
        Result result = new Result();
        if (TextUtils.isEmpty(msgSignature) || TextUtils.isEmpty(pubKeySignature)) {
            return result.setResult(1);
        }
        // The public key signature needs at least three parts split on underscores; the third is a
        // positive integer packing the algorithm and the key version.
        String[] split = pubKeySignature.split("_");
        if (split.length < 3) {
            return result.setResult(-1);
        }
        try {
            int parseInt = Integer.parseInt(split[2]);
            if (parseInt <= 0) {
                return result.setResult(-1);
            }
            // The message signature needs at least two parts; the second is its algorithm.
            String[] split2 = msgSignature.split("_");
            if (split2.length < 2) {
                return result.setResult(-1);
            }
            try {
                int msgSignAlgo = Integer.parseInt(split2[1]);
                // High 16 bits carry the algorithm, low 16 bits the cloud public key version.
                int cloudAlgo = (parseInt >> 16) & 65535;
                int localAlgo = (signAlgoInfo >> 16) & 65535;
                int cloudPubKeyVer = parseInt & 65535;
                // Both algorithms must be bit-subsets of the local algorithm bits, and the key
                // version must not exceed the local low 16 bits. For example, a third part of
                // 65537 gives cloud algorithm 1 and version 1. With signAlgoInfo 65538 (local
                // algorithm 1, max version 2) and message algorithm 1, every check passes and the
                // result is 0.
                if ((cloudAlgo & localAlgo) != cloudAlgo || (msgSignAlgo & localAlgo) != msgSignAlgo || cloudPubKeyVer > (65535 & signAlgoInfo)) {
                    return result.setResult(-1);
                } else if (cloudAlgo > 1 || msgSignAlgo > 1) {
                    String str7 = "cloud algorithm " + cloudAlgo + " or msgSignAlgo " + msgSignAlgo + " is too high";
                    return result.setResult(1);
                } else {
                    result.keyParam = split;
                    result.msgSignParam = split2;
                    result.cloudPubKeyVer = cloudPubKeyVer;
                    return result.setResult(0);
                }
            } catch (NumberFormatException unused) {
                return result.setResult(-1);
            }
        } catch (NumberFormatException unused2) {
            return result.setResult(-1);
        }
    }

    /**
     * Sets the text content and forward list on messageParams from the bundle. It returns false
     * only for a missing argument, empty fragment content or a null list from oldFwdFillFunc.
     */
    public static boolean fillFwdMsg(MessageParams messageParams, Bundle bundle, OldFwdFillFunc oldFwdFillFunc) throws IllegalArgumentException {
        String textContent;
        if (messageParams == null || bundle == null || oldFwdFillFunc == null) {
            return false;
        }
        List<ForwardMessageInfo> forwardMessageInfoList = null;
        if (CommonUtils.isFragment(bundle)) {
            String string = bundle.getString("message_content");
            if (TextUtils.isEmpty(string)) {
                return false;
            }
            // Fragment content is a JSON array of ForwardMessageInfo, amended by FragmentReceiver
            // starting at level 0.
            forwardMessageInfoList = FragmentReceiver.amendForwardMsgInfoList(GsonUtils.parseArray(string, ForwardMessageInfo.class), 0);
            // Without a public_key_signature the text becomes the amended list's JSON; with one,
            // the received string is kept as the text content.
            if (!checkIsSafeMsg(bundle)) {
                string = GsonUtils.parseJsonString(forwardMessageInfoList);
            }
            textContent = string;
        } else {
            // Non-fragment bundles get their list from the callback, and its JSON is always stored
            // as the text.
            List<ForwardMessageInfo> forwardMessage = oldFwdFillFunc.getForwardMessage(bundle, 0);
            if (forwardMessage == null) {
                return false;
            }
            Helpers.newBuilderOf("onMessageReceived fwd message. fwdMsgContent:").append(forwardMessage.toString()).toString();
            textContent = GsonUtils.parseJsonString(forwardMessage);
            messageParams.setTextContent(textContent);
            messageParams.setForwardMessageInfoList(forwardMessage);
            return true;
        }
        messageParams.setTextContent(textContent);
        messageParams.setForwardMessageInfoList(forwardMessageInfoList);
        return true;
    }

    public static boolean isSupportedByMergeForward(int msgContentType) {
        // Accepts the listed types plus types 15 to 18, the same set isShareMessage tests.
        if (!(msgContentType == 3 || msgContentType == 4 || msgContentType == 5 || msgContentType == 6 || msgContentType == 7 || msgContentType == 13 || msgContentType == 21 || msgContentType == 33 || msgContentType == 36 || msgContentType == 29 || msgContentType == 30)) {
            if (!(msgContentType == 15 || msgContentType == 16 || msgContentType == 17 || msgContentType == 18)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAdvancedMediaContentByType(int msgContentType) {
        switch (msgContentType) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 13:
            case 15:
            case 16:
            case 17:
            case 18:
            case 21:
            case 23:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns true if any non-null entry is media content, looking inside type 12 entries
     * recursively with no depth limit. The loop stops at the first hit, and null entries leave the
     * flag unchanged.
     */
    public static boolean isFwdListContainMts(List<ForwardMessageInfo> forwardMessageInfoList) {
        if (forwardMessageInfoList == null || forwardMessageInfoList.isEmpty()) {
            return false;
        }
        boolean containsMts = false;
        for (ForwardMessageInfo forwardMessageInfo : forwardMessageInfoList) {
            if (forwardMessageInfo == null) {
                String str = TAG;
            } else {
                int msgContentType = forwardMessageInfo.getMsgContentType();
                Helpers.concatIntB("isFwdListContainMts, contentType: ", msgContentType);
                if (msgContentType == 12) {
                    containsMts = isFwdListContainMts(forwardMessageInfo.getForwardMessageInfoList());
                } else {
                    containsMts = isMediaContent(forwardMessageInfo.getMsgContentType(), forwardMessageInfo.getTextContent());
                }
                if (containsMts) {
                    break;
                }
            }
        }
        return containsMts;
    }

    public static boolean isMediaContent(int msgContentType, String textContent) {
        if (isAdvancedMediaContentByType(msgContentType)) {
            return true;
        }
        return isNewMtsPipelineMsgContentType(msgContentType, textContent);
    }

    public static boolean isNewPipeLineMsgContentType(int msgContentType) {
        if (msgContentType >= 32) {
            return true;
        }
        return false;
    }

    /**
     * Type 32 always counts; types 33 and above count only when their content does not report MTS;
     * lower types never count.
     */
    public static boolean isImNewPipelineMsgContentType(int msgContentType, String textContent) {
        if (msgContentType == 32) {
            return true;
        }
        if (msgContentType < 33 || isNewMtsPipeHasMts(textContent)) {
            return false;
        }
        return true;
    }

    public static boolean isNewMtsPipelineMsgContentType(int msgContentType, String textContent) {
        // The type test runs first, so content of types below 33 is never parsed.
        return msgContentType >= 33 && isNewMtsPipeHasMts(textContent);
    }

    public static boolean isNewMtsPipeHasMts(String content) {
        NewPipelineMsgContent newPipelineMsgContent = GsonUtils.parseObject(content, NewPipelineMsgContent.class);
        // A null parse result, as for content that is not a NewPipelineMsgContent, gives false.
        if (newPipelineMsgContent == null) {
            return false;
        }
        boolean isMts = newPipelineMsgContent.isMts();
        Helpers.concatBool("isNewMtsPipeHasMts newPipHasMts ", isMts);
        return isMts;
    }

    /**
     * Checks run in order: service type, then operation type, then content type. Type 1 is always
     * refused, type 12 defers to the caller's isForwardHasMts, and types 19 and 32 are refused.
     * Every other type depends on isMediaContent applied to the bundle's message_content.
     */
    public static boolean isMtsCanHandleMsg(int msgContentType, boolean isForwardHasMts, Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        String str2 = "isMtsIgnoreMsg, content type is : " + msgContentType + " isForwardHasMts: " + isForwardHasMts;
        int serviceType = bundle.getInt("message_service_type");
        int operationType = bundle.getInt("message_operation_ype");
        if (!isServiceTypeMtsCanReceive(serviceType) || !isOptTypeMtsCanReceive(operationType) || msgContentType == 1) {
            return false;
        }
        if (msgContentType == 12) {
            return isForwardHasMts;
        }
        if (msgContentType == 19 || msgContentType == 32) {
            return false;
        }
        return isMediaContent(msgContentType, bundle.getString("message_content"));
    }

    public static boolean isServiceTypeMtsCanReceive(int serviceType) {
        // Only service types 5, 7, 8 and 11 are accepted; any other type is logged and refused.
        if (!(serviceType == 5 || serviceType == 11 || serviceType == 7 || serviceType == 8)) {
            Helpers.concatIntB("onMessageReceived, mts can not handle the service ", serviceType);
            return false;
        }
        return true;
    }

    public static boolean isOptTypeMtsCanReceive(int operationType) {
        if (operationType == 1 || operationType == 5 || operationType == 6 || operationType == 14 || operationType == 15 || operationType == 19 || operationType == 20) {
            return true;
        }
        return false;
    }
}
