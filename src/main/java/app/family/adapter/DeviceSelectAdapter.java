/*
 * Shows a grid of devices grouped under room title rows and tracks which device rows are checked,
 * keeping a bottom bar (status text, count, action and select-all controls) in step with the
 * selection. Title entries are counted once in the constructor, and titleCount is subtracted from
 * the item count wherever the code needs the number of selectable devices. Taps flow through
 * DeviceClickListener, which flips a flag in selectedItems, rebinds the row and calls
 * updateBottomBar. toggleSelectAll changes every device flag at once. The bottom-bar views are
 * public fields that the caller assigns; the adapter only reads them.
 */
package app.family.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log2.Logger;
import app.common.util.AppUtils;
import app.res.HomeUtils;

import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.sdk.GetDeviceInfoUtils;
import com.huawei.belderel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions are indexes into deviceList, and selectedItems is keyed by the same index, reading
 * false for any position never set.
 */
public class DeviceSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "f";

    /**
     * 选中的items
     */
    public SparseBooleanArray selectedItems = new SparseBooleanArray();

    /**
     * 房间标题条目数
     */
    public int titleCount = 0;

    /**
     * 当前上下文
     */
    public Context context;

    /**
     * 设备列表数据
     */
    public List<HilinkDeviceEntity> deviceList;

    /**
     * 底部栏整体UI布局RelativeLayout
     */
    public RelativeLayout bottomBarLayout;

    /**
     * 显示选中设备数字
     */
    public TextView countText;

    /**
     * 显示“全选”、“取消全选”
     */
    public ImageView selectAllIcon;

    /**
     * 底部栏操作图标
     */
    public ImageView actionIcon;

    /**
     * 底部栏操作文字
     */
    public TextView actionText;

    /**
     * 显示“已选择”、“选择设备”
     */
    public TextView statusText;

    /**
     * 显示“全选”、“取消全选”
     */
    public TextView selectAllText;

    /**
     * 设备列表种类 item
     */
    private static final int VIEW_TYPE_DEVICE = 1;

    /**
     * 设备列表房间 item
     */
    private static final int VIEW_TYPE_TITLE = 0;

    /**
     * A null or empty list leaves deviceList null, so getItemCount returns 0 and the selection
     * loops do nothing.
     */
    public DeviceSelectAdapter(Context context, List<HilinkDeviceEntity> deviceList) {
        this.context = context;
        if (deviceList == null || deviceList.isEmpty()) {
            return;
        }
        this.deviceList = deviceList;
        // Title rows are counted only here and titleCount is not updated elsewhere in this class.
        // Null entries are not counted as titles.
        for (HilinkDeviceEntity entity : this.deviceList) {
            if (entity != null && entity.isTitleOrNot()) {
                titleCount++;
            }
        }
    }

    /**
     * These static accessors let DeviceClickListener and DeviceSpanSizeLookup reach the adapter's
     * state.
     */
    public static void refreshBottomBar(DeviceSelectAdapter adapter) {
        adapter.updateBottomBar();
    }

    /**
     * Returns the adapter's own list field, which is null when the constructor got a null or empty
     * list.
     */
    public static List getDevices(DeviceSelectAdapter adapter) {
        return adapter.deviceList;
    }

    public static void setItemChecked(DeviceSelectAdapter adapter, int position, boolean isChecked) {
        adapter.selectedItems.put(position, isChecked);
    }

    public static boolean isItemChecked(DeviceSelectAdapter adapter, int position) {
        // SparseBooleanArray.get returns false for a key never put, so untouched positions read as
        // unchecked.
        return adapter.selectedItems.get(position);
    }

    /**
     * 全选、取消全选设备
     */
    public void toggleSelectAll() {
        final String logStr = " setItemAllSelectedOrNot ";
        Logger.info(false, TAG, new Object[]{logStr + "getSelectedItem().size() = ", getSelectedDevices().size()});
        Logger.info(false, TAG, new Object[]{logStr + "devList.size() = ", getItemCount()});
        Logger.info(false, TAG, new Object[]{logStr + "mDeviceTitleCount = ", titleCount});
        // All devices count as selected when the checked count equals the non-title count, e.g. 6
        // entries with 2 titles need 4 checked. Then every device flag is cleared; otherwise every
        // device flag is set, so a partial selection becomes a full one.
        if (getSelectedDevices().size() == (getItemCount() - titleCount)) {
            for (int i = 0; i < getItemCount(); ++i) {
                // Title and null entries are skipped, so they are never marked in selectedItems
                // here.
                if (deviceList.get(i) != null && !deviceList.get(i).isTitleOrNot()) {
                    selectedItems.put(i, false);
                }
            }
            // The select-all label and icon switch to offer the opposite action; updateBottomBar
            // below applies the same rule again.
            if (selectAllText != null) {
                selectAllText.setText(R.string.ifttt_select_all);
            }
            if (selectAllIcon != null) {
                selectAllIcon.setImageResource(R.drawable.public_bottom_select_all);
            }
        } else {
            for (int i = 0; i < getItemCount(); ++i) {
                if (deviceList.get(i) != null && !deviceList.get(i).isTitleOrNot()) {
                    selectedItems.put(i, true);
                }
            }
            if (selectAllText != null) {
                selectAllText.setText(R.string.IDS_common_all_deselect);
            }
            if (selectAllIcon != null) {
                selectAllIcon.setImageResource(R.drawable.public_bottom_unselect_all);
            }
        }
        // Any row may have changed, so the whole list is rebound before the bar totals are
        // recomputed.
        notifyDataSetChanged();
        updateBottomBar();
    }

    @Override
    public int getItemCount() {
        // deviceList is null when the constructor received no entries.
        if (this.deviceList == null) {
            return 0;
        }
        return this.deviceList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions and null entries are treated as titles, so they get the title
        // layout.
        if (position >= 0 && this.deviceList != null && this.deviceList.size() > position) {
            HilinkDeviceEntity hilinkDeviceEntity = this.deviceList.get(position);
            if (hilinkDeviceEntity == null) {
                Logger.info(false, TAG, new Object[]{" getItemViewType deviceEntity is null"});
                return VIEW_TYPE_TITLE;
            } else {
                Logger.info(false, TAG, new Object[]{" deviceEntity.mIsTitleOrNot = ", hilinkDeviceEntity.isTitleOrNot(),
                        " ,", position});
                if (hilinkDeviceEntity.isTitleOrNot()) {
                    return VIEW_TYPE_TITLE;
                } else {
                    return VIEW_TYPE_DEVICE;
                }
            }
        }
        return VIEW_TYPE_TITLE;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only a GridLayoutManager gets the span lookup; other layout managers keep their
        // defaults.
        if (recyclerView == null) {
            Logger.error(false, TAG, "param recyclerView is null.");
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        Logger.info(false, TAG, new Object[]{"onAttachedToRecyclerView manager= "});
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new DeviceSpanSizeLookup(this));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Positions outside the list and null entries bind nothing, leaving whatever the recycled
        // view showed before.
        if (position >= 0 && this.deviceList != null && this.deviceList.size() > position) {
            HilinkDeviceEntity hilinkDeviceEntity = this.deviceList.get(position);
            if (hilinkDeviceEntity == null) {
                Logger.info(false, TAG, new Object[]{" onBindViewHolder deviceEntity = ", position, " , deviceEntity == null"});
                return;
            }
            Logger.info(false, TAG, new Object[]{" onBindViewHolder mIsTitleOrNot = ", hilinkDeviceEntity.isTitleOrNot(),
                    " ,", position});
            if (hilinkDeviceEntity.isTitleOrNot()) {
                Logger.info(true, TAG, new Object[]{"onBindViewHolder : IS_TITLE_OR_NOT : title"});
                // A title entry with a holder of another type is left untouched; the holder type
                // comes from getItemViewType for the same position.
                if (holder instanceof TitleViewHolder) {
                    TitleViewHolder titleViewHolder = ((TitleViewHolder) holder);
                    String roomName = hilinkDeviceEntity.getRoomName();
                    if (titleViewHolder.titleView != null) {
                        titleViewHolder.titleView.setText(roomName);
                    }
                }
            } else if (holder instanceof SharedDeviceViewHolder) {
                SharedDeviceViewHolder sharedDeviceViewHolder = ((SharedDeviceViewHolder) holder);
                Logger.info(true, TAG, new Object[]{"setHodlerData()", " position = ", position});
                sharedDeviceViewHolder.deviceItemView.setDividerVisibility(false);
                // The device id is logged only in masked form.
                Logger.info(true, TAG, new Object[]{"setHodlerData : mDevId = ", AppUtils.maskMiddle(hilinkDeviceEntity.getDeviceId())});
                DeviceInfoEntity deviceInfoEntity = hilinkDeviceEntity.getDeviceInfo();
                if (deviceInfoEntity != null) {
                    String productCode = deviceInfoEntity.getProdId();
                    String deviceType = deviceInfoEntity.getDevType();
                    // Without a context the name is skipped, but the icon and check state are
                    // still set.
                    if (this.context == null) {
                        Logger.error(true, TAG, "mContext is null");
                    } else {
                        String deviceName = hilinkDeviceEntity.getDevName();
                        // An empty device name falls back to the name of its device type; if that
                        // is empty too, the view keeps its earlier text.
                        if (TextUtils.isEmpty(deviceName)) {
                            deviceName = GetDeviceInfoUtils.getDeviceTypeName(deviceType);
                        }
                        if (!TextUtils.isEmpty(deviceName)) {
                            sharedDeviceViewHolder.deviceItemView.setNameText(deviceName);
                        }
                    }
                    // The icon is picked from product id and model. With no DeviceInfoEntity
                    // neither name nor icon is set, only the check state and listener.
                    HomeUtils.setImageByModel(
                            sharedDeviceViewHolder.deviceItemView.getDeviceIcon(), productCode, deviceInfoEntity.getModel());
                }
                // The check state is read by position, so the row shows the flag stored for the
                // index it is bound to now.
                sharedDeviceViewHolder.deviceItemView.setSelectStatus(this.selectedItems.get(position));
                // A new listener is made on every bind, so it carries the position being bound
                // now.
                sharedDeviceViewHolder.deviceItemView.setOnClickListener(new DeviceClickListener(this, position));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (this.context == null) {
            Logger.error(true, TAG, "mContext is null");
            return null;
        }
        // Only VIEW_TYPE_DEVICE inflates the device layout; any other type, including the title
        // fallback for null entries, gets the title layout.
        if (viewType == VIEW_TYPE_DEVICE) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_shared_device_list_comm, null);
            return new SharedDeviceViewHolder(view);
        } else {
            View view = LayoutInflater.from(this.context).inflate(R.layout.share_recyclerview_title, null);
            return new TitleViewHolder(view);
        }
    }

    /**
     * Rebuilt on every call by walking all positions in list order, so each call from
     * updateBottomBar walks the list again.
     */
    public ArrayList<HilinkDeviceEntity> getSelectedDevices() {
        ArrayList<HilinkDeviceEntity> selectedEntity = new ArrayList<>();
        for (int i = 0; i < getItemCount(); ++i) {
            if (this.isPositionChecked(i)) {
                selectedEntity.add(this.deviceList.get(i));
            }
        }
        return selectedEntity;
    }

    /**
     * 更新底部栏UI
     */
    public final void updateBottomBar() {
        // Each block checks its own view for null, so a caller can wire only part of the bar.
        if (this.statusText != null) {
            if (getSelectedDevices().size() > 0) {
                this.statusText.setText(R.string.ifttt_selected);
            } else {
                this.statusText.setText(R.string.hw_otherdevices_setting_not_choose);
            }
        }
        if (this.countText != null) {
            // When countText is set, bottomBarLayout, actionText and actionIcon are used without a
            // null check and must be set as well.
            if (getSelectedDevices().size() > 0) {
                this.countText.setVisibility(View.VISIBLE);
                this.countText.setText(String.valueOf(getSelectedDevices().size()));
                // With a selection the bar takes clicks and its action shows at full opacity; with
                // none it ignores clicks and the action is dimmed to alpha 0.3.
                bottomBarLayout.setClickable(true);
                actionText.setAlpha(1f);
                actionIcon.setAlpha(1f);
            } else {
                this.countText.setVisibility(View.GONE);
                bottomBarLayout.setClickable(false);
                actionText.setAlpha(0.3f);
                actionIcon.setAlpha(0.3f);
            }
        }
        // This is the same all-selected test as in toggleSelectAll. With an empty list, 0 equals 0
        // - 0, so the bar offers deselect-all.
        if (getSelectedDevices().size() == (getItemCount() - titleCount)) {
            if (this.selectAllText != null) {
                this.selectAllText.setText(R.string.IDS_common_all_deselect);
            }
            if (this.selectAllIcon != null) {
                this.selectAllIcon.setImageResource(R.drawable.public_bottom_unselect_all);
            }
        } else {
            if (this.selectAllText != null) {
                this.selectAllText.setText(R.string.ifttt_select_all);
            }
            if (this.selectAllIcon != null) {
                this.selectAllIcon.setImageResource(R.drawable.public_bottom_select_all);
            }
        }
    }

    /**
     * Used by getSelectedDevices; positions never set read false.
     */
    public final boolean isPositionChecked(int position) {
        return this.selectedItems.get(position);
    }
}
