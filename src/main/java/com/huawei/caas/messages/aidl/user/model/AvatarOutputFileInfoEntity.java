/*
 * Describes where and how to fetch an avatar file (media id, URL, request method, header map and
 * suffix) and moves it across Binder as a Parcelable. Instances here are built only from a Parcel,
 * so the constructor and writeToParcel must keep the same five-field order.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import java.util.Map;

public class AvatarOutputFileInfoEntity implements Parcelable {
  public static final Parcelable.Creator<AvatarOutputFileInfoEntity> CREATOR = new Parcelable.Creator<AvatarOutputFileInfoEntity>() {

    @Override
    public AvatarOutputFileInfoEntity createFromParcel(Parcel parcel) {
      return new AvatarOutputFileInfoEntity(parcel);
    }

    @Override
    public AvatarOutputFileInfoEntity[] newArray(int size) {
      return new AvatarOutputFileInfoEntity[size];
    }
  };
  public static final String TAG = AvatarOutputFileInfoEntity.class.getSimpleName();
  public Map<String, String> headers;
  public String mediaId;
  public String mediaSuffix;
  public String method;
  public String url;

  public AvatarOutputFileInfoEntity(Parcel parcel) {
    this.mediaId = parcel.readString();
    this.url = parcel.readString();
    this.method = parcel.readString();
    // readHashMap with this class's loader restores the map that writeMap wrote. The entries come
    // back untyped, so the Map<String, String> field holds whatever types the sender put in.
    this.headers = parcel.readHashMap(AvatarOutputFileInfoEntity.class.getClassLoader());
    this.mediaSuffix = parcel.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public Map<String, String> getHeaders() {
    return this.headers;
  }

  public String getMediaId() {
    return this.mediaId;
  }

  public String getMediaSuffix() {
    return this.mediaSuffix;
  }

  public String getMethod() {
    return this.method;
  }

  public String getUrl() {
    return this.url;
  }

  public void setHeaders(Map<String, String> headers) {
    this.headers = headers;
  }

  public void setMediaId(String mediaId) {
    this.mediaId = mediaId;
  }

  public void setMediaSuffix(String mediaSuffix) {
    this.mediaSuffix = mediaSuffix;
  }

  public void setMethod(String method) {
    this.method = method;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  @Override
  public String toString() {
    StringBuilder sb = Helpers.newBuilder("AvatarOutputFileInfoEntity{", ", mediaId = ");
    Helpers.appendValueAndText(this.mediaId, sb, ", url = ");
    Helpers.appendValueAndText(this.url, sb, ", method = ");
    sb.append(this.method);
    Map<String, String> map = this.headers;
    // The header loop runs only when the map exists. Each entry becomes "< key > [value ] "
    // followed by the platform line separator, so headers {Accept=x} appear as "< Accept > [x ] "
    // on their own line, straight after the method text.
    if (!(map == null || map.entrySet() == null || this.headers.entrySet().iterator() == null)) {
      for (Map.Entry<String, String> entry : this.headers.entrySet()) {
        sb.append("< ");
        sb.append(entry.getKey());
        sb.append(" > [");
        sb.append(entry.getValue());
        sb.append(" ] ");
        sb.append(System.lineSeparator());
      }
    }
    return Helpers.appendStringAndClose(sb.append(", mediaSuffix = "), this.mediaSuffix, '}');
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.mediaId);
    parcel.writeString(this.url);
    parcel.writeString(this.method);
    // writeMap must stay between method and mediaSuffix to line up with the constructor's
    // readHashMap.
    parcel.writeMap(this.headers);
    parcel.writeString(this.mediaSuffix);
  }
}
