/*
 * Defines the one-way callback binder through which a kit manager service reports that a kit
 * service has connected or disconnected. The client subclasses Stub and hands it to the service.
 * The service wraps it with Stub.asInterface, and each Proxy call becomes a oneway transaction
 * that Stub.onTransact decodes into onServiceConnected or onServiceDisconnected. Both sides must
 * write and read the optional ComponentName, the binder and the id string in the same order.
 */
package com.huawei.hms.kitframework.kitmanager;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InnerServiceConnection extends IInterface {
    void onServiceConnected( ComponentName name, IBinder service, String id ) throws RemoteException;

    void onServiceDisconnected( ComponentName name, String id ) throws RemoteException;

    abstract class Stub extends Binder implements InnerServiceConnection {
        public Stub() {
            attachInterface( this, "com.huawei.hms.kitframework.kitmanager.InnerServiceConnection" );
        }

        /**
         * A null binder gives null. A local implementation found under the descriptor is returned
         * as is; any other binder is wrapped in a Proxy.
         */
        public static InnerServiceConnection asInterface( IBinder iBinder ) {
            if( iBinder == null ) {
                return null;
            } else {
                IInterface iInterface = iBinder
                        .queryLocalInterface( "com.huawei.hms.kitframework.kitmanager.InnerServiceConnection" );
                return iInterface != null && iInterface instanceof InnerServiceConnection ? ( InnerServiceConnection )
                        iInterface : new Proxy( iBinder );
            }
        }

        public boolean onTransact( int code, Parcel parcel1, Parcel parcel2, int flag ) throws RemoteException {
            switch( code ) {
                // Code 1 carries a presence flag, an optional ComponentName, the kit service
                // binder and a string. The stub writes no reply, because the proxy sends this call
                // oneway.
                case 1:
                    parcel1.enforceInterface( "com.huawei.hms.kitframework.kitmanager.InnerServiceConnection" );
                    ComponentName componentName;
                    if( parcel1.readInt() != 0 ) {
                        componentName = ComponentName.CREATOR.createFromParcel( parcel1 );
                    } else {
                        componentName = null;
                    }
                    IBinder iBinder = parcel1.readStrongBinder();
                    String pkgName = parcel1.readString();
                    onServiceConnected( componentName, iBinder, pkgName );

                    return true;
                // Code 2 has the same layout as code 1 without the binder.
                case 2:
                    parcel1.enforceInterface( "com.huawei.hms.kitframework.kitmanager.InnerServiceConnection" );
                    ComponentName componentNameDisconn;
                    if( parcel1.readInt() != 0 ) {
                        componentNameDisconn = ComponentName.CREATOR.createFromParcel( parcel1 );
                    } else {
                        componentNameDisconn = null;
                    }
                    String connectionID = parcel1.readString();
                    onServiceDisconnected( componentNameDisconn, connectionID );
                    return true;
                case 1598968902:
                    parcel2.writeString( "com.huawei.hms.kitframework.kitmanager.InnerServiceConnection" );
                    return true;
                default:
                    return super.onTransact( code, parcel1, parcel2, flag );
            }
        }

        /**
         * The stub is itself the binder, so passing it across processes gives the service a
         * reference back into this object.
         */
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements InnerServiceConnection {
            public IBinder remote;

            public Proxy( IBinder iBinder ) {
                remote = iBinder;
            }

            public void onServiceConnected( ComponentName name, IBinder service, String id ) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();

                try {
                    parcel1.writeInterfaceToken( "com.huawei.hms.kitframework.kitmanager.InnerServiceConnection" );
                    // The 1 or 0 written before the ComponentName tells onTransact whether to read
                    // one, which lets a null name cross the boundary.
                    if( name != null ) {
                        parcel1.writeInt( 1 );
                        name.writeToParcel( parcel1, 0 );
                    } else {
                        parcel1.writeInt( 0 );
                    }

                    parcel1.writeStrongBinder( service );
                    parcel1.writeString( id );
                    // Flag 1 is IBinder.FLAG_ONEWAY: transact returns without waiting for the
                    // callback to run. No reply is expected, so a null reply parcel is passed.
                    remote.transact( 1, parcel1, ( Parcel ) null, 1 );
                } finally {
                    parcel1.recycle();
                }

            }

            public void onServiceDisconnected( ComponentName name, String id ) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();

                try {
                    parcel1.writeInterfaceToken( "com.huawei.hms.kitframework.kitmanager.InnerServiceConnection" );
                    if( name != null ) {
                        parcel1.writeInt( 1 );
                        name.writeToParcel( parcel1, 0 );
                    } else {
                        parcel1.writeInt( 0 );
                    }

                    parcel1.writeString( id );
                    remote.transact( 2, parcel1, ( Parcel ) null, 1 );
                } finally {
                    parcel1.recycle();
                }

            }

            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
