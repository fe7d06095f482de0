/*
 * Rebuilds MediaEntity objects from a Parcel through a MediaEntity constructor that also takes
 * this creator, and allocates typed arrays for unparcelling.
 */
package app.media.selector.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.mediaselector.bean.MediaEntity;

/** Creator */
public final class MediaEntityCreator implements Parcelable.Creator<MediaEntity> {
    @Override
    public MediaEntity createFromParcel(Parcel in) {
        return new MediaEntity(in, this);
    }

    @Override
    public MediaEntity[] newArray(int size) {
        return new MediaEntity[size];
    }
}
