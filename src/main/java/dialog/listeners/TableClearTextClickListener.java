/*
 * Empties the table dialog's input field when the clear control is tapped; only the EditText
 * passed in is kept.
 */
package dialog.listeners;

import android.view.View;
import android.widget.EditText;

import com.huawei.smarthome.homecommon.ui.view.TableEditCustomDialog;

/**
 * 清除已选内容监听者
 */
public class TableClearTextClickListener implements View.OnClickListener {
    /**
     * 用户输入框
     */
    public final EditText editText;

    public TableClearTextClickListener(TableEditCustomDialog.Builder builder, EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // Setting empty text goes through the field's text watchers, so any listener on the field
        // sees the cleared value.
        editText.setText("");
    }
}
