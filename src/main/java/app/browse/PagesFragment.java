/*
 * Hosts a horizontal pager whose pages are RowsFragment instances, one per entry of the
 * ObjectAdapter given to setDataSource. PagesAdapter creates each page with its index and the
 * shared click listener, and when the primary page changes it binds that page's data entry as the
 * fragment's rows and unbinds the page that was primary before. PageChangeListener reports page
 * selections to pagesCallback, and selectPage jumps to a page and switches vertical scrolling off
 * on the search category page. Target screen density is reapplied on view creation, resume and
 * configuration change.
 */
package app.browse;

import com.huawei.belnevex.launcher.R;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.ObjectAdapter;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.adapter.BaseBlockPresenter;
import app.adapter.BlockPresenterSelector;
import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.device.CategoryCounter;
import app.home.view.PageBlockPagerAdapter;
import app.log.Helpers;

import com.huawei.belnevex.launcher.view.PagerGroup;

public class PagesFragment extends DeferredTransitionFragment {
    public static final String TAG = "X";

    public interface PagesCallback {
    }

    public PagesCallback pagesCallback;
    public ObjectAdapter dataSource;
    public PagesAdapter pagerAdapter;
    public PagerGroup pagerView;
    /**
     * Installed by setPrimaryItem as a page's select listener; it only logs.
     */
    public BaseBlockPresenter.RowListener defaultSelectListener = new ItemSelectLogger(this);
    public BaseBlockPresenter.RowCallback clickListener;

    public static PagesCallback getPagesCallback(PagesFragment fragment) {
        return fragment.pagesCallback;
    }

    public static ObjectAdapter getDataSource(PagesFragment fragment) {
        return fragment.dataSource;
    }

    public static BaseBlockPresenter.RowCallback getClickListener(PagesFragment fragment) {
        return fragment.clickListener;
    }

    public static BaseBlockPresenter.RowListener getDefaultSelectListener(PagesFragment fragment) {
        return fragment.defaultSelectListener;
    }

    /**
     * Reapplies target density on each configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenUtils.applyTargetDensity(getActivity());
    }

    public class PagesAdapter extends FragmentStatePagerAdapter {
        /**
         * The fragment last bound in setPrimaryItem; ViewPager calls setPrimaryItem again for the
         * same page, and comparing against this keeps the binding from rerunning.
         */
        public RowsFragment currentRows;

        public PagesAdapter(FragmentManager fm) {
            super(fm, 0);
        }

        @Override
        public int getCount() {
            // A null data source yields zero pages, so the pager can exist before setDataSource is
            // called.
            if (getDataSource(PagesFragment.this) == null) {
                return 0;
            }
            // 页面数目
            return getDataSource(PagesFragment.this).size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            super.setPrimaryItem(container, position, object);
            LogUtil.logWarning(TAG, "position " + position);
            // A primary object that is not a RowsFragment is treated as null: nothing new is
            // bound, the previous page is still unbound and currentRows becomes null.
            RowsFragment rowsFragment = (object instanceof RowsFragment) ? (RowsFragment) object : null;
            if (this.currentRows != rowsFragment) {
                if (null != rowsFragment) {
                    BlockPresenterSelector rowPresenter = new BlockPresenterSelector();
                    rowsFragment.setItemBridgeAdapter(rowPresenter);
                    // The data source entry replaces the fresh BlockPresenterSelector when it is a
                    // PageBlockPagerAdapter or a ObjectAdapter.
                    Object objFlg = getDataSource(PagesFragment.this).get(position);
                    if (objFlg instanceof PageBlockPagerAdapter) {
                        PageBlockPagerAdapter pageBlockPagerAdapter = (PageBlockPagerAdapter) objFlg;
                        rowsFragment.setPresenter(pageBlockPagerAdapter);
                    } else if (objFlg instanceof ObjectAdapter) {
                        ObjectAdapter presenter = (ObjectAdapter) objFlg;
                        rowsFragment.setPresenter(presenter);
                    } else {
                        // Any other entry type returns here, after the selector was set but before
                        // listeners, unbinding and the currentRows update, so the next call for
                        // this page runs the binding again.
                        return;
                    }
                    // Listeners are wired only while the page has no click listener, which holds
                    // when PagesFragment's clickListener was still null when getItem built the
                    // page.
                    if (rowsFragment.getClickListener() == null) {
                        LogUtil.logTrace(TAG, Helpers.newBuilderOf(
                                "setPrimaryItem mOnItemViewClickedListener = ")
                                .append(getClickListener(PagesFragment.this)).toString());
                        rowsFragment.setSelectListener(getDefaultSelectListener(PagesFragment.this));
                        rowsFragment.setClickListener(getClickListener(PagesFragment.this));
                    }
                }
                if (null != this.currentRows) {
                    // The page that stops being primary loses its rows: its presenter is set to
                    // null.
                    this.currentRows.setPresenter((ObjectAdapter) null);
                }
                this.currentRows = rowsFragment;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Each page starts with transitions off and only its index in the arguments; its rows
            // arrive later through setPrimaryItem.
            RowsFragment fragment = new RowsFragment();
            fragment.setTransitionEnabled(false);
            Bundle args = new Bundle();
            args.putInt("position", position);
            // A new RowsFragment has no click listener yet, so this branch always runs and copies
            // the current clickListener, which may be null.
            if (fragment.getClickListener() == null) {
                LogUtil.logTrace(TAG, Helpers.newBuilderOf("getItem mOnItemViewClickedListener = ").append(getClickListener(PagesFragment.this)).toString());
                fragment.setClickListener(getClickListener(PagesFragment.this));
            }
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            throw new IllegalArgumentException("inflater is null.");
        }
        ScreenUtils.applyTargetDensity(getActivity());
        /**
         * 获取布局文件
         */
        View view = inflater.inflate(R.layout.pagers_fragment, container, false);
        pagerView = (PagerGroup) view.findViewById(R.id.pages_fragment);
        pagerAdapter = new PagesAdapter(getChildFragmentManager());
        pagerView.setAdapter(pagerAdapter);
        // Two pages on each side of the current one are kept, so up to five page fragments can
        // exist at once, while setPrimaryItem binds rows only to the primary one.
        pagerView.setOffscreenPageLimit(2);
        pagerView.addOnPageChangeListener(new PageChangeListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenUtils.applyTargetDensity(getActivity());
    }

    public void setPagesCallback(PagesCallback pagesCallback) {
        this.pagesCallback = pagesCallback;
    }

    /**
     * 选择某个特定的页面
     *
     * @param nPage 页面位置
     */
    public void selectPage(int nPage) {
        if (pagerView == null) {
            return;
        }
        // An out-of-range index leaves the pager where it is, but the scroll toggle below still
        // runs on the current page.
        if (nPage >= 0 && nPage < pagerView.getAdapter().getCount()) {
            pagerView.setCurrentItem(nPage, true);
        }
        // The search category's count from CategoryCounter is taken as the search page's index;
        // when nPage equals it the current page's grid stops scrolling, otherwise scrolling is
        // re-enabled. Example: a value of 3 with nPage 3 disables scrolling, nPage 2 enables it.
        int searchesPageIndex = CategoryCounter.INSTANCE.getCategoryCountByResId(com.huawei.belderel.R.string.search);
        if (null == pagerAdapter) {
            return;
        }
        RowsFragment fragment = pagerAdapter.currentRows;
        if (null == fragment) {
            return;
        }
        BaseGridView view = fragment.verticalGridView;
        if (null == view) {
            return;
        }

        if (nPage == searchesPageIndex) {
            view.setScrollEnabled(false);
        } else {
            view.setScrollEnabled(true);
        }
    }

    /**
     * Setting the same adapter again makes the pager query getCount and rebuild its pages for the
     * new data; before the view exists, onCreateView attaches the adapter instead.
     */
    public void setDataSource(ObjectAdapter dataSource) {
        this.dataSource = dataSource;
        if (null != pagerView) {
            pagerView.setAdapter(pagerAdapter);
        }
    }

    /**
     * Only stored here; getItem and setPrimaryItem copy it into pages, so pages that already have
     * a listener are not updated.
     */
    public void setClickListener(BaseBlockPresenter.RowCallback clickListener) {
        this.clickListener = clickListener;
    }
}
