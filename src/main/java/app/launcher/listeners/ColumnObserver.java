package app.launcher.listeners;

import app.blur.LogUtil2;

import c.a.a.b.m;
import c.a.a.c.b_2;

import com.huawei.belnevex.launcher.activity.InfoRecyclerActivity;
import com.huawei.belnevex.launcher.data.entity.column.ColumnContent;

public class ColumnObserver implements m {
    public final InfoRecyclerActivity activity;

    public ColumnObserver(InfoRecyclerActivity infoRecyclerActivity) {
        this.activity = infoRecyclerActivity;
    }

    /**
     * Errors and completion are only logged, and nothing on screen changes.
     */
    @Override
    public void onError(Throwable throwable) {
        LogUtil2.logInfo(InfoRecyclerActivity.TAG, "initColumnAlbum onError throwable ");
    }

    @Override
    public void onSubscribe(b_2 subscription) {
    }

    @Override
    public void onComplete() {
        LogUtil2.logInfo(InfoRecyclerActivity.TAG, "onComplete");
    }

    @Override
    public void onNext(Object obj) {
        // Items must be ColumnContent. Any other type throws ClassCastException before the
        // activity is reached.
        ColumnContent columnContent = (ColumnContent) obj;
        InfoRecyclerActivity.handleColumnContent(activity, columnContent);
    }
}
