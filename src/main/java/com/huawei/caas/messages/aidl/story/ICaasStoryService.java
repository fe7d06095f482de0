/*
 * Declares a cross-process interface for story operations over Android Binder: twenty-one methods
 * that all return void, a Stub base class that a service extends to receive calls, and a private
 * Proxy that a client uses to send them. A client passes the binder it received to asInterface; in
 * the same process it gets the service object itself, otherwise a Proxy. Each Proxy method writes
 * the interface token, its arguments and, where present, a callback binder into a Parcel, then
 * makes a blocking transact with its own code. Stub.onTransact checks the token, reads the
 * arguments back in the same order and calls the matching method on the service. Both sides must
 * agree on every code and on the write and read order of every argument. The reply carries only an
 * exception status, so any result has to travel another way, such as the callbacks the methods
 * take.
 */
package com.huawei.caas.messages.aidl.story;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.caas.messages.aidl.common.ISdkRequestCallback;
import com.huawei.caas.messages.aidl.story.ICaasStoryMsgCallback;
import com.huawei.caas.messages.aidl.story.model.NotifyGroupImageEntity;
import com.huawei.caas.messages.aidl.story.model.SdkBaseStoryEntity;
import com.huawei.caas.messages.aidl.story.model.SdkDeleteCommentEntity;
import com.huawei.caas.messages.aidl.story.model.SdkDeleteStoryEntity;
import com.huawei.caas.messages.aidl.story.model.SdkDownloadFileEntity;
import com.huawei.caas.messages.aidl.story.model.SdkGetGroupCommentEntity;
import com.huawei.caas.messages.aidl.story.model.SdkGetGroupStoryEntity;
import com.huawei.caas.messages.aidl.story.model.SdkGetUserStoryEntity;
import com.huawei.caas.messages.aidl.story.model.SdkGroupStoryCountEntity;
import com.huawei.caas.messages.aidl.story.model.SdkPublishCommentEntity;
import com.huawei.caas.messages.aidl.story.model.SdkPublishStoryEntity;
import com.huawei.caas.messages.aidl.story.model.SdkPublishViewsNumberEntity;
import com.huawei.caas.messages.aidl.story.model.SdkQueryAccountHasStoryEntity;
import com.huawei.caas.messages.aidl.story.model.SdkQueryGroupImageEntity;
import com.huawei.caas.messages.aidl.story.model.SdkStoryVariableInfoListEntity;
import com.huawei.caas.messages.aidl.story.model.SdkUpdateGroupImageEntity;
import com.huawei.caas.messages.aidl.story.model.SdkViewStoryByAccountIdEntity;
import com.huawei.caas.messages.aidl.story.model.UploadStoryFileEntity;

/**
 * Binder interface ICaasStoryService, in the form the AIDL compiler generates: the interface, a Stub that
 * unparcels each call for the local implementation, and a Proxy that parcels calls to a remote one.
 */
public interface ICaasStoryService extends IInterface {
    /**
     * Takes no arguments, so a Proxy sends only the interface token, and the caller blocks until
     * the service's init returns or throws.
     */
    void init() throws RemoteException;

    /**
     * The value crosses as a raw 64-bit long with no presence flag, so unlike the entity arguments
     * it cannot be null; the Stub reads it back with readLong before calling through.
     */
    void setCfgClientMsgSeq(long seq) throws RemoteException;

    /**
     * The callback crosses as a live binder reference written with writeStrongBinder, not as
     * parcelled data, so the service gets a handle it can call through instead of a copy; a null
     * callback is sent as a null binder.
     */
    void registerCallback(ICaasStoryMsgCallback callback) throws RemoteException;

    /**
     * Layout shared by every request method from here down: one entity parcelled after a 1 or 0
     * presence flag, so null is allowed and arrives as null, followed by one request callback sent
     * as a binder.
     */
    void publishStory(SdkPublishStoryEntity sdkPublishStoryEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException;

    /**
     * Same two-argument layout as publishStory; only the transaction code and the entity type used
     * to rebuild the first argument differ.
     */
    void getUserStory(SdkGetUserStoryEntity sdkGetUserStoryEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException;

    void getGroupStory(SdkGetGroupStoryEntity sdkGetGroupStoryEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException;

    void deleteStory(SdkDeleteStoryEntity sdkDeleteStoryEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException;

    void getStoryVariableInfo(SdkStoryVariableInfoListEntity sdkStoryVariableInfoListEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException;

    void queryAccountHasStory(SdkQueryAccountHasStoryEntity sdkQueryAccountHasStoryEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException;

    void getGroupStoryCount(SdkGroupStoryCountEntity sdkGroupStoryCountEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException;

    void viewStoryByAccountId(SdkViewStoryByAccountIdEntity sdkViewStoryByAccountIdEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException;

    void publishNumberOfViews(SdkPublishViewsNumberEntity sdkPublishViewsNumberEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException;

    void publishComment(SdkPublishCommentEntity sdkPublishCommentEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException;

    void getGroupComment(SdkGetGroupCommentEntity sdkGetGroupCommentEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException;

    void deleteComment(SdkDeleteCommentEntity sdkDeleteCommentEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException;

    void queryGroupImage(SdkQueryGroupImageEntity sdkQueryGroupImageEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException;

    void updateGroupImage(SdkUpdateGroupImageEntity sdkUpdateGroupImageEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException;

    void notifyGroupImage(NotifyGroupImageEntity notifyGroupImageEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException;

    /**
     * The Stub reads only the presence flag itself and leaves every field of the entity to
     * UploadStoryFileEntity's own writeToParcel and CREATOR, so what a file upload carries across
     * is decided entirely by that class.
     */
    void uploadStoryFile(UploadStoryFileEntity uploadStoryFileEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException;

    void downloadFile(SdkDownloadFileEntity sdkDownloadFileEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException;

    /**
     * Whatever concrete object the caller passes, its writeToParcel does the writing, but the Stub
     * always rebuilds the argument with SdkBaseStoryEntity.CREATOR, so the service receives that
     * type.
     */
    void getNewStorysUserList(SdkBaseStoryEntity sdkBaseStoryEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException;

    /**
     * Base for the service side: a subclass implements the twenty-one methods, and the constructor
     * registers it with the binder so callers in the same process can skip parcelling entirely.
     */
    public static abstract class Stub extends Binder implements ICaasStoryService {
        /**
         * Interface token, used four ways: written first by every Proxy call, checked by
         * enforceInterface in every handled case, returned for INTERFACE_TRANSACTION, and used as
         * the key for attachInterface and queryLocalInterface. Client and service must use the
         * identical string or every call is rejected.
         */
        public static final String DESCRIPTOR = "com.huawei.caas.messages.aidl.story.ICaasStoryService";

        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION, which is 1, so init is 1 and
         * getNewStorysUserList is 21. A client and service built separately must number the
         * methods identically; inserting a method in the middle would shift every later code and
         * route calls to the wrong handlers.
         */
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setCfgClientMsgSeq = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_publishStory = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getUserStory = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getGroupStory = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_deleteStory = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getStoryVariableInfo = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_queryAccountHasStory = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getGroupStoryCount = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_viewStoryByAccountId = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_publishNumberOfViews = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_publishComment = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getGroupComment = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_deleteComment = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_queryGroupImage = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_updateGroupImage = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_notifyGroupImage = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_uploadStoryFile = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_downloadFile = IBinder.FIRST_CALL_TRANSACTION + 19;
        /**
         * Highest code in use; any code above it, or any other code not listed, falls through to
         * the default branch of onTransact.
         */
        static final int TRANSACTION_getNewStorysUserList = IBinder.FIRST_CALL_TRANSACTION + 20;

        public Stub() {
            // attachInterface stores this object under DESCRIPTOR so that queryLocalInterface on
            // this binder, as used in asInterface, hands it straight back to callers in the same
            // process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a raw binder into this interface: null stays null, a binder whose local interface
         * under DESCRIPTOR is of this type is returned as is, and any other binder is wrapped in a
         * new Proxy.
         */
        public static ICaasStoryService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Returns non-null only when the binder is a local object that called attachInterface
            // with this descriptor; for a binder from another process it yields null and the Proxy
            // path is taken.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test also guards against a local object registered under the same
            // descriptor without implementing this interface; like a remote binder, such an object
            // is wrapped in a Proxy.
            if (iin instanceof ICaasStoryService) {
                return (ICaasStoryService) iin;
            }
            // A new Proxy is created on every call; nothing is cached, so two calls on the same
            // binder give two wrappers around the same mRemote.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // A Stub is itself the Binder, so it returns itself; this is the object that gets
            // written into parcels when the service is handed to another process.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is the platform code for asking a binder for its
                // descriptor; that request carries no token, so it is answered before any
                // enforceInterface and with nothing read from data.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_init: {
                    // enforceInterface reads the token the Proxy wrote with writeInterfaceToken
                    // and throws a SecurityException if it differs from DESCRIPTOR, so a parcel
                    // built for another interface is rejected before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Runs on the binder thread that received the transaction, while the calling
                    // Proxy stays blocked in transact until this returns.
                    this.init();
                    // The reply holds only this status header; the Proxy's readException consumes
                    // it and finds nothing to throw, and no return value follows.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setCfgClientMsgSeq: {
                    data.enforceInterface(DESCRIPTOR);
                    // The width must match the Proxy's writeLong; reading an int here instead
                    // would leave the parcel misaligned for anything read after it.
                    long _seq = data.readLong();
                    this.setCfgClientMsgSeq(_seq);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The binder comes back null if the Proxy wrote null, and is converted by the
                    // callback type's own asInterface before registerCallback sees it.
                    ICaasStoryMsgCallback _callback = ICaasStoryMsgCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_publishStory: {
                    data.enforceInterface(DESCRIPTOR);
                    // Presence flag first: a nonzero int means the entity follows and its CREATOR
                    // rebuilds it from the parcel; zero means the caller passed null and nothing
                    // follows. Worked case: a Proxy given a null entity writes token, 0, binder;
                    // this line reads 0, yields null without touching the CREATOR, and the next
                    // line reads the binder directly.
                    SdkPublishStoryEntity _sdkPublishStoryEntity = data.readInt() != 0 ? SdkPublishStoryEntity.CREATOR.createFromParcel(data) : null;
                    // Read after the entity, matching the Proxy's order; if the entity's CREATOR
                    // consumed more or fewer bytes than its writeToParcel produced, this read
                    // would start at the wrong position and return a wrong or null binder.
                    ISdkRequestCallback _sdkRequestCallback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    // The entity may be null here, since the flag allows it, so the service method
                    // must accept a null first argument.
                    this.publishStory(_sdkPublishStoryEntity, _sdkRequestCallback);
                    reply.writeNoException();
                    return true;
                }
                // Code 5; the arguments are read in the same flag, entity, binder order as
                // publishStory.
                case TRANSACTION_getUserStory: {
                    data.enforceInterface(DESCRIPTOR);
                    SdkGetUserStoryEntity _sdkGetUserStoryEntity = data.readInt() != 0 ? SdkGetUserStoryEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _sdkRequestCallback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.getUserStory(_sdkGetUserStoryEntity, _sdkRequestCallback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getGroupStory: {
                    data.enforceInterface(DESCRIPTOR);
                    SdkGetGroupStoryEntity _sdkGetGroupStoryEntity = data.readInt() != 0 ? SdkGetGroupStoryEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _sdkRequestCallback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.getGroupStory(_sdkGetGroupStoryEntity, _sdkRequestCallback);
                    reply.writeNoException();
                    return true;
                }
                // Code 7; a null deletion entity arrives as null exactly as in the other cases,
                // and the Stub does no check of its own before calling deleteStory.
                case TRANSACTION_deleteStory: {
                    data.enforceInterface(DESCRIPTOR);
                    SdkDeleteStoryEntity _sdkDeleteStoryEntity = data.readInt() != 0 ? SdkDeleteStoryEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _sdkRequestCallback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.deleteStory(_sdkDeleteStoryEntity, _sdkRequestCallback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getStoryVariableInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    SdkStoryVariableInfoListEntity _sdkStoryVariableInfoListEntity = data.readInt() != 0 ? SdkStoryVariableInfoListEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _sdkRequestCallback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.getStoryVariableInfo(_sdkStoryVariableInfoListEntity, _sdkRequestCallback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryAccountHasStory: {
                    data.enforceInterface(DESCRIPTOR);
                    SdkQueryAccountHasStoryEntity _sdkQueryAccountHasStoryEntity = data.readInt() != 0 ? SdkQueryAccountHasStoryEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _sdkRequestCallback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.queryAccountHasStory(_sdkQueryAccountHasStoryEntity, _sdkRequestCallback);
                    reply.writeNoException();
                    return true;
                }
                // Code 10; only the entity type and the method called differ from the cases above.
                case TRANSACTION_getGroupStoryCount: {
                    data.enforceInterface(DESCRIPTOR);
                    SdkGroupStoryCountEntity _sdkGroupStoryCountEntity = data.readInt() != 0 ? SdkGroupStoryCountEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _sdkRequestCallback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.getGroupStoryCount(_sdkGroupStoryCountEntity, _sdkRequestCallback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_viewStoryByAccountId: {
                    data.enforceInterface(DESCRIPTOR);
                    SdkViewStoryByAccountIdEntity _sdkViewStoryByAccountIdEntity = data.readInt() != 0 ? SdkViewStoryByAccountIdEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _sdkRequestCallback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.viewStoryByAccountId(_sdkViewStoryByAccountIdEntity, _sdkRequestCallback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_publishNumberOfViews: {
                    data.enforceInterface(DESCRIPTOR);
                    SdkPublishViewsNumberEntity _sdkPublishViewsNumberEntity = data.readInt() != 0 ? SdkPublishViewsNumberEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _sdkRequestCallback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.publishNumberOfViews(_sdkPublishViewsNumberEntity, _sdkRequestCallback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_publishComment: {
                    data.enforceInterface(DESCRIPTOR);
                    SdkPublishCommentEntity _sdkPublishCommentEntity = data.readInt() != 0 ? SdkPublishCommentEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _sdkRequestCallback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.publishComment(_sdkPublishCommentEntity, _sdkRequestCallback);
                    reply.writeNoException();
                    return true;
                }
                // Code 14, the case mirrored by Proxy.getGroupComment.
                case TRANSACTION_getGroupComment: {
                    data.enforceInterface(DESCRIPTOR);
                    SdkGetGroupCommentEntity _sdkGetGroupCommentEntity = data.readInt() != 0 ? SdkGetGroupCommentEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _sdkRequestCallback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.getGroupComment(_sdkGetGroupCommentEntity, _sdkRequestCallback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteComment: {
                    data.enforceInterface(DESCRIPTOR);
                    SdkDeleteCommentEntity _sdkDeleteCommentEntity = data.readInt() != 0 ? SdkDeleteCommentEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _sdkRequestCallback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.deleteComment(_sdkDeleteCommentEntity, _sdkRequestCallback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryGroupImage: {
                    data.enforceInterface(DESCRIPTOR);
                    SdkQueryGroupImageEntity _sdkQueryGroupImageEntity = data.readInt() != 0 ? SdkQueryGroupImageEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _sdkRequestCallback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.queryGroupImage(_sdkQueryGroupImageEntity, _sdkRequestCallback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateGroupImage: {
                    data.enforceInterface(DESCRIPTOR);
                    SdkUpdateGroupImageEntity _sdkUpdateGroupImageEntity = data.readInt() != 0 ? SdkUpdateGroupImageEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _sdkRequestCallback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.updateGroupImage(_sdkUpdateGroupImageEntity, _sdkRequestCallback);
                    reply.writeNoException();
                    return true;
                }
                // Code 18; NotifyGroupImageEntity.CREATOR rebuilds the argument, so a change to
                // that class's parcel layout must be made on both sides together.
                case TRANSACTION_notifyGroupImage: {
                    data.enforceInterface(DESCRIPTOR);
                    NotifyGroupImageEntity _notifyGroupImageEntity = data.readInt() != 0 ? NotifyGroupImageEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _sdkRequestCallback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.notifyGroupImage(_notifyGroupImageEntity, _sdkRequestCallback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_uploadStoryFile: {
                    data.enforceInterface(DESCRIPTOR);
                    UploadStoryFileEntity _uploadStoryFileEntity = data.readInt() != 0 ? UploadStoryFileEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _sdkRequestCallback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.uploadStoryFile(_uploadStoryFileEntity, _sdkRequestCallback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_downloadFile: {
                    data.enforceInterface(DESCRIPTOR);
                    SdkDownloadFileEntity _sdkDownloadFileEntity = data.readInt() != 0 ? SdkDownloadFileEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _sdkRequestCallback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.downloadFile(_sdkDownloadFileEntity, _sdkRequestCallback);
                    reply.writeNoException();
                    return true;
                }
                // Code 21, the last handled case.
                case TRANSACTION_getNewStorysUserList: {
                    data.enforceInterface(DESCRIPTOR);
                    SdkBaseStoryEntity _sdkBaseStoryEntity = data.readInt() != 0 ? SdkBaseStoryEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _sdkRequestCallback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.getNewStorysUserList(_sdkBaseStoryEntity, _sdkRequestCallback);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder.onTransact, which handles platform codes such as
                    // dump requests and returns false for the rest, telling the caller the
                    // transaction was not handled.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation used when the binder came from another process: every call is
         * packed into a fresh Parcel and sent through mRemote, and the only state is that final
         * reference.
         */
        private static class Proxy implements ICaasStoryService {
            /**
             * The remote binder that every transaction goes through; it is set once in the
             * constructor and never changed.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than the Proxy, so passing this object on to
                // another process sends the original service handle.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                // Not part of the interface; gives the same token that each call writes first.
                return DESCRIPTOR;
            }

            @Override
            public void init() throws RemoteException {
                // Both parcels come from the platform's pool and go back to it in finally, whether
                // the call succeeds or transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Token first, so the Stub's enforceInterface can check it before reading
                    // anything else.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes a two-way call: this thread blocks until the remote onTransact
                    // finishes and fills the reply. transact throws RemoteException, for example
                    // DeadObjectException when the service process has died.
                    mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    // Reads the status header the Stub wrote; if the remote side reported an
                    // exception it is rethrown here on the caller's thread, otherwise the call
                    // returns with nothing more to read.
                    _reply.readException();
                } finally {
                    // Reply is recycled before data; once recycled, neither parcel may be read or
                    // written again.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCfgClientMsgSeq(long seq) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written after the token and read as a long on the other side, with code 2.
                    _data.writeLong(seq);
                    mRemote.transact(Stub.TRANSACTION_setCfgClientMsgSeq, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(ICaasStoryMsgCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder instead of failing here; the Proxy
                    // never checks it, and handling it is left to the service's registerCallback.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void publishStory(SdkPublishStoryEntity sdkPublishStoryEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (sdkPublishStoryEntity != null) {
                        _data.writeInt(1);
                        // Flags 0 means a plain write with no PARCELABLE_WRITE_RETURN_VALUE; the
                        // entity writes its own fields, and the Stub's CREATOR must read them back
                        // in the same order.
                        sdkPublishStoryEntity.writeToParcel(_data, 0);
                    } else {
                        // For null only the 0 flag is written, a single four-byte int, which tells
                        // the Stub to skip the CREATOR and read the binder next.
                        _data.writeInt(0);
                    }
                    // The callback travels as a binder handle so the service can call back into
                    // this process later; null is written as a null binder.
                    _data.writeStrongBinder(sdkRequestCallback != null ? sdkRequestCallback.asBinder() : null);
                    // Uses publishStory's own code; a copied block that kept the wrong constant
                    // would dispatch to another handler while still passing the token check.
                    mRemote.transact(Stub.TRANSACTION_publishStory, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getUserStory(SdkGetUserStoryEntity sdkGetUserStoryEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (sdkGetUserStoryEntity != null) {
                        _data.writeInt(1);
                        sdkGetUserStoryEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(sdkRequestCallback != null ? sdkRequestCallback.asBinder() : null);
                    // Code 5, which is FIRST_CALL_TRANSACTION 1 plus 4.
                    mRemote.transact(Stub.TRANSACTION_getUserStory, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getGroupStory(SdkGetGroupStoryEntity sdkGetGroupStoryEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (sdkGetGroupStoryEntity != null) {
                        _data.writeInt(1);
                        sdkGetGroupStoryEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(sdkRequestCallback != null ? sdkRequestCallback.asBinder() : null);
                    // Code 6; same blocking two-way call as the others.
                    mRemote.transact(Stub.TRANSACTION_getGroupStory, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteStory(SdkDeleteStoryEntity sdkDeleteStoryEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (sdkDeleteStoryEntity != null) {
                        _data.writeInt(1);
                        sdkDeleteStoryEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(sdkRequestCallback != null ? sdkRequestCallback.asBinder() : null);
                    // Code 7; a RemoteException from transact reaches the caller after the parcels
                    // are recycled.
                    mRemote.transact(Stub.TRANSACTION_deleteStory, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getStoryVariableInfo(SdkStoryVariableInfoListEntity sdkStoryVariableInfoListEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (sdkStoryVariableInfoListEntity != null) {
                        _data.writeInt(1);
                        sdkStoryVariableInfoListEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(sdkRequestCallback != null ? sdkRequestCallback.asBinder() : null);
                    // Code 8; the entity is still one parcelable object behind one flag, whatever
                    // it holds inside.
                    mRemote.transact(Stub.TRANSACTION_getStoryVariableInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void queryAccountHasStory(SdkQueryAccountHasStoryEntity sdkQueryAccountHasStoryEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (sdkQueryAccountHasStoryEntity != null) {
                        _data.writeInt(1);
                        sdkQueryAccountHasStoryEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(sdkRequestCallback != null ? sdkRequestCallback.asBinder() : null);
                    // Code 9.
                    mRemote.transact(Stub.TRANSACTION_queryAccountHasStory, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getGroupStoryCount(SdkGroupStoryCountEntity sdkGroupStoryCountEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (sdkGroupStoryCountEntity != null) {
                        _data.writeInt(1);
                        sdkGroupStoryCountEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(sdkRequestCallback != null ? sdkRequestCallback.asBinder() : null);
                    // Code 10.
                    mRemote.transact(Stub.TRANSACTION_getGroupStoryCount, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void viewStoryByAccountId(SdkViewStoryByAccountIdEntity sdkViewStoryByAccountIdEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (sdkViewStoryByAccountIdEntity != null) {
                        _data.writeInt(1);
                        sdkViewStoryByAccountIdEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(sdkRequestCallback != null ? sdkRequestCallback.asBinder() : null);
                    // Code 11.
                    mRemote.transact(Stub.TRANSACTION_viewStoryByAccountId, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void publishNumberOfViews(SdkPublishViewsNumberEntity sdkPublishViewsNumberEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (sdkPublishViewsNumberEntity != null) {
                        _data.writeInt(1);
                        sdkPublishViewsNumberEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(sdkRequestCallback != null ? sdkRequestCallback.asBinder() : null);
                    // Code 12.
                    mRemote.transact(Stub.TRANSACTION_publishNumberOfViews, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void publishComment(SdkPublishCommentEntity sdkPublishCommentEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (sdkPublishCommentEntity != null) {
                        _data.writeInt(1);
                        sdkPublishCommentEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(sdkRequestCallback != null ? sdkRequestCallback.asBinder() : null);
                    // Code 13.
                    mRemote.transact(Stub.TRANSACTION_publishComment, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getGroupComment(SdkGetGroupCommentEntity sdkGetGroupCommentEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (sdkGetGroupCommentEntity != null) {
                        _data.writeInt(1);
                        sdkGetGroupCommentEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(sdkRequestCallback != null ? sdkRequestCallback.asBinder() : null);
                    // Code 14.
                    mRemote.transact(Stub.TRANSACTION_getGroupComment, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteComment(SdkDeleteCommentEntity sdkDeleteCommentEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (sdkDeleteCommentEntity != null) {
                        _data.writeInt(1);
                        sdkDeleteCommentEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(sdkRequestCallback != null ? sdkRequestCallback.asBinder() : null);
                    // Code 15.
                    mRemote.transact(Stub.TRANSACTION_deleteComment, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void queryGroupImage(SdkQueryGroupImageEntity sdkQueryGroupImageEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (sdkQueryGroupImageEntity != null) {
                        _data.writeInt(1);
                        sdkQueryGroupImageEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(sdkRequestCallback != null ? sdkRequestCallback.asBinder() : null);
                    // Code 16.
                    mRemote.transact(Stub.TRANSACTION_queryGroupImage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateGroupImage(SdkUpdateGroupImageEntity sdkUpdateGroupImageEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (sdkUpdateGroupImageEntity != null) {
                        _data.writeInt(1);
                        sdkUpdateGroupImageEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(sdkRequestCallback != null ? sdkRequestCallback.asBinder() : null);
                    // Code 17.
                    mRemote.transact(Stub.TRANSACTION_updateGroupImage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void notifyGroupImage(NotifyGroupImageEntity notifyGroupImageEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (notifyGroupImageEntity != null) {
                        _data.writeInt(1);
                        notifyGroupImageEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(sdkRequestCallback != null ? sdkRequestCallback.asBinder() : null);
                    // Code 18; the entity is written by NotifyGroupImageEntity.writeToParcel and
                    // read back by its CREATOR on the Stub side.
                    mRemote.transact(Stub.TRANSACTION_notifyGroupImage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void uploadStoryFile(UploadStoryFileEntity uploadStoryFileEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (uploadStoryFileEntity != null) {
                        _data.writeInt(1);
                        uploadStoryFileEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(sdkRequestCallback != null ? sdkRequestCallback.asBinder() : null);
                    // Code 19; the file entity goes through the same 1 or 0 flag path, so a null
                    // upload entity is sent without failing here.
                    mRemote.transact(Stub.TRANSACTION_uploadStoryFile, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void downloadFile(SdkDownloadFileEntity sdkDownloadFileEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (sdkDownloadFileEntity != null) {
                        _data.writeInt(1);
                        sdkDownloadFileEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(sdkRequestCallback != null ? sdkRequestCallback.asBinder() : null);
                    // Code 20.
                    mRemote.transact(Stub.TRANSACTION_downloadFile, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getNewStorysUserList(SdkBaseStoryEntity sdkBaseStoryEntity, ISdkRequestCallback sdkRequestCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (sdkBaseStoryEntity != null) {
                        _data.writeInt(1);
                        // The passed object's own writeToParcel runs here, while the Stub rebuilds
                        // it with SdkBaseStoryEntity.CREATOR, so both must produce and expect the
                        // same layout.
                        sdkBaseStoryEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(sdkRequestCallback != null ? sdkRequestCallback.asBinder() : null);
                    // Code 21, the last one, FIRST_CALL_TRANSACTION 1 plus 20.
                    mRemote.transact(Stub.TRANSACTION_getNewStorysUserList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
