/*
 * Builds and binds the row headers of the main page; each header shows either a page title in a
 * MainHeaderView or, for the search page, an icon. onCreateViewHolder inflates one RelativeLayout
 * per header, collects its title, icon and underline views, widens the title's touch area and
 * attaches a HeaderFocusListener. onBindViewHolder reads the Page from a PageBlockPagerAdapter
 * item. It then attaches click and focus listeners that report back through the shared
 * clickCallback.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.blur.ScreenUtils;
import app.common.util.ActivityStackManager;
import app.home.view.PageBlockPagerAdapter;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.MainActivity;
import com.huawei.belnevex.launcher.data.entity.Page;
import com.huawei.belnevex.launcher.view.MainHeaderView;

/**
 * Presenter for the main page row header, showing either a title or a search icon.
 */
public class HeaderPresenter extends Presenter {

    /**
     * Its fields are filled by onCreateViewHolder from views found by id in the header's root.
     */
    public static class HeaderViewHolder extends Presenter.ViewHolder {
        public MainHeaderView headerView;
        public ImageView iconView;
        public View underlineView;

        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    public final int layoutId;

    public HeaderPresenter() {
        super();
        layoutId = R.layout.main_header;
    }

    /**
     * Stays null until a caller sets it. PageClickListener and SearchClickListener read it at
     * click time, so setting it after binding still takes effect.
     */
    public TitleClickCallback clickCallback = null;

    public interface TitleClickCallback {
        void onTitleClick(String title);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // A null parent is rejected up front because both the inflation and the context come from
        // it.
        if (parent == null) {
            throw new IllegalArgumentException("parent is null.");
        }
        // Density is applied only when the top activity is a MainActivity, and before the layout
        // is inflated.
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity instanceof MainActivity) {
            ScreenUtils.applyTargetDensity(activity);
        }
        View rootView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // The root must be a RelativeLayout because the holder's views are looked up in it.
        if (!(rootView instanceof RelativeLayout)) {
            throw new IllegalArgumentException("rootView is error.");
        }
        RelativeLayout mainRootView = (RelativeLayout) rootView;

        Context context = parent.getContext();
        HeaderViewHolder holder = new HeaderViewHolder(mainRootView);
        holder.headerView = mainRootView.findViewById(R.id.row_header);
        holder.iconView = mainRootView.findViewById(R.id.iv_icon);
        holder.underlineView = mainRootView.findViewById(R.id.row_header_underline);
        expandClickArea(holder.headerView, context);
        // The root gets a HeaderFocusListener here. Binding a search header later replaces it with
        // a SearchFocusListener.
        rootView.setOnFocusChangeListener(new HeaderFocusListener(this, holder));
        return holder;
    }

    /**
     * 扩大点击的响应区域
     *
     * @param view    需要扩大的view
     * @param context context
     */
    private void expandClickArea(TextView view, Context context) {
        if (view == null || context == null) {
            return;
        }
        // The hit rect is read from the view's current bounds. Both its left and right edges are
        // moved by the w_29 dimension before the TouchDelegate is built.
        Rect viewHitBounds = new Rect();
        view.getHitRect(viewHitBounds);
        viewHitBounds.left += Math.round(context.getResources().getDimension(com.huawei.belderel.R.dimen.w_29));
        viewHitBounds.right += Math.round(context.getResources().getDimension(com.huawei.belderel.R.dimen.w_29));
        TouchDelegate touchDelegate = new TouchDelegate(viewHitBounds, view);
        ViewParent father = view.getParent();
        // A view holds a single TouchDelegate, so this replaces any delegate the RelativeLayout
        // had. Other parent types get none.
        if (father != null && father instanceof RelativeLayout) {
            ((RelativeLayout) father).setTouchDelegate(touchDelegate);
        }
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if (!(viewHolder instanceof HeaderViewHolder)) {
            return;
        }
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        // Items that are not a PageBlockPagerAdapter are ignored, and the holder keeps its
        // previous state.
        if (item instanceof PageBlockPagerAdapter) {
            PageBlockPagerAdapter mPageBlockData = (PageBlockPagerAdapter) item;
            Page page = mPageBlockData.page;
            if (page.getTitle() != null) {
                holder.headerView.setVisibility(View.VISIBLE);
                // The search page shows the icon instead of the text and gets its own focus
                // listener to switch the icon image. Every other title is shown as text and gets a
                // PageClickListener.
                if ("搜索".equals(page.getTitle())) {
                    holder.headerView.setVisibility(View.GONE);
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.iconView.setImageResource(R.drawable.icon_main_search_normal);
                    holder.view.setOnFocusChangeListener(new SearchFocusListener(this, holder));
                    holder.view.setOnClickListener(new SearchClickListener(this, page));
                } else {
                    holder.iconView.setVisibility(View.GONE);
                    holder.headerView.setVisibility(View.VISIBLE);
                    holder.headerView.setText(page.getTitle());
                    holder.view.setOnClickListener(new PageClickListener(this, page));
                }
            } else {
                // Only the text is cleared here; visibility and listeners from an earlier bind
                // stay as they were.
                holder.headerView.setText(null);
            }
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            holder.headerView.setText(null);
        }
    }
}
