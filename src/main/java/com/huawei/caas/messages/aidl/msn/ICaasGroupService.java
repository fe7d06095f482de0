/*
 * Defines a Binder interface for group operations and the two halves that carry its calls between
 * processes. A caller gets an ICaasGroupService from Stub.asInterface: in the service's own
 * process that is the Stub subclass itself, and elsewhere it is a Proxy around the remote binder.
 * Each Proxy method writes the interface token, an optional request Parcelable behind a 1/0
 * presence flag and a callback binder into a Parcel, then makes a blocking transact with a fixed
 * code. Stub.onTransact on the service side checks the token, reads the same fields in the same
 * order, calls the matching abstract method and writes an empty success reply. Both sides must
 * therefore agree on every transaction code and on the field order of every call.
 */
package com.huawei.caas.messages.aidl.msn;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.caas.messages.aidl.common.ISdkRequestCallback;
import com.huawei.caas.messages.aidl.msn.common.AgreeToJoinGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.ApplyQrCodeEntity;
import com.huawei.caas.messages.aidl.msn.common.DeleteGroupMemberEntity;
import com.huawei.caas.messages.aidl.msn.common.GetUserGroupInfoEntity;
import com.huawei.caas.messages.aidl.msn.common.GroupRequestEntity;
import com.huawei.caas.messages.aidl.msn.common.SearchGroupEntity;
import com.huawei.caas.messages.aidl.msn.model.ApplyToJoinGroupEntity;
import com.huawei.caas.messages.aidl.msn.model.CreateGroupEntity;
import com.huawei.caas.messages.aidl.msn.model.GetGroupInfoEntity;
import com.huawei.caas.messages.aidl.msn.model.GroupMemberNotifyEntity;
import com.huawei.caas.messages.aidl.msn.model.InviteToJoinGroupEntity;
import com.huawei.caas.messages.aidl.msn.model.InviteeContinueToJoinInfo;
import com.huawei.caas.messages.aidl.msn.model.TransferGroupEntity;
import com.huawei.caas.messages.aidl.msn.model.UpdateGroupInfoEntity;

/**
 * Binder interface ICaasGroupService, in the form the AIDL compiler generates: the interface, a Stub that
 * unparcels each call for the local implementation, and a Proxy that parcels calls to a remote one.
 */
public interface ICaasGroupService extends IInterface {
    /**
     * Takes no arguments and returns nothing. Over Binder the call still blocks the caller until
     * the service's implementation returns, because the Proxy sends it with flags 0.
     */
    void init() throws RemoteException;

    /**
     * The callback crosses as a strong binder, not as a parcelled value. In another process the
     * implementation receives an ICaasGroupMsgCallback proxy for the caller's object, and a null
     * callback arrives as null.
     */
    void registerCallback(ICaasGroupMsgCallback callback) throws RemoteException;

    /**
     * Carries only a long key, written with writeLong and read back with readLong; no other data
     * travels with this call.
     */
    void notifyMsgInsertDb(long msgPk) throws RemoteException;

    /**
     * Like every request method below, this returns void, so the only ways back to the caller are
     * the callback and an exception the service reports. A null request travels as a 0 flag and
     * reaches the implementation as null.
     */
    void createGroup(CreateGroupEntity request, ISdkRequestCallback callback) throws RemoteException;

    void applyToJoinGroup(ApplyToJoinGroupEntity request, ISdkRequestCallback callback) throws RemoteException;

    void agreeToJoinGroup(AgreeToJoinGroupEntity request, ISdkRequestCallback callback) throws RemoteException;

    void getUserGroupInfo(GetUserGroupInfoEntity request, ISdkRequestCallback callback) throws RemoteException;

    void getGroupInfo(GetGroupInfoEntity request, ISdkRequestCallback callback) throws RemoteException;

    void applyQrCode(ApplyQrCodeEntity request, ISdkRequestCallback callback) throws RemoteException;

    void groupMemberNotify(GroupMemberNotifyEntity request, ISdkRequestCallback callback) throws RemoteException;

    void searchGroup(SearchGroupEntity request, ISdkRequestCallback callback) throws RemoteException;

    void inviteToJoinGroup(InviteToJoinGroupEntity request, ISdkRequestCallback callback) throws RemoteException;

    void deleteGroupMember(DeleteGroupMemberEntity request, ISdkRequestCallback callback) throws RemoteException;

    /**
     * quitGroup and dismissGroup take the same GroupRequestEntity type; the service tells them
     * apart only by transaction code, 13 versus 15 above FIRST_CALL_TRANSACTION.
     */
    void quitGroup(GroupRequestEntity request, ISdkRequestCallback callback) throws RemoteException;

    void transferGroup(TransferGroupEntity request, ISdkRequestCallback callback) throws RemoteException;

    void dismissGroup(GroupRequestEntity request, ISdkRequestCallback callback) throws RemoteException;

    /**
     * Takes an InviteeContinueToJoinInfo rather than an entity type, but it is parcelled with the
     * same presence-flag convention as the other requests.
     */
    void inviteeContinueToJoin(InviteeContinueToJoinInfo request, ISdkRequestCallback callback) throws RemoteException;

    void updateGroupInfo(UpdateGroupInfoEntity request, ISdkRequestCallback callback) throws RemoteException;

    /**
     * Service-side base class: an implementation extends Stub and supplies all eighteen methods,
     * and onTransact turns each call arriving from another process into a call on those methods.
     */
    public static abstract class Stub extends Binder implements ICaasGroupService {
        /**
         * The token each Proxy writes first and each onTransact case checks. It also answers
         * INTERFACE_TRANSACTION and keys queryLocalInterface, so changing it on one side breaks
         * all three matches.
         */
        public static final String DESCRIPTOR = "com.huawei.caas.messages.aidl.msn.ICaasGroupService";

        /**
         * Codes are FIRST_CALL_TRANSACTION plus the method's position, 0 to 17. Proxy and Stub
         * must use the same numbering, so inserting or reordering a method shifts every later code
         * and makes older callers land in the wrong case. For example quitGroup is
         * FIRST_CALL_TRANSACTION + 13.
         */
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_notifyMsgInsertDb = IBinder.FIRST_CALL_TRANSACTION + 2;
        /**
         * First of the fifteen request codes, 3 to 17; every one of them carries a presence flag,
         * an optional Parcelable and then a callback binder.
         */
        static final int TRANSACTION_createGroup = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_applyToJoinGroup = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_agreeToJoinGroup = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getUserGroupInfo = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getGroupInfo = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_applyQrCode = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_groupMemberNotify = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_searchGroup = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_inviteToJoinGroup = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_deleteGroupMember = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_quitGroup = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_transferGroup = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_dismissGroup = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_inviteeContinueToJoin = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_updateGroupInfo = IBinder.FIRST_CALL_TRANSACTION + 17;

        /**
         * attachInterface records this object under DESCRIPTOR so that queryLocalInterface on it
         * returns the object itself; asInterface relies on this to skip parcelling within one
         * process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the binder's own ICaasGroupService when
         * queryLocalInterface finds one, and otherwise a new Proxy wrapping it. A fresh Proxy is
         * built on each call; none is cached.
         */
        public static ICaasGroupService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // If the object stored under DESCRIPTOR is some other type, this test fails and the
            // binder is treated as remote and wrapped in a Proxy.
            if (iin instanceof ICaasGroupService) {
                return (ICaasGroupService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, so passing an implementation to writeStrongBinder sends
            // this very object.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each known case returns true after writing its reply; any other code falls through
            // to the default branch.
            switch (code) {
                // Answers a descriptor query without a token check and without calling the
                // implementation.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_init: {
                    // enforceInterface reads the token the Proxy wrote and throws
                    // SecurityException if it is not DESCRIPTOR, so the case stops before touching
                    // the implementation. It also moves the read position past the token for the
                    // reads that follow.
                    data.enforceInterface(DESCRIPTOR);
                    this.init();
                    // writeNoException marks the reply as a success for the Proxy's readException;
                    // if init throws, this line is never reached.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder read here yields a null callback because asInterface returns
                    // null for it; in the same process the caller's own callback object comes back
                    // unchanged.
                    ICaasGroupMsgCallback _callback = ICaasGroupMsgCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyMsgInsertDb: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the long at the same position the Proxy wrote it; reading any other
                    // type here would misalign the parcel.
                    long _msgPk = data.readLong();
                    this.notifyMsgInsertDb(_msgPk);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_createGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the presence flag the Proxy wrote: a nonzero value means a
                    // CreateGroupEntity follows and CREATOR rebuilds it, while 0 means null and
                    // nothing more is read for the request. The Parcelable must consume exactly
                    // what its writeToParcel wrote, or the strong binder read next comes from the
                    // wrong position.
                    CreateGroupEntity _request = data.readInt() != 0 ? CreateGroupEntity.CREATOR.createFromParcel(data) : null;
                    // The callback is read after the request because the Proxy writes it after the
                    // request; swapping these two reads on only one side breaks every createGroup
                    // call.
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    // Runs the implementation synchronously; the reply is written only after it
                    // returns, so a remote caller stays blocked for the whole duration.
                    this.createGroup(_request, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_applyToJoinGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same layout as createGroup: flag, then an ApplyToJoinGroupEntity only if the
                    // flag is nonzero, then the callback binder.
                    ApplyToJoinGroupEntity _request = data.readInt() != 0 ? ApplyToJoinGroupEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.applyToJoinGroup(_request, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_agreeToJoinGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    AgreeToJoinGroupEntity _request = data.readInt() != 0 ? AgreeToJoinGroupEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.agreeToJoinGroup(_request, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getUserGroupInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    GetUserGroupInfoEntity _request = data.readInt() != 0 ? GetUserGroupInfoEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.getUserGroupInfo(_request, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getGroupInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // Example: a Proxy call getGroupInfo(null, cb) writes DESCRIPTOR, 0 and cb's
                    // binder. Here readInt returns 0, so _request stays null, and readStrongBinder
                    // still returns cb's binder, so the implementation sees a null request with a
                    // live callback.
                    GetGroupInfoEntity _request = data.readInt() != 0 ? GetGroupInfoEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.getGroupInfo(_request, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_applyQrCode: {
                    data.enforceInterface(DESCRIPTOR);
                    ApplyQrCodeEntity _request = data.readInt() != 0 ? ApplyQrCodeEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.applyQrCode(_request, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_groupMemberNotify: {
                    data.enforceInterface(DESCRIPTOR);
                    // Only the CREATOR used differs from the neighbouring cases; a change to
                    // GroupMemberNotifyEntity's parcel layout must keep its writeToParcel and
                    // CREATOR in step.
                    GroupMemberNotifyEntity _request = data.readInt() != 0 ? GroupMemberNotifyEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.groupMemberNotify(_request, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_searchGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    SearchGroupEntity _request = data.readInt() != 0 ? SearchGroupEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.searchGroup(_request, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_inviteToJoinGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    InviteToJoinGroupEntity _request = data.readInt() != 0 ? InviteToJoinGroupEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.inviteToJoinGroup(_request, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteGroupMember: {
                    data.enforceInterface(DESCRIPTOR);
                    DeleteGroupMemberEntity _request = data.readInt() != 0 ? DeleteGroupMemberEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.deleteGroupMember(_request, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_quitGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    // quitGroup and dismissGroup read the same GroupRequestEntity layout; only the
                    // transaction code, 13 here and 15 below, decides which implementation method
                    // runs.
                    GroupRequestEntity _request = data.readInt() != 0 ? GroupRequestEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.quitGroup(_request, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_transferGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    TransferGroupEntity _request = data.readInt() != 0 ? TransferGroupEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.transferGroup(_request, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dismissGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    // Byte for byte the same parcel as the quitGroup case; nothing in the data
                    // itself tells the two operations apart.
                    GroupRequestEntity _request = data.readInt() != 0 ? GroupRequestEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.dismissGroup(_request, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_inviteeContinueToJoin: {
                    data.enforceInterface(DESCRIPTOR);
                    // InviteeContinueToJoinInfo is rebuilt through its own CREATOR with the same
                    // flag convention as the entity types.
                    InviteeContinueToJoinInfo _request = data.readInt() != 0 ? InviteeContinueToJoinInfo.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.inviteeContinueToJoin(_request, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateGroupInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // Last case. A method added after updateGroupInfo would take code
                    // FIRST_CALL_TRANSACTION + 18 and need both its own case here and a matching
                    // Proxy method.
                    UpdateGroupInfoEntity _request = data.readInt() != 0 ? UpdateGroupInfoEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.updateGroupInfo(_request, _callback);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Binder's own onTransact handles the codes it knows and reports any other
                    // code as not handled, so an unknown code never reaches the implementation.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side used for a binder from another process. It holds only the remote binder and
         * keeps no per-call state, so each call, from any thread, works on its own pair of
         * parcels.
         */
        private static class Proxy implements ICaasGroupService {
            /**
             * The remote binder handed to asInterface; every call goes through its transact, and
             * asBinder returns it.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returning the remote binder rather than this Proxy lets the service be passed on
                // through another Parcel as the same binder.
                return mRemote;
            }

            /**
             * Not a member of ICaasGroupService; it returns the same DESCRIPTOR the Stub
             * registers.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void init() throws RemoteException {
                // Both parcels come from Parcel's pool; the finally block returns them even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must be written first because the Stub's enforceInterface reads it
                    // before anything else.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a two-way call: transact blocks until the service's
                    // onTransact has filled _reply. A failure of the binder itself surfaces here
                    // as RemoteException.
                    mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    // readException rethrows in this process an exception the service side
                    // recorded in the reply; after writeNoException it returns without effect.
                    _reply.readException();
                } finally {
                    // Neither parcel is used after recycle, and both are released on every path
                    // out of the try block.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(ICaasGroupMsgCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback becomes a null binder, which the Stub turns back into null;
                    // a non-null one is sent by its binder so the service can call back into this
                    // process.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void notifyMsgInsertDb(long msgPk) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // msgPk crosses as a plain long; the Stub reads it with readLong at the same
                    // position.
                    _data.writeLong(msgPk);
                    mRemote.transact(Stub.TRANSACTION_notifyMsgInsertDb, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void createGroup(CreateGroupEntity request, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The 1/0 flag before the request lets the Stub tell a null request from a
                    // present one; the Stub reads the entity only when the flag is nonzero.
                    if (request != null) {
                        _data.writeInt(1);
                        // Flags 0 because the entity is sent as an argument, not as a value
                        // returned from a call.
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Written after the request, matching the Stub's read order for this code.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_createGroup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void applyToJoinGroup(ApplyToJoinGroupEntity request, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Same parcel layout as createGroup; only the code differs, which is why each
                    // code must map to the matching Stub case.
                    mRemote.transact(Stub.TRANSACTION_applyToJoinGroup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void agreeToJoinGroup(AgreeToJoinGroupEntity request, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_agreeToJoinGroup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getUserGroupInfo(GetUserGroupInfoEntity request, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getUserGroupInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getGroupInfo(GetGroupInfoEntity request, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 7 lands in the getGroupInfo case; the parcel carries no method name, so
                    // the code alone routes the call.
                    mRemote.transact(Stub.TRANSACTION_getGroupInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void applyQrCode(ApplyQrCodeEntity request, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_applyQrCode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void groupMemberNotify(GroupMemberNotifyEntity request, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_groupMemberNotify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void searchGroup(SearchGroupEntity request, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 10 lands in the searchGroup case of onTransact.
                    mRemote.transact(Stub.TRANSACTION_searchGroup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void inviteToJoinGroup(InviteToJoinGroupEntity request, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_inviteToJoinGroup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteGroupMember(DeleteGroupMemberEntity request, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 12 lands in the deleteGroupMember case of onTransact.
                    mRemote.transact(Stub.TRANSACTION_deleteGroupMember, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void quitGroup(GroupRequestEntity request, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        // Same GroupRequestEntity as dismissGroup; only the code passed to
                        // transact decides which remote method runs.
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_quitGroup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void transferGroup(TransferGroupEntity request, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_transferGroup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dismissGroup(GroupRequestEntity request, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 15 reaches the dismissGroup case; sending code 13 with this same parcel
                    // would reach quitGroup instead.
                    mRemote.transact(Stub.TRANSACTION_dismissGroup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void inviteeContinueToJoin(InviteeContinueToJoinInfo request, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        // InviteeContinueToJoinInfo is written by its own writeToParcel and must
                        // stay in step with its CREATOR read in the Stub.
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_inviteeContinueToJoin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateGroupInfo(UpdateGroupInfoEntity request, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Last transaction code, FIRST_CALL_TRANSACTION + 17, matching the final case
                    // of onTransact.
                    mRemote.transact(Stub.TRANSACTION_updateGroupInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // The reply carries nothing beyond the exception marker, so nothing else is
                    // read from it before it is recycled.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
