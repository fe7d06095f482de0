/*
 * Splits long outgoing messages into signed fragments and tracks which fragments have been
 * acknowledged. sendMessage decides whether a message goes out whole or through sendFragment.
 * sendFragment signs the message, registers a SentFragsRecorder in FRAGMENT_MAP under the
 * message's process id, and then sends one cloned MessageParams per 2000-character slice through
 * the caller's FragmentInterface. It pauses after every batch of 25 fragments.
 * checkFragmentFullReceive later looks up the same recorder to decide when every fragment of a
 * process has come back, and removeFragmentRecorder drops the entry.
 */
package com.huawei.caas.messages.engine.common.fragment;

import android.os.SystemClock;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.GlobalMessageIdGenerator;
import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.common.utils.ParcelUtils;
import com.huawei.caas.messages.aidl.im.model.FragmentContent;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.engine.common.EncryptUtil;
import com.huawei.caas.messages.engine.im.MessageDataManager;
import com.huawei.caas.messages.engine.im.MessageSenderContainer;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 分片处理类，处理长消息的消息分片逻辑
 */
public class MsgFragmentManager {
    public static final String TAG = "MsgFragmentManager";
    public static final long ONE_SECOND = 1000;
    // 消息最大大小限制
    public static final int MESSAGE_UPPER_LIMIT = 600000;
    // 消息字节数超过该值时需要分片
    public static final int DEFAULT_BYTE_LENGTH = 5500;
    // 客户端密钥组的个数
    public static final int CLIENT_KEY_GROUP_SIZE = 3;
    // 消息分片大小
    public static final int FRAGMENT_LENGTH = 2000;
    // 一批连续发送的消息个数
    public static final int ONE_BATCH_SENDING_NUMBERS = 25;
    // 一批连续发送的消息完成后的安全等待时间
    public static final int SENDING_SAFETY_DELAY_TIME = 50;
    /**
     * Shared across threads and keyed by MessageParams process id. sendFragment puts an entry here
     * before sending, checkFragmentFullReceive reads it, and removeFragmentRecorder deletes it. A
     * second fragmented send with the same process id replaces the earlier recorder.
     */
    public static final Map<Long, SentFragsRecorder> FRAGMENT_MAP = new ConcurrentHashMap<>();

    public interface FragmentInterface {
        void sendMessage(MessageParams params);

        String[] getClientKeyGroup();
    }

    /**
     * add fragment message's signature
     *
     * @param params MessageParams
     * @param sender FragmentInterface
     * @param srcContent String
     * @return boolean
     */
    public static boolean addFragmentSignature(MessageParams params, FragmentInterface sender,
            String srcContent) {
        // The key group must have at least three entries: entry 1 is the signing key and entry 2
        // is copied as the cloud signature. Entry 0 is not used here.
        String[] keyGroup = sender.getClientKeyGroup();
        if (keyGroup == null || keyGroup.length < CLIENT_KEY_GROUP_SIZE) {
            return false;
        }
        // The signed payload is the caller's account id followed directly by the full unfragmented
        // content, so every fragment carries the signature of the whole message.
        String msgId = params.getCallerAccountInfo().getAccountId() + srcContent;
        String base64Str = EncryptUtil.ecdsaSign(msgId.getBytes(StandardCharsets.UTF_8),
                keyGroup[1]);
        if (TextUtils.isEmpty(base64Str)) {
            return false;
        }
        // The "_1" suffix is appended to whatever EncryptUtil.ecdsaSign returns. A failed or empty
        // signature returns false before any field of params is changed.
        params.setBase64MsgSignature(base64Str + "_1");
        params.setBase64SignatureByCloud(keyGroup[2]);
        return true;
    }

    /**
     * check fragment message full receive
     *
     * @param msg MessageParams
     * @param fromCloud boolean
     * @return boolean
     */
    public static boolean checkFragmentFullReceive(MessageParams msg, boolean fromCloud) {
        if (null == msg) {
            return false;
        }
        FragmentContent fragmentContent = msg.getFragmentContent();
        if (null == fragmentContent) {
            // A message without FragmentContent is not fragmented, so it counts as complete on its
            // own.
            return true;
        }
        long processId = msg.getProcessId();
        SentFragsRecorder recorder = FRAGMENT_MAP.get(processId);
        if(recorder == null){
            Helpers.newBuilderOf("fragment recorder has been remove, ignore msg ").append(msg.getMsgId())
                    .toString();
            return false;
        }
        MessageParams oldMsg = MessageSenderContainer.getInstance().getMessageParam(processId);
        // The fragment only counts if the original message is still held by MessageSenderContainer
        // and its isShouldHandleByIm flag matches fromCloud, so an acknowledgment arriving over
        // the other channel is ignored.
        if (oldMsg == null || oldMsg.isShouldHandleByIm() != fromCloud) {
            return false;
        }
        return recorder.checkReceiveAllRecorder(fragmentContent.getFragmentOffset());
    }

    /**
     * check msg content should fragmentation
     *
     * @param msgString String
     * @return boolean
     */
    public static boolean checkShouldFragmentation(String msgString) {
        int length = 0;
        try {
            // This measures UTF-8 bytes, while sendFragment slices by characters. For example,
            // 3000 CJK characters take 9000 bytes, which is over 5500, so the text is fragmented
            // into (3000 + 1999) / 2000 = 2 slices.
            length = msgString.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            length = 0;
        }
        Helpers.concatInt("isNeedFragment msgString length ", length);
        return (length > DEFAULT_BYTE_LENGTH);
    }

    public static String getMessageContent(MessageParams params) {
        String strContent = "";
        // Type 1 and types above 31 use the text content, type 12 uses the forward list serialized
        // to JSON, and every other type yields "", which sendMessage sends unchanged.
        switch (params.getMsgContentType()) {
            case 1:
                strContent = params.getTextContent();
                break;
            case 12:
                strContent = GsonUtils.parseJsonString(params.getForwardMessageInfoList());
                break;
            default:
                if (params.getMsgContentType() > 31) {
                    strContent = params.getTextContent();
                }
        }
        return strContent;
    }

    /**
     * remove Fragment Recorder
     *
     * @param processId long
     */
    public static void removeFragmentRecorder(long processId) {
        FRAGMENT_MAP.remove(processId);
    }

    public static boolean sendFragment(MessageParams msg, FragmentInterface sender,
            String msgString) {
        // 如果分片消息补签名失败，整个分片消息发送失败
        if (!addFragmentSignature(msg, sender, msgString)) {
            return false;
        }
        int type = msg.getMsgContentType();
        // The forward-MTS flag can only be true for type 12. It is passed into every fragment's
        // FragmentContent.
        boolean hasMts = (type == 12) && (msg.getHasForwardMtsInfo());
        // For internal type 2 a fresh 32-length global id is generated and stored through
        // MessageDataManager before slicing, so every fragment's FragmentContent refers to the new
        // id.
        if (msg.getInternalMsgType() == 2) {
            msg.setGlobalMsgId(GlobalMessageIdGenerator.generateRandomMsgId(32));
            MessageDataManager.updateMessageGlobalMsgId(msg.getMsgId(), msg.getGlobalMsgId());
        }

        long threadSleepTime = SystemClock.uptimeMillis();
        String totalGlobalMsgId = msg.getGlobalMsgId();
        // Ceiling division: 4500 characters give (4500 + 1999) / 2000 = 3 fragments covering
        // 0–1999, 2000–3999 and 4000–4499, so the last one holds 500 characters.
        int total = (msgString.length() + FRAGMENT_LENGTH - 1) / FRAGMENT_LENGTH;
        // The recorder is registered before the first fragment is sent, so an acknowledgment for
        // an early fragment can already find it.
        FRAGMENT_MAP.put(msg.getProcessId(), new SentFragsRecorder(total));
        for (int offset = 0; offset < total; offset++) {
            // Each fragment starts from a parcel clone of the signed message. If cloning fails,
            // the method returns false after the fragments already sent have gone out.
            MessageParams paramsClone = (MessageParams) ParcelUtils.clone(msg);
            if (paramsClone == null) {
                return false;
            }
            int startIndex = offset * FRAGMENT_LENGTH;
            int endIndex = Math.min(msgString.length(), startIndex + FRAGMENT_LENGTH);
            String curString = msgString.substring(startIndex, endIndex);
            int curLength = curString.length();

            paramsClone.setTextContent(curString);
            // The forward list is cleared because its JSON now travels as text in the slice. Each
            // fragment gets its own random global id, and the whole message's id is kept in
            // FragmentContent.
            paramsClone.setForwardMessageInfoList(null);
            paramsClone.setGlobalMsgId(GlobalMessageIdGenerator.generateRandomMsgId(32));
            paramsClone.setFragmentContent(
                    new FragmentContent(totalGlobalMsgId, total, offset, curLength, hasMts));
            sender.sendMessage(paramsClone);
            threadSleepTime = threadSleep(offset, threadSleepTime);
        }
        return true;
    }

    /**
     * send application message
     *
     * @param msg MessageParams
     * @param sender FragmentInterface
     * @return boolean
     */
    public static boolean sendMessage(MessageParams msg, FragmentInterface sender) {
        if (msg == null || sender == null) {
            return false;
        }
        String msgString = getMessageContent(msg);
        // Types without extractable content skip the length checks and fragmentation entirely.
        if (TextUtils.isEmpty(msgString)) {
            sender.sendMessage(msg);
            return true;
        }
        // The 600000 limit is compared against the character count, not the byte count used by
        // checkShouldFragmentation.
        if (msgString.length() > MESSAGE_UPPER_LIMIT) {
            Helpers.newBuilderOf("too long msg, can not send msgId ").append(msg.getMsgId()).toString();
            return false;
        }

        // Forward messages (type 12) are always fragmented, even when short. Other types are
        // fragmented only above 5500 UTF-8 bytes.
        if ((msg.getMsgContentType() == 12)
                || checkShouldFragmentation(msgString)) {
            return sendFragment(msg, sender, msgString);
        } else {
            sender.sendMessage(msg);
        }
        return true;
    }

    public static long threadSleep(int offset, long threadSleepTime) {
        // Only fragments at offsets 24, 49, 74 and so on end a batch. If a batch of 25 took 300
        // ms, the thread sleeps 1000 − 300 + 50 = 750 ms. If it already took a second or more,
        // there is no sleep. The returned time starts the next batch.
        if ((offset + 1) % ONE_BATCH_SENDING_NUMBERS == 0) {
            // 每发送一批消息后做sleep，保证一批消息至少间隔一秒
            long spendTime = SystemClock.uptimeMillis() - threadSleepTime;
            // 额外等待50ms
            if (ONE_SECOND - spendTime > 0) {
                try {
                    Thread.sleep(ONE_SECOND - spendTime + SENDING_SAFETY_DELAY_TIME);
                } catch (InterruptedException e) {
                    // do nothing
                }
            }
            threadSleepTime = SystemClock.uptimeMillis();
        }
        return threadSleepTime;
    }
}
