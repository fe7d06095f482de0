/*
 * Holds the latest Content, a separate copy of its per-page timestamps, and loading and
 * initialized flags shared across threads. updateContent replaces content and timestamps together
 * under LOCK, so code that also synchronizes on LOCK sees a matching pair.
 */
package app.device;

import com.huawei.belnevex.launcher.data.entity.Content;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class ContentCache {
    public static final ContentCache INSTANCE = new ContentCache();

    public static final Object LOCK = new Object();

    public volatile Content content;

    public AtomicBoolean loading = new AtomicBoolean(false);

    public AtomicBoolean initialized = new AtomicBoolean(false);

    public ConcurrentHashMap<String, Long> pageTimeStamps = new ConcurrentHashMap<>(16);

    public void updateContent(Content content) {
        synchronized (LOCK) {
            // Null content is ignored. Content without timestamps replaces content but keeps the
            // previous pageTimeStamps map.
            if (content != null) {
                this.content = content;
                if (content.getPageTimeStamps() != null) {
                    pageTimeStamps = new ConcurrentHashMap<>(content.getPageTimeStamps());
                }
            }
        }
    }

    public void setLoading(boolean newValue) {
        this.loading.set(newValue);
    }
}
