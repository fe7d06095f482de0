/*
 * Draws a vertical strip of the 27 index characters in HEAD_LETTER_ARRAY and maps touches onto
 * them. A touch or drag reports the letter under the finger to the listener and highlights it,
 * while changeLetter lets outside code move the highlight. mChooseIndex is the state that both
 * paths write and onDraw reads. mIsShowBkg fills the view background only while a finger is down.
 */
package com.huawei.homevision.videocall.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.blur.FontCache;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocall.util.ActivityUtil;

/**
 * 字母索引列表
 *
 */
public class LetterView extends View {
    public static final String HEAD_LETTER_ARRAY = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * 未选中时的下标
     */
    public static final int INVALID_INDEX = -1;

    /**
     * 字体大小
     */
    public static final int DEFAULT_TEXT_SIZE = 11;

    /**
     * 数字2
     */
    public static final int TWO_NUMBER = 2;

    public final char[] mLetters = HEAD_LETTER_ARRAY.toCharArray();

    /**
     * Index into mLetters of the highlighted letter, or INVALID_INDEX when no letter is
     * highlighted.
     */
    public int mChooseIndex = INVALID_INDEX;

    /**
     * 画笔
     */
    public Paint mPaint = new Paint();

    /**
     * 触摸事件
     */
    public OnTouchingLetterChangedListener mOnTouchingLetterChangedListener;

    /**
     * 是否显示背景
     */
    public boolean mIsShowBkg = false;

    /**
     * Read from resources during field initialisation, which runs after the View constructor, so
     * every constructor gets the same colours.
     */
    public int mTextColor = getResources().getColor(R.color.letter_color, null);

    public int mSelectTextColor = getResources().getColor(R.color.font_blue, null);

    public int mBgColor = getResources().getColor(R.color.font_white, null);

    public LetterView(Context context) {
        super(context);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initPaint() {
        mPaint.setColor(mTextColor);
        mPaint.setTypeface(FontCache.getTypeface(getContext(), "HYQiHei-50S"));
        mPaint.setTextSize(ActivityUtil.dpToPx(DEFAULT_TEXT_SIZE));
        mPaint.setAntiAlias(true);
    }

    /**
     * 更新下标
     *
     * @param firstChar 第一个字符
     */
    public void changeLetter(char firstChar) {
        /* 当前选中的字母未变化时直接返回 */
        if (mChooseIndex >= 0 && mChooseIndex < mLetters.length && mLetters[mChooseIndex] == firstChar) {
            return;
        }
        // Linear, case-sensitive search; a char outside the strip, such as a lowercase 'a', clears
        // the highlight.
        for (int i = 0; i < mLetters.length; i++) {
            if (mLetters[i] == firstChar) {
                mChooseIndex = i;
                invalidate();
                return;
            }
        }
        /* 字母不在列表中 */
        mChooseIndex = -1;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        int action = event.getAction();
        float y = event.getY();
        // chooseIndex 还没改变
        int oldChooseIndex = mChooseIndex;
        OnTouchingLetterChangedListener listener = mOnTouchingLetterChangedListener;
        // Maps the touch height onto equal bands: in a 540 px view, y = 100 gives 100 / 540 * 27 =
        // 5.0, so index 5, which is 'E'.
        int index = (int) (y / getHeight() * mLetters.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mIsShowBkg = true;
                // The listener is told, and the highlight moved, only when the band changes and a
                // listener is set; without a listener a touch moves nothing.
                if (oldChooseIndex != index && listener != null && (index >= 0 && index < mLetters.length)) {
                    listener.onTouchingLetterChanged(mLetters[index]);
                    mChooseIndex = index;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldChooseIndex != index && listener != null && (index >= 0 && index < mLetters.length)) {
                    listener.onTouchingLetterChanged(mLetters[index]);
                    mChooseIndex = index;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                mIsShowBkg = false;
                invalidate();
                break;
            default:
                break;
        }
        // Returning true for every action consumes the whole gesture, so this view keeps receiving
        // MOVE and UP after DOWN.
        return true;
    }

    // 绘制字母
    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        super.onDraw(canvas);
        if (mIsShowBkg) {
            canvas.drawColor(mBgColor);
        }
        int height = getHeight();
        for (int i = 0; i < mLetters.length; i++) {
            // The paint is reset after each letter, so it is set up again here; the selected
            // letter then overrides the colour and typeface.
            initPaint();
            if (i == mChooseIndex) {
                mPaint.setColor(mSelectTextColor);
                mPaint.setTypeface(FontCache.getTypeface(getContext(), "HYQiHei-60S"));
            }
            // Integer band height: with a height of 540, singleHeight is 20 and letter i sits on
            // baseline 20 * (i + 1), so '#' is at 20 and 'Z' at 540. Any remainder of the division
            // is left blank at the bottom.
            int singleHeight = height / mLetters.length;
            // Centres each letter by subtracting half its measured width from half the view width.
            float xPos = getWidth() / 2.0F - mPaint.measureText(String.valueOf(mLetters[i])) / 2.0F;
            canvas.drawText(String.valueOf(mLetters[i]), xPos, singleHeight * i + singleHeight, mPaint);
            mPaint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mOnTouchingLetterChangedListener = listener;
    }

    /**
     * 触摸事件
     */
    public interface OnTouchingLetterChangedListener {
        /**
         * 触摸事件
         *
         * @param s 字符
         */
        void onTouchingLetterChanged(char s);
    }
}
