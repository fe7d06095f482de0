// Stand-in for the Huawei module framework's bundle serializer (HMF, a vendor SDK absent from the
// tree, imported here as app.bundle.BundleMapper): copies a Bundle's values into the public fields
// of the same names on a component (or, for an interface result, into its ProxyHolder).
package app.bundle;

import android.os.Bundle;

import app.result.internal.ProxyHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class BundleMapper {
    public void fromBundle(Bundle bundle, Object target) {
        if (bundle == null || target == null) {
            return;
        }
        // An interface result has no fields: its holder keeps every value by key for its proxy.
        if (target instanceof ProxyHolder) {
            for (String key : bundle.keySet()) {
                ((ProxyHolder) target).values.put(key, bundle.get(key));
            }
            return;
        }
        for (Field field : target.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !bundle.containsKey(field.getName())) {
                continue;
            }
            try {
                field.set(target, bundle.get(field.getName()));
            } catch (IllegalAccessException | IllegalArgumentException e) {
                // A value of another type leaves the field as it was.
            }
        }
    }
}
