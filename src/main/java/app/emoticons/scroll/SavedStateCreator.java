/*
 * Parcelable creator for HwNestedScrollView.SavedState that rebuilds each instance through its
 * Parcel constructor and allocates typed arrays of the requested size.
 */
package app.emoticons.scroll;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.emoticons.widget.uikit.HwNestedScrollView;

public final class SavedStateCreator implements Parcelable.Creator<HwNestedScrollView.SavedState> {
    @Override
    public HwNestedScrollView.SavedState createFromParcel(Parcel parcel) {
        return new HwNestedScrollView.SavedState(parcel);
    }

    @Override
    public HwNestedScrollView.SavedState[] newArray(int size) {
        return new HwNestedScrollView.SavedState[size];
    }
}
