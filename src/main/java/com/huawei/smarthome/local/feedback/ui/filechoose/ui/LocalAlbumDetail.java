/*
 * Shows one folder's items as a grid of check boxes backed by the shared checkedItems list of
 * LocalImageHelper, so checks made in other folders count toward the limit and survive leaving
 * this page. onCreate sets up the views, shows the current count and starts LoadDetailRunnable on
 * the pool. That runnable and the listener classes reach back through the static methods:
 * setImageList and setAdapter store the loaded items and their adapter, and showImageGrid puts
 * them on screen. handleItemClick toggles a check and refreshes the count and the grid, while
 * scrolling state delays thumbnail decoding.
 */
package com.huawei.smarthome.local.feedback.ui.filechoose.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.filechoose.album.DetailCheckClickListener;
import app.filechoose.album.DetailScrollListener;
import app.filechoose.album.DetailThumbClickListener;
import app.filechoose.album.LoadDetailRunnable;
import app.threadpool.ThreadPoolHelper;

import com.huawei.belderel.R;
import com.huawei.smarthome.local.feedback.ui.filechoose.common.LocalImageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures and videos of one folder (extra "local_folder_name") as a grid to check. Up to
 * MAX_CHECKED items can be checked in all; the finish button hands them to the feedback page.
 */
public class LocalAlbumDetail extends BaseActivity {
    public static final String TAG = "LocalAlbumDetail";

    public static final int MAX_CHECKED = 4;

    /**
     * Null when the page was started without an intent.
     */
    public String folderName;

    public GridView gridView;

    public TextView finishView;

    /**
     * handleItemClick bounds-checks and indexes this list, so it has to hold the same items in the
     * same order as the adapter's list.
     */
    public List<LocalImageHelper.LocalImageItem> imageList = new ArrayList<>(16);

    public DetailAdapter adapter;

    /**
     * True only during a fling; while it is set, getView skips thumbnail decoding.
     */
    public boolean scrolling = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_album_detail_local);
        folderName = getIntent() == null ? null : getIntent().getStringExtra("local_folder_name");
        gridView = findViewById(R.id.gridview);
        finishView = findViewById(R.id.album_finish);
        TextView title = findViewById(R.id.album_title);
        title.setText(folderName);
        // Back closes without a result, but the checked items stay in the shared list.
        findViewById(R.id.album_back).setOnClickListener(view -> finish());
        finishView.setOnClickListener(view -> {
            // Setting this flag makes LocalAlbum close as well when it gets this result.
            LocalImageHelper.getInstance().resultPending = true;
            setResult(RESULT_OK);
            finish();
        });
        gridView.setOnScrollListener(new DetailScrollListener(this));
        // Called before loading so the count already includes items checked in other folders.
        updateFinishText();
        ThreadPoolHelper.getInstance().execute(new LoadDetailRunnable(this));
    }

    public final void updateFinishText() {
        finishView.setText(getString(R.string.album_finish_count,
            LocalImageHelper.getInstance().checkedItems.size(), MAX_CHECKED));
    }

    /**
     * Grid cells: the thumbnail and its check box; a tap on either toggles the item.
     */
    public class DetailAdapter extends BaseAdapter {
        public final LocalAlbumDetail activity;

        public final List<LocalImageHelper.LocalImageItem> items;

        public DetailAdapter(LocalAlbumDetail activity, List<LocalImageHelper.LocalImageItem> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.simple_list_item_local, parent, false);
            }
            LocalImageHelper.LocalImageItem item = items.get(position);
            ImageView thumb = view.findViewById(R.id.imageView);
            CheckBox checkBox = view.findViewById(R.id.checkbox);
            // LocalImageItem does not override equals, so contains matches only the same object
            // instance.
            checkBox.setChecked(LocalImageHelper.getInstance().checkedItems.contains(item));
            // Videos never get a thumbnail here; pictures are decoded only when the grid is not
            // flinging.
            if (!scrolling && item.fileType == LocalImageHelper.FileType.FILE_TYPE_IMAGE) {
                Bitmap bitmap = item.getBitmap();
                if (bitmap == null) {
                    // Decoding runs on the UI thread and is cached on the item. Example: a 1000 x
                    // 800 picture halves while both sides stay at least 120, giving a sample size
                    // of 4 and a decode of about 250 x 200.
                    bitmap = LocalImageHelper.getInstance().loadThumbnail(item.path, 120, 120);
                    item.setBitmap(bitmap);
                }
                thumb.setImageBitmap(bitmap);
            } else {
                thumb.setImageDrawable(null);
            }
            thumb.setOnClickListener(new DetailThumbClickListener(this, position));
            checkBox.setOnClickListener(new DetailCheckClickListener(this, position));
            return view;
        }
    }

    public static void handleItemClick(LocalAlbumDetail detail, int position) {
        if (position < 0 || position >= detail.imageList.size()) {
            return;
        }
        LocalImageHelper.LocalImageItem item = detail.imageList.get(position);
        List<LocalImageHelper.LocalImageItem> checked = LocalImageHelper.getInstance().checkedItems;
        // Removing needs no limit check, so unchecking works even with MAX_CHECKED items already
        // checked.
        if (checked.contains(item)) {
            checked.remove(item);
        } else if (checked.size() >= MAX_CHECKED) {
            Toast.makeText(detail, detail.getString(R.string.feedback_max_pictures_hit, MAX_CHECKED),
                Toast.LENGTH_SHORT).show();
        } else {
            checked.add(item);
        }
        detail.updateFinishText();
        if (detail.adapter != null) {
            detail.adapter.notifyDataSetChanged();
        }
    }

    public static void onGridScrollStateChanged(LocalAlbumDetail detail, AbsListView view, int state) {
        // Only SCROLL_STATE_FLING counts as scrolling. A slow touch scroll still decodes
        // thumbnails, and leaving a fling rebinds the grid so skipped thumbnails get loaded.
        detail.scrolling = state == AbsListView.OnScrollListener.SCROLL_STATE_FLING;
        if (!detail.scrolling && detail.adapter != null) {
            detail.adapter.notifyDataSetChanged();
        }
    }

    public static LocalImageHelper getImageHelper(LocalAlbumDetail detail) {
        // The detail argument is ignored; the shared instance is returned for every page.
        return LocalImageHelper.getInstance();
    }

    public static String getFolderName(LocalAlbumDetail detail) {
        return detail.folderName;
    }

    public static void setImageList(LocalAlbumDetail detail, List<LocalImageHelper.LocalImageItem> list) {
        detail.imageList = list;
    }

    public static void setAdapter(LocalAlbumDetail detail, DetailAdapter adapter) {
        detail.adapter = adapter;
    }

    public static void showImageGrid(LocalAlbumDetail detail) {
        // A null adapter leaves the grid empty but still hides the loading view.
        detail.gridView.setAdapter(detail.adapter);
        View loading = detail.findViewById(R.id.loading_view);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }
}
