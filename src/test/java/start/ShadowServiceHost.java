package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The system's part of bindService for the start command: a service of the app's manifest that the intent resolves
 * to is created on the first bind and answers with its own binder, as on a phone; Robolectric alone hands a null one.
 * A connection bound again before it is unbound is not called back again, as on a phone (Robolectric calls it back on
 * each bind). A bind from another thread is served on the main thread, where the system creates services and calls
 * connections.
 */
@Implements(className = "android.app.ContextImpl")
public class ShadowServiceHost extends ShadowContextImpl {
    private static final Map<ComponentName, IBinder> BINDERS = new HashMap<>();
    private static final Map<ComponentName, Service> RUNNING = new HashMap<>();

    /** The service of that name, created on first use: one instance answers both binds and starts, as on a phone. */
    static Service running(ComponentName name, Intent intent) throws ClassNotFoundException {
        Service service = RUNNING.get(name);
        if (service == null) {
            Class<? extends Service> cls = Class.forName(name.getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> controller = Robolectric.buildService(cls, intent);
            service = controller.get();
            RUNNING.put(name, service);
            controller.create();
        }
        return service;
    }

    /** Connections bound and not unbound: a phone calls a connection back once while it stays bound. */
    private static final java.util.Set<ServiceConnection> BOUND =
        java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    @Implementation
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // bound from another thread: the system creates the service and calls the connection on the main thread
            new Handler(Looper.getMainLooper()).post(() -> bindService(intent, connection, flags));
            return RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0) != null;
        }
        host(intent);
        if (!BOUND.add(connection)) {
            return true;
        }
        return super.bindService(intent, connection, flags);
    }

    @Implementation
    protected void unbindService(ServiceConnection connection) {
        BOUND.remove(connection);
        super.unbindService(connection);
    }

    private static void host(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo found = app.getPackageManager().resolveService(intent, 0);
        if (found == null || !app.getPackageName().equals(found.serviceInfo.packageName)) {
            return;
        }
        ComponentName name = new ComponentName(found.serviceInfo.packageName, found.serviceInfo.name);
        if (!BINDERS.containsKey(name)) {
            try {
                Service service = running(name, intent);
                if (!BINDERS.containsKey(name)) { // a bind its creation ran (the main looper idles) has its binder
                    BINDERS.put(name, service.onBind(intent));
                    System.out.println("service bound: " + name.getClassName());
                }
            } catch (ClassNotFoundException | RuntimeException e) {
                System.out.println("service failed: " + name.getClassName() + ": " + e);
                BINDERS.put(name, null);
            }
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, BINDERS.get(name));
    }
}
