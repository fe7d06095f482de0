package app.browse;

import a.q.g.Ba;
import a.q.g.za;

import app.adapter.BaseBlockPresenter;
import app.blur.LogUtil2;

public class ItemSelectLogger implements BaseBlockPresenter.RowListener {
    /**
     * The fragment is not kept.
     */
    public ItemSelectLogger(PagesFragment fragment) {
    }

    /**
     * Only logs; all four arguments are ignored and may be null.
     */
    public void onItemSelected(za.a_2 rowHolder, Object item, BaseBlockPresenter.BlockHolder blockHolder, Ba row) {
        LogUtil2.logTrace(PagesFragment.TAG, " begin itemSelected ");
    }
}
