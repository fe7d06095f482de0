package app.pagesync;

import app.blur.LogUtil;

import com.google.gson.JsonSyntaxException;
import com.huawei.belnevex.launcher.data.entity.Page;

import java.util.List;

/**
 *
 * Custom add pages asynchronous execution tasks
 *
 */
public class PageFetchTask implements Runnable {
    public final PageSyncManager syncManager;
    public final String url;

    public PageFetchTask(PageSyncManager manager, String url) {
        this.syncManager = manager;
        this.url = url;
    }

    /**
     * The string is parsed directly as a JSON array of pages. Any launcher files path inside it is
     * first rewritten to the belderel files path.
     */
    @Override
    public void run() {
        String newStr = url.replace("/com.huawei.belnevex.launcher/files", "/com.huawei.belderel/files");
        List<Page> pages;
        try {
            pages = PageSyncManager.parseArray(newStr, Page[].class);
        } catch (JsonSyntaxException | IllegalStateException exp) {
            LogUtil.logInfo(PageSyncManager.TAG, "timestamps json transfer exception.");
            return;
        }

        // Malformed JSON, a JSON null or an empty array leaves the cached content unchanged.
        if (pages == null || pages.isEmpty()) {
            LogUtil.logInfo(PageSyncManager.TAG, "page is empty.");
            return;
        }
        PageSyncManager.applyPages(this.syncManager, pages);
    }
}
