/*
 * Deserializes Java objects but refuses to resolve any class whose exact name is missing from a
 * string-array resource, so objects of other classes fail with ClassNotFoundException. The
 * constructor loads the list once from the application context, and resolveClass checks each class
 * descriptor the stream meets before delegating to the default lookup.
 */
package app.listitem;

import app.common.ui.util.AppEnvironment;

import com.huawei.belnevex.launcher.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *
 * ObjectInputStream that only resolves classes named in the object white list
 *
 */
public class WhiteListObjectInputStream extends ObjectInputStream {
    public List<String> whiteList = new ArrayList<>(16);

    /**
     * WhiteListObjectInputStream
     *
     * @param in InputStream
     * @throws IOException IOException
     */
    public WhiteListObjectInputStream(InputStream in) throws IOException {
        super(in);
        // The application context must already be set here; a non-null array replaces the empty
        // default list with a fixed-size view of it.
        String[] objectWhiteList = AppEnvironment.appContext.getResources().getStringArray(R.array.object_white_list);
        if (objectWhiteList != null) {
            this.whiteList = Arrays.asList(objectWhiteList);
        }
    }

    @Override
    public Class<?> resolveClass(ObjectStreamClass desc)
        throws IOException, ClassNotFoundException {
        if (desc == null) {
            throw new IllegalArgumentException("desc is null.");
        }

        if (whiteList == null) {
            throw new ClassNotFoundException("no white list.");
        }

        // The match is exact and case-sensitive on the full class name, so nested or array classes
        // need their own entries.
        if (!whiteList.contains(desc.getName())) {
            throw new ClassNotFoundException(desc.getName() + " not found!");
        }
        return super.resolveClass(desc);
    }
}
