/*
 * Client-side entry point to the kit framework service. bindKitFwk must run first: it binds to
 * KitManagerService and stores the resulting IKitManager in a static field. bindKitService and
 * unbindKitService then route kit service bindings through that field. Each live kit connection is
 * kept in a static map, keyed by the id the service assigns, with a death recipient on the kit
 * binder. A service-side disconnect, a kit binder death or the loss of the framework each remove
 * records and forward onServiceDisconnected to the caller's ServiceConnection.
 */
package com.huawei.hms.kitframework.kitmanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.hms.kitframework.kitmanager.log.KitLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class KitManagerConnector {
    public static final String TAG = "KIT_FWK_" + KitManagerConnector.class.getSimpleName();

    /**
     * Null until the framework connects, and again after it disconnects; bindKitService and
     * queryVersion check it before use.
     */
    public static IKitManager kitManager = null;

    /**
     * Keyed by the id passed to InnerServiceConnection callbacks. It is changed from incoming
     * binder calls and binderDied as well as from callers, hence a concurrent map.
     */
    public static Map< String, ConnectionRecord > connectionRecords = new ConcurrentHashMap<>();

    /**
     * Returns 0 when the bind request is accepted, or an error code for a null argument or a
     * refused bind. A 0 result only means the bind was requested; onKitFwkConnected signals when
     * kitManager is ready.
     */
    public static int bindKitFwk( Context context, final KitFwkCallback callback ) {
        KitLog.debug( getTag(), "initializing" );
        if( context == null || callback == null ) {
            return 16777217;
        }

        Intent connIntent = new Intent();
        connIntent.setPackage( "com.huawei.hms.kitframework" );
        connIntent.setClassName( "com.huawei.hms.kitframework", "com.huawei.hms.kitframework.KitManagerService" );
        boolean ret = context.bindService( connIntent, new ServiceConnection() {
            // only one automatic rebind attempt while kit connections remain
            public boolean MayRebind = true;

            public void onServiceConnected( ComponentName name, IBinder service ) {
                KitLog.debug( getTag(), "bind KitManagerService onServiceConnected!" );
                kitManager = IKitManager.KitManagerStub.asInterface( service );
                KitLog.setKitFwkVersion( getVersion() );
                callback.onKitFwkConnected();
            }

            public void onServiceDisconnected( ComponentName name ) {
                KitLog.debug( getTag(), "KitManagerService disconnected!" );
                kitManager = null;
                // A rebind is tried only if kit connections were recorded when the framework went
                // away. The records are still cleared just below, so callers hear of every
                // disconnect even when a rebind is attempted.
                if( MayRebind && !connectionRecords.isEmpty() ) {
                    KitLog.debug( getTag(), "try to rebind kitManagerService!" );
                    context.bindService( connIntent, this, Context.BIND_AUTO_CREATE );
                    MayRebind = false;
                }

                callback.onKitFwkDisconnected();

                clearConnections();
            }
        }, Context.BIND_AUTO_CREATE );

        if( !ret ) {
            return 16777219;
        }
        return 0;
    }

    /**
     * Returns the service's result from IKitManager.bindService, or an error code when an argument
     * is null, the framework is not connected, the connection is already recorded or the remote
     * call throws. The caller's ServiceConnection is wrapped in an InnerServiceConnection stub, so
     * the service can report back with a connection id.
     */
    public static int bindKitService( final Intent service, final ServiceConnection connection, int flags ) {
        KitLog.debug( getTag(), "bindKitService." );
        if( service == null || connection == null ) {
            return 16777217;
        }
        if( kitManager == null ) {
            return 16777220;
        }
        // A ServiceConnection that already appears in connectionRecords is refused rather than
        // bound a second time.
        if( !findConnectionIds( connection ).isEmpty() ) {
            return 16777229;
        }
        InnerServiceConnection.Stub innerServiceConnection = new InnerServiceConnection.Stub() {
            public void onServiceConnected( ComponentName name, IBinder service, String s ) {
                KitLog.debug( getTag(),
                        "kit service connected: " + name.getClassName() );

                // The record is stored before the death link and before the caller hears of the
                // connection, so binderDied and unbindKitService can find it by id from then on.
                ConnectionRecord connectionRecord = new ConnectionRecord( s, name, connection, service );
                connectionRecords.put( s, connectionRecord );
                linkDeathRecipient( connectionRecord );
                connection.onServiceConnected( name, service );
            }

            public void onServiceDisconnected( ComponentName name, String s ) {
                KitLog.debug( getTag(), "kit service disconnected" );
                if( s == null ) {
                    return;
                }

                // Removing first and acting only on a non-null result means a disconnect already
                // handled by binderDied or clearConnections is not reported twice.
                ConnectionRecord record = connectionRecords.remove( s );
                if( record == null ) {
                    return;
                }
                unlinkDeathRecipient( record );
                ConnectionRecord.getConnection( record ).onServiceDisconnected( name );
            }
        };

        try {
            flags = kitManager.bindService( service, innerServiceConnection, flags );
        } catch( RemoteException e ) {
            flags = 16777218;
        }
        return flags;
    }

    /**
     * Unbinds every id recorded for the connection. Each death recipient is unlinked first, so a
     * later binder death does not also report a disconnect. Nothing happens when the framework is
     * not connected or the connection has no records.
     */
    public static void unbindKitService( final ServiceConnection connection ) {
        KitLog.debug( getTag(), "unbindKitService." );

        if( kitManager == null ) {
            return;
        }

        ArrayList< String > serviceNames = findConnectionIds( connection );
        if( serviceNames.isEmpty() ) {
            return;
        }

        try {
            for( String serviceName : serviceNames ) {
                ConnectionRecord connectionRecord = connectionRecords.get( serviceName );
                unlinkDeathRecipient( connectionRecord );

                kitManager.unbindService( serviceName );
                connectionRecords.remove( serviceName );
            }
        } catch( RemoteException e ) {
            // remaining connections stay recorded
        }

    }

    /**
     * Returns true only when the package manager finds the framework package. A missing package, a
     * null context or a null manager all give false.
     */
    public static boolean isKitFwkInstalled( Context context ) {
        if( context == null ) {
            return false;
        }

        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo appInfo = null;
            if( manager != null ) {
                appInfo = manager.getPackageInfo( "com.huawei.hms.kitframework", 0 );
            }
            if( appInfo != null ) {
                return true;
            }
        } catch( PackageManager.NameNotFoundException e ) {
            // not installed
        }

        return false;
    }

    public static void unlinkRecord( ConnectionRecord record ) {

        unlinkDeathRecipient( record );
    }

    public static void linkRecord( ConnectionRecord record ) {

        linkDeathRecipient( record );
    }

    public static void resetConnections() {

        clearConnections();
    }

    public static int getVersion() {
        return queryVersion();
    }

    public static String getTag() {
        return TAG;
    }

    public static IKitManager setKitManager( IKitManager l ) {
        kitManager = l;
        return kitManager;
    }

    public static Map getConnectionRecords() {
        return connectionRecords;
    }

    /**
     * Scans every record and collects the ids whose ServiceConnection equals the given one, so the
     * cost grows with the number of live connections. An empty list means the connection is
     * unknown.
     */
    public static ArrayList< String > findConnectionIds( ServiceConnection connection ) {

        ArrayList< String > serviceNames = new ArrayList<>();

        for( ConnectionRecord connectionRecord : connectionRecords.values() ) {
            if( ConnectionRecord.getConnection( connectionRecord ).equals( connection ) ) {
                KitLog.debug( getTag(),
                        "find Service ConnId: " + ConnectionRecord.getServiceName( connectionRecord ) );
                serviceNames.add( ConnectionRecord.getServiceName( connectionRecord ) );
            }
        }

        return serviceNames;
    }

    public static void unlinkDeathRecipient( ConnectionRecord target ) {
        if( target == null ) {
            return;
        }
        ConnectionRecord.getBinder( target ).unlinkToDeath( target, 0 );
    }

    public static void linkDeathRecipient( ConnectionRecord target ) {
        if( target == null ) {
            return;
        }

        try {
            // linkToDeath throws if the binder is already dead, and in that case no death notice
            // will come for this record.
            ConnectionRecord.getBinder( target ).linkToDeath( target, 0 );
        } catch( RemoteException e ) {
            // the remote binder is already dead
        }
    }

    public static int queryVersion() {

        KitLog.debug( getTag(), "getVersion" );
        try {
            if( kitManager != null ) {
                return kitManager.getVersion();
            }
        } catch( RemoteException e ) {
            // fall through to -1
        }
        return -1;
    }

    public static void clearConnections() {

        KitLog.debug( getTag(),
                "broadcast kit service destroyed! clear connection record map!" );

        // The loop runs over a copy, so callbacks and concurrent removals can change
        // connectionRecords without disturbing the iteration.
        Map< String, ConnectionRecord > cloneRecords = new HashMap<>( connectionRecords );
        Collection< ConnectionRecord > values = cloneRecords.values();
        for( ConnectionRecord connectionRecord : values ) {
            String serviceName = ConnectionRecord.getServiceName( connectionRecord );
            ServiceConnection connection = ConnectionRecord.getConnection( connectionRecord );
            ComponentName componentName = ConnectionRecord.getComponentName( connectionRecord );
            KitLog.debug( getTag(),
                    "disconnected pkgName: " + componentName.getPackageName() );
            connection.onServiceDisconnected( componentName );
            unlinkDeathRecipient( connectionRecord );
        }

        connectionRecords.clear();
    }

    private static final class ConnectionRecord implements IBinder.DeathRecipient {
        public ComponentName componentName;

        public IBinder binder;

        public ServiceConnection connection;

        public String serviceName;

        public ConnectionRecord( String serviceName, ComponentName componentName, ServiceConnection connection,
                IBinder binder ) {
            this.serviceName = serviceName;
            this.connection = connection;
            this.componentName = componentName;
            this.binder = binder;
        }

        public static IBinder getBinder( ConnectionRecord record ) {
            return record.binder;
        }

        public static ServiceConnection getConnection( ConnectionRecord record ) {
            return record.connection;
        }

        public static ComponentName getComponentName( ConnectionRecord record ) {
            return record.componentName;
        }

        public static String getServiceName( ConnectionRecord record ) {
            return record.serviceName;
        }

        /**
         * Runs when a kit service's binder dies. The record's own id is removed first, and the
         * caller is notified only if it was still present. A death that races with an unbind or a
         * service-side disconnect therefore notifies the caller at most once.
         */
        public void binderDied() {
            KitLog.debug( getTag(),
                    "kit binder died! pkgName: " + componentName.getPackageName() );

            if( serviceName != null && connectionRecords.remove( serviceName ) != null ) {
                unlinkDeathRecipient( this );

                connection.onServiceDisconnected( componentName );
            }
        }
    }

}
