/*
 * Wraps a list of OutputFileInfoEntity results so the whole list crosses a process boundary as one
 * Parcelable. writeToParcel writes it as a typed list, and the Parcel constructor rebuilds it with
 * the element CREATOR, so each element goes through OutputFileInfoEntity's own parcel code.
 */
package com.huawei.caas.messages.aidl.urlhttp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OutputEntity implements Parcelable {
    public static final Creator<OutputEntity> CREATOR = new Creator<OutputEntity>() {
        @Override
        public OutputEntity createFromParcel(Parcel in) {
            return new OutputEntity(in);
        }

        @Override
        public OutputEntity[] newArray(int size) {
            return new OutputEntity[size];
        }
    };

    public List<OutputFileInfoEntity> outputFileInfoList;

    /**
     * 构造函数
     */
    public OutputEntity() {
    }

    /**
     * 获取outputFileInfoList的值
     *
     * @return outputFileInfoList的值
     */
    public List<OutputFileInfoEntity> getOutputFileInfoList() {
        return outputFileInfoList;
    }

    /**
     * 设置outputFileInfoList的值
     *
     * @param outputFileInfoList outputFileInfoList的值
     */
    public void setOutputFileInfoList(List<OutputFileInfoEntity> outputFileInfoList) {
        this.outputFileInfoList = outputFileInfoList;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("OutputEntity{")
            .append(", outputFileInfoList = ")
            .append(outputFileInfoList == null ? null : outputFileInfoList.toString())
            .append('}');
        return stringBuilder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list as length -1 and each null element as a null marker,
        // so nulls survive the round trip.
        dest.writeTypedList(this.outputFileInfoList);
    }

    public OutputEntity(Parcel in) {
        // The rebuilt list is an ArrayList, or null when null was written, whatever List
        // implementation was set before writing.
        this.outputFileInfoList = in.createTypedArrayList(OutputFileInfoEntity.CREATOR);
    }
}
