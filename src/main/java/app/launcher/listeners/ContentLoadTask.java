/*
 * Loads home page content from a cached file in app storage, and falls back to a bundled asset
 * JSON. If neither source gives content, it requests EPG data and stops. Otherwise it fills the
 * shared content cache only when that cache is empty. It then posts the content to the main
 * fragment's page loader.
 */
package app.launcher.listeners;

import android.os.Handler;
import android.os.Looper;

import app.blur.EpgContentStore;
import app.blur.LogUtil;
import app.device.ContentCache;
import app.device.dialog.HdControlCommands;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.huawei.belnevex.launcher.activity.MainActivity;
import com.huawei.belnevex.launcher.data.entity.Content;

import java.io.File;

/**
 * task to load home fragment contents
 */
public class ContentLoadTask implements Runnable {

    private final MainActivity activity;

    public ContentLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File cacheFile = new File(activity.getApplicationContext().getFilesDir(), EpgContentStore.getCacheFileName());
        Content contents = EpgContentStore.readContentFromFile(cacheFile);
        // The asset file is parsed only when the cache file gives no content.
        if (contents == null) {
            String contentJson = EpgContentStore.readAssetFile("local_data.json");
            contents = null;
            Gson gson = new GsonBuilder().create();
            // Rewrites every files-directory path of the first package in the JSON to the second
            // package's path before parsing, so paths in the parsed content use the second
            // package.
            String json = contentJson.replace("/com.huawei.belnevex.launcher/files", "/com.huawei.belderel/files");
            try {
                contents = gson.fromJson(json, Content.class);
            } catch (JsonSyntaxException jsonSyntaxException) {
                LogUtil.logInfo(MainActivity.TAG, "json syntax exception");
            }
            if (contents == null) {
                LogUtil.logInfo(MainActivity.TAG, "can not get default content");
                // Neither source gave content, so EPG data is requested and no page load is
                // posted.
                HdControlCommands.requestEpgData();
                return;
            }
        }
        // Content that is already in the shared cache is kept; this result is used only for the
        // page load below.
        if (ContentCache.INSTANCE.content == null) {
            ContentCache.INSTANCE.content = contents;
        }
        // The copy is effectively final, which the lambda needs because contents is reassigned
        // above.
        Content content = contents;
        // Posting to the main looper runs loadPageData on the UI thread, whichever thread runs this
        // task.
        new Handler(Looper.getMainLooper())
                .post(() -> MainActivity.accessMainFragment(activity)
                        .loadPageData(activity.getApplicationContext(), content));
    }
}
