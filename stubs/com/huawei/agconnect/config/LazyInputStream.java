// Stand-in for AppGallery Connect's LazyInputStream (com.huawei.agconnect.config, a vendor SDK with
// no served package): a configuration stream opened only when it is first read.
package com.huawei.agconnect.config;

import android.content.Context;

import java.io.InputStream;

public abstract class LazyInputStream {
    private final Context context;

    public LazyInputStream(Context context) {
        this.context = context;
    }

    public abstract InputStream get(Context context);

    public final InputStream open() {
        return get(context);
    }
}
