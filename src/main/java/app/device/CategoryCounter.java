/*
 * Holds channel and category counts keyed by category name, plus categoryNames, which lists the
 * keys of categoryCounts so callers can address categories by position. setCounts replaces both
 * maps and rebuilds the name list. getChannelCountByIndex and getCategoryNameByIndex then turn a
 * position into a name and read from the maps.
 */
package app.device;

import app.common.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CategoryCounter {
    public static final CategoryCounter INSTANCE = new CategoryCounter();

    public Map<String, Integer> channelCounts = new LinkedHashMap<>(16);

    public Map<String, Integer> categoryCounts = new LinkedHashMap<>(16);

    public List<String> categoryNames = new ArrayList<>(16);

    public synchronized void setCounts(Map<String, Integer> channelCounts,
                                       Map<String, Integer> categoryCounts) {
        // If either map is null, both are reset to empty maps, so new and old counts are never
        // mixed.
        if (channelCounts == null || categoryCounts == null) {
            this.channelCounts = new LinkedHashMap<>(16);
            this.categoryCounts = new LinkedHashMap<>(16);
        } else {
            // The caller's maps are stored by reference, so later changes the caller makes to them
            // show up here.
            this.channelCounts = channelCounts;
            this.categoryCounts = categoryCounts;
        }

        categoryNames.clear();
        List<String> list = new ArrayList<>(16);
        // Index order follows the iteration order of the given map. With a LinkedHashMap that is
        // insertion order, so index 0 is the first key added.
        for (Map.Entry<String, Integer> entry : this.categoryCounts.entrySet()) {
            list.add(entry.getKey());
        }
        categoryNames.addAll(list);
    }

    public int getCategoryCountByResId(int resId) {
        String key = CommonUtils.getAppContext().getResources().getString(resId);
        return categoryCounts.get(key) == null ? 0 : categoryCounts.get(key);
    }

    public synchronized int getChannelCountByIndex(int index) {
        int count = 0;
        // An out-of-range index returns 0; for example, index 2 with two names yields 0. A name
        // without a channel entry also yields 0.
        if (index < 0 || index >= categoryNames.size()) {
            return count;
        }

        String key = categoryNames.get(index);
        if (channelCounts.get(key) != null) {
            count = channelCounts.get(key);
        }
        return count;
    }

    public int getCategoryCount(String categoryName) {
        return categoryCounts.get(categoryName) == null ? 0 : categoryCounts.get(categoryName);
    }

    public synchronized String getCategoryNameByIndex(int index) {
        if (index < 0) {
            return "";
        }
        List<String> names = categoryNames;
        if (names == null || index >= names.size()) {
            return "";
        }
        return categoryNames.get(index);
    }
}
