/*
 * Shows a loading screen: the layout's retry button is hidden, the image and label are shown, and
 * the image plays a frame animation. The animation is started when the view is built and kept in
 * animationDrawable so that onDestroy can stop it.
 */
package app.videocall.guide.login;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.blur.LogUtil;

import com.huawei.belderel.R;

public class LoadingFragment extends Fragment {
    public static final String TAG = "v";
    public AnimationDrawable animationDrawable;
    public Button mBtnLoginRetry;
    public ImageView mImageview;
    public TextView mTextview;
    public View mView;

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logTrace(TAG, "onCreate loading...");
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater yields no view instead of an exception, which leaves every view field
        // null.
        if (inflater == null) {
            return null;
        }
        this.mView = inflater.inflate(R.layout.fragment_guide_loading, container, false);
        this.mBtnLoginRetry = (Button) this.mView.findViewById(R.id.btnLoginRetry);
        this.mImageview = (ImageView) this.mView.findViewById(R.id.loading_image);
        this.mTextview = (TextView) this.mView.findViewById(R.id.loading);
        // Only the retry button is hidden here, and nothing in this class makes it visible again.
        this.mBtnLoginRetry.setVisibility(View.GONE);
        this.mImageview.setVisibility(View.VISIBLE);
        this.mTextview.setVisibility(View.VISIBLE);
        this.mImageview.setImageResource(R.drawable.loading_anim);
        Drawable drawable = this.mImageview.getDrawable();
        // If loading_anim does not resolve to an AnimationDrawable, nothing is started and
        // animationDrawable stays null.
        if (drawable instanceof AnimationDrawable) {
            this.animationDrawable = (AnimationDrawable) drawable;
            this.animationDrawable.start();
        }
        return this.mView;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logTrace(TAG, "onDestroy loading...");
        // animationDrawable is null when onCreateView never ran or the image was not animated, so
        // the check avoids stopping nothing.
        if (this.animationDrawable != null) {
            this.animationDrawable.stop();
        }
    }
}
