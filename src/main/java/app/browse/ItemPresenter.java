/*
 * Fallback block presenter that RowSelectAnimator builds when a row's presenter is not a
 * BaseBlockPresenter; it creates plain BlockHolder views.
 */
package app.browse;

import android.view.ViewGroup;

import app.adapter.BaseBlockPresenter;

public class ItemPresenter extends BaseBlockPresenter {
    public ItemPresenter(RowsFragment.RowSelectAnimator animator, RowsFragment rowFrg) {
    }

    @Override
    public BaseBlockPresenter.BlockHolder createBlockViewHolder(ViewGroup parent) {
        return new BaseBlockPresenter.BlockHolder(parent);
    }
}
