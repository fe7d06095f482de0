/*
 * Sits between the selector screen and LocalMediaFetcher. Request methods hand work to the
 * fetcher, which runs it on a pool thread, and EventBus delivers the results back here on the main
 * thread, where they become callback calls. The screen and the context are held weakly, and each
 * method returns quietly when the reference it needs is gone. registerEvents must run before any
 * result can arrive, and unregisterEvents must run when the screen is done.
 */
package app.media.picker;

import android.content.Context;

import media.model.EmptyHolder;
import media.model.MediaFolderHolder;
import media.model.PlaceholderHolder;

import com.huawei.mediaselector.bean.MediaFolder;
import com.huawei.mediaselector.bean.SelectionConfig;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaSelectorPresenter {
    public WeakReference<MediaSelectCallback> activityRef;

    public WeakReference<Context> contextRef;

    public MediaSelectorCallback fetcher;

    public MediaSelectorPresenter(MediaSelectCallback activity, Context context) {
        this.activityRef = new WeakReference<>(activity);
        this.contextRef = new WeakReference<>(context);
        // Typed as the callback interface, but the request methods cast it to LocalMediaFetcher.
        this.fetcher = new LocalMediaFetcher();
    }

    public void fetchFolderMedia(SelectionConfig config, MediaFolder folder, boolean isscrollerUp) {
        Context context = contextRef.get();
        MediaSelectCallback activity = activityRef.get();

        if (context == null || activity == null) {
            return;
        }

        // Calls onSelectAllChanged(true) before the fetch; onFolderMediaFetched calls it with
        // false when the folder comes back.
        if (isscrollerUp) {
            activity.onSelectAllChanged(true);
        }

        ((LocalMediaFetcher) fetcher).fetchFolderMedia(context, config, folder);
    }

    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFolderFetched(PlaceholderHolder fetched) {
        MediaSelectCallback activity = activityRef.get();
        if (activity == null || fetched == null) {
            return;
        }
        activity.onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFolderMediaFetched(MediaFolderHolder folderHolder) {
        MediaSelectCallback activity = activityRef.get();
        if (activity == null || folderHolder == null) {
            return;
        }
        activity.onSelectAllChanged(false);
        // Posted by each folder-content loader, so this runs after every page, delta or directory
        // load that reaches its event.
        activity.onFolderSelected(folderHolder.mediaFolder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryFolderMedia(EmptyHolder emptyHolder) {
        MediaSelectCallback activity = activityRef.get();
        if (activity == null || emptyHolder == null) {
            return;
        }
        activity.onDismiss();
    }

    public void fetchFolderMediaSince(SelectionConfig config, final MediaFolder folder, long sinceId) {
        Context context = contextRef.get();
        // Only the context is checked here, because no callback is needed to start the fetch.
        if (context == null) {
            return;
        }
        ((LocalMediaFetcher) fetcher).fetchFolderMediaSince(context, config, folder, sinceId);
    }

    public void fetchFolders(SelectionConfig config) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        ((LocalMediaFetcher) fetcher).fetchFolders(context, config);
    }

    public void registerEvents() {
        EventBus.getDefault().register(this);
    }
}
