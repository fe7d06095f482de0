/*
 * Wraps an episode-choice Button and a VIP stamp TextView, both inflated into this FrameLayout
 * from button_with_vip_stamp. Most setters go to the button, including the overridden View setters
 * for id, tag, click listener and padding, so the layout's own id, tag, listener and padding stay
 * as they were. setPayTypeText and setStampBackgroundResource drive the stamp, and setVisibility
 * reaches only the stamp.
 */
package com.huawei.belnevex.launcher.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.R;

public class EpisodeChooseButtonLayout extends FrameLayout {
    public static final String TAG = "EpisodeChooseButtonLayout";
    public TextView vipStampView;
    public Button episodeChooseButton;

    public EpisodeChooseButtonLayout(Context context) {
        super(context);

        if (context == null) {
            LogUtil.logTrace(TAG, "context is invalid");
            throw new IllegalArgumentException();
        }

        // Inflating with this as root attaches both views before the lookups, so both fields are
        // set before any setter can run.
        LayoutInflater.from(context).inflate(R.layout.button_with_vip_stamp, this);
        vipStampView = (TextView) findViewById(R.id.vip_stamp);
        episodeChooseButton = (Button) findViewById(R.id.episode_choose);
    }

    public void setEpisodeTextSize(int unit, float size) {
        episodeChooseButton.setTextSize(unit, size);
    }

    /**
     * Returns the button's text size in pixels, whatever unit was passed to setEpisodeTextSize.
     */
    public float getTextSize() {
        return episodeChooseButton.getTextSize();
    }

    public void setButtonBackgroundResource(int resId) {
        episodeChooseButton.setBackgroundResource(resId);
    }

    public void setGravity(int gravity) {
        episodeChooseButton.setGravity(gravity);
    }

    @Override
    public void setId(int id) {
        // Because the id goes to the button, lookups by this id find the button, and the layout's
        // own id keeps its previous value.
        episodeChooseButton.setId(id);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        episodeChooseButton.setOnClickListener(listener);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The button's padding changes; the layout's own padding does not.
        episodeChooseButton.setPadding(left, top, right, bottom);
    }

    public void setPayTypeText(CharSequence charSequence) {
        vipStampView.setText(charSequence);
    }

    public void setStampBackgroundResource(int resId) {
        vipStampView.setBackgroundResource(resId);
    }

    @Override
    public void setTag(Object tag) {
        episodeChooseButton.setTag(tag);
    }

    public void setText(CharSequence text) {
        episodeChooseButton.setText(text);
    }

    public void setTextColor(int color) {
        episodeChooseButton.setTextColor(color);
    }

    // Only the VIP stamp is shown or hidden; the layout itself stays visible.
    @Override
    public void setVisibility(int visibility) {
        vipStampView.setVisibility(visibility);
    }

}
