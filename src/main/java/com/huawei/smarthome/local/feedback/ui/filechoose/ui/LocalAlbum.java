/*
 * Shows the picker's folders in a list and routes taps: a folder starts LocalAlbumDetail for a
 * result, and the camera button ends this page at once. onCreate starts both media loaders on the
 * pool with a FolderListCallback bound to this activity, and the static methods below give such
 * helper classes access to the activity's fields. sortFolderNames must come after
 * collectFolderNames, because collecting replaces folderNames with a new unsorted list.
 * showFolderList then hands the display step to the UI thread.
 */
package com.huawei.smarthome.local.feedback.ui.filechoose.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.filechoose.album.AlbumActionClickListener;
import app.filechoose.album.AlbumCountComparator;
import app.filechoose.album.AlbumItemClickListener;
import app.filechoose.album.FinishClickListener;
import app.filechoose.album.FolderListCallback;
import app.filechoose.album.ShowAlbumViewRunnable;
import app.log2.Logger;

import com.huawei.belderel.R;
import com.huawei.smarthome.local.feedback.ui.filechoose.common.LocalImageHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The attachment picker's folder list: the phone's picture and video folders, most items first.
 * A folder opens LocalAlbumDetail; the camera button hands back to the caller with pickSource 1.
 */
public class LocalAlbum extends BaseActivity {
    public static final String TAG = "LocalAlbum";

    public ListView folderListView;

    public View loadingView;

    public View headerView;

    /**
     * Null until setFolderMap is called; it is held by reference, not copied.
     */
    public Map<String, List<LocalImageHelper.LocalImageItem>> folderMap;

    /**
     * A list-view position is used directly as an index into this list by onFolderItemClick, so
     * its order has to match the rows shown.
     */
    public List<String> folderNames = new ArrayList<>(16);

    public AlbumInfo2 folderAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_album_local);
        folderListView = findViewById(R.id.local_album_list);
        loadingView = findViewById(R.id.loading_view);
        headerView = findViewById(R.id.album_title_bar);
        findViewById(R.id.album_back).setOnClickListener(new FinishClickListener(this));
        // Each of these listener classes gets this activity and reaches back through the static
        // methods below.
        findViewById(R.id.loacal_album_camera).setOnClickListener(new AlbumActionClickListener(this));
        folderAdapter = new AlbumInfo2();
        folderListView.setAdapter(folderAdapter);
        folderListView.setOnItemClickListener(new AlbumItemClickListener(this));
        // Only JPEG or PNG pictures and MP4 or 3GPP videos are queried. Both queries run on the
        // pool, so the folder list is filled later through the callback.
        LocalImageHelper.getInstance().loadFolders("image/jpeg", "image/png", "video/mp4", "video/3gpp",
            new FolderListCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The folder page closes this one too once the finish button was used there.
        if (LocalImageHelper.getInstance().resultPending) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The folder names with their item counts, bound to the folder list.
     */
    public class AlbumInfo2 extends BaseAdapter {
        /**
         * These fields are the adapter's own and are separate from the activity's fields of the
         * same names; getView reads only these.
         */
        public Map<String, List<LocalImageHelper.LocalImageItem>> folderMap;

        public List<String> folderNames = new ArrayList<>(16);

        @Override
        public int getCount() {
            // A null list shows as an empty folder list instead of failing.
            return folderNames == null ? 0 : folderNames.size();
        }

        @Override
        public Object getItem(int position) {
            return folderNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(LocalAlbum.this).inflate(R.layout.item_albumfoler, parent, false);
            }
            String name = folderNames.get(position);
            // With no map, or a name missing from it, the row shows a count of 0.
            List<LocalImageHelper.LocalImageItem> items = folderMap == null ? null : folderMap.get(name);
            TextView title = view.findViewById(R.id.album_folder_name);
            TextView count = view.findViewById(R.id.album_folder_count);
            ImageView cover = view.findViewById(R.id.imageView);
            title.setText(name);
            count.setText(String.valueOf(items == null ? 0 : items.size()));
            // Clearing the cover on every bind keeps a recycled row from showing an earlier
            // folder's picture; no cover is loaded here.
            cover.setImageDrawable(null);
            return view;
        }
    }

    public static void onActionClick(LocalAlbum album) {
        // A pickSource of 1 marks the camera as the chosen source; the checked items are left as
        // they are.
        LocalImageHelper.pickSource = 1;
        album.setResult(RESULT_OK);
        album.finish();
    }

    public static void onFolderItemClick(LocalAlbum album, int position) {
        // Guards against a stale position after folderNames has been replaced with a shorter list.
        if (position < 0 || position >= album.folderNames.size()) {
            return;
        }
        Intent intent = new Intent(album, LocalAlbumDetail.class);
        intent.putExtra("local_folder_name", album.folderNames.get(position));
        // LocalAlbumDetail reads the folder name from this extra, and its result comes back
        // through onActivityResult.
        album.startActivityForResult(intent, 2);
    }

    public static Map<String, List<LocalImageHelper.LocalImageItem>> getFolderMap(LocalAlbum album) {
        return album.folderMap;
    }

    public static void setFolderMap(LocalAlbum album, Map<String, List<LocalImageHelper.LocalImageItem>> map) {
        album.folderMap = map;
    }

    public static void collectFolderNames(LocalAlbum album, Map<String, List<LocalImageHelper.LocalImageItem>> map) {
        // Names come in the map's iteration order. Anyone holding the old list from getFolderNames
        // keeps the old list, not this one.
        List<String> names = new ArrayList<>(map.keySet());
        album.folderNames = names;
    }

    public static void sortFolderNames(LocalAlbum album) {
        // Sorts folderNames in place; the comparator is given the album so it can reach the
        // album's data.
        Collections.sort(album.folderNames, new AlbumCountComparator(album));
    }

    public static AlbumInfo2 getFolderAdapter(LocalAlbum album) {
        return album.folderAdapter;
    }

    public static List<String> getFolderNames(LocalAlbum album) {
        return album.folderNames;
    }

    public static void showFolderList(LocalAlbum album) {
        Logger.info(true, TAG, "folders loaded: ", album.folderNames.size());
        // runOnUiThread runs the runnable at once when already on the UI thread, and otherwise
        // posts it there.
        album.runOnUiThread(new ShowAlbumViewRunnable(album));
    }

    public static View getLoadingView(LocalAlbum album) {
        return album.loadingView;
    }

    public static ListView getFolderListView(LocalAlbum album) {
        return album.folderListView;
    }

    public static View getHeaderView(LocalAlbum album) {
        return album.headerView;
    }
}
