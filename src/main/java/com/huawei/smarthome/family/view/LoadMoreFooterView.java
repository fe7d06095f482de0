/*
 * A list footer that shows a progress bar and a status text, with setFooterViewState switching
 * between the loading, error, complete and hidden looks. initViews inflates the layout and reads
 * the three status strings once. Both constructors run it, so the fields are ready before any
 * state change.
 */
package com.huawei.smarthome.family.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.belderel.R;

/**
 * Description: footer view showing the loading state at the end of a list
 */
public class LoadMoreFooterView extends LinearLayout {

    public ProgressBar footerProgress;

    public TextView footerText;

    public String loadingText;

    public String completedText;

    public String errorText;

    public LoadMoreFooterView(Context context) {
        super(context);
        initViews();
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated without a parent, so the layout's root parameters are dropped and addView gives
        // the view default LinearLayout parameters.
        View bottomItemView = layoutInflater.inflate(R.layout.activity_msg_detail_recycle_view_footer, null);
        addView(bottomItemView);
        footerProgress = (ProgressBar) bottomItemView.findViewById(R.id.list_view_footer);
        footerText = (TextView) bottomItemView.findViewById(R.id.list_view_footer_text);
        loadingText = getContext().getResources().getString(R.string.IDS_common_loading_label);
        completedText = getContext().getResources().getString(R.string.pull_listview_footer_hint_completed);
        errorText = getContext().getResources().getString(R.string.score_payment_loading_error);
    }

    /**
     * Sets the footer state: -1 error, 0 loading, 1 complete, 2 hidden.
     *
     * @param state int
     */
    public void setFooterViewState(int state) {
        // Both are null only if the layout lacks those ids, and then every state change is
        // ignored.
        if (null == footerProgress || null == footerText) {
            return;
        }
        // Only states 0 and -1 make the footer itself visible. States 1 and 2 hide the bar and the
        // text but leave this view's own visibility unchanged, and any other value does nothing.
        switch (state) {
            case 1:
                // The completed text is set, but it is hidden together with the rest of the
                // content.
                footerText.setText(completedText);
                footerProgress.setVisibility(GONE);
                footerText.setVisibility(GONE);
                footerText.setEnabled(false);
                break;
            case 0:
                footerProgress.setVisibility(VISIBLE);
                footerText.setVisibility(VISIBLE);
                footerText.setText(loadingText);
                footerText.setEnabled(false);
                setVisibility(View.VISIBLE);
                break;
            case -1:
                footerProgress.setVisibility(GONE);
                // The text is enabled only in the error state, so this is the only state in which
                // it can react to taps.
                footerText.setEnabled(true);
                footerText.setVisibility(VISIBLE);
                footerText.setText(errorText);
                setVisibility(View.VISIBLE);
                break;
            case 2:
                footerProgress.setVisibility(GONE);
                footerText.setVisibility(GONE);
                footerText.setEnabled(false);
                break;
            default:
                break;
        }
    }
}
