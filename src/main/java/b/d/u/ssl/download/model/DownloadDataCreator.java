/*
 * Parcelable creator that rebuilds DownloadData from a parcel and allocates DownloadData arrays of
 * the requested size when Android unparcels them.
 */
package b.d.u.ssl.download.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.smarthome.httpclient.net.out.DownloadData;

public final class DownloadDataCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        return new DownloadData(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int size) {
        return new DownloadData[size];
    }
}
