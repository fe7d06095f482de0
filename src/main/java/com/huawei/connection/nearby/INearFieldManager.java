/*
 * Defines a Binder IPC contract for a nearby-connection service and carries both ends of it: a
 * server-side stub that decodes incoming calls and a client-side proxy that encodes them. The
 * proxy writes each call's arguments into a Parcel in a fixed order and sends it under a numeric
 * transaction code. The stub's onTransact switches on that code, reads the arguments back in the
 * same order, calls the concrete implementation and writes the result into the reply Parcel. Both
 * ends depend on the shared transaction constants and the interface descriptor string, so any
 * change to argument order, type or code must be made on both sides together.
 */
package com.huawei.connection.nearby;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Each method here throws RemoteException because the proxy may call it across processes. The stub
 * in another process implements the same methods as the real service logic.
 */
public interface INearFieldManager extends IInterface {

    /**
     * Binder stub for the near field manager service
     */
    public abstract class NearFieldManagerStub extends Binder implements INearFieldManager {

        /**
         * Registering this object under the descriptor string lets a queryLocalInterface call on
         * the same Binder return it directly. asInterface relies on that lookup to skip
         * marshalling when the caller is in the same process.
         */
        public NearFieldManagerStub() {
            // The descriptor passed here must be the same string that the proxy writes with
            // writeInterfaceToken and that onTransact checks with enforceInterface. If the strings
            // differ, same-process lookups fail and every remote call is rejected.
            attachInterface(this, "com.huawei.connection.nearby.INearFieldManager");
        }

        /**
         * return INearFieldManager
         *
         * @param binder Binder
         * @return INearFieldManager
         */
        public static INearFieldManager asInterface(IBinder binder) {
            // A null binder, for example from a service connection that has not yet been made,
            // gives a null interface rather than a proxy around null.
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns the object attached in the constructor only when the
            // Binder belongs to this process. For a Binder from another process it returns null.
            IInterface iInterface = binder.queryLocalInterface("com.huawei.connection.nearby.INearFieldManager");
            if ((iInterface != null) && (iInterface instanceof INearFieldManager)) {
                // In the same process the real implementation is returned as is, so calls are
                // direct method calls with no Parcel round trip and no RemoteException from
                // transport.
                return (INearFieldManager) iInterface;
            }
            // In any other case the Binder is a handle to another process, so it is wrapped in a
            // proxy that marshals each call.
            return new NearFieldManagerProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder that is handed to clients, so it returns itself.
            return this;
        }

        /**
         * transact
         *
         * @param code  code
         * @param data  data
         * @param reply reply
         * @param flags flags
         * @return whether the transaction was handled
         * @throws RemoteException RemoteException
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case below must read fields in exactly the order and with exactly the types
            // that the matching proxy method wrote them. Reading out of step would take the bytes
            // of one argument as another.
            switch (code) {
                // This system-defined code lets a caller ask the Binder for its descriptor. It is
                // answered without enforceInterface because the request carries no interface
                // token.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.huawei.connection.nearby.INearFieldManager");
                    return true;
                case TRANSACTION_isAvailable:
                    // enforceInterface reads the token at the front of the request and throws a
                    // SecurityException if it is not this interface's descriptor. It therefore has
                    // to run before any argument is read.
                    data.enforceInterface("com.huawei.connection.nearby.INearFieldManager");
                    // Booleans cross the wire as ints. The stub writes 1 for true and 0 for false,
                    // and the proxy treats any non-zero value as true.
                    boolean isAvailable = isAvailable(data.readString());
                    // writeNoException must come before the result. The proxy's readException
                    // consumes this header first and only then reads the payload.
                    reply.writeNoException();
                    reply.writeInt(isAvailable ? 1 : 0);
                    return true;
                case TRANSACTION_startDiscovery:
                    data.enforceInterface("com.huawei.connection.nearby.INearFieldManager");
                    String deviceName = data.readString();
                    // serviceFilter stays null unless the proxy sent a non-zero presence flag.
                    // Example: for startDiscovery("id", null, cb) the data holds token, "id", 0,
                    // binder, so this branch is skipped and the next read is the binder.
                    ServiceFilter serviceFilter = null;
                    if (data.readInt() != 0) {
                        // When the flag is 1, the parcelable's own CREATOR reads the fields that
                        // its writeToParcel wrote on the client side.
                        serviceFilter = ServiceFilter.CREATOR.createFromParcel(data);
                    }
                    // The callback Binder is read last because the proxy writes it after the
                    // optional filter. A null callback on the client arrives here as a null
                    // binder.
                    boolean startDiscovery = startDiscovery(deviceName, serviceFilter,
                        NearFieldCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(startDiscovery ? 1 : 0);
                    return true;
                case TRANSACTION_publishService:
                    data.enforceInterface("com.huawei.connection.nearby.INearFieldManager");
                    String deviceName2 = data.readString();
                    // publishService uses the same layout as startDiscovery: caller string,
                    // presence flag, optional ServiceInfo, then callback Binder.
                    ServiceInfo serviceInfo = null;
                    if (data.readInt() != 0) {
                        serviceInfo = ServiceInfo.CREATOR.createFromParcel(data);
                    }
                    boolean publishService = publishService(deviceName2, serviceInfo,
                        NearFieldCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(publishService ? 1 : 0);
                    return true;
                case TRANSACTION_stopService:
                    data.enforceInterface("com.huawei.connection.nearby.INearFieldManager");
                    boolean stopService = stopService(data.readString());
                    reply.writeNoException();
                    reply.writeInt(stopService ? 1 : 0);
                    return true;
                case TRANSACTION_openChannel:
                    data.enforceInterface("com.huawei.connection.nearby.INearFieldManager");
                    // Java evaluates arguments left to right, so the four reads consume string,
                    // string, int, string in the order the proxy's openChannel wrote them.
                    int openChannel = openChannel(data.readString(), data.readString(), data.readInt(),
                        data.readString());
                    reply.writeNoException();
                    // The int result is passed back unchanged. Any meaning of its values belongs
                    // to the implementation, not to this transport code.
                    reply.writeInt(openChannel);
                    return true;
                case TRANSACTION_closeChannel:
                    data.enforceInterface("com.huawei.connection.nearby.INearFieldManager");
                    // closeChannel has exactly the same four-field layout as openChannel and
                    // differs only in its transaction code.
                    int closeChannel = closeChannel(data.readString(), data.readString(), data.readInt(),
                        data.readString());
                    reply.writeNoException();
                    reply.writeInt(closeChannel);
                    return true;
                case TRANSACTION_sendData:
                    data.enforceInterface("com.huawei.connection.nearby.INearFieldManager");
                    // sendData carries only an optional parcelable, so the presence flag is the
                    // first field after the token.
                    SendDataPara sendDataPara = null;
                    if (data.readInt() != 0) {
                        sendDataPara = SendDataPara.CREATOR.createFromParcel(data);
                    }
                    int sendData = sendData(sendDataPara);
                    reply.writeNoException();
                    reply.writeInt(sendData);
                    return true;
                case TRANSACTION_setOption:
                    data.enforceInterface("com.huawei.connection.nearby.INearFieldManager");
                    // setOption has no return value, but writeNoException is still written so that
                    // the proxy's readException completes normally.
                    setOption(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getLocalAddress:
                    data.enforceInterface("com.huawei.connection.nearby.INearFieldManager");
                    String localAddress = getLocalAddress();
                    reply.writeNoException();
                    // A null string from the implementation is written as null and read back as
                    // null by the proxy's readString.
                    reply.writeString(localAddress);
                    return true;
                case TRANSACTION_getStatus:
                    data.enforceInterface("com.huawei.connection.nearby.INearFieldManager");
                    int status = getStatus();
                    reply.writeNoException();
                    reply.writeInt(status);
                    return true;
                case TRANSACTION_getDeviceName:
                    data.enforceInterface("com.huawei.connection.nearby.INearFieldManager");
                    String deviceName3 = getDeviceName();
                    reply.writeNoException();
                    reply.writeString(deviceName3);
                    return true;
                case TRANSACTION_disconnect:
                    data.enforceInterface("com.huawei.connection.nearby.INearFieldManager");
                    // disconnect and unregisterListener each take one string and return nothing.
                    // Their wire formats match and only the code tells them apart.
                    disconnect(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterListener:
                    data.enforceInterface("com.huawei.connection.nearby.INearFieldManager");
                    unregisterListener(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setFilterList:
                    data.enforceInterface("com.huawei.connection.nearby.INearFieldManager");
                    // createStringArrayList is the counterpart of the proxy's writeStringList. A
                    // list written as null is read back as null rather than as an empty list.
                    setFilterList(data.createStringArrayList());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getSessionId:
                    data.enforceInterface("com.huawei.connection.nearby.INearFieldManager");
                    String sessionId = getSessionId();
                    reply.writeNoException();
                    reply.writeString(sessionId);
                    return true;
                case TRANSACTION_getVersion:
                    data.enforceInterface("com.huawei.connection.nearby.INearFieldManager");
                    String version = getVersion();
                    reply.writeNoException();
                    reply.writeString(version);
                    return true;
                // Unknown codes fall through to Binder's default handling. That covers other
                // system transactions and returns false for codes it does not recognise.
                default:
                    break;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The proxy is used only when asInterface finds no local object. It turns each interface
         * call into one synchronous transaction on the wrapped Binder.
         */
        private static class NearFieldManagerProxy implements INearFieldManager {
            /**
             * remote is the Binder handle for the other process. asBinder returns it, so passing
             * the proxy back through asInterface wraps the same handle again.
             */
            public IBinder remote;

            public NearFieldManagerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean isAvailable(String deviceAddr) throws RemoteException {
                // Parcels come from a shared pool and are returned in finally, so they are
                // released even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean isAvailable = false;
                try {
                    // The token must be the first thing written because the stub's
                    // enforceInterface reads it before any argument.
                    data.writeInterfaceToken("com.huawei.connection.nearby.INearFieldManager");
                    data.writeString(deviceAddr);
                    // A flags value of 0 makes this a two-way call that blocks until the stub has
                    // filled in the reply.
                    this.remote.transact(TRANSACTION_isAvailable, data, reply, 0);
                    // readException rethrows, in this process, an exception that the stub recorded
                    // in the reply. If no exception was recorded, the boolean result follows.
                    reply.readException();
                    if (reply.readInt() != 0) {
                        isAvailable = true;
                    }
                    return isAvailable;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean startDiscovery(String callerId, ServiceFilter filter, NearFieldCallback callback)
                throws RemoteException {
                boolean startDiscovery;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.connection.nearby.INearFieldManager");
                    data.writeString(callerId);
                    // The presence flag lets a null filter cross the wire. The stub sees 0 and
                    // leaves its filter null instead of trying to unparcel one.
                    if (filter != null) {
                        data.writeInt(1);
                        // A flags value of 0 to writeToParcel asks for plain serialisation without
                        // the write-return-value hint.
                        filter.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    IBinder iBinder = null;
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    // Only the callback's Binder is sent, so the service can call back into this
                    // process. A null callback is sent as a null binder.
                    data.writeStrongBinder(iBinder);
                    this.remote.transact(TRANSACTION_startDiscovery, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        startDiscovery = true;
                    } else {
                        startDiscovery = false;
                    }
                    return startDiscovery;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean publishService(String callerId, ServiceInfo si, NearFieldCallback callback)
                throws RemoteException {
                boolean publishService;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.connection.nearby.INearFieldManager");
                    data.writeString(callerId);
                    // The encoding matches startDiscovery: 1 and the ServiceInfo fields when
                    // present, otherwise just 0.
                    if (si != null) {
                        data.writeInt(1);
                        si.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    IBinder iBinder = null;
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    this.remote.transact(TRANSACTION_publishService, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        publishService = true;
                    } else {
                        publishService = false;
                    }
                    return publishService;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean stopService(String callerId) throws RemoteException {
                boolean stopService;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.connection.nearby.INearFieldManager");
                    // stopService sends only the caller string. Its boolean result is decoded the
                    // same way as in isAvailable.
                    data.writeString(callerId);
                    this.remote.transact(TRANSACTION_stopService, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        stopService = true;
                    } else {
                        stopService = false;
                    }
                    return stopService;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int openChannel(String callerId, String remoteDevAddr, int service, String ch)
                throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.connection.nearby.INearFieldManager");
                    // The write order of string, string, int, string must match the stub's
                    // argument reads for TRANSACTION_openChannel.
                    data.writeString(callerId);
                    data.writeString(remoteDevAddr);
                    data.writeInt(service);
                    data.writeString(ch);
                    this.remote.transact(TRANSACTION_openChannel, data, reply, 0);
                    reply.readException();
                    // The int is returned exactly as the stub wrote it after the no-exception
                    // header.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int closeChannel(String callerId, String remoteDevAddr, int service, String ch)
                throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.connection.nearby.INearFieldManager");
                    // These are the same four writes as openChannel. Reusing the layout means both
                    // stub cases read identically.
                    data.writeString(callerId);
                    data.writeString(remoteDevAddr);
                    data.writeInt(service);
                    data.writeString(ch);
                    this.remote.transact(TRANSACTION_closeChannel, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int sendData(SendDataPara sp) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.connection.nearby.INearFieldManager");
                    // A null SendDataPara is sent as a single 0, and the stub then calls
                    // sendData(null).
                    if (sp != null) {
                        data.writeInt(1);
                        sp.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(TRANSACTION_sendData, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setOption(String callerId, int option) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.connection.nearby.INearFieldManager");
                    data.writeString(callerId);
                    // The call still waits for a reply so that an exception thrown by the
                    // service's setOption reaches this caller through readException.
                    data.writeInt(option);
                    this.remote.transact(TRANSACTION_setOption, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getLocalAddress() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.connection.nearby.INearFieldManager");
                    this.remote.transact(TRANSACTION_getLocalAddress, data, reply, 0);
                    reply.readException();
                    // The string may be null if the service returned null.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.connection.nearby.INearFieldManager");
                    // Requests that take no arguments carry only the interface token.
                    this.remote.transact(TRANSACTION_getStatus, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getDeviceName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.connection.nearby.INearFieldManager");
                    this.remote.transact(TRANSACTION_getDeviceName, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void disconnect(String deviceName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.connection.nearby.INearFieldManager");
                    // The string is written as is, with no check on the client side. Any
                    // validation happens in the service.
                    data.writeString(deviceName);
                    this.remote.transact(TRANSACTION_disconnect, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterListener(String deviceName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.connection.nearby.INearFieldManager");
                    // The wire layout is identical to disconnect, and only the transaction code
                    // differs.
                    data.writeString(deviceName);
                    this.remote.transact(TRANSACTION_unregisterListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setFilterList(List<String> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.connection.nearby.INearFieldManager");
                    // writeStringList writes the element count followed by each string. A null
                    // list is encoded so that the stub's createStringArrayList returns null.
                    data.writeStringList(list);
                    this.remote.transact(TRANSACTION_setFilterList, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getSessionId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.connection.nearby.INearFieldManager");
                    this.remote.transact(TRANSACTION_getSessionId, data, reply, 0);
                    reply.readException();
                    // The session identifier string is decoded after the exception header, like
                    // the other string getters.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.connection.nearby.INearFieldManager");
                    this.remote.transact(TRANSACTION_getVersion, data, reply, 0);
                    reply.readException();
                    // The version string is returned unchanged from the reply.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * sendData
     *
     * @param para sendDataPara
     * @return int
     * @throws RemoteException RemoteException of IPC
     */
    int sendData(SendDataPara para) throws RemoteException;

    /**
     * getStatus
     *
     * @return int
     * @throws RemoteException RemoteException of IPC
     */
    int getStatus() throws RemoteException;

    /**
     * closeChannel
     *
     * @param deviceId    deviceId
     * @param serviceType serviceType
     * @param channelId   channelId
     * @param callerId    callerId
     * @return int
     * @throws RemoteException RemoteException of IPC
     */
    int closeChannel(String deviceId, String serviceType, int channelId, String callerId) throws RemoteException;

    /**
     * getVersion
     *
     * @return String
     * @throws RemoteException RemoteException of IPC
     */
    String getVersion() throws RemoteException;

    /**
     * openChannel
     *
     * @param deviceId    deviceId
     * @param serviceType serviceType
     * @param channelId   channelId
     * @param callerId    callerId
     * @return int
     * @throws RemoteException RemoteException of IPC
     */
    int openChannel(String deviceId, String serviceType, int channelId, String callerId) throws RemoteException;

    /**
     * getLocalAddress
     *
     * @return String
     * @throws RemoteException RemoteException of IPC
     */
    String getLocalAddress() throws RemoteException;

    /**
     * unregisterListener
     *
     * @param deviceId deviceId
     * @throws RemoteException RemoteException of IPC
     */
    void unregisterListener(String deviceId) throws RemoteException;

    /**
     * setOption
     *
     * @param deviceId deviceId
     * @param option   option
     * @throws RemoteException RemoteException of IPC
     */
    void setOption(String deviceId, int option) throws RemoteException;

    /**
     * setFilterList
     *
     * @param filterlist filterlist
     * @throws RemoteException RemoteException of IPC
     */
    void setFilterList(List<String> filterlist) throws RemoteException;

    /**
     * disconnect
     *
     * @param deviceId deviceId
     * @throws RemoteException RemoteException of IPC
     */
    void disconnect(String deviceId) throws RemoteException;

    /**
     * getSessionId
     *
     * @return String
     * @throws RemoteException RemoteException of IPC
     */
    String getSessionId() throws RemoteException;

    /**
     * getDeviceName
     *
     * @return String
     * @throws RemoteException RemoteException of IPC
     */
    String getDeviceName() throws RemoteException;

    /**
     * isAvailable
     *
     * @param deviceAddr deviceAddr
     * @return boolean
     * @throws RemoteException RemoteException of IPC
     */
    boolean isAvailable(String deviceAddr) throws RemoteException;

    /**
     * startDiscovery
     *
     * @param deviceId   deviceId
     * @param filter     filter
     * @param fieldCb    fieldCb
     * @return boolean
     * @throws RemoteException RemoteException of IPC
     */
    boolean startDiscovery(String deviceId, ServiceFilter filter, NearFieldCallback fieldCb) throws RemoteException;

    /**
     * publishService
     *
     * @param deviceId   deviceId
     * @param serviceInfo serviceInfo
     * @param fieldCb    fieldCb
     * @return boolean
     * @throws RemoteException RemoteException of IPC
     */
    boolean publishService(String deviceId, ServiceInfo serviceInfo, NearFieldCallback fieldCb) throws RemoteException;

    /**
     * stopService
     *
     * @param deviceId deviceId
     * @return boolean
     * @throws RemoteException RemoteException of IPC
     */
    boolean stopService(String deviceId) throws RemoteException;

    // Binder transaction codes
    int TRANSACTION_closeChannel = 6;

    /**
     * Each constant is the wire identifier for one method and is shared by the proxy's transact
     * calls and the stub's switch. All sixteen values from 1 to 16 are distinct, and changing one
     * breaks calls between builds that disagree on it.
     */
    int TRANSACTION_disconnect = 12;

    int TRANSACTION_getDeviceName = 11;

    int TRANSACTION_getLocalAddress = 9;

    int TRANSACTION_getSessionId = 15;

    int TRANSACTION_getStatus = 10;

    int TRANSACTION_getVersion = 16;

    /**
     * The codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION, so they stay below the
     * system-reserved range that onTransact passes to its superclass.
     */
    int TRANSACTION_isAvailable = 1;

    int TRANSACTION_openChannel = 5;

    int TRANSACTION_publishService = 3;

    /**
     * sendData uses code 7, which sits between the channel codes 5 and 6 and setOption at 8.
     */
    int TRANSACTION_sendData = 7;

    int TRANSACTION_setFilterList = 14;

    int TRANSACTION_setOption = 8;

    int TRANSACTION_startDiscovery = 2;

    int TRANSACTION_stopService = 4;

    /**
     * unregisterListener has the highest code, 16 less one. Any new method needs a fresh code that
     * is handled in both the proxy and the stub switch.
     */
    int TRANSACTION_unregisterListener = 13;
}
