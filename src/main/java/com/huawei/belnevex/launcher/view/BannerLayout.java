/*
 * Hosts a horizontal list that snaps one item at a time and advances on a timer. The
 * three-argument constructor reads spacing, centre scale and speed from XML into a
 * BannerLayoutManager and adds a BlockHorizontalGridView that fills the frame. setAdapter attaches
 * the items and enables auto-scroll. setAutoScroll posts or removes message 1000 on a main-looper
 * handler served by BannerAutoScrollCallback, and it is driven by window attach and detach and by
 * the D-pad up and down keys. Nothing scrolls automatically until setAdapter has succeeded.
 */
package com.huawei.belnevex.launcher.view;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.recyclerview.widget.PagerSnapHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.blur.LogUtil;
import app.home.view.BannerAutoScrollCallback;
import app.home.view.BannerScrollListener;

import com.huawei.belnevex.launcher.R;

/**
 * 可自动滚动的横幅布局
 */
public class BannerLayout extends FrameLayout {
    public static final String tag = BannerLayout.class.getSimpleName();

    public BlockHorizontalGridView recyclerView;

    public BannerLayoutManager layoutManager;

    // 是否已设置适配器
    public boolean adapterSet = false;

    // 当前切换位置
    public int currentPosition;

    // 是否已启动自动滚动
    public boolean autoScrolling = false;

    /**
     * Bound to the main looper so the callback runs on the UI thread. Message what 1000 is the
     * auto-scroll tick.
     */
    public Handler autoScrollHandler = new Handler(Looper.getMainLooper(),
            new BannerAutoScrollCallback(this));

    public RecyclerView.OnScrollListener scrollListener =
            new BannerScrollListener(this);

    public BannerLayout(Context context) {
        this(context, null, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one-argument constructor passes null attrs, so a banner built in code stops here
        // with recyclerView and layoutManager still null. setAdapter then refuses every adapter,
        // and auto-scroll never starts.
        if (context == null || attrs == null) {
            LogUtil.logInfo(tag, "input params is null");
            return;
        }

        layoutManager = new BannerLayoutManager(LinearLayoutManager.HORIZONTAL);
        // 初始化自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.huawei.belderel.R.styleable.BannerLayout);
        // When an attribute is absent, the defaults are spacing 0, scale 1.0 and speed 1.0.
        int space = typedArray.getInt(com.huawei.belderel.R.styleable.BannerLayout_itemSpace, 0);
        layoutManager.setIntervalSpacing(space);
        float scale = typedArray.getFloat(com.huawei.belderel.R.styleable.BannerLayout_centerScale, 1.0f);
        layoutManager.setScaleFactor(scale);

        float speed = typedArray.getFloat(com.huawei.belderel.R.styleable.BannerLayout_moveSpeed, 1.0f);
        layoutManager.setSpeed(speed);
        typedArray.recycle();

        // 初始化RecyclerView
        recyclerView = new BlockHorizontalGridView(context);

        LayoutParams layoutParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(recyclerView, layoutParams);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        // Snaps scrolling so that one item settles in place.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event == null) {
            LogUtil.logInfo(tag, "event is null.");
            return false;
        }
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // On release, focus moves to the child at index 1 among the currently attached views.
            // This is a layout index, not an adapter position. If fewer than two children are
            // attached, nothing is focused.
            if (action == KeyEvent.ACTION_UP) {
                // 在down键被释放时，调整焦点到第二个子视图
                View currentView = recyclerView.getChildAt(1);
                if (currentView != null) {
                    currentView.requestFocus();
                }
                // 向下键时，停止banner滚动
                setAutoScroll(false);
            } else if (action == KeyEvent.ACTION_DOWN) {
                // 按键按下时启动自动滚动
                setAutoScroll(true);
            } else {
                LogUtil.logDebug(tag, "do handle down event");
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (action == KeyEvent.ACTION_UP) {
                // 停止自动滚动
                setAutoScroll(false);
            } else if (action == KeyEvent.ACTION_DOWN) {
                setAutoScroll(true);
            } else {
                LogUtil.logDebug(tag, "do handle up event");
            }
        } else {
            LogUtil.logDebug(tag, "do nothing");
        }
        // The event always continues to normal dispatch, so the banner never consumes these keys
        // itself.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoScroll(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending tick so that no message reaches a detached view.
        setAutoScroll(false);
    }

    public void setAdapter(ItemBridgeAdapter adapter) {
        if (adapter == null) {
            LogUtil.logInfo(tag, "adapter is null");
            return;
        }
        if (recyclerView == null || layoutManager == null) {
            LogUtil.logInfo(tag, "mRecyclerView is null or mLayoutManager is null");
            return;
        }
        recyclerView.setAdapter(adapter);
        // Circular looping needs at least three items. With two items the list only scrolls from
        // end to end.
        boolean moreThan3 = adapter.getItemCount() >= 3;
        layoutManager.setCircular(moreThan3);
        // Removing the listener before adding it keeps a single listener registered when
        // setAdapter is called again.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        // setAdapter does not start scrolling itself. If the view was attached earlier,
        // auto-scroll starts on the next setAutoScroll(true), such as a D-pad key press.
        adapterSet = true;
    }

    public final void setAutoScroll(boolean isAutoPlay) {
        if (!adapterSet) {
            return;
        }

        // Example: a start posts message 1000 with a 3000 ms delay and sets autoScrolling. A
        // second start is ignored because of the flag, and a stop removes the message and clears
        // the flag. The hasMessages check refuses a new post while a tick is still queued and the
        // flag is false.
        if (!autoScrolling && isAutoPlay) {
            if (autoScrollHandler.hasMessages(1000)) {
                LogUtil.logDebug(tag, "hasMessages, do not send again");
                return;
            }
            autoScrollHandler
                    .sendEmptyMessageDelayed(1000, 3000L);
            autoScrolling = true;
        } else if (autoScrolling && !isAutoPlay) {
            autoScrollHandler.removeMessages(1000);
            autoScrolling = false;
        } else {
            LogUtil.logDebug(tag, "do not handle this event");
        }
    }
}
