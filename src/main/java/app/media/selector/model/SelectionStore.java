/*
 * Holds the current selection as two parallel lists, with ids and entities at matching indexes,
 * plus a count of non-video items. addEntity appends to both lists and removeEntity drops the same
 * index from both, so they stay aligned only when changes go through these methods.
 */
package app.media.selector.model;

import com.huawei.mediaselector.bean.MediaEntity;

import java.util.ArrayList;
import java.util.List;

public final class SelectionStore {
    public List<Long> selectedIds = new ArrayList<>();
    public List<MediaEntity> selectedEntities = new ArrayList<MediaEntity>();
    public int imageCount = 0;

    public int getCount() {
        return selectedIds.size();
    }

    public void addEntity(MediaEntity item) {
        if (item == null) {
            return;
        }
        selectedIds.add(item.getId());
        selectedEntities.add(item);
        if (!item.isVideo()) {
            ++imageCount;
        }
    }

    public int indexOfId(long id) {
        return selectedIds.indexOf(id);
    }

    /**
     * Returns -1 for an empty selection and otherwise scans every id; for example, [7, 3, 9] gives
     * 3.
     */
    public long getMinId() {
        if (selectedIds.size() == 0) {
            return -1L;
        }
        long min = selectedIds.get(0);
        for (long id : selectedIds) {
            if (id < min) {
                min = id;
            }
        }
        return min;
    }

    public void removeEntity(long id) {
        int index = indexOfId(id);
        if (index != -1) {
            MediaEntity item = selectedEntities.get(index);
            if (item != null && !item.isVideo()) {
                --imageCount;
            }
            selectedEntities.remove(index);
            // The long argument boxes to Long, so this removes the first matching value rather
            // than an index.
            selectedIds.remove(id);
        }
    }

    public boolean isSelected(long id) {
        return selectedIds.contains(id);
    }

    public void clear() {
        // Assigns new lists instead of clearing the old ones, so a list fetched before this call
        // keeps its contents.
        selectedIds = new ArrayList<Long>();
        selectedEntities = new ArrayList<MediaEntity>();
        imageCount = 0;
    }
}
