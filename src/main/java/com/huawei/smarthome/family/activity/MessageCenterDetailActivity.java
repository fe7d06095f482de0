/*
 * Shows, refreshes and deletes one message-centre entry's messages on the main thread. onCreate
 * reads the extras and wires the views and helper listener objects. It then calls
 * loadCachedMessages, which fills the list from the local table and hands off to
 * loadInitialMessages for cloud pages. The static helpers share the activity's fields:
 * messageList, pageNo, the failed flag, and two handler codes (0 to redraw, 3 as a 30-second
 * timeout). Network replies move onto the UI thread before touching the list, and each path ends
 * in showMessages, which picks the list, the empty tip or the error view.
 */
package com.huawei.smarthome.family.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.deeplink.MessageManager;
import app.family.adapter.MessageDetailAdapter;
import app.family.callback.ActionResultCallback;
import app.family.callback.ActivityEventListener;
import app.family.callback.AppBarBackListener;
import app.family.callback.ClearMessagesCallback;
import app.family.callback.MessageCenterDetailListener;
import app.family.callback.MessageCountObserver;
import app.family.callback.MoreDataClickListener;
import app.family.callback.RecyclerTouchListener;
import app.family.callback.RetryNetworkClickListener;
import app.log2.Logger;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.db.dbtable.MessageCenterDetailInfoTableManager;
import com.huawei.smarthome.common.db.utils.MessageCenterDataParser;
import com.huawei.smarthome.common.db.data.bean.MessageCenterDetailInfoBean;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.common.ui.view.HwAppBar;
import com.huawei.smarthome.family.view.MessageCenterDetailRecyclerView;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one message-centre entry (extras "type" and "subId"): the stored ones first,
 * then the cloud's, a page of PAGE_SIZE at a time as the list is scrolled to its end. A long press
 * or the menu starts multi-select; the app bar's ok deletes the checked messages, its cancel leaves
 * multi-select or the page.
 */
public class MessageCenterDetailActivity extends BaseActivity {
    public static final String TAG = "MessageCenterDetailActivity";

    public static final int PAGE_SIZE = 8;

    public String type = "1";

    public String subId = "1000";

    /**
     * Next page to request; it advances only after a successful reply, so a failed page is asked
     * for again.
     */
    public int pageNo = 1;

    /**
     * With an empty list, chooses between the network-error view (true) and the empty tip (false).
     */
    public boolean failed = false;

    /**
     * Given to the adapter at creation; the code changes it only in place (clear, add, addAll) and
     * never reassigns it.
     */
    public List<MessageCenterDetailInfoBean> messageList = new ArrayList<>(16);

    public MessageDetailAdapter adapter;

    public MessageCenterDetailRecyclerView recyclerView;

    public HwAppBar appBar;

    public View deleteMultiLayout;

    public View networkErrorLayout;

    public View loadingLayout;

    public TextView noneTip;

    /**
     * 0 shows the current list; 3 is the load timeout, which shows the network error.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                showMessages();
            } else if (msg.what == 3) {
                // The timeout flags failure before redrawing, so an empty list shows the
                // network-error view.
                setFailed(MessageCenterDetailActivity.this, true);
                showMessages();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center_detail);
        SafeIntent intent = new SafeIntent(getIntent());
        // A missing extra returns null and leaves the default type or subId in place.
        if (intent.getStringExtra("type") != null) {
            type = intent.getStringExtra("type");
        }
        if (intent.getStringExtra("subId") != null) {
            subId = intent.getStringExtra("subId");
        }
        appBar = findViewById(R.id.message_detail_app_bar);
        appBar.setTitle(R.string.message_center_title);
        appBar.setAppBarListener(new AppBarBackListener(this));
        deleteMultiLayout = findViewById(R.id.msg_delete_multi);
        findViewById(R.id.delete_message_btn).setOnClickListener(view -> handleOkClick(this));
        networkErrorLayout = findViewById(R.id.network_error_layout);
        findViewById(R.id.no_network_click).setOnClickListener(new RetryNetworkClickListener(this));
        loadingLayout = findViewById(R.id.msg_center_detail_loading_layout);
        noneTip = findViewById(R.id.msg_none_tip);
        recyclerView = findViewById(R.id.msg_center_detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageDetailAdapter(this, messageList);
        adapter.detailCallback = new ActivityEventListener(this);
        adapter.selectionCallback = new MessageCountObserver(this);
        recyclerView.setCustomerAdapter(adapter);
        recyclerView.loadingListener = new MessageCenterDetailListener(this);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this));
        recyclerView.getFootView().setOnClickListener(new MoreDataClickListener(this));
        // Runs last, after every view is found, because the handler's redraw touches them.
        loadCachedMessages(this);
    }

    @Override
    public void onDestroy() {
        // Drops pending redraws and the load timeout so none of them runs against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public final void showMessages() {
        loadingLayout.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        // Views by state: any messages show only the list; an empty list shows the error view if
        // failed, else the tip. The loading view is hidden in every case.
        boolean empty = messageList.isEmpty();
        networkErrorLayout.setVisibility(empty && failed ? View.VISIBLE : View.GONE);
        noneTip.setVisibility(empty && !failed ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the stored messages of this entry, then asks the cloud for the first page.
     */
    public static void loadCachedMessages(MessageCenterDetailActivity activity) {
        List<MessageCenterDetailInfoBean> cached = MessageCenterDataParser.tableToEntity(
            new MessageCenterDetailInfoTableManager().get(activity.type, activity.subId));
        activity.messageList.clear();
        if (cached != null) {
            activity.messageList.addAll(cached);
        }
        // Posted rather than called directly, so the redraw runs on a later turn of the main loop.
        activity.handler.sendEmptyMessage(0);
        // Reset so the first cloud reply replaces the cached rows rather than being appended to
        // them.
        activity.pageNo = 1;
        loadInitialMessages(activity);
    }

    /**
     * Requests page pageNo; the first page replaces the list, later ones are appended.
     */
    public static void loadInitialMessages(MessageCenterDetailActivity activity) {
        // Captured so the reply is handled as the page it asked for, even if pageNo is reset in
        // the meantime.
        final int page = activity.pageNo;
        activity.handler.removeMessages(3);
        // Restarts the 30-second timer, so at most one timeout is pending per activity.
        activity.handler.sendEmptyMessageDelayed(3, 30000L);
        MessageManager.getInstance().getMessageDetail(activity.type, activity.subId, String.valueOf(page),
            PAGE_SIZE, (code, msg, data) -> activity.runOnUiThread(() -> {
                // Any reply, good or bad, cancels the timeout; a successful reply that arrives
                // after the timeout fired still clears failed.
                activity.handler.removeMessages(3);
                // Success needs code 0 and a List; elements of any other type are skipped.
                if (code == 0 && data instanceof List) {
                    setFailed(activity, false);
                    List<?> received = (List<?>) data;
                    if (page == 1) {
                        activity.messageList.clear();
                    }
                    for (Object item : received) {
                        if (item instanceof MessageCenterDetailInfoBean) {
                            activity.messageList.add((MessageCenterDetailInfoBean) item);
                        }
                    }
                    // Example: 8 items set hasMoreData true, while 3 set it false.
                    activity.recyclerView.hasMoreData = received.size() >= PAGE_SIZE;
                    activity.recyclerView.isLoading = false;
                    activity.recyclerView.showLoadComplete();
                    activity.pageNo = page + 1;
                } else {
                    Logger.warn(true, TAG, "load messages fail ", code);
                    setFailed(activity, true);
                    activity.recyclerView.isLoading = false;
                    activity.recyclerView.showLoadError();
                    callShowErrorToast(activity, code);
                }
                activity.showMessages();
            }));
    }

    /**
     * Marks the entry read in the cloud by loading its first page again.
     */
    public static void syncReadMessages(MessageCenterDetailActivity activity) {
        // Only resets paging and reloads; the first reply then replaces the whole list.
        activity.pageNo = 1;
        loadInitialMessages(activity);
    }

    public static void enterMultiSelectMode(MessageCenterDetailActivity activity) {
        activity.deleteMultiLayout.setVisibility(View.VISIBLE);
        activity.adapter.setSelectionMode(true);
        activity.adapter.notifyDataSetChanged();
    }

    public static void cancelMultiSelect(MessageCenterDetailActivity activity) {
        activity.deleteMultiLayout.setVisibility(View.GONE);
        activity.adapter.setSelectionMode(false);
        // Cleared so checks don't carry over into the next multi-select.
        activity.adapter.clearSelection();
        activity.adapter.notifyDataSetChanged();
    }

    public static void exitOperateMode(MessageCenterDetailActivity activity) {
        cancelMultiSelect(activity);
    }

    /**
     * Deletes the checked messages; the list keeps the others once the cloud confirms.
     */
    public static void handleOkClick(MessageCenterDetailActivity activity) {
        // Copied so the request gets its own list, independent of later changes to the adapter's
        // selection.
        ArrayList<String> selected = new ArrayList<>(activity.adapter.getSelectedIds());
        // Nothing checked: this just leaves multi-select and sends no request.
        if (selected.isEmpty()) {
            cancelMultiSelect(activity);
            return;
        }
        List<MessageCenterDetailInfoBean> remaining = new ArrayList<>(activity.messageList.size());
        for (MessageCenterDetailInfoBean bean : activity.messageList) {
            // Ids are compared as strings: a message whose getMsgId is 42 matches the selected id
            // "42".
            if (!selected.contains(String.valueOf(bean.getMsgId()))) {
                remaining.add(bean);
            }
        }
        // remaining is worked out before the request and handed to the callback; messageList
        // itself is not changed here.
        ClearMessagesCallback callback = new ClearMessagesCallback(activity, remaining);
        MessageManager.getInstance().deleteMessages(activity.type, activity.subId, selected,
            (code, msg, data) -> activity.runOnUiThread(() -> callback.onResult(code, msg, data)));
    }

    /**
     * The answer to an action on message id: on success the message leaves the list.
     */
    public static void callDealWithResult(MessageCenterDetailActivity activity, int code, Object data, long id) {
        // Any non-zero code only shows the error toast, and the list stays as it was.
        if (code != 0) {
            callShowErrorToast(activity, code);
            return;
        }
        List<MessageCenterDetailInfoBean> remaining = new ArrayList<>(activity.messageList.size());
        for (MessageCenterDetailInfoBean bean : activity.messageList) {
            // Example: ids 1, 2, 3 with id 2 leave 1 and 3. An id not in the list leaves it
            // unchanged but still triggers a redraw.
            if (bean.getMsgId() != id) {
                remaining.add(bean);
            }
        }
        // Refilled in place so messageList stays the same instance.
        activity.messageList.clear();
        activity.messageList.addAll(remaining);
        activity.handler.sendEmptyMessage(0);
    }

    public static void callShowErrorToast(MessageCenterDetailActivity activity, int code) {
        Logger.warn(true, TAG, "request fail ", code);
        // Every failure code shows the same message; the code itself only reaches the log.
        ToastUtil.showShortToast(R.string.update_network_error);
    }

    public static void callHandleTouch(MessageCenterDetailActivity activity, MotionEvent event) {
        // Only ACTION_DOWN resets the upward-move flag; a null event or any other action is
        // ignored.
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.recyclerView.setIsMoveUp(false);
        }
    }

    public static View getDeleteMultiLayout(MessageCenterDetailActivity activity) {
        return activity.deleteMultiLayout;
    }

    /**
     * Returns the same view as getDeleteMultiLayout.
     */
    public static View getOperateView(MessageCenterDetailActivity activity) {
        return activity.deleteMultiLayout;
    }

    public static MessageDetailAdapter getAdapter(MessageCenterDetailActivity activity) {
        return activity.adapter;
    }

    public static List<MessageCenterDetailInfoBean> getMessageList(MessageCenterDetailActivity activity) {
        return activity.messageList;
    }

    public static Handler getHandler(MessageCenterDetailActivity activity) {
        return activity.handler;
    }

    public static MessageCenterDetailRecyclerView getRecyclerView(MessageCenterDetailActivity activity) {
        return activity.recyclerView;
    }

    public static View getNetworkErrorLayout(MessageCenterDetailActivity activity) {
        return activity.networkErrorLayout;
    }

    public static void setFailed(MessageCenterDetailActivity activity, boolean failed) {
        // Sets the flag only; the views change on the next showMessages.
        activity.failed = failed;
    }
}
