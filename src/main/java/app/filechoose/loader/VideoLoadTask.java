/*
 * Background task that loads video files through LocalImageHelper, using a shared running flag to
 * keep runs from overlapping and resetting the helper's video list before each load.
 */
package app.filechoose.loader;

import com.huawei.smarthome.local.feedback.ui.filechoose.common.LocalImageHelper;

import app.log2.Logger;

import java.util.ArrayList;

public class VideoLoadTask implements Runnable {
    public final String filter;

    public final String extraFilter;

    public final LocalImageHelper.ImageLoadCallback callback;
    public final LocalImageHelper helper;

    public VideoLoadTask(LocalImageHelper helper, String filter, String extraFilter, LocalImageHelper.ImageLoadCallback callback) {
        this.helper = helper;
        this.filter = filter;
        this.extraFilter = extraFilter;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The check and the set happen under one lock, so two tasks cannot both see the flag
        // clear; a second task only logs and returns.
        synchronized (LocalImageHelper.LOCK) {
            if (LocalImageHelper.isVideoRunning(this.helper)) {
                Logger.warn(true, LocalImageHelper.TAG, "loadVideoFileTask mIsVideoRunning");
                return;
            }
            LocalImageHelper.setVideoRunning(this.helper, true);
        }
        // The list is created on first use with initial capacity 9 and emptied on later runs, so
        // results from earlier runs do not pile up.
        if (LocalImageHelper.getVideoList(this.helper) == null) {
            LocalImageHelper.setVideoList(this.helper, new ArrayList(9));
        }
        else {
            LocalImageHelper.getVideoList(this.helper).clear();
        }
        LocalImageHelper.loadVideoFiles(this.helper, this.filter, this.extraFilter, this.callback);
    }
}
