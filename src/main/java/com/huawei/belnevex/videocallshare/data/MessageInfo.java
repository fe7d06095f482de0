/*
 * Holds one chat message's identity, addresses, timestamps, state codes and attachment list, and
 * builds it from three sources through the static of factories: a database Cursor row, an incoming
 * Bundle, or an engine MessageData record. Each factory returns an empty Optional on null input,
 * starts from a default instance and sets the id first. It then copies fields through setters that
 * skip null Strings, and appends MessageFileInfo attachments whose id must equal the message id.
 * The object crosses Android component boundaries as a Parcelable, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order.
 */
package com.huawei.belnevex.videocallshare.data;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.engine.im.HwMsgManager;
import com.huawei.caas.messages.engine.provider.MessageData;
import com.huawei.belnevex.videocallshare.util.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Mutable holder: every field is public and also reachable through getters and setters, so the
 * null-skipping rule of the String setters only covers writes made through those setters.
 */
public class MessageInfo implements Parcelable {
    /**
     * Values for type; the cursor and MessageData factories store the source integer as is,
     * without checking it against this set, and the Bundle factory leaves type at
     * MESSAGE_TYPE_ALL.
     */
    public static final int MESSAGE_TYPE_ALL = 0;
    public static final int MESSAGE_TYPE_INBOX = 1;
    public static final int MESSAGE_TYPE_SENT = 2;
    public static final int MESSAGE_TYPE_DRAFT = 3;
    public static final int MESSAGE_TYPE_SENT_FAILED = 4;
    public static final int MESSAGE_TYPE_SENT_QUEUED = 5;
    public static final int MESSAGE_TYPE_DOWNLOAD_FAIL = 6;

    /**
     * Initial value of status, and the fallback the Bundle factory passes to getInt when
     * message_status is absent.
     */
    public static final int STATUS_NONE = -1;
    /**
     * Values for readState; a new object starts unread, and the Bundle factory sets unread
     * explicitly whatever the bundle holds.
     */
    public static final int READ_STATUS_UNREAD = 0;
    public static final int READ_STATUS_READ = 1;
    /**
     * Values for contentType; each source's raw integer is stored without being checked against
     * this set.
     */
    public static final int MESSAGE_CONTENT_TYPE_TEXT = 1;
    public static final int MESSAGE_CONTENT_TYPE_AUDIO = 2;
    public static final int MESSAGE_CONTENT_TYPE_VIDEO = 3;
    public static final int MESSAGE_CONTENT_TYPE_PICTURE = 4;
    public static final int MESSAGE_CONTENT_TYPE_MULTI_MEDIA = 21;

    public static final String TAG = MessageInfo.class.getSimpleName();

    /**
     * Values for msgOpt; the field starts as NORMAL and every factory overwrites it with the
     * source's raw value.
     */
    public static final int MESSAGE_OPT_TYPE_NORMAL = 1;
    public static final int MESSAGE_OPT_TYPE_REVOKE = 4;
    public static final int MESSAGE_OPT_TYPE_ANONYMOUS = 6;
    /**
     * Initial msgServiceType; only the MessageData factory replaces it, so messages built from a
     * Cursor or a Bundle keep CHAT.
     */
    public static final int MESSAGE_SERVICE_TYPE_CHAT = 5;

    /**
     * Values for displayAckStatus; filled from display_ack_status in the cursor path and from
     * MessageData, left at NO_ACK by the Bundle path.
     */
    public static final int DISPLAY_ACK_STATUS_NO_ACK = 0;
    public static final int DISPLAY_ACK_STATUS_TO_ACK = 1;
    public static final int DISPLAY_ACK_STATUS_ACKED = 2;

    public static final int TRANSFER_STATUS_NONE = -1;
    public static final int TRANSFER_STATUS_COMPLETE = 0;
    public static final int TRANSFER_STATUS_RESENDING = 1;
    public static final int TRANSFER_STATUS_ONGOING = 32;
    public static final int TRANSFER_STATUS_FAILED = 64;


    /**
     * Lets Android rebuild instances from a Parcel; createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of the requested size whose slots are all null.
     */
    public static final Parcelable.Creator<MessageInfo> CREATOR = new Creator<MessageInfo>() {
        @Override
        public MessageInfo createFromParcel(Parcel in) {
            return new MessageInfo(in);
        }

        @Override
        public MessageInfo[] newArray(int size) {
            return new MessageInfo[size];
        }
    };

    /**
     * Stays -1 until a factory or setId assigns it; addMessageFileInfo accepts an attachment only
     * when its id equals this value, so the id must be set before any attachment is added.
     */
    public long id = -1L; // message id in database
    public long threadId = -1L; // thread id
    /**
     * String fields start as "" and stay non-null: the setters ignore null and the Parcel
     * constructor maps null back to "". Only a direct write to a public field, or a copy of an
     * object holding null, can put null here.
     */
    public String address = ""; // send address
    public String phoneNumber = ""; // send phone number
    public String accountId = ""; // send account id
    public String recvAddress = ""; // receive address
    public String recvPhoneNumber = ""; // receive phone number
    public String recvAccountId = ""; // receive account id
    /**
     * Filled from the date column or MessageData.getDate; the Bundle factory leaves it 0 and puts
     * its timestamp into sendTime instead.
     */
    public long date = 0;
    public long sendTime = 0L; // Send time
    public int readState = READ_STATUS_UNREAD;
    public int status = STATUS_NONE; // message delivery status
    public int type = MESSAGE_TYPE_ALL;
    public String msgContent = "";
    public int errorCode = 0; // last error code
    public int contentType = MESSAGE_CONTENT_TYPE_TEXT;
    public String globalMsgId = ""; // global msg id
    public String quotedGlobalMsgId = ""; // global msg id of the quoted message
    public int msgOpt = MESSAGE_OPT_TYPE_NORMAL;
    public int msgServiceType = MESSAGE_SERVICE_TYPE_CHAT; // msg service type
    public long msgSeq = 0L; // msg seq
    public int displayAckStatus = DISPLAY_ACK_STATUS_NO_ACK;
    public String nickName = ""; // contact name
    public String iconUrl = ""; // icon URL

    /**
     * The capacity of 10 only sizes the backing array; the list grows as addMessageFileInfo
     * appends. The copy constructor hands this same list object to the copy.
     */
    public List<MessageFileInfo> messageFileInfos = new ArrayList<>(10);

    /**
     * Leaves every field at its declared default; the factories start from this and overwrite
     * fields one by one.
     */
    public MessageInfo() {
    }

    /**
     * construction MessageInfo from parcel
     *
     * @param in parcel to be constructed
     */
    public MessageInfo(Parcel in) {
        // A null parcel leaves all defaults in place. Otherwise fields are read in exactly the
        // order writeToParcel writes them: two longs, six strings, two longs, three ints, and so
        // on. Changing the order, or adding or removing a field on one side only, shifts every
        // later read onto the wrong bytes.
        if (in == null) return;
        this.id = in.readLong();
        this.threadId = in.readLong();
        // Parcel.readString returns null when null was written, so each String read falls back to
        // "" to keep the non-null rule.
        this.address = Optional.ofNullable(in.readString()).orElse("");
        this.phoneNumber = Optional.ofNullable(in.readString()).orElse("");
        this.accountId = Optional.ofNullable(in.readString()).orElse("");
        this.recvAddress = Optional.ofNullable(in.readString()).orElse("");
        this.recvPhoneNumber = Optional.ofNullable(in.readString()).orElse("");
        this.recvAccountId = Optional.ofNullable(in.readString()).orElse("");
        this.date = in.readLong();
        this.sendTime = in.readLong();
        this.readState = in.readInt();
        this.status = in.readInt();
        this.type = in.readInt();
        this.msgContent = Optional.ofNullable(in.readString()).orElse("");
        this.errorCode = in.readInt();
        this.contentType = in.readInt();
        this.globalMsgId = Optional.ofNullable(in.readString()).orElse("");
        this.quotedGlobalMsgId = Optional.ofNullable(in.readString()).orElse("");
        this.msgOpt = in.readInt();
        this.msgServiceType = in.readInt();
        this.msgSeq = in.readLong();
        this.displayAckStatus = in.readInt();
        this.nickName = Optional.ofNullable(in.readString()).orElse("");
        this.iconUrl = Optional.ofNullable(in.readString()).orElse("");
        // Reads back the list written by writeList, using MessageFileInfo's class loader so its
        // elements can be recreated, and hands the raw list to TextUtil.convertObjToList together
        // with the element class.
        this.messageFileInfos = TextUtil.convertObjToList(in.readArrayList(MessageFileInfo.class.getClassLoader()), MessageFileInfo.class);
    }

    /**
     * construction MessageInfo by cursor
     *
     * @param cursor database returned
     * @return message info
     */
    public static Optional<MessageInfo> of(Cursor cursor) {
        // Reads the row the cursor is currently positioned on, so the caller must move it onto a
        // row first. Each column is looked up by name, so the query's projection has to contain
        // these names.
        if (cursor == null) return Optional.empty();
        MessageInfo info = new MessageInfo();
        // The id is set before anything else because addMessageFileInfo below compares the
        // attachment's id against it and throws IllegalArgumentException on a mismatch.
        info.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        info.setThreadId(cursor.getLong(cursor.getColumnIndex("thread_id")));
        info.setAddress(cursor.getString(cursor.getColumnIndex("address"))); // address
        info.setPhoneNumber(cursor.getString(cursor.getColumnIndex("number"))); // number
        info.setAccountId(cursor.getString(cursor.getColumnIndex("account_id")));
        info.setRecvAddress(cursor.getString(cursor.getColumnIndex("recv_address")));
        // transfer recv_number to recv_phone_number
        info.setRecvPhoneNumber(cursor.getString(cursor.getColumnIndex("recv_number")));
        info.setRecvAccountId(cursor.getString(cursor.getColumnIndex("recv_account_id")));
        info.setDate(cursor.getLong(cursor.getColumnIndex("date")));
        info.setSendTime(cursor.getLong(cursor.getColumnIndex("date_sent")));
        info.setReadState(cursor.getInt(cursor.getColumnIndex("read")));
        info.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        info.setType(cursor.getInt(cursor.getColumnIndex("type")));
        info.setContentType(cursor.getInt(cursor.getColumnIndex("content_type")));
        info.setMsgContent(cursor.getString(cursor.getColumnIndex("body")));
        info.setErrorCode(cursor.getInt(cursor.getColumnIndex("error_code")));
        // quotedGlobalMsgId, msgServiceType and iconUrl are not read from the cursor, so they keep
        // "", CHAT and "".
        info.setGlobalMsgId(cursor.getString(cursor.getColumnIndex("global_msg_id")));
        info.setMsgOpt(cursor.getInt(cursor.getColumnIndex("msg_opt")));
        info.setMsgSeq(cursor.getLong(cursor.getColumnIndex("msg_seq")));
        info.setDisplayAckStatus(cursor.getInt(cursor.getColumnIndex("display_ack_status")));
        info.setNickName(""); // nick name not use in cursor
        // A cursor row yields at most one attachment. When MessageFileInfo.of returns empty, the
        // message comes back with an empty list. An id mismatch makes addMessageFileInfo throw out
        // of this factory.
        Optional<MessageFileInfo> optionalMessageFileInfo = MessageFileInfo.of(cursor);
        if (optionalMessageFileInfo.isPresent()) {
            info.addMessageFileInfo(optionalMessageFileInfo.get());
        }
        return Optional.of(info);
    }

    /**
     * construction messageinfo by Bundle
     *
     * @param messageId message id
     * @param bundle    bundle constructing messageinfo
     * @return Optional<MessageInfo>
     */
    public static Optional<MessageInfo> of(long messageId, Bundle bundle) {
        // Fields with no key read here, such as accountId, recvAccountId, type, date, errorCode
        // and globalMsgId, keep their defaults. A missing String key gives null from getString,
        // which the setters ignore, leaving "".
        if (bundle == null) return Optional.empty();
        MessageInfo info = new MessageInfo();
        info.setId(messageId);
        // getLong returns 0 when threadId is absent, so threadId becomes 0 rather than keeping -1.
        info.setThreadId(bundle.getLong("threadId"));
        info.setAddress(bundle.getString("sender"));
        info.setPhoneNumber(bundle.getString("sender_phone_number"));
        info.setRecvAddress(bundle.getString("recipient"));
        // transfer recipient_phone_number to recv_phone_number
        info.setRecvPhoneNumber(bundle.getString("recipient_phone_number"));
        long date = bundle.getLong("message_time");
        // A message_time of 0 is replaced by HwMsgManager.getServerCurrentTime(); 0 is also what
        // getLong returns when the key is missing. For example, message_time 5000 is kept as 5000,
        // while a bundle without it gets the server clock reading.
        if (date == 0) {
            date = HwMsgManager.getServerCurrentTime();
        }
        info.setSendTime(date);
        info.setReadState(READ_STATUS_UNREAD);
        // Passing STATUS_NONE as the default makes a missing message_status give -1, the same as
        // the field's initial value.
        info.setStatus(bundle.getInt("message_status", STATUS_NONE));
        info.setMsgContent(bundle.getString("message_content"));
        // Without a message_content_type key, Bundle.getInt returns 0, so contentType becomes 0
        // and the TEXT default is overwritten.
        info.setContentType(bundle.getInt("message_content_type"));
        // Here too, an absent key makes getInt return 0, which replaces the NORMAL default of
        // msgOpt.
        info.setMsgOpt(bundle.getInt("message_operation_ype"));
        info.setNickName("");
        return Optional.of(info);
    }

    /**
     * construction messageinfo by messageData
     *
     * @param messageId   message id
     * @param messageData messageData constructing messageinfo
     * @return Optional<MessageInfo>
     */
    public static Optional<MessageInfo> of(long messageId, MessageData messageData) {
        // Copies nearly every field from the engine record; quotedGlobalMsgId and iconUrl are not
        // set and keep "". Any null String that MessageData hands over is skipped by the setters.
        if (messageData == null) return Optional.empty();
        MessageInfo info = new MessageInfo();
        // The id comes from the caller, not from messageData. Every attachment added below must
        // carry this same id, or addMessageFileInfo throws and the whole conversion fails.
        info.setId(messageId);
        info.setThreadId(messageData.getThreadId());
        info.setAddress(messageData.getAddress());
        info.setPhoneNumber(messageData.getNumber());
        info.setAccountId(messageData.getAccountId());
        info.setRecvAddress(messageData.getRecipient());
        info.setRecvPhoneNumber(messageData.getRecipientNumber());
        info.setRecvAccountId(messageData.getRecipientAccountId());
        info.setDate(messageData.getDate());
        info.setSendTime(messageData.getSentDate());
        info.setReadState(messageData.getRead());
        info.setStatus(messageData.getStatus());
        info.setType(messageData.getType());
        info.setMsgContent(messageData.getBody());
        info.setErrorCode(messageData.getErrorCode());
        info.setContentType(messageData.getContentType());
        info.setGlobalMsgId(messageData.getGlobalMsgId());
        info.setMsgOpt(messageData.getMsgOpType());
        info.setMsgServiceType(messageData.getMsgServiceType());
        info.setMsgSeq(messageData.getSeq());
        info.setDisplayAckStatus(messageData.getDisplayAckStatus());

        info.setNickName("");

        List<MessageData.FileTrans> fileTransList = messageData.getFileTransList();
        // A null or empty transfer list returns the message with no attachments.
        if (fileTransList == null || fileTransList.isEmpty()) return Optional.of(info);
        // Each FileTrans is converted on its own, and entries for which MessageFileInfo.of returns
        // empty are skipped. Source order is kept, which matters because equals compares
        // attachment lists element by element.
        fileTransList.forEach(fileTrans -> {
            Optional<MessageFileInfo> optionalMessageFileInfo = MessageFileInfo.of(fileTrans);
            if (optionalMessageFileInfo.isPresent()) {
                info.addMessageFileInfo(optionalMessageFileInfo.get());
            }
        });
        return Optional.of(info);
    }

    /**
     * Adds an attachment to this message; its message id must match this message's id
     *
     * @param messageFileInfo attachment info
     */
    public void addMessageFileInfo(final MessageFileInfo messageFileInfo) {
        // Null and a mismatched id both raise the same exception. For example, with id 42 an
        // attachment whose getId() is 42 is appended and one reporting 7 throws. Duplicates are
        // not checked, so the same attachment can be added twice.
        if (messageFileInfo == null || id != messageFileInfo.getId()) {
            throw new IllegalArgumentException("Message id is not match");
        }
        messageFileInfos.add(messageFileInfo);
    }

    /**
     * message info objects are the same if their attributes are the same
     *
     * @return boolean if objects are the same
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // MessageInfo even when every field matches.
        if (o == null || !(o instanceof MessageInfo) || getClass() != o.getClass()) {
            return false;
        }
        MessageInfo info = (MessageInfo) o;
        // Compares all 25 fields, Strings and the list through Objects.equals, so two nulls count
        // as equal. List equality is ordered, so the same attachments in a different order make
        // two messages unequal.
        return id == info.id
                && threadId == info.threadId
                && date == info.date
                && sendTime == info.sendTime
                && readState == info.readState
                && status == info.status
                && type == info.type
                && contentType == info.contentType
                && msgOpt == info.msgOpt
                && msgServiceType == info.msgServiceType
                && msgSeq == info.msgSeq
                && displayAckStatus == info.displayAckStatus
                && Objects.equals(address, info.address)
                && Objects.equals(phoneNumber, info.phoneNumber)
                && Objects.equals(accountId, info.accountId)
                && Objects.equals(recvAddress, info.recvAddress)
                && Objects.equals(recvPhoneNumber, info.recvPhoneNumber)
                && Objects.equals(recvAccountId, info.recvAccountId)
                && Objects.equals(msgContent, info.msgContent)
                && errorCode == info.errorCode
                && Objects.equals(globalMsgId, info.globalMsgId)
                && Objects.equals(quotedGlobalMsgId, info.quotedGlobalMsgId)
                && Objects.equals(nickName, info.nickName)
                && Objects.equals(iconUrl, info.iconUrl)
                && Objects.equals(messageFileInfos, info.messageFileInfos);
    }

    /**
     * Access account id
     *
     * @return String account id
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * Access address
     *
     * @return String address
     */
    public String getAddress() {
        return address;
    }

    /**
     * Access contentType
     *
     * @return int contentType
     */
    public int getContentType() {
        return contentType;
    }

    /**
     * Access date
     *
     * @return long date
     */
    public long getDate() {
        return date;
    }

    /**
     * Access displayAckStatus
     *
     * @return int displayAckStatus
     */
    public int getDisplayAckStatus() {
        return displayAckStatus;
    }

    /**
     * Access errorCode
     *
     * @return int errorCode
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Access globalMsgId
     *
     * @return String globalMsgId
     */
    public String getGlobalMsgId() {
        return globalMsgId;
    }

    /**
     * Access iconUrl
     *
     * @return String iconUrl
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Access id
     *
     * @return long id
     */
    public long getId() {
        return id;
    }

    /**
     * Access messageFileInfos
     *
     * @return List<MessageFileInfo> messageFileInfos
     */
    public List<MessageFileInfo> getMessageFileInfos() {
        // Returns the live list, not a copy: changes made through it are seen by this object and
        // bypass the id check in addMessageFileInfo.
        return messageFileInfos;
    }

    /**
     * Access msgContent
     *
     * @return String msgContent
     */
    public String getMsgContent() {
        return msgContent;
    }

    /**
     * Access msgOpt
     *
     * @return int msgOpt
     */
    public int getMsgOpt() {
        return msgOpt;
    }

    /**
     * Access msgSeq
     *
     * @return long msgSeq
     */
    public long getMsgSeq() {
        return msgSeq;
    }

    /**
     * Access msgServiceType
     *
     * @return int msgServiceType
     */
    public int getMsgServiceType() {
        return msgServiceType;
    }

    /**
     * Access nickName
     *
     * @return String nickName
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * Access phoneNumber
     *
     * @return String phoneNumber
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Access quotedGlobalMsgId
     *
     * @return String quotedGlobalMsgId
     */
    public String getQuotedGlobalMsgId() {
        return quotedGlobalMsgId;
    }

    /**
     * Access readState
     *
     * @return int readState
     */
    public int getReadState() {
        return readState;
    }

    /**
     * Access recvAccountId
     *
     * @return String recvAccountId
     */
    public String getRecvAccountId() {
        return recvAccountId;
    }

    /**
     * Access recvAddress
     *
     * @return String recvAddress
     */
    public String getRecvAddress() {
        return recvAddress;
    }

    /**
     * Access recvPhoneNumber
     *
     * @return String recvPhoneNumber
     */
    public String getRecvPhoneNumber() {
        return recvPhoneNumber;
    }

    /**
     * Access sendTime
     *
     * @return long sendTime
     */
    public long getSendTime() {
        return sendTime;
    }

    /**
     * Access status
     *
     * @return int status
     */
    public int getStatus() {
        return status;
    }

    /**
     * Access threadId
     *
     * @return long threadId
     */
    public long getThreadId() {
        return threadId;
    }

    /**
     * Access type
     *
     * @return int type
     */
    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Hashes the same 25 fields that equals compares, keeping the two consistent. Because the
        // attachment list is included, adding an attachment changes the hash of an object already
        // stored in a hash-based collection.
        return Objects.hash(id,
                threadId,
                address,
                phoneNumber,
                accountId,
                recvAddress,
                recvPhoneNumber,
                recvAccountId,
                date,
                sendTime,
                readState,
                status,
                type,
                msgContent,
                errorCode,
                contentType,
                globalMsgId,
                quotedGlobalMsgId,
                msgOpt,
                msgServiceType,
                msgSeq,
                displayAckStatus,
                nickName,
                iconUrl,
                messageFileInfos);
    }

    /**
     * set accountId,set null return
     *
     * @param accountId account id
     */
    public void setAccountId(String accountId) {
        // Because null is ignored, a setter cannot clear a String field; pass "" to empty it.
        if (accountId == null) {
            return;
        }
        this.accountId = accountId;
    }

    /**
     * set address,set null return
     *
     * @param address address
     */
    public void setAddress(String address) {
        if (address == null) {
            return;
        }
        this.address = address;
    }

    /**
     * set contentType
     *
     * @param contentType content type
     */
    public void setContentType(int contentType) {
        // No range check: any integer, including values outside the MESSAGE_CONTENT_TYPE
        // constants, is stored.
        this.contentType = contentType;
    }

    /**
     * set date
     *
     * @param date date
     */
    public void setDate(long date) {
        this.date = date;
    }

    /**
     * set displayAckStatus
     *
     * @param displayAckStatus display ack status
     */
    public void setDisplayAckStatus(int displayAckStatus) {
        this.displayAckStatus = displayAckStatus;
    }

    /**
     * set errorCode
     *
     * @param errorCode error code
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * set globalMsgId
     *
     * @param globalMsgId global message id
     */
    public void setGlobalMsgId(String globalMsgId) {
        if (globalMsgId == null) {
            return;
        }
        this.globalMsgId = globalMsgId;
    }

    /**
     * set iconUrl
     *
     * @param iconUrl icon url
     */
    public void setIconUrl(String iconUrl) {
        if (iconUrl == null) {
            return;
        }
        this.iconUrl = iconUrl;
    }

    /**
     * set id
     *
     * @param id message id
     */
    public void setId(long id) {
        // Changing the id after attachments were added leaves those attachments carrying the old
        // id; only later addMessageFileInfo calls are checked against the new value.
        this.id = id;
    }

    /**
     * set msgContent
     *
     * @param msgContent message content
     */
    public void setMsgContent(String msgContent) {
        if (msgContent == null) {
            return;
        }
        this.msgContent = msgContent;
    }

    /**
     * set msgOpt
     *
     * @param msgOpt message option
     */
    public void setMsgOpt(int msgOpt) {
        this.msgOpt = msgOpt;
    }

    /**
     * set msgSeq
     *
     * @param msgSeq message sequence
     */
    public void setMsgSeq(long msgSeq) {
        this.msgSeq = msgSeq;
    }

    /**
     * set msgServiceType
     *
     * @param msgServiceType message service type
     */
    public void setMsgServiceType(int msgServiceType) {
        this.msgServiceType = msgServiceType;
    }

    /**
     * set nickName
     *
     * @param nickName contact name
     */
    public void setNickName(String nickName) {
        // Every factory calls this with "", so a freshly built message has an empty nickName until
        // a caller supplies one.
        if (nickName == null) {
            return;
        }
        this.nickName = nickName;
    }

    /**
     * set phoneNumber
     *
     * @param phoneNumber phone number
     */
    public void setPhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return;
        }
        this.phoneNumber = phoneNumber;
    }

    /**
     * set quotedGlobalMsgId
     *
     * @param quotedGlobalMsgId quote global message id
     */
    public void setQuotedGlobalMsgId(String quotedGlobalMsgId) {
        if (quotedGlobalMsgId == null) {
            return;
        }
        this.quotedGlobalMsgId = quotedGlobalMsgId;
    }

    /**
     * set readState
     *
     * @param readState read state
     */
    public void setReadState(int readState) {
        // Stores any integer; the MessageData factory passes getRead() through unchanged.
        this.readState = readState;
    }

    /**
     * set recvAccountId
     *
     * @param recvAccountId receive account id
     */
    public void setRecvAccountId(String recvAccountId) {
        if (recvAccountId == null) {
            return;
        }
        this.recvAccountId = recvAccountId;
    }

    /**
     * set recvAddress
     *
     * @param recvAddress receive address
     */
    public void setRecvAddress(String recvAddress) {
        if (recvAddress == null) {
            return;
        }
        this.recvAddress = recvAddress;
    }

    /**
     * set recvPhoneNumber
     *
     * @param recvPhoneNumber receive phone number
     */
    public void setRecvPhoneNumber(String recvPhoneNumber) {
        if (recvPhoneNumber == null) {
            return;
        }
        this.recvPhoneNumber = recvPhoneNumber;
    }

    /**
     * set sendTime
     *
     * @param sendTime send time
     */
    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * set status
     *
     * @param status message status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * set threadId
     *
     * @param threadId message data thread id
     */
    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    /**
     * set type
     *
     * @param type message type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * return String of messageInfo
     *
     * @return String output
     */
    @Override
    public String toString() {
        // Builds text like MessageInfo{id=5, threadId=2, address='a', ...}, with String fields in
        // single quotes and numbers bare. The attachment list is rendered through its own
        // toString, and msgContent and every address and number field appear as stored.
        StringBuilder output = new StringBuilder();
        output.append("MessageInfo{").append("id=");
        output.append(id).append(", threadId=");
        output.append(threadId).append(", address='");
        output.append(address).append('\'').append(", phoneNumber='");
        output.append(phoneNumber).append('\'').append(", accountId='");
        output.append(accountId).append('\'').append(", recvAddress='");
        output.append(recvAddress).append('\'').append(", recvPhoneNumber='");
        output.append(recvPhoneNumber).append('\'').append(", recvAccountId='");
        output.append(recvAccountId).append('\'').append(", date=");
        output.append(date).append(", sendTime=");
        output.append(sendTime).append(", readState=");
        output.append(readState).append(", status=");
        output.append(status).append(", type=");
        output.append(type).append(", msgContent='");
        output.append(msgContent).append('\'').append(", errorCode=");
        output.append(errorCode).append(", contentType=");
        output.append(contentType).append(", globalMsgId='");
        output.append(globalMsgId).append('\'').append(", quotedGlobalMsgId='");
        output.append(quotedGlobalMsgId).append('\'').append(", msgOpt=");
        output.append(msgOpt).append(", msgServiceType=");
        output.append(msgServiceType).append(", msgSeq=");
        output.append(msgSeq).append(", displayAckStatus=");
        output.append(displayAckStatus).append(", nickName='");
        output.append(nickName).append('\'').append(", iconUrl='");
        output.append(iconUrl).append('\'').append(", messageFileInfos=");
        output.append(messageFileInfos).append('}');
        return output.toString();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no contents flags, such as a file descriptor, for this parcelable.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null parcel writes nothing and returns without error.
        if (parcel == null) {
            return;
        }
        // The write order must match the Parcel constructor field for field; any change here needs
        // the same change there.
        parcel.writeLong(this.id);
        parcel.writeLong(this.threadId);
        parcel.writeString(this.address);
        parcel.writeString(this.phoneNumber);
        parcel.writeString(this.accountId);
        parcel.writeString(this.recvAddress);
        parcel.writeString(this.recvPhoneNumber);
        parcel.writeString(this.recvAccountId);
        parcel.writeLong(this.date);
        parcel.writeLong(this.sendTime);
        parcel.writeInt(this.readState);
        parcel.writeInt(this.status);
        parcel.writeInt(this.type);
        parcel.writeString(this.msgContent);
        parcel.writeInt(this.errorCode);
        parcel.writeInt(this.contentType);
        parcel.writeString(this.globalMsgId);
        parcel.writeString(this.quotedGlobalMsgId);
        parcel.writeInt(this.msgOpt);
        parcel.writeInt(this.msgServiceType);
        parcel.writeLong(this.msgSeq);
        parcel.writeInt(this.displayAckStatus);
        parcel.writeString(this.nickName);
        parcel.writeString(this.iconUrl);
        // writeList writes each attachment; the Parcel constructor reads them back with
        // readArrayList and MessageFileInfo's class loader.
        parcel.writeList(this.messageFileInfos);
    }

    /**
     * constructor
     */
    public MessageInfo(MessageInfo messageInfo) {
        // Unlike the Parcel constructor, which keeps defaults on null, this throws
        // IllegalArgumentException. Field values are copied as they are, including any null a
        // public field holds.
        if (messageInfo == null) {
            throw new IllegalArgumentException("input messageinfo is null");
        }
        this.id = messageInfo.id;
        this.threadId = messageInfo.threadId;
        this.address = messageInfo.address;
        this.phoneNumber = messageInfo.phoneNumber;
        this.accountId = messageInfo.accountId;
        this.recvAddress = messageInfo.recvAddress;
        this.recvPhoneNumber = messageInfo.recvPhoneNumber;
        this.recvAccountId = messageInfo.recvAccountId;
        this.date = messageInfo.date;
        this.sendTime = messageInfo.sendTime;
        this.readState = messageInfo.readState;
        this.status = messageInfo.status;
        this.type = messageInfo.type;
        this.msgContent = messageInfo.msgContent;
        this.errorCode = messageInfo.errorCode;
        this.contentType = messageInfo.contentType;
        this.globalMsgId = messageInfo.globalMsgId;
        this.quotedGlobalMsgId = messageInfo.quotedGlobalMsgId;
        this.msgOpt = messageInfo.msgOpt;
        this.msgServiceType = messageInfo.msgServiceType;
        this.msgSeq = messageInfo.msgSeq;
        this.displayAckStatus = messageInfo.displayAckStatus;
        this.nickName = messageInfo.nickName;
        this.iconUrl = messageInfo.iconUrl;
        // Assigns the same list object, so both messages share one attachment list: an attachment
        // added through either object appears in both.
        this.messageFileInfos = messageInfo.messageFileInfos;
    }
}
