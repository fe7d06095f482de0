/*
 * Carries thirty user-service calls between processes over Binder. A caller gets an
 * ICaasMsgUserService from Stub.asInterface, which returns the service object itself when it lives
 * in the same process and otherwise wraps the IBinder in a Proxy. Each Proxy method writes the
 * interface token and then its arguments in declaration order, and sends them under a fixed
 * transaction code. The service's Stub.onTransact matches that code, checks the token, reads the
 * arguments back in the same order and calls the concrete method. Every method returns void, so
 * the reply holds only an exception status; the callback binder passed with most requests is the
 * only argument that can carry data back.
 */
package com.huawei.caas.messages.aidl.user;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.caas.messages.aidl.common.ISdkRequestCallback;
import com.huawei.caas.messages.aidl.user.ICaasUserMsgCallback;
import com.huawei.caas.messages.aidl.user.model.AccountSearchReq;
import com.huawei.caas.messages.aidl.user.model.DeviceAccountMenuReq;
import com.huawei.caas.messages.aidl.user.model.ExpressBindPhoneReq;
import com.huawei.caas.messages.aidl.user.model.ExpressBlockReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountBindReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountFollowReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountInfoReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountMenuInfoReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountNotifyReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountQueryBindStatusReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountSearchReq;
import com.huawei.caas.messages.aidl.user.model.QueryBindPhoneReq;
import com.huawei.caas.messages.aidl.user.model.ReportEntry;
import com.huawei.caas.messages.aidl.user.model.SdkContactsUserInfoQuery;
import com.huawei.caas.messages.aidl.user.model.SdkCustomEmoticonAddReq;
import com.huawei.caas.messages.aidl.user.model.SdkCustomEmoticonQueryReq;
import com.huawei.caas.messages.aidl.user.model.SdkDownloadUserResourceFileReq;
import com.huawei.caas.messages.aidl.user.model.SdkLocalUserInfoQuery;
import com.huawei.caas.messages.aidl.user.model.SdkPhoneNumberAnswer;
import com.huawei.caas.messages.aidl.user.model.SdkPhoneNumberApply;
import com.huawei.caas.messages.aidl.user.model.SdkPhoneNumberReq;
import com.huawei.caas.messages.aidl.user.model.SdkUserEmoticonDeleteReq;
import com.huawei.caas.messages.aidl.user.model.SdkUserImageUpdate;
import com.huawei.caas.messages.aidl.user.model.SdkUserInfoNotify;
import com.huawei.caas.messages.aidl.user.model.SdkUserProfileEntity;

/**
 * Binder interface ICaasMsgUserService, in the form the AIDL compiler generates: the interface, a Stub that
 * unparcels each call for the local implementation, and a Proxy that parcels calls to a remote one.
 */
public interface ICaasMsgUserService extends IInterface {
    /**
     * Takes no arguments, so the request holds only the interface token. The proxy still sends it
     * as a two-way call, so the caller waits until the service's init returns.
     */
    void init() throws RemoteException;

    /**
     * The boolean crosses as an int (1 or 0) written before the query object. Its position in the
     * parcel is therefore fixed ahead of the presence flag and the callback binder.
     */
    void localUserInfoQuery(boolean flag, SdkLocalUserInfoQuery sdkQueryInfo, ISdkRequestCallback callback) throws RemoteException;

    /**
     * Same argument shape as localUserInfoQuery but sent under its own transaction code. The two
     * must never share a code, because the stub picks the target method by code alone.
     */
    void contactsUserInfoQuery(boolean flag, SdkContactsUserInfoQuery sdkQueryInfo, ISdkRequestCallback callback) throws RemoteException;

    void userInfoNotify(SdkUserInfoNotify sdkUserInfo, ISdkRequestCallback callback) throws RemoteException;

    void userImageUpdate(SdkUserImageUpdate sdkUserImageUpdate, ISdkRequestCallback callback) throws RemoteException;

    void updateUserProfile(SdkUserProfileEntity sdkUserProfileEntity, ISdkRequestCallback callback) throws RemoteException;

    void customEmoticonQuery(SdkCustomEmoticonQueryReq sdkCustomEmoticonQueryReq, ISdkRequestCallback callback) throws RemoteException;

    void customEmoticonDelete(SdkUserEmoticonDeleteReq sdkUserEmoticonDeleteReq, ISdkRequestCallback callback) throws RemoteException;

    void customEmoticonAdd(SdkCustomEmoticonAddReq sdkCustomEmoticonAddReq, ISdkRequestCallback callback) throws RemoteException;

    void downloadUserResourceFile(SdkDownloadUserResourceFileReq sdkDownloadUserResourceFileReq, ISdkRequestCallback callback) throws RemoteException;

    /**
     * fileId is sent as a plain string with no presence int before it. Parcel's string encoding
     * carries null by itself, so a null fileId reaches the service as null.
     */
    void reportFileMergeNotify(String fileId, ISdkRequestCallback callback) throws RemoteException;

    void reportUploadImage(String avatarPath, ISdkRequestCallback callback) throws RemoteException;

    void reportViolations(ReportEntry reportEntry, ISdkRequestCallback callback) throws RemoteException;

    /**
     * This is the only method whose callback is an ICaasUserMsgCallback rather than an
     * ISdkRequestCallback. The service receives a binder reference to the caller's object and can
     * later call into the caller's process through it.
     */
    void registerNewMsgCallback(ICaasUserMsgCallback callback) throws RemoteException;

    void expressBindPhone(ExpressBindPhoneReq expressBindPhoneReq, ISdkRequestCallback callback) throws RemoteException;

    void expressBlock(ExpressBlockReq expressBlockReq, ISdkRequestCallback callback) throws RemoteException;

    void queryBindPhone(QueryBindPhoneReq queryBindPhoneReq, ISdkRequestCallback callback) throws RemoteException;

    void queryDeviceAccountMenu(DeviceAccountMenuReq deviceAccountMenuReq, ISdkRequestCallback callback) throws RemoteException;

    void queryOfficialAccountInfo(OfficialAccountInfoReq officialAccountInfoReq, ISdkRequestCallback callback) throws RemoteException;

    void queryOfficialAccountNotify(OfficialAccountNotifyReq officialAccountNotifyReq, ISdkRequestCallback callback) throws RemoteException;

    void queryOfficialAccounts(AccountSearchReq accountSearchReq, ISdkRequestCallback callback) throws RemoteException;

    void officialAccountBind(OfficialAccountBindReq officialAccountBindReq, ISdkRequestCallback callback) throws RemoteException;

    void officialAccountFollow(OfficialAccountFollowReq officialAccountFollowReq, ISdkRequestCallback callback) throws RemoteException;

    void officialAccountMenuQuery(OfficialAccountMenuInfoReq officialAccountMenuInfoReq, ISdkRequestCallback callback) throws RemoteException;

    void officialAccountQueryBindStatus(OfficialAccountQueryBindStatusReq officialAccountQueryBindStatusReq, ISdkRequestCallback callback) throws RemoteException;

    void officialAccountSearch(OfficialAccountSearchReq officialAccountSearchReq, ISdkRequestCallback callback) throws RemoteException;

    void getExistPhoneNumber(SdkPhoneNumberReq sdkPhoneNumberReq, ISdkRequestCallback callback) throws RemoteException;

    void applyPhoneNumber(SdkPhoneNumberApply sdkPhoneNumberApply, ISdkRequestCallback callback) throws RemoteException;

    void answerPhoneNumber(SdkPhoneNumberAnswer sdkPhoneNumberAnswer, ISdkRequestCallback callback) throws RemoteException;

    /**
     * Sends one 64-bit value and no callback. Any long, including zero and negative numbers,
     * arrives unchanged.
     */
    void notifyMsgInsertDb(long msgId) throws RemoteException;

    /**
     * Service-side base class. A concrete service extends it and implements the thirty methods,
     * and onTransact turns each incoming parcel into a call on one of them.
     */
    public static abstract class Stub extends Binder implements ICaasMsgUserService {
        /**
         * Written as the first item of every request and checked by enforceInterface on arrival.
         * Both sides must hold the same string, or every call is rejected.
         */
        public static final String DESCRIPTOR = "com.huawei.caas.messages.aidl.user.ICaasMsgUserService";

        /**
         * Codes are offsets from IBinder.FIRST_CALL_TRANSACTION, which is 1, so init is 1 and
         * notifyMsgInsertDb is 1 + 29 = 30. Proxy and Stub must agree on every number. Inserting
         * or reordering an entry shifts the codes after it, and a peer built with the old table
         * would then run the wrong method on a layout it does not expect.
         */
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_localUserInfoQuery = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_contactsUserInfoQuery = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_userInfoNotify = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_userImageUpdate = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_updateUserProfile = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_customEmoticonQuery = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_customEmoticonDelete = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_customEmoticonAdd = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_downloadUserResourceFile = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_reportFileMergeNotify = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_reportUploadImage = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_reportViolations = IBinder.FIRST_CALL_TRANSACTION + 12;
        /**
         * registerNewMsgCallback sits between the report calls and the express calls, so its code,
         * 1 + 13 = 14, only holds while nothing is inserted above it.
         */
        static final int TRANSACTION_registerNewMsgCallback = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_expressBindPhone = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_expressBlock = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_queryBindPhone = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_queryDeviceAccountMenu = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_queryOfficialAccountInfo = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_queryOfficialAccountNotify = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_queryOfficialAccounts = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_officialAccountBind = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_officialAccountFollow = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_officialAccountMenuQuery = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_officialAccountQueryBindStatus = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_officialAccountSearch = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_getExistPhoneNumber = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_applyPhoneNumber = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_answerPhoneNumber = IBinder.FIRST_CALL_TRANSACTION + 28;
        /**
         * This is the highest offset in use. A new method would take offset 30, that is code 31.
         * Any code not in this table falls to the default branch of onTransact.
         */
        static final int TRANSACTION_notifyMsgInsertDb = IBinder.FIRST_CALL_TRANSACTION + 29;

        /**
         * Registers this object under DESCRIPTOR. That registration is what lets
         * queryLocalInterface in asInterface find it when the caller is in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. When queryLocalInterface finds an implementation in this
         * process, it returns that object, and calls then run directly with no parceling.
         * Otherwise it returns a new Proxy on every call. Example: a binder from another process
         * yields null from queryLocalInterface, so the caller gets a Proxy whose methods transact
         * over that binder.
         */
        public static ICaasMsgUserService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test means a local interface registered under this descriptor but of
            // another type is not cast. That case falls through to a Proxy.
            if (iin instanceof ICaasMsgUserService) {
                return (ICaasMsgUserService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // This is the framework's descriptor query. It carries no interface token, so this
                // branch skips enforceInterface and replies with the descriptor string alone.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_init: {
                    // enforceInterface throws SecurityException when the first item is not
                    // DESCRIPTOR. A parcel meant for another interface therefore never reaches
                    // init.
                    data.enforceInterface(DESCRIPTOR);
                    this.init();
                    // Writes the success header. The proxy's readException consumes it and returns
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_localUserInfoQuery: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int counts as true, which matches the proxy's 1/0 encoding.
                    boolean _flag = data.readInt() != 0;
                    // This int is the presence flag. 0 means the caller passed null, and the
                    // implementation receives null. Otherwise CREATOR.createFromParcel reads the
                    // object body that follows.
                    SdkLocalUserInfoQuery _sdkQueryInfo = data.readInt() != 0 ? SdkLocalUserInfoQuery.CREATOR.createFromParcel(data) : null;
                    // A null binder yields a null callback. A binder from another process becomes
                    // an ISdkRequestCallback proxy, so calls the service makes on it go back
                    // across Binder to the caller.
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    // Called synchronously on this Binder thread. The caller's proxy stays blocked
                    // until this method returns and the reply header is written.
                    this.localUserInfoQuery(_flag, _sdkQueryInfo, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_contactsUserInfoQuery: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _flag = data.readInt() != 0;
                    // The layout matches localUserInfoQuery: flag int, presence int, body, binder.
                    // It is read under its own code, so each code must stay bound to this layout
                    // on both sides.
                    SdkContactsUserInfoQuery _sdkQueryInfo = data.readInt() != 0 ? SdkContactsUserInfoQuery.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.contactsUserInfoQuery(_flag, _sdkQueryInfo, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_userInfoNotify: {
                    data.enforceInterface(DESCRIPTOR);
                    // There is no leading boolean here. The first int after the token is already
                    // the presence flag.
                    SdkUserInfoNotify _sdkUserInfo = data.readInt() != 0 ? SdkUserInfoNotify.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.userInfoNotify(_sdkUserInfo, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_userImageUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    // The image-update request uses the same presence-flag scheme. If the flag is
                    // 0, no body bytes are read, and the next item is the callback binder.
                    SdkUserImageUpdate _sdkUserImageUpdate = data.readInt() != 0 ? SdkUserImageUpdate.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.userImageUpdate(_sdkUserImageUpdate, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateUserProfile: {
                    data.enforceInterface(DESCRIPTOR);
                    // Example: updateUserProfile(null, cb) arrives as token, 0, binder. The
                    // ternary takes the null branch, and the binder is read next without touching
                    // any profile body.
                    SdkUserProfileEntity _sdkUserProfileEntity = data.readInt() != 0 ? SdkUserProfileEntity.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.updateUserProfile(_sdkUserProfileEntity, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_customEmoticonQuery: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads with SdkCustomEmoticonQueryReq.CREATOR. The CREATOR must belong to the
                    // type the proxy wrote, or the body is parsed with the wrong field layout.
                    SdkCustomEmoticonQueryReq _sdkCustomEmoticonQueryReq = data.readInt() != 0 ? SdkCustomEmoticonQueryReq.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.customEmoticonQuery(_sdkCustomEmoticonQueryReq, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_customEmoticonDelete: {
                    data.enforceInterface(DESCRIPTOR);
                    // Although the method is named customEmoticonDelete, its request type is
                    // SdkUserEmoticonDeleteReq. That is the type both sides must parcel.
                    SdkUserEmoticonDeleteReq _sdkUserEmoticonDeleteReq = data.readInt() != 0 ? SdkUserEmoticonDeleteReq.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.customEmoticonDelete(_sdkUserEmoticonDeleteReq, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_customEmoticonAdd: {
                    data.enforceInterface(DESCRIPTOR);
                    // The add request follows the same flag-then-body order. The callback is read
                    // only after the full body has been consumed.
                    SdkCustomEmoticonAddReq _sdkCustomEmoticonAddReq = data.readInt() != 0 ? SdkCustomEmoticonAddReq.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.customEmoticonAdd(_sdkCustomEmoticonAddReq, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_downloadUserResourceFile: {
                    data.enforceInterface(DESCRIPTOR);
                    // The body of SdkDownloadUserResourceFileReq must be read completely before
                    // readStrongBinder. Otherwise the binder read starts in the middle of the
                    // request bytes.
                    SdkDownloadUserResourceFileReq _sdkDownloadUserResourceFileReq = data.readInt() != 0 ? SdkDownloadUserResourceFileReq.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.downloadUserResourceFile(_sdkDownloadUserResourceFileReq, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportFileMergeNotify: {
                    data.enforceInterface(DESCRIPTOR);
                    // Strings carry no presence int. readString returns null when the caller wrote
                    // a null string.
                    String _fileId = data.readString();
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.reportFileMergeNotify(_fileId, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportUploadImage: {
                    data.enforceInterface(DESCRIPTOR);
                    // Only the path string crosses the process boundary. The parcel carries no
                    // file contents.
                    String _avatarPath = data.readString();
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.reportUploadImage(_avatarPath, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportViolations: {
                    data.enforceInterface(DESCRIPTOR);
                    // ReportEntry uses the same 1/0 presence prefix as the Sdk request types and
                    // is rebuilt through its own CREATOR.
                    ReportEntry _reportEntry = data.readInt() != 0 ? ReportEntry.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.reportViolations(_reportEntry, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerNewMsgCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // Converted with ICaasUserMsgCallback.Stub, not ISdkRequestCallback.Stub. Each
                    // binder must be wrapped as the interface the proxy sent it as.
                    ICaasUserMsgCallback _callback = ICaasUserMsgCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerNewMsgCallback(_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_expressBindPhone: {
                    data.enforceInterface(DESCRIPTOR);
                    // The express bind request sits at offset 14 and the express block request at
                    // 15. Swapping the two codes would hand each request to the other's reader.
                    ExpressBindPhoneReq _expressBindPhoneReq = data.readInt() != 0 ? ExpressBindPhoneReq.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.expressBindPhone(_expressBindPhoneReq, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_expressBlock: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null ExpressBlockReq reaches the implementation as null. The callback is
                    // still read and passed on.
                    ExpressBlockReq _expressBlockReq = data.readInt() != 0 ? ExpressBlockReq.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.expressBlock(_expressBlockReq, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryBindPhone: {
                    data.enforceInterface(DESCRIPTOR);
                    // QueryBindPhoneReq follows the flag-body-binder order used by almost every
                    // request here.
                    QueryBindPhoneReq _queryBindPhoneReq = data.readInt() != 0 ? QueryBindPhoneReq.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.queryBindPhone(_queryBindPhoneReq, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryDeviceAccountMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // DeviceAccountMenuReq is rebuilt only when the flag is nonzero. With flag 0,
                    // the binder is the next item read.
                    DeviceAccountMenuReq _deviceAccountMenuReq = data.readInt() != 0 ? DeviceAccountMenuReq.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.queryDeviceAccountMenu(_deviceAccountMenuReq, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryOfficialAccountInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // Official-account info, notify, search, bind, follow, menu and bind-status
                    // requests each use their own request type. Each type is read with that type's
                    // CREATOR.
                    OfficialAccountInfoReq _officialAccountInfoReq = data.readInt() != 0 ? OfficialAccountInfoReq.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.queryOfficialAccountInfo(_officialAccountInfoReq, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryOfficialAccountNotify: {
                    data.enforceInterface(DESCRIPTOR);
                    OfficialAccountNotifyReq _officialAccountNotifyReq = data.readInt() != 0 ? OfficialAccountNotifyReq.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.queryOfficialAccountNotify(_officialAccountNotifyReq, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryOfficialAccounts: {
                    data.enforceInterface(DESCRIPTOR);
                    // The request type here is AccountSearchReq, not an OfficialAccount type. The
                    // read must use the CREATOR of the type the proxy wrote.
                    AccountSearchReq _accountSearchReq = data.readInt() != 0 ? AccountSearchReq.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.queryOfficialAccounts(_accountSearchReq, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_officialAccountBind: {
                    data.enforceInterface(DESCRIPTOR);
                    // The bind request is passed to officialAccountBind together with its
                    // callback. The reply carries only the success header.
                    OfficialAccountBindReq _officialAccountBindReq = data.readInt() != 0 ? OfficialAccountBindReq.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.officialAccountBind(_officialAccountBindReq, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_officialAccountFollow: {
                    data.enforceInterface(DESCRIPTOR);
                    // The follow request's presence flag and body are read before the callback
                    // binder, mirroring the proxy's write order.
                    OfficialAccountFollowReq _officialAccountFollowReq = data.readInt() != 0 ? OfficialAccountFollowReq.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.officialAccountFollow(_officialAccountFollowReq, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_officialAccountMenuQuery: {
                    data.enforceInterface(DESCRIPTOR);
                    // The menu query request is OfficialAccountMenuInfoReq. DeviceAccountMenuReq
                    // belongs to a separate code.
                    OfficialAccountMenuInfoReq _officialAccountMenuInfoReq = data.readInt() != 0 ? OfficialAccountMenuInfoReq.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.officialAccountMenuQuery(_officialAccountMenuInfoReq, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_officialAccountQueryBindStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // The bind-status query is at offset 24, directly after the menu query.
                    OfficialAccountQueryBindStatusReq _officialAccountQueryBindStatusReq = data.readInt() != 0 ? OfficialAccountQueryBindStatusReq.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.officialAccountQueryBindStatus(_officialAccountQueryBindStatusReq, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_officialAccountSearch: {
                    data.enforceInterface(DESCRIPTOR);
                    // The search request is rebuilt with OfficialAccountSearchReq.CREATOR, which
                    // is distinct from the AccountSearchReq used by queryOfficialAccounts.
                    OfficialAccountSearchReq _officialAccountSearchReq = data.readInt() != 0 ? OfficialAccountSearchReq.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.officialAccountSearch(_officialAccountSearchReq, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getExistPhoneNumber: {
                    data.enforceInterface(DESCRIPTOR);
                    // The three phone-number calls use three different request types, at offsets
                    // 26, 27 and 28, in that order.
                    SdkPhoneNumberReq _sdkPhoneNumberReq = data.readInt() != 0 ? SdkPhoneNumberReq.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.getExistPhoneNumber(_sdkPhoneNumberReq, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_applyPhoneNumber: {
                    data.enforceInterface(DESCRIPTOR);
                    // SdkPhoneNumberApply is read only when its flag is nonzero. A null apply
                    // request still leads to applyPhoneNumber being called, with null.
                    SdkPhoneNumberApply _sdkPhoneNumberApply = data.readInt() != 0 ? SdkPhoneNumberApply.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.applyPhoneNumber(_sdkPhoneNumberApply, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_answerPhoneNumber: {
                    data.enforceInterface(DESCRIPTOR);
                    // The answer request follows the same layout. Its callback binder is the final
                    // item in the parcel.
                    SdkPhoneNumberAnswer _sdkPhoneNumberAnswer = data.readInt() != 0 ? SdkPhoneNumberAnswer.CREATOR.createFromParcel(data) : null;
                    ISdkRequestCallback _callback = ISdkRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.answerPhoneNumber(_sdkPhoneNumberAnswer, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyMsgInsertDb: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read with readLong to match the proxy's writeLong. No callback follows, so
                    // this is the last item in the parcel.
                    long _msgId = data.readLong();
                    this.notifyMsgInsertDb(_msgId);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not listed go to Binder.onTransact. It handles the framework's own
                    // codes and returns false for anything else.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation for a service in another process. Every method marshals its
         * arguments, makes a blocking transact on mRemote, and then rethrows any exception the
         * service reported.
         */
        private static class Proxy implements ICaasMsgUserService {
            /**
             * The binder of the remote Stub. Every method sends through it, and the proxy holds no
             * other state.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of ICaasMsgUserService. It returns the same DESCRIPTOR that the stub
             * checks.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void init() throws RemoteException {
                // obtain takes parcels from a pool, and recycle in finally returns them. They go
                // back even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Must come first, because the stub's enforceInterface reads this token before
                    // any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes a two-way call. This thread blocks until the service's
                    // onTransact finishes and fills _reply.
                    mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    // Rethrows an exception the service recorded in the reply. After
                    // writeNoException it only consumes the header and returns.
                    _reply.readException();
                } finally {
                    // Each parcel is recycled once here and must not be touched afterwards.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void localUserInfoQuery(boolean flag, SdkLocalUserInfoQuery sdkQueryInfo, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean goes as 1 or 0 so the stub's readInt() != 0 recovers it.
                    _data.writeInt(flag ? 1 : 0);
                    // Example: localUserInfoQuery(false, q, cb) writes token, 0, 1, q's body, then
                    // cb's binder. With q null it writes token, 0, 0, binder, and the stub skips
                    // createFromParcel.
                    if (sdkQueryInfo != null) {
                        _data.writeInt(1);
                        // Flags 0 on writeToParcel: the object is written as a call argument, not
                        // as a return value.
                        sdkQueryInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // A null callback is sent as a null binder, which the stub turns back into
                    // null. Otherwise only the callback's binder crosses, never the object.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Must use the code bound to localUserInfoQuery. Any other code would make the
                    // stub read this layout as a different method's arguments.
                    mRemote.transact(Stub.TRANSACTION_localUserInfoQuery, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void contactsUserInfoQuery(boolean flag, SdkContactsUserInfoQuery sdkQueryInfo, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The flag goes before the presence int here as well. contactsUserInfoQuery
                    // and localUserInfoQuery therefore differ only in request type and code.
                    _data.writeInt(flag ? 1 : 0);
                    if (sdkQueryInfo != null) {
                        _data.writeInt(1);
                        sdkQueryInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_contactsUserInfoQuery, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void userInfoNotify(SdkUserInfoNotify sdkUserInfo, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A presence int is written whether or not the object exists, so the stub
                    // always finds an int at this position.
                    if (sdkUserInfo != null) {
                        _data.writeInt(1);
                        sdkUserInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_userInfoNotify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void userImageUpdate(SdkUserImageUpdate sdkUserImageUpdate, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // With a null image-update request, only the 0 is written and no body follows.
                    // The next item is the binder.
                    if (sdkUserImageUpdate != null) {
                        _data.writeInt(1);
                        sdkUserImageUpdate.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_userImageUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateUserProfile(SdkUserProfileEntity sdkUserProfileEntity, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Example: updateUserProfile(p, null) writes token, 1, p's body, then a null
                    // binder. The service then receives a null callback.
                    if (sdkUserProfileEntity != null) {
                        _data.writeInt(1);
                        sdkUserProfileEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_updateUserProfile, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void customEmoticonQuery(SdkCustomEmoticonQueryReq sdkCustomEmoticonQueryReq, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The query request's writeToParcel must write exactly what
                    // SdkCustomEmoticonQueryReq.CREATOR reads on the other side.
                    if (sdkCustomEmoticonQueryReq != null) {
                        _data.writeInt(1);
                        sdkCustomEmoticonQueryReq.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_customEmoticonQuery, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void customEmoticonDelete(SdkUserEmoticonDeleteReq sdkUserEmoticonDeleteReq, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The delete request uses SdkUserEmoticonDeleteReq. A body of any other type
                    // would not match the reader on the service side.
                    if (sdkUserEmoticonDeleteReq != null) {
                        _data.writeInt(1);
                        sdkUserEmoticonDeleteReq.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_customEmoticonDelete, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void customEmoticonAdd(SdkCustomEmoticonAddReq sdkCustomEmoticonAddReq, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The add request is written in full before the callback, matching the stub's
                    // read order.
                    if (sdkCustomEmoticonAddReq != null) {
                        _data.writeInt(1);
                        sdkCustomEmoticonAddReq.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_customEmoticonAdd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void downloadUserResourceFile(SdkDownloadUserResourceFileReq sdkDownloadUserResourceFileReq, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The download request uses the same flag-then-body encoding. A null request
                    // sends just the 0.
                    if (sdkDownloadUserResourceFileReq != null) {
                        _data.writeInt(1);
                        sdkDownloadUserResourceFileReq.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_downloadUserResourceFile, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reportFileMergeNotify(String fileId, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No presence flag is written. writeString records a null string itself.
                    _data.writeString(fileId);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_reportFileMergeNotify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reportUploadImage(String avatarPath, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the path text is sent. The service must resolve the path on its own
                    // side.
                    _data.writeString(avatarPath);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_reportUploadImage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reportViolations(ReportEntry reportEntry, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // ReportEntry is encoded like the other request objects: 1 plus body, or 0
                    // alone.
                    if (reportEntry != null) {
                        _data.writeInt(1);
                        reportEntry.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_reportViolations, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerNewMsgCallback(ICaasUserMsgCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the binder of an ICaasUserMsgCallback living in this process, so the
                    // service can call back into it. A null callback sends a null binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerNewMsgCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void expressBindPhone(ExpressBindPhoneReq expressBindPhoneReq, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The bind request uses code offset 14. The stub reads it only under
                    // TRANSACTION_expressBindPhone.
                    if (expressBindPhoneReq != null) {
                        _data.writeInt(1);
                        expressBindPhoneReq.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_expressBindPhone, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void expressBlock(ExpressBlockReq expressBlockReq, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null ExpressBlockReq is sent as 0. The service still receives the
                    // callback.
                    if (expressBlockReq != null) {
                        _data.writeInt(1);
                        expressBlockReq.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_expressBlock, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void queryBindPhone(QueryBindPhoneReq queryBindPhoneReq, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The query request and its callback are the whole payload. The reply brings
                    // back nothing but the exception status.
                    if (queryBindPhoneReq != null) {
                        _data.writeInt(1);
                        queryBindPhoneReq.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_queryBindPhone, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void queryDeviceAccountMenu(DeviceAccountMenuReq deviceAccountMenuReq, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The menu request's presence flag keeps the layout fixed, whether the request
                    // is null or not.
                    if (deviceAccountMenuReq != null) {
                        _data.writeInt(1);
                        deviceAccountMenuReq.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_queryDeviceAccountMenu, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void queryOfficialAccountInfo(OfficialAccountInfoReq officialAccountInfoReq, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The info request is written with flags 0, the same as every other request
                    // object in this proxy.
                    if (officialAccountInfoReq != null) {
                        _data.writeInt(1);
                        officialAccountInfoReq.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_queryOfficialAccountInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void queryOfficialAccountNotify(OfficialAccountNotifyReq officialAccountNotifyReq, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The notify request goes under offset 19, between the info query and the
                    // account query.
                    if (officialAccountNotifyReq != null) {
                        _data.writeInt(1);
                        officialAccountNotifyReq.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_queryOfficialAccountNotify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void queryOfficialAccounts(AccountSearchReq accountSearchReq, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // This call writes an AccountSearchReq. officialAccountSearch writes an
                    // OfficialAccountSearchReq under a different code.
                    if (accountSearchReq != null) {
                        _data.writeInt(1);
                        accountSearchReq.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_queryOfficialAccounts, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void officialAccountBind(OfficialAccountBindReq officialAccountBindReq, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The bind request is parceled here, and the callback follows.
                    if (officialAccountBindReq != null) {
                        _data.writeInt(1);
                        officialAccountBindReq.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_officialAccountBind, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void officialAccountFollow(OfficialAccountFollowReq officialAccountFollowReq, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The follow request uses the same flag-body order, so a null request is still
                    // a valid call.
                    if (officialAccountFollowReq != null) {
                        _data.writeInt(1);
                        officialAccountFollowReq.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_officialAccountFollow, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void officialAccountMenuQuery(OfficialAccountMenuInfoReq officialAccountMenuInfoReq, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The menu info request goes under offset 23. Its layout must match the stub's
                    // TRANSACTION_officialAccountMenuQuery branch.
                    if (officialAccountMenuInfoReq != null) {
                        _data.writeInt(1);
                        officialAccountMenuInfoReq.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_officialAccountMenuQuery, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void officialAccountQueryBindStatus(OfficialAccountQueryBindStatusReq officialAccountQueryBindStatusReq, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The bind-status request goes under offset 24, with the same presence-flag
                    // encoding.
                    if (officialAccountQueryBindStatusReq != null) {
                        _data.writeInt(1);
                        officialAccountQueryBindStatusReq.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_officialAccountQueryBindStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void officialAccountSearch(OfficialAccountSearchReq officialAccountSearchReq, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The search request is written ahead of the callback binder, the order the
                    // stub reads them in.
                    if (officialAccountSearchReq != null) {
                        _data.writeInt(1);
                        officialAccountSearchReq.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_officialAccountSearch, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getExistPhoneNumber(SdkPhoneNumberReq sdkPhoneNumberReq, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // SdkPhoneNumberReq must be rebuilt on the service side by its own CREATOR, so
                    // its writeToParcel output is the contract.
                    if (sdkPhoneNumberReq != null) {
                        _data.writeInt(1);
                        sdkPhoneNumberReq.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getExistPhoneNumber, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void applyPhoneNumber(SdkPhoneNumberApply sdkPhoneNumberApply, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The apply request is sent under offset 27. A null apply request travels as a
                    // single 0.
                    if (sdkPhoneNumberApply != null) {
                        _data.writeInt(1);
                        sdkPhoneNumberApply.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_applyPhoneNumber, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void answerPhoneNumber(SdkPhoneNumberAnswer sdkPhoneNumberAnswer, ISdkRequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The answer request is the last of the phone-number calls, at offset 28.
                    if (sdkPhoneNumberAnswer != null) {
                        _data.writeInt(1);
                        sdkPhoneNumberAnswer.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_answerPhoneNumber, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void notifyMsgInsertDb(long msgId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a long to match the stub's readLong. Any long value, including
                    // negatives and zero, arrives as sent.
                    _data.writeLong(msgId);
                    // No callback accompanies this call, so the reply status checked by
                    // readException is the only acknowledgement.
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
