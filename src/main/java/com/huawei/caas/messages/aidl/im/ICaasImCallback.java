/*
 * Defines a one-way Binder callback for message events: received messages, sent and failed
 * notifications, skipped board messages and file-send progress. A holder of an IBinder calls
 * Stub.asInterface to get an ICaasImCallback. In the same process it gets the Stub subclass
 * itself; otherwise it gets a Proxy that flattens each call into a Parcel and sends it with
 * transact. On the receiving side Binder hands the Parcel to Stub.onTransact, which checks the
 * interface token, reads the arguments back in the order the Proxy wrote them and calls the
 * matching abstract method. All eight Proxy methods send with FLAG_ONEWAY, so callers don't wait
 * for the handler to run.
 */
package com.huawei.caas.messages.aidl.im;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.caas.messages.aidl.im.model.MessageParams;

public interface ICaasImCallback extends IInterface {
    void onBoardMessageReceived(String str, int i, Bundle bundle) throws RemoteException;

    void onBoardMessageSendFailed(long j, int i, String str) throws RemoteException;

    void onBoardMessageSent(long j, int i, String str) throws RemoteException;

    void onBoardMessageSkipped(int i, String str, long j) throws RemoteException;

    void onFileSendInProgress(long j, String str, int i, int i2) throws RemoteException;

    void onMessageReceived(String str, Bundle bundle) throws RemoteException;

    void onMessageSendFailed(MessageParams messageParams, int i) throws RemoteException;

    void onMessageSent(MessageParams messageParams, int i) throws RemoteException;

    /**
     * Implementations extend Stub and fill in the eight callbacks; the Stub supplies the Binder
     * plumbing that turns incoming transactions into those calls.
     */
    public static abstract class Stub extends Binder implements ICaasImCallback {
        /**
         * The Proxy writes this first into every request, and enforceInterface checks it on
         * receipt, so a Parcel meant for another interface is rejected rather than misread. It is
         * also the reply to INTERFACE_TRANSACTION.
         */
        public static final String DESCRIPTOR = "com.huawei.caas.messages.aidl.im.ICaasImCallback";
        /**
         * These codes are the wire contract between Proxy and onTransact. Proxy passes the same
         * constants to transact(), so both sides change together; the remote side must use the
         * same numbers, or calls reach the wrong method.
         */
        public static final int TRANSACTION_onBoardMessageReceived = 2;
        public static final int TRANSACTION_onBoardMessageSendFailed = 7;
        public static final int TRANSACTION_onBoardMessageSent = 4;
        public static final int TRANSACTION_onBoardMessageSkipped = 3;
        public static final int TRANSACTION_onFileSendInProgress = 6;
        public static final int TRANSACTION_onMessageReceived = 1;
        public static final int TRANSACTION_onMessageSendFailed = 8;
        public static final int TRANSACTION_onMessageSent = 5;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on it returns the
            // object itself, which lets asInterface skip the Proxy for in-process callers.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local implementation when the binder lives in
         * this process and implements this interface. Otherwise it returns a new Proxy that
         * forwards each call across the process boundary.
         */
        public static ICaasImCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface != null && (localInterface instanceof ICaasImCallback)) {
                return (ICaasImCallback) localInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query and is answered below by
            // writing DESCRIPTOR; all other codes go to the switch.
            if (code != INTERFACE_TRANSACTION) {
                switch (code) {
                    case TRANSACTION_onMessageReceived:
                        data.enforceInterface(DESCRIPTOR);
                        onMessageReceived(data.readString(),
                                data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                        return true;
                    case TRANSACTION_onBoardMessageReceived:
                        data.enforceInterface(DESCRIPTOR);
                        onBoardMessageReceived(data.readString(), data.readInt(),
                                data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                        return true;
                    case TRANSACTION_onBoardMessageSkipped:
                        data.enforceInterface(DESCRIPTOR);
                        // Argument order here is int, String, long, unlike the long, int, String
                        // of the sent and failed board callbacks, so reads must follow each
                        // method's own write order.
                        onBoardMessageSkipped(data.readInt(), data.readString(), data.readLong());
                        return true;
                    case TRANSACTION_onBoardMessageSent:
                        data.enforceInterface(DESCRIPTOR);
                        onBoardMessageSent(data.readLong(), data.readInt(), data.readString());
                        return true;
                    case TRANSACTION_onMessageSent:
                        data.enforceInterface(DESCRIPTOR);
                        onMessageSent(data.readInt() != 0 ? MessageParams.CREATOR.createFromParcel(data) : null,
                                data.readInt());
                        return true;
                    case TRANSACTION_onFileSendInProgress:
                        data.enforceInterface(DESCRIPTOR);
                        onFileSendInProgress(data.readLong(), data.readString(), data.readInt(), data.readInt());
                        return true;
                    case TRANSACTION_onBoardMessageSendFailed:
                        data.enforceInterface(DESCRIPTOR);
                        onBoardMessageSendFailed(data.readLong(), data.readInt(), data.readString());
                        return true;
                    case TRANSACTION_onMessageSendFailed:
                        data.enforceInterface(DESCRIPTOR);
                        onMessageSendFailed(data.readInt() != 0 ? MessageParams.CREATOR.createFromParcel(data) : null,
                                data.readInt());
                        return true;
                    default:
                        // Codes this interface doesn't define go to Binder.onTransact, which
                        // returns false for codes it does not handle.
                        return super.onTransact(code, data, reply, flags);
                }
            }
            reply.writeString(DESCRIPTOR);
            return true;
        }

        private static class Proxy implements ICaasImCallback {
            /**
             * The remote Binder that every call is sent to; asBinder returns it so the Proxy can
             * be passed on through Binder calls as that same remote object.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.huawei.caas.messages.aidl.im.ICaasImCallback
            public void onMessageReceived(String str, Bundle bundle) throws RemoteException {
                // Parcel.obtain takes a Parcel from a shared pool, and the finally block returns
                // it with recycle even when transact throws, so no pooled Parcel is left in use.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(str);
                    // A null bundle is sent as flag 0 with nothing after it, and onTransact turns
                    // that back into null.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY makes transact return without waiting for the receiver, so no
                    // reply Parcel is passed and nothing comes back from the callback.
                    this.mRemote.transact(Stub.TRANSACTION_onMessageReceived, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.huawei.caas.messages.aidl.im.ICaasImCallback
            public void onBoardMessageReceived(String str, int i, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(str);
                    data.writeInt(i);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(Stub.TRANSACTION_onBoardMessageReceived, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.huawei.caas.messages.aidl.im.ICaasImCallback
            public void onBoardMessageSkipped(int i, String str, long j) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(i);
                    data.writeString(str);
                    data.writeLong(j);
                    this.mRemote.transact(Stub.TRANSACTION_onBoardMessageSkipped, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.huawei.caas.messages.aidl.im.ICaasImCallback
            public void onBoardMessageSent(long j, int i, String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeLong(j);
                    data.writeInt(i);
                    data.writeString(str);
                    this.mRemote.transact(Stub.TRANSACTION_onBoardMessageSent, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.huawei.caas.messages.aidl.im.ICaasImCallback
            public void onMessageSent(MessageParams messageParams, int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Uses the same 1/0 presence flag as for bundles, written before the
                    // MessageParams fields so the receiver knows whether to call
                    // MessageParams.CREATOR.
                    if (messageParams != null) {
                        data.writeInt(1);
                        messageParams.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The int follows the MessageParams so that onTransact reads it after the
                    // object; writing it first would make the receiver read it as the presence
                    // flag.
                    data.writeInt(i);
                    this.mRemote.transact(Stub.TRANSACTION_onMessageSent, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.huawei.caas.messages.aidl.im.ICaasImCallback
            public void onFileSendInProgress(long j, String str, int i, int i2) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeLong(j);
                    data.writeString(str);
                    data.writeInt(i);
                    data.writeInt(i2);
                    this.mRemote.transact(Stub.TRANSACTION_onFileSendInProgress, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.huawei.caas.messages.aidl.im.ICaasImCallback
            public void onBoardMessageSendFailed(long j, int i, String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeLong(j);
                    data.writeInt(i);
                    data.writeString(str);
                    this.mRemote.transact(Stub.TRANSACTION_onBoardMessageSendFailed, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.huawei.caas.messages.aidl.im.ICaasImCallback
            public void onMessageSendFailed(MessageParams messageParams, int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (messageParams != null) {
                        data.writeInt(1);
                        messageParams.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(i);
                    this.mRemote.transact(Stub.TRANSACTION_onMessageSendFailed, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
