/*
 * Defines the Binder interface to a kit manager service, together with its stub and proxy
 * plumbing. KitManagerStub.asInterface turns the service's IBinder into an IKitManager: the local
 * object in the same process, or a KitManagerProxy otherwise. Each proxy method writes its
 * arguments into a Parcel, sends them under a fixed transaction code, then reads back an exception
 * status and the result. KitManagerStub.onTransact decodes the same codes and layouts and calls
 * the abstract methods that a service subclass implements. Proxy and stub must agree on every code
 * and on the order of values written and read.
 */
package com.huawei.hms.kitframework.kitmanager;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IKitManager extends IInterface {
    int getVersion() throws RemoteException;

    int bindService( Intent service, InnerServiceConnection connection, int flags ) throws RemoteException;

    void unbindService( String connectionId ) throws RemoteException;

    List< KitInfo > getKitInfos( String pkgName ) throws RemoteException;

    void releaseKit( String kitName ) throws RemoteException;

    /**
     * Base class for the service implementation. Its constructor registers this object under the
     * descriptor, so that queryLocalInterface finds it for callers in the same process.
     */
    abstract class KitManagerStub extends Binder implements IKitManager {
        public KitManagerStub() {
            attachInterface( this, "com.huawei.hms.kitframework.kitmanager.IKitManager" );
        }

        /**
         * A null binder gives null. A local implementation registered under the same descriptor is
         * returned directly and skips marshalling. Any other binder is wrapped in a proxy that
         * forwards calls through transact.
         */
        public static IKitManager asInterface( IBinder iBinder ) {
            if( iBinder == null ) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface( "com.huawei.hms.kitframework.kitmanager.IKitManager" );
                return iInterface != null && iInterface instanceof IKitManager ? ( IKitManager ) iInterface :
                        new KitManagerProxy( iBinder );
            }
        }

        /**
         * Each case first calls enforceInterface, which throws if the caller wrote a different
         * descriptor, then reads arguments in the order the proxy wrote them. writeNoException
         * goes before any result so that the proxy's readException finds the status first.
         */
        public boolean onTransact( int code, Parcel parcel1, Parcel parcel2, int flag ) throws RemoteException {
            switch( code ) {
                case 10002:
                    parcel1.enforceInterface( "com.huawei.hms.kitframework.kitmanager.IKitManager" );
                    int ret = getVersion();
                    parcel2.writeNoException();
                    parcel2.writeInt( ret );
                    return true;
                case 10003:
                    parcel1.enforceInterface( "com.huawei.hms.kitframework.kitmanager.IKitManager" );
                    Intent intent;
                    // A leading int says whether an Intent follows: 0 means null, any other value
                    // means one was written. This mirrors the 1 or 0 that
                    // KitManagerProxy.bindService writes.
                    if( parcel1.readInt() != 0 ) {
                        intent = android.content.Intent.CREATOR.createFromParcel( parcel1 );
                    } else {
                        intent = null;
                    }
                    InnerServiceConnection innerServiceConnection = InnerServiceConnection.Stub
                            .asInterface( parcel1.readStrongBinder() );
                    // The bind flags from the data parcel replace the transaction flag parameter,
                    // which this case does not use again.
                    flag = parcel1.readInt();
                    int rc = bindService( intent, innerServiceConnection, flag );

                    parcel2.writeNoException();
                    parcel2.writeInt( rc );
                    return true;
                case 10004:
                    parcel1.enforceInterface( "com.huawei.hms.kitframework.kitmanager.IKitManager" );
                    String s = parcel1.readString();
                    unbindService( s );
                    parcel2.writeNoException();
                    return true;
                case 10005:
                    parcel1.enforceInterface( "com.huawei.hms.kitframework.kitmanager.IKitManager" );
                    String PkgName = parcel1.readString();
                    List< KitInfo > res = getKitInfos( PkgName );
                    parcel2.writeNoException();
                    // writeTypedList writes a length and then each KitInfo through its
                    // writeToParcel. A null list is sent as length -1, and the proxy's
                    // createTypedArrayList turns that back into null.
                    parcel2.writeTypedList( res );
                    return true;
                case 10006:
                    parcel1.enforceInterface( "com.huawei.hms.kitframework.kitmanager.IKitManager" );
                    String kitName = parcel1.readString();
                    releaseKit( kitName );
                    parcel2.writeNoException();
                    return true;
                // This value is IBinder.INTERFACE_TRANSACTION. The reply is only the descriptor,
                // which the framework uses to ask which interface a binder implements.
                case 1598968902:
                    parcel2.writeString( "com.huawei.hms.kitframework.kitmanager.IKitManager" );
                    return true;
                default:
                    return super.onTransact( code, parcel1, parcel2, flag );
            }
        }

        private static class KitManagerProxy implements IKitManager {
            public IBinder remote;

            public KitManagerProxy( IBinder iBinder ) {
                remote = iBinder;
            }

            public int getVersion() throws RemoteException {
                // Each call takes one pooled parcel for arguments and one for the reply. The
                // finally block returns both to the pool even when transact or readException
                // throws.
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();

                try {
                    parcel1.writeInterfaceToken( "com.huawei.hms.kitframework.kitmanager.IKitManager" );
                    remote.transact( 10002, parcel1, parcel2, 0 );
                    // readException rethrows any exception the service reported, so a failed call
                    // surfaces as an exception before any int is read.
                    parcel2.readException();
                    int retValues = parcel2.readInt();
                    return retValues;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            public int bindService( Intent service, InnerServiceConnection connection, int flags )
                    throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();

                try {
                    parcel1.writeInterfaceToken( "com.huawei.hms.kitframework.kitmanager.IKitManager" );
                    if( service != null ) {
                        parcel1.writeInt( 1 );
                        service.writeToParcel( parcel1, 0 );
                    } else {
                        parcel1.writeInt( 0 );
                    }

                    // A null connection is sent as a null binder, which
                    // InnerServiceConnection.Stub.asInterface on the service side turns back into
                    // null.
                    IBinder binder = null;
                    if( connection != null ) {
                        binder = connection.asBinder();
                    }

                    // Sending the callback as a strong binder lets the service call back into this
                    // process when kit services connect or disconnect.
                    parcel1.writeStrongBinder( binder );
                    parcel1.writeInt( flags );
                    remote.transact( 10003, parcel1, parcel2, 0 );
                    parcel2.readException();
                    int retValues = parcel2.readInt();

                    return retValues;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            public void unbindService( String connectionId ) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();

                try {
                    parcel1.writeInterfaceToken( "com.huawei.hms.kitframework.kitmanager.IKitManager" );
                    parcel1.writeString( connectionId );
                    remote.transact( 10004, parcel1, parcel2, 0 );
                    parcel2.readException();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }

            }

            public IBinder asBinder() {
                return remote;
            }

            public List< KitInfo > getKitInfos( String pkgName ) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();

                try {
                    parcel1.writeInterfaceToken( "com.huawei.hms.kitframework.kitmanager.IKitManager" );
                    parcel1.writeString( pkgName );
                    remote.transact( 10005, parcel1, parcel2, 0 );
                    parcel2.readException();
                    List< KitInfo > retList = parcel2.createTypedArrayList( KitInfo.CREATOR );
                    return retList;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            public void releaseKit( String kitName ) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();

                try {
                    parcel1.writeInterfaceToken( "com.huawei.hms.kitframework.kitmanager.IKitManager" );
                    parcel1.writeString( kitName );
                    remote.transact( 10006, parcel1, parcel2, 0 );
                    parcel2.readException();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }

            }
        }
    }
}
