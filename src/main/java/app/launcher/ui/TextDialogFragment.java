/*
 * Dialog fragment that shows either a caller's view or up to five lines of text, configured by a
 * DialogConfig. The constructor copies the config's title, button texts, colors and cancelable
 * flag into the base dialog and the arguments bundle. createContentView, onViewsReady and
 * initContentViews are overrides of BaseDialogFragment hooks. They build the content, clear the
 * container padding, and wire the two buttons to listeners that dismiss and then forward to the
 * config callbacks. onCreateView sizes the buttons and applies cancelability after the base view
 * exists.
 */
package app.launcher.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.dialog.base.BaseDialogFragment;
import app.common.util.LayoutUtil;
import app.common.ui.util.LocaleUtil;
import com.huawei.smarthome.homecommon.R;

/**
 * 弹窗fragment
 *
 */
public class TextDialogFragment extends BaseDialogFragment {
    /**
     * This is set only by the one-argument constructor. After no-argument construction it stays
     * null, so text comes only from textContent and both buttons use 0.5 weights.
     */
    public DialogConfig dialogConfig;

    /**
     * When true and the ok text has 4 or more characters, applyButtonLayout drops the divider's
     * start and end margins.
     */
    public boolean compactDivider;

    /**
     * createContentView overwrites this whenever a config exists, so a value set earlier through
     * setTextContent or setPrimaryText survives only when dialogConfig is null.
     */
    public TextContent textContent = null;

    public TextDialogFragment() {
    }

    public TextDialogFragment(DialogConfig dialogConfig) {
        if (dialogConfig != null) {
            this.dialogConfig = dialogConfig;
            Bundle bundle = new Bundle();
            // Cancelable is carried in the arguments so onCreateView can read it after the view is
            // built.
            bundle.putBoolean("cancelable", this.dialogConfig.cancelable);
            setArguments(bundle);
            DialogConfig config = this.dialogConfig;
            if (config != null) {
                // A null or empty header hides the title. Any other header is set as the title and
                // shown.
                if (TextUtils.isEmpty(config.header)) {
                    setShowTitle(false);
                } else {
                    setTitle(this.dialogConfig.header);
                    setShowTitle(true);
                }
                DialogConfig build = this.dialogConfig;
                if (build != null) {
                    setOkText(build.title);
                    setOkTextColor(build.titleResId);
                    // With useMessage false, only setShowButtons(false) is called, and the cancel
                    // text and color are not applied.
                    if (build.useMessage) {
                        setShowButtons(true);
                        setCancelText(build.message);
                        setCancelTextColor(build.messageResId);
                    } else {
                        setShowButtons(false);
                    }
                }
                DialogConfig listener = this.dialogConfig;
                if (listener != null && listener.dialogListener != null) {
                    setDialogListener(this.dialogConfig.dialogListener);
                }
            }
        }
    }

    /**
     * 获取dialog
     * @param config DialogConfig
     * @return TextDialogFragment
     */
    public static TextDialogFragment newInstance(DialogConfig config) {
        return new TextDialogFragment(config);
    }

    public static void onDismiss(TextDialogFragment dialog) {
    }

    /**
     * Static accessor used by the button listeners. The dialog passed in must be non-null.
     */
    public static DialogConfig getDialogConfig(TextDialogFragment dialog) {
        return dialog.dialogConfig;
    }

    /**
     * Null or empty text hides the view with GONE, so it takes no space. Any other text is set and
     * made visible, for example "OK" gives VISIBLE with "OK". A null view is ignored.
     */
    public final void setTextOrHide(TextView textView, String text) {
        if (textView != null) {
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTextContent(TextContent textContent) {
        this.textContent = textContent;
    }

    /**
     * This replaces the whole content with a fresh object, so all four secondary lines reset to
     * "".
     */
    public void setPrimaryText(String primaryText) {
        this.textContent = new TextContent();
        this.textContent.primaryText = primaryText;
    }


    public void setDialogListener(DialogListener listener) {}

    @Override
    public void onViewsReady() {
        setContainerPadding(0, 0, 0, 0);
    }

    @Override
    public View createContentView() {
        // A custom view is returned as-is. It bypasses the text layout, content and body entirely.
        if ((this.dialogConfig != null) && (this.dialogConfig.customView != null)) {
            return this.dialogConfig.customView;
        }
        // Text comes from config content when present, otherwise from body as the primary line.
        if (this.dialogConfig != null) {
            if (this.dialogConfig.content != null) {
                setTextContent(this.dialogConfig.content);
            } else {
                setPrimaryText(this.dialogConfig.body);
            }
        }

        View layout = View.inflate(getActivity(), R.layout.dialog_text_view, null);
        View fillView;

        if (layout != null) {
            fillView = layout.findViewById(R.id.fill_view);

            // The fill view is shown only when the title is hidden.
            if (showTitle) {
                fillView.setVisibility(View.GONE);
            } else {
                fillView.setVisibility(View.VISIBLE);
            }
        } else {
            return layout;
        }

        // 获取content 各个文本的值
        TextContent content = textContent;

        // 获取各个textView
        TextView tvPrimary = (TextView) layout.findViewById(R.id.dialog_content_tv_primary);
        TextView tvSecond1 = (TextView) layout.findViewById(R.id.dialog_content_tv_second_1);
        TextView tvSecond2 = (TextView) layout.findViewById(R.id.dialog_content_tv_second_2);
        TextView tvSecond3 = (TextView) layout.findViewById(R.id.dialog_content_tv_second_3);
        TextView tvSecond4 = (TextView) layout.findViewById(R.id.dialog_content_tv_second_4);

        if (content != null) {
            setTextOrHide(tvPrimary, content.primaryText);
            setTextOrHide(tvSecond1, content.getSecondText1());
            setTextOrHide(tvSecond2, content.getSecondText2());
            setTextOrHide(tvSecond3, content.getSecondText3());
            setTextOrHide(tvSecond4, content.getSecondText4());
            // Both null and "" count as empty. A content with only primaryText set gives true.
            boolean isAllSecondEmpty = TextUtils.isEmpty(content.getSecondText1())
                    && TextUtils.isEmpty(content.getSecondText2())
                    && TextUtils.isEmpty(content.getSecondText3())
                    && TextUtils.isEmpty(content.getSecondText4());
            //单行时,不显示title居中显示
            if ((!showTitle) && (isAllSecondEmpty)) {
                if (tvPrimary.getViewTreeObserver() != null) {
                    tvPrimary.getViewTreeObserver().addOnPreDrawListener(new PreDrawCenterListener(this, tvPrimary));
                }
            }
        } else {
            // Without content, all five text views are hidden.
            setTextOrHide(tvPrimary, "");
            setTextOrHide(tvSecond1, "");
            setTextOrHide(tvSecond2, "");
            setTextOrHide(tvSecond3, "");
            setTextOrHide(tvSecond4, "");
        }

        return layout;
    }

    @Override
    public void initContentViews() {
        final TextDialogFragment dialog = this;
        // The cancel layout gets OkClickListener, which calls the negative listener. The ok layout
        // gets CancelClickListener, which calls the positive listener.
        cancelLayout.setOnClickListener(new OkClickListener(dialog));
        okLayout.setVisibility(View.VISIBLE);
        okLayout.setOnClickListener(new CancelClickListener(dialog));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        applyButtonLayout(view);
        Bundle arguments = getArguments();
        // A missing or false flag leaves cancelability as the base class set it. This code only
        // ever turns it on.
        if (arguments != null && arguments.getBoolean("cancelable", false)) {
            setCancelable(true);
        }
        return view;
    }

    /**
     * 重置按钮布局
     * @param view View
     */
    public void applyButtonLayout(View view) {
        if (view == null) {
            return;
        }
        // The language code is compared with config.type. With the default type "", custom weights
        // apply only if the code is also empty.
        String curCountry = LocaleUtil.getLanguageCode();
        TextView okText = (TextView) view.findViewById(com.huawei.belnevex.launcher.R.id.ok_text);
        TextView cancelText = (TextView) view.findViewById(com.huawei.belnevex.launcher.R.id.cancel_text);
        DialogConfig config = this.dialogConfig;
        if (config != null && TextUtils.equals(curCountry, config.type)) {
            // Width 0 with weights splits the row by ratio. For example, weights 2 and 1 give the
            // ok button two thirds and cancel one third, both 36dp high.
            okText.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutUtil.dpToPxDefault(36.0f), config.positiveWeight));
            cancelText.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutUtil.dpToPxDefault(36.0f), config.negativeWeight));
        } else {
            okText.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutUtil.dpToPxDefault(36.0f), 0.5f));
            cancelText.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutUtil.dpToPxDefault(36.0f), 0.5f));
        }
        // 按钮文字较长时去掉分隔线的左右边距
        if (this.compactDivider && okText.getText() != null && okText.getText().length() >= 4) {
            View divider = view.findViewById(com.huawei.belnevex.launcher.R.id.divider);
            ViewGroup.LayoutParams params = divider.getLayoutParams();
            // Margins are changed only for LinearLayout params. Other param types leave the
            // divider untouched.
            if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) params;
                layoutParam.setMarginEnd(0);
                layoutParam.setMarginStart(0);
                divider.setLayoutParams(layoutParam);
            }
        }
    }

    /**
     * 内部类 TextContent，记录文本内容
     */
    public static class TextContent {
        // 主要文本
        public String primaryText = null;

        // 第二行文本
        public String secondText1 = "";

        //第三行文本
        public String secondText2 = "";

        //第四行文本
        public String secondText3 = "";

        //第五行文本
        public String secondText4 = "";

        /**
         * primaryText defaults to null while the secondary lines default to "". Both hide their
         * view in setTextOrHide.
         */
        public TextContent() {
        }

        public String getSecondText1() {
            return this.secondText1;
        }

        public String getSecondText2() {
            return this.secondText2;
        }

        public String getSecondText3() {
            return this.secondText3;
        }

        public String getSecondText4() {
            return this.secondText4;
        }
    }

    public static class DialogListener {}
}
