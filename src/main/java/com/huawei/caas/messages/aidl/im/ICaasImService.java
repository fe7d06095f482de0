/*
 * Exposes an instant-messaging service across processes as 29 synchronous binder calls. The calls
 * cover callback registration, setup (init, storage root, client sequence), sending, marking and
 * revoking messages, composing state, sync, and key, config and time queries. asInterface returns
 * the in-process Stub or a Proxy. Each Proxy method writes the interface token and its arguments
 * into a data parcel, blocks in transact, then reads the reply's exception header and any result.
 * onTransact reverses this: it checks the token, reads arguments in the same order, calls the
 * implementation, and writes the no-exception header and then the result. Both sides must agree on
 * the call numbering and on the field order.
 */
package com.huawei.caas.messages.aidl.im;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.caas.messages.aidl.im.model.MessageParams;

import java.util.Map;

/**
 * Binder interface ICaasImService, in the form the AIDL compiler generates: the interface, a Stub that
 * unparcels each call for the local implementation, and a Proxy that parcels calls to a remote one.
 */
public interface ICaasImService extends IInterface {
    /**
     * The callback crosses as a binder object, which gives the service a reference into the
     * caller's process. The flag crosses as an int, 1 for true and 0 for false.
     */
    void registerCallback(ICaasImCallback callback, boolean isSetMsgQueueConsumer) throws RemoteException;

    /**
     * Only the callback's binder is sent. The service receives an object wrapped from that binder,
     * not the caller's Java instance.
     */
    void unRegisterCallback(ICaasImCallback callback) throws RemoteException;

    /**
     * Same wire form as unRegisterCallback: the token followed by one binder reference, with null
     * sent for a null callback.
     */
    void registerBoardMsgCallback(ICaasImCallback callback) throws RemoteException;

    void unRegisterBoardMsgCallback(ICaasImCallback callback) throws RemoteException;

    /**
     * The mask travels as a plain int. Its bits are given meaning only by the implementation.
     */
    void init(int mediaEnableMask) throws RemoteException;

    /**
     * The path is sent as a parcel string, so a null rootDir arrives as null.
     */
    void setCfgStorageRootDir(String rootDir) throws RemoteException;

    void setCfgClientMsgSeq(long clientMaxMsgSeq) throws RemoteException;

    /**
     * MessageParams may be null. It is sent as a 0/1 presence int followed by the parceled object
     * when present, as in every method here that takes one.
     */
    void sendMessage(long taskId, String sessionId, MessageParams messageParams) throws RemoteException;

    void setRequestDeliveryStatus(int deliveryStatus) throws RemoteException;

    void setRequestDisplayStatus(int displayStatus) throws RemoteException;

    void setMessageDelivered(long taskId, String sessionId, MessageParams messageParams) throws RemoteException;

    void setMessageRead(long taskId, String sessionId, MessageParams messageParams) throws RemoteException;

    /**
     * Carries its composing flag together with a MessageParams, whereas sendComposingState sends
     * type and role ints instead.
     */
    void sendComposingState1(String sessionId, boolean composingState, MessageParams messageParams) throws RemoteException;

    void sendNotifyToCloud(MessageParams messageParams) throws RemoteException;

    void revokeMessage(long taskId, String sessionId, MessageParams messageParams) throws RemoteException;

    /**
     * Same wire layout as sendMessage: long, string, then the nullable MessageParams.
     */
    void sendVoice(long task, String sessionId, MessageParams msgParams) throws RemoteException;

    void sendComposingState(String sessionId, int type, int roleType, boolean composingState) throws RemoteException;

    /**
     * roleType is a String here, while sendComposingState takes roleType as an int, so each
     * handler reads its own type.
     */
    void revokeMessage1(long task, String sessionId, int type, String roleType) throws RemoteException;

    void setMessageDisplayed(long task, String sessionId, MessageParams msgParams) throws RemoteException;

    /**
     * Five fields in order: long, string, int, string, long.
     */
    void setMessageDisplayed1(long task, String sessionId, int type, String roleType, long num) throws RemoteException;

    /**
     * Sends only the token. The caller still blocks until the service returns.
     */
    void syncMessage() throws RemoteException;

    /**
     * The only boolean result. It crosses as an int, and the Proxy reads any non-zero value as
     * true.
     */
    boolean setSyncMessageMode(int type) throws RemoteException;

    /**
     * The map crosses via writeMap on the service side and readHashMap in the Proxy, so the caller
     * gets a HashMap rebuilt in its own process.
     */
    Map<Integer, String> getCloudPubKeyMap(boolean forceFetch) throws RemoteException;

    /**
     * Sent with writeStringArray and rebuilt with createStringArray, so a null array comes back as
     * null.
     */
    String[] getClientKeyGroup() throws RemoteException;

    void sendUserChoice(int msgId, int userChoice, MessageParams messageParams) throws RemoteException;

    void enableMessageController(boolean isEnable) throws RemoteException;

    String getMessageConfig() throws RemoteException;

    /**
     * Returned as a raw long read after the exception header.
     */
    long getServerCurrentTime() throws RemoteException;

    /**
     * seqId crosses as a long. Like every call here it is two-way, so the caller waits for the
     * service.
     */
    void notifyMsgInsertDb(long seqId) throws RemoteException;

    public static abstract class Stub extends Binder implements ICaasImService {
        /**
         * Written first in every request and checked first in every handler. A mismatched token is
         * rejected before any argument is read.
         */
        public static final String DESCRIPTOR = "com.huawei.caas.messages.aidl.im.ICaasImService";

        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION (1), so TRANSACTION_init is 5 and
         * TRANSACTION_notifyMsgInsertDb is 29. Inserting or reordering an entry shifts every later
         * code and breaks peers that use the old numbering.
         */
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unRegisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerBoardMsgCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unRegisterBoardMsgCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setCfgStorageRootDir = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setCfgClientMsgSeq = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setRequestDeliveryStatus = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setRequestDisplayStatus = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setMessageDelivered = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_setMessageRead = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_sendComposingState1 = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_sendNotifyToCloud = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_revokeMessage = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_sendVoice = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_sendComposingState = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_revokeMessage1 = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_setMessageDisplayed = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_setMessageDisplayed1 = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_syncMessage = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_setSyncMessageMode = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_getCloudPubKeyMap = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_getClientKeyGroup = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_sendUserChoice = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_enableMessageController = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_getMessageConfig = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_getServerCurrentTime = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_notifyMsgInsertDb = IBinder.FIRST_CALL_TRANSACTION + 28;

        public Stub() {
            // Registers this object under DESCRIPTOR, so asInterface in the same process returns
            // it directly and calls skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the local implementation when queryLocalInterface
         * finds one. Otherwise it returns a Proxy, created anew on each call.
         */
        public static ICaasImService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICaasImService) {
                return (ICaasImService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case reads exactly what the matching Proxy method wrote, in the same order. A
         * change to one side's field order must be made on the other side too.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the descriptor query, so a peer can verify the interface before
                    // issuing calls.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a strong binder reference and is turned back into an
                    // ICaasImCallback through that interface's Stub.asInterface. A null callback
                    // from the Proxy arrives as a null binder.
                    ICaasImCallback _callback = ICaasImCallback.Stub.asInterface(data.readStrongBinder());
                    // Any non-zero int counts as true. The Proxy writes 1 or 0.
                    boolean _isSetMsgQueueConsumer = data.readInt() != 0;
                    this.registerCallback(_callback, _isSetMsgQueueConsumer);
                    // Written only after the implementation returns. The Proxy's readException
                    // expects this header before anything else in the reply.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unRegisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    ICaasImCallback _callback = ICaasImCallback.Stub.asInterface(data.readStrongBinder());
                    this.unRegisterCallback(_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerBoardMsgCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    ICaasImCallback _callback = ICaasImCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerBoardMsgCallback(_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unRegisterBoardMsgCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    ICaasImCallback _callback = ICaasImCallback.Stub.asInterface(data.readStrongBinder());
                    this.unRegisterBoardMsgCallback(_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_init: {
                    data.enforceInterface(DESCRIPTOR);
                    int _mediaEnableMask = data.readInt();
                    this.init(_mediaEnableMask);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setCfgStorageRootDir: {
                    data.enforceInterface(DESCRIPTOR);
                    // readString gives null when the Proxy wrote null, so the implementation may
                    // receive a null rootDir.
                    String _rootDir = data.readString();
                    this.setCfgStorageRootDir(_rootDir);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setCfgClientMsgSeq: {
                    data.enforceInterface(DESCRIPTOR);
                    long _clientMaxMsgSeq = data.readLong();
                    this.setCfgClientMsgSeq(_clientMaxMsgSeq);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    long _taskId = data.readLong();
                    String _sessionId = data.readString();
                    // Example: sendMessage(7, "s", null) arrives as long 7, string "s", int 0, so
                    // _messageParams is null. With non-null params the int is 1, and
                    // MessageParams.CREATOR rebuilds the object from the following bytes.
                    MessageParams _messageParams = data.readInt() != 0 ? MessageParams.CREATOR.createFromParcel(data) : null;
                    this.sendMessage(_taskId, _sessionId, _messageParams);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRequestDeliveryStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _deliveryStatus = data.readInt();
                    this.setRequestDeliveryStatus(_deliveryStatus);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRequestDisplayStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _displayStatus = data.readInt();
                    this.setRequestDisplayStatus(_displayStatus);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMessageDelivered: {
                    data.enforceInterface(DESCRIPTOR);
                    long _taskId = data.readLong();
                    String _sessionId = data.readString();
                    // Same three-field layout as sendMessage. Only the code chooses which
                    // implementation method runs.
                    MessageParams _messageParams = data.readInt() != 0 ? MessageParams.CREATOR.createFromParcel(data) : null;
                    this.setMessageDelivered(_taskId, _sessionId, _messageParams);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMessageRead: {
                    data.enforceInterface(DESCRIPTOR);
                    long _taskId = data.readLong();
                    String _sessionId = data.readString();
                    MessageParams _messageParams = data.readInt() != 0 ? MessageParams.CREATOR.createFromParcel(data) : null;
                    this.setMessageRead(_taskId, _sessionId, _messageParams);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendComposingState1: {
                    data.enforceInterface(DESCRIPTOR);
                    String _sessionId = data.readString();
                    // The composing flag is read before the MessageParams presence int, mirroring
                    // the Proxy's write order. Swapping them would make the flag be read as the
                    // presence marker.
                    boolean _composingState = data.readInt() != 0;
                    MessageParams _messageParams = data.readInt() != 0 ? MessageParams.CREATOR.createFromParcel(data) : null;
                    this.sendComposingState1(_sessionId, _composingState, _messageParams);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendNotifyToCloud: {
                    data.enforceInterface(DESCRIPTOR);
                    // This call has no task or session fields, so the presence int is the first
                    // value after the token.
                    MessageParams _messageParams = data.readInt() != 0 ? MessageParams.CREATOR.createFromParcel(data) : null;
                    this.sendNotifyToCloud(_messageParams);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_revokeMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    long _taskId = data.readLong();
                    String _sessionId = data.readString();
                    MessageParams _messageParams = data.readInt() != 0 ? MessageParams.CREATOR.createFromParcel(data) : null;
                    this.revokeMessage(_taskId, _sessionId, _messageParams);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendVoice: {
                    data.enforceInterface(DESCRIPTOR);
                    long _task = data.readLong();
                    String _sessionId = data.readString();
                    // Same layout as sendMessage, under code 16.
                    MessageParams _msgParams = data.readInt() != 0 ? MessageParams.CREATOR.createFromParcel(data) : null;
                    this.sendVoice(_task, _sessionId, _msgParams);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendComposingState: {
                    data.enforceInterface(DESCRIPTOR);
                    String _sessionId = data.readString();
                    // type and roleType are both ints here, unlike revokeMessage1, which reads
                    // roleType as a string.
                    int _type = data.readInt();
                    int _roleType = data.readInt();
                    boolean _composingState = data.readInt() != 0;
                    this.sendComposingState(_sessionId, _type, _roleType, _composingState);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_revokeMessage1: {
                    data.enforceInterface(DESCRIPTOR);
                    long _task = data.readLong();
                    String _sessionId = data.readString();
                    int _type = data.readInt();
                    // roleType is read as a string here and in setMessageDisplayed1, to match the
                    // Proxy's writeString.
                    String _roleType = data.readString();
                    this.revokeMessage1(_task, _sessionId, _type, _roleType);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMessageDisplayed: {
                    data.enforceInterface(DESCRIPTOR);
                    long _task = data.readLong();
                    String _sessionId = data.readString();
                    MessageParams _msgParams = data.readInt() != 0 ? MessageParams.CREATOR.createFromParcel(data) : null;
                    this.setMessageDisplayed(_task, _sessionId, _msgParams);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMessageDisplayed1: {
                    data.enforceInterface(DESCRIPTOR);
                    long _task = data.readLong();
                    String _sessionId = data.readString();
                    int _type = data.readInt();
                    String _roleType = data.readString();
                    // num is the last field, a long read after the string roleType.
                    long _num = data.readLong();
                    this.setMessageDisplayed1(_task, _sessionId, _type, _roleType, _num);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_syncMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments beyond the token. The reply carries only the no-exception
                    // header.
                    this.syncMessage();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSyncMessageMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    boolean _result = this.setSyncMessageMode(_type);
                    reply.writeNoException();
                    // The boolean result follows the header as 1 or 0. The Proxy reads the header
                    // first, then this int.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getCloudPubKeyMap: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _forceFetch = data.readInt() != 0;
                    Map<Integer, String> _result = this.getCloudPubKeyMap(_forceFetch);
                    reply.writeNoException();
                    // writeMap writes each key and value with writeValue, so entries must be types
                    // a Parcel can write.
                    reply.writeMap(_result);
                    return true;
                }
                case TRANSACTION_getClientKeyGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _result = this.getClientKeyGroup();
                    reply.writeNoException();
                    // A null array is written with length -1, which the Proxy's createStringArray
                    // turns back into null.
                    reply.writeStringArray(_result);
                    return true;
                }
                case TRANSACTION_sendUserChoice: {
                    data.enforceInterface(DESCRIPTOR);
                    int _msgId = data.readInt();
                    int _userChoice = data.readInt();
                    // msgId and userChoice are two ints read before the MessageParams presence
                    // int.
                    MessageParams _messageParams = data.readInt() != 0 ? MessageParams.CREATOR.createFromParcel(data) : null;
                    this.sendUserChoice(_msgId, _userChoice, _messageParams);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_enableMessageController: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _isEnable = data.readInt() != 0;
                    this.enableMessageController(_isEnable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMessageConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getMessageConfig();
                    reply.writeNoException();
                    // The string result follows the header. A null result is written as null and
                    // read back as null.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getServerCurrentTime: {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.getServerCurrentTime();
                    reply.writeNoException();
                    // The long result is written after the header, in the order the Proxy reads
                    // them.
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_notifyMsgInsertDb: {
                    data.enforceInterface(DESCRIPTOR);
                    long _seqId = data.readLong();
                    this.notifyMsgInsertDb(_seqId);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not listed here, including any from a peer with different numbering,
                    // go to Binder.onTransact, which returns false for codes it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side of the service. Every method is a blocking two-way call that returns only
         * after the service's onTransact has finished.
         */
        private static class Proxy implements ICaasImService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, so passing this Proxy across binder again
                // hands over the same remote reference.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerCallback(ICaasImCallback callback, boolean isSetMsgQueueConsumer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder. Otherwise the callback's own
                    // binder is sent, giving the service a reference it can call back through.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(isSetMsgQueueConsumer ? 1 : 0);
                    // Flags 0 make the call synchronous: the thread waits here until the service
                    // writes its reply.
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    // Rethrows an exception the service recorded in the reply header. It must run
                    // before any result is read, because the header comes first.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unRegisterCallback(ICaasImCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the binder is sent, so the service must match it against the binder it
                    // got at registration.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unRegisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerBoardMsgCallback(ICaasImCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same encoding as registerCallback, minus the trailing boolean.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerBoardMsgCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unRegisterBoardMsgCallback(ICaasImCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unRegisterBoardMsgCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void init(int mediaEnableMask) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int is passed through unchanged. The service reads it with a single
                    // readInt.
                    _data.writeInt(mediaEnableMask);
                    mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCfgStorageRootDir(String rootDir) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeString accepts null, and the handler then receives null.
                    _data.writeString(rootDir);
                    mRemote.transact(Stub.TRANSACTION_setCfgStorageRootDir, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCfgClientMsgSeq(long clientMaxMsgSeq) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a long, matched by readLong in the handler.
                    _data.writeLong(clientMaxMsgSeq);
                    mRemote.transact(Stub.TRANSACTION_setCfgClientMsgSeq, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendMessage(long taskId, String sessionId, MessageParams messageParams) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(taskId);
                    _data.writeString(sessionId);
                    // Null-aware encoding: 1 followed by the object's fields, or just 0.
                    // onTransact reads the int first to decide whether to rebuild MessageParams.
                    if (messageParams != null) {
                        _data.writeInt(1);
                        messageParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setRequestDeliveryStatus(int deliveryStatus) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(deliveryStatus);
                    mRemote.transact(Stub.TRANSACTION_setRequestDeliveryStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setRequestDisplayStatus(int displayStatus) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayStatus);
                    mRemote.transact(Stub.TRANSACTION_setRequestDisplayStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMessageDelivered(long taskId, String sessionId, MessageParams messageParams) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(taskId);
                    _data.writeString(sessionId);
                    // Same presence-int scheme as sendMessage. Leaving out the int would misalign
                    // every field the handler reads after it.
                    if (messageParams != null) {
                        _data.writeInt(1);
                        messageParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setMessageDelivered, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMessageRead(long taskId, String sessionId, MessageParams messageParams) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(taskId);
                    _data.writeString(sessionId);
                    if (messageParams != null) {
                        _data.writeInt(1);
                        messageParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setMessageRead, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendComposingState1(String sessionId, boolean composingState, MessageParams messageParams) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sessionId);
                    // The boolean is sent as an int ahead of the MessageParams presence int, and
                    // the handler reads them in this order.
                    _data.writeInt(composingState ? 1 : 0);
                    if (messageParams != null) {
                        _data.writeInt(1);
                        messageParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_sendComposingState1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendNotifyToCloud(MessageParams messageParams) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // With no earlier fields, the presence int directly follows the token.
                    if (messageParams != null) {
                        _data.writeInt(1);
                        messageParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_sendNotifyToCloud, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void revokeMessage(long taskId, String sessionId, MessageParams messageParams) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(taskId);
                    _data.writeString(sessionId);
                    if (messageParams != null) {
                        _data.writeInt(1);
                        messageParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_revokeMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendVoice(long task, String sessionId, MessageParams msgParams) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(task);
                    _data.writeString(sessionId);
                    // Same scheme as sendMessage: 1 and the parceled params, or 0 alone.
                    if (msgParams != null) {
                        _data.writeInt(1);
                        msgParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_sendVoice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendComposingState(String sessionId, int type, int roleType, boolean composingState) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sessionId);
                    _data.writeInt(type);
                    _data.writeInt(roleType);
                    // composingState is the last field here, after the two ints.
                    _data.writeInt(composingState ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_sendComposingState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void revokeMessage1(long task, String sessionId, int type, String roleType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(task);
                    _data.writeString(sessionId);
                    _data.writeInt(type);
                    // roleType is written as a string, matching the handler's readString.
                    _data.writeString(roleType);
                    mRemote.transact(Stub.TRANSACTION_revokeMessage1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMessageDisplayed(long task, String sessionId, MessageParams msgParams) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(task);
                    _data.writeString(sessionId);
                    if (msgParams != null) {
                        _data.writeInt(1);
                        msgParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setMessageDisplayed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMessageDisplayed1(long task, String sessionId, int type, String roleType, long num) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(task);
                    _data.writeString(sessionId);
                    _data.writeInt(type);
                    _data.writeString(roleType);
                    // num is written last, so the handler's final readLong picks it up.
                    _data.writeLong(num);
                    mRemote.transact(Stub.TRANSACTION_setMessageDisplayed1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void syncMessage() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent. The reply must still be read so that service-side
                    // exceptions surface here.
                    mRemote.transact(Stub.TRANSACTION_syncMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setSyncMessageMode(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Declared outside try so it can be returned after the parcels are recycled. If
                // transact or readException throws, the method exits with that exception and no
                // result.
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_setSyncMessageMode, _data, _reply, 0);
                    _reply.readException();
                    // Example: the service writes 1 for true, so readInt gives 1 and _result is
                    // true. A 0 gives false.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Map<Integer, String> getCloudPubKeyMap(boolean forceFetch) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Map<Integer, String> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(forceFetch ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_getCloudPubKeyMap, _data, _reply, 0);
                    _reply.readException();
                    // readHashMap rebuilds the map using the Proxy class's loader. The cast to
                    // Map<Integer, String> is not checked per entry, so entries keep whatever
                    // types the service wrote.
                    _result = (Map<Integer, String>) _reply.readHashMap(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String[] getClientKeyGroup() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getClientKeyGroup, _data, _reply, 0);
                    _reply.readException();
                    // createStringArray returns null when the service wrote a null array (length
                    // -1).
                    _result = _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void sendUserChoice(int msgId, int userChoice, MessageParams messageParams) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(msgId);
                    // Two ints precede the presence int, in the order the handler reads msgId,
                    // userChoice, then the flag.
                    _data.writeInt(userChoice);
                    if (messageParams != null) {
                        _data.writeInt(1);
                        messageParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_sendUserChoice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void enableMessageController(boolean isEnable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent as 1 or 0. The handler treats any non-zero value as true.
                    _data.writeInt(isEnable ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_enableMessageController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getMessageConfig() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMessageConfig, _data, _reply, 0);
                    _reply.readException();
                    // Read after the header. It returns null if the service returned null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public long getServerCurrentTime() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getServerCurrentTime, _data, _reply, 0);
                    _reply.readException();
                    // The time arrives as a raw long. Its units are whatever the service used.
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void notifyMsgInsertDb(long seqId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // seqId crosses as a long. The call still blocks until the service's reply
                    // header arrives.
                    _data.writeLong(seqId);
                    mRemote.transact(Stub.TRANSACTION_notifyMsgInsertDb, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
