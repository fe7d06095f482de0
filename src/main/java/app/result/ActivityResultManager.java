/*
 * Turns a returned activity result back into a typed object and gives it to the callback
 * registered for the request code. onActivityResult reads a class name from the intent and keeps
 * the class only if it implements ActivityResultTarget. It builds a ProxyHolder for an interface,
 * or calls the no-argument constructor for a class, then fills the object from the result bundle
 * with BundleMapper. Interface results are wrapped in a dynamic proxy afterwards.
 */
package app.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import app.bundle.BundleMapper;
import app.result.callback.ResultCallback;
import app.result.internal.ProxyHolder;

import java.lang.reflect.Proxy;

public class ActivityResultManager {
    /**
     * Callbacks keyed by request code; each entry is removed just before it is delivered, so it
     * fires once.
     */
    public SparseArray<ResultCallback> callbacks = new SparseArray<>();

    public void onActivityResult(Activity activity, int requestCode, int resultCode,
                                 Intent data) {

        // Rebuild the result object whose class the intent names and fill it from the result bundle.
        Object target = null;
        if (data != null) {
            Class cls;
            try {
                String classname = data.getStringExtra("__ResultClassname__");
                // Passing false means the named class is not initialized before the
                // ActivityResultTarget check rejects it.
                cls = Class.forName(classname, false, ActivityResultManager.class.getClassLoader());
                if (!ActivityResultTarget.class.isAssignableFrom(cls)) {
                    cls = null;
                }
            } catch (Exception e) {
                cls = null;
            }

            if (cls != null) {
                try {
                    if (cls.isInterface()) {
                        target = new ProxyHolder(cls);
                    } else {
                        target = cls.newInstance();
                    }
                } catch (Exception e) {
                }
            }

            if (target != null) {
                Bundle bundle;
                try {
                    bundle = data.getBundleExtra("__Result__");
                } catch (Exception e) {
                    bundle = null;
                }

                BundleMapper serializer = new BundleMapper();
                serializer.fromBundle(bundle, target);
                if (target instanceof ProxyHolder) {
                    ProxyHolder holder = (ProxyHolder) target;
                    // The proxy is built only after the mapper has filled the holder, so the
                    // callback gets an instance of the interface.
                    target = Proxy.newProxyInstance(holder.mInterface.getClassLoader(), new Class[]{holder.mInterface}, holder.handler);
                }
            }
        }

        ResultCallback callback = callbacks.get(requestCode);
        if (callback != null) {
            callbacks.remove(requestCode);
            callback.deliverResult(activity, resultCode, target);
        }
    }

    public static ActivityResultManager instance = new ActivityResultManager();
}
