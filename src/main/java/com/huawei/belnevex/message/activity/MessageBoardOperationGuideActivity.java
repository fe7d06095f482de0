/*
 * Shows a fixed two-step operation guide screen. launch opens it from any non-null context, and
 * onCreate fills each step's text by formatting a string resource with its step number. The title
 * back button goes through goBack to the normal back handling.
 */
package com.huawei.belnevex.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.dralador.ChatMarker;
import app.common.util.GeneralUtils;

import com.huawei.belnevex.message.R;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

import java.util.Locale;
import java.util.Objects;

public class MessageBoardOperationGuideActivity extends BaseActivity implements ChatMarker {
    public static final String TAG = MessageBoardOperationGuideActivity.class.getSimpleName();

    /**
     * start MessageBoardOperationGuideActivity
     *
     */
    public static void launch(Context context) {
        // A null context makes launch return without starting anything.
        if (Objects.isNull(context)) {
            return;
        }
        Intent intent = new Intent(context, MessageBoardOperationGuideActivity.class);
        GeneralUtils.startActivitySafe(TAG, context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_board_operation_guide_activity);

        TextView step1View = findViewById(R.id.tv_operation_guide_step_1);
        // Locale.ROOT keeps the number formatting the same in every locale. The step index 1 (and
        // 2 for the next view) is inserted into the resource's format pattern.
        step1View.setText(String.format(Locale.ROOT, getString(com.huawei.belderel.R.string.message_board_operation_guide_step_1), 1));

        TextView step2View = findViewById(R.id.tv_operation_guide_step_2);
        step2View.setText(String.format(Locale.ROOT, getString(com.huawei.belderel.R.string.message_board_operation_guide_step_2), 2));

        // bind click event
        findViewById(R.id.title_back).setOnClickListener(v -> goBack());
    }

    public void goBack() {
        onBackPressed();
    }
}
