/*
 * Builds a bottom-anchored dialog frame with a title bar, cancel and ok buttons, and a container
 * that subclasses fill. Setters only store values in fields, and onCreateView reads them once when
 * it inflates the frame, so they must be called before the view is created. Subclasses supply the
 * body through createContentView, which is added to the container before initContentViews and then
 * onViewsReady run. onStart sizes and positions the window each time the dialog starts.
 */
package ui.dialog.base;

import androidx.fragment.app.DialogFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.log2.Logger;
import app.common.util.LayoutUtil;
import app.common.util.ScreenUtils;

import com.huawei.belderel.R;

public abstract class BaseDialogFragment extends DialogFragment {
    public static final String TAG = "a";
    public String titleText;
    public TextView titleView;
    public LinearLayout cancelLayout = null;
    public LinearLayout okLayout = null;
    public TextView cancelView;
    public TextView okView;
    public View divider = null;
    /**
     * -1 means keep the color from the layout, so a real color of -1 (opaque white) cannot be set
     * this way.
     */
    public int titleColor = -1;
    public int okTextColor = -1;
    /**
     * An empty label keeps the layout's text, and the same holds for cancelLabel.
     */
    public String okLabel = "";
    public int cancelTextColor = -1;
    public String cancelLabel = "";
    public LinearLayout titleLayout;
    public CheckBox checkBox;

    public boolean showButtons = true;
    public boolean showTitle = true;

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setOkTextColor(int color) {
        okTextColor = color;
    }

    public void setShowButtons(boolean showButtons) {
        this.showButtons = showButtons;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public FrameLayout container;
    public View contentView;

    public CheckBox getCheckBox() {
        return checkBox;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int style = R.style.Custom_Dialog_Style;
        //设置dialog样式
        setStyle(style, style);
        Bundle bundle = getArguments();
        if (bundle != null) {
            int buttonNum = bundle.getInt("buttonNum");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Logger.error(true, TAG, "param inflater is null");
            return null;
        }
        // Back presses and outside touches do not dismiss the dialog; only code can close it.
        setCancelable(false);

        View v = inflater.inflate(R.layout.base_dialog_layout, container);

        if (v != null) {
            titleLayout = v.findViewById(R.id.title_layout);
            if (!showTitle) {
                titleLayout.setVisibility(View.GONE);
            }
            titleView = v.findViewById(R.id.title_tv);
            titleView.setText(titleText);

            cancelLayout = v.findViewById(R.id.cancel_layout);
            okLayout = v.findViewById(R.id.ok_layout);

            cancelView = v.findViewById(R.id.cancel_text);
            okView = v.findViewById(R.id.ok_text);
            divider = v.findViewById(R.id.divider);

            checkBox = v.findViewById(R.id.dialog_checkbox);
            // The checkbox is shown only when the fragment was shown with the tag NpsDialog.
            if (TextUtils.equals(getTag(), "NpsDialog")) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }

            if (okTextColor != -1) {
                okView.setTextColor(okTextColor);
            }

            if (!TextUtils.isEmpty(okLabel)) {
                okView.setText(okLabel);
            }

            if (cancelTextColor != -1) {
                cancelView.setTextColor(cancelTextColor);
            }

            if (titleColor != -1) {
                titleView.setTextColor(titleColor);
            }

            if (!TextUtils.isEmpty(cancelLabel)) {
                cancelView.setText(cancelLabel);
            }
            // Hiding buttons removes only the cancel button and the divider, so the ok button
            // stays visible.
            if (!showButtons) {
                cancelLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        }

        // createContentView runs after the frame fields are bound, so subclasses can read them. A
        // null result leaves the container empty, but initContentViews and onViewsReady still run.
        contentView = createContentView();
        this.container = (FrameLayout) v.findViewById(R.id.base_dialog_container);
        if (contentView != null) {
            this.container.addView(contentView);
        }

        initContentViews();
        onViewsReady();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // If the dialog, the attachment, the window or its attributes is missing, setup ends early
        // with a log and the window keeps its default size.
        Dialog dialog = getDialog();
        if (dialog == null) {
            Logger.error(true, TAG, "onStart dialog is null");
            return;
        }
        if (!isAdded()) {
            Logger.error(true, TAG, "onStart window is not added");
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            Logger.error(true, TAG, "onStart window is null");
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            Logger.error(true, TAG, "onStart attributes is null");
            return;
        }
        // screen width minus a 16dp margin on each side
        layoutParams.width = ScreenUtils.getScreenWidth()
                - LayoutUtil.dpToPx(getActivity(), 16.0F)
                - LayoutUtil.dpToPx(getActivity(), 16.0F);

        // With BOTTOM gravity, y is the offset up from the bottom edge. For a 1080 px screen at 3x
        // density, 16 dp is 48 px, so the width is 1080 - 96 = 984 px and the dialog sits 48 px
        // above the bottom.
        layoutParams.y = LayoutUtil.dpToPx(getActivity(), 16.0F);
        window.setAttributes(layoutParams);
    }

    /**
     * Only works after onCreateView has set the container. If any value is negative the whole call
     * is ignored, so padding 0, 8, 0, -1 changes nothing.
     */
    public void setContainerPadding(int left, int top, int right, int bottom) {
        if (container == null) {
            return;
        }
        if ((left < 0) || (top < 0) || (right < 0) || (bottom < 0)) {
            return;
        }
        container.setPadding(left, top, right, bottom);
    }

    /**
     * Returns the body view to place in the container, or null for none.
     */
    public abstract View createContentView();

    public abstract void initContentViews();

    /**
     * Hook called last in onCreateView, after initContentViews; it does nothing by default.
     */
    public void onViewsReady() {
    }

    /**
     * Label setters only store text, so a call made after the view exists has no effect until the
     * view is created again.
     */
    public void setCancelText(String text) {
        this.cancelLabel = text;
    }

    public void setOkText(String text) {
        this.okLabel = text;
    }

    public void setTitle(String text) {
        this.titleText = text;
    }
}
