/*
 * Chooses the presenter for each row item from two presenters that are created once and shared by
 * all items. DisplayItems of type 2 with ad type "242" get VipCardPresenter. Every other item,
 * including objects that are not DisplayItems, gets DiB2Presenter.
 */
package app.adapter;

import android.util.SparseArray;

import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.Presenter;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.data.entity.DisplayItem;

/**
 * 用户创建Presenter 处理同一列表下的不同类型数据
 */
public class HomeItemAdapter extends PresenterSelector {
    public static final String TAG = "G";

    /**
     * Keys 1 and 2 hold the b2 and vip presenters. The initial capacity of 16 is only a size hint.
     */
    public SparseArray<Presenter> viewTypes;

    public VipCardPresenter vipPresenter;

    public DiB2Presenter defaultPresenter;

    public HomeItemAdapter() {
        super();
        viewTypes = new SparseArray<>(16);
        vipPresenter = new VipCardPresenter();
        defaultPresenter = new DiB2Presenter();
        viewTypes.put(1, defaultPresenter);
        viewTypes.put(2, vipPresenter);
    }

    @Override
    public Presenter getPresenter(Object objItem) {
        if (objItem instanceof DisplayItem) {
            DisplayItem item = (DisplayItem) objItem;
            int type = item.getType();
            if (type == 1) {
                return viewTypes.get(1);
            } else if (type == 2) {
                if ("242".equals(item.getAdType())) {
                    return viewTypes.get(2);
                } else {
                    return viewTypes.get(1);
                }
            }
            // Types other than 1 and 2 are logged and fall through to the default presenter.
            LogUtil.logInfo(TAG, "====>unSupport type!!!");
        }
        return defaultPresenter;
    }
}
