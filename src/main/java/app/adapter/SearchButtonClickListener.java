/*
 * Opens the search screen when the search block's button is clicked, using the context of the
 * presenter that installed the listener. Clicks that TimeUtils.isClickAllowed rejects return
 * before any intent is built. The flags let SearchActivity start from a context that is not an
 * activity, and reuse an existing instance at the top instead of stacking another. If no activity
 * resolves, a short error toast is shown.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.blur.LogUtil;
import app.blur.TimeUtils;
import app.blur.ToastHelper;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.SearchActivity;

public class SearchButtonClickListener implements View.OnClickListener {
    public final BlockPresenter2 presenter;

    public SearchButtonClickListener(BlockPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        if (!TimeUtils.isClickAllowed()) {
            return;
        }

        Intent intent = new Intent(presenter.context, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            presenter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.logInfo(BlockPresenter2.TAG, "Failed to find activity.");
            ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.something_wrong, Toast.LENGTH_SHORT);
        }
    }
}
