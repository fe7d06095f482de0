/*
 * Row listener that only writes a trace log on item selection; setRowSelected casts a block
 * holder's listener to this type before calling onItemSelected.
 */
package app.browse;

import androidx.leanback.widget.Row;
import androidx.leanback.widget.Presenter;

import app.adapter.BaseBlockPresenter;
import app.blur.LogUtil;

public class ItemSelectLogger implements BaseBlockPresenter.RowListener {
    public ItemSelectLogger(PagesFragment fragment) {
    }

    public void onItemSelected(Presenter.ViewHolder rowHolder, Object item, BaseBlockPresenter.BlockHolder blockHolder, Row row) {
        LogUtil.logTrace(PagesFragment.TAG, " begin itemSelected ");
    }
}
