/*
 * RxJava observer for a live-channel detail request that holds the loading dialog, context and
 * display item used when the reply arrives. onNext dismisses the dialog and hands the result to
 * VodHelper.handleChannelRecomm. onError dismisses the dialog and shows a short failure toast.
 * Subscription and completion events are ignored.
 */
package app.blur;

import android.content.Context;

import app.common.ui.util.AppEnvironment;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import com.huawei.belderel.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.video.ChannelRecommResults;
import com.huawei.belnevex.launcher.view.LoadingDialog;

/**
 * 获取直播详情的回调
 */
public final class LiveDetailCallback implements Observer {
    public final LoadingDialog dialog;

    public final Context context;

    public final DisplayItem item;

    public LiveDetailCallback(LoadingDialog dialog, Context context, DisplayItem item) {
        this.dialog = dialog;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object t) {
        // Assumes every emitted item is a ChannelRecommResults; any other type throws
        // ClassCastException here.
        ChannelRecommResults result = (ChannelRecommResults) t;
        LogUtil.logWarning(VodHelper.TAG, "get return msg successfully");
        // The dialog is dismissed before handing off, so it is gone whether or not the handler
        // opens a new screen.
        dialog.dismiss();
        VodHelper.handleChannelRecomm(result, context, item);
    }

    @Override
    public void onError(Throwable e) {
        // The toast uses the application context instead of the stored context.
        dialog.dismiss();
        LogUtil.logInfo(VodHelper.TAG, "error occur when getting live data");
        ToastHelper.showToast(AppEnvironment.appContext
                .getString(R.string.get_info_failed), android.widget.Toast.LENGTH_SHORT);
    }

    @Override
    public void onComplete() {

    }
}
