package lib.core.framework.ui.view.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.huawei.smarthome.homecommon.ui.view.TableEditCustomDialog;

/**
 * Mirrors the table dialog's edit box into the builder's result on every edit, so the OK button's
 * callback gets the text as typed.
 */
public class TableTextWatcher implements TextWatcher {
    public final TableEditCustomDialog.Builder builder;
    public final EditText editText;

    public TableTextWatcher(TableEditCustomDialog.Builder builder, EditText editText) {
        this.builder = builder;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editText.getText() != null) {
            builder.mResult = editText.getText().toString();
        }
    }
}
