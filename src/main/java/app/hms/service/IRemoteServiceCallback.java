/*
 * Follows the same local-only binder pattern as IRemoteService, with its own DESCRIPTOR, so a
 * callback binder never resolves as the service interface or the reverse.
 */
package app.hms.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Callback a RemoteService client registers: getResults names the events it wants, onEvent
 * receives each of them with its JSON data.
 */
public interface IRemoteServiceCallback extends IInterface {
    String DESCRIPTOR = "app.hms.service.IRemoteServiceCallback";

    List<String> getResults() throws RemoteException;

    void onEvent(String eventName, String eventData) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteServiceCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Null for a null binder, for a binder from another process, or for any object
            // attached under this descriptor that is not a callback.
            return local instanceof IRemoteServiceCallback ? (IRemoteServiceCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
