/*
 * Click handler that lets a TextCheckBox's select listener veto a check-state change before the
 * box toggles.
 */
package media.widget;

import android.view.View;

import app.core.util.DoubleClickListener;

import com.huawei.mediaselector.widget.TextCheckBox;

public class TextCheckBoxClickHandler extends DoubleClickListener {

    public final TextCheckBox checkBox;

    /**
     * 复选框点击事件处理
     * @param checkBox 控件
     */
    public TextCheckBoxClickHandler(TextCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    /**
     * The listener is asked about the state the box would move to, which is the negation of its
     * current one.
     */
    @Override
    public void onDoubleClick(View view) {
        // 仅在监听器存在且允许时切换选中状态
        if (TextCheckBox.getSelectListener(checkBox) != null
            &&
            TextCheckBox.getSelectListener(checkBox).onSelect(!TextCheckBox.isChecked(checkBox))) {
            TextCheckBox.toggleChecked(checkBox);
        }
    }

    /**
     * Single clicks do nothing here.
     */
    @Override
    public void onSingleClick() {
    }
}
