/*
 * Draggable floating control: a round main button that opens a strip of sub-buttons in one of four
 * directions and folds it back when the move bar is tapped. Touches on the main button and move
 * bar go through handleTouch, which drags the view, snaps it to a side on release and treats a
 * press under 150 ms as a tap that calls expand or collapse. expand picks a direction, sizes the
 * view with updateLayoutParams, re-lays each child with setExpandBtnRule and slides it out through
 * animateChild, and collapse slides the children back. Taps on other sub-buttons go to
 * fabClickListener. Position and open state are stored in LauncherPrefs as locationX, locationY
 * and isExpand, and initPosition or restorePosition read them back.
 */
package com.huawei.belnevex.launcher.view.castplus;

import app.common.CommonUtils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.device.dialog.HdControlCommands;
import app.blur.LogUtil;
import app.blur.CastHelper;
import app.blur.LauncherPrefs;
import app.blur.DensityUtils;
import app.blur.ScreenUtils;
import app.ui.dialog.effect.DrawableHolder;
import app.ui.dialog.effect.ExpandAnimatorListener;
import app.ui.dialog.effect.ItemBinder;
import app.migration.CapabilityChecker;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.view.WordDrawable;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class ExpandFloatingButton extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {
    public static final String TAG = "ExpandFloatingButton";
    /**
     * Gap between strip items in pixels, from the fab_spacing attribute with a 12 dp default; it
     * enters both the size sums and the slide offsets.
     */
    public int buttonSpacing;
    public int collapsedDuration;
    public int collapsedX;
    public Context context;
    /**
     * Integer 0 tagging the main button, matched with equals in onClick, handleTouch and collapse.
     */
    public Object defaultTag = 0;
    public boolean expanded;
    public int expandedDuration;
    /**
     * Read only by expand, and only for EXPAND_LEFT; it starts false, is cleared on every
     * finger-up and is set again by a Handler 1000 ms later.
     */
    public boolean expandAllowed;
    public ItemBinder fabClickListener;
    /**
     * Raw screen coordinates of the last DOWN or MOVE: MOVE takes its delta from them, and UP uses
     * lastTouchX to choose the snap side.
     */
    public int lastTouchX;
    public int lastTouchY;
    public ImageButton mainButton;
    /**
     * Integer 10 tagging the move bar; a quick tap on it collapses, while a quick tap on any other
     * tag expands.
     */
    public Object moveBarTag = 10;
    public ImageView moveBarView;
    /**
     * One of ExpandOrientation's values, or 0 until readStyleAttributes or setOrientation runs;
     * each expand call rewrites it.
     */
    public int orientation;
    public long pressTime;
    public float savedY = 0.0f;
    /**
     * Display size captured in the constructor; clamping, snapping and expand's direction choice
     * read these, and only the setters change them.
     */
    public int screenHeight;
    public int screenWidth;
    public int subButtonCount = 0;

    public static boolean isExpanded(ExpandFloatingButton button) {
        return button.expanded;
    }

    public static void refreshLayoutParams(ExpandFloatingButton button) {
        button.updateLayoutParams();
    }

    /**
     * Rule ids are RelativeLayout's: 14 CENTER_HORIZONTAL, 15 CENTER_VERTICAL, 8 ALIGN_BOTTOM, 7
     * ALIGN_RIGHT, 11 ALIGN_PARENT_RIGHT, 18/19 ALIGN_START/END, and -1 is TRUE. Rules that other
     * directions set are removed, so one params object can be reused after the direction changes;
     * EXPAND_TOP only adds centring.
     */
    private void setExpandBtnRule(RelativeLayout.LayoutParams layoutParams) {
        if (this.orientation == ExpandOrientation.EXPAND_TOP.getValue()) {
            layoutParams.addRule(14, -1);
        } else if (this.orientation == ExpandOrientation.EXPAND_BOTTOM.getValue()) {
            layoutParams.addRule(14, -1);
            layoutParams.addRule(8, R.id.expand_btn_default_id);
            layoutParams.removeRule(18);
            layoutParams.removeRule(19);
        } else if (this.orientation == ExpandOrientation.EXPAND_LEFT.getValue()) {
            layoutParams.addRule(15, -1);
            layoutParams.addRule(11, -1);
            layoutParams.removeRule(14);
            layoutParams.removeRule(8);
            layoutParams.removeRule(7);
        } else if (this.orientation == ExpandOrientation.FAB_RIGHT.getValue()) {
            layoutParams.addRule(15, -1);
            layoutParams.addRule(7, R.id.expand_btn_default_id);
            layoutParams.removeRule(8);
            layoutParams.removeRule(11);
        } else {
            LogUtil.logInfo(TAG, "setExpandBtnRule Invalid orientation");
        }
    }

    /**
     * Child rules first, then the move bar's right margin: 50 px for EXPAND_LEFT, 0 for
     * EXPAND_BOTTOM and FAB_RIGHT, unchanged for EXPAND_TOP. EXPAND_BOTTOM also drops
     * ALIGN_PARENT_END (21).
     */
    private void setMoveBarRule(RelativeLayout.LayoutParams layoutParams) {
        setExpandBtnRule(layoutParams);
        if (this.orientation == ExpandOrientation.EXPAND_BOTTOM.getValue()) {
            layoutParams.rightMargin = 0;
            layoutParams.removeRule(21);
        } else if (this.orientation == ExpandOrientation.EXPAND_LEFT.getValue()) {
            layoutParams.rightMargin = 50;
        } else if (this.orientation == ExpandOrientation.FAB_RIGHT.getValue()) {
            layoutParams.rightMargin = 0;
        } else {
            LogUtil.logInfo(TAG, "not need to handle orientation");
        }
    }

    /**
     * Every addView call in this class lands here. Each child gets WRAP_CONTENT (-2) params with
     * direction rules anchored on the main button's id, and the callers then overwrite the width
     * and height. A null view is ignored.
     */
    public void addView(View view, int i) {
        if (view == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        if (this.orientation == ExpandOrientation.EXPAND_TOP.getValue()) {
            layoutParams.addRule(14, -1);
        } else if (this.orientation == ExpandOrientation.EXPAND_BOTTOM.getValue()) {
            layoutParams.addRule(14, -1);
            layoutParams.addRule(8, R.id.expand_btn_default_id);
        } else if (this.orientation == ExpandOrientation.EXPAND_LEFT.getValue()) {
            layoutParams.addRule(15, -1);
            layoutParams.addRule(18, R.id.expand_btn_default_id);
        } else if (this.orientation == ExpandOrientation.FAB_RIGHT.getValue()) {
            layoutParams.addRule(15, -1);
            layoutParams.addRule(19, R.id.expand_btn_default_id);
        } else {
            LogUtil.logInfo(TAG, "invalid orientation");
        }
        super.addView(view, i, layoutParams);
    }

    public final int getButtonHeight() {
        return DensityUtils.dip2px(this.context, 38.0f);
    }

    public final int getButtonWidth() {
        return DensityUtils.dip2px(this.context, 38.0f);
    }

    /**
     * Strip length is the button size times (childCount - 2) plus spacing times (childCount - 1).
     * With four sub-buttons there are seven children (four buttons, divider, main, move bar),
     * giving 5 × 38 + 6 × 12 = 262 at density 1.
     */
    public final int getExpandedHeight() {
        return (getButtonHeight() * (getChildCount() - 2)) + ((getChildCount() - 1) * this.buttonSpacing);
    }

    public final int getExpandedWidth() {
        return (getButtonWidth() * (getChildCount() - 2)) + ((getChildCount() - 1) * this.buttonSpacing);
    }

    public final void readStyleAttributes(Context context2, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context2.obtainStyledAttributes(attributeSet, com.huawei.belderel.R.styleable.btn_style);
        this.buttonSpacing = obtainStyledAttributes.getDimensionPixelSize(com.huawei.belderel.R.styleable.btn_style_fab_spacing, DensityUtils.dip2px(this.context, 12.0f));
        this.orientation = obtainStyledAttributes.getInt(com.huawei.belderel.R.styleable.btn_style_fab_orientation, ExpandOrientation.EXPAND_TOP.getValue());
        obtainStyledAttributes.recycle();
    }

    /**
     * Pulls the view back inside the stored screen size and persists the result. When expanded, x
     * is kept in [0, screenWidth - getWidth()] and y in [0, screenHeight - getExpandedHeight()].
     * When collapsed, x is kept in [0, collapsedX] and y in [0, screenHeight - getButtonHeight()].
     * For example, a collapsed x of 1000 with collapsedX 918 becomes 918.
     */
    public void clampLocation() {
        int i;
        float x = getX();
        float y = getY();
        if (x < 0.0f) {
            LogUtil.logDebug(TAG, "Invalid locationX one:" + x);
            x = 0.0f;
        }
        if (this.expanded) {
            if (x > ((float) (this.screenWidth - getWidth()))) {
                LogUtil.logDebug(TAG, "Invalid locationX two:" + x);
                i = this.screenWidth;
                x = (float) (i - getWidth());
            }
        } else if (x > ((float) this.collapsedX)) {
            LogUtil.logDebug(TAG, "Invalid locationX three:" + x);
            i = this.collapsedX;
            x = (float) i;
        }
        if (y < 0.0f) {
            LogUtil.logDebug(TAG, "Invalid locationY one:" + y);
            y = 0.0f;
        }
        if (this.expanded) {
            float expandedHeight = (float) (this.screenHeight - getExpandedHeight());
            if (y > expandedHeight) {
                LogUtil.logDebug(TAG, "Invalid locationY two:" + y);
                y = expandedHeight;
            }
        } else {
            float buttonHeight = (float) (this.screenHeight - getButtonHeight());
            if (y > buttonHeight) {
                LogUtil.logDebug(TAG, "Invalid locationY three:" + y);
                y = buttonHeight;
            }
        }
        setX(x);
        setY(y);
        LauncherPrefs.saveInt(CommonUtils.getAppContext(), "locationX", (int) x);
        LauncherPrefs.saveInt(CommonUtils.getAppContext(), "locationY", (int) y);
    }

    /**
     * The main button's touch listener consumes every event, so ordinary taps on it reach
     * handleTouch instead of this method. Here a default or move-bar tag toggles the strip. Any
     * other tag is passed with its view to fabClickListener, and nothing happens if no listener is
     * set.
     */
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        if (view.getTag().equals(this.defaultTag) || view.getTag().equals(this.moveBarTag)) {
            if (!this.expanded) {
                expand();
            } else {
                collapse();
            }
        } else {
            ItemBinder itemBinder = this.fabClickListener;
            if (itemBinder != null) {
                itemBinder.onBind(view, view.getTag());
            }
        }
    }

    /**
     * Re-clamps against screenWidth and screenHeight, which are not re-read from the new
     * configuration.
     */
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        clampLocation();
    }

    /**
     * Reached only from sub-buttons. HOME and MENU tags start a repeating key command through
     * HdControlCommands, and other tags only log. Returning true consumes the long press, so no
     * click follows the release.
     */
    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        if (view == null) {
            return false;
        }
        if (view.getTag() == CastHelper.ACTION_HOME) {
            HdControlCommands.startKeyRepeat(3);
        } else if (view.getTag() == CastHelper.ACTION_MENU) {
            HdControlCommands.startKeyRepeat(82);
        } else {
            LogUtil.logInfo(TAG, "Invalid tag for long press btn");
        }
        return true;
    }

    // The word a sub-button shows for its action (CastHelper's tags), or 0 to show its image.
    private static int wordOf(Object tag) {
        if (CastHelper.ACTION_MORE.equals(tag)) {
            return com.huawei.belderel.R.string.async_play_more;
        } else if (CastHelper.ACTION_HOME.equals(tag)) {
            return com.huawei.belderel.R.string.remote_key_home;
        } else if (CastHelper.ACTION_MENU.equals(tag)) {
            return com.huawei.belderel.R.string.remote_key_menu;
        } else if (CastHelper.ACTION_CANCEL.equals(tag)) {
            return com.huawei.belderel.R.string.remote_key_exit;
        } else if (CastHelper.ACTION_CONTROLLER.equals(tag)) {
            return com.huawei.belderel.R.string.belnevex_remote_control;
        }
        return 0;
    }

    public void setFabClickListener(ItemBinder itemBinder) {
        this.fabClickListener = itemBinder;
    }

    public void setOrientation(ExpandOrientation expandOrientation) {
        if (expandOrientation != null) {
            this.orientation = expandOrientation.getValue();
        }
    }

    /**
     * Takes effect on the next clamp, snap or expand; the view is not moved here.
     */
    public void setScreenHeight(int i) {
        this.screenHeight = i;
    }

    public void setScreenWidth(int i) {
        this.screenWidth = i;
    }

    public static void setChildVisible(ExpandFloatingButton button, View view, boolean visible) {
        button.setViewVisible(view, visible);
    }

    public ExpandFloatingButton(Context context2) {
        super(context2);
    }

    /**
     * Builds the main button as child 0 and places the view collapsed and vertically centred. At
     * 1080 × 2340 and density 3, collapsedX = 1080 - 114 - 48 = 918 and y = 1170 - 57 = 1113.
     */
    public ExpandFloatingButton(Context context2, AttributeSet attributeSet) {
        super(context2, attributeSet);
        this.context = context2;
        this.expandedDuration = 300;
        this.collapsedDuration = 0;
        this.screenWidth = context2.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = context2.getResources().getDisplayMetrics().heightPixels;
        // 2 * 8 dp from the right edge, as initPosition and restorePosition: room for the expanded
        // strip's padding.
        this.collapsedX = (this.screenWidth - getButtonWidth()) - (DensityUtils.dip2px(this.context, 8.0f) * 2);
        this.mainButton = new ImageButton(context2);
        this.mainButton.setId(R.id.expand_btn_default_id);
        this.mainButton.setOnClickListener(this);
        // Consuming every touch keeps dragging, snapping and tap detection in handleTouch.
        this.mainButton.setOnTouchListener((view, motionEvent) -> {
            handleTouch(view, motionEvent);
            return true;
        });
        this.mainButton.setTag(this.defaultTag);
        this.mainButton.setImageDrawable(new WordDrawable(context2.getString(com.huawei.belderel.R.string.common_tools), Color.WHITE));
        this.mainButton.setContentDescription(context2.getString(com.huawei.belderel.R.string.common_tools));
        this.mainButton.setBackground(getResources().getDrawable(R.drawable.default_btn_circle_shape, this.context.getTheme()));
        this.mainButton.setPadding(0, 0, 0, 0);
        this.mainButton.setScaleType(ImageView.ScaleType.FIT_XY);
        // orientation is still 0 at this point because readStyleAttributes runs last, so addView
        // logs and gives the main button no alignment rules.
        addView(this.mainButton, 0);
        ViewGroup.LayoutParams layoutParams = this.mainButton.getLayoutParams();
        layoutParams.width = DensityUtils.dip2px(this.context, 38.0f);
        layoutParams.height = DensityUtils.dip2px(this.context, 38.0f);
        this.mainButton.setLayoutParams(layoutParams);
        if (!ScreenUtils.isRtlLayout()) {
            setX((float) this.collapsedX);
        }
        setY((float) ((this.screenHeight / 2) - (getButtonHeight() / 2)));
        readStyleAttributes(context2, attributeSet);
    }

    /**
     * Shared by the main button and the move bar; it always returns true.
     */
    public final boolean handleTouch(View view, MotionEvent motionEvent) {
        int rawX = (int) motionEvent.getRawX();
        int rawY = (int) motionEvent.getRawY();
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            int clampedY = 0;
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_MOVE) {
                    LogUtil.logWarning(TAG, "useless action");
                } else {
                    // New position is the current position plus the raw-finger delta since the
                    // previous event, so the grabbed point stays under the finger.
                    int x = ((int) getX()) + (rawX - this.lastTouchX);
                    int y = ((int) getY()) + (rawY - this.lastTouchY);
                    // X stays in [0, screenWidth - width], and Y stops 8 dp above the bottom, e.g.
                    // 2340 - 114 - 24 = 2202 at density 3.
                    int width = this.screenWidth - getWidth();
                    int height = this.screenHeight - getHeight();
                    int maxY = height - DensityUtils.dip2px(this.context, 8.0f);
                    if (x < 0) {
                        x = 0;
                    } else if (x > width) {
                        x = width;
                    }
                    // A negative Y leaves clampedY at 0, pinning the view to the top.
                    if (y >= 0) {
                        clampedY = y > maxY ? maxY : y;
                    }
                    setX((float) x);
                    setY((float) clampedY);
                    this.lastTouchX = rawX;
                    this.lastTouchY = rawY;
                }
            } else {
                LogUtil.logWarning(TAG, "finger up");
                // A release within 150 ms of DOWN counts as a tap, e.g. 120 ms; a longer press
                // snaps the view instead.
                if (System.currentTimeMillis() - this.pressTime < 150) {
                    LogUtil.logWarning(TAG, "finger clicked");
                    if (Objects.equals(view.getTag(), this.moveBarTag)) {
                        collapse();
                    } else {
                        expand();
                    }
                } else {
                    // The snap follows where the finger was last: the left half goes to x 0, and
                    // the right half goes to the right edge when expanded or to collapsedX when
                    // collapsed. Each snap takes 500 ms, and the target X is saved at once rather
                    // than when the animation ends.
                    int halfWidth = this.screenWidth / 2;
                    if (this.lastTouchX <= halfWidth && !CapabilityChecker.isPad()) {
                        animate().setDuration(500).x(0.0f).start();
                        LauncherPrefs.saveInt(CommonUtils.getAppContext(), "locationX", 0);
                    } else if (this.lastTouchX <= halfWidth) {
                        animate().setDuration(500).x(0.0f).start();
                        LauncherPrefs.saveInt(CommonUtils.getAppContext(), "locationX", 0);
                    } else if (this.expanded) {
                        animate().setDuration(500).x((float) (this.screenWidth - getWidth())).start();
                        LauncherPrefs.saveInt(CommonUtils.getAppContext(), "locationX", this.screenWidth - getWidth());
                    } else {
                        animate().setDuration(500).x((float) this.collapsedX).start();
                        LauncherPrefs.saveInt(CommonUtils.getAppContext(), "locationX", this.collapsedX);
                    }
                    LauncherPrefs.saveInt(CommonUtils.getAppContext(), "locationY", (int) getY());
                    // The listener is set after start on the same ViewPropertyAnimator; it holds
                    // expandAllowed false while frames run.
                    animate().setUpdateListener(valueAnimator -> {
                        if (valueAnimator.isRunning()) {
                            this.expandAllowed = false;
                        }
                        if (valueAnimator.isPaused()) {
                            this.expandAllowed = true;
                        }
                    });
                }
                // Every finger-up, taps included, blocks a leftward expand for one second. A tap's
                // expand call has already run before this line.
                this.expandAllowed = false;
                new Handler().postDelayed(() -> this.expandAllowed = true, 1000);
            }
        } else {
            this.lastTouchX = (int) motionEvent.getRawX();
            this.lastTouchY = (int) motionEvent.getRawY();
            this.pressTime = System.currentTimeMillis();
        }
        return true;
    }

    public ExpandFloatingButton(Context context2, AttributeSet attributeSet, int i) {
        super(context2, attributeSet, i);
        readStyleAttributes(context2, attributeSet);
    }

    /**
     * Builds the strip: one hidden 38 dp ImageButton per holder, then a hidden 1 × 20 dp divider
     * and a hidden 38 × 20 dp move bar. Each sub-button is inserted at index 0, so four holders
     * give [4, 3, divider, 2, 1, main, move bar]. A null or empty list still adds the divider and
     * move bar, and each call adds another pair and repoints moveBarView.
     */
    public void addSubButtons(List<DrawableHolder> list) {
        if (!(list == null || list.isEmpty())) {
            this.subButtonCount = list.size();
            Iterator<DrawableHolder> it = list.iterator();
            while (it.hasNext()) {
                DrawableHolder next = it.next();
                ImageButton imageButton = new ImageButton(this.context);
                imageButton.setOnClickListener(this);
                imageButton.setOnLongClickListener(this);
                setViewVisible(imageButton, false);
                DrawableHolder.Builder builder = next.builder;
                imageButton.setTag(builder.tag);
                // Tags that wordOf knows get a white WordDrawable and a matching description;
                // others keep the holder's drawable and get no description.
                imageButton.setImageDrawable(wordOf(builder.tag) == 0 ? builder.drawable
                        : new WordDrawable(this.context.getString(wordOf(builder.tag)), Color.WHITE));
                imageButton.setContentDescription(wordOf(builder.tag) == 0 ? null : this.context.getString(wordOf(builder.tag)));
                imageButton.setBackground(getResources().getDrawable(R.drawable.btn_circle_shape, this.context.getTheme()));
                // A dimmed key's shape is grey, apart from the others on the dark strip; its word stays readable. The word
                // fills the key (no padding).
                if (builder.radius != 0.0f) {
                    // mutate() gives this button its own drawable state, so the tint leaves the
                    // shared circle shape of the other buttons unchanged.
                    imageButton.getBackground().mutate().setTint(Color.GRAY);
                }
                imageButton.setPadding(0, 0, 0, 0);
                imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
                // Elevation and translationZ are the builder's backgroundColor and borderColor
                // fields read as dp.
                imageButton.setElevation((float) DensityUtils.dip2px(this.context, (float) next.builder.backgroundColor));
                imageButton.setTranslationZ((float) DensityUtils.dip2px(this.context, (float) next.builder.borderColor));
                addView(imageButton, 0);
                ViewGroup.LayoutParams layoutParams = imageButton.getLayoutParams();
                layoutParams.width = DensityUtils.dip2px(this.context, 38.0f);
                layoutParams.height = DensityUtils.dip2px(this.context, 38.0f);
                imageButton.setLayoutParams(layoutParams);
            }
        }
        // The divider is white (-1) at half alpha. It goes at index subButtonCount - 2, or at 0
        // when there are fewer than two buttons.
        View view = new View(this.context);
        view.setBackgroundColor(-1);
        view.setAlpha(0.5f);
        view.setForegroundGravity(14);
        addView(view, Math.max(0, this.subButtonCount - 2));
        ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
        layoutParams2.height = DensityUtils.dip2px(this.context, 1.0f);
        layoutParams2.width = DensityUtils.dip2px(this.context, 20.0f);
        view.setLayoutParams(layoutParams2);
        setViewVisible(view, false);
        this.moveBarView = new ImageView(this.context);
        this.moveBarView.setImageResource(R.drawable.move);
        // its word (a tap closes the strip) over whichever bar image the strip shows
        this.moveBarView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.moveBarView.setForeground(new WordDrawable(this.context.getString(com.huawei.belderel.R.string.launcher_close), Color.WHITE));
        this.moveBarView.setContentDescription(this.context.getString(com.huawei.belderel.R.string.launcher_close));
        this.moveBarView.setTag(this.moveBarTag);
        this.moveBarView.setOnTouchListener((touchedView, motionEvent) -> {
            handleTouch(touchedView, motionEvent);
            return true;
        });
        // Placed last. collapse's loop bound (childCount - 1) and expand's (childCount - 2) leave
        // it unmoved because of this position.
        addView(this.moveBarView, getChildCount());
        ViewGroup.LayoutParams layoutParams3 = this.moveBarView.getLayoutParams();
        layoutParams3.width = DensityUtils.dip2px(this.context, 38.0f);
        layoutParams3.height = DensityUtils.dip2px(this.context, 20.0f);
        this.moveBarView.setLayoutParams(layoutParams3);
        setViewVisible(this.moveBarView, false);
    }

    /**
     * INVISIBLE rather than GONE, so hidden children keep their laid-out size and their getWidth
     * and getHeight still feed the slide offsets.
     */
    public final void setViewVisible(View view, boolean visible) {
        int visibility = View.VISIBLE;
        if (!visible) {
            visibility = View.INVISIBLE;
        }
        view.setVisibility(visibility);
    }

    /**
     * Does nothing but log when already collapsed. Otherwise it drops the padding and background,
     * stores isExpand false, undoes the EXPAND_LEFT margin shift and the EXPAND_BOTTOM lift, shows
     * the main button instead of the move bar, and slides the children back.
     */
    public void collapse() {
        if (!this.expanded) {
            LogUtil.logWarning(TAG, "float btn does not expand.");
            return;
        }
        setPadding(0, 0, 0, 0);
        setBackground(null);
        this.expanded = false;
        LauncherPrefs.saveBoolean(CommonUtils.getAppContext(), "isExpand", this.expanded);
        if (this.orientation == ExpandOrientation.EXPAND_LEFT.getValue()) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) layoutParams;
                // Reverses updateLayoutParams' shift: with left 614, strip width 400 and main
                // button 114, marginStart becomes 900.
                layoutParams2.setMarginStart((getLeft() + getExpandedWidth()) - this.mainButton.getWidth());
                setLayoutParams(layoutParams2);
            }
        }
        if (this.orientation == ExpandOrientation.EXPAND_BOTTOM.getValue()) {
            setY(this.savedY);
            LauncherPrefs.saveInt(CommonUtils.getAppContext(), "locationY", (int) this.savedY);
        }
        setViewVisible(this.mainButton, true);
        setViewVisible(this.moveBarView, false);
        // slotsOut drops before use, so child i starts at (childCount - 2 - i) × (its size +
        // spacing) and moves to 0. The main button is skipped by its tag. expanded is already
        // false, so animateChild uses collapsedDuration, which is 0 unless changed, and the move
        // is immediate.
        int slotsOut = getChildCount() - 1;
        for (int childIndex = 0; childIndex < getChildCount() - 1; childIndex++) {
            slotsOut--;
            View childAt = getChildAt(childIndex);
            if (!Objects.equals(childAt.getTag(), this.defaultTag)) {
                int height = (childAt.getHeight() * slotsOut) + (this.buttonSpacing * slotsOut);
                int width = (childAt.getWidth() * slotsOut) + (this.buttonSpacing * slotsOut);
                if (this.orientation == ExpandOrientation.EXPAND_TOP.getValue()) {
                    animateChild(childAt, ObjectAnimator.ofFloat(childAt, "translationY", (float) (-height), 0.0f));
                } else if (this.orientation == ExpandOrientation.EXPAND_BOTTOM.getValue()) {
                    animateChild(childAt, ObjectAnimator.ofFloat(childAt, "translationY", (float) height, 0.0f));
                } else if (this.orientation == ExpandOrientation.EXPAND_LEFT.getValue()) {
                    animateChild(childAt, ObjectAnimator.ofFloat(childAt, "translationX", (float) (-width), 0.0f));
                } else if (this.orientation == ExpandOrientation.FAB_RIGHT.getValue()) {
                    animateChild(childAt, ObjectAnimator.ofFloat(childAt, "translationX", (float) width, 0.0f));
                } else {
                    LogUtil.logInfo(TAG, "closeAnimate Invalid orientation");
                }
            }
        }
    }

    /**
     * Phones always open downward. On pads and large screens the strip opens downward unless Y
     * lies within d2 = (screenHeight - 1.8 × screenWidth) / 2 of the top or bottom edge. In that
     * case it opens left if the strip would pass the right edge, and right otherwise.
     */
    public void expand() {
        if (this.expanded) {
            return;
        }
        if (!CapabilityChecker.isPad() && !CapabilityChecker.isLargeScreen()) {
            this.orientation = ExpandOrientation.EXPAND_BOTTOM.getValue();
        } else {
            // Example at 1000 × 2000: d2 = 100, so y 50 lies outside [100, 1900], and x 700 plus a
            // 400 px strip passes 1000, which gives EXPAND_LEFT. When screenHeight is below 1.8 ×
            // screenWidth, d2 is negative and every on-screen Y opens downward.
            double d = ((double) this.screenHeight) - (((double) this.screenWidth) * 1.8d);
            double d2 = d / 2.0d;
            if (!(((double) getY()) < d2) && !(((double) getY()) > ((double) this.screenHeight) - d2)) {
                this.orientation = ExpandOrientation.EXPAND_BOTTOM.getValue();
            } else if (((float) getExpandedWidth()) + getX() > ((float) this.screenWidth)) {
                this.orientation = ExpandOrientation.EXPAND_LEFT.getValue();
            } else {
                this.orientation = ExpandOrientation.FAB_RIGHT.getValue();
            }
        }
        // The direction is stored before this return, so a blocked leftward expand still changes
        // orientation but leaves expanded false.
        if (this.orientation == ExpandOrientation.EXPAND_LEFT.getValue() && !this.expandAllowed) {
            return;
        }
        this.expanded = true;
        LauncherPrefs.saveBoolean(CommonUtils.getAppContext(), "isExpand", this.expanded);
        // This 8 dp padding on each side is the 2 × 8 dp that updateLayoutParams adds to the
        // strip's cross size.
        setPadding(DensityUtils.dip2px(this.context, 8.0f), DensityUtils.dip2px(this.context, 8.0f), DensityUtils.dip2px(this.context, 8.0f), DensityUtils.dip2px(this.context, 8.0f));
        setBackground(getResources().getDrawable(R.drawable.float_btn_background, null));
        int offsetY = 0;
        if (this.orientation == ExpandOrientation.EXPAND_BOTTOM.getValue()) {
            // savedY keeps the collapsed Y for collapse. The strip is lifted only when its bottom
            // would pass the screen: y 2200 with height 262 on a 2340 screen becomes 2078.
            this.savedY = getY();
            if (getY() + ((float) getExpandedHeight()) > ((float) this.screenHeight)) {
                setY((float) (this.screenHeight - getExpandedHeight()));
                LauncherPrefs.saveInt(CommonUtils.getAppContext(), "locationY", this.screenHeight - getExpandedHeight());
            }
        }
        updateLayoutParams();
        setViewVisible(this.mainButton, false);
        setViewVisible(this.moveBarView, true);
        ViewGroup.LayoutParams layoutParams = this.moveBarView.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layoutParams;
            layoutParams2.bottomMargin = DensityUtils.dip2px(this.context, 12.0f);
            setMoveBarRule(layoutParams2);
            this.moveBarView.setLayoutParams(layoutParams2);
        }
        int offsetX = 0;
        // Visits indices childCount - 3 down to 0, which are all children before the main button.
        // Each offset adds the child's laid-out size plus spacing, with no spacing for the first
        // child. With h 38 and spacing 12 the offsets are 38, 88, then 101 for the 1 dp divider,
        // then 151 and 201.
        for (int childCount = getChildCount() - 2; childCount > 0; childCount--) {
            View childAt = getChildAt(childCount - 1);
            ViewGroup.LayoutParams layoutParams3 = childAt.getLayoutParams();
            if (layoutParams3 instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) layoutParams3;
                // Rules are reapplied because the direction may differ from the last expand.
                setExpandBtnRule(layoutParams4);
                childAt.setLayoutParams(layoutParams4);
            }
            if (childCount == getChildCount() - 2) {
                offsetY = childAt.getHeight() + offsetY;
                offsetX = childAt.getWidth() + offsetX;
            } else {
                offsetY = (childAt.getHeight() + this.buttonSpacing) + offsetY;
                offsetX = (childAt.getWidth() + this.buttonSpacing) + offsetX;
            }
            setViewVisible(childAt, true);
            if (this.orientation == ExpandOrientation.EXPAND_TOP.getValue()) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(childAt, "translationY", 0.0f, (float) (-offsetY));
                // The move bar image follows the direction: move for vertical strips and
                // move_vertical_white for horizontal ones. It is set inside the loop, so with no
                // strip children the bar keeps its previous image.
                this.moveBarView.setImageDrawable(getResources().getDrawable(R.drawable.move, null));
                animateChild(childAt, objectAnimator);
            } else if (this.orientation == ExpandOrientation.EXPAND_BOTTOM.getValue()) {
                animateChild(childAt, ObjectAnimator.ofFloat(childAt, "translationY", 0.0f, (float) offsetY));
                this.moveBarView.setImageDrawable(getResources().getDrawable(R.drawable.move, null));
            } else if (this.orientation == ExpandOrientation.EXPAND_LEFT.getValue()) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(childAt, "translationX", 0.0f, (float) (-offsetX));
                this.moveBarView.setImageDrawable(getResources().getDrawable(R.drawable.move_vertical_white, null));
                animateChild(childAt, objectAnimator);
            } else if (this.orientation == ExpandOrientation.FAB_RIGHT.getValue()) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(childAt, "translationX", 0.0f, (float) offsetX);
                this.moveBarView.setImageDrawable(getResources().getDrawable(R.drawable.move_vertical_white, null));
                animateChild(childAt, objectAnimator);
            } else {
                LogUtil.logInfo(TAG, "handleAnimation Invalid orientation");
            }
        }
    }

    /**
     * The duration applies to this expand only. animateChild copies it into each animator, so
     * restoring 300 ms afterwards leaves those animators unchanged. collapsedDuration is also
     * reset to 0.
     */
    public void expandWithDuration(int i) {
        this.expandedDuration = i;
        expand();
        this.expandedDuration = 300;
        this.collapsedDuration = 0;
    }

    /**
     * The duration follows the current expanded flag, so expand and collapse set that flag before
     * animating. The ExpandAnimatorListener is added after start().
     */
    public final void animateChild(final View view, ObjectAnimator objectAnimator) {
        if (!this.expanded) {
            objectAnimator.setDuration((long) this.collapsedDuration);
        } else {
            objectAnimator.setDuration((long) this.expandedDuration);
        }
        objectAnimator.start();
        objectAnimator.addListener(new ExpandAnimatorListener(this, view));
    }

    /**
     * Recomputes collapsedX and restores the saved X, defaulting to collapsedX, except in RTL. Y
     * is centred on the button or on the whole strip, and any saved Y is ignored.
     */
    public void initPosition() {
        this.collapsedX = (this.screenWidth - getButtonWidth()) - (DensityUtils.dip2px(this.context, 8.0f) * 2);
        if (!ScreenUtils.isRtlLayout()) {
            setX((float) LauncherPrefs.getInt(CommonUtils.getAppContext(), "locationX", this.collapsedX));
        }
        setY((float) ((this.screenHeight / 2) - ((!this.expanded ? getButtonHeight() : getExpandedHeight()) / 2)));
    }

    /**
     * Same X handling as initPosition, but Y comes from the saved locationY. Its default centres
     * the button, or on pads the expanded strip.
     */
    public void restorePosition() {
        this.collapsedX = (this.screenWidth - getButtonWidth()) - (DensityUtils.dip2px(this.context, 8.0f) * 2);
        if (!ScreenUtils.isRtlLayout()) {
            setX((float) LauncherPrefs.getInt(CommonUtils.getAppContext(), "locationX", this.collapsedX));
        }
        int halfScreenHeight = this.screenHeight / 2;
        int buttonHeight = getButtonHeight() / 2;
        if (CapabilityChecker.isPad()) {
            LogUtil.logMessage(true, TAG, "refresh locaiton in pad");
            buttonHeight = getExpandedHeight() / 2;
        }
        setY((float) LauncherPrefs.getInt(CommonUtils.getAppContext(), "locationY", halfScreenHeight - buttonHeight));
    }

    /**
     * Expanded vertical strips are button + 16 dp wide and getExpandedHeight tall. Horizontal
     * strips are button + 16 dp tall and getExpandedWidth wide. Collapsed, the view is 38 dp
     * square in every direction, and an unknown direction leaves expanded sizes unchanged.
     */
    public final void updateLayoutParams() {
        int expandedHeight = getExpandedHeight();
        int expandedWidth = getExpandedWidth();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (this.expanded) {
            if (this.orientation == ExpandOrientation.EXPAND_TOP.getValue() || this.orientation == ExpandOrientation.EXPAND_BOTTOM.getValue()) {
                layoutParams.width = getButtonWidth() + (DensityUtils.dip2px(this.context, 8.0f) * 2);
                layoutParams.height = expandedHeight;
            } else if (this.orientation == ExpandOrientation.EXPAND_LEFT.getValue() || this.orientation == ExpandOrientation.FAB_RIGHT.getValue()) {
                layoutParams.height = getButtonHeight() + (DensityUtils.dip2px(this.context, 8.0f) * 2);
                layoutParams.width = expandedWidth;
                if (this.orientation == ExpandOrientation.EXPAND_LEFT.getValue()) {
                    ViewGroup.LayoutParams layoutParams2 = getLayoutParams();
                    if (layoutParams2 instanceof FrameLayout.LayoutParams) {
                        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) layoutParams2;
                        // Growing leftward keeps the right end in place by moving marginStart back
                        // by the strip width less the main button: left 900, strip 400 and button
                        // 114 give 614. This applies only under FrameLayout params.
                        layoutParams3.setMarginStart((getLeft() - expandedWidth) + this.mainButton.getWidth());
                        setLayoutParams(layoutParams3);
                    }
                }
            } else {
                LogUtil.logInfo(TAG, "Invalid orientation");
            }
            setLayoutParams(layoutParams);
            return;
        }
        if (this.orientation == ExpandOrientation.EXPAND_TOP.getValue() || this.orientation == ExpandOrientation.EXPAND_BOTTOM.getValue()) {
            layoutParams.height = getButtonHeight();
            layoutParams.width = getButtonWidth();
        } else if (this.orientation == ExpandOrientation.EXPAND_LEFT.getValue() || this.orientation == ExpandOrientation.FAB_RIGHT.getValue()) {
            layoutParams.width = getButtonWidth();
            layoutParams.height = getButtonHeight();
        } else {
            LogUtil.logInfo(TAG, "Invalid orientation");
        }
        setLayoutParams(layoutParams);
    }
}
