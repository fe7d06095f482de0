package app.launcher.listeners;

import app.blur.LogUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import com.huawei.belnevex.launcher.activity.InfoRecyclerActivity;
import com.huawei.belnevex.launcher.data.entity.column.ColumnContent;

/**
 * Subscribes to column content and builds the activity's column view from each emitted
 * ColumnContent through initColumnView. Errors and completion are only logged, so a failed request
 * leaves the column area empty rather than retrying.
 */
public class ColumnObserver implements Observer {
    public final InfoRecyclerActivity activity;

    public ColumnObserver(InfoRecyclerActivity infoRecyclerActivity) {
        this.activity = infoRecyclerActivity;
    }

    @Override
    public void onError(Throwable throwable) {
        LogUtil.logInfo(InfoRecyclerActivity.TAG, "initColumnAlbum onError throwable ");
    }

    @Override
    public void onSubscribe(Disposable subscription) {
    }

    @Override
    public void onComplete() {
        LogUtil.logInfo(InfoRecyclerActivity.TAG, "onComplete");
    }

    @Override
    public void onNext(Object item) {
        // The cast assumes the upstream emits only ColumnContent.
        ColumnContent columnContent = (ColumnContent) item;
        activity.initColumnView(columnContent);
    }
}
