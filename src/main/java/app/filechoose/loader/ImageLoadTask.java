/*
 * Holds a helper, a callback and two filter strings so image loading can be handed to another
 * thread; run simply passes all four to LocalImageHelper.loadImageFiles.
 */
package app.filechoose.loader;

import com.huawei.smarthome.local.feedback.ui.filechoose.common.LocalImageHelper;

public class ImageLoadTask implements Runnable {
    public final LocalImageHelper helper;
    public final LocalImageHelper.ImageLoadCallback callback;
    public final String filter;
    public final String extraFilter;

    public ImageLoadTask(LocalImageHelper helper, LocalImageHelper.ImageLoadCallback callback, String filter, String extraFilter) {
        this.helper = helper;
        this.callback = callback;
        this.filter = filter;
        this.extraFilter = extraFilter;
    }

    @Override
    public void run() {
        LocalImageHelper.loadImageFiles(this.helper, this.callback, this.filter, this.extraFilter);
    }
}
