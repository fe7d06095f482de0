/*
 * Turns a binder handle into an IMqttCallback. A null binder gives null, and an object already in
 * this process is returned as is. Any other binder is wrapped in a Proxy that only keeps the
 * binder and hands it back from asBinder.
 */
package ixbenia;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IMqttCallback extends IInterface {
    public static abstract class Stub extends Binder implements IMqttCallback {
        public static IMqttCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface("com.huawei.smarthome.ixbenia.IMqttCallback");
            if ((local != null) && (local instanceof IMqttCallback)) {
                return (IMqttCallback) local;
            }
            return new Proxy(obj);
        }

        public static class Proxy implements IMqttCallback {
            public IBinder binder;

            public Proxy(IBinder paramIBinder) {
                this.binder = paramIBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }
        }
    }
}
