/*
 * Subclasses NestedScrollView with the three standard view constructors and declares a SavedState
 * parcel that carries one int, scrollPosition, after the superclass state. SavedState's Parcel
 * constructor and writeToParcel must keep that layout in step: the superclass part first, then the
 * int.
 */
package com.huawei.emoticons.widget.uikit;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.emoticons.scroll.SavedStateCreator;

/**
 * Scroll view of the emoji panel: a nested scroll view that keeps its scroll position across
 * state saves.
 */
public class HwNestedScrollView extends NestedScrollView {
    public HwNestedScrollView(Context context) {
        super(context);
    }

    public HwNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Saved scroll position.
     */
    public static class SavedState extends View.BaseSavedState {
        /**
         * The framework looks up this static CREATOR field to rebuild a SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        public int scrollPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel source) {
            super(source);
            // Read after super(source) has consumed the superclass state, so it matches the
            // position writeToParcel writes it at.
            scrollPosition = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Written last; reordering this with the super call would make the Parcel constructor
            // read the wrong bytes.
            dest.writeInt(scrollPosition);
        }
    }
}
