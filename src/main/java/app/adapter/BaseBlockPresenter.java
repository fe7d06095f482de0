/*
 * Serves as the base leanback Presenter for block rows. onCreateViewHolder asks a subclass for a
 * BlockHolder and wraps it in a RowContainerView with a header view when a header presenter or the
 * enabled flag is present. It then calls initializeRowViewHolder and checks the attached flag to
 * make sure the super implementation ran. Binding and unbinding unwrap the holder with
 * getBlockHolder and call bindBlock and clearBlockHolder. The base bindBlock accepts only a Row:
 * it binds the header, derives hasTitle, then applies header visibility and the activated state.
 * applyScale drives the dim overlay and the header select level, but only while enabled is true.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.Presenter;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.view.RowContainerView;

/**
 * Base presenter for block rows.
 */
public abstract class BaseBlockPresenter extends Presenter {
    public static final String TAG = "Ma";

    /**
     * Gates the dimming done by applyScale. It also forces a row container when the header
     * presenter is null.
     */
    public boolean enabled = false;

    /**
     * Per-row state shared by the base presenter and its subclasses. rowHolder is set only when
     * the holder is wrapped in a container.
     */
    static public class BlockHolder extends Presenter.ViewHolder {
        /**
         * The last value passed to applyScale. It is stored even when dimming is disabled.
         */
        public float scale;

        public RowContainerHolder rowHolder;

        public RowCallback callback;

        public RowListener listener;

        public RowHeaderPresenter.ViewHolder cardViewHolder;

        public Row rowData;

        /**
         * Cleared by onCreateViewHolder and set again by the base initializeRowViewHolder. A false
         * value afterwards means an override skipped the super call.
         */
        public boolean attached;

        public boolean selectedFlag;

        public boolean hasTitle;

        /**
         * Dimmer whose active level follows scale. Its paint colour becomes the container
         * foreground in applyScale.
         */
        public final androidx.leanback.graphics.ColorOverlayDimmer colorHelper;

        /**
         * Starts at FOCUS_STATE_UNKNOWN, so applyActivated leaves the view alone until
         * setFocusState runs.
         */
        public int focusState = 0;

        public BlockHolder(View view) {
            super(view);
            colorHelper = androidx.leanback.graphics.ColorOverlayDimmer.createDefault(view.getContext());
        }

        static final int FOCUS_STATE_UNKNOWN = 0;

        static final int FOCUS_STATE_ACTIVATED = 1;

        static final int FOCUS_STATE_DEACTIVATED = 2;

        public final void setFocusState(boolean active) {
            focusState = active
                    ? FOCUS_STATE_ACTIVATED : FOCUS_STATE_DEACTIVATED;
        }

        /**
         * A null view is ignored. An unknown state only logs and does not touch the activated
         * flag.
         */
        public final void applyActivated(View block) {
            if (block == null) {
                return;
            }
            if (focusState == FOCUS_STATE_ACTIVATED) {
                block.setActivated(true);
            } else if (focusState == FOCUS_STATE_DEACTIVATED) {
                block.setActivated(false);
            } else {
                LogUtil.logInfo(TAG,"no need to handle.");
            }
        }
    }

    public interface RowListener {
    }

    public interface RowCallback {
    }

    public BaseBlockPresenter() {
        // Field initializers run before this body, so the header presenter already exists here
        // even though it is declared below. Rows with a null item get a gone header.
        recycledViewPool.setNullItemVisibilityGone(true);
    }

    /**
     * Header presenter. Its holders are created, bound, attached and detached together with each
     * block holder, and their views go into the container header.
     */
    public RowHeaderPresenter recycledViewPool = new RowHeaderPresenter();

    /**
     * Selects how applyActivation derives the focus state. Only values 1 to 3 change it.
     */
    public int selectionMode = 1;

    /**
     * Creates the view holder of a block; called from {@link #a(ViewGroup)}.
     */
    public abstract BlockHolder createBlockViewHolder(ViewGroup parent);

    public boolean isForegroundEnabled() {
        return true;
    }

    /**
     * Override this method to implement your own initialization logic. The method will be called
     * once in {@link #a(ViewGroup)} right after {@link #createBlockViewHolder(ViewGroup)}.
     * Default implementation disables child clipping.
     */
    public void initializeRowViewHolder(BlockHolder holder) {
        // Marks that the base initialization ran, which onCreateViewHolder checks.
        holder.attached = true;
        if (holder.view instanceof ViewGroup) {
            ((ViewGroup) holder.view).setClipChildren(false);
        }

        // In the wrapped path the container holder is built before this method runs, so rowHolder
        // is already linked here.
        if (holder.rowHolder != null && holder.rowHolder.view instanceof ViewGroup) {
            ((ViewGroup) holder.rowHolder.view).setClipChildren(false);
        }
    }

    /**
     * Override this method to know when view holder is unbound. Overriding methods must call
     * through to super class.
     */
    public void clearBlockHolder(BlockHolder holder) {
        // Unbinds the header first, then drops the row reference set by bindBlock.
        if (holder.cardViewHolder != null) {
            recycledViewPool.onUnbindViewHolder(holder.cardViewHolder);
        }
        holder.rowData = null;
    }

    /**
     * Shows the container header only when the bound row has a title. Unwrapped holders are left
     * unchanged.
     */
    public final void applySelection(BlockHolder blockHolder) {
        BlockHolder holder = blockHolder;
        if (holder.rowHolder != null) {
            if (holder.rowHolder.view instanceof RowContainerView) {
                ((RowContainerView) holder.rowHolder.view)
                        .setHeaderVisible(holder.hasTitle);
            }
        }
    }

    /**
     * Return explicit block holder which has the data
     */
    public final BlockHolder getBlockHolder(Presenter.ViewHolder rowViewHolder) {
        // A wrapped holder yields its inner block holder. Any other holder is cast directly and
        // must already be a BlockHolder.
        if (rowViewHolder instanceof RowContainerHolder) {
            return ((RowContainerHolder) rowViewHolder).blockHolder;
        } else {
            return (BlockHolder) rowViewHolder;
        }
    }

    public final float getScale(Presenter.ViewHolder holder) {
        return getBlockHolder(holder).scale;
    }

    /**
     * Passes the call on to the header presenter.
     */
    @Override
    public final void onViewAttachedToWindow(Presenter.ViewHolder holder) {

        BlockHolder blockHolder = getBlockHolder(holder);
        if (blockHolder.cardViewHolder != null) {
            recycledViewPool.onViewAttachedToWindow(blockHolder.cardViewHolder);
        }
    }

    /**
     * Wraps the block in a RowContainerView when there is a header presenter or the flag
     * {@link #enabled} is set.
     */
    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Rejects a null parent before the subclass factory sees it.
        if (parent == null) {
            throw new IllegalArgumentException("parent is null");
        }

        BlockHolder holder = createBlockViewHolder(parent);
        // Reset so the check below can detect an override that skips the super call.
        holder.attached = false;

        // With the header presenter created at construction this is true unless that field has
        // been set to null.
        final boolean needsRowContainer = recycledViewPool != null || enabled;
        if (needsRowContainer) {
            RowContainerView rowContainerView = new RowContainerView(parent.getContext());
            RowContainerHolder rowContainerHolder;
            RowHeaderPresenter recycledPool = recycledViewPool;
            if (recycledPool != null) {
                if (holder.view instanceof ViewGroup) {
                    // A header holder is only created when the block view is a ViewGroup.
                    // Otherwise cardViewHolder stays null and every header step is skipped.
                    Presenter.ViewHolder cardViewHolder = recycledPool.onCreateViewHolder((ViewGroup) holder.view);
                    if (cardViewHolder instanceof RowHeaderPresenter.ViewHolder) {
                        holder.cardViewHolder = (RowHeaderPresenter.ViewHolder) cardViewHolder;
                    }
                }
            }
            // The container constructor attaches the block view and header view and sets
            // holder.rowHolder, so it must run before initializeRowViewHolder, which reads
            // rowHolder.
            rowContainerHolder = new RowContainerHolder(rowContainerView, holder, null);
            initializeRowViewHolder(holder);
            // The container is returned only after the override has called super.
            if (!holder.attached) {
                throw new IllegalArgumentException(
                        "super.initializeRowViewHolder() must be called");
            }
            return rowContainerHolder;
        } else {
            initializeRowViewHolder(holder);
            if (!holder.attached) {
                throw new IllegalArgumentException(
                        "super.initializeRowViewHolder() must be called");
            }
            return holder;
        }
    }

    /**
     * Passes the call on to the header presenter, then hands the row view to {@code Presenter.a(View)}.
     */
    @Override
    public final void onViewDetachedFromWindow(Presenter.ViewHolder holder) {
        BlockHolder rh = getBlockHolder(holder);
        if (rh.cardViewHolder != null) {
            recycledViewPool.onViewDetachedFromWindow(rh.cardViewHolder);
        }
        // Cancels animations on the block view tree, using the helper inherited from Presenter.
        cancelAnimationsRecursive(rh.view);
    }

    public final void applyActivation(BlockHolder holder, View view) {
        // mode 1 follows the title, mode 2 the selected flag, mode 3 both
        switch (selectionMode) {
            case 1:
                holder.setFocusState(holder.hasTitle);
                break;
            case 2:
                holder.setFocusState(holder.selectedFlag);
                break;
            case 3:
                holder.setFocusState(holder.hasTitle && holder.selectedFlag);
                break;
        }
        holder.applyActivated(view);
    }

    /**
     * Always stores the scale. When enabled, a scale of 0.5 sets the dimmer level and the header
     * select level to 0.5 and copies the dimmer colour to the container foreground. That last step
     * reads rowHolder, so it expects a wrapped holder.
     */
    public final void applyScale(Presenter.ViewHolder holder, float scale) {
        BlockHolder blockHolder = getBlockHolder(holder);
        blockHolder.scale = scale;
        if (isEnabled()) {
            blockHolder.colorHelper.setActiveLevel(blockHolder.scale);
            if (blockHolder.cardViewHolder != null) {
                recycledViewPool.setSelectLevel(blockHolder.cardViewHolder, blockHolder.scale);
            }
            // the result does not gate the foreground color
            isForegroundEnabled();
            BlockHolder rh = getBlockHolder(holder);
            if (rh.rowHolder.view instanceof RowContainerView) {
                ((RowContainerView) rh.rowHolder.view).setForegroundColor(
                        rh.colorHelper.getPaint().getColor());
            }
        }
    }

    /**
     * Returns the flag {@link #enabled}.
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Override this method to bind your block info.
     */
    public void bindBlock(BlockHolder viewHolder, Object item) {
        // Any non-Row item leaves all holder state untouched. Subclasses therefore pass a new Row
        // here instead of their own block objects.
        if (!(item instanceof Row)) {
            return;
        }
        Row rowData = (Row) item;
        viewHolder.rowData = rowData;
        // The header is bound to the same Row, and its alpha is restored to fully opaque.
        if (viewHolder.cardViewHolder != null) {
            recycledViewPool.onBindViewHolder(viewHolder.cardViewHolder, item);
            View header = viewHolder.cardViewHolder.view;
            if (header != null) {
                header.setAlpha(1f);
            }
        }
        // An empty header name gives hasTitle false, which hides the header and, in mode 1,
        // deactivates the view. Apart from the flag, the two branches run the same steps.
        if (TextUtils.isEmpty(((Row) item).getHeaderItem().getName())) {
            viewHolder.hasTitle = false;
            BlockHolder pendingActivation = getBlockHolder(viewHolder);
            applySelection(pendingActivation);
            applyActivation(pendingActivation, pendingActivation.view);
        } else {
            viewHolder.hasTitle = true;
            BlockHolder pendingActivation = getBlockHolder(viewHolder);
            applySelection(pendingActivation);
            applyActivation(pendingActivation, pendingActivation.view);
        }
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        // Unwraps a container holder so subclasses always receive the inner block holder.
        BlockHolder vh = getBlockHolder(holder);
        bindBlock(vh, item);
    }

    /**
     * Unbinds through {@link #clearBlockHolder(BlockHolder)}.
     */
    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        clearBlockHolder(getBlockHolder(viewHolder));
    }

    /**
     * Puts a block view, and its header view if one exists, inside a RowContainerView. It links
     * the two holders both ways; the stub argument is ignored.
     */
    static private class RowContainerHolder extends Presenter.ViewHolder {
        public final BlockHolder blockHolder;

        public RowContainerHolder(RowContainerView view, BlockHolder blockHolder, PresenterStubOne stub) {
            super(view);
            final RowContainerView containerView = view;
            containerView.appendRowView(blockHolder.view);
            final RowHeaderPresenter.ViewHolder cardViewHolder = blockHolder.cardViewHolder;
            if (cardViewHolder != null) {
                containerView.addToHeader(cardViewHolder.view);
            }
            this.blockHolder = blockHolder;
            this.blockHolder.rowHolder = this;
        }
    }
}
