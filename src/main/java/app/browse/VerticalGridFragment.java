/*
 * Fragment that shows a VerticalGridView fed by an ItemBridgeAdapter. The adapter is built from
 * the row ObjectAdapter in presenter and the PresenterSelector in itemBridgeAdapter. Setting
 * either one rebuilds it through refreshAdapter, which attaches it to the grid if a view exists.
 * Otherwise onViewCreated attaches it later and restores selectedPosition. A call to
 * applyPendingSetup made before the grid exists is recorded in pendingSetup and replayed by
 * onCreateView.
 */
package app.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.util.AppEnvironment;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.ObjectAdapter;

public class VerticalGridFragment extends Fragment {
    public ItemBridgeAdapter adapter;
    public final OnChildViewHolderSelectedListener childSelectionListener = new RowSelectionBridge(this);
    public VerticalGridView gridView;
    public PresenterSelector itemBridgeAdapter;
    public ObjectAdapter presenter;
    public boolean pendingSetup;
    /**
     * -1 means there is no position to restore when an adapter is attached.
     */
    public int selectedPosition = -1;

    public final ItemBridgeAdapter getAdapterData() {
        return this.adapter;
    }

    public final VerticalGridView getGridView() {
        return this.gridView;
    }

    /**
     * Turns off child layout animation and scrolling. If no grid exists yet, it sets pendingSetup
     * and returns false.
     */
    public boolean applyPendingSetup() {
        VerticalGridView verticalGridView = this.gridView;
        if (verticalGridView != null) {
            verticalGridView.setAnimateChildLayout(false);
            this.gridView.setScrollEnabled(false);
            return true;
        }
        pendingSetup = true;
        return false;
    }

    /**
     * Layout resource that onCreateView inflates. It is 0 here, so subclasses supply a real
     * layout.
     */
    public int getLayoutResId() {
        return 0;
    }

    public void onItemSelected(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position, int subPosition) {
    }

    public void refreshAdapter() {
        ItemBridgeAdapter oldAdapter = this.adapter;
        if (oldAdapter != null) {
            // Detaching the old bridge from its ObjectAdapter stops it from observing a list it no
            // longer shows.
            oldAdapter.setAdapter((ObjectAdapter) null);
            this.adapter = null;
        }
        ObjectAdapter rowAdapter = this.presenter;
        if (rowAdapter != null) {
            // With no row adapter, adapter stays null, and the grid below is given null, which
            // clears it.
            this.adapter = new ItemBridgeAdapter(rowAdapter, this.itemBridgeAdapter);
        }
        RecyclerView verticalGridView = this.gridView;
        if (verticalGridView != null) {
            verticalGridView.setAdapter(this.adapter);
            if (this.adapter != null && this.selectedPosition != -1) {
                this.gridView.setSelectedPosition(this.selectedPosition);
            }
        }
    }

    public final void setItemBridgeAdapter(PresenterSelector hdServiceStopper) {
        this.itemBridgeAdapter = hdServiceStopper;
        refreshAdapter();
    }

    public final void setPresenter(ObjectAdapter rowObjectAdapter) {
        this.presenter = rowObjectAdapter;
        refreshAdapter();
    }

    public VerticalGridView wrapGridView(View view) {
        // Uses the inflated root when it is already a VerticalGridView; otherwise it builds a new
        // grid on the application context.
        return !(view instanceof VerticalGridView) ? new VerticalGridView(AppEnvironment.appContext) : (VerticalGridView) view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            View inflate = layoutInflater.inflate(getLayoutResId(), viewGroup, false);
            this.gridView = wrapGridView(inflate);
            if (this.pendingSetup) {
                this.pendingSetup = false;
                applyPendingSetup();
            }
            this.gridView.setFocusScrollStrategy(1);
            return inflate;
        }
        throw new IllegalArgumentException("inflater is null.");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // refreshAdapter and applyPendingSetup check this field for null, so clearing it makes
        // them skip grid work until the next onCreateView.
        this.gridView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ItemBridgeAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            // Attaches an adapter that was built before the view existed. gridView must already be
            // set by onCreateView.
            this.gridView.setAdapter(currentAdapter);
            if (this.selectedPosition != -1) {
                this.gridView.setSelectedPosition(this.selectedPosition);
            }
        }
        this.gridView.setOnChildViewHolderSelectedListener(this.childSelectionListener);
    }
}
