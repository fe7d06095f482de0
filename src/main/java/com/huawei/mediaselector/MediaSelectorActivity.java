/*
 * Runs a full-screen media picker. It reads a JSON selection config from the launching intent and
 * asks for storage write permission if it is missing. It then builds a four-column media grid, a
 * drop-down folder popup and a footer with preview and complete buttons. A presenter loads folders
 * and media and reports back through MediaSelectCallback, which updates the shared folder list,
 * the current folder index and the selection store. Taps open either a single preview or the media
 * browser, and their results come back through onActivityResult, where they may replace the
 * selection. Committing either starts an activity named by the caller with the chosen media as
 * JSON, or sets a result, and then finishes.
 */
package com.huawei.mediaselector;

import app.common.CommonUtils;

import android.Manifest;
import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.util.ActivityUtils;
import app.core.util.SafeBundle;
import app.core.util.DensityUtils;
import app.core.util.SafeExtras;
import app.core.util.JsonUtils;
import app.core.util.DoubleClickListener;
import app.core.util.ListUtils;
import app.media.picker.MediaSelectCallback;
import app.media.picker.MediaSelectorPresenter;
import app.media.picker.MediaFolderCache;
import app.media.picker.FolderAdapter;
import app.media.picker.GridSpacingDecoration;
import app.media.picker.MediaSelectorAdapter;
import app.media.selector.model.SelectionStore;
import media.model.MediaFolderHolder;
import media.model.IntHolder;
import media.select.MediaSelectUtils;
import app.preview.builder.SelectPreviewBuilder;
import app.mediaselector.util.MediaUtils;
import app.mediaselector.util.WindowUtils;
import app.log2.Logger;
import b.d.u.b.b.device.OverlayPermissionChecker;
import app.ui.permission.PermissionDialogHelper;
import app.device.timepicker.DialogHelper;
import app.log.Helpers;

import com.huawei.belnevex.launcher.view.WordDrawable;
import com.huawei.mediaselector.bean.MediaEntity;
import com.huawei.mediaselector.bean.MediaFolder;
import com.huawei.mediaselector.bean.SelectionConfig;
import com.huawei.mediaselector.browse.MediaBrowserActivity;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.utils.BaseConfig;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;

public class MediaSelectorActivity extends FragmentActivity implements MediaSelectCallback {
    public static final String TAG = MediaSelectorActivity.class.getSimpleName();

    /**
     * Checked in onCreate and requested with request code 5, which onRequestPermissionsResult
     * matches.
     */
    public static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public MediaSelectorPresenter mediaLoader;

    public MediaSelectorAdapter mediaAdapter;

    public FolderAdapter folderAdapter;

    /**
     * Taken from MediaFolderCache in onRefresh and onFolderSelected, and indexed by
     * folderPosition. Lookups go through ListUtils.getItemAt and stop when it returns an empty
     * Optional.
     */
    public List<MediaFolder> folders;

    /**
     * The order of selectedIds gives the badge numbers. A browser result in onActivityResult can
     * replace the whole object.
     */
    public SelectionStore selectedMedia = new SelectionStore();

    public RecyclerView mediaRecyclerView;

    public RecyclerView folderRecyclerView;

    public PopupWindow folderPopup;

    public TextView folderNameView;

    public Toolbar toolbar;

    public View contentView;

    public View loadingView;

    public FrameLayout galleryLayout;

    public TextView maskView;

    public RelativeLayout footerLayout;

    public TextView previewButton;

    public HwButton completeButton;

    public String completeText;

    /**
     * Copied from config.needOriginalOption in onCreate. It decides whether the "original"
     * checkbox row is shown, and it is passed to the browser.
     */
    public boolean browseNeedOriginal = false;

    /**
     * Toggled by the checkbox and overwritten by browser results. It is sent along with the
     * committed media.
     */
    public boolean selectOriginal = false;

    public LinearLayout selectOriginalLayout;

    public CheckBox selectOriginalCheckBox;

    /**
     * Index into folders of the folder shown in the grid; initViews resets it to 0.
     */
    public int folderPosition;

    /**
     * Entity sent to the single preview under request code 2. On a RESULT_OK return it is added to
     * the selection if needed and then committed.
     */
    public MediaEntity currentEntity;

    /**
     * Taken from the launching intent and passed back unchanged in THROUGH mode.
     */
    public String extraData;

    public SelectionConfig config;

    /**
     * Lets the folder popup open only once folders are available. The state is REFRESHING while
     * fetchFolders runs, and REFRESHED after onRefresh or at once when a base directory is used.
     */
    public LoadState loadState = LoadState.IDLE;

    /**
     * Set when the folder popup is requested before loading has finished; onRefresh then shows the
     * popup and clears the flag.
     */
    public boolean pendingShowPopup;

    private static enum LoadState {
        IDLE,
        REFRESHING,
        REFRESHED;

        private LoadState() {
        }
    }

    public boolean isSelected(long id) {
        return selectedMedia.selectedIds.contains(id);
    }

    /**
     * Returns a 1-based badge position. The first selected id gives 1, and an id that is not
     * selected gives 0 because indexOf returns -1.
     */
    public int getSelectedIndex(long id) {
        return selectedMedia.selectedIds.indexOf(id) + 1;
    }

    public boolean canSelect(MediaEntity entity) {
        return MediaSelectUtils.canAddMore(entity, selectedMedia, config);
    }

    public boolean canPreview(MediaEntity entity) {
        return MediaSelectUtils.canSelect(this, entity, config, true, selectedMedia);
    }

    /**
     * Means a limit of one with no preview step. In this mode the footer is hidden and
     * updateCompleteButton does nothing.
     */
    public boolean isSingleMode() {
        return config.limitNumber == 1 && !config.needPreview;
    }

    public void addSelected(MediaEntity entity) {
        selectedMedia.addEntity(entity);
        updateCompleteButton();
    }

    /**
     * Null entities are ignored. Otherwise the entity is removed by id, and the button label and
     * enabled state are refreshed.
     */
    public void removeSelected(MediaEntity entity) {
        if (entity == null) {
            return;
        }
        selectedMedia.removeEntity(entity.getId());
        updateCompleteButton();
    }

    /**
     * Only empties the store; callers such as switchFolder refresh the complete button themselves.
     */
    public void clearSelected() {
        selectedMedia.clear();
    }

    public void completeSelection() {
        // Before committing, drops every entity whose path is not an asset path and whose file
        // size reads as 0, so empty files are not handed on.
        if (selectedMedia.getCount() != 0) {
            selectedMedia.selectedEntities.removeIf(entity -> entity != null && !MediaUtils.isAssetPath(entity.getPath()) && CommonUtils.getFileSize(entity.getPath()) == 0);
        }
        // handle the selection commit based on invokeMode
        if (config.invokeMode == BaseConfig.InvokeMode.THROUGH) {
            // The target is named by the config pair: first is the class name and second is the
            // package, as setClassName takes them. If either part is empty, the picker just
            // finishes.
            final Pair<String, String> returnPair = config.getPair();
            if (returnPair == null || TextUtils.isEmpty(returnPair.first) || TextUtils.isEmpty(returnPair.second)) {
                finish();
                return;
            }
            final Intent intent = new Intent();
            intent.setClassName(returnPair.second, returnPair.first);
            final Bundle bundle = new Bundle();
            // Only the entity list is serialized here, not the whole SelectionStore that the
            // browser receives.
            bundle.putString("selected media", JsonUtils.toJson(selectedMedia.selectedEntities));
            bundle.putString("extra data", extraData);
            intent.putExtras(bundle);
            intent.putExtra("browse select original option", selectOriginal);
            // With config.enabled set, FLAG_ACTIVITY_FORWARD_RESULT sends the started activity's
            // result back to whoever started this picker, since this picker finishes right after.
            if (config.enabled) {
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            }
            ActivityUtils.startActivitySafely(this, intent);
        } else if (config.invokeMode == BaseConfig.InvokeMode.LOOP) {
            final Intent intent = new Intent();
            final Bundle bundle = new Bundle();
            bundle.putString("selected media", JsonUtils.toJson(selectedMedia.selectedEntities));
            intent.putExtras(bundle);
            intent.putExtra("browse select original option", selectOriginal);
            // LOOP mode hands the selection back through setResult instead of starting another
            // activity.
            setResult(RESULT_OK, intent);
        } else {
            Logger.warn(true, TAG, "not support");
        }

        // Every mode ends here, including the unsupported one.
        finish();
    }

    /**
     * Opens the folder list below the toolbar. In all-folders mode it also flips the title arrow
     * and dims the grid with the mask view.
     */
    public final void showFolderPopup() {
        folderPopup.showAsDropDown(toolbar);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(android.R.color.black));
        folderPopup.setBackgroundDrawable(dw);
        folderPopup.setFocusable(true);
        if (folderPopup.isShowing() && TextUtils.isEmpty(config.baseDirectoryPath)) {
            Drawable triangle_overturn_Drawable = new LayerDrawable(new Drawable[] {getResources().getDrawable(R.drawable.ic_ms_menu_triangle_overturn),
                    new WordDrawable(getString(com.huawei.belderel.R.string.ms_folders), Color.WHITE)});
            triangle_overturn_Drawable.setBounds(0, 0, triangle_overturn_Drawable.getMinimumWidth(),
                    triangle_overturn_Drawable.getMinimumHeight());
            folderNameView.setCompoundDrawables(null, null, triangle_overturn_Drawable, null);
            // The parent check keeps the mask from being added twice, which would throw because a
            // view can have only one parent.
            if (maskView.getParent() == null) {
                galleryLayout.addView(maskView);
            }
        }
    }

    /**
     * Undoes what showFolderPopup does to the title arrow and the mask. The popup's dismiss
     * listener calls it, and switchFolder calls it as well.
     */
    public final void resetFolderIndicator() {
        if (TextUtils.isEmpty(config.baseDirectoryPath)) {
            Drawable triangle_Drawable = new LayerDrawable(new Drawable[] {getResources().getDrawable(R.drawable.ic_ms_menu_triangle),
                new WordDrawable(getString(com.huawei.belderel.R.string.ms_folders), Color.WHITE)});
            triangle_Drawable.setBounds(0, 0, triangle_Drawable.getMinimumWidth(), triangle_Drawable.getMinimumHeight());
            folderNameView.setCompoundDrawables(null, null, triangle_Drawable, null);
            galleryLayout.removeView(maskView);
        }
    }

    /**
     * Shows the folder at folderPosition. It sets the folder name as the title, closes the popup,
     * and clears the selection if asked. It then gives the folder's media to the grid and
     * highlights the folder in the list.
     */
    public final void switchFolder(boolean clearSelect) {
        Optional<MediaFolder> folderOptional = ListUtils.getItemAt(folders, folderPosition);
        if (!folderOptional.isPresent()) {
            return;
        }

        String folderName = folderOptional.get().name;
        folderNameView.setText(folderName);
        folderPopup.dismiss();
        resetFolderIndicator();

        // reset the selection when requested by the caller
        if (clearSelect) {
            clearSelected();
            updateCompleteButton();
        }

        folderOptional = ListUtils.getItemAt(folders, folderPosition);
        if (folderOptional.isPresent()) {
            List<MediaEntity> media = folderOptional.get().medias;
            mediaAdapter.updateData(media);
            contentView.setVisibility(View.VISIBLE);
        }
        // The folder adapter is given the activity's list and position, so a full notify redraws
        // it with the current folder highlighted.
        folderAdapter.folders = folders;
        folderAdapter.selectedPosition = folderPosition;
        folderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(true, TAG, "onCreate: ");
        // 1.window colors and content view
        getWindow().setStatusBarColor(getColor(R.color.color_bg));
        getWindow().setNavigationBarColor(getColor(R.color.color_bg));
        WindowUtils.setFullScreen(this, true);
        setContentView(R.layout.ms_media_selector_activity);
        // 2.get the data delivered by the caller
        boolean configValid = SafeExtras.getExtrasSafe(getIntent()).map(bundle -> {
            String origin = SafeBundle.getStringSafe(bundle, "config", "");
            if (TextUtils.isEmpty(origin)) {
                return false;
            }
            config = JsonUtils.fromJsonClass(origin, SelectionConfig.class);
            if (config == null) {
                return false;
            }
            browseNeedOriginal = config.needOriginalOption;
            extraData = SafeBundle.getStringSafe(bundle, "extra data", "");
            return true;
        }).orElse(false);
        // Nothing else can run without a config, so the caller gets RESULT_CANCELED and the
        // activity closes.
        if (!configValid) {
            setResult(RESULT_CANCELED, null);
            finish();
            return;
        }
        // 3.check/get the necessary permissions
        if (!OverlayPermissionChecker.getInstance().hasPermissions(this, REQUIRED_PERMISSIONS)) {
            // Views are not built yet. requestPermissions runs from the helper's callback with
            // code 5, and the grant path continues in onRequestPermissionsResult.
            PermissionDialogHelper.checkOrShowPermissionDialog(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> requestPermissions(REQUIRED_PERMISSIONS, 5));
        } else {
            // 4.initialization
            initViews();
        }
    }

    @Override
    public void onPause() {
        Logger.info(true, TAG, "onPause: ");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(true, TAG, "onResume: ");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 5:
                // Only the first result is read, matching the single entry in
                // REQUIRED_PERMISSIONS.
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initViews();
                } else {
                    // On denial both dialog buttons end by finishing the picker; the OK button
                    // opens the app settings first.
                    new CommCustomDialog.Builder(this).setMsg(R.string.permission_open_store).setCancelable(false)
                        .setCancelButtonClickListener(null, (dialog, view, v) -> {
                            Logger.debug(true, TAG, new Object[] {"onclick cancel"});
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            finish();
                        })
                        .setOkButtonClickListener(R.string.CS_go_settings, (dialog, view, v) -> {
                            Logger.debug(true, TAG, new Object[] {"onclick setting"});
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            DialogHelper.openAppSettings(this);
                            finish();
                        })
                        .create()
                        .show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        // mediaLoader stays null when the activity finished before initViews, for example after an
        // invalid config or a denied permission.
        if (mediaLoader != null) {
            mediaLoader.unregisterEvents();
        }
        // The shared folder cache is emptied when the picker goes away.
        MediaFolderCache.getInstance().clear();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info(true, TAG, Helpers.concatStringInt("onActivityResult: requestCode:", requestCode));
        // Without data there is nothing to merge, even on RESULT_OK.
        if (data == null) {
            return;
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // returned from the media browser
                case 0:
                    SafeExtras.getExtrasSafe(data).ifPresent(bundle -> {
                        SelectionStore returned = JsonUtils.fromJsonClass(SafeBundle.getStringSafe(bundle, "selected media", ""), SelectionStore.class);
                        if (returned == null) {
                            return;
                        }
                        selectedMedia = returned;
                        mediaAdapter.notifySelectionChanged();
                        selectOriginal = SafeBundle.getBooleanSafe(bundle, "browse select original option", false);
                        selectOriginalCheckBox.setChecked(selectOriginal);
                        updateCompleteButton();
                        boolean shouldCommit = SafeBundle.getBooleanSafe(bundle, "if commit media", false);
                        if (shouldCommit) {
                            completeSelection();
                        }
                    });
                    break;
                // The returned selection is committed directly, with no grid update.
                case 1:
                    SafeExtras.getExtrasSafe(data).ifPresent(bundle -> {
                        selectedMedia = JsonUtils.fromJsonClass(SafeBundle.getStringSafe(bundle, "selected media", ""), SelectionStore.class);
                        if (selectedMedia != null) {
                            completeSelection();
                        }
                    });
                    break;
                // returned from the single media preview
                case 2:
                    // The previewed item is added if it is not already selected, and the selection
                    // is then committed.
                    if (currentEntity != null) {
                        if (!selectedMedia.isSelected(currentEntity.getId())) {
                            selectedMedia.addEntity(currentEntity);
                        }
                        completeSelection();
                    }
                    break;
                // The returned intent becomes this picker's result unchanged.
                case 4:
                    setResult(RESULT_OK, data);
                    finish();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onSelectAllChanged(boolean active) {
        if (active) {
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        loadState = LoadState.REFRESHED;
        folders = MediaFolderCache.getInstance().getFolders();

        if (pendingShowPopup) {
            pendingShowPopup = false;
            showFolderPopup();
        }
    }

    @Override
    public void onFolderSelected(MediaFolder folder) {
        if (folder == null) {
            return;
        }

        folders = MediaFolderCache.getInstance().getFolders();

        ListUtils.getItemAt(folders, folderPosition).ifPresent(f -> {
            if (Objects.equals(folder.name, f.name)) {
                switchFolder(false);
                EventBus.getDefault().post(new IntHolder(folderPosition));
            }
        });
    }

    @Override
    public void onDismiss() {
        queryMore();
    }

    /**
     * Opens the item at pos in the current folder. If isOnlySelectable holds, it shows a single
     * preview; otherwise it opens the full browser in mode 2, positioned at pos.
     */
    public void browseMedia(int pos) {
        Optional<MediaFolder> folderOptional = ListUtils.getItemAt(folders, folderPosition);
        if (!folderOptional.isPresent()) {
            return;
        }

        Optional<MediaEntity> mediaOp = ListUtils.getItemAt(folderOptional.get().medias, pos);
        if (!mediaOp.isPresent()) {
            return;
        }

        MediaEntity mediaEntity = mediaOp.get();
        Logger.info(true, TAG, Helpers.newBuilderOf("browseMedia: mediaEntity: ").append(mediaEntity.getMediaId()).toString());
        if (MediaSelectUtils.isOnlySelectable(mediaEntity, selectedMedia, config)) {
            currentEntity = mediaEntity;
            long id = currentEntity.getId();
            SelectPreviewBuilder builder = new SelectPreviewBuilder(this);
            // The preview's complete button is enabled only when this item is already selected.
            builder.config.completeEnabled = selectedMedia.isSelected(id);
            builder.setMediaEntity(mediaEntity);
            builder.config.selectionConfig = config;
            // Request code 2 leads to the case in onActivityResult that selects currentEntity and
            // commits.
            builder.startPicker(2);
        } else {
            Bundle bundle = new Bundle();
            // The whole SelectionStore is serialized here, which is what onActivityResult case 0
            // parses back.
            bundle.putString("selected media", JsonUtils.toJson(selectedMedia));
            bundle.putInt("browse mode", 2);
            bundle.putInt(" folder position", folderPosition);
            bundle.putInt("position in current browse folder", pos);
            bundle.putInt("position in current browse folder", pos);
            bundle.putBoolean("browse need original option", browseNeedOriginal);
            bundle.putBoolean("browse select original option", selectOriginal);
            bundle.putString("selection config", JsonUtils.toJson(config));
            Intent intent = new Intent(this, MediaBrowserActivity.class);
            intent.putExtras(bundle);
            ActivityUtils.startActivityForResultSafely(this, intent, 0);
        }
    }

    /**
     * Makes folderPosition current. Media that are already loaded are shown at once; otherwise a
     * fetch starts and its result arrives later through the callbacks.
     */
    public void selectFolder(int folderPosition, boolean isFolderSelected) {
        this.folderPosition = folderPosition;
        Optional<MediaFolder> folderOptional = ListUtils.getItemAt(folders, this.folderPosition);

        if (!folderOptional.isPresent()) {
            return;
        }

        MediaFolder defaultOne = folderOptional.get();
        List<MediaEntity> mediaList = defaultOne.medias;

        if (mediaList != null && mediaList.size() > 0) {
            switchFolder(isFolderSelected);

            // For folders that are not NORMAL, fetches from the selection's minimum id when the
            // last loaded item's id is above it. For example, last id 500 with minimum id 120
            // calls fetchFolderMediaSince with 120.
            if (defaultOne.type != MediaFolder.MediaFolderType.NORMAL) {
                MediaEntity last = (MediaEntity) Helpers.elementFromEnd(mediaList, 1);
                if (last != null && last.getId() > selectedMedia.getMinId()) {
                    mediaLoader.fetchFolderMediaSince(config, defaultOne, selectedMedia.getMinId());
                }
            }
        } else {
            mediaLoader.fetchFolderMedia(config, defaultOne, true);
        }
    }

    /**
     * Fetches more media for the current folder unless all are loaded or the cache marks the
     * folder selected. In those cases the folder is posted on the event bus instead. For example,
     * getAllCount 60 with totalCount 60 makes isAll true.
     */
    public void queryMore() {
        Optional<MediaFolder> folderOptional = ListUtils.getItemAt(folders, folderPosition);

        if (!folderOptional.isPresent()) {
            return;
        }

        MediaFolder defaultOne = folderOptional.get();
        boolean isFolderSelected = MediaFolderCache.getInstance().isSelected(defaultOne.name);
        boolean isAll = defaultOne.getAllCount() >= defaultOne.totalCount;
        Logger.info(true, TAG, "queryMore: refreshStatus:" + isFolderSelected + ", isAll:" + isAll);
        if (isAll || isFolderSelected) {
            Logger.info(true, TAG, "queryMore exit");
            EventBus.getDefault().post(new MediaFolderHolder(defaultOne));
        } else {
            mediaLoader.fetchFolderMedia(config, defaultOne, false);
        }
    }

    /**
     * The label is completeText followed by formatCount of the selected count; with 3 selected it
     * is completeText plus formatCount(3). With 0 selected both footer buttons are disabled.
     * Single mode is skipped because completeText is never set there.
     */
    public final void updateCompleteButton() {
        if (!isSingleMode()) {
            StringBuilder completeString = new StringBuilder(completeText);
            int selectedCount = selectedMedia.getCount();
            if (0 < selectedCount) {
                completeString.append(MediaSelectUtils.formatCount(selectedCount));
            }
            completeButton.setText(completeString.toString());
            completeButton.setEnabled(selectedCount > 0);
            previewButton.setEnabled(selectedCount > 0);
        }
    }

    /**
     * Builds the UI and starts loading. It needs a parsed config and the storage permission, so it
     * runs only from onCreate or after the grant.
     */
    public final void initViews() {
        mediaLoader = new MediaSelectorPresenter(this, this);

        mediaAdapter = new MediaSelectorAdapter(this, this);
        mediaAdapter.hasCameraHeader = config.supportCapture;

        toolbar = findViewById(R.id.media_selector_hwtoolbar);
        toolbar.setTitle("");
        setActionBar(toolbar);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);

        galleryLayout = findViewById(R.id.gallery);
        contentView = findViewById(R.id.media_selector_recycler_layout);
        loadingView = findViewById(R.id.media_selector_loading_view);
        mediaRecyclerView = findViewById(R.id.media_selector_recycler_view);
        mediaRecyclerView.setHasFixedSize(true);
        // Four columns with 2dp spacing between cells.
        int spanCount = 4;
        mediaRecyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, DensityUtils.dpToPx(this, 2.0f)));
        mediaRecyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        mediaRecyclerView.setAdapter(mediaAdapter);
        // views of type 1 are not kept in the recycled pool when capture is supported
        if (config.supportCapture) {
            mediaRecyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0);
        }

        View popupContentView = LayoutInflater.from(this).inflate(R.layout.ms_media_folder_select_popup, null);
        folderRecyclerView = popupContentView.findViewById(R.id.media_folder_selector_recycler_view);
        LinearLayoutManager directory = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        folderRecyclerView.setLayoutManager(directory);
        folderRecyclerView.setHasFixedSize(true);
        folderAdapter = new FolderAdapter(this, this);
        folderRecyclerView.setAdapter(folderAdapter);

        folderNameView = findViewById(R.id.selected_folder_name);
        // With a base directory the title gets no click listener, so the folder popup cannot open.
        if (TextUtils.isEmpty(config.baseDirectoryPath)) {
            folderNameView.setOnClickListener(new FolderNameClickListener());
        }

        folderPopup = new PopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Every dismissal of the popup restores the title arrow and removes the mask.
        folderPopup.setOnDismissListener(() -> resetFolderIndicator());

        ImageView cancelSelect = findViewById(R.id.cancel_media_select);
        cancelSelect.setOnClickListener(v -> {
            // Only THROUGH mode sets RESULT_CANCELED explicitly before closing.
            if (config.invokeMode == BaseConfig.InvokeMode.THROUGH) {
                setResult(RESULT_CANCELED, null);
            }
            finish();
        });

        // A full-size dimming overlay that showFolderPopup adds to galleryLayout while the popup
        // is open.
        maskView = new TextView(this);
        maskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(getResources().getColor(R.color.ms_media_selector_mask));

        completeButton = findViewById(R.id.complete_btn);
        previewButton = findViewById(R.id.preview_btn);
        footerLayout = findViewById(R.id.select_footer);
        if (isSingleMode()) {
            footerLayout.setVisibility(View.GONE);
        } else {
            completeButton.setOnClickListener(new CompleteClickListener());
            // Caller-supplied completionText overrides the default label.
            completeText = TextUtils.isEmpty(config.completionText) ? getResources().getString(R.string.ms_btn_complete) : config.completionText;
            previewButton.setOnClickListener(new PreviewClickListener());
        }
        selectOriginalLayout = findViewById(R.id.select_original_layout);
        selectOriginalLayout.setVisibility(browseNeedOriginal ? View.VISIBLE : View.GONE);
        selectOriginalCheckBox = findViewById(R.id.select_original_checkbox);
        // The checkbox toggles its own checked state. This flag follows it and is sent with
        // browser launches and commits.
        selectOriginalCheckBox.setOnClickListener(v -> {
            selectOriginal = !selectOriginal;
        });
        updateCompleteButton();

        folderPosition = 0;
        // Registered before the fetches start, so a fetch that ends at once still reaches the grid.
        if (mediaLoader != null) {
            mediaLoader.registerEvents();
        }
        String emptyMessage = config.unusedText;
        MediaFolder defaultFolder = null;
        // Without a base directory, the all-photos folder is loaded first and the folder list
        // loads alongside it, so the popup waits for onRefresh. With a base directory only that
        // folder is used, and the state is REFRESHED at once.
        if (TextUtils.isEmpty(config.baseDirectoryPath)) {
            defaultFolder = MediaFolderCache.getInstance().getAllPhotosFolder(this);
            mediaLoader.fetchFolders(config);
            loadState = LoadState.REFRESHING;
        } else {
            defaultFolder = MediaFolderCache.getInstance().getBaseFolder(this);
            loadState = LoadState.REFRESHED;
        }
        // The first fetch of the default folder passes true, as selectFolder does for a folder
        // with no loaded media.
        mediaLoader.fetchFolderMedia(config, defaultFolder, true);
    }

    /**
     * The work happens in onDoubleClick; the onSingleClick hook does nothing.
     */
    private class PreviewClickListener extends DoubleClickListener {
        @Override
        public void onSingleClick() {
        }

        @Override
        public void onDoubleClick(View v) {
            previewSelected(MediaSelectorActivity.this);
        }
    }

    /**
     * Previews the selection starting from its first entity. If isOnlySelectable holds for it, a
     * single preview opens; otherwise the browser opens in mode 1 with the current selection. The
     * method returns at once when nothing is selected.
     */
    public static void previewSelected(MediaSelectorActivity _this) {
        if (_this.selectedMedia.selectedEntities.isEmpty()) {
            return;
        }

        if (MediaSelectUtils.isOnlySelectable(_this.selectedMedia.selectedEntities.get(0), _this.selectedMedia, _this.config)) {
            _this.currentEntity = _this.selectedMedia.selectedEntities.get(0);
            SelectPreviewBuilder builder = SelectPreviewBuilder.create(_this);
            builder.setMediaEntity(_this.selectedMedia.selectedEntities.get(0));
            // Complete stays enabled because the previewed item is already in the selection.
            builder.setCompleteEnabled(Boolean.valueOf(true));
            builder.setSelectionConfig(_this.config);
            builder.startPicker(2);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("selected media", JsonUtils.toJson(_this.selectedMedia));
            bundle.putInt("browse mode", 1);
            bundle.putString("selection config", JsonUtils.toJson(_this.config));
            bundle.putBoolean("browse need original option", _this.browseNeedOriginal);
            bundle.putBoolean("browse select original option", _this.selectOriginal);
            Intent intent = new Intent(_this, MediaBrowserActivity.class);
            intent.putExtras(bundle);
            ActivityUtils.startActivityForResultSafely(_this, intent, 0);
        }
    }

    private class CompleteClickListener extends DoubleClickListener {
        @Override
        public void onSingleClick() {
        }

        @Override
        public void onDoubleClick(View v) {
            completeSelection();
        }
    }

    private class FolderNameClickListener extends DoubleClickListener {
        @Override
        public void onSingleClick() {
        }

        @Override
        public void onDoubleClick(View v) {
            showFolderPopupIfReady(MediaSelectorActivity.this);
        }
    }

    /**
     * Records the request first, then opens the popup at once if folders are loaded. Otherwise
     * onRefresh opens it later and clears the flag.
     */
    public static void showFolderPopupIfReady(MediaSelectorActivity _this) {
        _this.pendingShowPopup = true;
        if (_this.loadState == LoadState.REFRESHED) {
            _this.pendingShowPopup = false;
            _this.showFolderPopup();
        }
    }
}
