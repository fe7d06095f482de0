/*
 * Shows either the watch history or the favorites list in a horizontal RecyclerView, chosen by the
 * "dataType" argument. onCreate reads the type and creates the handler; onViewCreated shows any
 * records cached in VideoRecordManager, then requests the first page from the TV. getDataFromTv
 * arms an 8 second timeout and sends the request with a HistoryDataCallback, whose result reaches
 * handleResult; that cancels the timeout and posts the list back through the handler to
 * refreshView, which replaces the adapter contents. The handler, recyclerView and the single
 * adapter for the type are shared by all these steps, so onCreate and onViewCreated must both run
 * before any request or refresh.
 */
package alltools;

import com.huawei.belderel.R;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log2.Logger;
import app.common.util.ClickThrottle;
import app.search.adapter.VideoListAdapter;
import app.device.dialog.DialogManager;
import app.device.VideoRecordManager;
import app.blur.TimeUtils;
import home.inputsource.VideoFavorAdapter;
import home.inputsource.VideoHistoryAdapter;

import com.huawei.belnevex.launcher.activity.UserCenterActivity;
import com.huawei.belnevex.launcher.activity.VideoInfoActivity;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.usercenter.VideoItemBean;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * video history and favor layout
 *
 */
public class HistoryFavorFragment extends Fragment
        implements VideoListAdapter.ItemClickListener<VideoItemBean>, View.OnClickListener {
    public static final String TAG = "G";
    /**
     * The same key serves as the fragment argument name and as the Intent extra sent to
     * UserCenterActivity.
     */
    private static final String DATA_TYPE_KEY = "dataType";
    private static final String HISTORY_TYPE = "history";
    private static final String FAVOR_TYPE = "favorites";
    /**
     * Only the starting capacity of the seed list; it does not cap how many cached records are
     * shown.
     */
    private static final int INITIAL_ITEM_SIZE = 128;
    /**
     * Sent as the end of the range with a start of 0, so every request covers the range 0 to 9.
     */
    private static final int PER_PAGE_SIZE = 9;
    private static final int MSG_RESPONSE_SUCCESS = 1;
    private static final int MSG_GET_DATA_FROM_TV = 2;
    private static final int MSG_GET_DATA_TIMEOUT = 3;
    /**
     * Delay before a refresh request; a second refreshHistoryFavor call inside this window
     * replaces the pending request instead of adding one.
     */
    private static final long REFRESH_DELAY = 500L;
    /**
     * 8000 ms without a result clears and hides the list.
     */
    private static final long OVERTIME = 8 * 1000L;

    /**
     * Stays "history" when no arguments are given; a value matching neither type leaves both
     * adapters null.
     */
    public String dataType = HISTORY_TYPE;
    public RecyclerView recyclerView;
    public VideoHistoryAdapter historyAdapter;
    public VideoFavorAdapter favorAdapter;
    /**
     * Created in onCreate; getDataFromTv and handleResult use it without a null check.
     */
    public HistoryHandler handler;

    /**
     * Built with the no-argument Handler constructor in onCreate on the main thread, so it uses
     * the main looper and all three message paths run there.
     */
    private static class HistoryHandler extends Handler {
        public WeakReference<HistoryFavorFragment> fragmentRef;

        public HistoryHandler(HistoryFavorFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            HistoryFavorFragment fragment = fragmentRef.get();
            if (fragment == null) {
                Logger.error(false, TAG, "reference is null!");
                return;
            }
            Logger.debug(false, TAG, "handleMessage " + msg.what);
            switch (msg.what) {
                case MSG_RESPONSE_SUCCESS:
                    // The message carries the result list in obj.
                    forwardMessage(fragment, msg);
                    break;
                case MSG_GET_DATA_FROM_TV:
                    retryGetData(fragment);
                    break;
                case MSG_GET_DATA_TIMEOUT:
                    forwardTimeout(fragment);
                    break;
                default:
                    Logger.warn(false, TAG, "error msg");
                    break;
            }
        }
    }

    /**
     * Entry point used by HistoryDataCallback when the record request completes.
     */
    public static void forwardResult(HistoryFavorFragment fragment, int retCode, List<VideoItemBean> list) {
        fragment.handleResult(retCode, list);
    }

    public static void forwardMessage(HistoryFavorFragment fragment, Message msg) {
        fragment.refreshView(msg);
    }

    public static void forwardTimeout(HistoryFavorFragment fragment) {
        fragment.handleGetDataTimeout();
    }

    public static HistoryFavorFragment newInstance(String dataType) {
        HistoryFavorFragment fragment = new HistoryFavorFragment();
        Bundle args = new Bundle();
        args.putString(DATA_TYPE_KEY, dataType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reloads the history or favorites data.
     *
     * @param needClear whether to clear and hide the current list first
     */
    public void refreshHistoryFavor(boolean needClear) {
        Logger.info(true, TAG, "refreshHistoryFavor");
        if (handler == null) {
            Logger.warn(true, TAG, "refreshHistoryFavor not init yet");
            return;
        }
        if (needClear) {
            clearListAndHide();
        }
        if (handler.hasMessages(MSG_GET_DATA_FROM_TV)) {
            Logger.info(true, TAG, "has msg " + "MSG_GET_DATA_FROM_TV");
            handler.removeMessages(MSG_GET_DATA_FROM_TV);
        }
        if (handler.hasMessages(MSG_GET_DATA_TIMEOUT)) {
            handler.removeMessages(MSG_GET_DATA_TIMEOUT);
        }
        handler.sendEmptyMessageDelayed(MSG_GET_DATA_FROM_TV, REFRESH_DELAY);
    }

    /**
     * Always asks for the first page with the fragment's current dataType.
     */
    public static void retryGetData(HistoryFavorFragment fragment) {
        fragment.getDataFromTv(fragment.dataType, 0, PER_PAGE_SIZE);
    }

    /**
     * Reached only when no handleResult call removed the timeout message within OVERTIME.
     */
    public final void handleGetDataTimeout() {
        Logger.info(true, TAG, "handleGetDataTimeout");
        clearListAndHide();
    }

    /**
     * Needs recyclerView from onViewCreated; it empties whichever adapter exists for the current
     * type.
     */
    public final void clearListAndHide() {
        recyclerView.setVisibility(View.GONE);
        if (historyAdapter != null) {
            historyAdapter.itemsBeans.clear();
            historyAdapter.notifyDataSetChanged();
        }
        if (favorAdapter != null) {
            favorAdapter.itemsBeans.clear();
            favorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            Logger.error(true, TAG, "view is null");
            return;
        }
        // Rapid clicks only show a toast and do not open anything.
        if (ClickThrottle.isRapidClick()) {
            ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
            return;
        }
        switch (v.getId()) {
            // Both views open UserCenterActivity for the current type; CLEAR_TOP with SINGLE_TOP
            // reuses an existing instance on the back stack instead of stacking another.
            case R.id.history_favor_layout:
            case R.id.image_more_arrow:
                String type = dataType;
                Intent intent = new Intent(getActivity(), UserCenterActivity.class);
                intent.putExtra(DATA_TYPE_KEY, type);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The default applies when the key is missing or maps to null.
            dataType = getArguments().getString(DATA_TYPE_KEY, HISTORY_TYPE);
        }
        // Must exist before onViewCreated, whose getDataFromTv call arms the timeout on it.
        handler = new HistoryHandler(this);
        Logger.info(true, TAG, "mDataType " + dataType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history_favor_base, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.history_favor_layout).setOnClickListener(this);
        view.findViewById(R.id.image_more_arrow).setOnClickListener(this);
        TextView titleView = view.findViewById(R.id.history_favor_title);
        if (TextUtils.equals(dataType, FAVOR_TYPE)) {
            titleView.setText(R.string.favorites);
        } else {
            titleView.setText(R.string.history);
        }

        recyclerView = view.findViewById(R.id.item_history_favor_recycler);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Seed list for the adapter, filled from the manager's cached records of the matching
        // type.
        List<VideoItemBean> list = new ArrayList<>(INITIAL_ITEM_SIZE);
        if (TextUtils.equals(dataType, HISTORY_TYPE)) {
            // The cached records are copied into the local list before the manager's clear call,
            // so the adapter keeps its own copy.
            list.addAll(VideoRecordManager.INSTANCE.historyList);
            VideoRecordManager.INSTANCE.clearHistory();
            historyAdapter = new VideoHistoryAdapter(getActivity(), list, dataType);
            recyclerView.setAdapter(historyAdapter);
            historyAdapter.listener = this::onItemClick;
            // The cache is shown at once while this request fetches fresh data.
            getDataFromTv(dataType, 0, PER_PAGE_SIZE);
        } else if (TextUtils.equals(dataType, FAVOR_TYPE)) {
            list.addAll(VideoRecordManager.INSTANCE.favoriteList);
            VideoRecordManager.INSTANCE.clearFavorites();
            favorAdapter = new VideoFavorAdapter(getActivity(), list, dataType);
            recyclerView.setAdapter(favorAdapter);
            favorAdapter.listener = this::onItemClick;
            getDataFromTv(dataType, 0, PER_PAGE_SIZE);
        } else {
            Logger.error(false, TAG, "error branch");
        }

        // With no cached records the list stays hidden until a non-empty result arrives.
        if (list.isEmpty()) {
            Logger.info(false, TAG, "no cache, hide recycler first");
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the data of the given type from the TV.
     *
     * @param type type
     * @param from start of the requested range
     * @param to   end of the requested range
     */
    public final void getDataFromTv(String type, int from, int to) {
        HDDeviceId.sDeviceId = BelneVexUtils.getCurrentDeviceId();
        int status = BelneVexUtils.getDeviceStatus(BelneVexUtils.getCurrentBelneVex());

        // no current device or a device status that rules out the request
        if (TextUtils.isEmpty(HDDeviceId.sDeviceId) || status == -1
                || status == 3 || status == 2) {
            clearListAndHide();
            Logger.warn(true, TAG, "getDataFromTv currentDeviceId null or status " + status);
            return;
        }
        // Armed before the request: if the callback ran synchronously and the order were reversed,
        // handleResult would find no timeout to cancel, and the later one would wipe the result
        // after 8 s.
        handler.sendEmptyMessageDelayed(MSG_GET_DATA_TIMEOUT, OVERTIME);
        VideoRecordManager.INSTANCE.requestRecords(type, from,
                to, new HistoryDataCallback(this));
    }

    /**
     * Handles the result of the data request.
     *
     * @param retCode result code, -1 on error
     * @param list data list
     */
    public final void handleResult(int retCode, List<VideoItemBean> list) {
        Logger.info(true, TAG, "handleResult in type " + dataType);
        if (handler.hasMessages(MSG_GET_DATA_TIMEOUT)) {
            handler.removeMessages(MSG_GET_DATA_TIMEOUT);
        }

        if (retCode == -1) {
            Logger.warn(true, TAG, "handleResult err " + retCode);
            clearListAndHide();
            return;
        }
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = MSG_RESPONSE_SUCCESS;
        msg.obj = list;
        handler.sendMessage(msg);
    }

    /**
     * Keeps only the VideoItemBean elements of msg.obj. For example, a list of 3 with one foreign
     * object shows 2 items. A non-list obj, or a list with no beans left after filtering, clears
     * and hides the view. Contents are replaced rather than appended, so each response is treated
     * as the whole list.
     */
    public final void refreshView(Message msg) {
        Logger.debug(true, TAG, "handle refresh view");
        List<VideoItemBean> list;
        if (msg.obj != null && msg.obj instanceof List<?>) {
            list = new ArrayList<>(((List<?>) msg.obj).size());
            for (Object item : (List<?>) msg.obj) {
                if (item instanceof VideoItemBean) {
                    list.add((VideoItemBean) item);
                }
            }
        } else {
            list = null;
        }
        if (list == null || list.size() <= 0) {
            Logger.warn(false, TAG, "list is null in refresh view");
            clearListAndHide();
            return;
        }
        // The total count comes from the first item and is used only in this log line.
        Logger.info(true, TAG, "current size = " + list.size() + " total num = " + list.get(0).getTotalNum());

        if (historyAdapter != null) {
            historyAdapter.itemsBeans.clear();
            historyAdapter.addItems(list);
        }
        if (favorAdapter != null) {
            favorAdapter.itemsBeans.clear();
            favorAdapter.addItems(list);
        }
        // Made visible before notifying, so the repaint covers the new items.
        recyclerView.setVisibility(View.VISIBLE);
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
        if (favorAdapter != null) {
            favorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View v, int pageType, VideoItemBean item, int position) {
        // The same log message covers a null view or item as well as a throttled click.
        if (!TimeUtils.isClickAllowed() || v == null || item == null) {
            Logger.error(false, TAG, "fast click, return");
            return;
        }

        // item is non-null here; a null getter result maps to an empty Optional, so each missing
        // field becomes "".
        String vodId = Optional.of(item).map(VideoItemBean::getVodId).orElse("");
        String detailId = Optional.of(item).map(VideoItemBean::getPlayUrl).orElse("");
        String title = Optional.of(item).map(VideoItemBean::getVodName).orElse("");
        // A position of 2 opens the device control dialog, 1 opens VideoInfoActivity, and any
        // other value is only logged.
        if (position == 2) {
            DialogManager.sInstance.showDeviceControlDialog(getActivity(), vodId, detailId, title);
        } else if (position == 1) {
            Intent intent = new Intent();
            // With no play URL but a vod id, a detail link is built from the vod id and spId; spId
            // becomes empty when missing.
            if (TextUtils.isEmpty(detailId) && !TextUtils.isEmpty(vodId)) {
                String spId = Optional.of(item).map(VideoItemBean::getSpId).orElse("");
                detailId = "himovietv://com.huawei.himovie.tv/showextvod?vodid=" + vodId + "&spid=" + spId;
            }
            intent.setClass(getContext(), VideoInfoActivity.class);
            intent.putExtra("playUrl", detailId);
            intent.putExtra("playName", title);
            startActivity(intent);
        } else {
            Logger.warn(false, TAG, "error branch");
        }
    }
}
