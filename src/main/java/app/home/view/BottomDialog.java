/*
 * Shows a confirmation dialog anchored to the bottom of the screen, with an optional title, an
 * optional message and two buttons. Callers set the public fields (texts, label resources,
 * visibilities) before the dialog is first shown, because onCreate reads them once while building
 * the views. Only listener is read later, at click time. Button clicks are forwarded to
 * ButtonListener.
 */
package app.home.view;

import com.huawei.belderel.R;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.common.util.LayoutUtil;

import com.huawei.hdpartner.hdcommon.ui.BaseSafeDialog;

public class BottomDialog extends BaseSafeDialog {
    static {
        BottomDialog.class.getSimpleName();
    }

    public ButtonListener listener;
    public String title;
    public String content;

    /**
     * -1 means no label resource was given, so the button keeps the text from the layout.
     */
    public int negativeTextRes = -1;
    /**
     * Takes View visibility constants such as View.GONE, which onCreate applies to the divider and
     * the negative button.
     */
    public int dividerVisibility = View.VISIBLE;
    public int negativeVisibility = View.VISIBLE;
    public int positiveTextRes = -1;

    public Context context;
    public TextView positiveButton;
    public TextView negativeButton;
    public View divider;
    public TextView titleView;
    public TextView contentView;

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_bottom_dialog, null);
        setContentView(view);
        positiveButton = findViewById(R.id.positive_btn);
        negativeButton = findViewById(R.id.negative_btn);
        titleView = findViewById(R.id.diaog_title);
        contentView = findViewById(R.id.diaog_content);
        divider = findViewById(R.id.divider);
        //onTouch Not dismiss
        setCanceledOnTouchOutside(false);
        Window window = getWindow();

        if (window != null) {

            // Stretches the window to full width, pins it to the bottom and lifts it 16 dp off the
            // bottom edge; at density 2 that offset is 32 px.
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
                params.y = LayoutUtil.dpToPx(context, 16.0F);
                window.setAttributes(params);
            }
        }

        //Set title content if not empty
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            // Hiding with GONE removes the view's space, so the dialog shrinks when the title or
            // content is null or empty.
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        } else {
            contentView.setVisibility(View.GONE);
        }
        if (positiveTextRes != -1) {
            positiveButton.setText(positiveTextRes);
        }
        if (negativeTextRes != -1) {
            negativeButton.setText(negativeTextRes);
        }
        divider.setVisibility(dividerVisibility);
        negativeButton.setVisibility(negativeVisibility);
        // Clicks only call the listener, which may be null; neither handler dismisses the dialog
        // itself.
        positiveButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPositiveClick();
            }
        });
        negativeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNegativeClick();
            }
        });
    }

    /**
     * Receives the two button clicks. It can be set before or after the dialog is shown, since it
     * is read only when a button is clicked.
     */
    public interface ButtonListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
