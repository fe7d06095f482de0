package ixbenia;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder callback interface.
 */
public interface MqttCallback2 extends IInterface {
    public static abstract class Stub extends Binder implements MqttCallback2 {
        public static MqttCallback2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from the same process returns its own local object, so no proxy is needed.
            IInterface local = obj.queryLocalInterface("com.huawei.smarthome.ixbenia.IMqttCallback");
            if ((local != null) && (local instanceof MqttCallback2)) {
                return (MqttCallback2) local;
            }
            return new Proxy2(obj);
        }

        /**
         * The proxy only wraps the binder and declares no call methods.
         */
        public static class Proxy2 implements MqttCallback2 {
            public IBinder binder;

            public Proxy2(IBinder paramIBinder) {
                this.binder = paramIBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }
        }
    }
}
