// Stand-in for AppGallery's ServiceVerifyKit (a vendor SDK with no served package): picks, among the
// candidate packages, the first one installed on this device whose signing certificate (SHA-256,
// upper-case hex) is the one given and that handles the intent; null when none does.
package com.huawei.appgallery.serviceverifykit.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServiceVerifyKit {
    public static class Builder {
        public enum ComponentType {
            ACTIVITY,
            SERVICE,
            BROADCAST
        }

        private final List<String[]> candidates = new ArrayList<>();

        private Context context;

        private Intent intent;

        private ComponentType componentType;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setIntent(Intent intent, ComponentType type) {
            this.intent = intent;
            this.componentType = type;
            return this;
        }

        public Builder addCondition(String packageName, String signature) {
            candidates.add(new String[] {packageName, signature});
            return this;
        }

        public String generate() {
            if (context == null) {
                return null;
            }
            PackageManager packageManager = context.getPackageManager();
            for (String[] candidate : candidates) {
                if (isSignedWith(packageManager, candidate[0], candidate[1]) && handlesIntent(packageManager,
                    candidate[0])) {
                    return candidate[0];
                }
            }
            return null;
        }

        private boolean handlesIntent(PackageManager packageManager, String packageName) {
            if (intent == null) {
                return true;
            }
            Intent probe = new Intent(intent).setPackage(packageName);
            List<ResolveInfo> found = componentType == ComponentType.SERVICE
                ? packageManager.queryIntentServices(probe, 0)
                : componentType == ComponentType.BROADCAST
                    ? packageManager.queryBroadcastReceivers(probe, 0)
                    : packageManager.queryIntentActivities(probe, 0);
            return found != null && !found.isEmpty();
        }

        private static boolean isSignedWith(PackageManager packageManager, String packageName, String signature) {
            try {
                PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                if (info.signatures == null) {
                    return false;
                }
                for (Signature sig : info.signatures) {
                    if (sha256(sig.toByteArray()).equalsIgnoreCase(signature)) {
                        return true;
                    }
                }
            } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
                return false;
            }
            return false;
        }

        private static String sha256(byte[] data) throws NoSuchAlgorithmException {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                sb.append(String.format(Locale.ROOT, "%02X", b));
            }
            return sb.toString();
        }
    }
}
