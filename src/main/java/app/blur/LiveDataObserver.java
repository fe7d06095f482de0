/*
 * Serves one request: the dialog, context and item are fixed at construction and shared by onNext
 * and onError, while onSubscribe and onComplete do nothing, so the Disposable is never kept.
 */
package app.blur;

import android.content.Context;

import com.huawei.belderel.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.video.ChannelRecommResults;
import com.huawei.belnevex.launcher.view.LoadingDialog;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Receives the live channel detail VodHelper.openDisplayItem asks for: the loading dialog closes
 * and the result goes to VodHelper.handleChannelRecomm; a failure shows the detail failure toast.
 */
public class LiveDataObserver implements Observer<ChannelRecommResults> {
    public final LoadingDialog loadingDialog;

    public final Context context;

    public final DisplayItem displayItem;

    public LiveDataObserver(LoadingDialog loadingDialog, Context context, DisplayItem displayItem) {
        this.loadingDialog = loadingDialog;
        this.context = context;
        this.displayItem = displayItem;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(ChannelRecommResults channelRecommResults) {
        // The dialog is dismissed before the hand-off, so it is already closed when
        // handleChannelRecomm runs.
        loadingDialog.dismiss();
        VodHelper.handleChannelRecomm(channelRecommResults, context, displayItem);
    }

    @Override
    public void onError(Throwable throwable) {
        LogUtil.logInfo(VodHelper.TAG, "get live detail failed");
        // The toast shows only while the dialog is still up; if it was already dismissed, the
        // error leaves just the log line.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            ToastUtil.showShortToast(context.getResources().getString(R.string.get_detail_info_failed));
        }
    }

    @Override
    public void onComplete() {
    }
}
