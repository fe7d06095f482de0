/*
 * Watches the dialog's input field: on each change it applies the builder's length limit, then
 * copies the text into builder.mResult and turns the OK button on or off depending on whether the
 * text is empty.
 */
package dialog.listeners;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.huawei.smarthome.homecommon.ui.view.EditCustomDialog;

public class EditTextWatcher implements TextWatcher {
    public final EditCustomDialog.Builder builder;

    public final EditText editText;

    public EditTextWatcher(EditCustomDialog.Builder builder, EditText editText) {
        this.builder = builder;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A TextWatcher gets onTextChanged before afterTextChanged, so the text read here has
        // already passed through limitLength.
        if (editText.getText() != null) {
            builder.mResult = editText.getText().toString();
            // 内容为空不能点击保存按钮
            if (builder.mOkBtn != null) {
                // Empty text makes the OK button unclickable and changes its text color; any
                // non-empty text restores clickability and the other color, so the state follows
                // every edit.
                if (TextUtils.isEmpty(builder.mResult)) {
                    builder.mOkBtn.setClickable(false);
                    builder.mOkBtn.setTextColor(Color.parseColor("#D3D3D3"));
                } else {
                    builder.mOkBtn.setClickable(true);
                    builder.mOkBtn.setTextColor(Color.parseColor("#005bba"));
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit is passed to the builder's length check along with the field, and the builder
        // decides how to trim it.
        builder.limitLength(s, editText);
    }
}
