/*
 * Shows search results passed in through the fragment arguments in a grid, with six columns in
 * landscape and one otherwise, and handles taps on each result and on its "more" control.
 * onCreateView reads basicShowItems and the host activity into fields. Both click lambdas use
 * those fields later, so they only work on a view built by onCreateView. Each tap is throttled
 * through TimeUtils and bounds-checked against the same list the adapter shows. A result is then
 * opened in VideoInfoActivity, shown in a confirm dialog, or reported through VodHelper, depending
 * on whether its type is null.
 */
package app.search.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.blur.LogUtil;
import app.search.SearchHistory;
import app.blur.TimeUtils;
import app.blur.VodHelper;
import app.device.dialog.DialogManager;
import remotesearch.adapter.SearchResultAdapter;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.VideoInfoActivity;
import com.huawei.belnevex.launcher.data.remotesearch.BasicShowItem;

import java.util.ArrayList;

public class SearchDetailFragment extends Fragment {

    public static final String TAG = SearchDetailFragment.class.getSimpleName();

    /**
     * Filled from the "basic_show_item" argument. It stays null when there are no arguments or the
     * read throws. The adapter and both click handlers share this one list, so a position from the
     * adapter indexes the same item here.
     */
    public ArrayList<BasicShowItem> basicShowItems;
    public Activity activity;
    public View mView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            throw new IllegalArgumentException("inflater cannot be null");
        } else {
            // Captured once so the click lambdas have an Activity to start intents and dialogs
            // from, long after onCreateView returns.
            activity = getActivity();
            if (getArguments() != null) {
                getArguments().getInt("position", 0);
                try {
                    basicShowItems = getArguments().getParcelableArrayList("basic_show_item");
                } catch (ArrayIndexOutOfBoundsException e) {
                    // The failure is only logged; basicShowItems keeps its previous value, null on
                    // a fresh fragment.
                    LogUtil.logInfo(TAG, "array index exception, get show items failed");
                }
            }
            mView = inflater.inflate(R.layout.fragment_search_detail, container, false);
            RecyclerView recyclerView = mView.findViewById(R.id.search_result_content);
            // The orientation decides both the column count below and the layout flag passed to
            // the adapter, so grid and item views agree.
            boolean isLandscape = SearchHistory.isLandscape(getContext());
            if (isLandscape) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
            }
            SearchResultAdapter adapter = new SearchResultAdapter(getContext(), basicShowItems, isLandscape);
            recyclerView.setAdapter(adapter);
            // The listener receives the fragment itself rather than the RecyclerView.
            recyclerView.addOnScrollListener(new BackgroundScrollListener(this));
            adapter.itemClickListener = (view, position) -> {
                // Rapid repeated taps are dropped here before any list access, so a double tap
                // cannot open two screens or dialogs.
                if (!TimeUtils.isClickAllowed()) {
                    LogUtil.logMessage(true, TAG, "fast click");
                    return;
                }
                // The position comes from the adapter. This check keeps get() inside 0..size-1, so
                // a stale position after a list change only logs.
                if (position >= 0 && position < basicShowItems.size()) {
                    BasicShowItem basicShowItem = basicShowItems.get(position);
                    String url = basicShowItem.getPlayUrl();
                    // Items without a type open the video info screen with URL and title extras
                    // and are not reported. Typed items get a confirm dialog and a resource report
                    // instead.
                    if (basicShowItem.getType() == null) {
                        Intent intent = new Intent();
                        intent.setClass(activity, VideoInfoActivity.class);
                        intent.putExtra("playUrl", url);
                        intent.putExtra("playName", basicShowItem.getTitle());
                        startActivity(intent);
                    } else {
                        DialogManager.sInstance.showItemConfirmDialog(activity, basicShowItem);
                        String contentName2 = basicShowItem.getTitle();
                        String contentType2 = basicShowItem.getType();
                        // The play URL doubles as the content id in the report, here and in the
                        // more-click handler.
                        String contentId2 = basicShowItem.getPlayUrl();
                        VodHelper.reportResource(contentName2, contentType2, contentId2);
                    }
                } else {
                    LogUtil.logInfo(TAG, "position invalid");
                }
            };
            adapter.moreClickListener = (view, position) -> {
                if (!TimeUtils.isClickAllowed()) {
                    LogUtil.logMessage(true, TAG, "fast click");
                    return;
                }
                // Unlike the item click, a valid position is always reported here, before the type
                // is checked. Only untyped items then get the video confirm dialog; typed ones are
                // only reported.
                if (position >= 0 && position < basicShowItems.size()) {
                    BasicShowItem basicShowItem1 = basicShowItems.get(position);
                    String url1 = basicShowItem1.getPlayUrl();
                    String movieTitle = basicShowItem1.getTitle();
                    String contentType = basicShowItem1.getType();
                    String contentId1 = basicShowItem1.getPlayUrl();
                    VodHelper.reportResource(movieTitle, contentType, contentId1);
                    if (contentType == null) {
                        DialogManager.sInstance.showVideoConfirmDialog(activity, url1, movieTitle);
                    }
                } else {
                    LogUtil.logInfo(TAG, "position invalid");
                }
            };
            return mView;
        }
    }
}
