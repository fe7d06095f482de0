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
    public static final long DEFAULT_BIG_FILE_THRESHOLD = 33554432;
    public static final int ECDSA_ALGORITHM = 1;
    public static final long FILE_SIZE_UNIT = 1024;
    public static final int MIN_SIGN_BE_SPLIT_SIZE = 3;
    public static final int PRIORITY_DEFAULT = 3;
    public static final int PRIORITY_FIRST = 1;
    public static final int PRIORITY_FOURTH = 4;
    public static final int PRIORITY_SECOND = 2;
    public static final String TAG = "AdvancedCommonUtils";

    private static class Result {
        public int cloudPubKeyVer;
        public String[] keyParam;
        public String[] msgSignParam;
        public int result;

        public Result() {
        }

        private Result setResult(int result2) {
            this.result = result2;
            return this;
        }
    }

    public interface CheckSignatureInterface {
        String getCloudPublicKey(int i);
    }

    public interface OldFwdFillFunc {
        List<ForwardMessageInfo> getForwardMessage(Bundle bundle, int i);
    }

    public static int updateFilePathAndName(MessageFileContent messageFileContent, boolean z) {
        if (z) {
            return isValidShareFile(messageFileContent.getShareFile()) ? 0 : 3;
        }
        return updateNormalFilePathAndName(messageFileContent);
    }

    public static int updateNormalFilePathAndName(MessageFileContent messageFileContent) {
        int checkIsValidFilePath = checkIsValidFilePath(messageFileContent);
        if (checkIsValidFilePath != 0) {
            String str = TAG;
            return checkIsValidFilePath;
        }
        String filePath = messageFileContent.getFilePath();
        if (!TextUtils.isEmpty(filePath)) {
            if (!Helpers.fileExists(filePath)) {
                String str2 = TAG;
                return 3;
            }
            messageFileContent.setFileName(FileUtils.getRightFileName(messageFileContent.getFileName()));
        }
        String thumbPath = messageFileContent.getThumbPath();
        if (!TextUtils.isEmpty(thumbPath)) {
            if (!Helpers.fileExists(thumbPath)) {
                String str3 = TAG;
                return 3;
            }
            messageFileContent.setThumbName(FileUtils.getRightFileName(messageFileContent.getThumbName()));
        }
        return 0;
    }

    public static boolean isValidShareFile(byte[] bArr) {
        if (bArr == null) {
            return false;
        }
        if (bArr.length <= 0 || ((long) bArr.length) >= DEFAULT_BIG_FILE_THRESHOLD) {
            return false;
        }
        return true;
    }

    public static int checkFileContentInternal(MessageFileContent messageFileContent, List<MessageFileContent> list, int i) {
        boolean isShareMessage = isShareMessage(i);
        if (messageFileContent != null) {
            int updateFilePathAndName = updateFilePathAndName(messageFileContent, isShareMessage);
            if (updateFilePathAndName != 0) {
                String str = TAG;
                return updateFilePathAndName;
            }
        }
        if (list != null) {
            List<Integer> arrayList = new ArrayList<>();
            for (MessageFileContent messageFileContent2 : list) {
                if (messageFileContent2 != null) {
                    if (arrayList.contains(messageFileContent2.getFileDisplayIndex())) {
                        String str2 = TAG;
                        return 1;
                    }
                    arrayList.add(Integer.valueOf(messageFileContent2.getFileDisplayIndex()));
                    int updateFilePathAndName2 = updateFilePathAndName(messageFileContent2, isShareMessage);
                    if (updateFilePathAndName2 != 0) {
                        String str3 = TAG;
                        return updateFilePathAndName2;
                    }
                }
            }
        }
        return 0;
    }

    public static boolean isShareMessage(int i) {
        if (i == 15 || i == 16 || i == 17 || i == 18) {
            return true;
        }
        return false;
    }

    public static boolean checkIsSafeMsg(Bundle bundle) {
        if (bundle == null || TextUtils.isEmpty(bundle.getString("public_key_signature"))) {
            return false;
        }
        return true;
    }

    public static boolean checkIsUnVerified(String str, String str2, int i) {
        return checkWhetherCanVerified(str, str2, i).result == 1;
    }

    public static boolean checkForwardMsgSignature(MessageParams messageParams, int i, CheckSignatureInterface checkSignatureInterface) {
        if (messageParams == null || checkSignatureInterface == null) {
            String str = TAG;
            return false;
        }
        return checkForwardSignature(messageParams.getForwardMessageInfoList(), 0, i, messageParams, checkSignatureInterface);
    }

    public static boolean checkFragmentSignature(MessageParams messageParams, int i, CheckSignatureInterface checkSignatureInterface) {
        String str;
        if (messageParams == null || checkSignatureInterface == null) {
            String str2 = TAG;
            return false;
        }
        Result checkWhetherCanVerified = checkWhetherCanVerified(messageParams.getBase64MsgSignature(), messageParams.getBase64SignatureByCloud(), i);
        int i2 = checkWhetherCanVerified.result;
        if (i2 == -1) {
            return false;
        }
        if (i2 == 1) {
            messageParams.setMsgConfig(messageParams.getMsgConfig() | 1);
            return true;
        }
        AccountInfo callerAccountInfo = messageParams.getCallerAccountInfo();
        if (callerAccountInfo == null) {
            str = messageParams instanceof HwMessageData ? ((HwMessageData) messageParams).getSenderAccountId() : null;
        } else {
            str = callerAccountInfo.getAccountId();
        }
        return checkSignature(getOriginal(str, messageParams.getTextContent(), messageParams.getFileContentList()), checkWhetherCanVerified, str, checkSignatureInterface);
    }

    public static boolean checkPublicKeyIsValid(String str, String str2, String str3, String str4) {
        return EncryptUtil.ecdsaVerify(Helpers.concatThreeB(str, "_", str2).getBytes(StandardCharsets.UTF_8), str3, str4);
    }

    public static boolean checkSignature(String str, Result result, String str2, CheckSignatureInterface checkSignatureInterface) {
        String[] strArr = result.keyParam;
        String[] strArr2 = result.msgSignParam;
        String cloudPublicKey = checkSignatureInterface.getCloudPublicKey(result.cloudPubKeyVer);
        if (TextUtils.isEmpty(cloudPublicKey)) {
            String str3 = TAG;
            return false;
        } else if (!checkPublicKeyIsValid(strArr[1], str2, strArr[0], cloudPublicKey) || !EncryptUtil.ecdsaVerify(str.getBytes(StandardCharsets.UTF_8), strArr2[0], strArr[1])) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkForwardSignature(List<ForwardMessageInfo> list, int i, int i2, MessageParams messageParams, CheckSignatureInterface checkSignatureInterface) {
        if (list == null || list.isEmpty()) {
            return true;
        }
        for (ForwardMessageInfo forwardMessageInfo : list) {
            if (forwardMessageInfo != null) {
                if (!shouldIgnoreSafeCheck(forwardMessageInfo)) {
                    Result checkWhetherCanVerified = checkWhetherCanVerified(forwardMessageInfo.getBase64MsgSignature(), forwardMessageInfo.getBase64PubKeySignature(), i2);
                    int i3 = checkWhetherCanVerified.result;
                    if (i3 == -1) {
                        return false;
                    }
                    if (i3 == 1) {
                        messageParams.setMsgConfig(messageParams.getMsgConfig() | 1);
                    } else {
                        AccountInfo callerAccountInfo2 = forwardMessageInfo.getCallerAccountInfo();
                        if (callerAccountInfo2 == null) {
                            String str = TAG;
                            return false;
                        } else if (!checkSignature(getOriginal(callerAccountInfo2.getAccountId(), forwardMessageInfo.getTextContent(), forwardMessageInfo.getFileContentList()), checkWhetherCanVerified, callerAccountInfo2.getAccountId(), checkSignatureInterface)) {
                            return false;
                        }
                    }
                }
                if (!(i > 0 || checkForwardSignature(forwardMessageInfo.getForwardMessageInfoList(), i + 1, i2, messageParams, checkSignatureInterface))) {
                    String str2 = TAG;
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean shouldIgnoreSafeCheck(ForwardMessageInfo forwardMessageInfo) {
        if (forwardMessageInfo.getMsgContentType() == 12 || forwardMessageInfo.getMsgContentType() > 32) {
            return true;
        }
        return false;
    }

    public static int checkIsValidFilePath(MessageFileContent messageFileContent) {
        if (messageFileContent == null) {
            return 3;
        }
        String filePath = messageFileContent.getFilePath();
        if (!TextUtils.isEmpty(filePath) && !isValidCanonicalPath(filePath)) {
            String str = TAG;
            return 3;
        }
        String thumbPath = messageFileContent.getThumbPath();
        if (TextUtils.isEmpty(thumbPath) || isValidCanonicalPath(thumbPath)) {
            return 0;
        }
        String str2 = TAG;
        return 3;
    }

    public static boolean isValidCanonicalPath(String str) {
        String str2;
        File file = new File(str);
        try {
            String canonicalPath = file.getCanonicalPath();
            if (TextUtils.isEmpty(canonicalPath) || !canonicalPath.startsWith(str)) {
                str2 = TAG;
                return false;
            }
            return true;
        } catch (IOException unused) {
            str2 = TAG;
            return false;
        }
    }

    public static String getOriginal(String str, String str2, List<MessageFileContent> list) {
        StringBuilder sb = new StringBuilder(str);
        if (!TextUtils.isEmpty(str2)) {
            sb.append(str2);
        }
        if (list == null || list.isEmpty()) {
            return sb.toString();
        }
        for (MessageFileContent messageFileContent : list) {
            if (!(messageFileContent == null || TextUtils.isEmpty(messageFileContent.getRealSentHash()))) {
                sb.append(messageFileContent.getRealSentHash());
            }
        }
        return sb.toString();
    }

    public static Result checkWhetherCanVerified(String str, String str2, int i) {
        Result result = new Result();
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return result.setResult(1);
        }
        String[] split = str2.split("_");
        if (split.length < 3) {
            String str3 = TAG;
            return result.setResult(-1);
        }
        try {
            int parseInt = Integer.parseInt(split[2]);
            if (parseInt <= 0) {
                return result.setResult(-1);
            }
            String[] split2 = str.split("_");
            if (split2.length < 2) {
                String str4 = TAG;
                return result.setResult(-1);
            }
            try {
                int parseInt2 = Integer.parseInt(split2[1]);
                // High 16 bits carry the algorithm, low 16 bits the cloud public key version.
                int i3 = (parseInt >> 16) & 65535;
                int i4 = (i >> 16) & 65535;
                int i5 = parseInt & 65535;
                if ((i3 & i4) != i3 || (parseInt2 & i4) != parseInt2 || i5 > (65535 & i)) {
                    String str5 = TAG;
                    return result.setResult(-1);
                } else if (i3 > 1 || parseInt2 > 1) {
                    String str6 = TAG;
                    String str7 = "cloud algorithm " + i3 + " or msgSignAlgo " + parseInt2 + " is too high";
                    return result.setResult(1);
                } else {
                    result.keyParam = split;
                    result.msgSignParam = split2;
                    result.cloudPubKeyVer = i5;
                    return result.setResult(0);
                }
            } catch (NumberFormatException unused) {
                String str8 = TAG;
                return result.setResult(-1);
            }
        } catch (NumberFormatException unused2) {
            String str9 = TAG;
            return result.setResult(-1);
        }
    }

    public static boolean fillFwdMsg(MessageParams messageParams, Bundle bundle, OldFwdFillFunc oldFwdFillFunc) throws IllegalArgumentException {
        String str;
        if (messageParams == null || bundle == null || oldFwdFillFunc == null) {
            return false;
        }
        List<ForwardMessageInfo> list = null;
        if (CommonUtils.isFragment(bundle)) {
            String string = bundle.getString("message_content");
            if (TextUtils.isEmpty(string)) {
                return false;
            }
            list = FragmentReceiver.amendForwardMsgInfoList(GsonUtils.parseArray(string, ForwardMessageInfo.class), 0);
            if (!checkIsSafeMsg(bundle)) {
                string = GsonUtils.parseJsonString(list);
            }
            str = string;
        } else {
            List<ForwardMessageInfo> forwardMessage = oldFwdFillFunc.getForwardMessage(bundle, 0);
            if (forwardMessage == null) {
                return false;
            }
            String str2 = TAG;
            Helpers.newBuilderOf("onMessageReceived fwd message. fwdMsgContent:").append(forwardMessage.toString()).toString();
            str = GsonUtils.parseJsonString(forwardMessage);
            messageParams.setTextContent(str);
            messageParams.setForwardMessageInfoList(forwardMessage);
            return true;
        }
        messageParams.setTextContent(str);
        messageParams.setForwardMessageInfoList(list);
        return true;
    }

    public static boolean isSupportedByMergeForward(int i) {
        if (!(i == 3 || i == 4 || i == 5 || i == 6 || i == 7 || i == 13 || i == 21 || i == 33 || i == 36 || i == 29 || i == 30)) {
            if (!(i == 15 || i == 16 || i == 17 || i == 18)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAdvancedMediaContentByType(int i) {
        switch (i) {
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

    public static boolean isFwdListContainMts(List<ForwardMessageInfo> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        boolean z = false;
        for (ForwardMessageInfo forwardMessageInfo : list) {
            if (forwardMessageInfo == null) {
                String str = TAG;
            } else {
                int msgContentType = forwardMessageInfo.getMsgContentType();
                String str2 = TAG;
                Helpers.concatIntB("isFwdListContainMts, contentType: ", msgContentType);
                if (msgContentType == 12) {
                    z = isFwdListContainMts(forwardMessageInfo.getForwardMessageInfoList());
                } else {
                    z = isMediaContent(forwardMessageInfo.getMsgContentType(), forwardMessageInfo.getTextContent());
                }
                if (z) {
                    break;
                }
            }
        }
        return z;
    }

    public static boolean isMediaContent(int i, String str) {
        if (isAdvancedMediaContentByType(i)) {
            return true;
        }
        return isNewMtsPipelineMsgContentType(i, str);
    }

    public static boolean isNewPipeLineMsgContentType(int i) {
        if (i >= 32) {
            return true;
        }
        return false;
    }

    public static boolean isImNewPipelineMsgContentType(int i, String str) {
        if (i == 32) {
            return true;
        }
        if (i < 33 || isNewMtsPipeHasMts(str)) {
            return false;
        }
        return true;
    }

    public static boolean isNewMtsPipelineMsgContentType(int i, String str) {
        return i >= 33 && isNewMtsPipeHasMts(str);
    }

    public static boolean isNewMtsPipeHasMts(String str) {
        NewPipelineMsgContent newPipelineMsgContent = GsonUtils.parseObject(str, NewPipelineMsgContent.class);
        if (newPipelineMsgContent == null) {
            String str2 = TAG;
            return false;
        }
        boolean isMts = newPipelineMsgContent.isMts();
        String str3 = TAG;
        Helpers.concatBool("isNewMtsPipeHasMts newPipHasMts ", isMts);
        return isMts;
    }

    public static boolean isMtsCanHandleMsg(int i, boolean z, Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        String str = TAG;
        String str2 = "isMtsIgnoreMsg, content type is : " + i + " isForwardHasMts: " + z;
        int i2 = bundle.getInt("message_service_type");
        int i3 = bundle.getInt("message_operation_ype");
        if (!isServiceTypeMtsCanReceive(i2) || !isOptTypeMtsCanReceive(i3) || i == 1) {
            return false;
        }
        if (i == 12) {
            return z;
        }
        if (i == 19 || i == 32) {
            return false;
        }
        return isMediaContent(i, bundle.getString("message_content"));
    }

    public static boolean isServiceTypeMtsCanReceive(int i) {
        if (!(i == 5 || i == 11 || i == 7 || i == 8)) {
            String str = TAG;
            Helpers.concatIntB("onMessageReceived, mts can not handle the service ", i);
            return false;
        }
        return true;
    }

    public static boolean isOptTypeMtsCanReceive(int i) {
        if (i == 1 || i == 5 || i == 6 || i == 14 || i == 15 || i == 19 || i == 20) {
            return true;
        }
        return false;
    }
}
