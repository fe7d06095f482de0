/*
 * Keeps MemberSelectAdapter's selection state in step when the user taps a member checkbox. It
 * updates the selected count, the row's checked flag and the list of selected id strings, then
 * reports the new count and ids to the adapter's SelectionListener.
 */
package app.family.adapter;

import android.widget.CompoundButton;

public class MemberCheckListener implements CompoundButton.OnCheckedChangeListener {
    // 所属适配器的引用
    public final MemberSelectAdapter adapter;
    // 记录列表位置
    public final int position;
    // 记录列表ID
    public final int itemId;

    public MemberCheckListener(MemberSelectAdapter adapter, int position, int itemId) { this.adapter = adapter; this.position = position; this.itemId = itemId; }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == null) {
            return;
        }
        // Only presses count. The setChecked calls made during binding also reach this listener,
        // and they leave the state unchanged.
        if (buttonView.isPressed()) {
            if (isChecked) {
                // 选中
                MemberSelectAdapter.setSelectedCount(adapter, MemberSelectAdapter.getSelectedCount(adapter) + 1);
                MemberSelectAdapter.setItemChecked(adapter, position, true);
                // The id is stored as a decimal string of itemId, e.g. 2 becomes "2", which
                // matches the ids that selectItem and selectAll add.
                MemberSelectAdapter.getSelectedIdList(adapter).add("" + itemId);
                if (MemberSelectAdapter.getSelectionListener(adapter) != null) {
                    MemberSelectAdapter.getSelectionListener(adapter).onSelectionChanged(
                            MemberSelectAdapter.getSelectedCount(adapter), MemberSelectAdapter.getSelectedIdList(adapter));
                }
            } else {
                // 取消选择
                MemberSelectAdapter.setSelectedCount(adapter, MemberSelectAdapter.getSelectedCount(adapter) - 1);
                MemberSelectAdapter.setItemChecked(adapter, position, false);
                // List.remove(Object) drops only the first equal string.
                MemberSelectAdapter.getSelectedIdList(adapter).remove("" + itemId);
                if (MemberSelectAdapter.getSelectionListener(adapter) != null) {
                    MemberSelectAdapter.getSelectionListener(adapter).onSelectionChanged(
                            MemberSelectAdapter.getSelectedCount(adapter), MemberSelectAdapter.getSelectedIdList(adapter));
                }
            }
        }
    }
}
