/*
 * Process-wide cache of media lists keyed by a string identifier, reached through a lazily created
 * singleton. Reads and writes lock on the map itself, while getInstance locks on the class.
 */
package preview.cache;

import android.text.TextUtils;

import com.huawei.mediaselector.bean.MediaEntity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreviewCache {

    public static PreviewCache instance;

    public final Map<String, List<MediaEntity>> cache = new HashMap<>();

    public long pendingId = -1L;

    public CharSequence titleText = null;

    /**
     * 获取预览管理类
     *
     * @return 返回预览管理类
     */
    public synchronized static PreviewCache getInstance() {
        if (instance == null) {
            instance = new PreviewCache();
        }
        return instance;
    }

    /**
     * 存储预览文件缓存
     *
     * @param identifier 存储文件的id
     * @param items 存储列表
     */
    public void putEntries(String identifier, List<MediaEntity> items) {
        // An empty or null identifier is dropped; a repeated identifier replaces the earlier list.
        if (TextUtils.isEmpty(identifier)) {
            return;
        }
        synchronized (cache) {
            cache.put(identifier, items);
        }
    }

    /**
     * 获取预览缓存列表
     *
     * @param identifier id 唯一标识符
     * @return 预览缓存列表
     */
    public List<MediaEntity> getEntries(String identifier) {
        if (TextUtils.isEmpty(identifier)) {
            // An empty identifier gives an immutable empty list, but an unknown identifier gives
            // null from the map.
            return Collections.emptyList();
        }
        synchronized (cache) {
            return cache.get(identifier);
        }
    }

}
