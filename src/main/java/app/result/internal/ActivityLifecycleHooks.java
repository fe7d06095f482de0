/*
 * Application lifecycle callbacks that read calling info from an activity's launch intent and load
 * the module it names. onActivityCreated acts only when savedInstanceState is null, so an activity
 * recreated from saved state does not trigger a second load. It reads the __CallingInfo__ bundle
 * through IntentBundleReader, maps it into a new CallingInfo with BundleMapper and passes its
 * module field to ModuleRegistry2.
 */
package app.result.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import app.bundle.BundleMapper;
import app.module.ModuleRegistry2;

public class ActivityLifecycleHooks {

    public static class ResultLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        public ResultLifecycleCallbacks(ResultContext resultContext) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (savedInstanceState == null) {
                Intent intent = activity.getIntent();
                IntentBundleReader bundleDeserializer = new IntentBundleReader(intent);
                // readBundle returns null when the extra is missing or reading it throws; info
                // then stays null and no module is loaded.
                Bundle bundle = bundleDeserializer.readBundle("__CallingInfo__");

                CallingInfo info = null;
                if (bundle != null) {
                    BundleMapper serializer = new BundleMapper();
                    info = new CallingInfo();
                    serializer.fromBundle(bundle, info);
                }

                if (info != null) {
                    activity.getCallingActivity();
                    // info.module is passed to lookup exactly as the bundle filled it, with no
                    // check for a null or empty name.
                    ModuleRegistry2.getInstance().lookup(info.module).load();
                }
            }
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivityDestroyed(Activity activity) {
            if (activity.isFinishing()) {
                Intent intent = activity.getIntent();
                new IntentBundleReader(intent);
            }
        }
    }

}
