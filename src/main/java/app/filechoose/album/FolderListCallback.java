/*
 * Receives the folder-to-images map from the image loader and pushes it into the album screen: it
 * stores the map, collects and sorts the folder names, hands both to the folder adapter and then
 * shows the list.
 */
package app.filechoose.album;

import com.huawei.smarthome.local.feedback.ui.filechoose.common.LocalImageHelper;
import com.huawei.smarthome.local.feedback.ui.filechoose.ui.LocalAlbum;

import app.log2.Logger;

import java.util.List;
import java.util.Map;

public class FolderListCallback implements LocalImageHelper.ImageLoadCallback {
    public final LocalAlbum album;

    public FolderListCallback(LocalAlbum localAlbum) {
        this.album = localAlbum;
    }

    @Override
    public void onFolderListLoaded(Map<String, List<LocalImageHelper.LocalImageItem>> map) {
        LocalAlbum.AlbumInfo2 albumInfo;
        List list;
        // A null result is logged and dropped, leaving the album's previous folder state
        // untouched.
        if (map == null) {
            Logger.warn(true, LocalAlbum.TAG, "folderList is null");
            return;
        }
        LocalAlbum.setFolderMap(this.album, map);
        LocalAlbum.collectFolderNames(this.album, map);
        // Names are collected before they are sorted, and sorted before they reach the adapter.
        LocalAlbum.sortFolderNames(this.album);
        albumInfo = LocalAlbum.getFolderAdapter(this.album);
        list = LocalAlbum.getFolderNames(this.album);
        // The adapter gets the same map and name list the album holds, so the list shown next
        // reflects this load.
        albumInfo.folderMap = map;
        albumInfo.folderNames = list;
        LocalAlbum.showFolderList(this.album);
    }
}
