/*
 * Draws a vertical picker wheel. The items around currentItem are laid out as one multi-line
 * StaticLayout in the normal paint; when the wheel is idle, the current item plus scaleUnit is
 * drawn separately in the larger selected paint between two divider lines. Drags and flings change
 * pixelOffset through scrollByDelta, which turns whole item heights into currentItem changes and
 * fires the changed listeners and a click sound. A Scroller together with handler messages drives
 * flings and programmatic scrolls: in handleScrollMessage, message 0 ends in snapToItem and
 * message 1 ends in finishScrolling. The scrolling flag decides whether the current item is drawn
 * inside the items layout or as a separate label, and layouts are rebuilt lazily after
 * clearLayouts.
 */
package com.huawei.smarthome.homecommon.ui.view.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import b.d.u.b.b.device.ClickFeedbackManager;
import app.log2.Logger;
import app.common.util.LayoutUtil;
import display.density.DensityUtils;
import app.device.timepicker.wheel.NumericWheelAdapter;
import app.device.timepicker.wheel.OnWheelChangedListener;
import app.device.timepicker.wheel.OnWheelScrollListener;
import app.device.timepicker.wheel.WheelAdapter;
import app.device.timepicker.wheel.WheelGestureListener;
import app.device.timepicker.wheel.WheelScrollHandler;
import app.log.Helpers;

import com.huawei.belderel.R;

import java.util.LinkedList;
import java.util.List;

public class VerticalWheelView extends View {
    public static final String TAG = VerticalWheelView.class.getSimpleName();
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    /**
     * Duration in milliseconds of both animated item changes and the final snap.
     */
    private static final int SHOW_DATA_DURATION = 400;

    /**
     * Static, so it is created once and shared by every wheel in the process.
     */
    public static Typeface typeface;

    /**
     * Item access everywhere casts this to NumericWheelAdapter, so any other adapter type throws
     * ClassCastException once the wheel needs item text or a count.
     */
    public WheelAdapter adapter = null;
    public int visibleItems = DEFAULT_VISIBLE_ITEMS;

    /**
     * Extra pixels added to each text line by buildLayout, which also sets the line pitch that
     * itemHeight is measured from.
     */
    public float additionalItemHeight;
    public float normalTextSize;
    public float selectedTextSize;
    // The item height
    public int itemHeight = 0;

    public float lineMargin = 0;
    /**
     * Upward shift of the selected label so that its larger text stays centred in the selection
     * band.
     */
    public int centerYOffset;
    // Text paints
    public TextPaint selectedTextPaint;
    public TextPaint normalTextPaint;
    // dividers paints
    public Paint dividerPaint;
    // Text params
    public int selectedTextColor = Color.argb(255, 0, 125, 255);
    public int normalTextColor = Color.argb(102, 26, 26, 26);
    public int dividerColor = Color.argb(200, 220, 220, 220);
    // Item space, the default value is 1
    public float lineSpacingMultiplier = 1;

    public boolean plainText = true;

    // Scrolling
    public GestureDetector gestureDetector;
    /**
     * Start position handed to the Scroller by flingView and scrollToItem; snapToItem resets it to
     * 0.
     */
    public int scrollOffset;

    // Scroller
    public Scroller scroller;

    // Is scrolling performed
    public boolean scrolling;
    /**
     * When set, scrollByDelta ignores every delta; finishScrolling sets it, and startScrolling and
     * scrollToItem clear it.
     */
    public boolean scrollStopped;
    /**
     * Adapter index shown in the selection band; it changes through setCurrentItem.
     */
    public int currentItem = 0;

    // Cyclic
    public boolean circular = true;

    // Listeners
    public List<OnWheelChangedListener> changedListeners = new LinkedList<OnWheelChangedListener>();
    public List<OnWheelScrollListener> scrollListeners = new LinkedList<OnWheelScrollListener>();

    // Items layout
    public StaticLayout itemsLayout;

    // Measured dimensions
    public int measuredHeight;
    public int measuredWidth;

    // Label layout
    public StaticLayout labelLayout;

    /**
     * Appended to the label text and to the content description; it must not be null, or the
     * append produces the text "null".
     */
    public String scaleUnit = "";

    public GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);

    public Handler handler = new WheelScrollHandler(this);

    /**
     * Pixels the items are dragged beyond currentItem, at most about one item height after each
     * scrollByDelta; a positive value moves the items down and selects earlier items.
     */
    public int pixelOffset;

    {
        int api = Build.VERSION.SDK_INT;
    }

    public VerticalWheelView(Context context) {
        this(context, null);
    }

    public VerticalWheelView(Context context, AttributeSet object) {
        this(context, object, 0);
    }

    public VerticalWheelView(Context context, AttributeSet object, int defStyle) {
        super(context, object, defStyle);
        // With a null context the constructor returns early, leaving gestureDetector, scroller and
        // all paints null.
        if (context == null) {
            Logger.warn(false, TAG, "context is null.");
            return;
        }
        TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(
                object, R.styleable.VerticalWheelView, defStyle, 0);
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        try {
            selectedTextSize = styledAttrs.getDimension(
                    R.styleable.VerticalWheelView_selectedItemTextSize,
                        LayoutUtil.dpToPx(context, 22.0F));
            normalTextSize = styledAttrs.getDimension(
                    R.styleable.VerticalWheelView_normalItemsTextSize,
                        LayoutUtil.dpToPx(context, 17.0F));
            additionalItemHeight = styledAttrs.getDimension(
                    R.styleable.VerticalWheelView_additionalItemHeight,
                        LayoutUtil.dpToPx(context, 25.0F));
            // All sizes are in pixels; the defaults are 22, 17 and 25 dp, and the visible item
            // count defaults to 5.
            visibleItems = styledAttrs.getInteger(
                    R.styleable.VerticalWheelView_visibleItemsCount,
                    DEFAULT_VISIBLE_ITEMS);
        } finally {
            styledAttrs.recycle();
        }
        Logger.debug(false, TAG, "selectedItemTextSize", selectedTextSize, " normalItemsTextSize ",
                normalTextSize, " additionalItemHeight ", additionalItemHeight);
        // Must follow the attribute reads so that centerYOffset uses the final text sizes.
        calculateTextSize();
        if (typeface == null) {
            typeface = Typeface.create("sans-serif--thin", Typeface.NORMAL);
        }
        if (normalTextPaint == null) {
            if (plainText) {
                normalTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            } else {
                normalTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
                normalTextPaint.setTypeface(typeface);
            }
            // The density is set on the paints so that text metrics match the screen.
            normalTextPaint.density = getResources().getDisplayMetrics().density;
            normalTextPaint.setTextSize(normalTextSize);
            normalTextPaint.setColor(normalTextColor);
        }
        if (selectedTextPaint == null) {
            if (plainText) {
                selectedTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            } else {
                selectedTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DITHER_FLAG);
                selectedTextPaint.setShadowLayer(0.1f, 0f, 0.1f, 0xFFC0C0C0);
                selectedTextPaint.setTypeface(typeface);
            }
            selectedTextPaint.density = getResources().getDisplayMetrics().density;
            selectedTextPaint.setTextSize(selectedTextSize);
            selectedTextPaint.setColor(selectedTextColor);
        }
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setStrokeWidth(LayoutUtil.dpToPx(getContext(), 0.5f));
            dividerPaint.setStrokeCap(Paint.Cap.ROUND);
            dividerPaint.setColor(dividerColor);
        }
        // Sets the volume on the instance returned by ClickFeedbackManager.getInstance(), which is
        // the instance that scrollByDelta later plays click sounds through.
        ClickFeedbackManager.getInstance().setVolume(0.5f);
    }

    /**
     * Calculates the vertical offset of the selected text
     */
    private void calculateTextSize() {
        // For example, with a 66 px selected size and a 51 px normal size, the offset is (66 - 51)
        // / 2 = 7.5, truncated to 7.
        centerYOffset = (int) ((selectedTextSize - normalTextSize) / 2);
    }

    /**
     * Stores the scroll offset of the given wheel
     *
     * @param view the wheel
     * @param offset the offset
     * @return the stored offset
     */
    public static int setScrollOffset(VerticalWheelView view, int offset) {
        view.scrollOffset = offset;
        return offset;
    }

    public static Scroller getScroller(VerticalWheelView view) {
        return view.scroller;
    }

    public static int getScrollOffset(VerticalWheelView view) {
        return view.scrollOffset;
    }

    /**
     * Keeps the scrolling going until the scroller is finished, then snaps (message 0) or finishes
     *
     * @param view the wheel
     * @param currentY the current scroller position
     * @param message the scrolling message
     */
    public static void handleScrollMessage(VerticalWheelView view, int currentY, Message message) {
        // Positions within one pixel of the end are treated as arrived, so the scroller is stopped
        // instead of running its last sub-pixel frames.
        if (Math.abs(currentY - view.scroller.getFinalY()) < 1) {
            view.scroller.forceFinished(true);
        }
        if (!view.scroller.isFinished()) {
            // While the scroller runs, the same message is posted again; once it stops, message 0
            // ends in a snap and any other message ends in finishScrolling.
            view.handler.sendEmptyMessage(message.what);
        } else if (message.what == 0) {
            view.snapToItem();
        } else {
            view.finishScrolling();
        }
    }

    public static void performScroll(VerticalWheelView view, int delta) {
        view.scrollByDelta(delta);
    }

    /**
     * Stops the scroller while scrolling
     *
     * @param view the wheel
     * @return true if the wheel was scrolling
     */
    public static boolean finishScrollingInternal(VerticalWheelView view) {
        boolean isStopped;
        // Only a running scroll is cancelled; besides stopping the scroller, both pending message
        // kinds are removed so that no later snap or finish fires.
        if (view.scrolling) {
            isStopped = true;
            view.scroller.forceFinished(true);
            view.clearMessages();
        } else {
            isStopped = false;
        }
        return isStopped;
    }

    /**
     * Scrolls the wheel by a gesture distance
     *
     * @param view the wheel
     * @param distanceY the vertical distance
     * @return always true
     */
    public static boolean scrollByDistance(VerticalWheelView view, float distanceY) {
        view.startScrolling();
        // The gesture distance is negated because a finger moving down yields a negative
        // distanceY, while a positive pixelOffset means the items move down.
        view.scrollByDelta((int) -distanceY);
        return true;
    }

    /**
     * Get item height
     *
     * @return the item height
     */
    private int getItemHeightScale() {
        // The value is computed once and then cached; clearLayouts does not reset it, so a later
        // text-size change keeps the old height.
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getLineCount() >= 2) {
            itemHeight = itemsLayout.getLineTop(2) - itemsLayout.getLineTop(1);
        } else {
            Logger.debug(true, TAG, "getItemHeightScale -- do nothing");
            // Without a layout of at least two lines, the view height is split evenly; this
            // fallback is not cached, so a later call can still measure the real pitch.
            return getHeight() / visibleItems;
        }
        return itemHeight;
    }

    /**
     * @return the visibleItemsCount
     */
    public int getVisibleItemsCount() {
        return visibleItems;
    }

    /**
     * Get adapter
     *
     * @return the current adapter
     */
    public WheelAdapter getWheelAdapter() {
        return adapter;
    }

    /**
     * Clears the layouts and invalidates the wheel
     */
    public void refresh() {
        clearLayouts();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        super.onDraw(canvas);
        // Draw the layout
        if (itemsLayout == null) {
            // Layouts are rebuilt lazily here after clearLayouts or an adapter change.
            createLayouts(measuredWidth);
        }
        // These read the itemHeight field directly, so the dividers sit at 0 until itemHeight has
        // been computed. With 5 visible items and an 85 px pitch, they are drawn at 170 and 255
        // px.
        int middle = itemHeight * (visibleItems / 2);
        int end = itemHeight * (visibleItems / 2 + 1);
        if (visibleItems == 2) {
            // With exactly two visible items, the lower divider is pulled up by one dp.
            end -= LayoutUtil.dpToPx(getContext(), 1.0F);
        }

        canvas.drawLine(lineMargin, middle, getWidth() - lineMargin, middle, dividerPaint);
        canvas.drawLine(lineMargin, end, getWidth() - lineMargin, end, dividerPaint);
        canvas.save();
        canvas.save();
        canvas.translate(0,
                -itemHeight + (float) ((additionalItemHeight / 2))
                        + pixelOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
        // Draw the label
        if (labelLayout != null) {
            canvas.save();
            // The label is placed at the same band as the current item's line and moved up by
            // centerYOffset, so the larger text stays centred.
            canvas.translate(0,
                    (float) (visibleItems / 2 * itemHeight + additionalItemHeight / 2 - centerYOffset + pixelOffset));
            labelLayout.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Outside EXACTLY mode the height is computed only once; after that the cached
        // measuredHeight is reused even if visibleItems or the text sizes change.
        if (mode == MeasureSpec.EXACTLY) {
            measuredHeight = height;
        } else {
            if (measuredHeight <= 0) {
                if (itemsLayout == null) {
                    // A temporary layout 420 px wide is built only to read the line pitch; it is
                    // not kept as itemsLayout.
                    StaticLayout newlayout = buildLayout(
                            buildItemsText(scrolling),
                                Layout.Alignment.ALIGN_CENTER,
                                    normalTextPaint, 420);
                    int itemHeightScale = this.itemHeight;
                    if (itemHeightScale == 0) {
                        if (newlayout != null && newlayout.getLineCount() >= 2) {
                            this.itemHeight = newlayout.getLineTop(2) - newlayout.getLineTop(1);
                            itemHeightScale = this.itemHeight;
                        } else {
                            Logger.debug(true, TAG, "getItemHeightScales -- do nothing");
                            itemHeightScale = getHeight() / visibleItems;
                        }
                    }
                    // For example, an 85 px pitch with 5 visible items asks for 425 px, unless the
                    // suggested minimum is larger.
                    measuredHeight = Math.max(itemHeightScale * visibleItems, getSuggestedMinimumHeight());
                } else {
                    measuredHeight = Math.max(getItemHeightScale() * visibleItems, getSuggestedMinimumHeight());
                }
            }
        }
        Logger.debug(true, TAG, "onMeasure---height--", measuredHeight);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredWidth = w;
        if (w > 0) {
            Logger.debug(true, TAG, "onSizeChanged---width--", measuredWidth);
            createLayouts(measuredWidth);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent finishScrollingInternalEvent) {
        if (finishScrollingInternalEvent == null) {
            return false;
        }
        WheelAdapter adapter = getWheelAdapter();
        // Without an adapter, touches are consumed but do nothing.
        if (adapter == null) {
            return true;
        }
        if (!gestureDetector.onTouchEvent(finishScrollingInternalEvent)) {
            // A release the gesture detector does not handle, such as lifting after a slow drag,
            // still snaps the wheel to the nearest item.
            if (finishScrollingInternalEvent.getAction() == MotionEvent.ACTION_UP) {
                snapToItem();
            }
        }
        return true;
    }

    public void setAdditionalItemHeight(float additionalItemHeight) {
        // The value is taken in dp and converted; existing layouts and the cached itemHeight are
        // not rebuilt here.
        this.additionalItemHeight = LayoutUtil.dpToPx(getContext(), additionalItemHeight);
    }

    /**
     * Set the the specified scrolling interpolator
     *
     * @param interpolator the interpolator
     */
    public void setInterpolator(Interpolator interpolator) {
        // The old scroller is stopped first so that a running animation does not continue on an
        // object no longer read.
        scroller.forceFinished(true);
        scroller = new Scroller(getContext(), interpolator);
    }

    /**
     * Set the the specified normal data text size
     *
     * @param sizeId the text size
     */
    public void setNormalItemsTextSize(int sizeId) {
        // The size is stored in pixels and centerYOffset is recomputed; cached layouts keep the
        // old size until they are cleared.
        normalTextSize = LayoutUtil.dpToPxScaled(getContext(), sizeId);
        normalTextPaint.setTextSize(normalTextSize);
        calculateTextSize();
    }

    /**
     * Set the scale unit
     *
     * @param unit the unit
     */
    public void setScaleUnit(String unit) {
        scaleUnit = unit;
    }

    /**
     * Set the the specified selected item text size
     *
     * @param sizeId the text size
     */
    public void setSelectedItemTextSize(int sizeId) {
        selectedTextSize = LayoutUtil.dpToPxScaled(getContext(), sizeId);
        selectedTextPaint.setTextSize(selectedTextSize);
        calculateTextSize();
    }

    /**
     * Adds wheel changing listener
     *
     * @param listener the listener
     */
    public void setVerticalWheelChangedListeners(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    /**
     * Set the the specified visibleItemsCount
     *
     * @param visibleItemsCount the visible items count
     */
    public void setVisibleItemsCount(int visibleItemsCount) {
        // Zero and negative values are ignored.
        if (visibleItemsCount <= 0) {
            return;
        }
        // Only odd counts or exactly 2 are accepted, so 3 is taken and 4 is dropped silently; the
        // view is only invalidated, not measured again.
        if (visibleItemsCount % 2 != 0 || visibleItemsCount == 2) {
            this.visibleItems = visibleItemsCount;
            invalidate();
        }
    }

    /**
     * Sets the wheel adapter
     *
     * @param adapter the adapter
     */
    public void setWheelAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        clearLayouts();
        invalidate();
    }

    /**
     * Set the the cyclic flag
     *
     * @param circular the flag to set
     */
    public void setCircularScroll(boolean circular) {
        this.circular = circular;
        invalidate();
        clearLayouts();
    }

    /**
     * Stops scrolling and clears the layouts
     */
    public void finishScrolling() {
        // Setting scrollStopped makes any later delta a no-op until a new scroll starts.
        scrollStopped = true;
        if (scrolling) {
            // The end notification is sent only if a session was open, so repeated calls notify
            // once.
            notifyScrollingFinished();
            scrolling = false;
        }
        // Clearing the layouts makes the next draw rebuild them with scrolling false, which shows
        // the current item as the separate label again.
        clearLayouts();
        invalidate();
    }

    /**
     * Marks the wheel as scrolling and notifies the scroll listeners once
     */
    public final void startScrolling() {
        scrollStopped = false;
        // Listeners get one start notification per session, however many deltas follow.
        if (!scrolling) {
            scrolling = true;
            notifyScrollingStarted();
        }
    }

    public final void clearMessages() {
        // Removes both the snap-ending (0) and finish-ending (1) scroll messages.
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    /**
     * Rebuilds wheel items if necessary.
     * Caches all layouts.
     */
    public final void createLayouts(int widthItems) {
        Logger.debug(true, TAG, "createLayouts--width--", measuredWidth, ";additionalItemHeight=", additionalItemHeight);
        // A layout that is narrower than or equal to the requested width is widened in place; a
        // wider one is rebuilt from fresh item text.
        if (itemsLayout != null && itemsLayout.getWidth() <= widthItems) {
            itemsLayout.increaseWidthTo(widthItems);
        } else {
            itemsLayout = buildLayout(buildItemsText(scrolling), Layout.Alignment.ALIGN_CENTER,
                    normalTextPaint, widthItems);
        }

        // While scrolling, the label is dropped because the current item is then part of the items
        // layout.
        if (!scrolling && ((labelLayout == null) || (labelLayout.getWidth() > widthItems))) {
            String itemText = null;
            if (getWheelAdapter() != null) {
                itemText = ((NumericWheelAdapter) getWheelAdapter()).getItem(currentItem);
            }
            SpannableString strSpan;
            if (itemText != null){
                // The unit is drawn at 12 sp after the item text, which uses the selected paint
                // size.
                AbsoluteSizeSpan resultSize = new AbsoluteSizeSpan
                        (DensityUtils.spToPx(getContext(), 12.0F));
                String result = Helpers.newBuilderOf(itemText).append(scaleUnit).toString();
                int index = result.length();
                // Each pass rebuilds the span and measures it with the selected paint; while it is
                // not narrower than measuredWidth, result is cut from the end, stopping once it
                // fits or index reaches 0.
                while (true) {
                    strSpan = new SpannableString(result);
                    if (index > itemText.length()){
                        strSpan.setSpan(resultSize, itemText.length(), result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    float width = Layout.getDesiredWidth(strSpan, selectedTextPaint);
                    if (width < measuredWidth || index <= 0){
                        break;
                    }
                    Logger.debug(false, TAG, "constructSpannableStr(),width", width, " over limit ", measuredWidth);
                    result = result.substring(0, index);
                    index--;
                }
            } else {
                Logger.warn(false, TAG, "constructSpannableStr(),text=null");
                strSpan = new SpannableString("");
            }
            labelLayout = buildLayout(strSpan, Layout.Alignment.ALIGN_CENTER,
                    selectedTextPaint, widthItems);
        } else {
            if (scrolling) {
                labelLayout = null;
            } else {
                // An idle wheel whose label is not wider than the new width only widens the label.
                labelLayout.increaseWidthTo(widthItems);
            }
        }
    }

    /**
     * Builds view layout
     *
     * @param text the text to layout
     * @param alignment the alignment
     * @param paint the paint object
     * @param width the layout width
     * @return the layout
     */
    public final StaticLayout buildLayout(CharSequence text, Layout.Alignment alignment, TextPaint paint, int width) {
        // Each line gets additionalItemHeight extra pixels and the multiplier, and padding is left
        // out, so line tops are evenly spaced by the item pitch.
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(alignment)
                .setLineSpacing(additionalItemHeight, lineSpacingMultiplier)
                .setIncludePad(false)
                .build();
    }

    /**
     * Clears layouts
     */
    public final void clearLayouts() {
        itemsLayout = null;
        labelLayout = null;
        // Also resetting pixelOffset means anything that clears layouts drops a partial drag
        // offset; scrollByDelta saves it first for that reason.
        pixelOffset = 0;
    }

    /**
     * Starts a fling of the wheel with the given velocity
     *
     * @param view the wheel
     * @param velocityY the vertical velocity
     * @return always true
     */
    public static boolean flingView(VerticalWheelView view, float velocityY) {
        // The start position is the absolute pixel position; for example, item 3 at an 85 px pitch
        // with a 10 px offset gives 265.
        view.scrollOffset = view.currentItem * view.getItemHeightScale() + view.pixelOffset;
        // A non-circular wheel is bounded from 0 to itemCount × itemHeight, while a circular one
        // is effectively unbounded in both directions.
        int maxValue = view.circular ? Integer.MAX_VALUE : (((NumericWheelAdapter) view.adapter).getItemCount()
                * view.getItemHeightScale());
        int minValue = view.circular ? -maxValue : 0;
        // The velocity is negated to match the sign of scrollByDistance and halved to slow the
        // fling.
        view.scroller.fling(0, view.scrollOffset, 0, (int) -velocityY / 2, 0, 0, minValue, maxValue);
        // Message 0 means the fling ends in snapToItem once the scroller finishes.
        view.setNextMessage(0);
        return true;
    }

    private void setNextMessage(int message) {
        // Pending messages are cleared first, so only one animation loop runs at a time.
        clearMessages();
        handler.sendEmptyMessage(message);
    }

    /**
     * Notifies listeners about starting scrolling
     */
    public void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : scrollListeners) {
            listener.onScrollStart(this);
        }
    }

    /**
     * Notifies listeners about ending scrolling
     */
    public void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : scrollListeners) {
            listener.onScrollEnd(this);
        }
    }

    /**
     * Scrolls the wheel
     *
     * @param delta the scrolling value
     */
    public final void scrollByDelta(int delta) {
        if (scrollStopped) {
            return;
        }
        // Whole items crossed are counted with truncating division. For example, at an 85 px pitch
        // an offset of 180 gives count 2, so currentItem 5 becomes 3, and 10 px remain.
        pixelOffset += delta;
        int itemHeightScale = getItemHeightScale();
        if (itemHeightScale == 0) {
            Logger.error(false, TAG, true, "divisor is 0, return");
            return;
        }
        int count = pixelOffset / itemHeightScale;
        int position = currentItem - count;
        if (circular && ((NumericWheelAdapter)adapter).getItemCount() > 0) {
            // Circular wrap: with 5 items, position -2 becomes 3.
            while (position < 0) {
                position += ((NumericWheelAdapter)adapter).getItemCount();
            }
            position %= ((NumericWheelAdapter)adapter).getItemCount();
        } else {
            if (scrolling) {
                // During a drag past either end, count is reduced so that the item stays at the
                // end and the overshoot remains in pixelOffset as visible overscroll.
                if (position < 0) {
                    count = currentItem;
                    position = 0;
                } else if (position >= ((NumericWheelAdapter)adapter).getItemCount()) {
                    count = currentItem - ((NumericWheelAdapter)adapter).getItemCount() + 1;
                    position = ((NumericWheelAdapter)adapter).getItemCount() - 1;
                } else {
                    Logger.debug(true, TAG, "doScroll -- do nothing");
                }
            } else {
                // Outside a scroll session the position is clamped but count is not adjusted.
                position = Math.min(Math.max(position, 0), ((NumericWheelAdapter)adapter).getItemCount() - 1);
            }
        }
        // Saved because setCurrentItem calls clearLayouts, which zeroes pixelOffset.
        int offset = pixelOffset;
        if (position != currentItem) {
            // The position changes immediately without animation, and a click sound plays for each
            // item change.
            setCurrentItem(position, false);
            ClickFeedbackManager.getInstance().playClickSound(false, 2);
        } else {
            invalidate();
        }
        // Update offset
        pixelOffset = offset - count * getItemHeightScale();
        if (pixelOffset > getHeight()) {
            // An offset beyond the view height is wrapped; with a 300 px view, 650 becomes 650 %
            // 300 + 300 = 350.
            pixelOffset = pixelOffset % getHeight() + getHeight();
        }
    }

    /**
     * Sets the the specified current item.
     *
     * @param index the item index
     * @param animated the animation flag
     */
    public void setCurrentItem(int index, boolean animated) {
        // Nothing happens without an adapter or with an empty one.
        if (adapter == null || ((NumericWheelAdapter)adapter).getItemCount() == 0) {
            return;
        }
        int itemCount = ((NumericWheelAdapter)adapter).getItemCount();
        // Out-of-range indexes wrap on a circular wheel and are ignored otherwise.
        if (index < 0 || index >= itemCount) {
            if (circular) {
                while (index < 0) {
                    index += itemCount;
                }
                index %= itemCount;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            if (animated) {
                // The animated path only starts the scroller here; currentItem is not updated in
                // this method.
                int itemsToScroll = index - currentItem;
                scrollToItem(itemsToScroll, SHOW_DATA_DURATION);
            } else {
                clearLayouts();
                // The listeners receive the old and new index, and accessibility services get the
                // new text with its unit.
                int old = currentItem;
                currentItem = index;
                notifyItemChanged(old, currentItem);
                invalidate();
                setContentDescription(((NumericWheelAdapter) adapter).getItem(currentItem) + scaleUnit);
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED);
            }
        }
    }

    /**
     * Scroll item to the target position
     *
     * @param items the items
     * @param time the time
     */
    public void scrollToItem(int items, int time) {
        scroller.forceFinished(true);
        // The scroll runs from the current partial offset to items × itemHeight. For example, 2
        // items at 85 px with a 10 px offset scroll by 160 px.
        scrollOffset = pixelOffset;
        final int distance = (items * getItemHeightScale());
        scroller.startScroll(0, scrollOffset, 0, distance - scrollOffset, time);
        // Message 0 means this scroll ends with a snap.
        setNextMessage(0);
        scrollStopped = false;
        if (!scrolling) {
            scrolling = true;
            notifyScrollingStarted();
        }
    }

    /**
     * Notifies changing listeners
     *
     * @param oldValue the old wheel value
     * @param newValue the new wheel value
     */
    public void notifyItemChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changedListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /**
     * Scrolls the remaining offset to the nearest item
     */
    public final void snapToItem() {
        if (adapter == null) {
            return;
        }
        // The snap restarts the scroller from 0 and moves it by the remaining offset.
        scrollOffset = 0;
        int offset = pixelOffset;
        int deltaY = getItemHeightScale();
        boolean needToIncrease = offset > 0 ? currentItem < ((NumericWheelAdapter)adapter).getItemCount() : currentItem > 0;
        // An offset beyond half an item is replaced by its distance to the neighbouring item. At
        // an 85 px pitch, 50 becomes 50 - 86 = -36, and -50 becomes 36; a non-circular wheel does
        // this only where a neighbour can exist in that direction.
        if ((circular || needToIncrease) && Math.abs((float) offset) > (float) deltaY / 2) {
            if (offset < 0) {
                offset += deltaY + 1;
            } else {
                offset -= deltaY + 1;
            }
        }
        // Offsets of one pixel or less finish at once instead of animating.
        if (Math.abs(offset) > 1) {
            scroller.startScroll(0, 0, 0, offset, SHOW_DATA_DURATION);
            setNextMessage(1);
        } else {
            finishScrolling();
        }
    }

    /**
     * Builds the text of the items around the current one, one item per line
     *
     * @param isScroll whether the current item is included
     * @return the items text
     */
    public final String buildItemsText(boolean isScroll) {
        StringBuilder itemsText = new StringBuilder();
        int range = visibleItems / 2 + 1;
        for (int i = currentItem - range; i <= currentItem + range; i++) {
            // When idle, the current item's line is left empty, because the label draws it
            // separately.
            if (isScroll || i != currentItem) {
                String itemText;
                if (adapter == null || ((NumericWheelAdapter)adapter).getItemCount() == 0) {
                    itemText = "";
                } else {
                    int count = ((NumericWheelAdapter)adapter).getItemCount();
                    // Outside the adapter's range, a circular wheel wraps to a real item, while a
                    // non-circular one leaves the line blank.
                    if (i < 0 || i >= count) {
                        if (circular) {
                            int position = i;
                            while (position < 0) {
                                position += count;
                            }
                            position %= count;
                            itemText = ((NumericWheelAdapter)adapter).getItem(position);
                        } else {
                            itemText = "";
                        }
                    } else {
                        itemText = ((NumericWheelAdapter)adapter).getItem(i);
                    }
                }
                if (itemText != null) {
                    float width = Layout.getDesiredWidth(itemText, selectedTextPaint);
                    int index = itemText.length();
                    // Text is measured with the selected paint and cut from the end while it is
                    // not narrower than measuredWidth.
                    while (!(width < measuredWidth) && index > 0) {
                        itemText = itemText.substring(0, index);
                        width = Layout.getDesiredWidth(itemText, selectedTextPaint);
                        index--;
                    }
                    itemsText.append(itemText);
                }
            }
            // The separator is added even for skipped or null items, so the line positions stay
            // fixed.
            if (i < currentItem + range) {
                itemsText.append(System.lineSeparator());
            }
        }
        return itemsText.toString();
    }
}
