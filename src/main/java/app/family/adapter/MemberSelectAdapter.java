/*
 * Lists family members or devices with a checkbox each. A header view can sit at the top, and a
 * footer view at the bottom opens HomeGroupQRCodeActivity. Adapter positions shift by one when a
 * header exists, while checkedItems, selectedIds and the listener's ids all use the zero-based
 * index into memberList. Checkbox taps go through MemberCheckListener, which edits selectedCount,
 * checkedItems and selectedIds directly through the static accessors. selectItem, selectAll and
 * clearSelection change the same three together, but only selectItem and the checkbox path notify
 * the SelectionListener.
 */
package app.family.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log2.Logger;
import app.common.util.UiUtils;
import app.res.HomeUtils;

import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.belderel.R;

import java.util.ArrayList;
import java.util.List;

public class MemberSelectAdapter extends RecyclerView.Adapter {
    public static final String TAG = "c";

    /**
     * Held only for getDevices and setDevices; binding reads memberList instead.
     */
    public ArrayList<HilinkDeviceEntity> devices;
    /**
     * 选中的items
     */
    public SparseBooleanArray checkedItems = new SparseBooleanArray();
    /**
     * 选中条目数
     */
    public int selectedCount = 0;

    /**
     * 选中条目的id
     */
    public List<String> selectedIds;

    /**
     * 上下文
     */
    public Context context;

    /**
     * 成员列表数据
     */
    public List<Object> memberList;

    /**
     * 页头
     */
    public View headerView;

    /**
     * 页脚
     */
    public View footerView;

    /**
     * 监听器接口
     */
    public SelectionListener selectionListener;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param list 成员列表
     */
    public MemberSelectAdapter(Context context, List<Object> list) {
        // The list is kept by reference; a null list yields no body rows.
        this.context = context;
        this.memberList = list;
        this.selectedIds = new ArrayList<>();
    }

    /**
     * 选择监听器接口
     */
    public interface SelectionListener {
        /**
         * 选择回调方法
         *
         * @param count 选中条目数
         * @param selectedIds 选中条目的id集合
         */
        void onSelectionChanged(int count, List<String> selectedIds);
    }

    /**
     * Footer ViewType
     */
    private static final int VIEW_TYPE_FOOTER = 1002;

    /**
     * Body ViewType
     */
    private static final int VIEW_TYPE_BODY = 1000;

    /**
     * Header ViewType
     */
    private static final int VIEW_TYPE_HEADER = 1001;

    /**
     * These static accessors let MemberCheckListener and QrInviteClickListener read and change the
     * adapter's state.
     */
    public static Context getContext(MemberSelectAdapter adapter) {
        return adapter.context;
    }

    public static int getSelectedCount(MemberSelectAdapter adapter) {
        return adapter.selectedCount;
    }

    /**
     * Returns the adapter's own list, so a caller's add or remove edits the selected ids directly.
     */
    public static List getSelectedIdList(MemberSelectAdapter adapter) {
        return adapter.selectedIds;
    }

    public static SelectionListener getSelectionListener(MemberSelectAdapter adapter) {
        return adapter.selectionListener;
    }

    /**
     * Only stores the count; it neither notifies the listener nor refreshes rows.
     */
    public static int setSelectedCount(MemberSelectAdapter adapter, int count) {
        adapter.selectedCount = count;
        return count;
    }

    public static void setItemChecked(MemberSelectAdapter adapter, int position, boolean isChecked) {
        adapter.checkedItems.put(position, isChecked);
    }

    /**
     * 页脚
     * @param footerView 设置页脚
     */
    public void addFooterView(View footerView) {
        if (footerView == null) {
            return;
        }
        // Only the first footer is kept; later calls just log.
        if (this.footerView != null) {
            Logger.error(true, TAG, "addFooterView footerView has already exists!");
        } else {
            footerView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.footerView = footerView;
            // The footer starts hidden (GONE) even though its row is already counted.
            this.footerView.setVisibility(View.GONE);
            // Notifies the new last position, e.g. 3 members and no header give a count of 4 and
            // an insertion at 3.
            notifyItemInserted(getItemCount() > 0 ? getItemCount() - 1 : 0);
        }
    }

    public final boolean hasHeader() {
        return (this.headerView != null);
    }

    public final boolean isHeaderPosition(int position) {
        return this.headerView != null && position == 0;
    }

    public final boolean isFooterPosition(int position) {
        return this.footerView != null && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        // Body rows plus one each for footer and header. For 3 members with both, the count is 5:
        // header at 0, bodies at 1 to 3, footer at 4.
        int i = 0;
        if (this.memberList != null) {
            i = this.memberList.size();
        }
        if (this.footerView != null) {
            i++;
        }
        if (this.headerView != null) {
            return i + 1;
        }
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is tested first, so with no members and both views, position 0 is the header
        // and 1 is the footer.
        if (this.isHeaderPosition(position)) {
            return VIEW_TYPE_HEADER;
        } else if (isFooterPosition(position)) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_BODY;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast relies on onCreateViewHolder returning only MemberViewHolder. A null holder,
        // list or context binds nothing.
        MemberViewHolder memberViewHolder = ((MemberViewHolder) holder);
        if (memberViewHolder == null || this.memberList == null || this.context == null) {
            return;
        }
        // The header view is shown as supplied, with nothing bound.
        if (this.isHeaderPosition(position)) {
            Logger.info(false, TAG, new Object[]{"bind HeaderView"});
            return;
        }
        if (isFooterPosition(position)) {
            // The footer row gets the default avatar and a click handler that opens the QR code
            // screen.
            memberViewHolder.avatarView.setImageResource(R.drawable.avatar_icon);
            memberViewHolder.itemView.setOnClickListener(new QrInviteClickListener(this));
            return;
        }
        // Converts the adapter position to a memberList index, e.g. with a header, position 3
        // becomes index 2.
        int index = hasHeader()?position - 1:position;
        if (index >= this.memberList.size() || index < 0) {
            Logger.warn(true, TAG, "Get invalid index.");
            return;
        }
        Object item = this.memberList.get(index);
        String memberName = "";
        String memberId = "";
        // Members show their name and account name. Devices show their name, an empty account line
        // and an icon from the product id, also using the model when device info exists.
        if (item instanceof MemberInfoEntity) {
            MemberInfoEntity memberInfoEntity = (MemberInfoEntity) item;
            memberName = memberInfoEntity.getName();
            memberId = memberInfoEntity.getAccountName();
            memberViewHolder.avatarView.setImageResource(R.drawable.avatar_icon);
        } else if (item instanceof HilinkDeviceEntity) {
            HilinkDeviceEntity hilinkDeviceEntity = (HilinkDeviceEntity) item;
            memberName = hilinkDeviceEntity.getDevName();
            String product = HomeUtils.getProdIdByDevice(hilinkDeviceEntity.getDeviceId(), null);
            if (hilinkDeviceEntity.getDevInfo() == null) {
                HomeUtils.setDeviceImage(memberViewHolder.avatarView, product);
            } else {
                HomeUtils.setImageByModel(memberViewHolder.avatarView, product, hilinkDeviceEntity.getDevInfo().getModel());
            }
        } else {
            // Other entry types bind empty name and account texts but still get a working
            // checkbox.
            Logger.warn(true, TAG, "others entity data.");
        }
        memberViewHolder.nameView.setText(memberName);
        memberViewHolder.accountView.setText(memberId);
        // setChecked runs while the previous bind's listener may still be attached.
        // MemberCheckListener ignores changes that are not presses, so recycled rows do not alter
        // the counts.
        memberViewHolder.checkBox.setChecked(checkedItems.get(index));
        // index is passed as both position and id, so the stored id string equals the memberList
        // index.
        memberViewHolder.checkBox.setOnCheckedChangeListener(new MemberCheckListener(this, index, index));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer wrap the views handed to the adapter. Only body rows inflate a layout,
        // using parent for layout params without attaching to it.
        if (viewType == VIEW_TYPE_HEADER) {
            return new MemberViewHolder(this.headerView);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            return new MemberViewHolder(this.footerView);
        } else if (this.context != null) {
            View view = LayoutInflater.from(this.context)
                    .inflate(R.layout.item_choice_share_member_list, parent, false);
            return new MemberViewHolder(view);
        }
        // Without a context the footer view is reused as the holder's view.
        return new MemberViewHolder(this.footerView);
    }

    /**
     * Sets selectedCount to the member count without touching checkedItems or selectedIds and
     * without notifying anyone.
     */
    public void syncItemCount() {
        if (this.memberList != null) {
            this.selectedCount = this.memberList.size();
        } else {
            this.selectedCount = 0;
        }
    }

    public ArrayList<HilinkDeviceEntity> getDevices() {
        return this.devices;
    }

    public void setDevices(ArrayList<HilinkDeviceEntity> devices) {
        this.devices = devices;
    }

    /**
     * Returns the adapter's own list of selected ids.
     */
    public List<String> getSelectedIds() {
        return this.selectedIds;
    }

    /**
     * Marks one memberList index, and a null or empty list ignores the call. There is no duplicate
     * check, so calling it twice for index 1 from zero gives a count of 2 and "1" listed twice.
     */
    public void selectItem(int index) {
        if (this.memberList == null || this.memberList.isEmpty()) {
            return;
        }
        this.selectedCount++;
        checkedItems.put(index, true);
        selectedIds.add("" + index);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedCount, selectedIds);
        }
        // Every row is rebound, so the checkbox at that index shows the new state.
        notifyDataSetChanged();
    }

    /**
     * Resets count, flags and ids together without calling the listener.
     */
    public void clearSelection() {
        selectedIds.clear();
        checkedItems.clear();
        selectedCount = 0;
        notifyDataSetChanged();
    }

    /**
     * true marks every index, appends its id when missing and sets the count to the list size. false clears the
     * checked flags, the ids and the count. The listener is not called in either case.
     */
    public void selectAll(boolean isSelectAll) {
        if (this.memberList != null && !this.memberList.isEmpty()) {
            int size = this.memberList.size();
            for (int index = 0; index < size; ++index) {
                if (isSelectAll) {
                    checkedItems.put(index, true);
                    // The contains check keeps ids unique when some indexes were already selected.
                    if (!selectedIds.contains("" + index)) {
                        selectedIds.add("" + index);
                    }
                } else {
                    checkedItems.put(index, false);
                }
            }
            if (isSelectAll) {
                this.selectedCount = this.memberList.size();
            } else {
                this.selectedCount = 0;
                selectedIds.clear();
            }
        }
        // Runs even for a null or empty list, where nothing else changed.
        notifyDataSetChanged();
    }

    /**
     * Only one listener is held; a new one replaces the old.
     */
    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Header and footer views also pass through this constructor, and findViewById gives null for
     * any of these ids their layout lacks.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView accountView;
        public CheckBox checkBox;
        public ImageView avatarView;

        public MemberViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_member_name);
            // 从右到左布局时名称右对齐
            if (UiUtils.isRtlLocale()) {
                // Under an RTL locale this uses nameView directly, so any header or footer view
                // needs a tv_member_name child.
                nameView.setGravity(Gravity.RIGHT);
            }
            accountView = (TextView) view.findViewById(R.id.tv_member_account_id);
            checkBox = (CheckBox) view.findViewById(R.id.img_select_state);
            avatarView = (ImageView) view.findViewById(R.id.img_member_avatar);
        }
    }
}
