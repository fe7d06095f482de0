/*
 * Full-screen pager that shows media one at a time, lets the user change which items are selected,
 * and hands the updated selection back to the caller. onCreate reads a mode, a JSON SelectionStore
 * and a JSON SelectionConfig from the intent. Mode 2 copies one folder's items from
 * MediaFolderCache, and any other mode pages through the already selected entities. In mode 1,
 * unchecking is deferred: ids collect in selectedIds, isSelected and the counts treat them as
 * gone, and finishWithResult removes them from the store. A ViewPager shows medias and a
 * horizontal strip shows the store's entities, with currentPosition keeping the two in step;
 * EventBus delivers refreshed folder contents.
 */
package com.huawei.mediaselector.browse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.util.JsonUtils;
import app.core.util.ListUtils;
import app.core.util.SafeBundle;
import app.core.util.SafeExtras;
import app.log2.Logger;
import app.media.picker.MediaFolderCache;
import app.common.selector.browse.BrowseAdapter;
import app.media.selector.browse.BrowserPageListener;
import app.media.selector.browse.MediaBrowserAdapter;
import media.model.EmptyHolder;
import media.model.IntHolder;
import app.media.selector.model.SelectionStore;
import media.observer.MediaChangeListener;
import media.observer.MediaObserver;
import media.select.MediaSelectUtils;
import app.mediaselector.util.NavBarUtils;
import app.mediaselector.util.WindowUtils;

import com.huawei.mediaselector.R;
import com.huawei.mediaselector.bean.MediaEntity;
import com.huawei.mediaselector.bean.MediaFolder;
import com.huawei.mediaselector.bean.SelectionConfig;
import com.huawei.mediaselector.widget.TextCheckBox;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类说明：mediaBrowserActivity
 *
 */
public class MediaBrowserActivity extends AppCompatActivity implements MediaChangeListener {
    public static final String TAG = "MediaBrowserActivity";

    /**
     * Items the pager shows: a copy of a folder's list in mode 2, otherwise a copy of the selected
     * entities; onFolderMediaFetched may replace it.
     */
    public List<MediaEntity> medias;

    public View mediaLayout;

    public View footer;

    public TextCheckBox selectCheckBox;

    public HwButton completeButton;

    public RecyclerView recyclerView;

    /**
     * -1 when absent from the intent, which cancels; mode 1 defers unchecking into selectedIds,
     * and mode 2 browses a folder.
     */
    public int browseMode;

    public SelectionConfig config;

    /**
     * Selection parsed from the intent; it is changed here and serialized back in
     * finishWithResult.
     */
    public SelectionStore selectionModel;

    public String completeText;

    public ViewPager viewPager;

    /**
     * Index into medias of the page on screen; every lookup goes through ListUtils.getItemAt, so
     * an out-of-range value gives an empty Optional instead of an exception.
     */
    public int currentPosition;

    /**
     * True while the toolbar and footer are hidden; it starts false with them shown, and the pager
     * tap handler flips it.
     */
    public boolean footerVisible = false;

    public LinearLayoutManager layoutManager;

    public Toolbar toolbar;

    /**
     * Ids unchecked in mode 1; they stay in selectionModel but count as unselected until
     * finishWithResult removes them.
     */
    public List<Long> selectedIds = new ArrayList<>();

    public BrowseAdapter browseAdapter;

    public MediaBrowserAdapter pagerAdapter;

    public boolean needOriginalOption = false;

    public LinearLayout originalLayout;

    public CheckBox originalCheckBox;

    // 默认不选择原图
    public boolean selectOriginal = false;
    /**
     * Nav-bar observer that calls onMediaChanged on the main looper; registered in onStart and
     * unregistered in onStop.
     */
    public MediaObserver handler;

    @Override
    public void onMediaChanged() {
        // Reapplies the footer's bottom margin for the navigation bar each time the observer
        // fires, and once from onStart.
        NavBarUtils.applyNavBarBottomMargin(this, footer, 0);
    }

    public final boolean isCurrentSelected() {
        // Passes null to canAddMore when currentPosition is outside medias; the result decides
        // whether the checkbox of an unselected item is enabled.
        Optional<MediaEntity> mediaOpt = ListUtils.getItemAt(medias, currentPosition);
        return MediaSelectUtils.canAddMore(mediaOpt.orElse(null), selectionModel, config);
    }

    public final void refreshCompleteText() {
        // The badge is the count that will actually be returned: the store count minus pending
        // removals. For example, 5 stored with 2 unchecked in mode 1 gives a badge of 3, and a
        // result of 0 adds no badge.
        StringBuilder builder = new StringBuilder(completeText);
        int badgeNumber = selectionModel.getCount() - selectedIds.size();
        if (badgeNumber > 0) {
            builder.append(MediaSelectUtils.formatCount(badgeNumber));
        }
        // The strip stays visible while the store is non-empty, including entries that are pending
        // removal.
        mediaLayout.setVisibility(selectionModel.getCount() > 0 ? View.VISIBLE : View.GONE);
        completeButton.setText(builder.toString());
    }

    public final void updateCompleteEnabled() {
        Optional<MediaEntity> mediaOptional = ListUtils.getItemAt(medias, currentPosition);
        if (!mediaOptional.isPresent()) {
            return;
        }
        MediaEntity mediaEntity = mediaOptional.get();
        // Complete is enabled when something remains after pending removals. Otherwise it depends
        // on whether the current item may be selected, because committing an empty selection adds
        // the current item in finishWithResult.
        boolean enableComplete = selectionModel.getCount() - selectedIds.size() > 0 ? true
                : MediaSelectUtils.canSelect(this, mediaEntity, config, false, selectionModel);
        completeButton.setEnabled(enableComplete);
    }

    @Override
    public void onBackPressed() {
        // Stores the cancel result before the default back handling runs.
        finishWithResult(false);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.logInfo(true, TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        handler = new MediaObserver(new Handler(Looper.getMainLooper()), this);
        setContentView(R.layout.ms_media_browser_activity);
        // Missing extras cancel and finish, but execution carries on to the validation below,
        // which then returns because medias is still null.
        Optional<Bundle> extraOptional = SafeExtras.getExtrasSafe(getIntent());
        if (!extraOptional.isPresent()) {
            setResult(Activity.RESULT_CANCELED, null);
            finish();
        } else {
            Bundle extras = extraOptional.get();
            browseMode = SafeBundle.getIntSafe(extras, "browse mode", -1);
            String selectedJson = SafeBundle.getStringSafe(extras, "selected media", "");
            needOriginalOption = SafeBundle.getBooleanSafe(extras, "browse need original option", false);
            // A missing mode or an empty selection JSON also cancels.
            if (browseMode == -1 || TextUtils.isEmpty(selectedJson)) {
                setResult(Activity.RESULT_CANCELED, null);
                finish();
            } else {
                selectionModel = JsonUtils.fromJsonClass(selectedJson, SelectionStore.class);

                // 根据模式类型获取正确的medias
                if (browseMode == 2) { // 预览文件夹
                    // Folder index and in-folder position both default to -1; a missing folder
                    // leaves medias null, so validation fails.
                    int folderPosition = SafeBundle.getIntSafe(extras, " folder position", -1);
                    if (folderPosition != -1) {
                        List<MediaFolder> folders = MediaFolderCache.getInstance().getFolders();
                        // Copies the folder's list so that later cache changes don't move pages;
                        // an empty folder gives an empty list, which validation rejects.
                        ListUtils.getItemAt(folders, folderPosition).ifPresent(mediaFolder -> {
                                // 拷贝到本地medias中
                                medias = ListUtils.isListEmpty(mediaFolder.medias)
                                    ? Collections.emptyList() : new ArrayList<>(mediaFolder.medias);
                                currentPosition = SafeBundle.getIntSafe(extras, "position in current browse folder", -1);
                            });
                    }
                } else { // 预览模式
                    // Starts at the first selected entity; if the JSON parsed to null, medias
                    // stays null and validation fails.
                    Optional.ofNullable(selectionModel).ifPresent(selectionModels -> medias = new ArrayList<>(selectionModels.selectedEntities));
                    currentPosition = 0;
                }

                String selectionConfig = SafeBundle.getStringSafe(extras, "selection config", "");
                config = JsonUtils.fromJsonClass(selectionConfig, SelectionConfig.class);
                // The original-image choice comes from the caller and is sent back unchanged
                // unless the user toggles it.
                selectOriginal = SafeBundle.getBooleanSafe(extras, "browse select original option", false);
            }
        }

        // 校验输入是否合法
        boolean isValidInput = false;
        // Checks run in order and only the first failure is logged: medias must be non-empty, the
        // position must index into it, and both JSON objects must have parsed.
        if (medias == null || medias.size() == 0) {
            Logger.logError(true, TAG, "isValidInput: invalid mMedias");
        } else if (currentPosition < 0 || currentPosition >= medias.size()) {
            Logger.logError(true, TAG, "isValidInput: invalid position");
        } else if (config == null) {
            Logger.logError(true, TAG, "isValidInput: invalid mConfig");
        } else if (selectionModel == null) {
            Logger.logError(true, TAG, "isValidInput: invalid select media");
        } else {
            // 合法输入
            isValidInput = true;
        }

        // 处理不合法的情况
        if (!isValidInput) {
            Logger.logError(true, TAG, "onCreate: invalid input");
            finish();
            return;
        }

        // Registered only once input is valid; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        WindowUtils.setTransparentSystemBars(this, true);
        getWindow().setNavigationBarColor(getColor(R.color.ms_preview_cover));
        toolbar = findViewById(R.id.media_selector_hwtoolbar);
        WindowUtils.applyStatusBarTopMargin(toolbar, this);

        getWindow().setStatusBarColor(getColor(R.color.ms_preview_cover));
        footer = findViewById(R.id.browse_footer);
        ImageView cancelIcon = findViewById(R.id.cancel_media_preview);
        cancelIcon.setOnClickListener(v -> finishWithResult(false));
        selectCheckBox = findViewById(R.id.checkbox);
        completeButton = findViewById(R.id.browse_complete_btn);
        completeButton.setOnClickListener(v -> finishWithResult(true));
        // An empty completionText falls back to the default label resource.
        completeText = TextUtils.isEmpty(config.completionText)
            ? getResources().getString(R.string.ms_btn_complete) : config.completionText;
        completeButton.setText(completeText);
        mediaLayout = findViewById(R.id.media_browse_recycler_layout);
        recyclerView = findViewById(R.id.media_browse_recycler_view);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Strip events are passed to onItemSelected with the position and flag the adapter
        // reports.
        browseAdapter = new BrowseAdapter(this, (position, isSelect) -> onItemSelected(position, isSelect), selectedIds);
        recyclerView.setAdapter(browseAdapter);
        // The strip lists the store's entities rather than medias; scrollToCurrent then centres
        // the current item if it is in the store.
        browseAdapter.entities = selectionModel.selectedEntities;
        browseAdapter.notifyDataSetChanged();
        scrollToCurrent();

        viewPager = findViewById(R.id.media_browser_vp);
        // A tap on a page shows or hides the toolbar and footer together, driven by the inverted
        // footerVisible flag.
        pagerAdapter = new MediaBrowserAdapter(this, medias, v -> {
                if (footerVisible) {
                    setFooterVisible(true);
                    footerVisible = false;
                } else {
                    setFooterVisible(false);
                    footerVisible = true;
                }
        });
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new BrowserPageListener(this));
        originalLayout = findViewById(R.id.select_original_layout);
        int originalVisibility = needOriginalOption ? View.VISIBLE : View.GONE;
        originalLayout.setVisibility(originalVisibility);
        originalCheckBox = findViewById(R.id.select_original_checkbox);
        TextView originalTextView = findViewById(R.id.select_original_hint);
        originalTextView.setTextColor(getResources().getColor(android.R.color.white, null));
        originalCheckBox.setChecked(selectOriginal);
        // Flips the local flag on each click instead of reading the checkbox, so it relies on
        // starting in step with the setChecked call above.
        originalCheckBox.setOnClickListener(v -> {
                selectOriginal = !selectOriginal;
        });

        // Sets up the first page the same way onItemSelected sets up later pages.
        updateCompleteEnabled();
        Optional<MediaEntity> currentMediaOpt = ListUtils.getItemAt(medias, currentPosition);
        if (currentMediaOpt.isPresent()) {
            MediaEntity entity = currentMediaOpt.get();
            long id = entity.getId();
            boolean isSelected = isSelected(id);
            selectCheckBox.setChecked(isSelected);
            selectCheckBox.setText(getSelectedCountText(isSelected, id));
            boolean enable = isSelected || isCurrentSelected();
            selectCheckBox.setEnabled(enable);
            // Returns false when there is no current item or canSelect refuses the check, and true
            // once the state has been updated.
            selectCheckBox.setSelectListener(isChecked -> {
                    Optional<MediaEntity> mediaOpt = ListUtils.getItemAt(medias, currentPosition);
                    if (!mediaOpt.isPresent()) {
                        return false;
                    }
                    MediaEntity media = mediaOpt.get();
                    if (isChecked) {
                        if (!MediaSelectUtils.canSelect(this, media, config, true, selectionModel)) {
                            return false;
                        }
                        Optional<MediaEntity> mediaOptional = ListUtils.getItemAt(medias, currentPosition);
                        if (mediaOptional.isPresent()) {
                            MediaEntity mediaEntity = mediaOptional.get();
                            long mediaId = mediaEntity.getId();
                            // In mode 1, checking an item cancels its pending removal; other modes
                            // add it to the store and move the strip highlight to its new index.
                            if (browseMode == 1) {
                                if (selectedIds.contains(mediaId)) {
                                    selectedIds.remove(mediaId);
                                }
                                browseAdapter.setSelectedIds(selectedIds);
                            } else {
                                selectionModel.addEntity(mediaEntity);
                                browseAdapter.entities = selectionModel.selectedEntities;
                                browseAdapter.notifyDataSetChanged();
                                browseAdapter.currentIndex = selectionModel.indexOfId(mediaId);
                                browseAdapter.notifyDataSetChanged();
                            }
                            selectCheckBox.setText(getSelectedCountText(true, mediaId));
                        }
                    } else {
                        Optional<MediaEntity> mediaOptional = ListUtils.getItemAt(medias, currentPosition);
                        if (mediaOptional.isPresent()) {
                            MediaEntity mediaEntity = mediaOptional.get();
                            long mediaId = mediaEntity.getId();
                            // In mode 1, unchecking only records the id as pending; other modes
                            // remove it from the store at once.
                            if (browseMode == 1) {
                                if (!selectedIds.contains(mediaId)) {
                                    selectedIds.add(mediaId);
                                }
                                browseAdapter.setSelectedIds(selectedIds);
                            } else {
                                if (selectionModel.isSelected(mediaId)) {
                                    selectionModel.removeEntity(mediaId);
                                }
                                browseAdapter.entities = selectionModel.selectedEntities;
                                browseAdapter.notifyDataSetChanged();
                            }
                            selectCheckBox.setText(getSelectedCountText(false, mediaId));
                        }
                    }
                    // Both branches end by re-centring the strip and recounting the badge.
                    scrollToCurrent();
                    refreshCompleteText();
                    return true;
            });
        }
        refreshCompleteText();
    }

    @Override
    public void onDestroy() {
        Logger.logInfo(true, TAG, "onDestroy: ");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFolderMediaFetched(IntHolder holder) {
        // Runs on the main thread, where holder.value is a folder index in MediaFolderCache.
        // medias is replaced only when that folder is non-empty and its size differs; only the
        // pager is told, and currentPosition stays as it was.
        if (holder == null) {
            return;
        }
        Logger.logInfo(true, TAG, "onFolderMediaFetched: " + holder.value);
        ListUtils.getItemAt(MediaFolderCache.getInstance().getFolders(), holder.value)
                .filter(mediaFolder -> !ListUtils.isListEmpty(mediaFolder.medias)
                && mediaFolder.medias.size() != medias.size()).ifPresent(mediaFolder -> {
                    medias = new ArrayList<>(mediaFolder.medias);
                    Logger.logInfo(true, TAG, "onFolderMediaFetched: update:" + medias.size());
                    pagerAdapter.items = medias;
                    pagerAdapter.notifyDataSetChanged();
                });
    }

    @Override
    public void onPause() {
        Logger.logInfo(true, TAG, "onPause: ");
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers the nav-bar observer and applies the margin at once, because the observer is
        // unregistered while the activity is stopped.
        if (handler != null) {
            NavBarUtils.registerNavBarObserver(this, handler);
            onMediaChanged();
        }
    }

    @Override
    public void onStop() {
        Logger.logInfo(true, TAG, "onStop: ");
        super.onStop();
        if (handler != null) {
            NavBarUtils.unregisterNavBarObserver(this, handler);
        }
    }

    public final void scrollToCurrent() {
        Optional<MediaEntity> mediaOptional = ListUtils.getItemAt(medias, currentPosition);
        if (!mediaOptional.isPresent()) {
            return;
        }
        MediaEntity entity = mediaOptional.get();
        long currentId = entity.getId();
        // Only stored items are highlighted, at their index in the store's selectedIds, with an
        // offset that centres the item: a 1080-pixel screen and a 200-pixel item give 440.
        // Unstored items clear the highlight with -1.
        if (selectionModel.isSelected(currentId)) {
            int position = selectionModel.selectedIds.indexOf(currentId);
            int screenWidth = WindowUtils.getScreenWidth(this);
            int offset = (screenWidth - browseAdapter.itemWidth) / 2;
            layoutManager.scrollToPositionWithOffset(position, offset);
            browseAdapter.currentIndex = position;
            browseAdapter.notifyDataSetChanged();
        } else {
            browseAdapter.currentIndex = -1;
            browseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选中状态变更的回调
     *
     * @param index 位置
     * @param isSelected 是否选中
     */
    public void onItemSelected(int index, boolean isSelected) {
        // A true flag means index is a page in medias. A false flag means index is a position in
        // the store's entities, which is mapped back to medias by indexOf using
        // MediaEntity.equals.
        if (isSelected) {
            currentPosition = index;

            // In folder mode, when isNearSquare holds for this position and list size, an
            // EmptyHolder is posted; any refreshed folder list comes back through
            // onFolderMediaFetched.
            if (browseMode == 2 && MediaSelectUtils.isNearSquare(currentPosition, medias.size())) {
                EventBus.getDefault().post(new EmptyHolder());
            }

            scrollToCurrent();
            Optional<MediaEntity> mediaOptional = ListUtils.getItemAt(medias, currentPosition);
            if (!mediaOptional.isPresent()) {
                return;
            }
            long id = mediaOptional.get().getId();
            boolean selected = isSelected(id);
            selectCheckBox.setChecked(selected);
            selectCheckBox.setText(getSelectedCountText(selected, id));
            boolean enable = selected || isCurrentSelected();
            selectCheckBox.setEnabled(enable);
        } else {
            Optional<MediaEntity> entityOptional = ListUtils.getItemAt(selectionModel.selectedEntities, index);
            if (entityOptional.isPresent()) {
                MediaEntity mediaEntity = entityOptional.get();
                int realPosition = medias.indexOf(mediaEntity);
                // An entity not found in medias leaves the pager where it is.
                if (realPosition != -1) {
                    currentPosition = realPosition;
                    long id = mediaEntity.getId();
                    viewPager.setCurrentItem(currentPosition);
                    boolean isSelect = isSelected(id);
                    selectCheckBox.setChecked(isSelect);
                    selectCheckBox.setText(getSelectedCountText(isSelect, id));
                    boolean option = isSelect || isCurrentSelected();
                    selectCheckBox.setEnabled(option);
                }
            }
        }
        // Reached on every path except the early return above.
        updateCompleteEnabled();
    }

    /**
     * The strip reappears with the toolbar and footer only when the store is non-empty.
     */
    public final void setFooterVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        toolbar.setVisibility(visibility);
        footer.setVisibility(visibility);
        if (visible && selectionModel.getCount() > 0) {
            mediaLayout.setVisibility(View.VISIBLE);
        } else {
            mediaLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Counts as selected when the id is in the store and not pending removal in selectedIds.
     */
    public final boolean isSelected(long id) {
        return selectionModel.selectedIds.contains(id) && !selectedIds.contains(id);
    }

    /**
     * Returns "0" when not selected; otherwise it returns the 1-based place among visible
     * selections, which is the store index minus pending removals before it. With store ids
     * [10,20,30] and 20 pending, id 30 has index 3 and one hidden entry before it, giving "2". The
     * index comes from selectedIds while the loop walks selectedEntities, so the two store lists
     * are read as parallel.
     */
    public final String getSelectedCountText(boolean isSelected, long id) {
        int count = 0;
        if (isSelected) {
            int indexInSelectModel = selectionModel.selectedIds.indexOf(id) + 1;
            if (selectedIds.size() == 0) {
                count = indexInSelectModel;
            } else {
                int invisibleCount = 0;
                List<MediaEntity> entities = selectionModel.selectedEntities;
                for (int i = 0; i < indexInSelectModel; i += 1) {
                    Optional<MediaEntity> mediaOptional = ListUtils.getItemAt(entities, i);
                    if (mediaOptional.isPresent() && selectedIds.contains(mediaOptional.get().getId())) {
                        invisibleCount += 1;
                    }
                }
                count = indexInSelectModel - invisibleCount;
            }
        }
        return String.valueOf(count);
    }

    public final void finishWithResult(boolean isCommit) {
        // Pending removals are applied on every exit, whether committed or not.
        for (Long id : selectedIds) {
            selectionModel.removeEntity(id);
        }
        // Committing with nothing left adds the page on screen, if currentPosition is in range.
        if (isCommit && selectionModel.selectedEntities.size() == 0) {
            ListUtils.getItemAt(medias, currentPosition)
                    .ifPresent(mediaEntity -> selectionModel.addEntity(mediaEntity));
        }
        Bundle bundle = new Bundle();
        bundle.putString("selected media", JsonUtils.toJson(selectionModel));
        bundle.putBoolean("if commit media", isCommit);
        bundle.putBoolean("browse select original option", selectOriginal);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // Both outcomes use RESULT_OK; the caller tells them apart by the "if commit media" flag.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


}
